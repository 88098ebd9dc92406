/*
 * Shows a chat banner at the top of the current activity when a notification Bundle arrives, or
 * only plays sound and vibration, or does nothing, depending on a shared ignore list. show() reads
 * the title, message and extras, splits the message into a sender name and text, then plays sound
 * and vibration before posting the banner and photo load to the main thread. A volatile flag
 * blocks further banners until showDuration has passed. The ignore-list methods edit the list that
 * show() checks, and the last context given to show() is kept for sound and vibration.
 */
package com.lanmerel.app01.framework.InAppNotification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shasin.notificationbanner.Banner;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class InAppNotificationHelper extends PopupWindow {
    private static Context sApplicationContext;
    /**
     * Set to true just before a banner is posted and reset by a delayed post after showDuration,
     * so calls made during those 2000 ms return early.
     */
    private static volatile boolean isNotificationShown = false;
    private static final String Flag_Title = "title";
    private static final String Flag_Message = "message";
    private static final int showDuration = 2000;

    public static synchronized void show(Context applicationContext, Bundle data,
                            boolean isPlaySound,
                            boolean isVibrate) {
        // Stored before the busy check, so sound and vibration always use the most recent context
        // passed in.
        sApplicationContext = applicationContext;
        if (isNotificationShown) {
            return;
        }

        String title = data.getString(Flag_Title);
        // The Bundle must contain a message, because trim is called on it directly.
        String message = data.getString(Flag_Message).trim();
        Boolean isChatMessage = false;
        String memberKey = null;
        String memberPhoto = "empty";
        String randomKey = null;

        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (key.equalsIgnoreCase("isChatNotification")) {
                // Only the presence of the key matters, not its value.
                isChatMessage = true;
            } else if (key.equalsIgnoreCase("skey")) {
                memberKey = (String) value;
            } else if (key.equalsIgnoreCase("image")) {
                memberPhoto = (String) value;
            } else if (key.equalsIgnoreCase("rkey")) {
                randomKey = (String) value;
            }
        }

        // Arrays.asList is fixed-size, so it is wrapped in a LinkedList to allow remove(0). For
        // example, "Kim: see you: 5pm" gives the title "Kim" and the message "see you: 5pm". A
        // message without a colon leaves showMessage empty.
        List<String> msgPair = new LinkedList<String>(Arrays.asList(message.split(":")));
        String showTitle = msgPair.get(0).trim();
        msgPair.remove(0);
        String showMessage = TextUtils.join(":", msgPair).trim();

        if (sIgnorePkys == null) {
            sIgnorePkys = new ArrayList<>();
        }
        if (isChatMessage) {
            // 모든 화면에서 채팅 알림을 표시하지 않는 경우
            if (sIgnorePkys.contains(Flag_IgnoreAllPkey)) {
                return;
            }

            // 현재 열려있는 채팅의 회원인 경우
            if (memberKey == null || sIgnorePkys.contains(memberKey)) {
                if (isPlaySound) {
                    playNotificationSound();
                }

                if (isVibrate) {
                    vibrateDevice(499);
                }
                return;
            }
        } else {
            // 채팅 알림이 아니면 아무것도 표시하지 않음
            return;
        }

        if (isPlaySound) {
            playNotificationSound();
        }

        if (isVibrate) {
            vibrateDevice(500);
        }

        // Set before anything is posted, so a second call that arrives before the main thread runs
        // the banner is rejected.
        isNotificationShown = true;

        // show notification
        Activity mCurrentActivity = MyApplication.getApplication().mCurrentActivity;
        // The banner is inflated into the content view of the current activity, so that activity
        // must not be null here.
        Banner.make(mCurrentActivity.findViewById(android.R.id.content), mCurrentActivity,
                Banner.TOP, R.layout.notification_inapptopbar);

        TextView tvName = Banner.getInstance().getBannerView().findViewById(R.id.tvName);
        tvName.setText(showTitle + " :");

        TextView tvMessage = Banner.getInstance().getBannerView().findViewById(R.id.tvMessage);
        tvMessage.setText(showMessage);

        ImageView view = Banner.getInstance().getBannerView().findViewById(R.id.ivPhoto);

        // The loop reassigns these variables, so they are not effectively final; these copies let
        // the lambdas capture them.
        String randomKeyFinal = randomKey;
        String memberKeyFinal = memberKey;
        String memberPhotoFinal = memberPhoto;
        Banner.getInstance().getBannerView().setOnClickListener(v -> {
            // With a room key, the banner opens the chat detail screen; without one, it switches
            // the main screen to function 1, if that screen exists.
            if (!TextUtils.isEmpty(randomKeyFinal)) {
                Intent intent = new Intent(mCurrentActivity, ChatDetailActivity.class);
                intent.putExtra("memberKey", memberKeyFinal);
                intent.putExtra("randomKey", randomKeyFinal);
                intent.putExtra("memberPhoto", memberPhotoFinal);
                intent.putExtra("memberName", showTitle);

                mCurrentActivity.startActivity(intent);
            } else {
                MainContentActivity sMainContentActivity = MainContentActivity.sMainContentActivity;
                if (sMainContentActivity != null) {
                    sMainContentActivity.changeFunction(1);
                }
            }
        });

        Banner.getInstance().setCustomAnimationStyle(R.style.NotificationAnimationTop);
        Banner.getInstance().setDuration(showDuration);

        // Posting to the main looper keeps the Picasso image load and Banner.show on the UI
        // thread, even if show() is called from another thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (memberPhotoFinal != null && memberPhotoFinal.length() > 0) {
                Picasso.get().load(memberPhotoFinal)
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .into(view);
            } else {
                Picasso.get().load(R.drawable.empty_circle_photo)
                        .placeholder(R.drawable.empty_circle_photo)
                        .error(R.drawable.empty_circle_photo)
                        .into(view);
            }

            Banner.getInstance().show();

            BadgeReloadHelper mainHelper = BadgeReloadHelper.SharedHelper(mCurrentActivity);
            mainHelper.getAllUnreadCount();
        });
        // The delay starts when this line is posted and matches the banner duration, so a new
        // banner can appear about when the old one hides.
        handler.postDelayed(() -> isNotificationShown = false, showDuration);
    }

    private static void playNotificationSound() {
        if (sApplicationContext == null) {
            return;
        }

        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(sApplicationContext, notification);
            // Any failure here, including a null ringtone, is caught and only printed, so the
            // banner still shows.
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void vibrateDevice(int millis) {
        if (sApplicationContext == null) {
            return;
        }

        Vibrator vibrator = (Vibrator) sApplicationContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An amplitude of -1 is VibrationEffect.DEFAULT_AMPLITUDE.
            vibrator.vibrate(VibrationEffect.createOneShot(millis, -1));
        } else {
            //deprecated in API 26
            vibrator.vibrate(millis);
        }
    }

    // 메시지 수신 대기 설정
    private static final String Flag_IgnoreAllPkey = "-1";  // 설정하게 되면 모든 채팅방 알림 표시 x
    /**
     * Holds the member keys whose chat notifications are suppressed, plus the "-1" entry that
     * suppresses every chat. It is static and not synchronized.
     */
    private static ArrayList<String> sIgnorePkys = new ArrayList<>();

    /** 모든 채팅 메시지 수신 대기 */
    public static void setIgnoreAll() {
        setIgnorePkey(Flag_IgnoreAllPkey);
    }

    public static void setIgnorePkey(String code) {
        if (sIgnorePkys == null) {
            sIgnorePkys = new ArrayList<>();
        }

        // Keys are not duplicated, so one call to removeIgnorePkey is enough to clear a key.
        if (!sIgnorePkys.contains(code)) {
            sIgnorePkys.add(code);
        }
    }

    /** 모든 채팅 메시지 수신 대기 해제 */
    public static void removeIgnoreAll() {
        removeIgnorePkey(Flag_IgnoreAllPkey);
    }

    public static void removeIgnorePkey(String code) {
        // Recreates the list if it is null, so removing works even before anything has been added.
        if (sIgnorePkys == null) {
            sIgnorePkys = new ArrayList<>();
        }

        sIgnorePkys.remove(code);
    }
}
