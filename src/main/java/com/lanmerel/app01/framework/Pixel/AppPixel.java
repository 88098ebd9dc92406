/*
 * Sends app milestones to several analytics and attribution libraries: Firebase Analytics, the
 * Google Analytics tracker held by MyApplication, Facebook App Events, Kochava, the AdWords
 * conversion reporter and MyCampaignTrackingReceiver. The Log methods build an event name and send
 * it to the libraries each one targets, and their campaign-referrer step runs only when a referrer
 * string is stored. LogFacebookEvent records every name it sends in a private SharedPreferences
 * file, which lets install-style events go out once for as long as the app's data is kept. All
 * members are static, so any screen can call them with any Context.
 */
package com.lanmerel.app01.framework.Pixel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.base.Tracker;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Localization.LocalizationHelper;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.facebook.FacebookSDKHelper;
import com.lanmerel.app01.framework.gcm.MyCampaignTrackingReceiver;
import com.lanmerel.app01.request.GeneralRequest;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

public class AppPixel {

    /**
     * Created from the application context on the first LogToServer call and kept for the rest of
     * the process.
     */
    private static GeneralRequest generalRequest;

    private static void LogToServer(Context context, String pixelSource, String pixelAction, String pixelActionFrom, String pixelUrl) {
        if (generalRequest == null) {
            generalRequest = new GeneralRequest(context.getApplicationContext());
        }
    }

    /**
     * The screen name is set on the tracker before the screen-view hit is built and sent, so that
     * hit carries the new name.
     */
    public static void setScreenName(Context context, String name) {
        MyApplication application = MyApplication.getApplication(context);
        application.getDefaultTracker().setScreenName(name);
        application.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void LogInstall(Context context) {
        String type = "OpenApp";
        // This Firebase event is logged on every call; unlike logFacebookInstall, nothing here
        // limits it to a single send.
        String googleEventFire = "first_open_2";
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(googleEventFire, bundle);
        MyCampaignTrackingReceiver.sendCampaignTrackingEvent(context, type);
        //use to track ga campaign referrer
        if (MyCampaignTrackingReceiver.getReferrerString(context.getApplicationContext()) != null) {
            LogToServer(context, "GA", type, MyCampaignTrackingReceiver.getReferrer(context, "utm_campaign"), MyCampaignTrackingReceiver.getEventName(context, type));
        }
    }

    public static void logFacebookInstall(Context context) {
        // Because fireOnce is true, a second call finds the stored "OpenApp" flag and sends
        // nothing to Facebook.
        LogFacebookEvent(context, "OpenApp", true);
    }

    public static void LogSignUp(Context context) {
        String type = "SignUp";
        String googleEventFire = FirebaseAnalytics.Event.SIGN_UP;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(googleEventFire, bundle);


        //AdWords
        AdWordsConversionReporter.reportWithConversionId(context.getApplicationContext(),"YOUR_CONVERSION_ID","YOUR_CONVERSION_LABEL", "0.00", true);


        MyCampaignTrackingReceiver.sendCampaignTrackingEvent(context, type);
        // None of these three events is fire-once, so every sign-up sends them again. Each send
        // still stores its flag, which makes a later fire-once call with the same name skip.
        LogFacebookEvent(context, type, false);
        LogFacebookEvent(context, "fb_mobile_achievement_unlocked", false);
        LogFacebookEvent(context, AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, false);

        // Kochava event type 8: registration complete
        Tracker.Event event = new Tracker.Event(8);
        Tracker.sendEvent(event);


        LogToServer(context, "Firebase", type, "", "");
        //use to track ga campaign referrer
        if (MyCampaignTrackingReceiver.getReferrerString(context.getApplicationContext()) != null) {
            LogToServer(context, "GA", type, MyCampaignTrackingReceiver.getReferrer(context, "utm_campaign"), MyCampaignTrackingReceiver.getEventName(context, type));
        }

    }
    public static void LogGooglePlayPurchase(Context context) {
        String type = "GooglePlay_purchase";
        String googleEventFire = type;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(googleEventFire, bundle);

        MyCampaignTrackingReceiver.sendCampaignTrackingEvent(context, type);
        LogFacebookEvent(context, type, false);
        // Besides the custom named event, a standard purchase is logged with a fixed amount of
        // 1.0.
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logPurchase(BigDecimal.valueOf(1.0), Currency.getInstance(Locale.TRADITIONAL_CHINESE));

        // Kochava event type 6: purchase
        Tracker.Event event = new Tracker.Event(6);
        event.setName(type).setQuantity(1.0);

        Tracker.sendEvent(event);

        LogToServer(context, "Firebase", type, "", "");
        //use to track ga campaign referrer
        if (MyCampaignTrackingReceiver.getReferrerString(context.getApplicationContext()) != null) {
            LogToServer(context, "GA", type, MyCampaignTrackingReceiver.getReferrer(context, "utm_campaign"), MyCampaignTrackingReceiver.getEventName(context, type));
        }

    }
    /**
     * period must not be null. The first of "1mth", "3mth" and "12mth" found, checked in that
     * order, picks a standard Facebook event and a suffix. For example, "sub_3mth" logs the
     * completed-tutorial event and then "GooglePay_3mths", while a period with none of these logs
     * only "GooglePay_".
     */
    public static void LogProductByPeriod_GooglePay(Context context, String period) {
        String type = "GooglePay_";
        if (period.contains("1mth")) {
            type += "1mth";
            LogFacebookEvent(context, AppEventsConstants.EVENT_NAME_SEARCHED, false);
        }
        else if (period.contains("3mth")) {
            type += "3mths";
            LogFacebookEvent(context, AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, false);
        }
        else if (period.contains("12mth")) {
            type += "12mths";
            LogFacebookEvent(context, AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, false);
        }
        LogFacebookEvent(context, type, false);
    }

    // Mark - FB Event
    public static void LogFacebookEvent(Context context, String eventName, Boolean fireOnce) {
        String SharedPreferenceName = "FacebookAppEventsLogger";
        SharedPreferences shareData = context.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        // Flags are keyed by event name alone, so one flag covers a name no matter which method
        // sent it.
        Boolean hadSaved = shareData.getBoolean(eventName, false);

        // An event is sent when the call is not fire-once or the name has no flag yet. With
        // fireOnce=true and a stored flag nothing happens; with fireOnce=false it is sent again
        // and the flag is rewritten.
        if (!fireOnce || !hadSaved) {
            // The ad app id is set and the SDK initialized again before each send, ahead of
            // creating the logger that uses them.
            FacebookSDKHelper.setFacebookAdvAppId(context);
            FacebookSdk.sdkInitialize(context);//初始化SDK.
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(eventName);
            SharedPreferences.Editor editor = shareData.edit();
            editor.putBoolean(eventName, true);
            editor.apply();

            LogToServer(context, "Facebook", eventName, "", "");
        }
    }

    /**
     * Reads app, device, locale and time-zone values at call time from ETUrlConnection statics,
     * LocalizationHelper and AppGlobal, then attaches them to a single Firebase event.
     */
    public static void LogEvent(Context context, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("AppVersion", ETUrlConnection.sAppVersion);
        bundle.putInt("BuildVersion", ETUrlConnection.sAppBuildVersion);
        // Localization and Culture carry the same value: the locale cached on LocalizationHelper's
        // first lookup, not one chosen later with setLocalization.
        bundle.putString("Localization", LocalizationHelper.getCurrentAppLocale().toString());
        bundle.putString("AppBundle", ETUrlConnection.sAppPackageName);
        bundle.putString("PackageName", ETUrlConnection.sAppPackageName);
        bundle.putString("device", "Android");
        bundle.putString("osType", "Android");
        bundle.putString("osVersion", ETUrlConnection.sDeviceOSVersion);
        bundle.putString("deviceModel", ETUrlConnection.sDeviceMedel);
        bundle.putString("vendorID", ETUrlConnection.sDeviceVendorID);
        bundle.putString("androidID", ETUrlConnection.sAndroidID);
        bundle.putString("Culture", LocalizationHelper.getCurrentAppLocale().toString());
        bundle.putString("timeOffset", AppGlobal.getGMTOffset());

        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(context);
        firebase.logEvent(eventName, bundle);
    }
}
