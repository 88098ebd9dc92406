/*
 * Runs app startup behind a splash screen. It records how the app was opened from a notification,
 * waits for a push registration id, then walks a fixed chain of server requests before handing off
 * to a deep link, auto-login or the landing screen. Each success callback moves a shared step
 * counter forward by calling doNextRequest(true), and error callbacks re-run the current step from
 * a retry alert. The chain runs status, domain, culture, auto-login check, then done, and the
 * domain step must come before auto-login because it sets the API base used for tokens. The
 * hand-off waits for two flags: the chain being done and the notification permission answer, and
 * whichever arrives second calls doStartApp.
 */
package com.lanmerel.app01.content.activity.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.content.helper.DeepLinkHelper;
import com.lanmerel.app01.content.helper.InstallReferrerHelper;
import com.lanmerel.app01.content.helper.PermissionHelper;
import com.lanmerel.app01.framework.Localization.LocalizationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.framework.facebook.FacebookSDKHelper;
import com.lanmerel.app01.framework.gcm.PlayServiceHelper;
import com.lanmerel.app01.framework.other.BuildInType;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.GeneralRequest;
import com.lanmerel.app01.request.GroupedApiRequest;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.NotificationAccessLogRequest;
import com.lanmerel.app01.request.Photo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the delegate for every request helper it creates and for AccountHelper, so each network
 * result arrives back here to drive the startup chain.
 */
public class SplashActivity extends AppCompatActivity implements AccountHelper.AccountHelperDelegate, GeneralRequest.GeneralRequestDelegate, GroupedApiRequest.Delegate, NotificationAccessLogRequest.Delegate {
    /**
     * Intent extra key that is only checked for presence: when set, step 3 skips the auto-login
     * check and goes straight to the done step.
     */
    public static final String kFlag_isLogout = "kFlag_isLogout";
    private float mGetGCMCount = 0f; // milliseconds spent waiting for the GCM registration id
    private GeneralRequest mGeneralRequest;
    private GroupedApiRequest mGroupedApiRequest;
    private NotificationAccessLogRequest mNotificationAccessLogRequest;
    /**
     * Current index in the startup chain; -1 means no step has run yet, and doNextRequest reads it
     * to choose which request to send.
     */
    private int mStartAppStep = -1;
    /**
     * Both flags must be true before doStartApp runs. The chain sets the first and the permission
     * answer sets the second, in either order.
     */
    private boolean isAppReadyToStart, isPermissionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        InstallReferrerHelper.requestInstallReferrer(this.getApplicationContext());

        Drawable progressDrawable = ((ProgressBar) findViewById(R.id.landing_progress)).getIndeterminateDrawable();
        if (progressDrawable != null) {
            // mutate() gives this bar its own drawable state, so the tint is not shared with other
            // users of the same drawable.
            progressDrawable = progressDrawable.mutate();
            DrawableCompat.setTint(progressDrawable, getResources().getColor(R.color.colorPrimary));
            ((ProgressBar) findViewById(R.id.landing_progress)).setProgressDrawable(progressDrawable);
        }

        mGeneralRequest = new GeneralRequest(this);
        mGeneralRequest.mDelegate = this;
        mGroupedApiRequest = new GroupedApiRequest(this);
        mGroupedApiRequest.mDelegate = this;
        mNotificationAccessLogRequest = new NotificationAccessLogRequest(this);
        mNotificationAccessLogRequest.mDelegate = this;

        // An empty string means the launch did not come from a known notification, so no access
        // log is sent and no notification flags are set.
        String notificationType = getNotificationType();
        if (!notificationType.isEmpty()) {
            mNotificationAccessLogRequest.Add(notificationType);

            // Only these five types set a global flag for later screens; YesNo and UploadPhoto are
            // logged but set nothing here.
            if (notificationType.equals("Chat")) {
                AppGlobal.isChatNotificationReceived = true;
            }
            if (notificationType.equals("BrowseRecord")) {
                AppGlobal.isBrowseNotificationReceived = true;
            }
            if (notificationType.equals("BlogLike")) {
                AppGlobal.isBlogLikeNotificationReceived = true;
            }
            if (notificationType.equals("BlogReply")) {
                AppGlobal.isBlogReplyNotificationReceived = true;
            }
            if (notificationType.equals("BlogInnerReply")) {
                AppGlobal.isBlogInnerReplyNotificationReceived = true;
            }
            if ( getIntent().hasExtra("skey")){
                AppGlobal.notificationReceivedPkey = getIntent().getStringExtra("skey");
            }
            if ( getIntent().hasExtra("rkey")){
                AppGlobal.notificationReceivedRandomKey = getIntent().getStringExtra("rkey");
            }
            if (getIntent().hasExtra("image")) {
                AppGlobal.notificationReceivedImage = getIntent().getStringExtra("image");
            }

        }

        // On API 33 and above, the start waits for the helper's callback. On older versions the
        // permission step counts as done at once, so only the request chain gates the start.
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionHelper.requestNotificationPermission(this, new PermissionHelper.PermissionHelperCallback(){
                @Override
                public void didRequestPermissionResult(boolean isGranted) {
                    // The callback may arrive before or after the chain finishes; it starts the
                    // app only if step 4 has already set isAppReadyToStart.
                    isPermissionRequested = true;
                    if (isAppReadyToStart) {
                        doStartApp();
                    }
                }
            });
        } else {
            isPermissionRequested = true;
        }

        StartAppWithGCMToken();
    }

    /**
     * An explicit notificationType extra wins over the flag-style extras. The flags are checked in
     * a fixed order, so an intent carrying several of them maps to the first match, for example
     * Chat before BrowseRecord.
     */
    private String getNotificationType() {
        if (getIntent().hasExtra("notificationType")) {
            return getIntent().getStringExtra("notificationType");
        }
        else if (getIntent().hasExtra("isChatNotification")) {
            return "Chat";
        }
        else if (getIntent().hasExtra("isBrowseNotification")) {
            return "BrowseRecord";
        }
        else if (getIntent().hasExtra("isYesNoNotification")) {
            return "YesNo";
        }
        else if (getIntent().hasExtra("isUploadNotification")) {
            return "UploadPhoto";
        }
        else if (getIntent().hasExtra("isBlogLikeNotification")) {
            return "BlogLike";
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "SplashScreen");
        // A value of "true", ignoring case and surrounding spaces, ends the whole process with
        // System.exit rather than just finishing this screen.
        if (getIntent().hasExtra("isQuitApp")) {
            String isQuitApp = getIntent().getStringExtra("isQuitApp");
            if (isQuitApp.trim().toLowerCase().equals("true")) {
                System.exit(0);
            }
        }
    }

    public void StartAppWithGCMToken() {
        final String GCM = PlayServiceHelper.loadGCMRegistrationID(SplashActivity.this);
        // Polls every 250 ms while no id is stored, or the stored text is "Null" in any case. The
        // count rises 0, 250, ... 5000, so after at most 20 retries (about 5 seconds) startup goes
        // on even without an id.
        if (("Null".equalsIgnoreCase(GCM) || GCM == null) && mGetGCMCount < 5000) {
            mGetGCMCount += 250f;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    StartAppWithGCMToken();
                }
            }, 250);
        } else {
            // The device id is loaded before step 0, so it is in place before any request in the
            // chain is sent.
            AccountHelper.loadDeviceID(SplashActivity.this);
            doRequestStep(0);
        }
    }

    private void doRequestStep(int step) {
        mStartAppStep = step;
        doNextRequest(false);
    }

    /**
     * With isNext false the current step is sent again; the retry buttons in the error callbacks
     * use this to repeat a failed request.
     */
    private void doNextRequest(boolean isNext) {
        mStartAppStep += isNext ? 1 : 0;
        switch (mStartAppStep) {
            case 0: // checkAppStatus
                mGeneralRequest.requestAppStatus();
                break;
            case 1: // getAppDomain
                mGeneralRequest.requestGetAppDomain();
                break;
            case 2: // getAppCulture
                mGeneralRequest.requestAppCulture(LocalizationHelper.getCurrentAppLocale().toString());
                break;
            case 3: // checkAutoLogin
                // A logout launch skips the server auto-login check by recursing straight into
                // step 4.
                if (getIntent().hasExtra(SplashActivity.kFlag_isLogout)) {
                    doNextRequest(true);
                } else {
                    // The stored registration id is read again here rather than reusing the polled
                    // value, because polling may have given up with no id.
                    mGroupedApiRequest.doCheckAutoLogin(PlayServiceHelper.loadGCMRegistrationID(getApplicationContext()), getApplication());
                }
                break;
            case 4: // doneRequest
                // The splash only moves on when the permission answer has also arrived; otherwise
                // the permission callback calls doStartApp later.
                isAppReadyToStart = true;
                if (isPermissionRequested) {
                    doStartApp();
                }
                mStartAppStep = 1;
                break;

        }
    }

    /**
     * A deep link takes priority and ends startup here. Otherwise a saved token is loaded and
     * auto-login is tried; on success the splash finishes and AccountHelper opens the member's
     * first screen.
     */
    public void doStartApp() {

        //First Priority "DeepLink"
        if (DeepLinkHelper.SharedHelper(this).deepLinkCome(this, this.getIntent()))
            return;

        // The saved token is loaded before auto-login so doAutoLogin can use it.
        TokenHelper.LoadSelectedToken(this);

        // The delegate is set before doAutoLogin so that its result reaches didLoginSuccess or
        // didLoginFailure on this activity.
        AccountHelper.SharedHelper(this).setDelegate(SplashActivity.this, this);
        // A true result leaves this branch empty because success is finished in didLoginSuccess.
        if (AccountHelper.SharedHelper(this).doAutoLogin()) {
            // call Login success
        } else {
            //goto landing page
            openLandingPage();
        }
    }


    public void openLandingPage() {
        // Global dialogs are dismissed first so that none stays on screen after the splash
        // finishes.
        AppGlobal.dismissAllGlobalDialog();
        startActivity(new Intent(this, LandingActivity.class));
        finish();
    }

    @Override
    public void didLoginSuccess(AccountHelper abstractAPI) {
        // The member's screen is opened by AccountHelper, so the splash only needs to close
        // itself.
        finish();
    }

    @Override
    public void didLoginFailure(AccountHelper abstractAPI) {
        // Login Failure, cannot auto login
        openLandingPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed without calling super, so the default back handling that would
        // start from onKeyDown is skipped during startup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//override key "back"
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void didRequestAppStatus(GeneralRequest request, int status, String appAdvertiserID, String androidUpdateMessage, String androidUpdateUrl) {
        // When the status check does not pass, doNextRequest is not called and the startup chain
        // stops at step 0. Skipping an optional update goes on with the start-up.
        GeneralHelper.setListener(new GeneralHelper.AppStatusAlertListener() {
            @Override
            public void didAppStatusAlertCancel() {
                // Cancelling the alert re-enters this method with App_Status_Ready and keeps the
                // server's other values.
                didRequestAppStatus(request, GeneralRequest.App_Status_Ready, appAdvertiserID, androidUpdateMessage, androidUpdateUrl);
            }
        });
        // Facebook setup and the deferred link fetch run only after the status check passes, so a
        // blocked app never activates them.
        if (GeneralHelper.isPassAppStatusChecking(this, status, androidUpdateMessage, androidUpdateUrl)) {
            FacebookSDKHelper.setFacebookAdvAppId(this);
            AppPixel.logFacebookInstall(this);
            FacebookSDKHelper.activateApp(getApplication(), getApplication());
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            AppLinkData.fetchDeferredAppLinkData(
                    this,
                    new AppLinkData.CompletionHandler() {
                        @Override
                        public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                            // A null result means there is no deferred link, and nothing is
                            // stored.
                            if (appLinkData != null){
                                try {
                                    String appLinkUrl = appLinkData.getTargetUri().toString();
                                    if (!TextUtils.isEmpty(appLinkUrl)) {
                                        Log.d("Deep Link", appLinkUrl);
                                        AppGlobal.setFacebookDeferredDeepLink(SplashActivity.this, appLinkUrl);
                                        // The device token update is posted to the UI thread
                                        // because this completion handler is not assumed to run on
                                        // it.
                                        SplashActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyApplication.getApplication(SplashActivity.this).doUpdateDeviceToken();
                                            }
                                        });
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                }
                            }
                        }
                    }
            );
            // The chain moves on right after the fetch is started and does not wait for the
            // deferred link result.
            doNextRequest(true);
        }
    }

    @Override
    public void didRequestAppDomain(GeneralRequest request, String apiUrl, String webUrl, String signInWithAppleUrl) {
        AppGlobal.setSignInWithAppleUrl( this, signInWithAppleUrl );
        // Server_Api must be set before TokenHelper.init, because the login endpoint is built as
        // apiUrl + "/api/Login".
        AppGlobal.Server_App = webUrl;
        AppGlobal.Server_Api = apiUrl;
        TokenHelper.sharedHelper().init(getApplicationContext(), AppGlobal.Server_Api + "/api/Login");
        doNextRequest(true);
    }

    @Override
    public void didRequestAppCulture(GeneralRequest request, String culture) {
        // The same culture string sets both the app's localization and Firebase Auth's language,
        // so the two stay in step.
        LocalizationHelper.setLocalization( this, culture );
        FirebaseAuth.getInstance().setLanguageCode(culture);
        doNextRequest(true);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Forces the system font scale back to 1.0 on every resource lookup. For example, a user
        // setting of 1.3 is reset to 1.0, so splash text is not enlarged.
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = resources.getDisplayMetrics();
            resources.updateConfiguration(configuration, metrics);
        }
        return resources;
    }

    /**
     * The splash takes no action on these grouped results; only the auto-login check below moves
     * the chain on.
     */
    @Override
    public void didGroupedApiRequestAfterLoginFinished(boolean isSuccess, String token, JSONObject objData) {

    }

    @Override
    public void didGroupedApiRequestGetMemberProfileFinished(String url, Member memberView, Member memberEdit, Blog latestBlog, ArrayList<Photo> listProofImg, Boolean canUseBlock){

    }

    @Override
    public void didGroupedApiRequestReopenFinished(boolean isSuccess, String token, JSONObject objData) {

    }

    /**
     * The notification access log does not affect startup: neither its success nor its error
     * changes the step.
     */
    @Override
    public void didNotificationAccessLogRequest_AddFinished(String strHTTPResponse) {

    }

    @Override
    public void didNotificationAccessLogRequest_Error(NotificationAccessLogRequest request, int actionType, String message, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType connectionErrorType) {

    }

    @Override
    public void didGroupedApiRequestCheckAutoLogin(String url, TokenInfo tokenInfo) {
        // A token that is already selected is kept. A server token only fills an empty slot and is
        // saved, and a null tokenInfo changes nothing. Either way the chain moves on.
        if ( TokenHelper.Selected_TokenInfo == null && tokenInfo != null ) {
            TokenHelper.Selected_TokenInfo = tokenInfo;
            TokenHelper.SaveSelectedToken( getApplicationContext() );
        }
        doNextRequest(true);
    }

    @Override
    public void didGroupedApiRequestError(GroupedApiRequest request, int actionType, String message, ETConnection.ConnectionErrorType connectionErrorType, int connectionResponseCode) {
        // The alert offers only a retry, and the retry re-sends the current step, so startup
        // cannot go past a failed grouped request.
        AppGlobal.showAlertRetryOnly(
                this,
                AppGlobal.showErrorMeesageWithType(this, message, connectionErrorType, this, request, actionType, connectionResponseCode),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doNextRequest(false);
                    }
                });
    }

    @Override
    public void didGeneralRequest_Error(final GeneralRequest request, final int actionType, final String message, final ETConnection.ConnectionErrorType connectionErrorType, final int connectionResponseCode) {
        // The alert is shown after a 250 ms delay. Its retry re-sends the current step through
        // doNextRequest(false), which keeps mStartAppStep unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppGlobal.showAlertRetryOnly(SplashActivity.this, AppGlobal.showErrorMeesageWithType(SplashActivity.this, message, connectionErrorType, this, request, actionType, connectionResponseCode), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doNextRequest(false);
                    }
                });
            }
        },250);
    }

    /**
     * These general request results are part of the delegate interface, but the startup chain
     * never depends on them.
     */
    @Override
    public void didRequestUpdateDeviceToken(GeneralRequest request, int status) {

    }

    @Override
    public void didRequestAppType(GeneralRequest request, BuildInType buildInType) throws JSONException {

    }
}
