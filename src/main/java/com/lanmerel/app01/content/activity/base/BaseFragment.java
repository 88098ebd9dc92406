/*
 * Base class for fragments hosted in a tab bar. Subclasses assign mTabLayout and
 * fragmentContainer. Every tab and animation method does nothing while the matching field is null.
 * The addTab overloads resolve string and drawable resources and funnel into addTab(String,
 * Drawable), which builds a Button-based custom tab. setSelectedTab either selects a tab through
 * the TabLayout or, if the tab is already selected, replays the display animation. If the fragment
 * is not yet added, it only stores the index. On destroy, Picasso requests tagged with the host
 * activity are cancelled.
 */
package com.lanmerel.app01.content.activity.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.other.ButtonDrawable;
import com.squareup.picasso.Picasso;

public class BaseFragment extends Fragment {

    public View.OnClickListener mFloatingButtonAction;
    protected TabLayout mTabLayout;
    protected FrameLayout fragmentContainer;
    /**
     * Holds a tab index requested before the fragment was added; it defaults to tab 0.
     */
    protected int mTabPosition = 0;

    protected static final String IMAGE_CACHE_DIR = "images";
    protected static final String EXTRA_IMAGE = "extra_image";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Activity life call

    public void willBeDisplayed() {
        // Do what you want to be done when this fragment is displayed by tab bar.
        if (fragmentContainer != null) {
            // The animation is loaded afresh on each call and runs on the container, not on the
            // fragment's root view.
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fragmentContainer.startAnimation(fadeIn);
        }
    }

    public void willBeHidden() {
        // Do what you want to be done when this fragment is hidden by tab bar.
        if (fragmentContainer != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            fragmentContainer.startAnimation(fadeOut);
        }
    }

    public void goToTop() {
        // Move to listview top
    }

    public void refresh() {
        // Call when need to refresh.
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all Picasso loads tagged with the host activity, so images stop arriving for
        // this screen's views once it is destroyed.
        Picasso.get().cancelTag(getActivity());
    }

    // Tab life call

    public TabLayout.Tab getTabBar(int tabIndex) {
        // Returns null both when no TabLayout is set and when the index has no tab, so callers
        // must check the result.
        if (mTabLayout != null) {
            return mTabLayout.getTabAt(tabIndex);
        }

        return null;
    }

    public void addTab(int textResId, int iconResId) {
        // Each overload resolves its resource ids and delegates, so only addTab(String, Drawable)
        // creates tabs.
        addTab(getResources().getString(textResId), getResources().getDrawable(iconResId));
    }

    public void addTab(int textResId, Drawable iconResId) {
        addTab(getResources().getString(textResId), iconResId);
    }

    public void addTab(String name, int iconResId) {
        Drawable iconDrawable = getResources().getDrawable(iconResId);

        addTab(name, iconDrawable);
    }

    public void addTab(String name, Drawable iconDrawable) {
        if (mTabLayout != null) {
            // The icon_tab layout root must be a Button, or this cast throws.
            Button tab = (Button) LayoutInflater.from(getContext()).inflate(R.layout.icon_tab, null);
            tab.setText(name);

            TabLayout.Tab mTab = mTabLayout.newTab();
            mTab.setCustomView(tab);
            mTabLayout.addTab(mTab);

            // The icon is attached after the tab is added, through the shared drawable helper.
            ButtonDrawable.setDrawableStart2(tab, iconDrawable);
        }
    }

    public void setSelectedTab(int index) {
        // Select some tab.
        if (isAdded()) {
            // An index at or past the tab count is silently ignored.
            if (mTabLayout != null && index < mTabLayout.getTabCount())
                if (mTabLayout.getTabAt(index).isSelected()) {
                    // Selecting a tab that is already selected would not count as a new selection,
                    // so the display animation is triggered directly.
                    willBeDisplayed();
                } else {
                    mTabLayout.getTabAt(index).select();
                }
        } else {
            // Before the fragment is added, the index is only remembered in mTabPosition.
            mTabPosition = index;
        }

    }
}
