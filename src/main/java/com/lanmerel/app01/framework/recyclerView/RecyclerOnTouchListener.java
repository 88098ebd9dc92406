package com.lanmerel.app01.framework.recyclerView;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on the view itself, such as the empty part of a list below its rows. The touch is
 * not consumed, so scrolling still works.
 */
public class RecyclerOnTouchListener implements View.OnTouchListener {

    public interface OnTouchedListener {
        void onTouched(View view);
    }

    private final OnTouchedListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerOnTouchListener(Context context, OnTouchedListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event) && mListener != null) {
            mListener.onTouched(v);
        }
        return false;
    }
}
