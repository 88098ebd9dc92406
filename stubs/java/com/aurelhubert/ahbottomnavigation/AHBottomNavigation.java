// Stand-in for com.aurelhubert.ahbottomnavigation.AHBottomNavigation (ahbottomnavigation, served only for the
// old support library). Shows its items in one row, icon over title; a tap selects the item and reports it
// to the OnTabSelectedListener. The selected item is drawn fully opaque, the others faded. A notification
// (badge text) is shown after the item's title.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AHBottomNavigation extends FrameLayout {
    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final LinearLayout mContainer;
    private final ArrayList<AHBottomNavigationItem> mItems = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentItem = 0;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addItem(AHBottomNavigationItem item) {
        final int position = mItems.size();
        mItems.add(item);
        TextView tab = new TextView(getContext());
        tab.setText(item.getTitle());
        tab.setGravity(Gravity.CENTER);
        if (item.getDrawableRes() != 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(0, item.getDrawableRes(), 0, 0);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        mContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        updateTabs();
    }

    public void setNotification(String title, int itemPosition) {
        // An index outside the items returns quietly here, while the library's setNotification
        // throws IndexOutOfBoundsException.
        if (itemPosition < 0 || itemPosition >= mItems.size()) {
            return;
        }
        String itemTitle = mItems.get(itemPosition).getTitle();
        TextView tab = (TextView) mContainer.getChildAt(itemPosition);
        // The library draws the notification as a badge on the item; this stub instead appends it
        // to the title, so "Home" with "3" reads "Home (3)", and null or "" restores the bare
        // title.
        tab.setText(title == null || title.isEmpty() ? itemTitle : itemTitle + " (" + title + ")");
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        boolean wasSelected = position == mCurrentItem;
        if (mListener != null && !mListener.onTabSelected(position, wasSelected)) {
            return;
        }
        mCurrentItem = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View tab = mContainer.getChildAt(i);
            tab.setSelected(i == mCurrentItem);
            tab.setAlpha(i == mCurrentItem ? 1f : 0.5f);
        }
    }
}
