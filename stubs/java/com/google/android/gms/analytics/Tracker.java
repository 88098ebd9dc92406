// Stand-in for Google Analytics v4's Tracker (see GoogleAnalytics): keeps the screen name and accepts hits.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    public void send(Map<String, String> hit) {
        if (screenName != null) hit.put("&cd", screenName);
    }
}
