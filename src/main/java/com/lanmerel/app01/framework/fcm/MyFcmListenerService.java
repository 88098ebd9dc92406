/*
 * Receives Firebase push messages and turns each one into either an in-app notice or a system
 * notification, depending on whether the application is in the foreground. onMessageReceived
 * copies the message data into a Bundle and reads the sound and vibration switches from the
 * "singol" preferences. It then bumps a received-message counter that eventually raises a prompt
 * flag, and hands the Bundle to every registered listener. For background delivery it posts a
 * SendNotification task on the main thread. That task downloads images off the main thread and
 * then builds and posts the notification back on it. Notification IDs come from one static counter
 * shared by every post in the process.
 */
package com.lanmerel.app01.framework.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.main.SplashActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.InAppNotification.InAppNotificationHelper;
import com.lanmerel.app01.framework.gcm.PlayServiceHelper;
import com.lanmerel.app01.framework.gcm.shortcutbadger.ShortcutBadger;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class MyFcmListenerService extends FirebaseMessagingService {
    private static final String TAG = "PlayServiceGCMReceiver";

    /**
     * Preference keys in the "singol" file. An unset key reads as false.
     */
    public static final String fLagOfEnableNotificationSound = "EnableNotificationSound";
    public static final String fLagOfEnableNotificationVibrate = "EnableNotificationVibrate";
    public static final String fLagOfIsUseWebApp = "IsUseWebApp";

    // ReceiveNotification Flag
    public static final String flagOfReceiveCount = "ReceiveNotificationCount";
    /**
     * Once either of these flags is true, onMessageReceived stops updating both the count and the
     * flags.
     */
    public static final String flagOfShowPromptView = "ReceiveNotificationPromptViewShown";
    public static final String flagOfShowPromptViewOnNext = "ReceiveNotificationPromptViewShowOnNext";

    /**
     * Called once per received message with the Bundle of its data fields, on the thread running
     * onMessageReceived, before any system notification is built.
     */
    public interface PlayServiceGCMReceiverListener {
        void didPlayServiceReceiverReceiveMessage(Bundle bundle);
    }

    /**
     * Static and guarded by its own lock: listeners are added and removed by callers and iterated
     * on the messaging thread.
     */
    private static ArrayList<MyFcmListenerService.PlayServiceGCMReceiverListener> listeners = new ArrayList<MyFcmListenerService.PlayServiceGCMReceiverListener>();
    /**
     * Next notification ID. Each post uses the current value and then increments it, giving 100,
     * 101, 102 and so on, so successive notifications get distinct IDs and do not replace one
     * another.
     */
    private static int niCount = 100;
    public static void addListener(MyFcmListenerService.PlayServiceGCMReceiverListener listener){
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void removeListener(MyFcmListenerService.PlayServiceGCMReceiverListener listener){
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public MyFcmListenerService() {
    }

    @Override
    public void onNewToken(String token) {
        // Each new registration token is handed to PlayServiceHelper for storage.
        PlayServiceHelper.saveGCMRegistrationID(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        String from = message.getFrom();

        // Every data entry is copied as a string, so the Bundle mirrors the message's data map key
        // for key.
        final Bundle data = new Bundle();
        Map<String, String> map_data = message.getData();

        Set<Map.Entry<String,String>> entries = map_data.entrySet();
        for(Map.Entry<String, String> e : entries){
            data.putString(e.getKey(), e.getValue());
        }

        SharedPreferences prefs = getSharedPreferences("singol", MODE_PRIVATE);
        // Both switches are read once here and passed to both the in-app path and the system path.
        // Unset switches turn sound and vibration off in each.
        final Boolean isPlaySound = prefs.getBoolean(fLagOfEnableNotificationSound, false);
        final Boolean isVibrate = prefs.getBoolean(fLagOfEnableNotificationVibrate, false);

        //////////////////////////////////////////////////////////////////////////////////////
        // Foreground 상태면 InAppNotification 보여주기
        if(MyApplication.getApplication(this).isForeground()) {
            // In the foreground only the in-app notice is shown. The counter, the listeners and
            // the system notification are all skipped.
            InAppNotificationHelper.show(this.getApplicationContext(), data, isPlaySound, isVibrate);
            return;
        }
        //////////////////////////////////////////////////////////////////////////////////////

        // Check if Notification Prompt View must be show on next
        Boolean isPromptViewShown = prefs.getBoolean(flagOfShowPromptView, false);
        Boolean isPromptViewShowOnNext = prefs.getBoolean(flagOfShowPromptViewOnNext, false);

        // The count moves only while both prompt flags are false. Example: a stored 8 becomes 9
        // and is saved. A stored 9 becomes 10, which is not saved; ShowOnNext is set instead, and
        // from then on that flag blocks further updates.
        int nCount = prefs.getInt(flagOfReceiveCount, 0);
        nCount += 1;
        if(!isPromptViewShown && !isPromptViewShowOnNext) {
            if(nCount < 10) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(flagOfReceiveCount, nCount);
                editor.apply();
            } else { // if nCount >= 10, then show Prompt View on NextCall flag to PromptView
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(flagOfShowPromptViewOnNext, true);
                editor.apply();
            }
        }

        // Listeners are copied under the lock and called outside it. A listener can therefore add
        // or remove listeners during its callback without a ConcurrentModificationException, and
        // without blocking other callers of addListener or removeListener.
        ArrayList<MyFcmListenerService.PlayServiceGCMReceiverListener> listenersCopy;
        synchronized (listeners) {
            listenersCopy = new ArrayList<MyFcmListenerService.PlayServiceGCMReceiverListener>(listeners);
        }
        for (MyFcmListenerService.PlayServiceGCMReceiverListener listener : listenersCopy) {
            listener.didPlayServiceReceiverReceiveMessage(data);
        }

        // Background 상태면 Noticfication bar에 보여주기
        if(MyApplication.getApplication(this).isForeground())
            return;

        // The foreground check just above is repeated because listeners ran in between; if the app
        // has come forward, no system notification is posted. The task is created and executed
        // through the main looper because an AsyncTask must be started on the main thread, and its
        // onPostExecute then also runs there.
        new Handler(getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                SendNotification sn = new SendNotification(MyFcmListenerService.this, isPlaySound, isVibrate);
                sn.setBundle(data);
                sn.execute();
            }
        });
    }

    /**
     * Plays the default notification ringtone once. Any failure, such as no ringtone being
     * available, is printed and ignored.
     */
    private void playNotificationSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text-only notification from the title and message fields with the default sound and
     * all builder defaults. It posts the notification under the next niCount ID.
     */
    private void sendNotification(Bundle data) {
        SharedPreferences prefs = getSharedPreferences("singol", MODE_PRIVATE);
        Boolean bIsUseWebApp = prefs.getBoolean(fLagOfIsUseWebApp, false);

        String title = "";
        String message = "";

        title = data.getString("title");
        message = data.getString("message");

        Set<String> keys = data.keySet();
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);

        for (String key : keys) {
            // Each value is appended to an empty string, so every extra reaches SplashActivity as
            // a String, and a null value arrives as "null".
            intent.putExtra(key, data.get(key)+"");
        }

        // The timestamp action makes each Intent differ under Intent.filterEquals. The
        // PendingIntent with request code 0 is therefore new each time rather than matching an
        // earlier notification's.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pi = null;
        // FLAG_IMMUTABLE exists only from API 23, so older versions use FLAG_ONE_SHOT alone.
        if (Build.VERSION.SDK_INT >= 23) {
            pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(title);
        builder.setContentText(message);

        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(pi);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.small_logo);
        } else {
            builder.setSmallIcon(R.drawable.icon);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_noti_large));

        // setting notification icon badge count
        if (keys.contains("isChatNotification")) {
            // The badge count is set only for chat messages. A missing or non-numeric badge field
            // throws inside the try and is ignored, leaving the launcher badge as it was.
            try {
                Object badge = data.get("badge");

                int iBadege = Integer.valueOf(badge.toString());

                ShortcutBadger.with(getApplicationContext()).count(iBadege);
            } catch(Exception exception) {
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(niCount++, builder.build());
    }

    /**
     * Posts one notification per instance. doInBackground fetches three images named by the
     * message. onPostExecute builds a custom image layout when all three bitmaps are present, and
     * a big-text notification otherwise. setBundle must be called before execute, because
     * doInBackground reads mBundle immediately.
     */
    private class SendNotification extends AsyncTask<String, Void, ArrayList<Bitmap>> {
        private static final String Flag_Title = "title";
        private static final String Flag_Message = "message";
        private static final String Flag_ImageURL = "image";

        private static final String Flag_IsChatNotification = "isChatNotification";

        private Bitmap mBitmap;
        private Bundle mBundle;
        private Context mContext;

        private Boolean mIsPlaySound;
        private Boolean mIsVibrate;

        public SendNotification(Context context, Boolean isPlaySound, Boolean isVibrate) {
            mContext = context;

            mIsPlaySound = isPlaySound;
            mIsVibrate = isVibrate;
        }

        public void setBundle(Bundle bundle) {
            mBundle = bundle;
        }

        @Override
        protected ArrayList<Bitmap> doInBackground(String... urls) {
            ArrayList<Bitmap> arrBitmaps = null;
            if(mBundle.containsKey(Flag_ImageURL)) {
                try {
                    String strImageUrl = mBundle.getString(Flag_ImageURL);
                    arrBitmaps = new ArrayList<Bitmap>();

                    String h1Image = strImageUrl.replace("_s2", "_s1");
                    String s1Image = strImageUrl.replace("_s1", "_s2");

                    // Image for the collapsed view and the large icon
                    s1Image = AppGlobal.getPhotoUrl(s1Image);
                    Bitmap bitmapS1 = Picasso.get().load(s1Image).get();

                    // Blurred background for the expanded view
                    Bitmap bitmapBlurred = Picasso.get().load(AppGlobal.getPhotoUrl(h1Image))
                            .transform(new BlurTransformation(mContext, 20)).get();

                    // Image for the expanded view
                    h1Image = AppGlobal.getPhotoUrl(h1Image);
                    Bitmap bitmapH1 = Picasso.get().load(h1Image).get();

                    arrBitmaps.add(bitmapS1);
                    arrBitmaps.add(bitmapBlurred);
                    arrBitmaps.add(bitmapH1);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return arrBitmaps;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> bitmaps) {
            super.onPostExecute(bitmaps);

            Bitmap bitmapS1 = null, bitmapH1 = null, bitmapBlurred = null;
            try {
                bitmapS1 = bitmaps.get(0);
                bitmapBlurred = bitmaps.get(1);
                bitmapH1 = bitmaps.get(2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String title = "";
            String message = "";

            int iBadge = 0;

            Boolean isPlaySoundForced = mIsPlaySound;
            Boolean isVibrateForced = mIsVibrate;

            title = mBundle.getString(Flag_Title);
            message = mBundle.getString(Flag_Message);

            Set<String> keys = mBundle.keySet();
            // The extras and the timestamp action are built as in sendNotification, so a tap opens
            // SplashActivity with the message fields as strings.
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);

            for (String key : keys) {
                intent.putExtra(key, mBundle.get(key)+"");
            }

            intent.setAction(Long.toString(System.currentTimeMillis()));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pi = null;
            if (Build.VERSION.SDK_INT >= 23) {
                pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            }

            // Set notification sound
            Notification notification = new Notification();
            // This Notification object only carries the defaults bit mask handed to the builder.
            // With both switches on it holds DEFAULT_SOUND | DEFAULT_VIBRATE; with both off it
            // holds 0, so the builder adds no default sound, vibration or lights. From Android O,
            // the channel's settings govern sound and vibration instead.
            notification.defaults = 0;
            if(isPlaySoundForced) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            // Set notification vibrator
            if(isVibrateForced) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

            String chlName = "Notification";
            String chlDesc = "Notification";
            String chlID = "channelID";

            // A message can name its own channel, but only when chlName, chlDesc and chlID are all
            // present. Otherwise the fixed "channelID" channel is used.
            if (mBundle != null && mBundle.containsKey("chlName") && mBundle.containsKey("chlDesc") && mBundle.containsKey("chlID")) {
                chlName = mBundle.getString("chlName");
                chlDesc = mBundle.getString("chlDesc");
                chlID = mBundle.getString("chlID");
            }

            // The channel is registered before the builder is tied to chlID, because from Android
            // O a notification posted to a channel that does not exist is not shown.
            createNotificationChannel(chlID, chlName, chlDesc);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, chlID);
            builder.setContentTitle(title);
            builder.setContentText(message);

            // The custom layouts need all three bitmaps. The collapsed view shows bitmapS1 with
            // the message and the current HH:mm time in the device's default time zone. The
            // expanded view shows the blurred and sharp versions of the h1 image.
            if (bitmapS1 != null && bitmapBlurred != null && bitmapH1 != null) {// create custom push view
                String timeStr = new SimpleDateFormat("HH:mm").format(new Date());

                RemoteViews contentView = new RemoteViews(getPackageName(),
                        R.layout.custom_push_small);
                RemoteViews bigContentView = new RemoteViews(getPackageName(),
                        R.layout.custom_push_big);

                //Setting image, message and time...
                contentView.setImageViewBitmap(R.id.ivPushImage, bitmapS1);
                contentView.setTextViewText(R.id.content, message);
                contentView.setTextViewText(R.id.tvDateTime, timeStr);

                //Setting Background Bitmap and Big Pic...
                bigContentView.setImageViewBitmap(R.id.ivBigBg, bitmapBlurred);
                bigContentView.setImageViewBitmap(R.id.ivBig, bitmapH1);
                bigContentView.setTextViewText(R.id.tvBigContent, message);

                //Set content custom view...
                builder.setCustomContentView(contentView);
                builder.setCustomBigContentView(bigContentView);
            } else {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            }

            builder.setAutoCancel(true);

            // The default sound URI is attached only when the sound switch is on, which matches
            // the defaults mask.
            if(isPlaySoundForced) {
                builder.setSound(defaultSoundUri);
            }

            builder.setContentIntent(pi);
            builder.setDefaults(notification.defaults);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            builder.setSmallIcon(R.drawable.notification_smallicon);
            // The large icon uses bitmapS1 whenever it is set, otherwise the bundled
            // ic_noti_large. A decoding failure is printed and leaves no large icon.
            if(bitmapS1 != null) {
                builder.setLargeIcon(bitmapS1);
            } else {
                try {
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.ic_noti_large));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // setting notification icon badge count
            if (keys.contains(Flag_IsChatNotification)) {
                // Chat messages set the launcher badge to the parsed badge field. A missing or
                // non-numeric value throws and is ignored, and iBadge stays 0.
                try {
                    Object badge = mBundle.get("badge");

                    iBadge = Integer.valueOf(badge.toString());

                    ShortcutBadger.with(getApplicationContext()).count(iBadge);
                } catch(Exception exception) {
                }
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(niCount++, builder.build());
        }

        private void sendNotification() {
        }
    }

    /**
     * Does nothing below Android O, which has no channels. Importance is raised from default to
     * high before registration, so a newly registered channel is high-importance, with vibration
     * on and launcher badges off.
     */
    private void createNotificationChannel(String CHANNEL_ID, String chlName, String chlDesc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, chlName, importance);
            channel.setDescription(chlDesc);
            channel.enableVibration(true);
            channel.setShowBadge(false);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Deletes the channel with this ID on Android O and later. Below that there are no channels,
     * so nothing happens.
     */
    private void removeNotificationChannel(String CHANNEL_ID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
        }
    }

    private void gotoSettingPage(String CHANNEL_ID) {
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, CHANNEL_ID);
        startActivity(intent);
    }
}
