package com.lanmerel.app01.framework.notification;

import android.content.Context;
import android.content.Intent;

/**
 * Should be implemented by a module and be initialized to NotificationService,
 * when a new notification comes in, it will be forwarded to this object
 */
public interface NotificationDelegate {

    /**
     * When the service received a new notification, this method will be called
     * @param context The service context
     * @param intent The notification information
     */
    void didReceiveNotification(Context context, Intent intent);
}
