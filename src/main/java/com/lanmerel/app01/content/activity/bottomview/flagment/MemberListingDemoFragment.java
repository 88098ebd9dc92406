/*
 * Shows a scrolling list of members from the shared DataLoader under a single data key, with
 * pull-to-refresh, paged loading and photo preloading. willBeDisplayed registers the fragment as a
 * loader delegate and either shows stored data or starts a request. When the loader finishes, it
 * calls didDataLoadFininsh, which rebuilds the list through showMemberData. A null entry at the
 * end of mDataset marks a pending page load and is removed once data arrives. Push messages
 * carrying a chat-notification key trigger a full refresh, and tapping a row opens the chat detail
 * screen for that member.
 */
package com.lanmerel.app01.content.activity.bottomview.flagment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.activity.chat.ChatMemberAdapter;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.fcm.MyFcmListenerService;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;
import com.lanmerel.app01.request.Member;

import java.util.ArrayList;

public class MemberListingDemoFragment extends BaseFragment implements DataLoader.DataLoaderDelegate {

    private View view;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Never reassigned; showMemberData clears and refills this same list, and it is the list
     * handed to the adapter when the adapter is created.
     */
    private ArrayList<Member> mDataset = new ArrayList<>();
    private RecyclerViewScrollListener  mRecyclerViewScrollListener;
    private ChatMemberAdapter           mChatMemberAdapter;
    /**
     * Set in showMemberData and read by the adapter delegate's setEmptyViewContent.
     */
    private String              emptyMsg = "";
    /**
     * Null until willBeDisplayed or showMemberData assigns it, yet onLoadMore and the push
     * listener read it directly.
     */
    private DataObject mDataDict;
    /**
     * willBeDisplayed keeps polling until this is true, so the views built in initChatList exist
     * before any data is shown.
     */
    private boolean mIsViewLoaded = false;
    /**
     * Every loader call in this fragment uses this key, and nothing shown changes it.
     */
    private String  mDataKey = "kType_ChatListing_AllMember";
    private GCMListener gcmListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * The "type" argument is later read in showMemberData and passed to the adapter, defaulting to
     * "3".
     */
    public static MemberListingDemoFragment newInstance(String type) {
        MemberListingDemoFragment fragment = new MemberListingDemoFragment();
        Bundle args    = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.base_fragment_listingdemo, container, false);
        initChatList(view);
        mIsViewLoaded = true;
        return view;
    }

    private void initChatList(View view) {

        // The progress overlay stays visible until showMemberData hides it.
        view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mRecyclerViewScrollListener = new RecyclerViewScrollListener(getContext()){
            @Override
            public void onLoadMore(final int currentPage, String firstShowTime) {

                // Skipping while a request is in flight prevents duplicate page requests and a
                // second null placeholder.
                if (mDataDict.mIsRequesting == true) {
                    return;
                }

                // The null entry is the load-more row; dismissLoadMoreProgressBar removes it once
                // the next page is shown.
                mDataset.add(null);
                mChatMemberAdapter.notifyItemInserted(mDataset.size() - 1);
                DataLoader.SharedLoader(getContext()).requestChatListing(mDataKey);
            }
            @Override
            public void onPreloadLoadMore(int topStart, int topEnd, int bottomStart, int bottomEnd) {

                // Earlier preloads are cancelled so that only the current top and bottom windows
                // are fetched.
                PicassoHelper.cancelPreloadImage(getContext());
                if (mDataset == null) {
                    return;
                }
                String url;
                // Both ranges are inclusive. Indices past the end of the list and the null
                // placeholder are skipped.
                for (int i = topStart; i <= topEnd; i++) {
                    if (i < mDataset.size() && mDataset.get(i) != null) {
                        url = AppGlobal.getPhotoUrl(mDataset.get(i).mPhoto);
                        if (getContext() != null) {
                            PicassoHelper.preloadImage(getContext(), url);
                        }
                    }
                }
                for (int i = bottomStart; i <= bottomEnd; i++) {
                    if (i < mDataset.size() && mDataset.get(i) != null) {
                        url = AppGlobal.getPhotoUrl(mDataset.get(i).mPhoto);
                        if (getContext() != null) {
                            PicassoHelper.preloadImage(getContext(), url);
                        }
                    }
                }
            }
        };

        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);
        swipeRefreshLayout = view.findViewById(R.id.sl);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the loader refuses a refresh, the spinner is stopped at once. Otherwise the
                // old data is kept for error use before refresh clears it.
                if (DataLoader.SharedLoader(getContext()).canRefresh(mDataKey) == true) {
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

        if (mIsViewLoaded == false) {

            // Re-checks every 100 ms until onCreateView has run, because the branch below needs
            // view and the scroll listener.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    willBeDisplayed();
                }
            }, 100);
        } else {

            super.willBeDisplayed();
            DataLoader.SharedLoader(getContext()).addDelegate(this);
            // Expired data is cleared before the entry is fetched, so the branches below see fresh
            // state.
            DataLoader.SharedLoader(getContext()).checkAndClearExpriedData(mDataKey);
            mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
            mDataDict.mIsUsing = true;

            // In-flight request: wait for the callback. Loaded or last page: show what is stored.
            // Otherwise: start the first request.
            if (mDataDict.mIsRequesting) {
                view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            } else if (mDataDict.mIsLoaded || mDataDict.mIsLastPage) {
                view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
                showMemberData();
            } else {

                view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                DataLoader.SharedLoader(getContext()).requestChatListing(mDataKey);
            }
        }
    }

    @Override
    public void willBeHidden() {
        super.willBeHidden();
        // After removal, a hidden fragment no longer receives load callbacks.
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    @Override
    public void refresh(){

        // Clearing first means the request starts over. The result arrives through
        // didDataLoadFininsh.
        DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
        DataLoader.SharedLoader(getContext()).requestChatListing(mDataKey);
    }

    @Override
    public void goToTop() {

        // newInstance stores no "index", so with its arguments the default 0 applies and the list
        // scrolls to the top. Only a negative stored value skips the scroll.
        int index = getArguments().getInt("index", 0);

        if (index >= 0) {
            if (recyclerView != null) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0,0);
            }
        }
    }

    private void dismissLoadMoreProgressBar(){

        // Only a trailing null is removed. Example: 21 items with null at index 20; after removal
        // the size is 20, so notifyItemRemoved(20) names the old index.
        if (mDataset != null && mChatMemberAdapter != null && mDataset.size() > 0) {
            if (mDataset.get(mDataset.size() - 1) == null) {

                mDataset.remove(mDataset.size() - 1);
                mChatMemberAdapter.notifyItemRemoved(mDataset.size());
            }
        }
    }

    /**
     * The listener object is reused so that removeGCMListener removes the same instance that was
     * added.
     */
    public void registerGCMListener() {
        if (gcmListener == null) {
            gcmListener = new GCMListener();
        }
        MyFcmListenerService.addListener(gcmListener);
    }

    public void removeGCMListener() {
        MyFcmListenerService.removeListener(gcmListener);
    }


    //=====================================================================================
    // MARK: - DataLoader Delegate
    //=====================================================================================
    @Override
    public void didDataLoadFininsh(String type) {

        // Reacts to any of the three listing keys, not only mDataKey. showMemberData still reads
        // mDataKey's entry.
        if (       type.equalsIgnoreCase("kType_ChatListing_AllMember")
                || type.equalsIgnoreCase("kType_ChatListing_FavouriteMember")
                || type.equalsIgnoreCase("kType_ChatListing_MatchedMember")) {

            showMemberData();
            if (mRecyclerViewScrollListener != null) {
                // Preloads photos for rows 13 through 13 + preloadImageSize; the bottom range 0..0
                // covers only row 0.
                mRecyclerViewScrollListener.onPreloadLoadMore(13, 13 + RecyclerViewScrollListener.preloadImageSize, 0, 0);
            }
        }
    }

    @Override
    public void didDataLoadFail(String type) {

    }

    @Override
    public void didDataLoadRefresh(String type) {

        if (type.equalsIgnoreCase(mDataKey)) {

            // Only the message and overlay change is posted to the UI thread; refresh() runs on
            // the calling thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView)view.findViewById(R.id.tvLoadingMsg)).setText(getResources().getString(R.string.base_string_received_notificaiton));
                    view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                }
            });
            refresh();
        }
    }

    public void showMemberData() {

        // Re-read from the loader because this is called from load callbacks as well as from
        // willBeDisplayed.
        mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
        // Copies paging state into the scroll listener so that onLoadMore receives the current
        // first-show time and stops at the last page.
        mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
        mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;
        mDataset.clear();
        mDataset.addAll(mDataDict.mListingData);
        // Page 1 means a fresh list, so the view returns to the top.
        if (mDataDict.mCurrentPage == 1) {

            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0,0);
        }

        // && binds tighter than ||. The generic text is used when the list is non-empty or the
        // message is null or empty. Example: an empty list with a non-empty message shows that
        // message.
        if (mDataset != null && mDataset.size() != 0 || mDataDict.mMessage == null || mDataDict.mMessage.isEmpty() == true) {

            // getResources needs an attached fragment, so a fixed fallback text is used otherwise.
            if (isAdded()) {
                emptyMsg =  getResources().getString(R.string.base_string_empty_message);
            } else {
                emptyMsg =  "沒有可顯示的內容";
            }

        } else {
            emptyMsg = mDataDict.mMessage;
        }

        // Removes a trailing null only if the refilled list ends with one.
        dismissLoadMoreProgressBar();

        // The adapter is built once, on the first data; later calls just notify it.
        if (mChatMemberAdapter == null) {

            mChatMemberAdapter = new ChatMemberAdapter(getContext(), mDataset, getArguments().getString("type", "3"));
            mChatMemberAdapter.setDelegateListener(new ChatMemberAdapter.Delegate() {

                @Override
                public void setEmptyViewContent(View convertView) {
                    ((TextView)convertView).setText(emptyMsg);
                }

                @Override
                public void onItemClick(View view, int position) {

                    Intent intent = new Intent(view.getContext(), ChatDetailActivity.class);
                    // Extras are read from the adapter's dataset at the clicked position.
                    intent.putExtra("memberKey", mChatMemberAdapter.mDataset.get(position).mPkey);
                    intent.putExtra("randomKey", mChatMemberAdapter.mDataset.get(position).mRandomKey);
                    intent.putExtra("memberPhoto", mChatMemberAdapter.mDataset.get(position).mPhoto);
                    intent.putExtra("memberName", mChatMemberAdapter.mDataset.get(position).mName);
                    intent.putExtra("memberAge", mChatMemberAdapter.mDataset.get(position).mAge);
                    startActivityForResult(intent, 0);
                }

                @Override
                public void onItemLongClick(View view, int position) {}
            });
            recyclerView.setAdapter(mChatMemberAdapter);
        } else {
            mChatMemberAdapter.notifyDataSetChanged();
        }

        if (mRecyclerViewScrollListener != null) {
            mRecyclerViewScrollListener.setLoaded();
        }
        // The spinner and overlay are hidden on every path through this method.
        swipeRefreshLayout.setRefreshing(false);
        view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
    }


    //=====================================================================================
    // MARK: - GCM Handle
    //=====================================================================================

    class GCMListener implements MyFcmListenerService.PlayServiceGCMReceiverListener {
        @Override
        public void didPlayServiceReceiverReceiveMessage(Bundle bundle) {
            // Acts only on messages with the isChatNotification key and when no request is
            // running; mDataDict must already be set.
            if (       bundle.containsKey("isChatNotification")
                    && mDataDict.mIsRequesting == false) {
                // didDataLoadRefresh refreshes only when this key matches mDataKey.
                didDataLoadRefresh("kType_ChatListing_AllMember");
            }
        }
    }
}
