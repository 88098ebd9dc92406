// Stand-in for com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar (crystalrangeseekbar, not served by
// any registry here). A bar with two thumbs: keeps the range and the selected values, takes them over on
// apply(), and when the user drags a thumb reports the selected values, rounded to whole numbers, to the listener.
// The gap is the least distance between the two selected values, in value units.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private float mMinValue = 0;
    private float mMaxValue = 100;
    private float mMinStartValue = 0;
    private float mMaxStartValue = 100;
    private float mGap = 0;
    private float mSelectedMin = 0;
    private float mSelectedMax = 100;
    private OnRangeSeekbarChangeListener mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    /**
     * The bar color is fixed in this stub, while the library's bar and highlight colors can be set
     * per view.
     */
    private final int mBarColor = 0xFFC5C5C5;
    private final int mHighlightColor;
    private int mDraggedThumb = 0;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no custom layout attributes: the value range, start values and gap come only
     * from the setters and apply(), and the colors and thumb size are fixed or taken from the
     * theme accent. The library instead also reads these from XML attributes.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 10 * getResources().getDisplayMetrics().density;
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            mHighlightColor = value.data;
        } else {
            mHighlightColor = 0xFF555555;
        }
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        mMinValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        mMinStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        mMaxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        mGap = gap;
        return this;
    }

    public void apply() {
        mSelectedMin = Math.max(mMinValue, Math.min(mMinStartValue, mMaxValue));
        mSelectedMax = Math.max(mSelectedMin, Math.min(mMaxStartValue, mMaxValue));
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float barLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float barWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius);
    }

    private float valueToX(float value) {
        float range = mMaxValue - mMinValue;
        return barLeft() + (range <= 0 ? 0 : (value - mMinValue) / range * barWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(mSelectedMin);
        float maxX = valueToX(mSelectedMax);
        mPaint.setStrokeWidth(mThumbRadius / 2);
        mPaint.setColor(mBarColor);
        canvas.drawLine(barLeft(), centerY, barLeft() + barWidth(), centerY, mPaint);
        mPaint.setColor(mHighlightColor);
        canvas.drawLine(minX, centerY, maxX, centerY, mPaint);
        canvas.drawCircle(minX, centerY, mThumbRadius, mPaint);
        canvas.drawCircle(maxX, centerY, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float minDistance = Math.abs(x - valueToX(mSelectedMin));
                float maxDistance = Math.abs(x - valueToX(mSelectedMax));
                if (Math.min(minDistance, maxDistance) > mThumbRadius * 2) {
                    return false;
                }
                // With both thumbs at one place, the side the finger is on decides.
                if (minDistance < maxDistance || (minDistance == maxDistance && x < valueToX(mSelectedMin))) {
                    mDraggedThumb = 1;
                } else {
                    mDraggedThumb = 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDraggedThumb == 0) {
                    return false;
                }
                float value = mMinValue + (x - barLeft()) / barWidth() * (mMaxValue - mMinValue);
                if (mDraggedThumb == 1) {
                    mSelectedMin = Math.max(mMinValue, Math.min(value, mSelectedMax - mGap));
                } else {
                    mSelectedMax = Math.min(mMaxValue, Math.max(value, mSelectedMin + mGap));
                }
                invalidate();
                if (mListener != null) {
                    mListener.valueChanged(Math.round(mSelectedMin), Math.round(mSelectedMax));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDraggedThumb = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
