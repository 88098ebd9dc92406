/*
 * Acts as the process-wide application object: onCreate sets up analytics, attribution, token and
 * logging helpers, creates the device, member and user-chat request objects with this instance as
 * their delegate, and fills the static identity fields of ETUrlConnection. Activity lifecycle
 * callbacks track the last resumed activity in mCurrentActivity and turn resume and save-state
 * events into app-level resumed and paused hooks, which refresh localization, reopen the account
 * session or flush pending data. Request callbacks use the current activity's window context to
 * show popups, force re-login or restart at the splash screen. The state shared across these paths
 * is mCurrentActivity, mIsAppLoaded, isIgnoreReopen and mIsForeground.
 */
package com.lanmerel.app01.content;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.kochava.base.AttributionUpdateListener;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.main.SplashActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.global.AppNotificationSetting;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.content.helper.WebPromptHelper;
import com.lanmerel.app01.framework.Global.DeviceInfo;
import com.lanmerel.app01.framework.Localization.LocalizationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.AppExceptionLogHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.framework.facebook.FacebookSDKHelper;
import com.lanmerel.app01.framework.gcm.PlayServiceHelper;
import com.lanmerel.app01.framework.gcm.shortcutbadger.ShortcutBadger;
import com.lanmerel.app01.framework.other.BuildInType;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.DeviceRequest;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.GeneralRequest;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.MemberRequest;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.UserBCChat;
import com.lanmerel.app01.request.UserBCChatRequest;
import com.lanmerel.app01.request.YesNoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the delegate interfaces of several request classes, but most callbacks have empty
 * bodies; the ones with bodies handle app status, daily promotion, login records, chat popups,
 * error-driven re-login and the web-or-native switch.
 */
public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, DeviceRequest.Delegate, GeneralRequest.GeneralRequestDelegate, AccountRequest.Delegate, MemberRequest.Delegate, UserBCChatRequest.Delegate, GeneralRequest.GeneralRequestAppStyleDelegate {
    /**
     * Stays false until the first didApplicationOnResumed finishes; after that, each app-level
     * resume counts as a reopen of the account session.
     */
    public boolean mIsAppLoaded = false;
    public DeviceRequest mDeviceRequest;
    private MemberRequest mMemberRequest;
    private UserBCChatRequest mUserBCChatRequest;

    private Tracker mTracker;

    /**
     * Synchronized so that concurrent first calls cannot build two trackers; the tracker is
     * created lazily from R.xml.global_tracker with advertising-ID collection turned on, then
     * reused.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }

    //Other member UI use
    private Map<String, Object> mSavedObject;

    /**
     * In-memory storage that lasts as long as the process; saving under an existing key replaces
     * the old value, and HashMap allows a null key or value.
     */
    public void saveObject(String key, Object object) {
        if (mSavedObject == null)
            mSavedObject = new HashMap<String, Object>();
        mSavedObject.put(key, object);
    }

    /**
     * The map is created lazily here too, so reading before any save is allowed; a missing key and
     * a key stored with null both return null.
     */
    public Object getObject(String key) {
        if (mSavedObject == null) {
            mSavedObject = new HashMap<String, Object>();
        }
        if (mSavedObject.containsKey(key))
            return mSavedObject.get(key);
        return null;
    }

    /**
     * Assigned in onCreate, so getApplication() returns null if it is called before that point.
     */
    private static MyApplication sMyApplication;

    /**
     * Any Context leads to the same instance because the application context is this Application
     * object.
     */
    public static MyApplication getApplication(Context applicationContext) {
        return (MyApplication) applicationContext.getApplicationContext();
    }

    public static MyApplication getApplication() {
        return sMyApplication;
    }

    @Override
    public void onCreate() {
        // The superclass call comes first so multidex setup is done before any SDK classes are
        // loaded below.
        super.onCreate();

        FacebookSDKHelper.sdkInitialize(MyApplication.this);

        // Receives local broadcasts with the action "LogImagePickerEvent"; it is registered on the
        // application object, so it stays active for the life of the process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("LogImagePickerEvent"));

        // Registering itself makes the onActivity* methods below fire for every activity in the
        // app.
        registerActivityLifecycleCallbacks(this);
        PlayServiceHelper.initHelper(MyApplication.this);
        WebPromptHelper.SharedHelper(MyApplication.this);

        // The token helper receives the login endpoint, built by appending "/api/Login" to
        // AppGlobal.Server_Api.
        TokenHelper.sharedHelper().init(getApplicationContext(), AppGlobal.Server_Api + "/api/Login");

        // Each request object gets this instance as its delegate, so its results arrive in the
        // did*Request_* methods of this class.
        mDeviceRequest = new DeviceRequest(MyApplication.this);
        mDeviceRequest.mDelegate = MyApplication.this;

        mMemberRequest = new MemberRequest(MyApplication.this);
        mMemberRequest.mDelegate = MyApplication.this;

        mUserBCChatRequest = new UserBCChatRequest(MyApplication.this);
        mUserBCChatRequest.mDelegate = MyApplication.this;

        mIsAppLoaded = false;
        sMyApplication = this;

        // The context has to be set before loadAppExceptionLog runs, which is why the two calls
        // are in this order.
        AppExceptionLogHelper.SharedHelper().setContext(MyApplication.this);
        AppExceptionLogHelper.SharedHelper().loadAppExceptionLog();

        // When attribution data arrives, the listener parses it as JSON, logs it and stores its
        // re-serialized form through AppGlobal; if the text is not valid JSON, only a stack trace
        // is printed and nothing is stored.
        com.kochava.base.Tracker.Configuration config = new com.kochava.base.Tracker.Configuration(getApplicationContext())
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
                .setLogLevel(4)
                .setAttributionUpdateListener(new AttributionUpdateListener() {
                    @Override
                    public void onAttributionUpdated(String attribution) {
                        try {
                            JSONObject json = new JSONObject(attribution);
                            Log.d("kochava", json.toString());
                            AppGlobal.setKochavaAttribution(MyApplication.this, json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        com.kochava.base.Tracker.configure(config);

        // These ETUrlConnection fields are static, so they are written once per process and every
        // connection shares them.
        ETUrlConnection.sAppVersion = DeviceInfo.getVersionName(this);
        ETUrlConnection.sAppBuildVersion = DeviceInfo.getVersionCode(this);
        ETUrlConnection.sAppPackageName = this.getPackageName();
        ETUrlConnection.sDeviceVendorID = DeviceInfo.getVentorID();
        ETUrlConnection.sDeviceOSVersion = DeviceInfo.getDeviceOSVersion();
        ETUrlConnection.sDeviceMedel = DeviceInfo.getDeviceName();
        ETUrlConnection.sAndroidID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        ETUrlConnection.sContext = this;

        // Runs on every process start, not just the first one after install.
        AppPixel.LogInstall(this);
    }

    /**
     * Set to true on each activity resume and to false when the current activity saves its state,
     * which serves as the background signal.
     */
    public boolean mIsForeground;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Clears the reference only if the destroyed activity is the tracked one, so the next resume
     * sees null and counts as an app-level resume.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * The helpers receive the new activity before the resume check, so they already point at it
     * when didApplicationOnResumed runs.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        AppNotificationSetting.onActivityResume();
        WebPromptHelper.SharedHelper(this);
        WebPromptHelper.setActivityContext(activity);
        AccountHelper.SharedHelper(this).setPushViewActivity(activity);
        YesNoHelper.getSharedHelper(MyApplication.this).setCurrentActivity(activity);

        // Example: activity A resumes with no current activity, so the hook runs. A starts B, and
        // B resumes while current is A, so the hook is skipped. The user leaves and comes back, B
        // resumes while current is B, so the hook runs again.
        if (mCurrentActivity == null || mCurrentActivity == activity) {
            didApplicationOnResumed(activity);
        }

        mCurrentActivity = activity;
        // Cleared after didApplicationOnResumed has read it, so setIgnoreReopen(true) suppresses
        // the reopen for the next resume only.
        isIgnoreReopen = false;
        mIsForeground = true;

        try {
            // Resets the launcher badge count to zero; exceptions are caught so the resume is not
            // interrupted.
            ShortcutBadger.setBadge(getApplicationContext(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save-state is treated as the app going to the background. In an A-to-B transition, A
     * normally saves its state after B has resumed, so A is no longer current and nothing happens.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (mCurrentActivity == activity) {
            didApplicationOnPaused(activity);
            mIsForeground = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    public boolean isForeground() {
        return mIsForeground;
    }

    // Retries every second until a registration ID is available
    public void doUpdateDeviceToken() {
        String registrationID = PlayServiceHelper.loadGCMRegistrationID(getApplicationContext());
        boolean isNullGCMToekn = "Null".equalsIgnoreCase(registrationID);

        if (isNullGCMToekn || registrationID == null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doUpdateDeviceToken();
                }
            }, 1000);
        } else {
            // The ID is loaded again here instead of reusing registrationID.
            mDeviceRequest.UpdateDeviceToken(PlayServiceHelper.loadGCMRegistrationID(getApplicationContext()), getApplicationContext());
        }
    }

    /**
     * Example: on a cold start mIsAppLoaded is false, so no reopen happens and the flag is then
     * set. On a later return from the background the reopen runs, unless it was suppressed through
     * setIgnoreReopen or GeneralHelper.canUseApp returns false.
     */
    public void didApplicationOnResumed(Activity activity) {

        // Localized
        LocalizationHelper.updateLocalized(activity);

        // Facebook.
        if (!AccountHelper.SharedHelper(getApplicationContext()).mIsFacebookLoggingIn) {
            // Skipped while a Facebook login is running.
            FacebookSDKHelper.activateApp(getApplicationContext(), MyApplication.getApplication());
        }

        DialogHelper.SharedHelper().onResume();

        //Account Reopen,如果此次開App是從外部呼叫的，並且不是登入後開啟的狀態
        if (mIsAppLoaded && !isIgnoreReopen && GeneralHelper.canUseApp(MyApplication.this)) {
            AccountHelper.SharedHelper(MyApplication.this).updateLoginDataActive();
            AccountHelper.SharedHelper(MyApplication.this).doReopen();
        }

        mIsAppLoaded = true;
    }

    private boolean isIgnoreReopen = false;

    public void setIgnoreReopen(boolean ignoreReopen) {
        isIgnoreReopen = ignoreReopen;
    }

    /**
     * Called from onActivitySaveInstanceState for the current activity. It stops badge reloading,
     * sends queued yes/no entries right away instead of waiting, and marks the login data as
     * inactive.
     */
    public void didApplicationOnPaused(Activity activity) {
        BadgeReloadHelper.sStopReloadBadge = true;

        YesNoHelper.getSharedHelper(MyApplication.this).sendYesNoListImmediately();
        AccountHelper.SharedHelper(MyApplication.this).updateLoginDataInActive();
    }

    /**
     * The last resumed activity; it is null before the first resume and after that activity is
     * destroyed.
     */
    public Activity mCurrentActivity;

    @Override
    public void didRequestAppStatus(GeneralRequest request, int appStatus, String facebookAdvAppId, String customStr, String newVersionURL) {
        // The status check needs a window context to show UI, so it is skipped while no activity
        // is tracked.
        if (mCurrentActivity != null) {
            final Context context = mCurrentActivity.getWindow().getContext();
            GeneralHelper.isPassAppStatusChecking(context, appStatus, customStr, newVersionURL);
        }
    }

    // Daily Promote
    public void checkDailyPromote() {
        // The result arrives asynchronously in didMemberRequest_ShowDailyPromoteFinished, which
        // queues the returned popups.
        mMemberRequest.showDailyPromote();
    }

    @Override
    public void didAccountRequest_UpdateLoginRecordFinished(Member member, String message, boolean showPopMsg, int showPopupType) {
        if (showPopMsg) {
            checkDailyPromote();
        }
        if (AppGlobal.mMember() != null) {
            AppGlobal.mMember().setProfileInfo(member, 1);
            Member.SaveProfile(getApplicationContext(), AppGlobal.mMember());
        }
    }

    @Override
    public void didMemberRequest_ShowDailyPromoteFinished(ArrayList<DialogData> appPopupList) {
        // Adds the popups to the dialog queue with null as the second argument.
        DialogHelper.SharedHelper().addDialogsToQueue(appPopupList, null);
    }

    @Override
    public void didMemberRequest_Error(MemberRequest request, int serviceCode, String messageString, ETConnection.ConnectionErrorType errorType, int HTTPStatusCode) {
        // As in didRequestAppStatus, nothing is done while no activity is alive (mCurrentActivity
        // is cleared when it is destroyed).
        if (mCurrentActivity != null) {
            final Context context = mCurrentActivity.getWindow().getContext();
            GeneralHelper.isForceReLogin(context, errorType, HTTPStatusCode);
        }
    }

    /**
     * Opens the chat activity only when showFillContentPopUp is true. FLAG_ACTIVITY_NEW_TASK is
     * added because the intent is built from the application context.
     */
    @Override
    public void didUserBCChatRequest_FillContentPopUpFinished(UserBCChat userBCChat, boolean notShowSelectMessage, boolean showFillContentPopUp) {
        if (showFillContentPopUp) {
            Intent activityIntent = new Intent(MyApplication.this, UserBCChatActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras are passed as strings: comeFrom is "2" and notShowSelectMessage is "true"
            // or "false".
            activityIntent.putExtra("comeFrom", String.valueOf(2));
            activityIntent.putExtra("notShowSelectMessage", String.valueOf(notShowSelectMessage));
            // A literal "null" string is treated like a missing value and sent as empty, both here
            // and for templateKey; approvalStatus instead falls back to the string "null".
            activityIntent.putExtra("customMessage", userBCChat != null && userBCChat.mCustomMessage != null && !userBCChat.mCustomMessage.equals("null") ? userBCChat.mCustomMessage : "");
            activityIntent.putExtra("templateKey", userBCChat != null && userBCChat.mTemplateKey != null && !userBCChat.mTemplateKey.equals("null") ? userBCChat.mTemplateKey : "");
            activityIntent.putExtra("approvalStatus", (userBCChat != null && userBCChat.mApprovalStatus != null ? userBCChat.mApprovalStatus : "null"));
            // Passed as false, which keeps the popup from being closed.
            activityIntent.putExtra("isAllowPopUpClose", false);
            mCurrentActivity.startActivity(activityIntent);
            mCurrentActivity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
    }

    @Override
    public void didUserBCChatRequest_Error(UserBCChatRequest request, int serviceCode, String message, int UserInterfaceActionType, int PopupType, DialogData dialogModel, ETConnection.ConnectionErrorType errorType, int HTTPStatusCode, ArrayList<PhoneCountryCode> phoneCountryCodeArrayList, String userCountry, String desc, String smsProvider, boolean showHaveCodeBtn) {
        // As in the member error handler, nothing is done while no activity is alive.
        if (mCurrentActivity != null) {
            final Context context = mCurrentActivity.getWindow().getContext();
            GeneralHelper.isForceReLogin(context, errorType, HTTPStatusCode);
        }
    }

    /**
     * Left empty, like the other general-request callbacks that follow; those results have no
     * effect here.
     */
    @Override
    public void didRequestAppDomain(GeneralRequest request, String apiURL, String webURL, String signInWithAppleURL) {

    }

    @Override
    public void didRequestAppCulture(GeneralRequest request, String culture) {

    }

    @Override
    public void didRequestUpdateDeviceToken(GeneralRequest request, int GCMTokenStatus) {

    }

    @Override
    public void didRequestGetRegisterPageFinished(GeneralRequest request, boolean isSimpleRegister, boolean isFacebookOnlyRegistration) {

    }

    /**
     * Compares the server's choice with the stored flag. Stored false and server true: the flag is
     * saved as true and the app restarts at SplashActivity. Both true: nothing happens. Both
     * false: the account session is reopened.
     */
    @Override
    public void didRequestUseWebViewOrNativeFinished(GeneralRequest request, boolean isUseWebViewOrNative) {
        SharedPreferences mSharedPreference = getSharedPreferences("singol", MODE_PRIVATE);
        boolean isUseWebApp = mSharedPreference.getBoolean("IsUseWebApp", false);

        if (isUseWebApp != isUseWebViewOrNative) {
            SharedPreferences.Editor editor = mSharedPreference.edit();
            editor.putBoolean("IsUseWebApp", isUseWebViewOrNative);
            // apply() writes the change asynchronously, but the in-memory value is updated at
            // once, so SplashActivity reads the new value.
            editor.apply();

            Intent activityIntent = new Intent(MyApplication.this, SplashActivity.class);
            mCurrentActivity.startActivity(activityIntent);
            // Finishing the current activity leaves the splash screen as the new entry point, so
            // it can pick the mode that matches the saved flag.
            mCurrentActivity.finish();
        } else if (!isUseWebViewOrNative) {
            AccountHelper.SharedHelper(MyApplication.this).updateLoginDataActive();
            AccountHelper.SharedHelper(MyApplication.this).doReopen();
        }
    }

    /**
     * The account callbacks below have empty bodies, so sign-up, login and password results from
     * this delegate are ignored at the application level.
     */
    @Override
    public void didAccountRequest_SignUpFinished(String message) {

    }

    @Override
    public void didAccountRequest_LoginFinished(TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_Error(AccountRequest request, int serviceCode, String messageString, ETConnection.ConnectionErrorType errorType, int HTTPStatusCode) {

    }

    @Override
    public void didAccountRequest_ChangePasswordFinished(String message) {

    }

    @Override
    public void didAccountRequest_ChangeEmailFinished(String message, TokenInfo tokenInfo, boolean verifyEmail) {

    }

    @Override
    public void didAccountRequest_ForgetPasswordFinished(String message) {

    }

    @Override
    public void didAccountRequest_RemoveAccFinished(String message) {
    }

    @Override
    public void didAccountRequest_ResetPasswordFinished(String message, TokenInfo tokenModel) {

    }

    @Override
    public void didAccountRequest_ResendEmailConfirmationFinished(String message, TokenInfo tokenModel) {

    }

    /**
     * Empty: the token update from doUpdateDeviceToken has no follow-up step, and device errors
     * are ignored as well.
     */
    @Override
    public void didDeviceRequest_UpdateDeviceTokenFinished(DeviceRequest request, String deviceID) {

    }

    @Override
    public void didDeviceRequest_Error(DeviceRequest request, int serviceCode, String messageString, ETConnection.ConnectionErrorType errorType, int HTTPStatusCode) {

    }

    /**
     * The member list, detail and unread-count callbacks are empty; only the daily-promotion and
     * error callbacks of this delegate have bodies.
     */
    @Override
    public void didMemberRequest_GetMemberListFinished(MemberRequest request, ArrayList<Member> members, String firstShowTime, String total, boolean isLastPage, String message, String resultCode, String listingType, boolean isEmptyMemberList, boolean showSearchButton, String hiddenPhoto) {

    }

    @Override
    public void didMemberRequest_GetMemberDetailFinished(Member profile, int requestType) {

    }

    @Override
    public void didMemberRequest_UpdateListingTypeFinished(MemberRequest request) {

    }

    @Override
    public void didMemberRequest_BrowseRecordUnreadCountFinished(int unReadCount) {

    }

    @Override
    public void didMemberRequest_BrowseRecordUpdateUnreadFinished(String message) {

    }

    /**
     * These chat callbacks are empty; only the fill-content popup and error callbacks of this
     * delegate have bodies.
     */
    @Override
    public void didUserBCChatRequest_GetTemplatesFinished(UserBCChat chatModel) {

    }

    @Override
    public void didUserBCChatRequest_GetSettingFinished(UserBCChat chatModel) {
    }

    @Override
    public void didUserBCChatRequest_SendNoRecordBCMsgFinished(String messageString) {

    }

    @Override
    public void didUserBCChatRequest_UpdateDetailFinished(String messageString) {

    }

    @Override
    public void didGeneralRequestAppStyle_Error(GeneralRequest request, int serviceCode, String messageString, ETConnection.ConnectionErrorType errorType, int HTTPStatusCode) {

    }

    @Override
    public void didRequestAppType(GeneralRequest request, BuildInType buildInType) throws JSONException {

    }

    @Override
    public void didGeneralRequest_Error(GeneralRequest request, int serviceCode, String messageString, ETConnection.ConnectionErrorType errorType, int HTTPStatusCode) {

    }

    /**
     * Forwards the broadcast's "name" extra to AppPixel as an event name. If the intent has no
     * extras, or the extra is missing or null, it uses "ImagePickerLog_NullName" instead.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = "ImagePickerLog_NullName";
            if (intent.getExtras() != null) {
                name = intent.getExtras().getString("name", "ImagePickerLog_NullName");
            }
            Log.d("Pixel", "Name2:" + name);
            AppPixel.LogEvent(context, name);
        }
    };
}
