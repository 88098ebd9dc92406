// Stand-in for com.shasin.notificationbanner.Banner (notificationbanner, not served by any registry here).
// make() inflates the given layout for the given activity; show() puts it at the top of the window, over
// the root view, and dismisses it after the set duration.
package com.shasin.notificationbanner;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class Banner {
    public static final int TOP = Gravity.TOP;

    private static Banner sInstance;

    private View mRootView;
    private View mBannerView;
    private int mGravity = TOP;
    private int mAnimationStyle = -1;
    private int mDuration = 0;

    public static Banner getInstance() {
        if (sInstance == null) {
            sInstance = new Banner();
        }
        return sInstance;
    }

    public static void make(View rootView, Activity activity, int position, int layout) {
        Banner banner = new Banner();
        banner.mRootView = rootView;
        banner.mGravity = position;
        banner.mBannerView = LayoutInflater.from(activity).inflate(layout, null);
        sInstance = banner;
    }

    public View getBannerView() {
        return mBannerView;
    }

    public void setCustomAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void show() {
        final PopupWindow popupWindow = new PopupWindow(mBannerView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAnimationStyle != -1) {
            popupWindow.setAnimationStyle(mAnimationStyle);
        }
        popupWindow.showAtLocation(mRootView, mGravity, 0, 0);
        if (mDuration > 0) {
            mBannerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }, mDuration);
        }
    }
}
