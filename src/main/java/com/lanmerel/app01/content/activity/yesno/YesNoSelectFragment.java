/*
 * Hosts a non-swipeable pager whose first page is a YesNoFragment and whose second page, a
 * ChatMatchedMemberListFragment, exists only when the "index" argument is 0. The header
 * description opens the matched chat list when the shared YesNoHelper reports a match right that
 * is not being requested. Otherwise it starts a check, shows an alert, or opens the helper's
 * dialog. The search icon opens a search screen for a result, and RESULT_OK refreshes the yes/no
 * page. onResume, willBeDisplayed, willBeHidden and refresh forward to the child pages, with the
 * static MainContentActivity.yesno_fragment_pos deciding on resume whether to return to page 0.
 */
package com.lanmerel.app01.content.activity.yesno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.NonSwipeableViewPager;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.chat.ChatMatchedMemberListActivity;
import com.lanmerel.app01.content.activity.chat.ChatMatchedMemberListFragment;
import com.lanmerel.app01.content.activity.yesno.search.YesNoSearchActivity;
import com.lanmerel.app01.content.helper.ActivityResultHelper;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.request.YesNoHelper;

import java.util.ArrayList;

/**
 * 좋아요, 채팅 등 유즈케이스에 대한 최종 선택화면
 */
public class YesNoSelectFragment extends BaseFragment {
    /**
     * Ties the search launch in initList to the check in onActivityResult.
     */
    private static final int RequestCode_YesNoSearch = 1;

    private NonSwipeableViewPager mViewPager;
    private ChatMatchedMemberListFragment chatMatchedFragment;
    /**
     * First set by the pager adapter's constructor, then replaced in instantiateItem by the
     * instance the FragmentManager actually attaches.
     */
    public YesNoFragment yesNoFragment;
    /**
     * Read from the arguments in onCreateView, before the pager adapter is built, because the
     * adapter uses it to decide whether a second page exists.
     */
    private int index;
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Runs when the match-right dialog returns and clears the isPopupShow flag on the shared
     * helper's dialog data, if there is any.
     */
    private ActivityResultHelper.Callback dialogCallBack = new ActivityResultHelper.Callback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            YesNoHelper helper = YesNoHelper.getSharedHelper(getContext());
            if (helper.dialogDataMatchRight != null) {
                helper.dialogDataMatchRight.isPopupShow = false;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Keeping the index in the arguments lets it survive when the system recreates the fragment.
     */
    public static YesNoSelectFragment newInstance(int i) {
        YesNoSelectFragment fragment = new YesNoSelectFragment();
        Bundle args = new Bundle();
        args.putInt("index", i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so create instances through newInstance.
        index = getArguments().getInt("index", 0);

        view = inflater.inflate(R.layout.fragment_yesno_list, container, false);

        initList(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode_YesNoSearch && resultCode == Activity.RESULT_OK) {
            yesNoFragment.refresh();
        }
    }

    private void initList(View view) {
// 데이터 초기화
        mViewPager = (NonSwipeableViewPager) view.findViewById(R.id.pager);
        // The pager uses this fragment's child FragmentManager, so its pages are registered under
        // this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // With at most two pages, a limit of 1 keeps both pages alive while either is shown.
        mViewPager.setOffscreenPageLimit(1); // 앞 뒤로 1페이지는 미리 load 가능
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0, false);

        View tvDesc = view.findViewById(R.id.tvFunctionDesc);

        tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YesNoHelper helper = YesNoHelper.getSharedHelper(getContext());

                // Example: not requesting and has a right gives isFree true, and the matched list
                // opens directly. Any other combination goes through the dialog path.
                boolean isFree = (!helper.isMatchRightRequesting && helper.isMatchRightHasRight);

                if (isFree) {
                    Intent intent = new Intent(v.getContext(), ChatMatchedMemberListActivity.class);
                    v.getContext().startActivity(intent);
                } else {
                    View.OnClickListener clickListener = (View v2) -> {
                        if (helper.dialogDataMatchRight != null) {
                            // Tags the dialog data with its source before the dialog is shown.
                            helper.dialogDataMatchRight.source = "YesNoMatch";
                        }
                        DialogHelper.SharedHelper().showDialog(helper.dialogDataMatchRight, dialogCallBack);
                    };

                    // With no dialog data yet, this tap only asks the helper to check the match
                    // right and shows nothing else.
                    if (helper.dialogDataMatchRight == null) {
                        helper.checkMatchRight();
                    } else if (helper.dialogDataMatchRight.message != null && !helper.dialogDataMatchRight.message.isEmpty()) {
                        SingolAlertView alert = new SingolAlertView(getActivity());
                        alert.setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title));
                        alert.addMessage(helper.dialogDataMatchRight.message);
                        alert.addButton(R.string.Confirm, clickListener);
                        alert.setCancelable(false);
                        alert.show(getActivity());
                    } else {
                        // clickListener never reads its View argument, so passing null is fine.
                        clickListener.onClick(null);
                    }
                }
            }
        });

        View btnSearch = view.findViewById(R.id.ivSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), YesNoSearchActivity.class);
                // Launching from the fragment sends the result to this fragment's
                // onActivityResult.
                startActivityForResult(intent, RequestCode_YesNoSearch);
            }
        });
    }

    /**
     * type is the value of MainContentActivity.yesno_fragment_pos. Example: type 0 or -1 while
     * page 1 shows resets the position to 0, switches to page 0, hides the chat page and shows the
     * yes/no page. Type 1 or -1 on page 0 does nothing, and so do type 0 on page 0 and type 1 on
     * page 1. No branch moves to page 1.
     */
    private void changeList(int type) {
        if ((type == 1 && mViewPager.getCurrentItem() == 0) ||
            (type == -1 && mViewPager.getCurrentItem() == 0)) {
            // current page is already YesNoFragment, nothing to change

        } else if ((type == 0 && mViewPager.getCurrentItem() == 1) ||
                    type == -1 && mViewPager.getCurrentItem() == 1) {
            // (MainContentActivity.yesno_fragment_pos == 1) then move YesNoFargment

            MainContentActivity.yesno_fragment_pos = 0;

            // Resets the header icon to the matched drawable to go with page 0.
            ImageView ivType = (ImageView) view.findViewById(R.id.ivFunctionType);
            ivType.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.matched));
            mViewPager.setCurrentItem(0);

            if (chatMatchedFragment != null)
                chatMatchedFragment.willBeHidden();

            yesNoFragment.willBeDisplayed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the view is created, so mViewPager and view are already set.
        changeList(MainContentActivity.yesno_fragment_pos);
    }

    @Override
    public void willBeDisplayed() {
        super.willBeDisplayed();

        if (mViewPager != null) {
            // Only the page currently shown is told it is displayed.
            if (mViewPager.getCurrentItem() == 1) {
                if (this.chatMatchedFragment != null)
                    this.chatMatchedFragment.willBeDisplayed();
            } else
                yesNoFragment.willBeDisplayed();
        }
    }

    @Override
    public void willBeHidden() {
        super.willBeHidden();

        if (mViewPager != null) {
            // Hides both pages whichever one is current.
            yesNoFragment.willBeHidden();
            if (chatMatchedFragment != null)
                chatMatchedFragment.willBeHidden();
        }
    }

    @Override
    public void refresh() {
        // Page 1 only exists when index is 0, so otherwise this always refreshes the yes/no page.
        if (mViewPager.getCurrentItem() == 1) {
            chatMatchedFragment.refresh();
        } else {
            yesNoFragment.refresh();
        }
    }

    /**
     * Forwards only when the chat page exists, which happens only for index 0.
     */
    public void registerGCMListener() {
        if (chatMatchedFragment != null)
            chatMatchedFragment.registerGCMListener();
    }

    public void removeGCMListener() {
        if (chatMatchedFragment != null)
            chatMatchedFragment.removeGCMListener();
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            // The constructor assigns the outer fields directly, so building a new adapter resets
            // both page references.
            fragments.clear();
            yesNoFragment = YesNoFragment.newInstance(index);
            fragments.add(yesNoFragment);

            if (index == 0) {
                chatMatchedFragment = ChatMatchedMemberListFragment.newInstance(1);
                fragments.add(chatMatchedFragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // FragmentPagerAdapter may return an existing fragment restored by the FragmentManager
            // instead of the one made in the constructor, so the list and both outer fields are
            // updated to point at it.
            fragments.set(position, f);
            if (position == 0) {
                yesNoFragment = (YesNoFragment) f;
            } else {
                chatMatchedFragment = (ChatMatchedMemberListFragment) f;
            }
            return f;
        }

        @Override
        public int getCount() {
            // Returns 2 when index is 0 and 1 otherwise.
            return fragments.size();
        }
    }
}
