// Stand-in for Google Analytics v4 (play-services-analytics). The only version served with these classes (8.4.0)
// needs play-services-basement 8.4.0 and breaks at run time against the basement that Firebase brings, so this
// stand-in takes its place: it hands out trackers and sends nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) sInstance = new GoogleAnalytics();
        return sInstance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
