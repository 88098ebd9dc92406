package com.lanmerel.app01.content.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The background video of the landing page. It fills the whole area it is given instead of
 * keeping the video's aspect ratio, as VideoView does.
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
