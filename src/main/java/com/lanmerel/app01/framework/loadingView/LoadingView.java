/*
 * Shows and hides a full-screen, focusable loading popup for an Activity, keeping at most one
 * PopupWindow per Activity in a static map. show reuses or creates the popup and posts its display
 * to the decor view. hide dismisses the popup and drops the map entry, so the next show builds a
 * fresh one.
 */
package com.lanmerel.app01.framework.loadingView;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanmerel.app01.R;

import java.util.HashMap;
import java.util.Map;

public class LoadingView {

    /**
     * Keyed by Activity instance; an entry lives from the first show for that Activity until hide.
     */
    private static Map<Activity, PopupWindow> mLoadingViewMap = new HashMap<>();

    /**
     * to show full screen loading view
     */
    public static void show(final Activity fActivity) {
        PopupWindow tempLoadView;
        if (mLoadingViewMap.containsKey(fActivity)) {
            tempLoadView = mLoadingViewMap.get(fActivity);
        } else {
            final PopupWindow loadingView = createLoading(fActivity);
            mLoadingViewMap.put(fActivity, loadingView);
            tempLoadView = loadingView;
        }
        if (!tempLoadView.isShowing()) {
            final PopupWindow fpw = tempLoadView;
            // View.post holds the runnable until the decor view can run it, so show may be called
            // before the window is attached.
            fActivity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Skip if hide ran before this runnable and dropped the entry.
                    if (mLoadingViewMap.get(fActivity) == fpw) {
                        fpw.showAtLocation(fActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * to hide loading view
     */
    public static void hide(Activity activity) {
        if (mLoadingViewMap.containsKey(activity)) {
            PopupWindow loadingView = mLoadingViewMap.get(activity);
            loadingView.dismiss();
            // Once the entry is removed, a runnable still pending from show finds a different
            // popup, or none, and skips showing.
            mLoadingViewMap.remove(activity);
        }
    }

    /**
     * to create full screen loading view
     */
    public static PopupWindow createLoading(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.loading_view, null, false);
        PopupWindow loadingView = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        loadingView.getContentView().setFocusableInTouchMode(false);
        return loadingView;
    }

}
