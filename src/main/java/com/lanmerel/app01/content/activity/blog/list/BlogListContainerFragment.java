/*
 * Shows up to three blog list pages (all, mine, notifications) in a ViewPager with a tab bar, plus
 * a create button that only opens the editor when a server-side right check allows it.
 * onCreateView runs findViewById, then initVar, then initView; initVar reads the argument flags
 * and builds the page list, and initView wires the adapter, the tabs, the create button and the
 * page listener. checkBlogRight sets isChecking and sends a request; the answer arrives through
 * the BlogRequest delegate callbacks, which store the right, message, redirect type and dialog
 * data that the create button reads. Badge updates come through BadgeReloadHelper while the
 * fragment is resumed.
 */
package com.lanmerel.app01.content.activity.blog.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.blog.BlogCreateActivity;
import com.lanmerel.app01.content.activity.blog.list.alllist.BlogListAllFragment;
import com.lanmerel.app01.content.activity.blog.list.mylist.BlogListMyFragment;
import com.lanmerel.app01.content.activity.blog.list.notificationlist.BlogNotificationListFragment;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.ActivityResultHelper;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.BlogReply;
import com.lanmerel.app01.request.BlogRequest;
import com.lanmerel.app01.request.PhoneCountryCode;

import java.util.ArrayList;

public class BlogListContainerFragment extends BaseFragment implements BlogRequest.Delegate, BadgeReloadHelper.BadgeReloadHelperDelegate {
    private BlogListContainerPageAdapter mAdapter;
    private View mView;
    private BlogListAllFragment mBlogListAllFrament;
    private BlogListMyFragment mBlogListMyFragment;
    private BlogNotificationListFragment mBlogNotiFragment;
    /**
     * Page that receives the willBeDisplayed, willBeHidden and goToTop calls; it starts as adapter
     * item 0 and is swapped in changeFunction.
     */
    private BaseFragment mCurrentFragment;
    private FloatingActionButton mFabCreate;
    /**
     * Starts at 0, matching mCurrentFragment being item 0, so the first page is treated as already
     * selected.
     */
    private int mCurrentTabPos;
    private BlogRequest mBlogRequest;
    /**
     * isChecking is true from checkBlogRight until didBlogRequest_CheckRight or a request code 5
     * error arrives; while it is true the create button keeps retrying instead of acting on
     * isHasRight.
     */
    private boolean isHasRight=false, isChecking =false;
    /**
     * A value of 1 sends the user to the payment plan screen when the right is missing; any other
     * value shows mDialogData instead.
     */
    private int redirectActioType=0;
    /**
     * When non-empty, this message is shown in an alert before the create action runs.
     */
    private String apiMessage="";
    private LinearLayout mUploadProgress;
    private ArrayList<Fragment> mFragments;
    private DialogData mDialogData;
    private Context mContext;
    private TabLayout pager_tab;

    /**
     * Copied from the arguments in initVar; if there are no arguments at all, every flag stays
     * false and targetMemberKey stays null.
     */
    private boolean isShowTabAll, isShowTabMy, isShowTabNoti, isShowLayoutTab, isAutoLoadData, isShowCreate, isFromProfile;
    private String targetMemberKey;

    private ViewPager viewPager;

    /**
     * Passed to DialogHelper along with the dialog data; the result it receives is not acted on.
     */
    private ActivityResultHelper.Callback dialogCallBack = new ActivityResultHelper.Callback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    };

    private static final String KEY_IS_SHOW_TAB_ALL = "isShowTabAll";
    private static final String KEY_IS_SHOW_TAB_MY = "isShowTabMy";

    private static final String KEY_IS_SHOW_TAB_NOTI = "isShowTabNoti";
    private static final String KEY_IS_SHOW_LAYOUT_TAB = "isShowLayoutTab";
    private static final String KEY_IS_AUTO_LOAD_DATA = "isAutoLoadData";
    private static final String KEY_TARGET_MEMBER_KEY = "targetMemberKey";
    private static final String KEY_IS_SHOW_CREATE = "isShowCreate";
    private static final String KEY_IS_FROM_PROFILE = "isFromProfile";

    public static BlogListContainerFragment newInstance(boolean isShowTabAll, boolean isShowTabMy, boolean isShowTabNoti,
                                                        boolean isShowLayoutTab, boolean isAutoLoadData,
                                                        String targetMemberKey,
                                                        boolean isShowCreate,
                                                        boolean isFromProfile) {

        // Each option goes into the argument Bundle under a KEY_ constant, and initVar reads it
        // back with the same key, so both sides must change together.
        BlogListContainerFragment fragment = new BlogListContainerFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_SHOW_TAB_ALL, isShowTabAll);
        args.putBoolean(KEY_IS_SHOW_TAB_MY, isShowTabMy);
        args.putBoolean(KEY_IS_SHOW_TAB_NOTI, isShowTabNoti);
        args.putBoolean(KEY_IS_SHOW_LAYOUT_TAB, isShowLayoutTab);
        args.putBoolean(KEY_IS_AUTO_LOAD_DATA, isAutoLoadData);
        args.putString(KEY_TARGET_MEMBER_KEY, targetMemberKey);
        args.putBoolean(KEY_IS_SHOW_CREATE, isShowCreate);
        args.putBoolean(KEY_IS_FROM_PROFILE, isFromProfile);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only POS_NOTI is used, by updateBadge, and only when all three tabs exist, since the
     * notification page is at index 2 only in that case.
     */
    private static final int POS_ALL=0, POS_MY=1, POS_NOTI=2;


    public static BlogListContainerFragment newInstance(int index) {
        // initVar does not read "index", so every flag takes its default: all three tabs, the tab
        // bar and the create button shown, auto-load off, an empty target member key and
        // isFromProfile false.
        BlogListContainerFragment fragment = new BlogListContainerFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public BlogListContainerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: initVar needs nothing from the views, but initView uses both the
        // views found here and the flags and page list built by initVar.
        mView=inflater.inflate(R.layout.fragment_blog_list_container, container, false);
        findViewById();
        initVar();
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The right is checked again on every resume; the badge delegate is registered here and
        // removed in onPause, so badge events reach this fragment only while it is resumed.
        checkBlogRight();
        BadgeReloadHelper.SharedHelper(mContext).addDelegate(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        BadgeReloadHelper.SharedHelper(mContext).removeDelegate(this);
    }


    @Override
    public void willBeDisplayed() {
        // mCurrentFragment is null until initView has run (or when no page was added), so nothing
        // is checked or forwarded before then.
        if(mCurrentFragment!=null){
            checkBlogRight();
            setScreenName(mCurrentTabPos);
            mCurrentFragment.willBeDisplayed();
        }
    }

    @Override
    public void willBeHidden() {
        if(mCurrentFragment!=null){
            mCurrentFragment.willBeHidden();
        }
    }

    private void findViewById(){
        viewPager=mView.findViewById(R.id.viewPager);
        pager_tab=mView.findViewById(R.id.pagerTab);
        mFabCreate=mView.findViewById(R.id.fabCreate);
        mUploadProgress=mView.findViewById(R.id.upload_progress);
    }

    private void initVar() {
        // mContext is the host activity; the create button later casts it to Activity to show the
        // alert.
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowTabAll = bundle.getBoolean(KEY_IS_SHOW_TAB_ALL, true);
            isShowTabMy = bundle.getBoolean(KEY_IS_SHOW_TAB_MY, true);
            isShowTabNoti = bundle.getBoolean(KEY_IS_SHOW_TAB_NOTI, true);
            isShowLayoutTab = bundle.getBoolean(KEY_IS_SHOW_LAYOUT_TAB, true);
            isAutoLoadData = bundle.getBoolean(KEY_IS_AUTO_LOAD_DATA, false);
            // Bundle.getString with a default returns "" both when the key is missing and when
            // null was stored, so a null member key passed to newInstance becomes "".
            targetMemberKey = bundle.getString(KEY_TARGET_MEMBER_KEY, "");
            isShowCreate = bundle.getBoolean(KEY_IS_SHOW_CREATE, true);
            isFromProfile = bundle.getBoolean(KEY_IS_FROM_PROFILE, false);
        }

        mBlogRequest=new BlogRequest(mContext);
        // Making this fragment the delegate is what routes the checkRight answer to
        // didBlogRequest_CheckRight or didBlogRequest_Error.
        mBlogRequest.mDelegate=this;
        mFragments = new ArrayList<>();
        // All three child fragments are created, but only the flagged ones are added, always in
        // the order all, mine, notifications; a page's index is its position in mFragments, so
        // with isShowTabAll false the "mine" page is at 0 and notifications at 1.
        mBlogListAllFrament = BlogListAllFragment.newInstance(isAutoLoadData, targetMemberKey, isFromProfile);
        mBlogListMyFragment = BlogListMyFragment.newInstance(isAutoLoadData);
        mBlogNotiFragment = new BlogNotificationListFragment();

        if (isShowTabAll)
            mFragments.add(mBlogListAllFrament);
        if (isShowTabMy)
            mFragments.add(mBlogListMyFragment);
        if (isShowTabNoti)
            mFragments.add(mBlogNotiFragment);
    }

    private void initView(){
        // Only the tab bar is hidden; the pages can still be swiped.
        if (!isShowLayoutTab)
            pager_tab.setVisibility(View.GONE);
        if (isShowCreate)
            mFabCreate.setVisibility(View.VISIBLE);
        else
            mFabCreate.setVisibility(View.GONE);
        mFabCreate.setOnClickListener(new View.OnClickListener() {
            // Created inside initView on the main thread, so the delayed retries run there too.
            private final Handler handler = new Handler();

            @Override
            public void onClick(final View view) {
                // While the right check is pending, the progress view is shown and the same click
                // is replayed 200 ms later, repeating until isChecking is false; removing earlier
                // callbacks first keeps repeated taps down to one pending retry.
                if (isChecking){
                    // right check still running: retry shortly
                    mUploadProgress.setVisibility(View.VISIBLE);

                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            onClick(view);

                        }
                    }, 200);

                }
                else {
                    mUploadProgress.setVisibility(View.GONE);
                    // With the right, this opens the create screen; without it, redirect type 1
                    // opens the payment plan and any other type shows the stored dialog data.
                    View.OnClickListener positiveCallback = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isHasRight){
                                Intent i=new Intent(mContext, BlogCreateActivity.class);
                                mContext.startActivity(i);
                            }
                            else{
                                switch (redirectActioType){
                                    case 1://go vip
                                        showVipView();
                                        break;
                                    default:
                                        DialogHelper.SharedHelper().showDialog(mDialogData, dialogCallBack);
                                        break;
                                }
                            }
                        }
                    };
                    // A non-empty message is shown first and the action runs only on Confirm;
                    // otherwise it runs at once with a null view. didBlogRequest_CheckRight stores
                    // errMsg even when the right is granted, so a message can appear before the
                    // create screen too.
                    if (apiMessage!=null && !apiMessage.isEmpty()){
                        SingolAlertView alertView=new SingolAlertView(mContext);
                        alertView.setTitle(getString(R.string.Activity_Msg_Alert_Title));

                        alertView.addMessage(apiMessage);
                        alertView.addButton(R.string.Confirm, positiveCallback);
                        alertView.show((Activity) mContext);
                    }
                    else
                        positiveCallback.onClick(null);
                }

            }
        });

        // The adapter keeps this same list, so its page count and items follow mFragments.
        mAdapter=new BlogListContainerPageAdapter(getChildFragmentManager(), mContext, mFragments);
        viewPager.setAdapter(mAdapter);
        pager_tab.setupWithViewPager(viewPager);

        // After setupWithViewPager creates the tabs, each gets a custom view; the badge starts
        // visible only on the notification page and only if the helper's unread count is above
        // zero.
        for (int i = 0; i < pager_tab.getTabCount(); i++) {
            pager_tab.getTabAt(i).setCustomView(mAdapter.getCustomTabView(i, BadgeReloadHelper.SharedHelper(mContext).mBlogLikeNoticeUnreadCount > 0));
        }
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // destroy and rebuild the lists.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button is hidden on the notification page and shown on every other page.
                if (mFragments.get(position) instanceof BlogNotificationListFragment) {
                    mFabCreate.hide();
                } else {
                    mFabCreate.show();
                }
                changeFunction(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // getItem returns null when no page was added, leaving mCurrentFragment null.
        mCurrentFragment=(BaseFragment) mAdapter.getItem(0);
    }

    /**
     * Asking for the current position scrolls that page to the top; any other position hides the
     * old page, moves the pager without animation, shows the new page and logs its screen name.
     * For example, swiping from 0 to 1 arrives here with mCurrentTabPos 0, so "all" is hidden,
     * "mine" is shown and mCurrentTabPos becomes 1.
     */
    public void changeFunction(int position){
        Log.d("DEBUG", "Change Function called : "+position);
        if(mCurrentTabPos==position){
            if(mCurrentFragment!=null){//change position in same tab
                mCurrentFragment.goToTop();
            }
        }
        else{
            if(mCurrentFragment!=null)
                mCurrentFragment.willBeHidden();

            viewPager.setCurrentItem(position, false);
            mCurrentFragment=(BaseFragment) mAdapter.getItem(position);
            mCurrentFragment.willBeDisplayed();
            mCurrentTabPos=position;

            setScreenName(position);
        }
    }

    public void setScreenName(int position) {
        // Positions outside the list are ignored. The name is chosen by page type rather than
        // index, because indexes shift when tabs are left out.
        if (position >= 0 && position < mFragments.size()) {
            Fragment currentFragment = mFragments.get(position);

            if (currentFragment instanceof BlogListAllFragment) {
                AppPixel.setScreenName(mContext, "BlogListAllFragment");
            } else if (currentFragment instanceof BlogListMyFragment) {
                AppPixel.setScreenName(mContext, "BlogListMyFragment");
            } else if (currentFragment instanceof BlogNotificationListFragment) {
                AppPixel.setScreenName(mContext, "BlogNotificationListFragment");
            }
        }
    }


    private void updateBadge(boolean isShow) {
        // The check keeps POS_NOTI pointing at the notification page; with fewer tabs the badge is
        // not touched. getCustomView is set for every tab in initView.
        if (pager_tab.getTabCount() == 3) {
            TabLayout.Tab tab = pager_tab.getTabAt(POS_NOTI);
            TextView tvTabBadge = tab.getCustomView().findViewById(R.id.tvTabBadge);

            if (tvTabBadge != null)
                tvTabBadge.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }



    private void showVipView(){
        Intent i=new Intent(mContext, PaymentPlanActivity.class);
        i.putExtra("comeFrom","addBlog");
        mContext.startActivity(i);
        // The extra transition is applied only when the global test value equals "B", ignoring
        // case, and a context is still attached.
        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B") && getContext()!=null)
            ((Activity)getContext()).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);

    }

    private void checkBlogRight(){
        // isChecking is set before the request goes out, so a create click arriving in between
        // waits for the answer.
        isChecking=true;
        mBlogRequest.checkRight();
    }


    @Override
    public void didBadgeReloaded(int type) {
        // Only reload type 4 refreshes the notification tab badge; other types are ignored here.
        if (type == 4) {
            updateBadge(BadgeReloadHelper.SharedHelper(mContext).mBlogLikeNoticeUnreadCount > 0);
        }
    }

    @Override
    public void didReceiveNewMessage(int type) {

    }

    @Override
    public void didBlogRequest_GetListFinished(BlogRequest request, ArrayList<Blog> blogList, String firstShowTime, boolean isLastPage, String keyList) {

    }

    @Override
    public void didBlogRequest_GetLatestBlogFinished(Blog blog) {

    }

    @Override
    public void didBlogRequest_RemoveBlogFinished(String errMsg, String BlogPkey) {

    }

    @Override
    public void didBlogRequest_LikeBlogFinished(String errMsg) {

    }

    @Override
    public void didBlogRequest_AddBlogFinished(String blogPkey) {

    }

    @Override
    public void didBlogRequest_Error(BlogRequest request, int requestCode, String errMsg, int redirectActionType, int showPopupType, ETConnection.ConnectionErrorType connectionErrorType, int responseCode, ArrayList<PhoneCountryCode> array, String userCountry, String otherInfo, String provider, String blogPkey, DialogData dialogData, boolean haveVerifyCode) {
        // Only errors with request code 5 end the pending check; they are treated as a missing
        // right and keep the message, redirect type and dialog data for the create button. Other
        // errors leave this state unchanged.
        if (requestCode == 5){
            isChecking=false;
            isHasRight=false;
            apiMessage=errMsg;
            redirectActioType=redirectActionType;
            mDialogData = dialogData;
        }
    }

    @Override
    public void didBlogRequest_AddBlogReply(String errMsg) {

    }

    @Override
    public void didBlogRequest_GetBlogReplyList(BlogRequest request, String blogKey, int totalReply, ArrayList<BlogReply> dataList, String replyKey, boolean isLastPage, boolean canAddReply) {

    }

    @Override
    public void didBlogRequest_CheckRight(boolean isHasRight, String errMsg) {
        // Resetting the redirect type to 0 clears any payment redirect left by an earlier error;
        // mDialogData keeps its last value.
        isChecking=false;
        this.isHasRight=isHasRight;
        apiMessage=errMsg;
        redirectActioType=0;
    }

    @Override
    public void didBlogRequest_AddPhotoFinished(String photoName) {

    }

    @Override
    public void didBlogRequest_AddBlogInnerReply(String errMsg) {

    }

    @Override
    public void didBlogRequest_getSingleBlog(String errMsg, Blog data) {

    }

    @Override
    public void didBlogRequest_getBlogReplyInnerList(BlogRequest request, String blogReplyKey, int totalInnerReply, ArrayList<BlogReply> dataList, ArrayList<BlogReply> innerDataList, String replyKey, boolean isLastPage, boolean canAddReply) {

    }

    @Override
    public void didBlogRequest_checkBlogReplyRight(BlogRequest request, int isHasRight, int redirect_action, String errMsg, int plan_num, ArrayList<PhoneCountryCode> array, String userCountry, String otherInfo, DialogData dialogData) {

    }
}
