package com.lanmerel.app01.tindercard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;

/**
 * Moves the top card of a SwipeFlingAdapterView. The card follows the finger; released with its
 * centre in the left or right quarter it flies out to that side, otherwise it goes back. A touch
 * that does not move is a click on the card.
 */
public class FlingCardListener implements View.OnTouchListener {

    private static final int EXIT_DURATION = 300;
    private static final int RESET_DURATION = 200;
    private static final float ROTATION_DEGREES = 15f;

    private final SwipeFlingAdapterView mParent;
    private final int mTouchSlop;

    private View mFrame;
    private Object mDataObject;
    private float mObjectX;
    private float mObjectY;
    private float mDownX;
    private float mDownY;
    private boolean mIsTouching = false;
    private boolean mIsDragging = false;
    private boolean mIsExiting = false;
    private boolean mIsResetting = false;

    FlingCardListener(SwipeFlingAdapterView parent) {
        mParent = parent;
        mTouchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    void setTopCard(View frame, Object dataObject) {
        mFrame = frame;
        mDataObject = dataObject;
        if (frame != null) {
            mObjectX = frame.getX();
            mObjectY = frame.getY();
        }
    }

    boolean isBusy() {
        return mIsTouching || mIsExiting || mIsResetting;
    }

    /**
     * Sends the top card out to the left, as a swipe to the left would.
     */
    public void selectLeft() {
        onSelected(true);
    }

    /**
     * Sends the top card out to the right, as a swipe to the right would.
     */
    public void selectRight() {
        onSelected(false);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mIsExiting || view != mFrame) {
            int action = event.getActionMasked();
            if (mIsTouching && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                mIsTouching = false;
                if (!isBusy()) {
                    mParent.onCardIdle();
                }
            }
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mIsTouching = true;
                mIsDragging = false;
                if (view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!mIsDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mIsDragging = true;
                }
                if (mIsDragging) {
                    mFrame.setX(mObjectX + dx);
                    mFrame.setY(mObjectY + dy);
                    mFrame.setRotation(ROTATION_DEGREES * getScrollProgressPercent());
                    mParent.onCardScroll(getScrollProgressPercent());
                }
                break;

            case MotionEvent.ACTION_UP:
                mIsTouching = false;
                if (!mIsDragging) {
                    mParent.onCardClicked(mDataObject);
                    mParent.onCardIdle();
                } else {
                    float centerX = mFrame.getX() + mFrame.getWidth() / 2f;
                    if (centerX < mParent.getWidth() / 4f) {
                        onSelected(true);
                    } else if (centerX > mParent.getWidth() * 3 / 4f) {
                        onSelected(false);
                    } else {
                        resetCard();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                resetCard();
                break;
        }
        return true;
    }

    /**
     * How far the card is from its place: -1 half the view's width to the left, 1 to the right.
     */
    private float getScrollProgressPercent() {
        float halfWidth = mParent.getWidth() / 2f;
        if (halfWidth <= 0) {
            return 0;
        }
        float progress = (mFrame.getX() - mObjectX) / halfWidth;
        return Math.max(-1f, Math.min(1f, progress));
    }

    private void onSelected(final boolean isLeft) {
        // No card to send while one is leaving or when the adapter is empty (even if its old card
        // has not been taken away yet).
        Adapter adapter = mParent.getAdapter();
        if (mIsExiting || adapter == null || adapter.getCount() == 0) {
            return;
        }

        // Before the first layout (or between two cards) there is no view to move, and the
        // adapter's first item leaves at once.
        if (mFrame == null) {
            mParent.onCardExited(isLeft, adapter.getItem(0));
            return;
        }

        mIsExiting = true;
        final Object dataObject = mDataObject;
        float exitX = isLeft ? -mFrame.getWidth() * 1.5f : mParent.getWidth() + mFrame.getWidth() * 0.5f;
        mParent.onCardScroll(isLeft ? -1f : 1f);
        mFrame.animate()
                .setDuration(EXIT_DURATION)
                .x(exitX)
                .rotation(isLeft ? -ROTATION_DEGREES : ROTATION_DEGREES)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Forget the card first, so a select that comes before the next layout
                        // takes the next item and not this one again.
                        mFrame = null;
                        mDataObject = null;
                        mIsExiting = false;
                        mParent.onCardExited(isLeft, dataObject);
                    }
                });
    }

    private void resetCard() {
        if (mFrame == null) {
            return;
        }
        mIsResetting = true;
        mParent.onCardScroll(0);
        mFrame.animate()
                .setDuration(RESET_DURATION)
                .x(mObjectX)
                .y(mObjectY)
                .rotation(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mIsResetting = false;
                        mParent.onCardIdle();
                    }
                });
    }
}
