package com.lanmerel.app01.content.activity.bottomview.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.blog.list.BlogListContainerFragment;
import com.lanmerel.app01.content.activity.browserecord.BrowseRecordFragment;
import com.lanmerel.app01.content.activity.chat.ChatMemberListFragment;
import com.lanmerel.app01.content.activity.yesno.YesNoSelectFragment;

import java.util.ArrayList;

/**
 * The four tabs of the main screen, by position: 0 members / yes-no, 1 chat list, 2 browse
 * record, 3 blogs.
 */
public class MainContentAdapter extends FragmentPagerAdapter {

    private final ArrayList<BaseFragment> fragments = new ArrayList<>();

    public MainContentAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(YesNoSelectFragment.newInstance(0));
        fragments.add(ChatMemberListFragment.newInstance(1));
        fragments.add(BrowseRecordFragment.newInstance(2));
        fragments.add(BlogListContainerFragment.newInstance(3));
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * After the activity is re-created the fragment manager hands back the restored tab instead of
     * the one built above; the list keeps whichever is really shown.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }
}
