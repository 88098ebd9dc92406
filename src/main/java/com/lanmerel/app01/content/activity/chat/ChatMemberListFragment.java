/*
 * Shows the signed-in user's chat conversations as a paged RecyclerView fed by the shared
 * DataLoader under the key kType_ChatListing_AllMember. willBeDisplayed registers the fragment as
 * a loader delegate and either waits for an in-flight request, starts the first request, or draws
 * the cached page; didDataLoadFininsh and showMemberData then copy the loader's DataObject into
 * mDataDict and mirror its listing into mDataset, which the adapter renders. Swipe-to-refresh,
 * push notifications and results from the chat detail and broadcast popups all lead back to
 * refresh() or patch single rows through UpdateChatMember. A "mark all as read" button goes
 * through ChatRequest, whose callbacks zero the unread counts locally and re-evaluate the button's
 * visibility.
 */
package com.lanmerel.app01.content.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.Dialog.UnlockMsgPopupActivity;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.CircleBorderTransform;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatMsgPopupActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.fcm.MyFcmListenerService;
import com.lanmerel.app01.request.ChatRequest;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChatMemberListFragment extends BaseFragment implements DataLoader.DataLoaderDelegate, ChatRequest.ChatMemberListDelegate {
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the chat detail
     * screen from the broadcast message popup by these values.
     */
    private final int RequestCode_ChatDetailActivity = 1001;
    private final int RequestCode_UserBCChatMsgPopup = 1002;

    /**
     * Called by mChatRequest after readAllMsg succeeds. It clears the counts only in the local
     * rows and does not reload from the server, so the cached mDataDict listing keeps whatever
     * counts it held until the next load.
     */
    @Override
    public void didChatRequest_ReadAllMsgFinished(String strMsg) {
        // Null entries are the load-more placeholder row and are skipped; afterwards the whole
        // list is redrawn and the read-all icon is hidden because no row is unread any more.
        if (mDataset != null) {
            for (int i = 0; i < mDataset.size(); i++) {
                if (mDataset.get(i) != null && mDataset.get(i).unreadEmailNum > 0) {
                    mDataset.get(i).unreadEmailNum = 0;
                }
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            showOrHideUnreadButton();
        }
    }

    /**
     * Errors from mChatRequest: when GeneralHelper decides the failure requires a forced re-login,
     * no alert is shown here; otherwise the message built for the error type is shown in a
     * confirm-only alert.
     */
    @Override
    public void didChatRequest_Error(ChatRequest apiRequest, ETConnection connection, int errorCode, String strMsg, int intDialogType, int showDialogType, DialogData dialogData, ETConnection.ConnectionErrorType eConnectionErrorType, int serverReturnCode) {
        if (!GeneralHelper.isForceReLogin(getContext(), eConnectionErrorType, serverReturnCode))
            AppGlobal.showAlertConfirmOnly(getContext(), AppGlobal.showErrorMeesageWithType(getContext(), strMsg, eConnectionErrorType, this, apiRequest, errorCode, serverReturnCode), null);
    }

    /**
     * mDataKey is the single key used for every DataLoader call in this fragment, so all listing
     * state for this screen lives in the loader under that key. mIsViewLoaded stays false until
     * onCreateView finishes, which is what willBeDisplayed polls on.
     */
    public ChatMemberListFragment() {
        mDataset = new ArrayList<>();
        mIsViewLoaded = false;
        mDataKey = "kType_ChatListing_AllMember";
        isManualRefresh = false;
    }

    /**
     * The options menu flag is set before super.onCreate; the menu callbacks below only defer to
     * the base class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Note: Force to show menu
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * The page index stored under "index" is read back only by goToTop.
     */
    public static ChatMemberListFragment newInstance(int page) {
        ChatMemberListFragment fragment = new ChatMemberListFragment();
        Bundle args = new Bundle();
        args.putInt("index", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initChatList must run before the flag is set, because willBeDisplayed relies on the
        // views and listeners it creates once mIsViewLoaded is true.
        view = inflater.inflate(R.layout.fragment_chat_member_list, container, false);
        initChatList(view);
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

    /*
        View content
     */
    private RelativeLayout notifyCountLayout;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Root view kept so later callbacks can look up the progress layout, read-all bar and divider
     * by id.
     */
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Local clone of the loader's DataObject for mDataKey; it holds the listing pages, paging
     * flags and the tips banner content, and is replaced only when the loader's copy is in a
     * usable state.
     */
    private DataObject mDataDict;
    /**
     * Rows shown by the adapter: a copy of mDataDict.mListingData, plus a trailing null while a
     * load-more request is pending.
     */
    private ArrayList<Member> mDataset;
    private boolean mIsViewLoaded;
    private String mDataKey;
    /**
     * Set by refresh() so the next finished load is drawn even though mDataDict already counts as
     * loaded; cleared in didDataLoadFininsh.
     */
    private boolean isManualRefresh;

    private RecyclerViewScrollListener mRecyclerViewScrollListener;

    private ChatMemberListAdapter mAdapter;

    private ChatRequest mChatRequest;

    private LinearLayout topMessageHintLayout;
    private TextView tvTopMessageHint;
    private ImageView ivTopMessageHint;

    /**
     * Wires the views, paging scroll listener, swipe refresh and read-all button; the progress
     * layout is shown until the first data is drawn.
     */
    private void initChatList(View view) {
        topMessageHintLayout = view.findViewById(R.id.topMessageHint_layout);
        ivTopMessageHint = view.findViewById(R.id.ivTopMessageHint);
        tvTopMessageHint = view.findViewById(R.id.tvTopMessageHint);
        view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

        recyclerView = view.findViewById(R.id.fragment_recycler_view);
        recyclerView.setHasFixedSize(false);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // scroll listener
        mRecyclerViewScrollListener = new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onLoadMore(int current_page, String first_show_time) {

                // Skip while a request is in progress
                if (mDataDict.mIsRequesting) {
                    return;
                }

                // Add a view with null to display the progress bar at the bottom
                mDataset.add(null);

                // Notify the adapter that we've add an item
                mAdapter.notifyItemInserted(mDataset.size() - 1);

                DataLoader.SharedLoader(getContext()).requestChatListing(mDataKey);
            }

            @Override
            public void onPreloadLoadMore(int visibleStartIndex, int visibleEndIndex, int preloadStartIndex, int preloadEndIndex) {
                // Cancel previous image preloaded
                PicassoHelper.cancelPreloadImage(getContext());

                // Returns only after the cancel above, so a missing list still clears pending
                // preloads.
                if (mDataset == null) {
                    return;
                }

                // Preload member photos
                int preloadIndex = visibleStartIndex;

                while (preloadIndex <= visibleEndIndex) {
                    if (preloadIndex < mDataset.size() && mDataset.get(preloadIndex) != null) {
                        String strUrl = AppGlobal.getPhotoUrl(mDataset.get(preloadIndex).mPhoto);
                        if (getContext() != null) {
                            PicassoHelper.preloadImage(getContext(), strUrl);
                        }
                    }

                    preloadIndex++;
                }

                // Preload next
                preloadIndex = preloadStartIndex;
                while (preloadIndex <= preloadEndIndex) {
                    if (preloadIndex < mDataset.size() && mDataset.get(preloadIndex) != null) {
                        String strUrl = AppGlobal.getPhotoUrl(mDataset.get(preloadIndex).mPhoto);
                        if (getContext() != null) {
                            PicassoHelper.preloadImage(getContext(), strUrl);
                        }
                    }
                    preloadIndex++;
                }
            }
        };

        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);

        swipeRefreshLayout = view.findViewById(R.id.sl);
        // Set the colors used in the progress animation
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (DataLoader.SharedLoader(getContext()).canRefresh(mDataKey)) {
                    DataLoader.SharedLoader(getContext()).keepOldDataForErrorUse(mDataKey);
                    refresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        // Read All
        mChatRequest = new ChatRequest(getContext());
        mChatRequest.mChatMemberListDelegate = this;
        ImageView ivReadAll = (ImageView) view.findViewById(R.id.ivReadAll);
        ivReadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read-all call is sent only after the user confirms; Cancel has no listener
                // and just closes the alert.
                SingolAlertView alert = new SingolAlertView(getActivity());
                alert.setTitle(R.string.mark_all_as_read_title)
                        .addMessage(R.string.mark_all_as_read_question)
                        .addButton(R.string.Cancel, null)
                        .addButton(R.string.Confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Read All
                                mChatRequest.readAllMsg();
                            }
                        }).show(getActivity());
            }
        });

    }

    // ****************************************************
    // Parent activity callback
    // ****************************************************
    public void willBeDisplayed() {
        // The parent may call this before onCreateView has run; the method re-posts itself every
        // 100 ms on a new Handler until the view exists, and the rest of the method assumes view
        // and recyclerView are set.
        if (!mIsViewLoaded) {
            // Retry until the view has been created
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    willBeDisplayed();
                }
            }, 100);
            return;
        }

        // Call super first
        super.willBeDisplayed();

        // Registering as delegate first means load callbacks for mDataKey reach this fragment from
        // here until willBeHidden or onDestroyView removes it.
        DataLoader.SharedLoader(getContext()).addDelegate(this);

        DataLoader.SharedLoader(getContext()).getOtherData(mDataKey);

        DataObject dataObj = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);

        // Check if clear data
        if (mDataDict != null && !dataObj.mIsLoaded) {
        } else {
            if (mDataDict != null && recyclerView != null) {
                if (!mDataDict.mFirstShowTime.equals(dataObj.mFirstShowTime)) {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    llm.scrollToPositionWithOffset(0, 0);
                }
            }
            mDataDict = (DataObject) dataObj.clone();
        }

        mDataDict.mIsUsing = true;

        // Three cases: a request already running leaves the spinner up and waits for
        // didDataLoadFininsh; data never loaded and not marked as last page starts the first
        // request; anything else draws the cached data straight away.
        if (mDataDict.mIsRequesting) {
            // Wait data loader send finish noti.
            view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        } else if (!mDataDict.mIsLoaded && !mDataDict.mIsLastPage) {
            // First load
            view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            DataLoader.SharedLoader(getContext()).requestChatListing(mDataKey);
        } else {
            view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
            showMemberData();
        }
    }

    /**
     * Removing the delegate stops loader callbacks while the page is not visible; willBeDisplayed
     * adds it back.
     */
    public void willBeHidden() {
        // Call super first
        super.willBeHidden();
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    public void onDestroyView() {
        super.onDestroyView();
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    /**
     * Clears the loader's cached listing before requesting again, so the next load starts from the
     * first page, and sets isManualRefresh so didDataLoadFininsh redraws even though mDataDict is
     * already loaded.
     */
    public void refresh() {
        isManualRefresh = true;
        DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
        DataLoader.SharedLoader(getContext()).requestChatListing(mDataKey);
    }

    public void goToTop() {
        // Scrolls only when an "index" argument is not negative and the list has been created; a
        // missing argument defaults to 0 and still scrolls.
        int positionID = getArguments().getInt("index", 0);
        if (positionID >= 0 && recyclerView != null) {
            // llm - set the recyclerView manager to the one assigned to the RecyclerView
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();

            llm.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Finds the first row whose mPkey equals RequestMemberKey, skipping the null placeholder; if
     * no row matches, nothing changes. data is read only by UpdateMemberListLatestMsg, which is
     * why callers pass null for ClearUnreadNum.
     */
    public void UpdateChatMember(Intent data, String UpdateAction, String RequestMemberKey) {
        int requestIndex = -1;

        for (int indexMember = 0; indexMember < mDataset.size(); ++indexMember) {
            if (mDataset.get(indexMember) != null && mDataset.get(indexMember).mPkey.equals(RequestMemberKey)) {
                requestIndex = indexMember;
                break;
            }
        }

        if (requestIndex > -1) {
            switch (UpdateAction) {
                case "ClearUnreadNum":
                    mDataset.get(requestIndex).unreadEmailNum = 0;
                    mAdapter.notifyDataSetChanged();
                    showOrHideUnreadButton();
                    break;
                // Each field is copied from the intent only when its extra is present and not
                // blank after trimming, so an empty "latestMessage" leaves the previous text in
                // place.
                case "UpdateMemberListLatestMsg":
                    if (data.hasExtra("latestMessage") && !data.getStringExtra("latestMessage").trim().isEmpty()) {
                        mDataset.get(requestIndex).latestMessage = data.getStringExtra("latestMessage");
                    }
                    if (data.hasExtra("latestType") && !data.getStringExtra("latestType").trim().isEmpty()) {
                        mDataset.get(requestIndex).mChatMessageType = data.getStringExtra("latestType");
                    }
                    if (data.hasExtra("latestMsgTimeText") && !data.getStringExtra("latestMsgTimeText").trim().isEmpty()) {
                        mDataset.get(requestIndex).msgTimeText = data.getStringExtra("latestMsgTimeText");
                    }
                    if (data.hasExtra("msgDateTimeText") && !data.getStringExtra("msgDateTimeText").trim().isEmpty()) {
                        mDataset.get(requestIndex).msgDateTimeText = data.getStringExtra("msgDateTimeText");
                    }

                    mAdapter.notifyDataSetChanged();
                    break;
                // The member is removed from both the cached listing and the shown rows so a later
                // redraw from mDataDict does not bring it back. When the cached listing becomes
                // empty, the page is reloaded from the server with the spinner shown.
                case "RemoveConversation":
                    Member removeMember = mDataset.get(requestIndex);
                    if (mDataDict.mListingData.contains(removeMember)) {
                        mDataDict.mListingData.remove(removeMember);
                    }
                    mDataset.remove(mDataset.get(requestIndex));
                    mAdapter.notifyDataSetChanged();
                    //show readAll
                    LinearLayout readAllLayout = (LinearLayout) view.findViewById(R.id.readAll_layout);
                    readAllLayout.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.vDivider).setVisibility(View.VISIBLE);
                    //no chat just refresh
                    if (mDataDict.mListingData.size() == 0) {
                        refresh();
                        view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();

        // Only RESULT_OK results are handled. A sent broadcast message reloads the whole list,
        // while the chat detail screen reports one member's change through the memberKey and
        // action extras.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode_UserBCChatMsgPopup) {
                refresh();
                view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

            } else if (requestCode == RequestCode_ChatDetailActivity && data.hasExtra("memberKey") && data.hasExtra("action")) {
                String RequestMemberKey = data.getStringExtra("memberKey");
                String UpdateAction = data.getStringExtra("action");
                UpdateChatMember(data, UpdateAction, RequestMemberKey);
            }
        }
    }

    /**
     * Removes the trailing null placeholder added by onLoadMore, if present. The removal index is
     * taken after the list shrinks: with 11 rows and a null at 10, the list drops to 10 and
     * notifyItemRemoved(10) names the removed position.
     */
    private void dismissLoadMoreProgressBar() {
        if (mDataset != null && mAdapter != null && mDataset.size() > 0 && mDataset.get(mDataset.size() - 1) == null) {
            mDataset.remove(mDataset.size() - 1);
            mAdapter.notifyItemRemoved(mDataset.size());
        }
    }

    // ****************************************************
    // GCM Listener
    // ****************************************************
    class GCMListener implements MyFcmListenerService.PlayServiceGCMReceiverListener {
        public void didPlayServiceReceiverReceiveMessage(Bundle data) {
            if (data.containsKey("isChatNotification")) {
                if (mDataDict != null && !mDataDict.mIsRequesting) {
                    // Refresh listing on chat notification
                    didDataLoadRefresh("kType_ChatListing_AllMember");
                }
            }
        }
    }

    private GCMListener gcmListener;

    /**
     * The listener object is created lazily and then reused, so removeGCMListener hands
     * MyFcmListenerService the same instance that was added.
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

    // ****************************************************
    // DataLoaderDelegate
    // ****************************************************

    public void showMemberData() {

        // Views and resources need the fragment to be attached; until it is, the method re-posts
        // itself every 100 ms.
        if (!isAdded()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMemberData();
                }
            }, 100);
            return;
        }

        DataObject dataObj = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);

        // Check if clear data
        if (mDataDict != null && !(dataObj.mIsLoaded && !dataObj.mIsRequesting)) {
        } else {
            mDataDict = (DataObject) dataObj.clone();
        }

        // show top message hint
        if (mDataDict.mTipsContent != null && mDataDict.mTipsContent.length() > 0) {
            topMessageHintLayout.setVisibility(View.VISIBLE);

            //show ImageView only when`mDataDict.mTipsIcon` is not empty
            if (mDataDict.mTipsIcon != null && mDataDict.mTipsIcon.length() > 0) {
                ivTopMessageHint.setVisibility(View.VISIBLE);
                Picasso.get().load(AppGlobal.getPhotoUrl(mDataDict.mTipsIcon)).tag(this).into(ivTopMessageHint);
            } else {
                ivTopMessageHint.setVisibility(View.GONE);
            }

            tvTopMessageHint.setText(mDataDict.mTipsContent);


            topMessageHintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PaymentPlanActivity.class);
                    intent.putExtra("comeFrom", "EmailAtTop");
                    getActivity().startActivity(intent);
                    if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                        Activity activity = (Activity) getContext();
                        if (activity != null) {
                            activity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                        }
                    }
                }
            });
        } else {
            topMessageHintLayout.setVisibility(View.GONE);
        }

        // The scroll listener gets the paging state from the same copy, so its next onLoadMore
        // continues from this first-show time and stops once the last page is reached.
        mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
        mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;

        // Refresh recycler view
        {
            // Clear previous content
            mDataset.clear();
            mDataset.addAll(mDataDict.mListingData);
            int tempCurrentPage = mDataDict.mCurrentPage;

            LinearLayout readAllLayout = (LinearLayout) view.findViewById(R.id.readAll_layout);
            readAllLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.vDivider).setVisibility(View.VISIBLE);

            dismissLoadMoreProgressBar();

            // specify adapter
            if (mAdapter == null) {
                mAdapter = new ChatMemberListAdapter(getContext(), mDataset, "3");
                mAdapter.mIsEmptyMemberList = mDataDict.mIsEmptyList;
                mAdapter.setDelegateListener(new ChatMemberListAdapter.Delegate() {
                    @Override
                    public void setEmptyViewContent(ChatMemberListAdapter.EmptyViewHolder mEmptyViewHolder) {
                        // Fills the four recommendation photos of the empty view from the first
                        // four rows of mDataset, using the same circular border styling for each;
                        // with fewer than four rows nothing is loaded.
                        if (mDataset != null && mDataset.size() >= 4) {
                            int choosenIndex1 = 0;
                            int choosenIndex2 = 1;
                            int choosenIndex3 = 2;
                            int choosenIndex4 = 3;
                            int strokeColor = ContextCompat.getColor(getContext(), R.color.darkblue_circle_border);
                            int imageWidth = (int) getContext().getResources().getDimension(R.dimen.photo_borderRadius);
                            Picasso.get().load(AppGlobal.getPhotoUrl(mDataset.get(choosenIndex1).mPhoto)).transform(new CircleBorderTransform().borderRadius(imageWidth).borderColor(strokeColor).build()).placeholder(R.drawable.empty_circle_photo).error(R.drawable.empty_circle_photo).tag(this).into(mEmptyViewHolder.mIVRecommendMember1);
                            Picasso.get().load(AppGlobal.getPhotoUrl(mDataset.get(choosenIndex2).mPhoto)).transform(new CircleBorderTransform().borderRadius(imageWidth).borderColor(strokeColor).build()).placeholder(R.drawable.empty_circle_photo).error(R.drawable.empty_circle_photo).tag(this).into(mEmptyViewHolder.mIVRecommendMember2);
                            Picasso.get().load(AppGlobal.getPhotoUrl(mDataset.get(choosenIndex3).mPhoto)).transform(new CircleBorderTransform().borderRadius(imageWidth).borderColor(strokeColor).build()).placeholder(R.drawable.empty_circle_photo).error(R.drawable.empty_circle_photo).tag(this).into(mEmptyViewHolder.mIVRecommendMember3);
                            Picasso.get().load(AppGlobal.getPhotoUrl(mDataset.get(choosenIndex4).mPhoto)).transform(new CircleBorderTransform().borderRadius(imageWidth).borderColor(strokeColor).build()).placeholder(R.drawable.empty_circle_photo).error(R.drawable.empty_circle_photo).tag(this).into(mEmptyViewHolder.mIVRecommendMember4);
                        }
                    }

                    @Override
                    public void onEmptyViewClick(ChatMemberListAdapter.EmptyViewHolder mEmptyViewHolder) {
                        // Builds a comma-separated list of the random keys of the ticked
                        // recommendations, in the order 1 to 4; with ticks 1 and 3 on rows keyed
                        // a, b, c, d the result is "a,c".
                        String selectMemberKey = "";
                        if (mEmptyViewHolder.mIVRecommendMemberTick1.getVisibility() == View.VISIBLE) {
                            selectMemberKey = selectMemberKey + mDataset.get(0).mRandomKey;
                        }
                        if (mEmptyViewHolder.mIVRecommendMemberTick2.getVisibility() == View.VISIBLE) {
                            selectMemberKey = selectMemberKey + (selectMemberKey.isEmpty() ? "" : ",") + mDataset.get(1).mRandomKey;
                        }
                        if (mEmptyViewHolder.mIVRecommendMemberTick3.getVisibility() == View.VISIBLE) {
                            selectMemberKey = selectMemberKey + (selectMemberKey.isEmpty() ? "" : ",") + mDataset.get(2).mRandomKey;
                        }
                        if (mEmptyViewHolder.mIVRecommendMemberTick4.getVisibility() == View.VISIBLE) {
                            selectMemberKey = selectMemberKey + (selectMemberKey.isEmpty() ? "" : ",") + mDataset.get(3).mRandomKey;
                        }

                        if (selectMemberKey.isEmpty()) {
                            Toast.makeText(getContext(), getResources().getString(R.string.not_select_sd_msg_member_warn), Toast.LENGTH_SHORT).show();
                        } else {
                            // When nothing is ticked a toast warns the user. Otherwise the
                            // broadcast popup opens for the chosen keys, but not if it is already
                            // the current activity, so a second tap cannot stack another popup.
                            // Its result comes back under RequestCode_UserBCChatMsgPopup.
                            if (!MyApplication.getApplication().mCurrentActivity.getClass().equals(UserBCChatMsgPopupActivity.class)) {
                                Intent popupIntent = new Intent(view.getContext(), UserBCChatMsgPopupActivity.class);
                                popupIntent.putExtra("receiverKey", selectMemberKey);
                                ChatMemberListFragment.this.startActivityForResult(popupIntent, RequestCode_UserBCChatMsgPopup);
                                getActivity().overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                            }
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        // Rows flagged showVIPAlert open the unlock popup instead of the
                        // conversation. Other rows open the chat detail screen for a result, and
                        // the row's unread count is cleared locally right away instead of waiting
                        // for that result.
                        if (mAdapter.mDataset.get(position).showVIPAlert) {
                            Intent intent = new Intent(view.getContext(), UnlockMsgPopupActivity.class);
                            intent.putExtra("username", mAdapter.mDataset.get(position).mName);
                            intent.putExtra("userPhoto", mAdapter.mDataset.get(position).mPhoto);
                            startActivity(intent);
                            AnimationHelper.intentDialogAnimation(view.getContext());
                        } else {
                            Intent intent = new Intent(view.getContext(), ChatDetailActivity.class);
                            intent.putExtra("memberKey", mAdapter.mDataset.get(position).mPkey);
                            intent.putExtra("randomKey", mAdapter.mDataset.get(position).mRandomKey);
                            intent.putExtra("memberPhoto", mAdapter.mDataset.get(position).mPhoto);
                            intent.putExtra("memberName", mAdapter.mDataset.get(position).mName);
                            intent.putExtra("memberAge", mAdapter.mDataset.get(position).mAge);
                            intent.putExtra("memberLocation", mAdapter.mDataset.get(position).mLocation);
                            intent.putExtra("memberIndustry", mAdapter.mDataset.get(position).mIndustry);
                            intent.putExtra("comefrom", "ChatListing");
                            startActivityForResult(intent, RequestCode_ChatDetailActivity);
                            UpdateChatMember(null, "ClearUnreadNum", mAdapter.mDataset.get(position).mPkey);
                        }
                    }

                    @Override
                    public void onProfilePicClick(View view, int position) {
                        // A member key of "0" does not open a profile. Otherwise the whole Member
                        // is handed over through setTempMemberData before the profile screen
                        // starts.
                        if (!mAdapter.mDataset.get(position).mPkey.equals("0")) {
                            MemberProfileActivity.setTempMemberData(mAdapter.mDataset.get(position));
                            Intent intent = new Intent(view.getContext(), MemberProfileActivity.class);
                            intent.putExtra("randomKey", mAdapter.mDataset.get(position).mRandomKey);
                            intent.putExtra("userKey", mAdapter.mDataset.get(position).mPkey);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                // Set the adapter
                recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.mIsEmptyMemberList = mDataDict.mIsEmptyList;
                mAdapter.notifyDataSetChanged();
            }
        }

        // Set Loaded mAdapter for checking loading more
        if (mRecyclerViewScrollListener != null) {
            mRecyclerViewScrollListener.setLoaded();
        }

        // Cancel refresh icon
        swipeRefreshLayout.setRefreshing(false);
        view.findViewById(R.id.progress_layout).setVisibility(View.GONE);

        showOrHideUnreadButton();
    }

    @Override
    public void didDataLoadFininsh(String key) {

        DataObject dataObj = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);

        if (key.equalsIgnoreCase(mDataKey)) {
            if (!mDataDict.mIsLoaded || dataObj.mCurrentPage > 1 || isManualRefresh) {
                isManualRefresh = false;

                showMemberData();

                if (mRecyclerViewScrollListener != null) {
                    // Preloads photos for indices 13 through 13 + preloadImageSize and for index
                    // 0, since the second range runs from 0 to 0; indices outside the list are
                    // skipped by onPreloadLoadMore.
                    mRecyclerViewScrollListener.onPreloadLoadMore(13, 13 + RecyclerViewScrollListener.preloadImageSize, 0, 0);
                }

                showOrHideUnreadButton();

            }
        }
    }

    @Override
    public void didDataLoadRefresh(String key) {

        // Skipped while the fragment is not attached, since refresh() would use the context and
        // loader of a detached fragment.
        if (!isAdded()) {
            return;
        }

        if (key.equalsIgnoreCase(mDataKey)) {
            refresh();
        }
    }

    @Override
    public void didDataLoadFail(String key) {
    }

    /**
     * Opens the conversation named by the last notification, matched on both the member key and
     * the random key stored in AppGlobal. While the adapter does not exist yet, it retries every
     * 1000 ms.
     */
    public void doNotificationAction() {

        if(mAdapter != null) {
            int nMemberIndex = -1;
            // When no row matches, the loop leaves the index equal to the list size, which is
            // turned into -1 below.
            for (nMemberIndex = 0; nMemberIndex < mAdapter.mDataset.size(); nMemberIndex++) {
                Member member = mAdapter.mDataset.get(nMemberIndex);
                if (member != null) {
                    if (member.mPkey.equalsIgnoreCase(AppGlobal.notificationReceivedPkey) && member.mRandomKey.equalsIgnoreCase(AppGlobal.notificationReceivedRandomKey)) {
                        break;
                    }
                }
            }
            if (nMemberIndex >= mAdapter.mDataset.size()) {
                nMemberIndex = -1;
            }

            //When the member not exist, call ChatDetailActivity for showing the message
            if(nMemberIndex == -1){
                Intent intent = new Intent(view.getContext(), ChatDetailActivity.class);
                intent.putExtra("memberKey", AppGlobal.notificationReceivedPkey);
                intent.putExtra("randomKey", AppGlobal.notificationReceivedRandomKey);
                if(!TextUtils.isEmpty(AppGlobal.notificationReceivedImage)) {
                    intent.putExtra("memberPhoto", AppGlobal.notificationReceivedImage);
                }
                intent.putExtra("comefrom", "ChatListing");
                startActivityForResult(intent, RequestCode_ChatDetailActivity);
                return;
            }

            // A member in the list is handled the same way as a row tap: the unlock popup for
            // showVIPAlert rows, otherwise the chat detail screen plus a local unread reset.
            if (mAdapter.mDataset.get(nMemberIndex).showVIPAlert) {
                Intent intent = new Intent(view.getContext(), UnlockMsgPopupActivity.class);
                intent.putExtra("username", mAdapter.mDataset.get(nMemberIndex).mName);
                intent.putExtra("userPhoto", mAdapter.mDataset.get(nMemberIndex).mPhoto);
                startActivity(intent);
                AnimationHelper.intentDialogAnimation(view.getContext());
            } else {
                Intent intent = new Intent(view.getContext(), ChatDetailActivity.class);
                intent.putExtra("memberKey", mAdapter.mDataset.get(nMemberIndex).mPkey);
                intent.putExtra("randomKey", mAdapter.mDataset.get(nMemberIndex).mRandomKey);
                intent.putExtra("memberPhoto", mAdapter.mDataset.get(nMemberIndex).mPhoto);
                intent.putExtra("memberName", mAdapter.mDataset.get(nMemberIndex).mName);
                intent.putExtra("memberAge", mAdapter.mDataset.get(nMemberIndex).mAge);
                intent.putExtra("memberLocation", mAdapter.mDataset.get(nMemberIndex).mLocation);
                intent.putExtra("memberIndustry", mAdapter.mDataset.get(nMemberIndex).mIndustry);
                intent.putExtra("comefrom", "ChatListing");
                startActivityForResult(intent, RequestCode_ChatDetailActivity);
                UpdateChatMember(null, "ClearUnreadNum", mAdapter.mDataset.get(nMemberIndex).mPkey);
            }
        }
        else
        {
            Handler handler = new Handler();
            handler.postDelayed(this::doNotificationAction,1000);
        }



    }

    /**
     * With no list or no rows it returns without touching the icon, so the icon keeps its previous
     * visibility. Otherwise the read-all icon is shown exactly when at least one non-null row has
     * unreadEmailNum above 0.
     */
    public void showOrHideUnreadButton() {
        if(mDataset == null)
        {
            return;
        }
        if(mDataset.size() == 0)
        {
            return;
        }
        boolean hasUnreadUser = false;
        for (Member member : mDataset)
        {
            if (member != null)
            {
                if(member.unreadEmailNum > 0)
                {
                    hasUnreadUser = true;
                    break;
                }
            }
        }
        view.findViewById(R.id.ivReadAll).setVisibility(hasUnreadUser == true ? View.VISIBLE : View.GONE);


    }
}
