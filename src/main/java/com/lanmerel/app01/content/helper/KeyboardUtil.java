/*
 * Reports changes in a view's measured height to a callback: init() runs once, then every global
 * layout pass compares the current height with the last one stored in a shared field that starts
 * at zero.
 */
package com.lanmerel.app01.content.helper;

import android.util.Log;
import android.view.View;

public class KeyboardUtil {
    private int perviousHeight = 0;
    private int viewHeight = 0;

    public interface CallBack {
        void init();

        void onHeightChange(int value);
    }

    public KeyboardUtil() {}

    public void add(View view, CallBack callBack) {
        callBack.init();
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Log.e("DebugTest", "perviousHeight:"  + perviousHeight);
            int currentHeight = view.getHeight();
            if (currentHeight == perviousHeight) {
                return;
            }
            if (perviousHeight != 0) {
                // The value is previous minus current, so shrinking from 1000 to 600 reports 400.
                // The first nonzero height is only stored, never reported.
                callBack.onHeightChange(perviousHeight - currentHeight);
            }

            perviousHeight = currentHeight;
        });
    }
}
