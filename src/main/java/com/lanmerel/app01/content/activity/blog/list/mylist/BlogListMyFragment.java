/*
 * Shows a paged, pull-to-refresh blog list backed by the shared DataLoader cache under mDataKey,
 * with pages fetched by requestBlogMemberListingWithKey. Loading starts in willBeDisplayed, which
 * onCreateView calls itself when auto-load is set. It registers the fragment as a loader delegate
 * and either shows the cached rows or requests a page. Each finished load arrives in
 * didDataLoadFininsh and showBlogData copies it into mDataset. Like and remove clicks go through
 * BlogRequest, whose results and errors come back through the BlogRequest.Delegate callbacks, and
 * reply clicks open BlogReplyListActivity for a result.
 */
package com.lanmerel.app01.content.activity.blog.list.mylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.blog.list.BlogListAdapter;
import com.lanmerel.app01.content.activity.blog.list.blogreply.outer.BlogReplyListActivity;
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

import java.util.ArrayList;

public class BlogListMyFragment extends BaseFragment implements DataLoader.DataLoaderDelegate, BlogListAdapter.OnItemClickListener,
        BlogRequest.Delegate {
    private View view;
    /**
     * Request code for BlogReplyListActivity; onActivityResult matches it to refresh rows when
     * that screen returns.
     */
    private static final int RequestCode_BlogReplyList = 2;
    private RecyclerView recyclerView;
    private BlogListAdapter adapter;
    /**
     * Rows shown by the adapter; a null entry at the end marks the load-more progress row added by
     * onLoadMore.
     */
    private ArrayList<Blog> mDataset = new ArrayList<>();
    private RecyclerViewScrollListener mRecyclerViewScrollListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    // set once the view has been created
    private boolean mIsViewLoaded = false;
    private static final String KEY_IS_AUTO_LOAD_DATA = "isAutoLoadData";
    /**
     * Read back from the fragment arguments in initVar; when true, onCreateView starts loading
     * without waiting for a willBeDisplayed call from outside.
     */
    private boolean isAutoLoadData = false;
    /**
     * Loader entry for mDataKey, fetched again in willBeDisplayed and showBlogData; onLoadMore
     * reads its mIsRequesting flag to avoid a second concurrent page request.
     */
    private DataObject mDataDict;
    // data key used for request
    private String mDataKey = "kType_BlogListing_MySelf";
    private BlogRequest blogRequest;
    private LinearLayout emptyView;

    /**
     * Stores the auto-load flag in the arguments Bundle so it survives fragment recreation;
     * initVar reads it back under the same key.
     */
    public static BlogListMyFragment newInstance(boolean isAutoLoadData) {
        BlogListMyFragment frg = new BlogListMyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_AUTO_LOAD_DATA, isAutoLoadData);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: views are found before initVar and initView use recyclerView,
        // swipeRefreshLayout and emptyView, and context is set in initVar before initView builds
        // the adapter with it. mIsViewLoaded is set before willBeDisplayed so that call loads at
        // once instead of polling.
        view = inflater.inflate(R.layout.fragment_blog_list_my, container, false);
        findViewById();
        initVar();
        initView();
        mIsViewLoaded = true;
        if (isAutoLoadData) {
            willBeDisplayed();
        }
        return view;
    }

    // reload the own blog list when it has been flagged for reload
    @Override
    public void onResume() {
        super.onResume();
        // The global flag is cleared before the request, so each time it is set it triggers one
        // reload. The cached entry is cleared first, so the request starts from an empty listing.
        if (AppGlobal.isForceReloadOwnBlog) {
            AppGlobal.isForceReloadOwnBlog = false;
            view.findViewById(R.id.progress_layout).setVisibility(android.view.View.VISIBLE);
            DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
            DataLoader.SharedLoader(getContext()).requestBlogMemberListingWithKey(mDataKey);
        }
    }

    private void findViewById() {
        swipeRefreshLayout = view.findViewById(R.id.sl);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
    }

    private void initVar() {
        // The hosting Activity doubles as the context for the adapter, BlogRequest and dialogs,
        // and onRemoveClicked later casts it back to Activity.
        context = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            isAutoLoadData = bundle.getBoolean(KEY_IS_AUTO_LOAD_DATA, false);
        }
        blogRequest = new BlogRequest(context);
        blogRequest.mDelegate = this;
    }

    private void initView() {
        adapter = new BlogListAdapter(context, mDataset, 2);
        adapter.setOnItemClickListener(this);
        // Pagination hooks: onLoadMore fetches the next page into the loader entry, and
        // onPreloadLoadMore warms the image cache for rows near the visible range.
        mRecyclerViewScrollListener = new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onLoadMore(int current_page, String firstShowTime) {
                DataObject dataDict = mDataDict;
                // Skips while a page is already in flight, so fast scrolling cannot stack
                // duplicate requests or progress rows.
                if (dataDict.mIsRequesting) return;

                // Add progress item
                mDataset.add(null);
                adapter.notifyItemInserted(mDataset.size() - 1);

                DataLoader.SharedLoader(getContext()).requestBlogMemberListingWithKey(mDataKey);
            }

            @Override
            public void onPreloadLoadMore(int scrollImgStartPos, int scrollImgEndPos, int swipeImgStartPos, int swipeImgEndPos) {
                // Cancels earlier pending preloads, then preloads photo URLs for both inclusive
                // index ranges, skipping indexes past the end of mDataset and null placeholder
                // rows.
                PicassoHelper.cancelPreloadImage(getContext());
                // avoid null point of mDataset
                if (mDataset == null) return;

                for (int i = scrollImgStartPos; i <= scrollImgEndPos; ++i) {
                    if (i < mDataset.size() && mDataset.get(i) != null) {
                        Blog blogData = mDataset.get(i);
                        if (blogData != null) {
                            String imgUrl = AppGlobal.getPhotoUrl(blogData.mPhoto);
                            if (getContext() != null)
                                PicassoHelper.preloadImage(getContext(), imgUrl);
                        }
                    }
                }
                for (int i = swipeImgStartPos; i <= swipeImgEndPos; ++i) {
                    if (i < mDataset.size() && mDataset.get(i) != null) {
                        Blog blogData = mDataset.get(i);
                        if (blogData != null) {
                            String imgUrl = AppGlobal.getPhotoUrl(blogData.mPhoto);
                            if (getContext() != null)
                                PicassoHelper.preloadImage(getContext(), imgUrl);
                        }
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sl);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the loader refuses a refresh, the spinner is stopped at once so it does not
                // spin forever. Otherwise the old data is kept for use on error, and refresh
                // clears the key and requests again.
                if (DataLoader.SharedLoader(getContext()).canRefresh(mDataKey)) {
                    DataLoader.SharedLoader(getContext()).keepOldDataForErrorUse(mDataKey);
                    refresh();
                } else swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void willBeDisplayed() {
        // Called before onCreateView has finished, this reschedules itself every 100 ms on the
        // calling thread's Looper until mIsViewLoaded becomes true.
        if (mIsViewLoaded == false) {
            // wait until view loaded
            final Handler handler = new Handler();
            int delaySecond = 100;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    willBeDisplayed();
                }
            }, delaySecond);
        } else {
            super.willBeDisplayed();
            // Registers for loader callbacks; willBeHidden removes the registration, so load
            // results that finish while hidden are not delivered here.
            DataLoader.SharedLoader(getContext()).addDelegate(this);

            DataLoader.SharedLoader(getContext()).checkAndClearExpriedData(mDataKey);
            mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
            // Three cases follow. When a request is already in flight, only the spinner shows and
            // didDataLoadFininsh will display the rows. When data is loaded or the last page is
            // reached, the cached rows are shown with no request. Otherwise the spinner shows and
            // the first page is requested.
            mDataDict.mIsUsing = true;

            if (mDataDict.mIsRequesting) {
                view.findViewById(R.id.progress_layout).setVisibility(android.view.View.VISIBLE);
            } else if (mDataDict.mIsLoaded || mDataDict.mIsLastPage) {
                view.findViewById(R.id.progress_layout).setVisibility(android.view.View.GONE);
                showBlogData();
            } else {
                view.findViewById(R.id.progress_layout).setVisibility(android.view.View.VISIBLE);
                DataLoader.SharedLoader(getContext()).requestBlogMemberListingWithKey(mDataKey);
            }
        }
    }

    @Override
    public void willBeHidden() {
        super.willBeHidden();
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    @Override
    public void refresh() {
        // The entry is cleared before the request, so the listing restarts at its first page;
        // showBlogData then scrolls to the top when mCurrentPage is 1.
        DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
        DataLoader.SharedLoader(getContext()).requestBlogMemberListingWithKey(mDataKey);
    }


    @Override
    public void goToTop() {
        // Reads "index" from the arguments, where newInstance never stores it, so it defaults to 0
        // and the list scrolls to the top. Only a stored negative index skips the scroll.
        Bundle bundle = getArguments();
        if (null != bundle) {
            int index = bundle.getInt("index", 0);
            if (index >= 0 && recyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }


    private void dismissLoadMoreProgressBar() {
        // Removes only a trailing null placeholder. For example, with 11 rows where row 10 is
        // null, the null is removed, size becomes 10, and notifyItemRemoved(10) reports the old
        // last position.
        if (mDataset != null && adapter != null && mDataset.size() > 0 && mDataset.get(mDataset.size() - 1) == null) {
            mDataset.remove(mDataset.size() - 1);
            adapter.notifyItemRemoved(mDataset.size());
        }
    }

    // show the blog data currently held by the loader
    public void showBlogData() {
        // When the fragment is not attached yet, this retries every 100 ms instead of touching
        // views or resources; the call that found it detached returns without changes.
        if (!isAdded()) {
            final Handler handler = new Handler();
            int delaySecond = 100;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBlogData();
                }
            }, delaySecond);
            return;
        }
        // update mDataDict
        mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
        // Passes the paging cursor and the last-page state to the scroll listener, so its next
        // onLoadMore continues from this entry or stops at the end.
        mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
        mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;

        // mDataset is rebuilt from the loader's complete listing rather than appended to, so each
        // finished page replaces the whole row set, placeholder included.
        mDataset.clear();
        mDataset.addAll(mDataDict.mListingData);
        if (mDataDict.mCurrentPage == 1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        dismissLoadMoreProgressBar();
        adapter.setmDataset(mDataset);
        adapter.notifyDataSetChanged();
        if (mRecyclerViewScrollListener != null) {
            // Tells the scroll listener that the pending load has ended, so it can trigger
            // onLoadMore again on later scrolls.
            mRecyclerViewScrollListener.setLoaded();
        }
        swipeRefreshLayout.setRefreshing(false);


        view.findViewById(R.id.progress_layout).setVisibility(android.view.View.GONE);

        // Both the cached and the freshly loaded paths end here, so an empty listing swaps the
        // list for the empty view and a non-empty one swaps it back.
        showEmptyView(mDataset.size() == 0);
    }

    public void showEmptyView(boolean isShow){
        if(isShow){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private int getPosByBlogPkey(String blogPkey){
        // Returns -1 when no blog has the key; the first match wins and null rows are skipped.
        int pos = -1;
        for(int i = 0; i < mDataset.size(); i++){
            if(mDataset.get(i) != null && mDataset.get(i).mPkey.equals(blogPkey)){
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void showVipView(){
        // Opens the payment plan screen tagged as coming from a blog like; when the A/B setting
        // equals "B", ignoring case, the custom top and bottom transition is applied.
        Intent intent = new Intent(getContext(), PaymentPlanActivity.class);
        intent.putExtra("comeFrom", "likeBlog");
        getContext().startActivity(intent);
        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
            Activity activity_  = (Activity)getContext();
            if ( activity_ != null ){
                activity_.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
            }
        }
    }

    @Override
    public void onLikeClicked(View view, int position) {
        // Sends the like request for this row's key. A failure comes back through
        // didBlogRequest_Error with errorAction 7, which undoes any liked state on the row.
        Blog blog = mDataset.get(position);
        blogRequest.likeBlog(blog.mPkey);
    }

    @Override
    public void onProfilePicClicked(View view, int position) {

    }

    @Override
    public void onReplyClicked(View view, int position) {
        Blog blog = mDataset.get(position);
        // The Blog object is handed over through a static setter, with its key and random key also
        // passed as extras; onActivityResult later clears that static store.
        BlogReplyListActivity.setBlog(blog);
        Intent intent = new Intent(context, BlogReplyListActivity.class);
        intent.putExtra("blogPkey", blog.mPkey);
        intent.putExtra("targetMemberKey", blog.mRandomKey);
        intent.putExtra("comeFrom", "blogListMy");
        startActivityForResult(intent, RequestCode_BlogReplyList);
    }

    @Override
    public void onMoreClicked(View view, int position) {

    }

    @Override
    public void onRemoveClicked(View view, int position, Blog removeBlog) {
        SingolAlertView alertView = new SingolAlertView(context);
        alertView.setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title));
        alertView.addMessage(getResources().getString(R.string.blog_list_my_remove_msg));
        alertView.addButton(getResources().getString(R.string.Cancel), null);
        // Only Confirm sends the removal; Cancel has no listener and just closes the dialog. The
        // result arrives in didBlogRequest_RemoveBlogFinished, which drops the row by key.
        alertView.addButton(getResources().getString(R.string.Confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(removeBlog != null)
                    blogRequest.removeBlog(removeBlog.mPkey);
            }
        });
        alertView.show((Activity)context);
    }

    @Override
    public void onMoreActionClicked(View view, int position) {

    }

    // notify data load from server done
    @Override
    public void didDataLoadFininsh(String dataKey) {
        // The loader delegate serves several listings, so results for any other key are ignored.
        if (!dataKey.equalsIgnoreCase(mDataKey)) return;

        showBlogData();
        if (mRecyclerViewScrollListener != null) {
            // Once the rows are bound, images are preloaded for rows 13 through preloadImageSize +
            // 13, inclusive. For example, a size of 10 gives rows 13 to 23. The swipe range 0 to 0
            // covers row 0 alone.
            int swipeImgEndPos = RecyclerViewScrollListener.preloadImageSize + 13;
            mRecyclerViewScrollListener.onPreloadLoadMore(13, swipeImgEndPos, 0, 0);
        }
    }

    // clear data and reload it
    @Override
    public void didDataLoadRefresh(String dataKey) {
        // Ignored while detached, because getActivity would return null. The spinner change is
        // posted to the UI thread because this callback may come from another thread.
        if (!isAdded())
            return;
        if (!dataKey.equalsIgnoreCase(mDataKey)) return;
        // reset UI
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.progress_layout).setVisibility(android.view.View.VISIBLE);
            }
        });
        refresh();
    }

    // data load fail from server
    @Override
    public void didDataLoadFail(String dataKey) {

    }


    @Override
    public void didBlogRequest_AddBlogFinished(String message) {

    }

    @Override
    public void didBlogRequest_GetLatestBlogFinished(Blog blog) {

    }

    @Override
    public void didBlogRequest_GetListFinished(BlogRequest request, ArrayList<Blog> blogDatas, String firstShowTime, boolean isLastPage, String group) {

    }

    @Override
    public void didBlogRequest_RemoveBlogFinished(String message, String blogPkey) {
        // remove and update UI
        int pos = getPosByBlogPkey(blogPkey);
        adapter.removeItem(pos);
        // clear the cached own blog list
        DataLoader.SharedLoader(context).clearDataWithKey("kType_BlogListing_MySelf");
        // Once the last row is gone, the empty view replaces the list, just as showBlogData does
        // for an empty listing.
        if(mDataset.size() == 0){
            showEmptyView(true);
        }
    }

    @Override
    public void didBlogRequest_checkBlogReplyRight(BlogRequest request, int error, int redirectAction, String message, int defaultMemberPlanPkey, ArrayList<PhoneCountryCode> phoneCountryCodeArrayList, String userCountry, String secsRemainingDuringSendSMS, DialogData dialogData) {

    }

    @Override
    public void didBlogRequest_getBlogReplyInnerList(BlogRequest request, String group, int totalBlogReply, ArrayList<BlogReply> innerReply, ArrayList<BlogReply> unlockedReplys, String firstShowTime, boolean isLastPage, boolean canReplyMore) {

    }

    @Override
    public void didBlogRequest_getSingleBlog(String group, Blog blogData) {

    }

    @Override
    public void didBlogRequest_AddBlogReply(String firstShowTime) {

    }

    @Override
    public void didBlogRequest_AddBlogInnerReply(String blogPkey) {

    }

    @Override
    public void didBlogRequest_GetBlogReplyList(BlogRequest request, String blogPkey, int totalBlogReply, ArrayList<BlogReply> blogReplys, String firstShowTime, boolean isLastPage, boolean canReplyMore) {

    }

    @Override
    public void didBlogRequest_LikeBlogFinished(String blogPkey) {

    }

    @Override
    public void didBlogRequest_AddPhotoFinished(String error) {

    }

    @Override
    public void didBlogRequest_Error(BlogRequest request, int errorAction, String message,
                                     int redirectActionType, int showPopUpType,
                                     ETConnection.ConnectionErrorType errorType, int httpCode,
                                     ArrayList<PhoneCountryCode> phoneCountryCodeArrayList,
                                     String userCountry, String desc, String smsProvider,
                                     String blogPkey, DialogData dialogData, boolean showHaveCodeBtn) {
        // Nothing is shown when GeneralHelper reports that the error needs a forced re-login.
        if (!GeneralHelper.isForceReLogin(context, errorType, httpCode)) {
            switch (errorAction) {
                case 7:
                    // update UI (turn off liked)
                    int pos = getPosByBlogPkey(blogPkey);
                    Blog tmpBlog = pos >= 0 ? mDataset.get(pos) : null;
                    if(tmpBlog != null && tmpBlog.isLiked()){
                        tmpBlog.setLiked(false);
                        tmpBlog.mLikeNum--;
                        adapter.notifyDataSetChanged();
                    }
                    // A non-blank message with redirectActionType 1 shows an alert whose Confirm
                    // opens the payment plan. Any other redirect type shows the generic error
                    // alert. A blank message opens the payment plan directly.
                    if (!message.trim().isEmpty()){
                        if ( redirectActionType == 1 ){
                            SingolAlertView alertView = new SingolAlertView(getActivity());
                            alertView.setTitle(R.string.Activity_Msg_Alert_Title);
                            alertView.addMessage(message);
                            alertView.addButton(getActivity().getResources().getString(R.string.Confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showVipView();
                                }
                            });
                            alertView.show(getActivity());
                        }else{
                            AppGlobal.showAlertConfirmOnly(context, AppGlobal.showErrorMeesageWithType(context, message, errorType, this, request, errorAction, httpCode), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                        }
                    }else{
                        showVipView();
                    }
                    break;
                default:
                    // Every other errorAction only shows the formatted error in an alert whose
                    // Confirm does nothing beyond closing it.
                    AppGlobal.showAlertConfirmOnly(context, AppGlobal.showErrorMeesageWithType(context, message, errorType, this, request, errorAction, httpCode), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the reply screen returns RESULT_OK, all rows are redrawn and the Blog objects it
        // holds statically are released.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == RequestCode_BlogReplyList) {
                adapter.notifyDataSetChanged();
                BlogReplyListActivity.clearAllBlog();
            } else if(requestCode == RequestCode_BlogReplyList) {
                String blogPkey = data.getExtras().getString("blogPkey", null);
                String isLiked = data.getExtras().getString("isLiked", "0");
                int likeNum = data.getExtras().getInt("likeNum", 0);
                String replyNum = data.getExtras().getString("replyNum", "");
                if(blogPkey == null)
                    return;
                for(Blog blog : mDataset){
                    if(blog.mPkey.equalsIgnoreCase(blogPkey)){
                        blog.mUserLiked = isLiked;
                        blog.mLikeNum = likeNum;
                        blog.mReplyNum = replyNum;
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
