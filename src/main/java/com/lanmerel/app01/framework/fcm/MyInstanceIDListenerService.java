/*
 * Keeps the latest Firebase instance ID token on the service instance, and subscribes to the
 * "mytopic" topic each time the token is refreshed.
 */
package com.lanmerel.app01.framework.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
    public static final String TAG = "FCM Service";

    /**
     * Assigned by the constructor, so it holds the most recently created instance and stays null
     * until one exists.
     */
    public static MyInstanceIDListenerService sMyInstanceIDListenerService = null;

    public String mFCMToken = null;

    public MyInstanceIDListenerService() {
        sMyInstanceIDListenerService = this;
    }

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token");
        mFCMToken = refreshedToken;

        FirebaseMessaging.getInstance().subscribeToTopic("mytopic");
    }

    public String getFCMToken() {
        return mFCMToken;
    }
}
