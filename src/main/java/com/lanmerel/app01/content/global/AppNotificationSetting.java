/*
 * Decides whether to ask the user to turn notifications back on, and shows that prompt as a dialog
 * that leads to either the device or the app notification settings. Prompts are limited by a
 * timestamp and a lifetime count kept in SharedPreferences, with both limits read from
 * AppBuildInType. The static IsAlertShown stops prompts from overlapping. IsAllDisable records
 * that both kinds were off, so that onActivityResume can open the app setting once device
 * notifications are back on.
 */
package com.lanmerel.app01.content.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.setting.SettingActivity;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.notification.NotificationsUtils;
import com.lanmerel.app01.request.Member;

import java.util.Calendar;

public class AppNotificationSetting
{
    /**
     * Set as soon as a prompt is scheduled. It is cleared by either dialog button, or when no
     * activity exists when the dialog is due to show.
     */
    private static boolean IsAlertShown;
    private static boolean IsAllDisable;
    private static final String FlagOfShowNotificationTime = "FlagOfShowNotificationTime";
    private static final String FlagOfShowNotificationAlert = "FlagOfShowNotificationAlert";

    public static int getShowNotificationAlertMaxCount()
    {
        // Falls back to 5 prompts when no value is configured.
        return AppBuildInType.SharedBuildType().getIntegerValue(AppBuildInType.NotificationSetting_ShowAlertCount, 5);
    }
    public static int getShowNotificationALertIgnoreTime()
    {
        // The value is in minutes and falls back to 5.
        return AppBuildInType.SharedBuildType().getIntegerValue(AppBuildInType.NotificationSetting_ShowAlertInterval, 5);
    }
    public static void showEnableNotificationAlert()
    {
        if (IsAlertShown) return;
        // A current activity is required here because it is dereferenced without a null check.
        Activity activity = MyApplication.getApplication().mCurrentActivity;
        SharedPreferences preferences = activity.getSharedPreferences(activity.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        long nowTime = Calendar.getInstance().getTimeInMillis();
        // With the default of 5 minutes, a prompt shown 4 minutes ago causes an early return,
        // while one shown 6 minutes ago lets the check continue.
        if (preferences.contains(FlagOfShowNotificationTime))
        {
            long time = preferences.getLong(FlagOfShowNotificationTime, nowTime);
            // The interval is in minutes, turned into milliseconds for the comparison.
            if(nowTime -  getShowNotificationALertIgnoreTime() * 60 * 1000L <= time) return;
        }
        int showAlertCount = preferences.getInt(FlagOfShowNotificationAlert, 0);
        // The count only grows, so once it reaches the maximum no prompt appears until
        // clearSharedPreferences runs.
        if(showAlertCount >= getShowNotificationAlertMaxCount()) return;
        Member mMember = AppGlobal.mMember();

        Boolean isDeviceDisable = !NotificationsUtils.isNotificationEnabled(activity);
        Boolean isAppNotificationDisable = mMember.isDisableNotification();
        if (!(isDeviceDisable || isAppNotificationDisable)) return;

        // The time and count are stored before the dialog is scheduled, so a prompt that is later
        // dropped for lack of an activity still counts.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(FlagOfShowNotificationTime, nowTime);
        editor.putInt(FlagOfShowNotificationAlert, ++showAlertCount);
        editor.apply();

        // Any gender other than "female" (in any letter case) selects the male wording.
        boolean isMale = !mMember.mGender.toLowerCase().equals("female");
        IsAllDisable = false;
        // When both are off, the device setting is offered first, and IsAllDisable lets
        // onActivityResume go on to the app setting afterwards.
        if (isDeviceDisable && isAppNotificationDisable)
        {
            IsAllDisable = true;
            ShowNotificationAlert(true , isMale);
        }
        else if (isAppNotificationDisable)
        {
            ShowNotificationAlert(false , isMale);
        }
        else if (isDeviceDisable)
        {
            ShowNotificationAlert(true , isMale);
        }
    }

    public static void pushToAppNotificationSetting(Activity activity)
    {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("NotificationSetting", true);
        activity.startActivity(intent);
    }
    /**
     * isDevice picks both the message and the screen that the settings button opens, and isMale
     * picks the wording.
     */
    public static void ShowNotificationAlert(final boolean isDevice, final boolean isMale)
    {
        String notificationType;
        Activity fActivity = MyApplication.getApplication().mCurrentActivity;
        if (isDevice)
        {
            if (isMale)
                notificationType = fActivity.getResources().getString(R.string.notification_setting_device_male);
            else
                notificationType = fActivity.getResources().getString(R.string.notification_setting_device_female);
        }
        else
        {
            if (isMale)
                notificationType = fActivity.getResources().getString(R.string.notification_setting_app_male);
            else
                notificationType = fActivity.getResources().getString(R.string.notification_setting_app_female);
        }
        IsAlertShown = true;
        final String finalMessage = notificationType;
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread.
        Handler  handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                // The activity is read again after the one second delay, so the dialog goes to
                // whatever screen is current then; with none alive the prompt is dropped.
                if (MyApplication.getApplication().mCurrentActivity == null) {
                    IsAlertShown = false;
                    return;
                }
                new SingolAlertView(MyApplication.getApplication().mCurrentActivity)
                        .setTitle(R.string.message)
                        .addMessage(finalMessage)
                        .addButton(R.string.notification_setting_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                IsAlertShown = false;
                            }
                        })
                        .addButton(R.string.notification_setting_goto_setting, new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                IsAlertShown = false;
                                if (isDevice)
                                {
                                    // fActivity is the activity captured when the prompt was
                                    // scheduled, which may not be the one showing the dialog.
                                    NotificationsUtils.pushToDeviceNotificationSetting(fActivity);
                                }
                                else
                                {
                                    pushToAppNotificationSetting(fActivity);
                                }
                            }
                        }).setCancelable(false)
                        .show(MyApplication.getApplication().mCurrentActivity);
            }
        },1000);
    }
    /**
     * After the user returns from the device settings with notifications enabled, this clears
     * IsAllDisable and opens the app's own notification setting.
     */
    public static void onActivityResume()
    {
        if (IsAllDisable)
        {
            Activity activity = MyApplication.getApplication().mCurrentActivity;
            if (activity != null && NotificationsUtils.isNotificationEnabled(activity))
            {
                IsAllDisable = false;
                UpdateAppNotificationSetting(activity);
            }
        }
    }
    public static void UpdateAppNotificationSetting(final Activity activity)
    {
        pushToAppNotificationSetting(activity);
    }
    /**
     * Uses the application context, so the throttle can be reset even with no current activity.
     */
    public static void clearSharedPreferences(){
        Activity activity = MyApplication.getApplication().mCurrentActivity;
        Context context = MyApplication.getApplication();
        // The same file, named after app_name, that showEnableNotificationAlert writes to.
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(FlagOfShowNotificationTime);
        editor.remove(FlagOfShowNotificationAlert);
        editor.apply();
    }
}
