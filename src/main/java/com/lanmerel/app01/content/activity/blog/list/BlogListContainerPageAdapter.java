/*
 * Feeds a ViewPager from a fragment list it receives from its caller, so the page count and order
 * are whatever that list holds. Titles come from each page's fragment type rather than its index,
 * and getCustomTabView builds a tab view whose badge can only appear on the notification page.
 */
package com.lanmerel.app01.content.activity.blog.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.blog.list.alllist.BlogListAllFragment;
import com.lanmerel.app01.content.activity.blog.list.mylist.BlogListMyFragment;
import com.lanmerel.app01.content.activity.blog.list.notificationlist.BlogNotificationListFragment;

import java.util.ArrayList;

public class BlogListContainerPageAdapter extends FragmentStatePagerAdapter {

    private Context context;
    /**
     * The caller's list is kept as given, not copied, so changes to it change the pages.
     */
    private ArrayList<Fragment> fragments;

    private BlogListAllFragment blogListAllFragment;
    private BlogListMyFragment blogListMyFragment;
    private BlogNotificationListFragment blogNotificationListFragment;


    public BlogListContainerPageAdapter(FragmentManager fm, Context context,
                                        ArrayList<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // Indexes past the end return null instead of throwing.
        if (i < fragments.size()) {
            return fragments.get(i);
        }
        else return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is picked by page type, so pages can be in any order; a null or unknown page
        // gets an empty title.
        Fragment instanceFragment = getItem(position);
        if (instanceFragment instanceof BlogListAllFragment) {
            return context.getResources().getString(R.string.blog_list_all_title);
        } else if (instanceFragment instanceof BlogListMyFragment) {
            return context.getResources().getString(R.string.blog_list_my_title);
        } else if (instanceFragment instanceof BlogNotificationListFragment) {
            return context.getResources().getString(R.string.blog_list_notification_title);

        }
        return "";
    }

    public View getCustomTabView(int position, boolean showBadge) {
        // The tab view is inflated with no parent; its badge shows only when the page is the
        // notification list and showBadge is true, and its text is the page title.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView tvBadge = (TextView)view.findViewById(R.id.tvTabBadge);
        TextView txtName = (TextView) view.findViewById(R.id.tvTabText);

        if ((getItem(position) instanceof BlogNotificationListFragment) && showBadge) {
            tvBadge.setVisibility(View.VISIBLE);
        } else {
            tvBadge.setVisibility(View.GONE);
        }

        txtName.setText(getPageTitle(position));

        return view;
    }

}
