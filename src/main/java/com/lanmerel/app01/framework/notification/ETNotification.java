package com.lanmerel.app01.framework.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.lanmerel.app01.R;

/**
 * Used to creating notification
 */
public class ETNotification extends NotificationCompat.Builder {

    private Context context;
    private Class<?> resultClass;

    /**
     * Set the activity which will be pushed when this notification has been clicked
     * @param resultClass the same class of an activity
     * @return self
     */
    public ETNotification setResultClass(Class<?> resultClass){
        this.resultClass = resultClass;
        return this;
    }

    public Class<?> getResultClass(){
        return this.resultClass;
    }

    public ETNotification(@NonNull Context context){
        super(context);
        this.context = context;
    }

    /**
     * Push a notification with the same ID (this will replace the old notification)
     * @param notifyID the ID of the notification
     * @param notification the notification
     */
    public static void pushNotification(int notifyID, NotificationCompat.Builder notification){
        // The cast throws ClassCastException for any builder that is not an ETNotification.
        pushNotification(notifyID, (ETNotification)notification);
    }

    public static void pushNotification(int notifyID, ETNotification notification){
        Log.w("Pushing", "In");
        // resultClass must be set first through setResultClass, because the tap intent targets it.
        Intent notificationIntent = new Intent(notification.context, notification.resultClass);
        notificationIntent.putExtra("Key", "Value");
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of opening a
        // duplicate.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Create the stack builder and add the intent, which inflates the back stack
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(notification.context);
        stackBuilder.addNextIntent(notificationIntent);
        // Get the pending intent containing the entire back stack
        PendingIntent contentPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager mNotificationManager = (NotificationManager)notification.context.getSystemService(Context.NOTIFICATION_SERVICE);

        notification.setContentIntent(contentPendingIntent);
        // Reusing a notifyID replaces the notification already shown under that ID.
        mNotificationManager.notify(notifyID, notification.build());

    }

    public static ETNotification createNotification(Context context){
        ETNotification mBuilder = new ETNotification(context);
        mBuilder.setContentTitle(context.getString(R.string.app_name));
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // Green light, on for 300 ms and off for 1000 ms.
        mBuilder.setLights(Color.GREEN, 300, 1000);
        mBuilder.setWhen(System.currentTimeMillis());
        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        return mBuilder;
    }
}
