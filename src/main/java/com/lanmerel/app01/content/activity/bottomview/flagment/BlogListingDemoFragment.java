/*
 * Shows a scrolling blog listing whose data lives in the shared DataLoader under mDataKey.
 * onCreateView builds the RecyclerView, scroll listener and pull-to-refresh. willBeDisplayed waits
 * until the view exists, registers this fragment as a loader delegate, then shows a spinner,
 * starts a request or shows cached data. The loader answers through didDataLoadFininsh, and
 * showMemberData copies the listing into mDataset and binds the adapter. Scrolling near the end
 * appends a null placeholder row and requests the next page, and willBeHidden unregisters the
 * delegate.
 */
package com.lanmerel.app01.content.activity.bottomview.flagment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.BlogAddActivity;
import com.lanmerel.app01.content.activity.base.BaseFragment;
import com.lanmerel.app01.content.activity.base.RecyclerViewScrollListener;
import com.lanmerel.app01.content.activity.bottomview.adapter.BlogDemoFragmentAdapter;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;

import java.util.ArrayList;

/**
 * Receives loader and badge callbacks, but only between willBeDisplayed, which adds it as a
 * DataLoader delegate, and willBeHidden, which removes it.
 */
public class BlogListingDemoFragment extends BaseFragment implements DataLoader.DataLoaderDelegate,  BadgeReloadHelper.BadgeReloadHelperDelegate {
	
	private View view;
	private BlogDemoFragmentAdapter mBlogDemoFragmentAdapter;
	/**
	 * The adapter is given this same list instance, so it is only ever changed in place. A
	 * trailing null entry stands for the load-more row.
	 */
	private ArrayList<Blog> mDataset = new ArrayList<>();
	/**
	 * Shared loader state for mDataKey. It stays null until willBeDisplayed or showMemberData
	 * assigns it, and onLoadMore reads its mIsRequesting flag.
	 */
	private DataObject mDataDict;
	private RecyclerViewScrollListener mRecyclerViewScrollListener;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	private RecyclerView.LayoutManager layoutManager;
	private RecyclerView recyclerView;
	private RelativeLayout notifyCountLayout;
	private int blogPos = -1;
    /**
     * Set once onCreateView has run. willBeDisplayed polls it because it touches view,
     * recyclerView and the scroll listener.
     */
    private boolean mIsViewLoaded = false;
	/**
	 * Key for this listing in DataLoader. Callbacks whose type string differs, compared
	 * case-insensitively, are ignored.
	 */
	private String mDataKey = "kType_BlogListing_AllMember";

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// Without this, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		// The floating button opens BlogAddActivity with request code 0. It builds the intent from
		// view, which is only set once onCreateView has inflated the layout.
		mFloatingButtonAction = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(view.getContext(), BlogAddActivity.class);
				startActivityForResult(intent, 0);
			}
		};

	}
	
	/**
	 * The index stored here is read back by goToTop through getArguments().
	 */
	public static BlogListingDemoFragment newInstance(int index) {
		BlogListingDemoFragment f = new BlogListingDemoFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }
	
	@Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.base_fragment_listingdemo, container, false);
		initBlogList(view);
        this.mIsViewLoaded = true;
		return view;
  }

	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        // The notification item gets a custom action view so a count badge can be drawn on it.
        // That view is kept in notifyCountLayout for updateMenuItemBadge.
        inflater.inflate(R.menu.base_menu_listingdemofragment_2, menu);
        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        MenuItemCompat.setActionView(notificationItem, R.layout.base_menuitem_listingdemofragment_2);
        notifyCountLayout = (RelativeLayout) MenuItemCompat.getActionView(notificationItem);
        View badgeLayout = notifyCountLayout.findViewById(R.id.notifcation_badge_layout);
        badgeLayout.setOnClickListener(null);

        super.onCreateOptionsMenu(menu,inflater);
    }
	
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        int id = item.getItemId();
	        // The notification item is consumed here with no further action.
	        if (id == R.id.action_notification) {
	            return true;
	        }
	        return super.onOptionsItemSelected(item);
	    }
	
	private void initBlogList(View view) {
		// The progress layout stays visible until showMemberData hides it.
		view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

		recyclerView = (RecyclerView) view.findViewById(R.id.fragment_recycler_view);
		recyclerView.setHasFixedSize(false);

		layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
		
		// Only one page request may be in flight. While mDataDict.mIsRequesting is set, further
		// scroll triggers return at once; otherwise a null row is appended and the next page is
		// requested.
		mRecyclerViewScrollListener = new RecyclerViewScrollListener(getContext()) {
			@Override
			public void onLoadMore(int loadIndex, String firstShowTime) {

                if (mDataDict.mIsRequesting) {
                    return;
                }

				mDataset.add(null);
                mBlogDemoFragmentAdapter.notifyItemInserted(mDataset.size() - 1);
				
				DataLoader.SharedLoader(getContext()).requestBlogMemberListingWithKey(mDataKey);
			}

            @Override
            public void onPreloadLoadMore(int firstVisible, int firstVisibleCacheImage, int lastVisibleCacheImage, int lastVisible) {

                PicassoHelper.cancelPreloadImage(getContext());

                if (mDataset == null){
                    return;
                }

                for (int i = firstVisible; i <= firstVisibleCacheImage; i++) {

                    if (i >= mDataset.size()){
                        continue;
                    }

                    if (mDataset.get(i) == null) {
                        continue;
                    }

                    Blog blog = mDataset.get(i);
                    String url = AppGlobal.getPhotoUrl(blog.mPhoto);
                    // getContext() returns null once the fragment is detached, so no preload is
                    // started then.
                    if (getContext() != null) {
                        PicassoHelper.preloadImage(getContext(), url);
                    }
                }

                for (int i = lastVisibleCacheImage; i <= lastVisible; i++) {
                    if (i >= mDataset.size()){
                        continue;
                    }

                    if (mDataset.get(i) == null) {
                        continue;
                    }

                    Blog blog = mDataset.get(i);
                    String url = AppGlobal.getPhotoUrl(blog.mPhoto);
                    if (getContext() != null) {
                        PicassoHelper.preloadImage(getContext(), url);
                    }
                }
            }
        };
		
        recyclerView.addOnScrollListener(mRecyclerViewScrollListener);

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sl);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// Setup refresh listener which triggers new data loading
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Old data is kept for error use before refresh() clears the key. When the loader
				// refuses a refresh, the spinner is stopped at once so it does not keep spinning.
				if (DataLoader.SharedLoader(getContext()).canRefresh(mDataKey)) {
					DataLoader.SharedLoader(getContext()).keepOldDataForErrorUse(mDataKey);
                    refresh();
				}else {
                    swipeRefreshLayout.setRefreshing(false);
                }
			}
		});
	}

  @Override
  public void willBeDisplayed() {
      // Before the view exists, the call is re-posted every 100 ms on the current thread's looper
      // until onCreateView sets mIsViewLoaded.
      if (!mIsViewLoaded) {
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
          // Expired data is cleared first, so the getDataWithKey result below reflects whether a
          // fresh request is needed.
          DataLoader.SharedLoader(getContext()).checkAndClearExpriedData(mDataKey);

          mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);
          mDataDict.mIsUsing = true;
          // There are three cases. If a request is in flight, show the spinner and wait for the
          // callback. If nothing is loaded and more pages exist, show the spinner and request.
          // Otherwise show whatever data is stored.
          if (mDataDict.mIsRequesting) {
              view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
          }else if (mDataDict.mIsLoaded == false && !mDataDict.mIsLastPage) {
              view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
              DataLoader.SharedLoader(getContext()).requestBlogMemberListingWithKey(mDataKey);
          }else {
              view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
              showMemberData();
          }
      }

  }
  
  @Override
  public void willBeHidden() {
      super.willBeHidden();
  	DataLoader.SharedLoader(getContext()).removeDelegate(this);
  }
	
	public void refresh(){
		// The key is cleared before the request, so the result arrives through didDataLoadFininsh
		// as a fresh first page.
		DataLoader.SharedLoader(getContext()).clearDataWithKey(mDataKey);
		DataLoader.SharedLoader(getContext()).requestBlogMemberListingWithKey(mDataKey);
	}
	
	public void goToTop() {
        // getArguments() must be non-null, which newInstance guarantees.
        int index = getArguments().getInt("index", 0);
        if (index >= 0) {
            if (recyclerView != null) {
            	((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }
    }
		
    /**
     * Removes the trailing null placeholder row if there is one. After the removal, size() equals
     * the old last index. For example, 11 rows with null at 10 become 10 rows, and position 10 is
     * reported as removed.
     */
    private void dismissLoadMoreProgressBar() {
        if (mDataset == null || mBlogDemoFragmentAdapter == null){
            return;
        }

        if (mDataset.size() > 0) {
            if (mDataset.get(mDataset.size() - 1) == null) {
                mDataset.remove(mDataset.size() - 1);
                mBlogDemoFragmentAdapter.notifyItemRemoved(mDataset.size());
            }
        }
    }
    
    /**
     * Nothing happens before onCreateOptionsMenu has created notifyCountLayout. A count of zero or
     * less hides the badge.
     */
    public void updateMenuItemBadge(int count){
		TextView badgeView;
        if (notifyCountLayout != null) {
            badgeView = (TextView) notifyCountLayout.findViewById(R.id.tvNotifcationBadge);

            if (count > 0) {
                badgeView.setText(String.valueOf(count));
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }
    
    	/**
    	 * Matches mPkey case-insensitively and skips null placeholders. It returns the index of
    	 * the first match, or -1 when no row matches.
    	 */
    	public int getPositionWithPkey(String pkey){
    		if (mDataset != null) {
    			for (Blog blog : mDataset) {
					if (blog != null && blog.mPkey.equalsIgnoreCase(pkey)) {
						return mDataset.indexOf(blog);
					}
				}
    		}
    		return -1;
    	}
    	
    	/**
    	 * Passing -1 from getPositionWithPkey gives null. findViewHolderForAdapterPosition also
    	 * returns null for rows that are not currently laid out.
    	 */
    	public RecyclerView.ViewHolder getViewHolderWithPosition(int pos) {
    		if (pos == -1) {
    			return null;
    		}
    		
    	    return recyclerView.findViewHolderForAdapterPosition(pos);
    	}


	
	@Override
	public void didReceiveNewMessage(int count) {}


  @Override
  public void didDataLoadFininsh(final String type) {
      // The loader broadcasts to every delegate, so results for other keys are ignored.
      if (!type.equalsIgnoreCase(mDataKey)) {
          return;
      }
      showMemberData();
      // After a load, photos for rows 13 through 13 + preloadImageSize are preloaded. The second
      // range, 0..0, covers only row 0.
      mRecyclerViewScrollListener.onPreloadLoadMore(13, 13 + RecyclerViewScrollListener.preloadImageSize, 0, 0);
  }

  public void showMemberData(){

      // Data is re-read from the loader because this method is also reached from
      // didDataLoadFininsh, which does not refresh mDataDict.
      mDataDict = DataLoader.SharedLoader(getContext()).getDataWithKey(mDataKey);

      // Copies the loader's paging state into the scroll listener, which uses it for the next
      // load-more.
      mRecyclerViewScrollListener.firstShowTime = mDataDict.mFirstShowTime;
      mRecyclerViewScrollListener.isLastPage = mDataDict.mIsLastPage;

      // clear() also drops any placeholder row added by onLoadMore. dismissLoadMoreProgressBar
      // then only removes a null that came from the copied data itself.
      mDataset.clear();
      mDataset.addAll(mDataDict.mListingData);

      // Page 1 means a fresh list, so the view jumps back to the top.
      if (mDataDict.mCurrentPage == 1){
          ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
      }
      dismissLoadMoreProgressBar();

      // The adapter is created and attached once. Later calls only notify it, since it already
      // holds mDataset.
      if (mBlogDemoFragmentAdapter == null){
          mBlogDemoFragmentAdapter = new BlogDemoFragmentAdapter(getContext(), mDataset);
          mBlogDemoFragmentAdapter.setOnItemClickListener(new BlogDemoFragmentAdapter.OnItemClickListener() {

              @Override
              public void onItemClick(View view, int position) {

                  // The profile screen receives the whole Blog through this static setter. The
                  // extras carry its keys and the list position.
                  MemberProfileActivity.setTempMemberData(mBlogDemoFragmentAdapter.mDataset.get(position));
                  MemberProfileActivity.setTempMemberData(mBlogDemoFragmentAdapter.mDataset.get(position));

                  Intent intent = new Intent(view.getContext(), MemberProfileActivity.class);
                  intent.putExtra("randomKey",mBlogDemoFragmentAdapter.mDataset.get(position).mRandomKey);
                  intent.putExtra("userKey",mBlogDemoFragmentAdapter.mDataset.get(position).mUserPKey);
                  intent.putExtra("position", position);
                  view.getContext().startActivity(intent);
              }

              @Override
              public void onItemLongClick(View view, int position) {

              }
          });
          mBlogDemoFragmentAdapter.setDelegateListener(new BlogDemoFragmentAdapter.Delegate() {
              @Override
              public void onImageButtonLikeClick(View view, int position) {
                  // Records the position of the last like click.
                  blogPos = position;
              }

              @Override
              public void removeBlog(View view, final int position) {

              }
          });

          recyclerView.setAdapter(mBlogDemoFragmentAdapter);
      }else {
          mBlogDemoFragmentAdapter.notifyDataSetChanged();
      }

      if (mRecyclerViewScrollListener != null) {
          mRecyclerViewScrollListener.setLoaded();
      }

      // Both the pull-to-refresh spinner and the full-screen progress layout are hidden once data
      // is shown.
      swipeRefreshLayout.setRefreshing(false);
      view.findViewById(R.id.progress_layout).setVisibility(View.GONE);
  }

	@Override
	public void didDataLoadFail(String type) {
		
	}

	@Override
	public void didDataLoadRefresh(String type) {
        if (type.equalsIgnoreCase(mDataKey)) {
            // UI changes are posted with runOnUiThread, while refresh() below runs on the calling
            // thread straight away.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView) view.findViewById(R.id.tvLoadingMsg);
                    textView.setText(getResources().getString(R.string.base_string_received_notificaiton));
                    view.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                }
            });

            refresh();
        }
	}
	
	@Override
	public void didBadgeReloaded(int count) {}
}
