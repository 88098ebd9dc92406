package com.lanmerel.app01.tindercard;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Swipe cards. The adapter's first item lies on top and the next one beneath it. The top card
 * follows the finger; dropped far enough to the left or right, or sent away by
 * getTopCardListener().selectLeft() / selectRight(), it flies out and the fling listener hears
 * removeFirstObjectInAdapter() and then onLeftCardExit / onRightCardExit with that item. The
 * listener removes the item from its data and notifies the adapter, and the next card comes up.
 * Children are placed like in a FrameLayout (layout_gravity and margins).
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface onFlingListener {
        void removeFirstObjectInAdapter();
        void onLeftCardExit(Object dataObject);
        void onRightCardExit(Object dataObject);
        void onAdapterAboutToEmpty(int itemsInAdapter);
        /**
         * -1 when the top card is dragged fully to the left, 1 fully to the right, 0 at rest.
         */
        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    private static final int MAX_VISIBLE = 2;
    private static final int MIN_ADAPTER_STACK = 3;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    private final FlingCardListener mTopCardListener = new FlingCardListener(this);
    private View mActiveCard;
    private boolean mInLayout = false;
    private boolean mLayoutSkipped = false;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        requestLayout();
    }

    /**
     * The top card's view, or null when there is no card.
     */
    @Override
    public View getSelectedView() {
        return mActiveCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    public void setFlingListener(onFlingListener flingListener) {
        mFlingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Moves the top card; its selectLeft() / selectRight() do what a swipe to that side does.
     */
    public FlingCardListener getTopCardListener() {
        return mTopCardListener;
    }

    @Override
    public void requestLayout() {
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // A card under the finger or on its way out is not replaced; the layout runs once it is
        // done.
        if (mTopCardListener.isBusy()) {
            mLayoutSkipped = true;
            return;
        }

        mInLayout = true;
        removeAllViewsInLayout();
        int count = mAdapter.getCount();
        int visible = Math.min(count, MAX_VISIBLE);
        // Added from the bottom card up, so the first item is drawn last, on top.
        for (int position = visible - 1; position >= 0; position--) {
            addAndLayoutCard(mAdapter.getView(position, null, this));
        }
        mActiveCard = visible > 0 ? getChildAt(getChildCount() - 1) : null;
        if (mActiveCard != null) {
            mActiveCard.setOnTouchListener(mTopCardListener);
            mTopCardListener.setTopCard(mActiveCard, mAdapter.getItem(0));
        } else {
            mTopCardListener.setTopCard(null, null);
        }
        mInLayout = false;

        if (count <= MIN_ADAPTER_STACK && mFlingListener != null) {
            mFlingListener.onAdapterAboutToEmpty(count);
        }
    }

    private void addAndLayoutCard(View child) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        FrameLayout.LayoutParams params;
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) layoutParams;
        } else if (layoutParams instanceof MarginLayoutParams) {
            params = new FrameLayout.LayoutParams((MarginLayoutParams) layoutParams);
        } else if (layoutParams != null) {
            params = new FrameLayout.LayoutParams(layoutParams);
        } else {
            params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, -1, params, true);

        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin, params.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin, params.height);
        child.measure(widthSpec, heightSpec);

        int gravity = params.gravity == -1 ? Gravity.TOP | Gravity.START : params.gravity;
        Rect container = new Rect(getPaddingLeft() + params.leftMargin, getPaddingTop() + params.topMargin,
                getWidth() - getPaddingRight() - params.rightMargin, getHeight() - getPaddingBottom() - params.bottomMargin);
        Rect frame = new Rect();
        Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), container, frame, getLayoutDirection());
        child.layout(frame.left, frame.top, frame.right, frame.bottom);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }

    // ********** called by FlingCardListener **********

    void onCardExited(boolean isLeft, Object dataObject) {
        mActiveCard = null;
        if (mFlingListener != null) {
            mFlingListener.removeFirstObjectInAdapter();
            if (isLeft) {
                mFlingListener.onLeftCardExit(dataObject);
            } else {
                mFlingListener.onRightCardExit(dataObject);
            }
        }
        mLayoutSkipped = false;
        requestLayout();
    }

    void onCardClicked(Object dataObject) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClicked(0, dataObject);
        }
    }

    void onCardScroll(float scrollProgressPercent) {
        if (mFlingListener != null) {
            mFlingListener.onScroll(scrollProgressPercent);
        }
    }

    void onCardIdle() {
        if (mLayoutSkipped) {
            mLayoutSkipped = false;
            requestLayout();
        }
    }
}
