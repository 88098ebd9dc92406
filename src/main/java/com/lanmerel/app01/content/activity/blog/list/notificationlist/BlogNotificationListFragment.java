/*
 * Shows the blog notification list, backed by a shared DataLoader entry under mDataKey.
 * willBeDisplayed registers the fragment as a DataLoader delegate and either requests the first
 * page or shows cached data. didDataLoadFininsh then calls showNotificationData, which copies the
 * entry's listing into mDataset, the same list object the adapter renders. Scrolling to the end
 * appends a null placeholder that the adapter draws as a spinner, and then requests the next page.
 * Unread notices are batched by type and sent through NoticeRequest. Each completion schedules a
 * badge reload, and repeated completions within two seconds share one reload. willBeHidden
 * unregisters the delegate and marks every loaded row as read locally.
 */
package com.lanmerel.app01.content.activity.blog.list.notificationlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.blog.list.blogreply.inner.BlogReplyInnerListActivity;
import com.lanmerel.app01.content.activity.blog.list.blogreply.outer.BlogReplyListActivity;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;
import com.lanmerel.app01.request.Notice;
import com.lanmerel.app01.request.NoticeRequest;

import java.util.ArrayList;
import java.util.List;

public class BlogNotificationListFragment extends BaseFragment implements DataLoader.DataLoaderDelegate, NoticeRequest.Delegate {

    private Context context;
    private View view;
    private RecyclerView recyclerView;
    private BlogNotificationListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout emptyView;
    /**
     * Shared by reference with the adapter, so it must only be changed in place (clear, add,
     * remove), never reassigned.
     */
    private ArrayList<Notice> mDataset = new ArrayList<>();
    private RecyclerViewScrollListener mRecyclerViewScrollListener;
    private NoticeRequest noticeRequest;

    /**
     * Set only at the end of onCreateView; willBeDisplayed retries until it is true.
     */
    private boolean mIsViewLoaded = false;
    private String mDataKey = "kType_BlogListing_Notice";
    /**
     * Assigned in willBeDisplayed and showNotificationData; onLoadMore reads it, so it must not
     * run before the fragment has been displayed once.
     */
    private DataObject mDataDict;
    /**
     * Debounce flag for reloadBadge; it is true while a delayed badge reload is pending.
     */
    private boolean isWaitingReadRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_blog_notification_list, container, false);

        // Order matters: the views must be found before initView uses them, and initVar must set
        // context before initView builds the adapter with it.
        findViewById();
        initVar();
        initView();

        // to avoid willBeDisplay trigger time too fast.
        mIsViewLoaded = true;
        return view;
    }

    private void findViewById() {
        swipeRefreshLayout = view.findViewById(R.id.sl);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
    }

    private void initVar() {
        context = getActivity();

        noticeRequest = new NoticeRequest(context);
        noticeRequest.mDelegate = this;

    }


    private void initView() {
        //Init Adapter
        adapter = new BlogNotificationListAdapter(context, mDataset);
        adapter.setOnItemClickListener(new BlogNotificationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the adapter's layout position and indexes mDataset
                // directly. The notice type then decides the target: a reply list, an inner reply
                // thread, or a member profile.
                Notice notice = mDataset.get(position);

                if (notice.mType.equalsIgnoreCase("blogReply")) {
                    // 展開 Reply list
                    if (notice.mBlogPkey != null) {
                        Intent intent = new Intent(context, BlogReplyListActivity.class);
                        intent.putExtra("blogPkey", notice.mBlogPkey);
                        intent.putExtra("targetMemberKey", notice.mRandomKey);

                        intent.putExtra("comeFrom", "blogNotice");
                        startActivity(intent);
                    }
                }
                else if (notice.mType.equalsIgnoreCase("blogInnerReply")) {
                    // 展開對話
                    if (notice.mBlogReplyPkey != null) {
                        Intent intent = new Intent(context, BlogReplyInnerListActivity.class);
                        intent.putExtra("blogReplyPkey", notice.mBlogReplyPkey);
                        intent.putExtra("comeFrom", "blogNotice");
                        startActivity(intent);
                    }
                }
                else {
                    // A notice from the logged-in member itself, matched by random key, opens no
                    // profile.
                    if (notice.mRandomKey != null && !AppGlobal.mMember().mRandomKey.equals(notice.mRandomKey)) {
                        // for profile data use
                        MemberProfileActivity.setTempMemberData(notice);

                        Intent intent = new Intent(context, MemberProfileActivity.class);
                        intent.putExtra("randomKey", notice.mRandomKey);
                        intent.putExtra("userKey", notice.mUserPKey);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        mRecyclerViewScrollListener = new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onLoadMore(int currentPage, String firstShowTime) {
                // Skips the load while a request for this key is already in flight, which prevents
                // duplicate page requests and duplicate spinner rows.
                if (mDataDict.mIsRequesting) {
                    return;
                }

                // A null entry is the adapter's spinner row; showNotificationData later rebuilds
                // the list without it.
                mDataset.add(null);
                adapter.notifyItemInserted(mDataset.size() - 1);

                DataLoader.SharedLoader(getContext()).requestNoticeMemberListingWithKey(mDataKey);
            }

            @Override
            public void onPreloadLoadMore(int topTypeStart, int topTypeEnd, int bottomTypeStart, int bottomTypeEnd) {

                // cancel previous preload first
                PicassoHelper.cancelPreloadImage(getContext());

                // Each range is walked by index; indices outside the list and null placeholders
                // are skipped, and only rows with a photo are preloaded.
                if (mDataset == null) {
                    return;
                }

                // top range
                for (int i = topTypeStart; i <= topTypeEnd; i++) {
                    if (i < mDataset.size()) {
                        if (mDataset.get(i)==null){
                            continue;
                        }
                        Notice data = mDataset.get(i);
                        if (data != null && data.mPhoto != null) {
                            String imgUrl = AppGlobal.getPhotoUrl(data.mPhoto);
                            if (getContext() != null) {
                                PicassoHelper.preloadImage(getContext(), imgUrl);
                            }
                        }
                    }
                }

                // bottom range
                for (int i = bottomTypeStart; i <= bottomTypeEnd; i++) {
                    if (i >= 0 && i < mDataset.size()) {
                        if (mDataset.get(i)==null){
                            continue;
                        }
                        Notice data = mDataset.get(i);
                        if (data != null && data.mPhoto != null) {
                            String imgUrl = AppGlobal.getPhotoUrl(data.mPhoto);
                            if (getContext() != null) {
                                PicassoHelper.preloadImage(getContext(), imgUrl);
                            }
                        }
                    }
                }
            }

        };

        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);

        //Init LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        // Add RecyclerView
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        //Set refresh setting
        swipeRefreshLayout = view.findViewById(R.id.sl);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        //Refresh on drag down gesture
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When a refresh is not allowed, the spinner is stopped at once; otherwise it
                // keeps spinning until showNotificationData stops it.
                if (DataLoader.SharedLoader(getContext()).canRefresh(mDataKey)) {
                    // keep old data for error use
                    DataLoader.SharedLoader(getContext()).keepOldDataForErrorUse(mDataKey);

                    refresh();
                }
                else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void willBeDisplayed() {
        // to avoid willBeDisplay trigger too fast -- view not init
        if (!mIsViewLoaded) {
            // Polls every 100 ms on this thread's looper until onCreateView has finished, so the
            // views and mIsViewLoaded are ready.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    willBeDisplayed();
                }
            }, 100);
            return;
        }

        super.willBeDisplayed();

        // Registered before any request is made, so the finish callback for this key reaches this
        // fragment.
        DataLoader.SharedLoader(getContext()).addDelegate(this);

        DataLoader.SharedLoader(getContext()).checkAndClearExpriedData(mDataKey);

        mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
        mDataDict.mIsUsing = true;

        // Three cases: a request already in flight only shows the spinner and waits for its
        // callback; nothing loaded and not the last page shows the spinner and starts a request;
        // anything else shows the cached data at once.
        if (mDataDict.mIsRequesting) {
            view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        } else {
            if (!mDataDict.mIsLoaded && !mDataDict.mIsLastPage) {
                view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                DataLoader.SharedLoader(getContext()).requestNoticeMemberListingWithKey(mDataKey);
            } else {
                view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
                showNotificationData();
            }
        }
    }

    @Override
    public void willBeHidden() {
        super.willBeHidden();

        // After this, DataLoader callbacks no longer reach this fragment until it is displayed
        // again.
        DataLoader.SharedLoader(getContext()).removeDelegate(this);

        if (mDataset != null) {
            // This changes only the local flags, so that on the next display the rows draw with
            // the read background and updateNoticeReadFlag skips them.
            for (Notice notice : mDataset) {
                if (notice == null) {
                    continue;
                }
                notice.mIsRead = true; // to make sure UI will show as read already
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void refresh() {
        // Clearing first makes the request start again from the first page instead of appending.
        DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
        DataLoader.SharedLoader(getContext()).requestNoticeMemberListingWithKey(mDataKey);
    }

    @Override
    public void goToTop() {
        // With no arguments, or with a negative index, nothing scrolls.
        if (getArguments() != null) {
            int index = getArguments().getInt("index", 0);

            if (index < 0) {
                // negative index: skip
            } else {
                if (recyclerView != null) {

                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    private void dismissLoadMoreProgressBar() {
        if (mDataset != null && adapter != null) {
            if (mDataset.size() > 0) {
                // Only a trailing null placeholder is removed. After the removal, size() equals
                // the old last index: a list of 21 with null at index 20 shrinks to 20, and
                // position 20 is reported as removed.
                if (mDataset.get(mDataset.size() - 1) == null) {
                    mDataset.remove(mDataset.size() - 1);
                    adapter.notifyItemRemoved(mDataset.size());
                }
            }
        }
    }

    public void showNotificationData() {

        // if fragment not yet added
        if (!isAdded()) {
            // Retries every 100 ms until the fragment is attached, because the steps below need
            // getContext and the views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotificationData();
                }
            }, 100);
            return;
        }
        mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);

        // Copies paging state into the scroll listener so it knows the time key for the next page
        // and whether to stop loading more.
        mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
        mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;

        // The list is refilled in place so the adapter keeps seeing the same list object.
        mDataset.clear();
        mDataset.addAll(mDataDict.mListingData);

        addHeaderData();

        // Scrolls back to the top only when the data holds the first page, so appended pages keep
        // the current scroll position.
        if (mDataDict.mCurrentPage == 1) {
            // reset scroll offset on first page
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(0, 0);

        }

        dismissLoadMoreProgressBar();

        // Runs after the rebuild so that newly arrived unread rows are reported to the server.
        updateNoticeReadFlag();

        // The whole list was replaced, so a full change notification is needed rather than
        // item-level ones.
        adapter.notifyDataSetChanged();

        if (mRecyclerViewScrollListener != null) {
            mRecyclerViewScrollListener.setLoaded();
        }

        //Data has been loaded
        swipeRefreshLayout.setRefreshing(false); // refresh progress
        view.findViewById(R.id.progress_layout).setVisibility(View.GONE); // first loading progress
        // With no rows, the empty view replaces the list; with rows, the list shows and the empty
        // view hides.
        showEmptyView(mDataset.size() == 0);

    }


    private void addDummyData() {
        for (int i=1; i<30; i++) {
            boolean isRead = i > 10 ? true : false;
            mDataset.add(new Notice("" + i, "Description " + i, "", "" + i, "User " + i, "female", "25", "https://images.example/file/MemberImages/Profile/sample_s2.jpg", isRead, false));
        }


    }

    private void addHeaderData() {
    }

    public void updateNoticeReadFlag()  {

        // update unread flag
        if (mDataset != null && mDataset.size() > 0) {

            List<String> blogLikeUnreadData = new ArrayList<>();
            List<String> blogReplyUnreadData = new ArrayList<>();
            List<String> blogInnerReplyUnreadData = new ArrayList<>();

            // Placeholders, rows already read and rows already reported are skipped. Every other
            // row is marked as sent at the end of the loop, even when its type matches none of the
            // three branches or its key is null, so it is never considered again.
            for (Notice notice : mDataset) {

                if (notice == null) {
                    continue;
                }

                if (notice.mIsRead) {
                    continue;
                }

                if (notice.mIsUnreadRecordSent) {
                    continue;
                }

                Log.e("HarperTest", "notice.mType:" + notice.mType);
                if (notice.mType.equalsIgnoreCase("blogReply")) {
                    if (notice.mBlogPkey != null) {
                        // The branch requires mBlogPkey, but the payload carries the notice's own
                        // mPkey.
                        String item = "{'pkey':'" + notice.mPkey + "'}";
                        blogReplyUnreadData.add(item);
                    }
                }
                else if (notice.mType.equalsIgnoreCase("blogInnerReply")) {
                    if (notice.mBlogReplyPkey != null) {
                        String item = "{'pkey':'" + notice.mPkey + "'}";
                        blogInnerReplyUnreadData.add(item);
                    }
                }
                else if (notice.mType.equalsIgnoreCase("blogLike")) {
                    if (notice.mUserPKey != null) {
                        String item = "{'pkey':'" + notice.mPkey + "'}";
                        blogLikeUnreadData.add(item);
                    }
                }

                notice.mIsUnreadRecordSent = true;
            }

            // Each type list becomes a JSON-like array with single quotes, so pkeys 5 and 7 give
            // [{'pkey':'5'},{'pkey':'7'}]. At most one request per type is sent per call.
            if (blogLikeUnreadData.size() > 0) {
                String data = "[" + TextUtils.join(",", blogLikeUnreadData) + "]";
                noticeRequest.updateBlogLikeReadFlag(data);
            }

            if (blogReplyUnreadData.size() > 0) {
                String data = "[" + TextUtils.join(",", blogReplyUnreadData) + "]";
                noticeRequest.updateBlogReplyReadFlag(data);
            }

            if (blogInnerReplyUnreadData.size() > 0) {
                String data = "[" + TextUtils.join(",", blogInnerReplyUnreadData) + "]";
                noticeRequest.updateBlogInnerReplyReadFlag(data);
            }

        }
    }

    private void showEmptyView(boolean shouldShowEmptyView) {
        if (shouldShowEmptyView) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void didDataLoadFininsh(String dataKey) {
        // The DataLoader delegate receives callbacks for every key, so other keys are ignored.
        if (!dataKey.equalsIgnoreCase(mDataKey)) {
            return;
        }

        showNotificationData();

        if (mRecyclerViewScrollListener != null) {
            // After a load, images for positions 13 through 13 + preloadImageSize are preloaded;
            // the bottom range 0 to 0 covers only the first row.
            mRecyclerViewScrollListener.onPreloadLoadMore(13, 13 + RecyclerViewScrollListener.preloadImageSize, 0, 0);
        }

    }

    @Override
    public void didDataLoadFail(String dataKey) {

    }

    @Override
    public void didDataLoadRefresh(String dataKey) {

        // The isAdded check comes first because the code below relies on getActivity.
        if (!isAdded()) {
            return;
        }

        if (!dataKey.equalsIgnoreCase(mDataKey)) {
            return;
        }

        // The progress view is shown on the UI thread because this callback may arrive on another
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

            }
        });

        refresh();
    }

    @Override
    public void didNoticeRequest_Error(NoticeRequest request, int task, String message, ETConnection.ConnectionErrorType error, int errorCode) {

    }

    @Override
    public void didNoticeRequest_GetListFinished(NoticeRequest request, ArrayList<Notice> data, String firstShowTime, boolean isLastPage) {

    }

    @Override
    public void didNoticeRequest_UpdateBlogLikeUnreadFinished(String error) {
        // Each of the three read-flag updates ends here, and reloadBadge merges them.
        reloadBadge();
    }

    @Override
    public void didNoticeRequest_UpdateBlogReplyUnreadFinished(String error) {
        reloadBadge();
    }

    @Override
    public void didNoticeRequest_UpdateBlogInnerReplyUnreadFinished(String error) {
        reloadBadge();
    }

    /**
     * The first completion schedules one badge reload 2000 ms later, and completions during that
     * wait return early. For example, three read-flag updates that finish within two seconds of
     * the first cause a single reload.
     */
    public void reloadBadge() {

        // since every request will reload badge , add delay to try merge
        if (isWaitingReadRequest) {
            // already wait
            return;
        }

        isWaitingReadRequest = true;

        Handler handler = new Handler();
        handler. postDelayed(new Runnable() {
            @Override
            public void run() {
                BadgeReloadHelper.SharedHelper(getContext()).setReloadNow();
                isWaitingReadRequest = false;
            }
        }, 2000);
    }
}
