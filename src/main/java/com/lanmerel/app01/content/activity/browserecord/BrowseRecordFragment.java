/*
 * Shows a paged, pull-to-refresh list of member records for one DataLoader key, plus a blurred
 * hidden-photo overlay and links to the payment and profile screens. The fragment reads list state
 * from the shared DataLoader by mDataKey, holds a clone of it in mDataDict, and rebuilds mDataset
 * from that clone in showMemberData, the only place the adapter is created. Loads start from
 * willBeDisplayed, scrolling to the end, swipe refresh or a loader refresh callback, and results
 * come back through didDataLoadFininsh. It listens to DataLoader only while displayed and to
 * YesNoHelper while its view exists, and it reports unread rows to the server through
 * MemberRequest.
 */
package com.lanmerel.app01.content.activity.browserecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.lanmerel.app01.content.activity.managephoto.UploadPhotoActivity;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.MemberRequest;
import com.lanmerel.app01.request.YesNoHelper;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Acts as delegate for three shared helpers; callbacks locate rows either by the loader key or by
 * member pkey.
 */
public class BrowseRecordFragment extends BaseFragment implements MemberRequest.Delegate, DataLoader.DataLoaderDelegate, YesNoHelper.YesNoHelperDelegate {
    private View view;
    private RecyclerView recyclerView;
    private RecyclerViewScrollListener mRecyclerViewScrollListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BrowseRecordAdapter mAdapter;
    /**
     * Rows for the adapter. Null entries are placeholders: index 0 after each rebuild, and a
     * trailing null while a further page is loading. Every change here is followed by an adapter
     * notify call.
     */
    private ArrayList<Member> mDataset = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private MemberRequest mMemberRequest;
    private RelativeLayout notifyCountLayout;
    /**
     * These three mirror fields of mDataDict and are copied in showMemberData, so the adapter
     * delegate callbacks read the values of the last draw.
     */
    private String emptyMsg = "";
    private String browseRecordResultCode = "";
    /**
     * Kept as text and parsed only in setHideViewContent, where a parse failure leaves the count
     * at 0.
     */
    private String browseRecordTotalNum = "0";
    /**
     * Becomes true once onCreateView has built the views; willBeDisplayed retries every 100 ms
     * until then.
     */
    private boolean mIsViewLoaded = false;
    private RelativeLayout rlHiddenView;
    private ImageView ivHiddenPhoto;
    private TextView tvHiddenMember;

    /**
     * Every DataLoader call uses this key, and the loader callbacks ignore any other type.
     */
    private String mDataKey = "kType_MemberListing_BrowseRecord";

    /**
     * Clone of the loader's DataObject that is actually drawn. It is replaced only when the loader
     * reports data as loaded, so a reload in progress keeps the old rows on screen.
     */
    private DataObject mDataDict;

    /**
     * Set by refresh() so the next didDataLoadFininsh for this key redraws even for page 1 of an
     * already loaded list, then cleared there.
     */
    private boolean isManualRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both singletons are told to stop calling back once the view fields this fragment touches
        // are gone; the YesNoHelper removal pairs with the add in onCreateView.
        YesNoHelper.getSharedHelper(getContext()).removeDelegate(this);
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    /**
     * The index argument is read back only in goToTop, with 0 as its default.
     */
    public static BrowseRecordFragment newInstance(int index) {
        BrowseRecordFragment browseRecordFragment = new BrowseRecordFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        browseRecordFragment.setArguments(args);
        return browseRecordFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_browse_record, container, false);
        // Registered for the whole view lifetime, not just while displayed, so like results still
        // update rows while hidden.
        YesNoHelper.getSharedHelper(getContext()).addDelegate(this);
        initBrowseRecordList(view);
        // Set only after initBrowseRecordList, so any code waiting on this flag finds every view
        // field assigned.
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

    private void initBrowseRecordList(View v) {
        // The progress overlay stays visible until showMemberData or the loader callbacks hide it.
        v.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

        rlHiddenView = (RelativeLayout) v.findViewById(R.id.rlHiddenView);
        ivHiddenPhoto = (ImageView) v.findViewById(R.id.ivHiddenPhoto);
        tvHiddenMember = (TextView) v.findViewById(R.id.tvHiddenMember);

        recyclerView = (RecyclerView) v.findViewById(R.id.fragment_recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        mMemberRequest = new MemberRequest(getContext());
        // The delegate receives the result of updateBrowseRecordReadFlag in
        // didMemberRequest_BrowseRecordUpdateUnreadFinished.
        mMemberRequest.mDelegate = this;

        mRecyclerViewScrollListener = new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onLoadMore(int current_page, String firstShowTime) {
                // While the loader is already fetching, no second page request or second spinner
                // row is added.
                if (mDataDict.mIsRequesting) {
                    return;
                }
                // A null row at the end serves as the load-more spinner;
                // dismissLoadMoreProgressBar removes it, and the rebuild in showMemberData drops
                // it too.
                mDataset.add(null);
                mAdapter.notifyItemInserted(mDataset.size() - 1);
                // The next page arrives through didDataLoadFininsh, whose check on mCurrentPage >
                // 1 lets it redraw.
                DataLoader.SharedLoader(getContext()).requestMemberListingWithKey(mDataKey);
            }

            @Override
            public void onPreloadLoadMore(int firstVisibleItems_start, int firstVisibleItems_end, int lastVisibleItems_start, int lastVisibleItems_end) {
                PicassoHelper.cancelPreloadImage(getContext());

                if (mDataset == null)
                    return;

                for (int i = firstVisibleItems_start; i <= firstVisibleItems_end; i++) {
                    if (i >= mDataset.size())
                        break;
                    if (mDataset.get(i) == null)
                        continue;
                    Member profile = mDataset.get(i);
                    if (profile != null) {
                        String photo = AppGlobal.getPhotoUrl(profile.mPhoto);
                        // getContext() is null once the fragment is detached, and then the preload
                        // is skipped.
                        if (getContext() != null)
                            PicassoHelper.preloadImage(getContext(), photo);
                    }
                }
                for (int i = lastVisibleItems_start; i <= lastVisibleItems_end; i++) {
                    if (i >= mDataset.size())
                        break;
                    if (mDataset.get(i) == null)
                        continue;
                    Member profile = mDataset.get(i);
                    if (profile != null) {
                        String photo = AppGlobal.getPhotoUrl(profile.mPhoto);
                        if (getContext() != null)
                            PicassoHelper.preloadImage(getContext(), photo);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.sl);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // When the loader refuses a refresh no load callback will follow, so the spinner
                // has to be stopped right away.
                if (DataLoader.SharedLoader(getContext()).canRefresh(mDataKey)) {
                    // This has to run before refresh(), because refresh() clears the data stored
                    // under this key.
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
            // Polls on the calling thread's looper every 100 ms until onCreateView has run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    willBeDisplayed();
                }
            }, 100);
            return;
        }

        super.willBeDisplayed();
        DataLoader.SharedLoader(getContext()).addDelegate(this);
        DataLoader.SharedLoader(getContext()).getOtherData(mDataKey);
        DataObject d = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
        if (mDataDict == null || d.mIsLoaded) {
            if (mDataDict != null && recyclerView != null && !mDataDict.mFirstShowTime.equals(d.mFirstShowTime)) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
            mDataDict = (DataObject) d.clone();
        }

        mDataDict.mIsUsing = true;
        // A request already in flight will end in didDataLoadFininsh, so only the progress overlay
        // is shown here.
        if (mDataDict.mIsRequesting) {
            view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        } else if (!mDataDict.mIsLoaded && !mDataDict.mIsLastPage) {
            view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            DataLoader.SharedLoader(getContext()).requestMemberListingWithKey(mDataKey);
        } else {
            view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
            showMemberData();
        }
    }

    @Override
    public void willBeHidden() {
        super.willBeHidden();
        // Loader callbacks stop while hidden, and willBeDisplayed registers them again.
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
        if (mDataset != null) {
            // Unread flags are cleared only locally. Earlier draws already sent them through
            // updateBrowseRecordUnreadFlag, so the highlight is gone the next time the rows bind.
            for (Member m :
                    mDataset) {
                if (m == null) continue;
                m.mIsUnreadRecord = false;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        isManualRefresh = true;
        DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
        DataLoader.SharedLoader(getContext()).requestMemberListingWithKey(mDataKey);
    }

    @Override
    public void goToTop() {
        // With the default index of 0 this check passes, so only a negative index stops the
        // scroll.
        if (getArguments().getInt("index", 0) >= 0) {
            if (recyclerView != null) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }
    }

    /**
     * Removes the last row only if it is the null spinner. After removal the new size equals the
     * old last index: from size 6, row 5 is removed and notifyItemRemoved(5) is sent.
     */
    private void dismissLoadMoreProgressBar() {
        if (mDataset == null || mAdapter == null || mDataset.size() <= 0) {
            return;
        }
        Member m = mDataset.get(mDataset.size() - 1);
        if (m == null) {
            mDataset.remove(mDataset.size() - 1);
            mAdapter.notifyItemRemoved(mDataset.size());
        }
    }

    /**
     * A count above zero is shown as text; zero or a negative count hides the badge. Nothing
     * happens while notifyCountLayout is null.
     */
    public void updateMenuItemBadge(int totalUnreadNoticeCount) {
        if (notifyCountLayout != null) {
            TextView notifyCount = (TextView) notifyCountLayout.findViewById(R.id.tvNotifcationBadge);
            if (totalUnreadNoticeCount > 0) {
                notifyCount.setText(String.valueOf(totalUnreadNoticeCount));
                notifyCount.setVisibility(View.VISIBLE);
            } else {
                notifyCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear search that compares pkeys without regard to case and returns the first match, or -1
     * when nothing matches, so callers test pos > -1.
     */
    public int getPositionWithPkey(String pkey) {
        int position = -1;
        if (mDataset != null) {
            for (Member m :
                    mDataset) {
                if (m != null && m.mPkey.equalsIgnoreCase(pkey)) {
                    position = mDataset.indexOf(m);
                    break;
                }
            }
        }

        return position;
    }

    /**
     * Returns null for -1, and also when RecyclerView has no holder bound at that position.
     */
    public RecyclerView.ViewHolder getViewHolderWithPosition(int position) {
        RecyclerView.ViewHolder vh = null;
        if (position != -1) {
            vh = recyclerView.findViewHolderForAdapterPosition(position);
        }

        return vh;
    }

    /**
     * Collects every unread member not yet reported and marks each as sent, so a Member object is
     * reported at most once. For unread members A and B it sends "[{'pkey':'A'},{'pkey':'B'}]";
     * when nothing is pending, no request is made.
     */
    public void updateBrowseRecordUnreadFlag() {
        if (mDataset != null && mDataset.size() > 0) {
            String pkeyIndex = "";
            for (Member m :
                    mDataset) {
                if (m == null)
                    continue;
                if (m.mIsUnreadRecord && !m.mIsUnreadRecordSent) {
                    if (pkeyIndex.length() > 0) {
                        pkeyIndex += ",";
                    }
                    m.mIsUnreadRecordSent = true;
                    pkeyIndex += "{'pkey':'" + m.mPkey + "'}";
                }
            }
            if (pkeyIndex.length() > 0) {
                mMemberRequest.updateBrowseRecordReadFlag("[" + pkeyIndex + "]");
            }
        }
    }

    /**
     * Rebuilds all rows and overlays from the snapshot. If the fragment is not yet attached it
     * retries every 100 ms, because getResources() and the views need it attached. The snapshot is
     * refreshed only when the loader holds loaded data and is not mid-request.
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
        DataObject d = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
        if (mDataDict == null || (d.mIsLoaded && !d.mIsRequesting)) {
            mDataDict = (DataObject) d.clone();
        }


        // Syncs the scroll listener's paging state with the snapshot so load-more asks for the
        // right position and stops on the last page.
        mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
        mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;

        mDataset.clear();
        // A null row always sits at index 0 ahead of the listing.
        mDataset.add(null);
        mDataset.addAll(mDataDict.mListingData);

        int current_page = mDataDict.mCurrentPage;
        // Members counted in the total but not in the listing. A total of "25" with 20 listed
        // gives 5, which later selects the 110sp text size.
        int hiddenRecordCount = Integer.parseInt(mDataDict.mTotal) - mDataDict.mListingData.size();
        browseRecordResultCode = mDataDict.mBrowseRecordResultCode;
        emptyMsg = mDataDict.mMessage;
        browseRecordTotalNum = mDataDict.mTotal;
        dismissLoadMoreProgressBar();
        // Read flags are sent only for a list that is not empty.
        if (!mDataDict.mIsEmptyList) {
            updateBrowseRecordUnreadFlag();
        }

        // For result codes 4 to 7, a placeholder member with pkey "-999" is added after the
        // listing as an extra row.
        if (browseRecordResultCode.equals("4") || browseRecordResultCode.equals("5") ||
                browseRecordResultCode.equals("6") || browseRecordResultCode.equals("7")) {
            Member m = new Member();
            m.mPkey = "-999";
            mDataset.add(m);
        }

        // The adapter and its listeners are built once. Later draws only notify, and the listeners
        // read the fields as they stand at call time.
        if (mAdapter == null) {
            mAdapter = new BrowseRecordAdapter(getContext(), mDataset);
            mAdapter.setOnItemClickListener(new BrowseRecordAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Member m = mAdapter.mDataset.get(position);
                    if (m != null) {
                        String randomKey = m.mRandomKey;
                        // Temp data is routed by comparing pkeys, but the activity class is picked
                        // by comparing random keys. Each profile screen also gets randomKey,
                        // userKey and the row position as extras.
                        if (AppGlobal.mMember().mPkey.equals(m.mPkey)) {
                            SelfProfileActivity.setTempMemberData(m);
                        } else {
                            MemberProfileActivity.setTempMemberData(m);
                        }
                        Intent intent = new Intent(view.getContext(), AppGlobal.mMember().mRandomKey.equals(randomKey) ? SelfProfileActivity.class : MemberProfileActivity.class);
                        intent.putExtra("randomKey", m.mRandomKey);
                        intent.putExtra("userKey", m.mPkey);
                        intent.putExtra("position", position);
                        view.getContext().startActivity(intent);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }


            });

            mAdapter.setDelegateListener(new BrowseRecordAdapter.Delegate() {
                @Override
                public boolean isEmptyList() {
                    // Treated as empty when the snapshot says so or when there are no rows at all.
                    return mDataDict.mIsEmptyList || mDataset == null || mDataset.size() == 0;
                }

                @Override
                public void setEmptyViewContent(View tv_msg_content, View btn_action) {
                    TextView customEmptyText = (TextView) tv_msg_content;
                    Button button = (Button) btn_action;
                    customEmptyText.setText(emptyMsg);
                    // Result code "2" offers photo upload and "3" offers the own profile; for any
                    // other code the action button is hidden.
                    if (browseRecordResultCode.equals("2") || browseRecordResultCode.equals("3")) {
                        if (browseRecordResultCode.equals("2")) {
                            button.setText(getResources().getString(R.string.upload_photo));
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(v.getContext(), UploadPhotoActivity.class);
                                    v.getContext().startActivity(intent);
                                }
                            });
                        } else if (browseRecordResultCode.equals("3")) {
                            button.setText(getResources().getString(R.string.update_profile));
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SelfProfileActivity.setTempMemberData(AppGlobal.mMember());
                                    Intent intent = new Intent(v.getContext(), SelfProfileActivity.class);
                                    intent.putExtra("userKey", AppGlobal.mMember().mPkey);
                                    v.getContext().startActivity(intent);
                                }
                            });
                        }
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.GONE);
                    }
                }

                @Override
                public void setHideViewContent(BrowseRecordAdapter.HideViewHolder holder) {
                    int recordNum = 0;
                    try {
                        // Counts records beyond the rows on screen. The subtraction of 2 removes
                        // the two non-listing rows: a total of 30 with 22 rows gives "+ 10".
                        recordNum = Integer.parseInt(browseRecordTotalNum) - (mDataset.size() - 2);
                    } catch (Exception e) {

                    }

                    // While a hidden photo is set, the overlay shows the count, so this label
                    // stays hidden.
                    if (TextUtils.isEmpty(mDataDict.mHiddenPhoto)) {
                        if (recordNum > 0) {
                            holder.mTVUnreadNum.setVisibility(View.VISIBLE);
                            holder.mTVUnreadNum.setText("+ " + recordNum);
                        } else {
                            holder.mTVUnreadNum.setVisibility(View.GONE);
                        }
                    } else {
                        holder.mTVUnreadNum.setVisibility(View.GONE);
                    }
                    holder.mTVUnreadNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), PaymentPlanActivity.class);
                            intent.putExtra("comeFrom", "browse");
                            getContext().startActivity(intent);
                            // Only the "B" value of this global switch adds the custom transition
                            // after opening the payment screen.
                            if(AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                                if (((Activity) getContext()) != null) {
                                    ((Activity) getContext()).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onImageButtonLikeClick(View view, int position) {
                    Member m = mAdapter.mDataset.get(position);
                    if (m != null) {
                        // The result comes back in YesNoHelperAddYesNoFinished or
                        // YesNoHelperAddYesNoFail, which rebind the row by pkey.
                        YesNoHelper.getSharedHelper(getContext()).addYesNo(m, true, false);
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
        } else {
            // Attaches the adapter again if the RecyclerView has lost it, before the full rebind.
            if (recyclerView.getAdapter() != mAdapter) {
                recyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
        if (mRecyclerViewScrollListener != null) {
            // Lets the scroll listener fire onLoadMore again for the next page.
            mRecyclerViewScrollListener.setLoaded();
        }

        // 設定隱藏頭像
        if (!TextUtils.isEmpty(mDataDict.mHiddenPhoto)) {
            // Blurred, circle-cropped preview of the hidden photo; BlurConfig(25, 3) is passed
            // through as given.
            rlHiddenView.setVisibility(View.VISIBLE);

            PicassoHelper.load(getContext(), "",
                    mDataDict.mHiddenPhoto, ivHiddenPhoto, 0, 0,
                    new CropCircleTransformation(), null,
                    new PicassoHelper.BlurConfig(25, 3));

            // Smaller text for longer numbers: under 10 uses 110sp, 10 to 99 uses 70sp, and 100 or
            // more uses 50sp.
            if (hiddenRecordCount >= 10 && hiddenRecordCount < 100) {
                tvHiddenMember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70f);
            } else if (hiddenRecordCount >= 100) {
                tvHiddenMember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50f);
            } else {
                tvHiddenMember.setTextSize(TypedValue.COMPLEX_UNIT_SP, 110f);
            }
            tvHiddenMember.setText(String.valueOf(hiddenRecordCount));

            // The button, the magnifier handle and the photo all open the payment screen tagged
            // "browse".
            View.OnClickListener doUpgradeClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PaymentPlanActivity.class);
                    intent.putExtra("comeFrom", "browse");
                    startActivity(intent);
                    if(AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                        if ((Activity) getContext() != null) {
                            ((Activity) getContext()).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                        }
                    }
                }
            };
            view.findViewById(R.id.rlBtnUpgrade).setOnClickListener(doUpgradeClick);
            view.findViewById(R.id.ivMagnifierHandle).setOnClickListener(doUpgradeClick);
            ivHiddenPhoto.setOnClickListener(doUpgradeClick);
        } else {
            rlHiddenView.setVisibility(View.GONE);
        }

        // Both spinners stop on every path that reaches this point, whether the draw came from a
        // refresh or a page load.
        swipeRefreshLayout.setRefreshing(false);

        view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
    }

    @Override
    public void didMemberRequest_GetMemberListFinished(MemberRequest memberRequest, ArrayList<Member> memberList, String countDict, String totalCount, boolean hasNext, String emptyMsg, String resultCode, String listingType, boolean isMyProfileComplete, boolean isMyPicComplete, String myHiddenPhoto) {
    }

    @Override
    public void didMemberRequest_GetMemberDetailFinished(Member member, int position) {
    }

    @Override
    public void didMemberRequest_BrowseRecordUpdateUnreadFinished(String randomKey) {
        // The server has accepted the read flags, so badge counts are reloaded.
        BadgeReloadHelper.SharedHelper(getContext()).setReloadNow();
    }

    @Override
    public void didMemberRequest_BrowseRecordUnreadCountFinished(int unreadCount) {

    }

    @Override
    public void didMemberRequest_Error(MemberRequest request, int mode, String error, ETConnection.ConnectionErrorType errorType, int errorCode) {
        // Skipped when the error forces a new login. Errors from request mode 8 are not shown
        // either.
        if (!GeneralHelper.isForceReLogin(getContext(), errorType, errorCode)) {
            if (mode != 8) {
                String msgToShow = AppGlobal.showErrorMeesageWithType(getContext(), error, errorType, this, request, mode, errorCode);
                AppGlobal.showAlertConfirmOnly(getContext(), msgToShow, null);
            }
        }
    }

    @Override
    public void didDataLoadFininsh(final String type) {
        DataObject d = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
        // Redraws only for this key, and only when the snapshot is not yet loaded, the loader
        // holds a later page, or a manual refresh is pending. Otherwise the drawn list stays as it
        // is.
        if (type.equalsIgnoreCase(mDataKey) && ((!mDataDict.mIsLoaded) || d.mCurrentPage > 1 || isManualRefresh)) {
            isManualRefresh = false;
            showMemberData();
            if (mRecyclerViewScrollListener != null) {
                // Preloads images from index 13 up to 13 + preloadImageSize; the second range 0..0
                // meets only the null header.
                mRecyclerViewScrollListener.onPreloadLoadMore(13, 13 + RecyclerViewScrollListener.preloadImageSize, 0, 0);
            }
        }
    }

    @Override
    public void didDataLoadRefresh(String type) {
        if (!isAdded()) {
            return;
        }
        if (!type.equalsIgnoreCase(mDataKey)) {
            return;
        }

        // The progress overlay is made visible on the UI thread before refresh() starts the
        // reload.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            }
        });
        refresh();
    }

    @Override
    public void didDataLoadFail(String type) {
    }

    @Override
    public void didMemberRequest_ShowDailyPromoteFinished(ArrayList<DialogData> dialogDatas) {
    }

    @Override
    public void didMemberRequest_UpdateListingTypeFinished(MemberRequest memberRequest) {
    }

    @Override
    public void YesNoHelperAddYesNoFinished(Boolean alreadyReceiveChatBefore, String memberPkey) {
        // A like that did not come from an earlier chat marks the member as liked. In both cases
        // the row is rebound to show its current state.
        int pos = getPositionWithPkey(memberPkey);
        if (pos > -1) {
            if (!alreadyReceiveChatBefore) {
                mAdapter.mDataset.get(pos).mIsLiked = true;
            }
            mAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void YesNoHelperAddYesNoFail(String memberPkey) {
        // On failure nothing changes in the data; the row is only rebound.
        int pos = getPositionWithPkey(memberPkey);
        if (pos > -1) {
            mAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void YesNoHelperAddYesNo(String memberPkey) {

    }
}
