/*
 * Shows a pull-to-refresh list of blog posts. It lists posts from all members, or from one member
 * when a non-empty target member key is passed. The posts come from the shared DataLoader under
 * mDataKey: while the fragment is displayed it is a loader delegate, it clones the loader's
 * DataObject into mDataDict, and it copies that listing into mDataset, which the adapter draws.
 * Scrolling near the end adds a null placeholder row and asks the loader for the next page;
 * didDataLoadFininsh then rebuilds the list through showBlogData. Row clicks open other screens
 * under request codes, and onActivityResult applies their removals or like and reply changes to
 * both mDataset and the loader's listing.
 */
package com.lanmerel.app01.content.activity.blog.list.alllist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.blog.list.BlogListAdapter;
import com.lanmerel.app01.content.activity.blog.list.BlogListContainerActivity;
import com.lanmerel.app01.content.activity.blog.list.blogreply.outer.BlogReplyListActivity;
import com.lanmerel.app01.content.activity.blog.listingpopup.ListPopupWindowAdapter;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.BlogReply;
import com.lanmerel.app01.request.BlogRequest;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.ReportUserRequest;

import java.util.ArrayList;
import java.util.List;

public class BlogListAllFragment extends BaseFragment implements DataLoader.DataLoaderDelegate, BlogListAdapter.OnItemClickListener, BlogRequest.Delegate, ReportUserRequest.Delegate {
    /**
     * Bundle keys written by newInstance and read back in initVar.
     */
    private static final String KEY_IS_FROM_PROFILE = "isFromProfile";
    private static final String KEY_IS_AUTO_LOAD_DATA = "isAutoLoadData";
    private static final String KEY_TARGET_MEMBER_KEY = "targetMemberKey";
    /**
     * Each startActivityForResult call uses one of these codes, and onActivityResult branches on
     * them.
     */
    private static final int RequestCode_MemberProfile = 1;
    private static final int RequestCode_BlogReplyList = 2;
    private static final int RequestCode_BlogReport = 3;
    private static final int RequestCode_BlogMoreList = 4;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BlogListAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; it may end with a null entry that stands
     * for the load-more row, so readers skip nulls.
     */
    private ArrayList<Blog> mDataset = new ArrayList<>();
    private RecyclerViewScrollListener mRecyclerViewScrollListener;
    private BlogRequest blogRequest;
    private Context context;
    private View view;
    /**
     * The fragment's own clone of the loader's DataObject; willBeDisplayed and showBlogData decide
     * when to replace it with a fresh clone.
     */
    private DataObject mDataDict;
    private boolean isFromProfile = false;
    private String targetMemberKey;
    private LinearLayout emptyView;
    private String mDataKey;
    /**
     * Set at the end of onCreateView; willBeDisplayed keeps reposting itself until this is true.
     */
    private boolean mIsViewLoaded = false;
    private boolean isAutoLoadData = false;
    /**
     * Set by refresh and cleared after the next accepted load, so that load is shown even when the
     * all-member snapshot is already loaded.
     */
    private boolean isManualRefresh = false;
    /**
     * 3 for a single member's listing, 1 for all members; passed to the adapter and checked before
     * finishing the host screen.
     */
    private int listType;
    /**
     * Row chosen for a report, kept until the report reason screen returns under
     * RequestCode_BlogReport.
     */
    private int removeBlogPosition;
    private ReportUserRequest mReportUserRequest;


    public BlogListAllFragment() {
    }

    /**
     * The arguments are only read when onCreateView calls initVar; with isAutoLoadData true,
     * loading starts as soon as the view is built.
     */
    public static BlogListAllFragment newInstance(boolean isAutoLoadData, String targetMemberKey,boolean isFromProfile) {
        BlogListAllFragment fragment = new BlogListAllFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_IS_AUTO_LOAD_DATA, isAutoLoadData);
        arguments.putString(KEY_TARGET_MEMBER_KEY, targetMemberKey);
        arguments.putBoolean(KEY_IS_FROM_PROFILE, isFromProfile);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found before initView uses them, and initVar must run first because initView
        // needs context, listType and mDataKey.
        view = inflater.inflate(R.layout.fragment_blog_list_all, container, false);
        findViewById();
        initVar();
        initView();
        // Set before willBeDisplayed is called so that call takes the loading path and does not
        // repost.
        mIsViewLoaded = true;
        if (isAutoLoadData) {
            willBeDisplayed();
        }
        return view;
    }

    private void findViewById() {
        swipeRefreshLayout = view.findViewById(R.id.sl);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
    }

    private void initVar() {
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            isFromProfile = args.getBoolean(KEY_IS_FROM_PROFILE, false);
            isAutoLoadData = args.getBoolean(KEY_IS_AUTO_LOAD_DATA, false);
            targetMemberKey = args.getString(KEY_TARGET_MEMBER_KEY, "");
        }
        // A key such as "abc" gives the member listing key built by DataLoader and listType 3; an
        // empty key gives the fixed all-member key and listType 1.
        if (targetMemberKey.length() > 0) {
            mDataKey = DataLoader.getBlogMemberListingKeyWithMemberPkey(targetMemberKey);
            listType = 3;
        } else {
            mDataKey = "kType_BlogListing_AllMember";
            listType = 1;
        }

        // Both requests report back to this fragment, through the didBlogRequest_ and
        // didReportUserRequest_ callbacks.
        blogRequest = new BlogRequest(context);
        blogRequest.mDelegate = this;
        mReportUserRequest = new ReportUserRequest(context);
        mReportUserRequest.mDelegate = this;
    }

    private void initView() {
        // Because the adapter holds mDataset itself, every change below is shown after the
        // matching notify call.
        adapter = new BlogListAdapter(context, mDataset, listType);
        adapter.setOnItemClickListener(this);
        mRecyclerViewScrollListener = new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onLoadMore(int current_page, String firstShowTime) {
                // While the snapshot shows a request in flight, no second placeholder row is added
                // and no duplicate page request is sent.
                if (mDataDict.mIsRequesting) {
                    return;
                }
                // The null row shows loading at the bottom; showBlogData clears it when the page
                // arrives.
                mDataset.add(null);
                adapter.notifyItemInserted(mDataset.size() - 1);
                // The page comes back through didDataLoadFininsh.
                DataLoader.SharedLoader(BlogListAllFragment.this.getContext()).requestBlogMemberListingWithKey(mDataKey);
            }

            @Override
            public void onPreloadLoadMore(int topStart, int topEnd, int bottomStart, int bottomEnd) {
                // Cancels earlier preloads, then warms the image cache for the photos in the top
                // and bottom position ranges. Positions past the list and null placeholder rows
                // are skipped, and any exception is logged and recorded instead of being thrown.
                try {
                    PicassoHelper.cancelPreloadImage(BlogListAllFragment.this.getContext());
                    if (mDataset == null) {
                        return;
                    }
                    int position;
                    for (position = topStart; position <= topEnd; position++) {
                        if (position >= 0 && position < mDataset.size() && mDataset.get(position) != null) {
                            Blog data = mDataset.get(position);
                            if (data != null) {
                                String photoUrl = AppGlobal.getPhotoUrl(data.mPhoto);
                                if (BlogListAllFragment.this.getContext() != null) {
                                    PicassoHelper.preloadImage(BlogListAllFragment.this.getContext(), photoUrl);
                                }
                            }
                        }
                    }
                    // Same preload for the lower range of positions.
                    for (position = bottomStart; position <= bottomEnd; position++) {
                        if (position < mDataset.size() && mDataset.get(position) != null) {
                            Blog data = mDataset.get(position);
                            if (data != null) {
                                String photoUrl = AppGlobal.getPhotoUrl(data.mPhoto);
                                if (BlogListAllFragment.this.getContext() != null) {
                                    PicassoHelper.preloadImage(BlogListAllFragment.this.getContext(), photoUrl);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        };
        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        swipeRefreshLayout = view.findViewById(R.id.sl);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the loader allows a refresh, it is told to keep the current data for error
                // use and the list reloads; otherwise the spinner is stopped at once.
                if (DataLoader.SharedLoader(getContext()).canRefresh(mDataKey)) {
                    DataLoader.SharedLoader(getContext()).keepOldDataForErrorUse(mDataKey);
                    refresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void willBeDisplayed() {
        if (!mIsViewLoaded) {
            // retry later if called before onCreateView has run
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    willBeDisplayed();
                }
            }, 100);
        } else {
            // From here the view exists, so the loader can be wired up and the list shown.
            super.willBeDisplayed();
            // Registers for didDataLoad callbacks; willBeHidden removes the registration, so
            // callbacks only arrive while the fragment is displayed.
            DataLoader.SharedLoader(getContext()).addDelegate(this);
            // The all-member key goes through getOtherData; a member key first has its expired
            // data cleared.
            if(mDataKey.equals("kType_BlogListing_AllMember")){
                DataLoader.SharedLoader(getContext()).getOtherData(mDataKey);
            }else{
                DataLoader.SharedLoader(getContext()).checkAndClearExpriedData(mDataKey);
            }

            DataObject dataObject = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
            // Marks the loader's object as in use by this screen.
            dataObject.mIsUsing = true;
            // The first call always takes a clone. Later calls keep the old snapshot while the
            // loader is mid-request, so the list does not switch to data that is still loading.
            if (mDataDict == null) {
                mDataDict = (DataObject) dataObject.clone();
            } else {
                if (!dataObject.mIsRequesting) {
                    mDataDict = (DataObject) dataObject.clone();
                }
            }
            // Three cases: a request in flight shows the spinner and waits for the callback;
            // loaded data or a last page is shown now; otherwise the spinner shows and the first
            // request starts.
            if (mDataDict.mIsRequesting) {
                view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            } else if (mDataDict.mIsLoaded || mDataDict.mIsLastPage) {
                view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
                showBlogData();

            } else {
                view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                DataLoader.SharedLoader(getContext()).requestBlogMemberListingWithKey(mDataKey);
            }
        }
    }

    @Override
    public void willBeHidden() {
        // Stops loader callbacks while the screen is not shown; willBeDisplayed adds the delegate
        // again.
        super.willBeHidden();
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    @Override
    public void refresh() {
        // The flag is set first so that showBlogData re-clones and didDataLoadFininsh accepts the
        // result. The loader's data for the key is then cleared and requested again.
        isManualRefresh = true;
        DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
        DataLoader.SharedLoader(getContext()).requestBlogMemberListingWithKey(mDataKey);
    }

    @Override
    public void goToTop() {
        // getInt defaults to 0, so a fragment that has arguments but no "index" entry still
        // scrolls to the top.
        if (getArguments() != null && getArguments().getInt("index", 0) >= 0) {
            if (recyclerView != null) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode_BlogMoreList) {
                if (data == null) {
                    return;
                }
                // Child screens report a removal through RemovedBlogPkey, which names one post,
                // and RemovedBlogUserPkey, which removes every post whose mRandomKey matches;
                // either or both may be set.
                String removedBlogPkey = data.getExtras().getString("RemovedBlogPkey", null);
                String removedBlogUserPkey = data.getExtras().getString("RemovedBlogUserPkey", null);
                if (removedBlogPkey != null || removedBlogUserPkey != null) {
                    removeBlogWithPkey(removedBlogPkey);
                    removeBlogWithUserPkey(removedBlogUserPkey);
                }
            } else if (requestCode == RequestCode_MemberProfile) {
                if (data == null) {
                    return;
                }
                String removedBlogPkey = data.getExtras().getString("RemovedBlogPkey", null);
                String removedBlogUserPkey = data.getExtras().getString("RemovedBlogUserPkey", null);
                if (removedBlogPkey != null || removedBlogUserPkey != null) {
                    removeBlogWithPkey(removedBlogPkey);
                    removeBlogWithUserPkey(removedBlogUserPkey);
                    // On a single member's listing, a removal ends this screen and returns the
                    // member key to its caller.
                    if (listType == 3) {
                        checkReportBlogFinish();

                    }
                } else {

                    // With no removal, the profile screen's result is read as a like update; it is
                    // ignored if the key or isLiked is missing, and likeNum defaults to 0.
                    String blogPkey = data.getStringExtra("blogPkey");
                    String isLiked = data.getStringExtra("isLiked");
                    int likeNum = data.getIntExtra("likeNum", 0);

                    if (blogPkey == null || isLiked == null) {
                        return;
                    }

                    updateBlog(blogPkey, isLiked, likeNum);
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == RequestCode_BlogReplyList) {
                if (data == null) {
                    return;
                }
                String removedBlogPkey = data.getExtras().getString("RemovedBlogPkey", null);
                String removedBlogUserPkey = data.getExtras().getString("RemovedBlogUserPkey", null);
                if (removedBlogPkey != null || removedBlogUserPkey != null) {
                    removeBlogWithPkey(removedBlogPkey);
                    removeBlogWithUserPkey(removedBlogUserPkey);
                    if (listType == 3) {
                        checkReportBlogFinish();
                    }
                } else {

                    // The reply list also returns replyNum; isLiked defaults to "0", and this
                    // match ignores case, unlike updateBlog.
                    String blogPkey = data.getExtras().getString("blogPkey", null);
                    String isLiked = data.getExtras().getString("isLiked", "0");
                    int likeNum = data.getExtras().getInt("likeNum", 0);
                    String replyNum = data.getExtras().getString("replyNum", "");
                    if (blogPkey == null) {
                        return;
                    }
                    for (Blog blogData : mDataset) {
                        if (blogData != null && blogData.mPkey.equalsIgnoreCase(blogPkey)) {
                            blogData.mUserLiked = isLiked;
                            blogData.mLikeNum = likeNum;
                            blogData.mReplyNum = replyNum;
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == RequestCode_BlogReport) {
                // The typeKey from the reason screen, or "" when it is absent, is sent with the
                // reported post's user key. The post is then removed from the loader's listing and
                // the adapter, and the rest happens in didReportUserRequest_AddFinished.
                String typeKey = "";
                if (data.hasExtra("typeKey")) {
                    typeKey = data.getStringExtra("typeKey");
                }
                Blog data1 = mDataset.get(removeBlogPosition);
                mReportUserRequest.addReportUser(data1.mUserPKey, typeKey);
                DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey).mListingData.remove(data1);
                adapter.removeItem(removeBlogPosition);
            }
        }
    }

    /**
     * Removes only the first post whose mPkey matches exactly. It also removes it from the
     * loader's listing, so the next clone taken from the loader no longer has it.
     */
    public void removeBlogWithPkey(String blogPkey) {
        if (blogPkey != null) {
            for (int i = 0; i < mDataset.size(); i++) {
                Blog blogData = mDataset.get(i);
                if (blogData != null && blogData.mPkey.equals(blogPkey)) {
                    DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey).mListingData.remove(blogData);
                    adapter.removeItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Removes every post whose mRandomKey equals the given key, from both the loader's listing and
     * the adapter.
     */
    public void removeBlogWithUserPkey(String blogUserPkey) {
        if (blogUserPkey != null) {
            for (int i = 0; i < mDataset.size(); i++) {
                Blog blogData = mDataset.get(i);
                if (blogData != null && blogData.mRandomKey.equals(blogUserPkey)) {
                    DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey).mListingData.remove(blogData);
                    adapter.removeItem(i);
                    // Re-checks index i, which now holds the next row: with matches at 2 and 3,
                    // removing row 2 moves the old row 3 into 2, and that row is checked again.
                    i--;
                }
            }
        }
    }

    /**
     * Changes only the first exact mPkey match; the caller notifies the adapter.
     */
    private void updateBlog(String blogPkey, String isLiked, int likeNum) {
        for (Blog blogData : mDataset) {
            if (blogData != null && blogData.mPkey.equals(blogPkey)) {
                blogData.mUserLiked = isLiked;
                blogData.mLikeNum = likeNum;
                break;
            }
        }
    }


    /**
     * Drops a trailing null placeholder. The new size equals the old index of the last row: size
     * 11 with a null at 10 becomes size 10, and position 10 is reported as removed.
     */
    private void dismissLoadMoreProgressBar() {
        if (mDataset != null && adapter != null && mDataset.size() > 0) {
            if (mDataset.get(mDataset.size() - 1) == null) {
                mDataset.remove(mDataset.size() - 1);
                adapter.notifyItemRemoved(mDataset.size());
            }
        }
    }

    public void showBlogData() {
        if (!isAdded()) {
            // retry later until the fragment is attached
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBlogData();
                }
            }, 100);
            return;
        }
        // A fresh clone is taken when there is no snapshot, the snapshot is not loaded, a manual
        // refresh is pending, or the loader is past page 1 so appended pages come in; otherwise
        // the earlier snapshot stays.
        DataObject source = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
        if (mDataDict == null || !mDataDict.mIsLoaded || isManualRefresh || source.mCurrentPage > 1) {
            mDataDict = (DataObject) source.clone();
        }

        // The scroll listener gets the snapshot's first-show time and last-page flag, which its
        // later load-more calls use.
        mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
        mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;
        // The list is rebuilt in full from the snapshot, which also drops any placeholder row
        // added by onLoadMore.
        mDataset.clear();
        mDataset.addAll(mDataDict.mListingData);

        int page = mDataDict.mCurrentPage;
        dismissLoadMoreProgressBar();

        adapter.notifyDataSetChanged();
        if (mRecyclerViewScrollListener != null) {
            // Tells the scroll listener the load has finished.
            mRecyclerViewScrollListener.setLoaded();
        }
        swipeRefreshLayout.setRefreshing(false);
        view.findViewById(R.id.progress_layout).setVisibility(View.GONE);

        // An empty list hides the RecyclerView and shows the empty view.
        showEmptyView(mDataset == null || mDataset.size() == 0);
    }

    public void showEmptyView(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showVipView() {

        // Opens the payment plan tagged comeFrom "likeBlog"; when AppGlobal.payemntABTesting is
        // "B" (any case), a top-to-bottom transition is used.
        Intent intent = new Intent(this.getContext(), PaymentPlanActivity.class);
        String cameFrom = "likeBlog";
        intent.putExtra("comeFrom", cameFrom);
        this.getContext().startActivity(intent);
        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B") && (Activity) getContext() != null) {
            ((Activity) getContext()).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
    }

    /**
     * Returns the index of the first post whose mPkey matches exactly, skipping null rows, or -1
     * when none matches.
     */
    private int getPosByBlogPkey(String blogPkey) {
        for (int i = 0; i < mDataset.size(); i++) {
            Blog data = mDataset.get(i);
            if (data != null && data.mPkey.equals(blogPkey)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onProfilePicClicked(View view, int position) {
        // When opened from a profile, tapping a picture finishes the host screen instead of
        // opening another profile.
        if (isFromProfile) {
            ((Activity) context).finish();
        } else {
            Blog blogData = mDataset.get(position);
            // The post is handed over through a static setter, and the intent carries its keys;
            // removals or like changes come back under RequestCode_MemberProfile.
            MemberProfileActivity.setTempMemberData(blogData);
            Intent intent = new Intent(context, MemberProfileActivity.class);
            intent.putExtra("randomKey", blogData.mRandomKey);
            intent.putExtra("userKey", blogData.mUserPKey);
            intent.putExtra("comeFrom", "blogListAll");
            startActivityForResult(intent, RequestCode_MemberProfile);
        }
    }

    @Override
    public void onLikeClicked(View view, int position) {
        Blog data = mDataset.get(position);
        // The outcome arrives through the BlogRequest delegate; a failed like is handled in
        // didBlogRequest_Error.
        blogRequest.likeBlog(data.mPkey);
    }

    @Override
    public void onReplyClicked(View view, int position) {
        Blog data = mDataset.get(position);
        BlogReplyListActivity.setBlog(data);
        Intent intent = new Intent(context, BlogReplyListActivity.class);
        intent.putExtra("blogPkey", data.mPkey);
        intent.putExtra("targetMemberKey", data.mRandomKey);
        if (listType == 3) {
            intent.putExtra("comeFrom", "blogListMember");
        } else {
            intent.putExtra("comeFrom", "blogListAll");
        }
        startActivityForResult(intent, RequestCode_BlogReplyList);
    }

    @Override
    public void onMoreClicked(View view, int position) {
        Blog data = mDataset.get(position);
        // Uses R.string.he when the current member isFemale and R.string.she otherwise; the title
        // is replaced by the "my" title when the post's mRandomKey is the member's own.
        String title = getResources().getString(R.string.blog_list_member_all_title, AppGlobal.mMember().isFemale() ? getResources().getString(R.string.he) : getResources().getString(R.string.she));

        if (AppGlobal.mMember().mRandomKey.equals(data.mRandomKey)) {
            title = getResources().getString(R.string.blog_list_my_title);
        }
        // The result comes back under RequestCode_BlogMoreList, where only removals are applied.
        startActivityForResult(BlogListContainerActivity.newIntent(context, false, true, false, false, true, title, data.mRandomKey, false, false), RequestCode_BlogMoreList);
    }

    @Override
    public void onMoreActionClicked(View view, final int position) {
        // The menu has one action, so the tapped index is not checked; the row position is saved
        // for onActivityResult before the reason screen opens.
        final List<String> action = new ArrayList<>();
        action.add(getResources().getString(R.string.action_report_user));
        ListPopupWindowAdapter.showListPopupWindow(getActivity(), view, action, new ListPopupWindowAdapter.OnClickDeleteButtonListener() {
            @Override
            public void onClickDeleteButton(int index) {
                removeBlogPosition = position;
                Intent intent = new Intent(getActivity(), TypeSelectionActivity.class);
                intent.putExtra("typeName", "reportBlogReason".toLowerCase());
                intent.putExtra("typeTitle", getResources().getString(R.string.action_report_user));
                startActivityForResult(intent, RequestCode_BlogReport);
            }

        });
    }


    @Override
    public void didDataLoadFininsh(String key) {
        // Only this fragment's key is handled. A member key is always shown; the all-member key is
        // shown only when the snapshot is not loaded, a manual refresh is pending, or the loader
        // is past page 1. Afterwards the refresh flag is cleared and images are preloaded for a
        // fixed range starting at position 13.
        DataObject dataObject = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
        if (key.equalsIgnoreCase(mDataKey) && (!mDataKey.equals("kType_BlogListing_AllMember") || !mDataDict.mIsLoaded || isManualRefresh || dataObject.mCurrentPage > 1)) {
            showBlogData();
            isManualRefresh = false;
            if (mRecyclerViewScrollListener != null) {
                mRecyclerViewScrollListener.onPreloadLoadMore(13, 13 + RecyclerViewScrollListener.preloadImageSize, 0, 0);
            }
        }
    }

    @Override
    public void didDataLoadFail(String key) {

    }

    @Override
    public void didDataLoadRefresh(String key) {
        // Ignored when detached or for another key; otherwise the spinner is posted to the UI
        // thread and the list is reloaded.
        if (!isAdded()) {
            return;
        }
        if (!key.equalsIgnoreCase(mDataKey)) {
            return;
        }
        // show loading data
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            }
        });
        refresh();
    }

    @Override
    public void onRemoveClicked(View view, int position, Blog removeBlog) {

    }

    @Override
    public void didBlogRequest_GetListFinished(BlogRequest request, ArrayList<Blog> datas, String firstShowTime, boolean isLastPage, String tempMemberKey) {

    }

    @Override
    public void didBlogRequest_GetBlogReplyList(BlogRequest request, String blogKey, int blogReplyNum, ArrayList<BlogReply> datas, String firstShowTime, boolean isLastPage, boolean canReply) {

    }

    @Override
    public void didBlogRequest_GetLatestBlogFinished(Blog blogData) {

    }

    @Override
    public void didBlogRequest_AddBlogFinished(String blogPkey) {

    }

    @Override
    public void didBlogRequest_AddBlogReply(String BlogReplyPkey) {

    }

    @Override
    public void didBlogRequest_AddBlogInnerReply(String BlogInnerReplyPkey) {

    }

    @Override
    public void didBlogRequest_LikeBlogFinished(String blogPkey) {

    }

    @Override
    public void didBlogRequest_AddPhotoFinished(String blogPkey) {

    }

    @Override
    public void didBlogRequest_checkBlogReplyRight(BlogRequest request, int status, int type, String msg, int coupleNum, ArrayList<PhoneCountryCode> pArray, String phoneAreaCode, String desp, DialogData dialog) {

    }

    @Override
    public void didBlogRequest_getSingleBlog(String blogKey, Blog blog) {

    }

    @Override
    public void didBlogRequest_getBlogReplyInnerList(BlogRequest request, String blogKey, int blogReplyNum, ArrayList<BlogReply> replyDatas, ArrayList<BlogReply> innerReplyDatas, String firstShowTime, boolean isLastPage, boolean canReply) {

    }

    @Override
    public void didBlogRequest_RemoveBlogFinished(String blogPkey, String blogUserPkey) {

    }

    @Override
    public void didBlogRequest_Error(BlogRequest request, int requestType, String errorMessage, int type, int coupleNum, ETConnection.ConnectionErrorType connectionErrorType, int statusCode, ArrayList<PhoneCountryCode> pArray, String phoneAreaCode, String desp, String phone, String param, DialogData dialog, boolean show) {

        // Returns early when GeneralHelper reports a forced re-login for this error.
        if (GeneralHelper.isForceReLogin(context, connectionErrorType, statusCode)) {
            return;
        }
        // request type 7: like blog
        if (requestType == 7) {
            // param holds the post key. If that post is still listed and marked liked, the like is
            // undone and its count lowered by one.
            if (!TextUtils.isEmpty(param)) {
                int position = getPosByBlogPkey(param);
                if (position >= 0) {
                    Blog blogData = mDataset.get(position);
                    if (blogData.isLiked()) {
                        blogData.setLiked(false);
                        blogData.mLikeNum = blogData.mLikeNum - 1;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // A non-empty message of type 1 shows an alert whose confirm opens the plan page;
            // other types show a confirm-only alert with the formatted error.
            if (!errorMessage.trim().isEmpty()) {
                if (type == 1) {
                    final SingolAlertView alert = new SingolAlertView(getActivity());
                    alert.setTitle(R.string.Activity_Msg_Alert_Title);
                    alert.addMessage(errorMessage);
                    alert.addButton(getActivity().getResources().getString(R.string.Confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showVipView();
                                }
                            });
                    alert.show(getActivity());
                } else {
                    AppGlobal.showAlertConfirmOnly(context,
                            AppGlobal.showErrorMeesageWithType(context, errorMessage, connectionErrorType, this, request, requestType, statusCode), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                }
            } else {
                // no message: go straight to the plan page
                showVipView();
            }
        }
    }

    @Override
    public void didReportUserRequest_AddFinished(String msg) {
        // With no message, or once detached, no alert is shown and the screen finishes if still attached.
        if (msg == null || msg.isEmpty() || !isAdded()) {
            checkReportBlogFinish();
        } else {
            // The alert's confirm button runs the same finishing check.
            new SingolAlertView(getActivity())
                    .setTitle(R.string.Activity_Msg_Alert_Title)
                    .addMessage(msg)
                    .addButton(R.string.Confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkReportBlogFinish();
                        }
                    })
                    .show(getActivity());

        }

    }

    /**
     * Acts only on a single member's listing while attached: it returns RESULT_OK with
     * RemovedBlogUserPkey set to targetMemberKey, then finishes the host.
     */
    public void checkReportBlogFinish() {
        if (listType == 3 && getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("RemovedBlogUserPkey", targetMemberKey);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void didReportUserRequest_RemoveFinished(String msg) {
    }

    @Override
    public void didReportUserRequest_Error(ReportUserRequest request, int requestType, String errorMessage, ETConnection.ConnectionErrorType connectionErrorType, int statusCode) {
        if (GeneralHelper.isForceReLogin(getActivity(), connectionErrorType, statusCode)) {
            return;
        }
        // Report errors get a confirm-only alert with no follow-up action.
        AppGlobal.showAlertConfirmOnly(getActivity(), AppGlobal.showErrorMeesageWithType(getActivity(), errorMessage, connectionErrorType, this, request, requestType, statusCode), null);
    }
    
}
