package com.lanmerel.app01.content.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.gcm.MyCampaignTrackingReceiver;

import java.util.Map;

/**
 * Reads the install referrer from the Play Store once and keeps it; the login, reopen and device
 * token requests send the kept values.
 */
public class InstallReferrerHelper {

    private static final String PREFS_NAME = "InstallReferrerHelper";
    private static final String KEY_INSTALL_REFERRER = "installReferrer";
    private static final String KEY_REFERRER_CLICK_TIME = "referrerClickTimestampSeconds";
    private static final String KEY_INSTALL_BEGIN_TIME = "installBeginTimestampSeconds";

    /**
     * The referrer of an install never changes, so nothing is asked once it is kept. Without the
     * Play Store the client answers that the service is unavailable, and nothing is kept.
     */
    public static void requestInstallReferrer(Context context) {
        final Context appContext = context.getApplicationContext();
        final SharedPreferences prefs = getPreferences(appContext);
        if (prefs.contains(KEY_INSTALL_REFERRER)) {
            return;
        }

        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(appContext).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails details = referrerClient.getInstallReferrer();
                        String referrer = details.getInstallReferrer() == null ? "" : details.getInstallReferrer();
                        prefs.edit()
                                .putString(KEY_INSTALL_REFERRER, referrer)
                                .putString(KEY_REFERRER_CLICK_TIME, String.valueOf(details.getReferrerClickTimestampSeconds()))
                                .putString(KEY_INSTALL_BEGIN_TIME, String.valueOf(details.getInstallBeginTimestampSeconds()))
                                .apply();
                        // The campaign values of the referrer go with the analytics events too.
                        MyCampaignTrackingReceiver.saveReferrerString(appContext, referrer);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Asked again on the next start.
            }
        });
    }

    /**
     * Adds each kept value to the request (nothing until the referrer has been read).
     */
    public static void addValue(Context context, ETKeyValuePairList keyValuePairs) {
        Map<String, ?> values = getPreferences(context).getAll();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            keyValuePairs.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
