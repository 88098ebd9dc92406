/*
 * Shows a pull-to-refresh, paged list of matched members for the chat screen, fed by the shared
 * DataLoader under one data key. Each time the page is displayed, the fragment registers as a
 * loader delegate, clears and reads the cached entry, and either waits, renders or starts a
 * request; loader callbacks then rebuild the adapter list through showMemberData. Scrolling
 * appends a footer placeholder and asks the loader for the next page, and a chat push notification
 * triggers a full reload. After each render, newly shown mutual-like members are reported as read
 * through YesNoRequest, which then refreshes unread counts. When the loader reports hidden
 * members, an overlay with a blurred photo and a count links to the payment plan screen.
 */
package com.lanmerel.app01.content.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.fcm.MyFcmListenerService;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.YesNoRequest;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ChatMatchedMemberListFragment extends BaseFragment implements YesNoRequest.UnreadCountDelegate, DataLoader.DataLoaderDelegate {

    /**
     * Root view inflated in onCreateView, read again later by the progress, empty-state and
     * hidden-member code.
     */
    private View view;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout notifyCountLayout;

    private RecyclerViewScrollListener mRecyclerViewScrollListener;
    private RecyclerView recyclerView;
    /**
     * Backing list given to the adapter; null entries are placeholders the adapter draws
     * differently, such as the load-more footer.
     */
    private ArrayList<Member> mDataset = new ArrayList<>();
    private ChatMatchedMemberListAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Text for the adapter's empty view, chosen in showMemberData and read when the adapter asks
     * for empty-view content.
     */
    private String emptyMsg = "";

    private YesNoRequest mYesNoRequest;
    private GCMListener gcmListener;
    /**
     * Set only after onCreateView has inflated and wired the view; willBeDisplayed keeps polling
     * until it is true.
     */
    private boolean mIsViewLoaded = false;

    /**
     * Key under which the shared DataLoader stores this listing; every loader call and every
     * delegate callback is matched against it.
     */
    private String mDataKey = "kType_ChatListing_MatchedMember";
    /**
     * Loader state for mDataKey, fetched again whenever it may have changed, because the loader
     * rather than this fragment owns it.
     */
    private DataObject mDataDict;

    private RelativeLayout rlHiddenView;
    private ImageView ivHiddenPhoto;
    private TextView tvHiddenMember;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the host treats this fragment as contributing menu items
        // from the start.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * The page index saved under "index" is read back by goToTop.
     */
    public static ChatMatchedMemberListFragment newInstance(int pageIndex) {
        ChatMatchedMemberListFragment fragment = new ChatMatchedMemberListFragment();
        Bundle args = new Bundle();
        args.putInt("index", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_matched_chat_member_list, container, false);
        initChatList(view);
        // initChatList has already called willBeDisplayed at this point while the flag was still
        // false, so that first call is deferred 100 ms and only runs its real work after this
        // line.
        mIsViewLoaded = true;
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

    private void initChatList(View v) {
        // show progress layout
        v.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

        // recycler view
        recyclerView = (RecyclerView) v.findViewById(R.id.fragment_recycler_view);
        recyclerView.setHasFixedSize(false);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // scroll listener
        mRecyclerViewScrollListener = new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onLoadMore(int current_page, String firstShowTime) {
                // A page request is already in flight, so adding another footer or request would
                // duplicate both.
                if (mDataDict.mIsRequesting) {
                    return;
                }

                //add null , so the adapter will check view_type and show progress bar at bottom
                mDataset.add(null);
                // Example: with 20 members listed, the null goes to index 20 and only that row is
                // inserted; dismissLoadMoreProgressBar takes it away again.
                mAdapter.notifyItemInserted(mDataset.size() - 1);

                // continue load more
                DataLoader.SharedLoader(getContext()).requestChatListing(mDataKey);
            }

            @Override
            public void onPreloadLoadMore(int visibleTopStart, int visibleTopEnd, int visibleBottomStart, int visibleBottomEnd) {
                // Pending preloads from earlier scroll positions are cancelled first, so only the
                // current top and bottom windows are fetched.
                PicassoHelper.cancelPreloadImage(getContext());

                if (mDataset == null) {
                    return;
                }

                // Indexes past the end and null placeholders are skipped, so a window larger than
                // the list is harmless.
                for (int i = visibleTopStart; i <= visibleTopEnd; i++) {
                    if (i < mDataset.size() && mDataset.get(i) != null) {
                        String imageURL = AppGlobal.getPhotoUrl(mDataset.get(i).mPhoto);
                        if (getContext() != null) {
                            PicassoHelper.preloadImage(getContext(), imageURL);
                        }
                    }
                }

                for (int i = visibleBottomStart; i <= visibleBottomEnd; i++) {
                    if (i < mDataset.size() && mDataset.get(i) != null) {
                        String imageURL = AppGlobal.getPhotoUrl(mDataset.get(i).mPhoto);
                        if (getContext() != null) {
                            PicassoHelper.preloadImage(getContext(), imageURL);
                        }
                    }
                }

            }
        };

        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);

        // swipe refresh layout
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.sl);

        /*
         * Sets up a SwipeRefreshLayout.OnRefreshListener that is invoked when the user
         * performs a swipe-to-refresh gesture.
         */
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the loader refuses a refresh, the spinner is stopped at once; otherwise it
                // stays until showMemberData ends it.
                if (DataLoader.SharedLoader(getContext()).canRefresh(mDataKey)) { //can refresh
                    // keep old data
                    DataLoader.SharedLoader(getContext()).keepOldDataForErrorUse(mDataKey);
                    // refresh
                    refresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // set yesno
        mYesNoRequest = new YesNoRequest(getContext());
        // Unread-count and read-flag results come back through the didYesNoRequest_ methods below.
        mYesNoRequest.mUnreadDelegate = this;

        // show data
        willBeDisplayed();
    }

    /**
     * Called when the page becomes visible; polls every 100 ms until the view exists, then picks
     * one of three paths from the loader's state for mDataKey.
     */
    public void willBeDisplayed() {
        if (!mIsViewLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    willBeDisplayed();
                }
            }, 100);
            return;
        }

        super.willBeDisplayed();

        // Paired with removeDelegate in willBeHidden and onDestroyView, so callbacks arrive only
        // while the page is shown.
        DataLoader.SharedLoader(getContext()).addDelegate(this);

        //for pager reload view, must clean data
        DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
        // get data
        mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);

        // set is using
        mDataDict.mIsUsing = true;

        // A request already running will report through didDataLoadFininsh, so only the spinner is
        // shown here.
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

    @Override
    public void willBeHidden() {
        super.willBeHidden();
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    public void refresh() {
        DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
        DataLoader.SharedLoader(getContext()).requestChatListing(mDataKey);
    }

    /**
     * Jumps the list to its first row with no offset; getArguments comes from newInstance, and the
     * default index of 0 still passes the check.
     */
    public void goToTop() {
        Bundle arguments = getArguments();
        int pageIndex = arguments.getInt("index", 0);
        if (pageIndex >= 0 && recyclerView != null) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Removes the load-more footer only when the last entry is null; notifyItemRemoved gets the
     * new size, which equals the removed index (size 5 with a footer at 4 becomes size 4, notify
     * 4).
     */
    private void dismissLoadMoreProgressBar() {
        // hide progress
        if (mDataset != null && mAdapter != null && mDataset.size() > 0) {
            if (mDataset.get(mDataset.size() - 1) == null) {
                mDataset.remove(mDataset.size() - 1);
                mAdapter.notifyItemRemoved(mDataset.size());
            }
        }
    }

    /**
     * Collects each non-null member with an unread mutual like that has not been reported yet into
     * one request body.
     */
    public void updateBothLikeReadFlag() {
        if (mDataset != null && mDataset.size() > 0) {
            String updateArrayString = "";
            for (Member member : mDataset) {
                if (member != null && member.mIsbothLikeUnread && member.mIsUnreadRecordSent == false) {
                    if (updateArrayString.length() > 0) {
                        updateArrayString = updateArrayString + ",";
                    }
                    // The member is flagged as it is added, so later renders of the same data do
                    // not send it twice.
                    member.mIsUnreadRecordSent = true;
                    updateArrayString = updateArrayString + "{'pkey':'" + member.mPkey + "'}";
                }
            }

            if (updateArrayString.length() > 0) {
                // Example: members with keys a and b give [{'pkey':'a'},{'pkey':'b'}]; if no
                // member qualifies, nothing is sent.
                updateArrayString = "[" + updateArrayString + "]";
                mYesNoRequest.updateBothLikeReadFlag(updateArrayString);
            }
        }
    }

    public void registerGCMListener() {
        if (gcmListener == null) {
            // The listener is created once and reused, so removeGCMListener removes the same
            // instance that was added.
            gcmListener = new GCMListener();
        }
        MyFcmListenerService.addListener(gcmListener);
    }

    public void removeGCMListener() {
        MyFcmListenerService.removeListener(gcmListener);
    }

    // reloads the list when a chat notification arrives
    class GCMListener implements MyFcmListenerService.PlayServiceGCMReceiverListener {
        @Override
        public void didPlayServiceReceiverReceiveMessage(Bundle data) {
            // Notifications without the chat key, or arriving while a request runs, are ignored to
            // avoid overlapping reloads.
            if (data.containsKey("isChatNotification") && mDataDict.mIsRequesting == false) {
                didDataLoadRefresh(mDataKey);
            }
        }
    }

    public void didYesNoRequest_UnreadCountFinished(int matchCount, int likeMeCount, int bothlikeCount, int totalUnreadCount) {}
    public void didYesNoRequest_Error(YesNoRequest request, int requestType, String msg, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType errType, int errCode, DialogData dialogData) { }
    /**
     * After read flags are accepted, unread counts are fetched again so badges reflect the change.
     */
    public void didYesNoRequest_UpdateReadFlagFinished(String msg) { mYesNoRequest.getUnreadCount(); }

    /**
     * Rebuilds the list from the loader's latest state; if the fragment is not yet attached it
     * retries every 100 ms, since resources and context are needed below.
     */
    public void showMemberData() {
        if (!isAdded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMemberData();
                }
            }, 100);
            return;
        }

        //get the latest
        mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
        // set
        mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
        // The scroll listener needs the paging cursor and last-page flag to decide whether and
        // from where to load more.
        mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;

        mDataset.clear();
        // Index 0 always holds null, so the adapter sees at least one entry even when the listing
        // is empty. This is also why the emptiness check below treats a size of one as empty.
        mDataset.add(null);
        mDataset.addAll(mDataDict.mListingData);

        // Only the first page resets the scroll position, so appending later pages keeps the
        // user's place.
        if (mDataDict.mCurrentPage == 1) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(0, 0);
        }

        // A loader message is shown only for an empty listing; with any members the default empty
        // text is kept.
        if (mDataset == null || mDataset.size() <= 1) {
            if (mDataDict.mMessage != null && !mDataDict.mMessage.isEmpty()) {
                emptyMsg = mDataDict.mMessage;
            } else {
                emptyMsg = getResources().getString(R.string.empty_msg);
            }
        } else {
            emptyMsg = getResources().getString(R.string.empty_msg);
        }

        // Runs after the list is rebuilt, so it only acts if the rebuilt list ends with a null
        // entry.
        dismissLoadMoreProgressBar();

        // update unread flag
        updateBothLikeReadFlag();

        // recycler adapter
        if (mAdapter == null) {
            // Created on the first render only; later renders reuse it and call
            // notifyDataSetChanged on the same list.
            mAdapter = new ChatMatchedMemberListAdapter(getContext(), mDataset, "4");
            // set callback delegate
            mAdapter.setDelegateListener(new ChatMatchedMemberListAdapter.Delegate() {
                @Override
                public void setEmptyViewContent(View v) {
                    TextView emptyView = (TextView) v;
                    emptyView.setText(emptyMsg);
                }

                @Override
                public void onItemClick(View v, int position) {
                    //go to detail page
                    MemberProfileActivity.setTempMemberData(mAdapter.mDataset.get(position));
                    Intent intent = new Intent(v.getContext(), MemberProfileActivity.class);
                    intent.putExtra("randomKey", mAdapter.mDataset.get(position).mRandomKey);
                    intent.putExtra("userKey", mAdapter.mDataset.get(position).mPkey);
                    intent.putExtra("position", position);
                    v.getContext().startActivity(intent);
                }

                @Override
                public void onItemLongClick(View v, int position) {
                    // NOTHING
                }
            });
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // recycler scroll listener
        if (mRecyclerViewScrollListener != null) {
            // Tells the scroll listener that the pending load has finished, so scrolling can
            // trigger the next page.
            mRecyclerViewScrollListener.setLoaded();
        }

        // stop refreshing
        swipeRefreshLayout.setRefreshing(false);
        view.findViewById(R.id.progress_layout).setVisibility(View.GONE);

        // hidden view
        rlHiddenView = (RelativeLayout)view.findViewById(R.id.rlHiddenView);
        ivHiddenPhoto = (ImageView)view.findViewById(R.id.ivHiddenPhoto);
        tvHiddenMember = (TextView)view.findViewById(R.id.tvHiddenMember);
        // A positive hidden-member count shows the upgrade overlay; zero or less hides it.
        if (mDataDict.mHiddenMember > 0) {

            rlHiddenView.setVisibility(View.VISIBLE);

            // set avatar
            PicassoHelper
                    .load(getContext(), "", mDataDict.mHiddenPhoto, ivHiddenPhoto, 0, 0, new CropCircleTransformation(), null, new PicassoHelper.BlurConfig(25, 3));

            // set number
            if (mDataDict.mHiddenMember >= 10 && mDataDict.mHiddenMember < 100) {
                tvHiddenMember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
            } else if (mDataDict.mHiddenMember >= 100) {
                tvHiddenMember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
            } else {
                tvHiddenMember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 110);
            }
            tvHiddenMember.setText("" + mDataDict.mHiddenMember);

            // set delegate
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PaymentPlanActivity.class);
                    intent.putExtra("comeFrom", "YesNoMatch");
                    startActivity(intent);

                    // The vertical slide transition is applied only when the global test group is
                    // B and the context is present.
                    if (AppGlobal.payemntABTesting.equalsIgnoreCase("B") && (Activity) getContext() != null) {
                        ((Activity) getContext()).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                    }
                }
            };
            ivHiddenPhoto.setOnClickListener(clickListener);
            view.findViewById(R.id.rlBtnUpgrade).setOnClickListener(clickListener);
            view.findViewById(R.id.ivHiddenLock).setOnClickListener(clickListener);
        } else {
            // hide view
            rlHiddenView.setVisibility(View.GONE);
        }
    }

    // DataLoaderDelegate
    public void didDataLoadFininsh(String dataType) {
        // The loader is shared by several screens, so results for other keys are ignored here.
        if (!dataType.equalsIgnoreCase(mDataKey))
            return;

        showMemberData();

        if (mRecyclerViewScrollListener != null) {
            // Preloads photos for positions 13 up to 13 plus preloadImageSize; the bottom window 0
            // to 0 covers only the first slot.
            mRecyclerViewScrollListener.onPreloadLoadMore(13, 13 + RecyclerViewScrollListener.preloadImageSize, 0, 0);
        }
    }

    /**
     * Shows the received-notification message with the spinner, then clears and re-requests the
     * listing.
     */
    public void didDataLoadRefresh(String dataType) {
        if (!isAdded()) {
            return;
        }

        if (dataType.equalsIgnoreCase(mDataKey)) {
            // show progress
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    TextView tvLoadingMsg = (TextView) view.findViewById(R.id.tvLoadingMsg);
                    tvLoadingMsg.setText(getResources().getString(R.string.base_string_received_notificaiton));
                    view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                }
            });
            // reload
            refresh();
        }
    }

    public void didDataLoadFail(String dataType) {

    }
}
