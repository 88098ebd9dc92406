/*
 * Shows one of two listings in the same layout and picks between them by mListType: a two-column
 * grid of members with like buttons, or a stack of cards swiped left or right. Both get their data
 * from the shared DataLoader under the key from getDataKey. The fragment listens to the loader
 * only while displayed and listens to the shared YesNoHelper for as long as its view exists.
 * willBeDisplayed waits for a request already running, starts one, or shows data already loaded.
 * didDataLoadFininsh then runs showData, which copies the listing into mCardList or mDataset.
 * Swipes and grid likes go to YesNoHelper, whose result callbacks update the liked flag of
 * matching grid rows, and grid paging adds a null loading row before it asks for the next page.
 */
package com.lanmerel.app01.content.activity.yesno;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.YesNoHelper;
import com.lanmerel.app01.tindercard.SwipeFlingAdapterView;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Page 0 of tab 0. List type 0 shows the member listing as a grid (YesNoAdapter, key
 * kType_MemberListing_ActiveMember), list type 1 shows the yes/no cards (key
 * kType_YesNoListing_Default). The start type is the "index" argument; changeListType switches it.
 */
public class YesNoFragment extends BaseFragment implements DataLoader.DataLoaderDelegate, YesNoHelper.YesNoHelperDelegate {

    /**
     * Null after onDestroyView; the delayed retry in willBeDisplayed checks it before calling
     * again.
     */
    private View view;
    /**
     * Also written back into the arguments by changeListType, so a view created again starts with
     * the same type.
     */
    private int mListType;
    /**
     * True only between onCreateView and onDestroyView; changeListType, willBeDisplayed and
     * refresh check it before touching views.
     */
    private boolean mIsViewLoaded = false;
    /**
     * Either the loader's message or the default empty text; both the card empty view and the
     * grid's empty row show it.
     */
    private String emptyMsg = "";

    // cards
    private SwipeFlingAdapterView flingContainer;
    /**
     * Cards not yet answered; position 0 is the top card, and removeFirstObjectInAdapter shrinks
     * the list as cards leave.
     */
    private ArrayList<Member> mCardList = new ArrayList<>();
    private CardAdapter mCardAdapter;

    // grid
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerViewScrollListener mRecyclerViewScrollListener;
    /**
     * Can hold a null loading row added by onLoadMore; updateLiked skips nulls, and showData
     * replaces the whole list, which removes that row.
     */
    private ArrayList<Member> mDataset = new ArrayList<>();
    private YesNoAdapter mAdapter;

    public static YesNoFragment newInstance(int index) {
        YesNoFragment fragment = new YesNoFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type is read from the arguments on every view creation, so a value stored by
        // changeListType still applies after the view is rebuilt.
        mListType = getArguments().getInt("index", 0);
        view = inflater.inflate(R.layout.activity_yes_no, container, false);

        initCards(view);
        initGrid(view);

        // The helper delegate lasts for the whole view lifetime, while the DataLoader delegate is
        // added in willBeDisplayed and removed in willBeHidden.
        YesNoHelper.getSharedHelper(getContext()).addDelegate(this);
        mIsViewLoaded = true;
        // Both views must exist and mIsViewLoaded must be true before these calls, since they use
        // view and the refresh layout.
        showListType();
        willBeDisplayed();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewLoaded = false;
        view = null;
        YesNoHelper.getSharedHelper(getContext()).removeDelegate(this);
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    private void initCards(View v) {
        flingContainer = (SwipeFlingAdapterView) v.findViewById(R.id.frame);
        mCardAdapter = new CardAdapter();
        flingContainer.setAdapter(mCardAdapter);
        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Removing the card from the list is separate from recording the answer, which the
                // exit callbacks below do.
                if (mCardList.size() > 0) {
                    mCardList.remove(0);
                }
                mCardAdapter.notifyDataSetChanged();
                // Shows the empty view with its reload button as soon as the last card has left.
                showCardEmptyView();
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                YesNoHelper.getSharedHelper(getContext()).addYesNo((Member) dataObject, false, true);
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                YesNoHelper.getSharedHelper(getContext()).addYesNo((Member) dataObject, true, true);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // When the cards run out, the empty view offers a reload (btnEmpty).
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                View card = flingContainer.getSelectedView();
                if (card != null) {
                    // The fling progress drives the two indicators. At -0.4 the left indicator
                    // gets alpha 0.4 and the right one 0; at 0.7 the right one gets 0.7.
                    card.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
                    card.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
                }
            }
        });
        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                intentToMemberProfile((Member) dataObject);
            }
        });

        v.findViewById(R.id.btnLeft_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons use the same fling path as a swipe, so the exit callbacks record the
                // answer; with no cards left they do nothing.
                if (mCardList.size() > 0) flingContainer.getTopCardListener().selectLeft();
            }
        });
        v.findViewById(R.id.btnRight_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCardList.size() > 0) flingContainer.getTopCardListener().selectRight();
            }
        });
        v.findViewById(R.id.btnChat_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens with the member on the top card, which is position 0 of mCardList.
                if (mCardList.size() == 0) return;
                Member m = mCardList.get(0);
                Intent intent = new Intent(view.getContext(), ChatDetailActivity.class);
                intent.putExtra("memberKey", m.mPkey);
                intent.putExtra("randomKey", m.mRandomKey);
                intent.putExtra("memberPhoto", m.mPhoto);
                intent.putExtra("memberName", m.mName);
                intent.putExtra("memberAge", m.mAge);
                intent.putExtra("memberLocation", m.mLocation);
                intent.putExtra("memberIndustry", m.mIndustry);
                startActivity(intent);
            }
        });
        v.findViewById(R.id.btnEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    private void initGrid(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.fragment_recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        mRecyclerViewScrollListener = new RecyclerViewScrollListener(getContext()) {
            @Override
            public void onLoadMore(int current_page, String firstShowTime) {
                DataObject data = DataLoader.SharedLoader(getContext()).getDataWithKey(DataLoader.kType_MemberListing_ActiveMember);
                // Paging exists only for the grid, so the key is fixed to the member listing and
                // nothing happens in card mode or while a request is already running.
                if (data.mIsRequesting || mListType != 0) {
                    return;
                }
                // A null entry is added as a loading row. With 20 members it lands at index 20,
                // which notifyItemInserted receives as size - 1.
                mDataset.add(null);
                mAdapter.notifyItemInserted(mDataset.size() - 1);
                DataLoader.SharedLoader(getContext()).requestMemberListingWithKey(DataLoader.kType_MemberListing_ActiveMember);
            }

            @Override
            public void onPreloadLoadMore(int start, int end, int start1, int end1) {
            }
        };
        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);

        mAdapter = new YesNoAdapter(getContext(), mDataset);
        mAdapter.setOnItemClickListener(new YesNoAdapter.OnItemClickListener() {
            @Override
            public void onLikeClick(View v, int position) {
                YesNoHelper.getSharedHelper(getContext()).addYesNo(mDataset.get(position), true, true, true);
            }

            @Override
            public void setEmptyViewContent(View view) {
                ((TextView) view).setText(emptyMsg);
            }
        });
        recyclerView.setAdapter(mAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.sl);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the loader allows a refresh, the old data is kept for the error case and
                // the key is cleared and loaded again; otherwise the spinner stops at once.
                if (DataLoader.SharedLoader(getContext()).canRefresh(getDataKey())) {
                    DataLoader.SharedLoader(getContext()).keepOldDataForErrorUse(getDataKey());
                    refresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 0 = member listing (grid), 1 = yes/no cards.
     */
    public void changeListType(int type) {
        mListType = type;
        // Keeps the argument in step so onCreateView, on a rebuilt view, uses the new type.
        getArguments().putInt("index", type);
        // Before the view exists, only the type is stored; onCreateView applies it later.
        if (mIsViewLoaded) {
            showListType();
            willBeDisplayed();
        }
    }

    private void showListType() {
        view.findViewById(R.id.gridview_layout).setVisibility(mListType == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.frame).setVisibility(mListType == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.llButtonYesNo).setVisibility(mListType == 1 ? View.VISIBLE : View.GONE);
        // The empty view is hidden on every switch; showCardEmptyView shows it again for cards
        // when none are left.
        view.findViewById(R.id.emptyView).setVisibility(View.GONE);
    }

    /**
     * 1 selects the yes/no key; any other value selects the member listing.
     */
    private String getDataKey() {
        return mListType == 1 ? DataLoader.kType_YesNoListing_Default : DataLoader.kType_MemberListing_ActiveMember;
    }

    private void requestData() {
        if (mListType == 1) {
            DataLoader.SharedLoader(getContext()).requestYesNoListingWithKey(getDataKey());
        } else {
            DataLoader.SharedLoader(getContext()).requestMemberListingWithKey(getDataKey());
        }
    }

    @Override
    public void willBeDisplayed() {
        // If the view is not loaded, the fragment checks again after 100 ms. The retry only
        // continues while view exists, so before onCreateView it stops and onCreateView's own call
        // takes over, and after onDestroyView it stops as well.
        if (!mIsViewLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) willBeDisplayed();
                }
            }, 100);
            return;
        }
        super.willBeDisplayed();
        DataLoader.SharedLoader(getContext()).addDelegate(this);

        DataObject data = DataLoader.SharedLoader(getContext()).getDataWithKey(getDataKey());
        data.mIsUsing = true;
        // Three cases: with a request running it only shows the spinner and waits for the
        // callback; with nothing loaded and not on the last page it starts a request; otherwise it
        // shows what is already loaded.
        if (data.mIsRequesting) {
            swipeRefreshLayout.setRefreshing(mListType == 0);
        } else if (!data.mIsLoaded && !data.mIsLastPage) {
            swipeRefreshLayout.setRefreshing(mListType == 0);
            requestData();
        } else {
            showData();
        }
    }

    @Override
    public void willBeHidden() {
        super.willBeHidden();
        DataLoader.SharedLoader(getContext()).removeDelegate(this);
    }

    @Override
    public void refresh() {
        // The shared data is cleared before the new request, so the next showData shows only fresh
        // results. The spinner is used only for the grid.
        DataLoader.SharedLoader(getContext()).clearDataWithKey(getDataKey());
        if (mIsViewLoaded) {
            swipeRefreshLayout.setRefreshing(mListType == 0);
            requestData();
        }
    }

    private void showData() {
        // Loader callbacks can arrive after the fragment is detached, and getResources would throw
        // then.
        if (!isAdded()) {
            return;
        }
        DataObject data = DataLoader.SharedLoader(getContext()).getDataWithKey(getDataKey());
        emptyMsg = data.mMessage != null && !data.mMessage.isEmpty() ? data.mMessage : getResources().getString(R.string.empty_msg);
        swipeRefreshLayout.setRefreshing(false);

        if (mListType == 1) {
            // Members already answered (still queued or sent) are not dealt again.
            ArrayList<String> added = YesNoHelper.getSharedHelper(getContext()).mAddedMembers;
            mCardList.clear();
            for (Object o : data.mListingData) {
                Member m = (Member) o;
                // If the listing holds members A, B and C and B's key is in mAddedMembers, the
                // cards are A and C.
                if (m != null && !added.contains(m.mPkey)) {
                    mCardList.add(m);
                }
            }
            mCardAdapter.notifyDataSetChanged();
            showCardEmptyView();
        } else {
            // Paging state comes from the shared data, so the scroll listener continues from the
            // loaded position and stops after the last page.
            mRecyclerViewScrollListener.firstShowTime = data.mFirstShowTime;
            mRecyclerViewScrollListener.isLastPage = data.mIsLastPage;
            mDataset.clear();
            // Rebuilding the list from the loaded data also removes the null loading row from
            // onLoadMore.
            mDataset.addAll(data.mListingData);
            mAdapter.notifyDataSetChanged();
            mRecyclerViewScrollListener.setLoaded();
        }
    }

    private void showCardEmptyView() {
        boolean isEmpty = mCardList.size() == 0;
        view.findViewById(R.id.emptyView).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.frame).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.llButtonYesNo).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tvEmpty)).setText(emptyMsg);
    }

    private void intentToMemberProfile(Member member) {
        MemberProfileActivity.setTempMemberData(member);
        Intent intent = new Intent(getContext(), MemberProfileActivity.class);
        intent.putExtra("randomKey", member.mRandomKey);
        intent.putExtra("userKey", member.mPkey);
        startActivity(intent);
    }

    // DataLoaderDelegate
    @Override
    public void didDataLoadFininsh(String key) {
        // Loads for the key of the other list type are ignored, so the grid does not redraw when
        // yes/no data arrives.
        if (key.equalsIgnoreCase(getDataKey())) {
            showData();
        }
    }

    @Override
    public void didDataLoadRefresh(String key) {
        // When the loader asks for a refresh, the key is cleared and reloaded through refresh.
        if (isAdded() && key.equalsIgnoreCase(getDataKey())) {
            refresh();
        }
    }

    @Override
    public void didDataLoadFail(String key) {
        if (key.equalsIgnoreCase(getDataKey()) && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    // YesNoHelperDelegate
    @Override
    public void YesNoHelperAddYesNo(String memberPkey) {
    }

    @Override
    public void YesNoHelperAddYesNoFail(String memberPkey) {
        // A failed like resets the flag to false and redraws the row; a finished one sets it to
        // true whatever isMatched says.
        updateLiked(memberPkey, false);
    }

    @Override
    public void YesNoHelperAddYesNoFinished(Boolean isMatched, String memberPkey) {
        updateLiked(memberPkey, true);
    }

    private void updateLiked(String memberPkey, boolean isLiked) {
        for (int i = 0; i < mDataset.size(); i++) {
            // Every row holding this member is updated, not only the first match.
            if (mDataset.get(i) != null && mDataset.get(i).mPkey.equals(memberPkey)) {
                mDataset.get(i).mIsLiked = isLiked;
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Cards of the swipe view, one yes_no_item per member; the top card is position 0.
     */
    private class CardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCardList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A reused view may keep indicator alpha from an earlier swipe, so both indicators
                // are reset below.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yes_no_item, parent, false);
            }
            Member m = mCardList.get(position);
            ((TextView) convertView.findViewById(R.id.bookText)).setText(m.mName + ", " + m.mAge);
            convertView.findViewById(R.id.likedMe).setVisibility(m.mIsLikedMe != null && m.mIsLikedMe ? View.VISIBLE : View.GONE);
            convertView.findViewById(R.id.item_swipe_left_indicator).setAlpha(0);
            convertView.findViewById(R.id.item_swipe_right_indicator).setAlpha(0);
            // The photo name has "_s1." replaced by "_s2." before the URL is built; a name without
            // that part is used unchanged.
            PicassoHelper.load(parent.getContext(), YesNoFragment.this, AppGlobal.getPhotoUrl(m.mPhoto.replace("_s1.", "_s2.")),
                    (ImageView) convertView.findViewById(R.id.cardImage), R.drawable.empty_profile_photo, R.drawable.empty_profile_photo,
                    new RoundedCornersTransformation(23, 0));
            return convertView;
        }
    }
}
