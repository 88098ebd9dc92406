/*
 * Drives paging and image preloading for a RecyclerView with a LinearLayoutManager. onScrolled
 * records the first visible position, visible count and total count. It calls onLoadMore for the
 * next page when the list nears its end, as long as no load is pending and isLastPage is false.
 * Callers must call setLoaded after each load: it clears the pending flag and advances the page on
 * success. When scrolling stops, two index ranges around the visible window are handed to
 * onPreloadLoadMore.
 */
package com.lanmerel.app01.content.activity.base;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Starts true, so no onLoadMore fires until the first setLoaded call.
     */
    private boolean loading = true;
    public boolean isLastPage = false;
    public static final Object TAG = new Object();
    public String firstShowTime;

    // Preload Image
    public static int preloadImageSize = 30;
    private static Picasso sPicasso;

    public RecyclerViewScrollListener(Context context) {

        // A single Picasso instance is obtained once and kept for all instances.
        if (sPicasso == null) {
            sPicasso = Picasso.get();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: with first 20, visible 5, total 100 and budget 30, start is 5, firstPartEnd
            // 19, secondPartStart 25 and secondPartEnd 25 + 30 - 14 = 41.
            int start = firstVisibleItem - (preloadImageSize / 2) < 0 ? 0 : firstVisibleItem - (preloadImageSize / 2);
            int firstPartEnd = (firstVisibleItem - 1) >= 0 ? (firstVisibleItem - 1) : 0;
            int secondPartStart = firstVisibleItem + visibleItemCount;
            // The preload budget not used before the visible items is spent after them
            int secondPartEnd = secondPartStart + preloadImageSize - (firstPartEnd - start);
            // Both bounds are clamped to the last index, e.g. total 30 turns 41 into 29.
            secondPartEnd = secondPartEnd >= totalItemCount ? totalItemCount - 1 : secondPartEnd;
            secondPartStart = secondPartStart >= totalItemCount ? totalItemCount - 1 : secondPartStart;

            onPreloadLoadMore(start, firstPartEnd, secondPartStart, secondPartEnd);
        }
    }

    @Override
    public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
        super.onScrolled(mRecyclerView, dx, dy);
        // The cast requires a LinearLayoutManager; any other layout manager throws here.
        LinearLayoutManager mHotTrendLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        visibleItemCount = mRecyclerView.getChildCount();
        totalItemCount = mHotTrendLayoutManager.getItemCount();
        firstVisibleItem = mHotTrendLayoutManager.findFirstVisibleItemPosition();
        onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && !isLastPage) {
            // With total 100, visible 5 and threshold 5, this fires once the first visible
            // position reaches 90.
            if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + this.visibleThreshold)) {
                onLoadMore(currentPage + 1, firstShowTime);
                // Set after the request, so further scroll events wait for setLoaded instead of
                // asking for the same page again.
                loading = true;
                Log.i("Yaeye!", "end called");
            }
        }
    }

    public void setReset() {
        // Only the page counter is reset; loading and isLastPage keep their values.
        currentPage = 0;
    }

    public boolean isLoaded() {
        // True only while no successful load has been counted, i.e. initially or after setReset.
        return currentPage == 0;
    }

    public void setLoaded() {
        setLoaded(true);
    }

    public void setLoaded(boolean success) {
        loading = false;
        // On failure the page stays the same, so the next trigger asks for the same page number
        // again.
        if (success) {
            currentPage++;
        }
    }

    public abstract void onLoadMore(int page, String firstShowTime);

    public abstract void onPreloadLoadMore(int start, int end, int start1, int end1);
}
