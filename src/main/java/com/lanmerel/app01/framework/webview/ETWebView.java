/*
 * A WebView that logs each touch and fires a scroll callback before the normal touch handling
 * runs.
 */
package com.lanmerel.app01.framework.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ETWebView extends WebView
{
    public ETWebView(Context context)
    {
        super(context);
    }

    public ETWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        Log.e("ETWEBVIEW", "onTOUCHSTART");
        // Passes the current offsets as both the new and old position, so onScrollChanged handling
        // runs on every touch even though the view has not moved.
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        return super.onTouchEvent(ev);
    }



}
