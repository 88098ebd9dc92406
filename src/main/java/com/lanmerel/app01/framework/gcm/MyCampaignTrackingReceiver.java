package com.lanmerel.app01.framework.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.analytics.HitBuilders;
import com.lanmerel.app01.content.MyApplication;

/**
 * Keeps the campaign referrer of the install (e.g. "utm_source=google&utm_campaign=spring"). It
 * comes from the Play Store's INSTALL_REFERRER broadcast or from InstallReferrerHelper, and
 * AppPixel reports its events with it.
 */
public class MyCampaignTrackingReceiver extends BroadcastReceiver {

    private static final String PREFS_NAME = "MyCampaignTrackingReceiver";
    private static final String PROPERTY_REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        saveReferrerString(context, intent.getStringExtra("referrer"));
    }

    public static void saveReferrerString(Context context, String referrer) {
        if (referrer == null || referrer.isEmpty()) {
            return;
        }
        getPreferences(context).edit().putString(PROPERTY_REFERRER, Uri.decode(referrer)).apply();
    }

    /**
     * The whole referrer, or null when the install came without one.
     */
    public static String getReferrerString(Context context) {
        return getPreferences(context).getString(PROPERTY_REFERRER, null);
    }

    /**
     * One parameter of the referrer, e.g. getReferrer(context, "utm_campaign"); "" when absent.
     */
    public static String getReferrer(Context context, String key) {
        String referrer = getReferrerString(context);
        if (referrer != null) {
            for (String pair : referrer.split("&")) {
                int index = pair.indexOf('=');
                if (index > 0 && pair.substring(0, index).equals(key)) {
                    return pair.substring(index + 1);
                }
            }
        }
        return "";
    }

    /**
     * The event type followed by the campaign it came from, e.g. "SignUp_spring"; the type alone
     * without a campaign.
     */
    public static String getEventName(Context context, String type) {
        String campaign = getReferrer(context, "utm_campaign");
        return campaign.isEmpty() ? type : type + "_" + campaign;
    }

    /**
     * Sends the event to Google Analytics together with the campaign values of the install.
     */
    public static void sendCampaignTrackingEvent(Context context, String type) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory("Campaign")
                .setAction(type)
                .setLabel(getEventName(context, type));
        String referrer = getReferrerString(context);
        if (referrer != null) {
            builder.setCampaignParamsFromUrl("https://play.google.com/store/apps/details?" + referrer);
        }
        MyApplication.getApplication(context).getDefaultTracker().send(builder.build());
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
