// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (removed from every firebase-iid the registry
// serves): the Service base class with the onTokenRefresh() hook that subclasses override. Nothing here
// delivers token refreshes.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
