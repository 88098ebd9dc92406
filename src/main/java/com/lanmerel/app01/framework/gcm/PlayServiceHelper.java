package com.lanmerel.app01.framework.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lanmerel.app01.framework.Global.LogInfo;

/**
 * Keeps the push (FCM) registration id. Splash and MyApplication wait for it and send it to the
 * server as deviceToken.
 */
public class PlayServiceHelper {

    private static final String TAG = "PlayServiceHelper";
    private static final String PREFS_NAME = "PlayServiceHelper";
    private static final String PROPERTY_REG_ID = "registration_id";

    /**
     * Asks the push library for the current registration id. A new or refreshed id also arrives
     * through MyFcmListenerService.onNewToken.
     */
    public static void initHelper(Context context) {
        final Context appContext = context.getApplicationContext();
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult result) {
                    saveGCMRegistrationID(appContext, result.getToken());
                }
            });
        } catch (IllegalStateException e) {
            // Firebase is not set up in this build; the id can then only come from onNewToken.
            Log.w(TAG, "No registration id: " + e.getMessage());
        }
    }

    public static void saveGCMRegistrationID(Context context, String registrationID) {
        if (registrationID == null || registrationID.isEmpty()) {
            return;
        }
        LogInfo.SetFCMToken(registrationID);
        getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationID).apply();
    }

    /**
     * The stored registration id, or null while none has been handed over yet.
     */
    public static String loadGCMRegistrationID(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, null);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
