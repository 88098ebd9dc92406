/*
 * Drives every sign-in path of the app (username and password, sign-up, Facebook, LINE, Apple,
 * SMS, stored-token auto login), the work that follows a login, logout, account switching, and the
 * refresh run when the app returns to the foreground. Username logins go through AccountRequest,
 * while provider logins hand their token to WebViewRequest, whose result code decides whether to
 * ask for an email, finish, or fail. Each successful path ends in doAfterLogin, whose grouped
 * response is split by section into mAfterLoginInfo and checked by checkServerStatus.
 * afterLoginAction then consumes and clears each section before the delegate hears success or
 * failure and the next screen opens. SharedHelper keeps one process-wide instance, and the host
 * activity must pass activity results back through the on...ActivityResult methods.
 */
package com.lanmerel.app01.content.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.Dialog.AppleLoginDialog;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.main.SplashActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.activity.sms.SmsPhoneActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatActivity;
import com.lanmerel.app01.content.activity.yesno.search.YesNoSearchActivityFragment;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.global.AppNotificationSetting;
import com.lanmerel.app01.framework.Localization.LocalizationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.framework.facebook.FacebookSDKHelper;
import com.lanmerel.app01.framework.gcm.PlayServiceHelper;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.GroupedApiRequest;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.Photo;
import com.lanmerel.app01.request.webView.request.WebViewRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountHelper implements AccountRequest.Delegate, GroupedApiRequest.Delegate, WebViewRequest.WebViewRequestDelegate, SingolAlertView.SingolAlertViewDelegate {

    /**
     * Each Type_ string is both a key read from the grouped after-login or reopen response and the
     * key under which that section is kept in mAfterLoginInfo.
     */
    public static String Type_updateUserDeviceToken = "updateUserDeviceToken";
    public static String Type_appStatus = "appStatus";
    public static String Type_appLabelList = "appLabelList";
    public static String Type_appTypeList = "appTypeList";
    public static String Type_getUnreadCount = "getUnreadCount";
    public static String Type_getCulture = "getCulture";
    public static String Type_showWebview = "showWebview";
    public static String Type_showDailyPromote = "showDailyPromote";
    public static String Type_loginResult = "loginResult";
    public static String Type_isUseGridView = "useGridView";
    public static String Type_showRace = "showRace";
    public static String Type_searchFromAge = "searchFromAge";
    public static String Type_searchToAge = "searchToAge";

    public static final String Name_Social_Media_Facebook = "Facebook";
    public static final String Name_Social_Media_Line = "LINE";
    public static final String Name_Social_Media_Apple = "Apple";
    /**
     * These values are stored in mLoginType and sent as the login type with every social-media
     * login request, so one request path serves all providers.
     */
    public static final int Type_Login_Normal = 1;
    public static final int Type_Login_Facebook = 2;
    public static final int Type_Login_Line = 3;
    public static final int Type_Login_AccountKit = 4;
    public static final int Type_Login_SMS = 5;
    public static final int Type_Login_Apple = 6;

    /**
     * Request codes for startActivityForResult; the host activity must compare its
     * onActivityResult request code against them and call the matching on...ActivityResult method
     * of this helper.
     */
    public static final int LINE_REQUEST_CODE = 1000;
    public static final int AccountKit_REQUEST_CODE = 90;
    public static final int SMS_REQUEST_CODE = 91;
    public static final int APPLE_REQUEST_CODE = 92;

    /**
     * Wall-clock milliseconds saved by updateLoginDataInActive; 0 means the app has not gone
     * inactive since this instance was created, and updateLoginDataActive then sends nothing.
     */
    private long mReloadDate = 0;
    /**
     * Set by each doLoginWith... method; read later to decide whether the Apple auth code is
     * resent, and passed with every social login request.
     */
    public int mLoginType;

    private static AccountHelper sAccountHelper;
    /**
     * Creates the single instance lazily with the first context, then replaces mContext with any
     * non-null context passed later, so mContext follows the latest caller while the request
     * objects keep the first one. mContext is assigned only here, so an instance built with the
     * constructor directly has a null mContext.
     */
    public static AccountHelper SharedHelper(Context context)
    {
        if (sAccountHelper == null)
        {
            sAccountHelper = new AccountHelper(context);
        }

        if (context != null)
        {
            sAccountHelper.mContext = context;
        }

        return sAccountHelper;
    }

    private AccountRequest mAccountRequest;
    private GroupedApiRequest mGroupedApiRequest;
    private WebViewRequest mWebViewRequest;

    private Context mContext;
    /**
     * Activity used to launch login screens, show alerts and navigate after login; it must be set
     * through setDelegate(delegate, activity) or setPushViewActivity before any login method,
     * because those methods dereference it.
     */
    private Activity mPushViewActivity;
    /**
     * Kept by doSignUp so that didAccountRequest_SignUpFinished can log in with the same
     * credentials.
     */
    private String mSignUpUsername;
    private String mSignUpPassword;

    private String mLoginUserName;
    private String mLoginPassword;

    /**
     * True for sign-up flows, which makes afterLoginAction open the profile editor instead of the
     * main screen. It is reset by setDelegate(delegate, activity) and overwritten by each
     * successful social login result.
     */
    private boolean mIsRegister;
    /**
     * Together with mIsRegister, decides whether a failed after-login request offers a retry.
     */
    private boolean mIsAutoLogin;
    /**
     * Set true only when afterLoginAction completes a login and opens the next screen. doReopen
     * does nothing until then, and doLogout clears it.
     */
    private boolean mIsLogged;
    /**
     * Outcome of the latest updateLoginRecord run; when it is false, afterLoginAction ends the
     * login as failed.
     */
    private boolean mLoginRecordUpdated;

    /**
     * When true, afterLoginAction treats the run as a data refresh: it clears the flag and neither
     * calls the delegate nor navigates. Within this class the field is only ever set to false.
     */
    public boolean mIsReloadData;

    /**
     * True from doLoginWithFacebook until any of the callBack... methods runs.
     */
    public boolean mIsFacebookLoggingIn;

    public AccountHelperDelegate mDelegate;

    /**
     * Maps a section name to the JSON section of the latest after-login or reopen response. Values
     * are null when the response lacked that section, and afterLoginAction removes each entry as
     * it consumes it.
     */
    private Map<String /* type */, JSONObject> mAfterLoginInfo;

    /**
     * Resetting mIsRegister here means a screen that registers itself as delegate starts as a
     * plain login, unless doSignUp or a social login result sets the flag again.
     */
    public void setDelegate(AccountHelperDelegate delegate, Activity activity)
    {
        mIsRegister = false;
        setDelegate(delegate);
        setPushViewActivity(activity);
    }

    public void setDelegate(AccountHelperDelegate delegate)
    {
        mDelegate = delegate;
    }

    public void setPushViewActivity(Activity activity)
    {
        mPushViewActivity = activity;
    }

    /**
     * Registers this helper as delegate of all three request objects, so their completions arrive
     * in the didAccountRequest_..., didGroupedApiRequest... and didRequest... methods below.
     */
    public AccountHelper(Context context)
    {
        mAccountRequest = new AccountRequest(context);
        mAccountRequest.mDelegate = this;
        mGroupedApiRequest = new GroupedApiRequest(context);
        mGroupedApiRequest.mDelegate = this;
        mWebViewRequest = new WebViewRequest(context);
        mWebViewRequest.mDelegate = this;

        mAfterLoginInfo = new HashMap<>();
    }

    //============================================================
    //region Login 作業
    //============================================================

    /**
     * Function: 使用 帳號密碼 登入
     * @param username
     * @param password
     */
    public void doLoginWithUsername(String username, String password)
    {
        // The answer arrives in didAccountRequest_LoginFinished on success or in
        // didAccountRequest_Error. mIsRegister is left untouched, so a login started from the
        // sign-up callback still ends in the profile editor.
        mLoginType = Type_Login_Normal;
        mLoginUserName = username;
        mLoginPassword = password;
        mIsReloadData = false;
        mAccountRequest.doLogin(username , password);
    }

    /**
     * Function: 使用 Facebook 登入
     */
    public void doLoginWithFacebook()
    {
        // A logout call on the Facebook helper runs before login. The returned CallbackManager
        // must receive activity results through onFacebookActivityResult, or facebookCallBack is
        // never invoked. The scope asks for email, birthday, photos and gender.
        mLoginType = Type_Login_Facebook;
        mIsFacebookLoggingIn = true;
        mIsReloadData = false;
        FacebookSDKHelper.sdkInitialize(mPushViewActivity);
        FacebookSDKHelper.logoutApp(mPushViewActivity);
        List<String> scope = Arrays.asList("email", "user_birthday", "user_photos", "user_gender");
        mCallbackManager = FacebookSDKHelper.loginApp(mPushViewActivity, scope, facebookCallBack );
    }

    /**
     * Function: 使用 Line 登入
     */
    public void doLoginWithLine()
    {
        // The result comes back to the host activity under LINE_REQUEST_CODE and must be handed to
        // onLineActivityResult.
        mLoginType = Type_Login_Line;
        Intent loginIntent = LineLoginApi.getLoginIntent(
                mPushViewActivity,
                CHANNEL_ID);

        mPushViewActivity.startActivityForResult(loginIntent, LINE_REQUEST_CODE);
    }

    public void doLoginWithApple()
    {
        mLoginType = Type_Login_Apple;
        // An empty sign-in URL fails the login at once through the delegate, without showing
        // anything. Otherwise AppleLoginDialog loads the URL and returns under APPLE_REQUEST_CODE
        // for onAppleActivityResult.
        String url = AppGlobal.getSignInWithAppleUrl(mPushViewActivity);
        if (!TextUtils.isEmpty(url)) {
            Intent signWithAppleIntent = new Intent(mPushViewActivity, AppleLoginDialog.class);
            signWithAppleIntent.putExtra("url", url);
            mPushViewActivity.startActivityForResult(signWithAppleIntent, APPLE_REQUEST_CODE);
        } else {
            callBackFailureWithoutAlert();
        }
    }

    /**
     * Provider string from the last doLoginWithSMS call; it is also passed to SmsPhoneActivity.
     */
    private String mProvider = "";
    /**
     * Function: 使用 SMS 登入
     */
    public void doLoginWithSMS(ArrayList<PhoneCountryCode> countryCodeArrayList, String userCountryCode,String title, String provider)
    {
        // Opens SmsPhoneActivity in its "Login" function with the country code list, the user's
        // country and the title. Its outcome returns to the host activity under SMS_REQUEST_CODE.
        mLoginType = Type_Login_SMS;
        mProvider = provider;
        Intent SmsIntent = new Intent(mPushViewActivity,
                SmsPhoneActivity.class);
        SmsIntent.putParcelableArrayListExtra("countryCodeArrayList",countryCodeArrayList);
        SmsIntent.putExtra("userCountry",userCountryCode);
        SmsIntent.putExtra("desc", title);
        SmsIntent.putExtra("function","Login");
        SmsIntent.putExtra("provider", provider);
        mPushViewActivity
                .startActivityForResult(SmsIntent, SMS_REQUEST_CODE);
    }

    /**
     * Authorization code from the last successful Apple result. The email prompt's confirm button
     * resends it when mLoginType is Apple, so a follow-up request carries the same code.
     */
    private String mAuthCode;

    /**
     * Function: 連線註冊
     * @param username
     * @param password
     * @param displayname
     * @param gender
     * @param birthday
     */
    public void doSignUp(String username, String password, String displayname, String gender, String birthday)
    {
        // The credentials are kept because the sign-up callback only reports a result string.
        // didAccountRequest_SignUpFinished reuses them to log in, and mIsRegister stays true
        // through that login, so afterLoginAction opens the profile editor.
        mIsRegister = true;
        mIsReloadData = false;
        mSignUpUsername = username;
        mSignUpPassword = password;
        Member user = new Member();
        user.mEmail = username;
        user.mPassword = password;
        user.mName = displayname;
        user.mBirthday = birthday;
        user.mGender = gender;
        mAccountRequest.doSignUp(user);
    }
    //endregion

    //============================================================
    //region Auto Login - 自動登入
    //============================================================
    public boolean doAutoLogin()
    {
        // Returns true only when a token is already selected, and in that case starts the
        // after-login request flagged as automatic. With no token it returns false and sends
        // nothing.
        boolean ret = false;

        if (TokenHelper.Selected_TokenInfo != null)
        {
            ret = true;
            doAfterLogin(true);
        }

        return ret;
    }
    //endregion

    //============================================================
    //region After Login
    //============================================================
    public void doAfterLogin()
    {
        doAfterLogin(false);
    }
    /**
     * Stores the auto-login flag for error handling, then sends the device token with the grouped
     * after-login request. The response arrives in didGroupedApiRequestAfterLoginFinished or
     * didGroupedApiRequestError.
     */
    public void doAfterLogin(boolean is_autoLogin)
    {
        mIsAutoLogin = is_autoLogin;

        String deviceToken = PlayServiceHelper.loadGCMRegistrationID(mContext);
        mGroupedApiRequest.requestAfterLoginWithDeviceToken(deviceToken, WebPromptHelper.WebPromptAction_Login, is_autoLogin);
    }

    /**
     * Told of each ended login attempt through callBackSuccess or callBackFailureWithoutAlert.
     * Alerts shown by callBackFailureWithTitle do not reach it.
     */
    public interface AccountHelperDelegate
    {
        void didLoginSuccess(AccountHelper accountHelper);
        void didLoginFailure(AccountHelper accountHelper);
    }
    //endregion

    //============================================================
    //region Logout
    //============================================================
    public void doLogout()
    {
        // Prefers the activity that started the login and falls back to the app's current
        // activity.
        if(mPushViewActivity!=null)
        {
            doLogout(mPushViewActivity);
        }
        else
        {
            doLogout(MyApplication.getApplication().mCurrentActivity);
        }

    }

    public void doLogout(Activity FromActivity)
    {
        // Picks a context for the splash intent: the login activity, else FromActivity, else the
        // application. The listing type and mIsLogged are cleared before AppGlobal.Logout, so they
        // are reset even when it returns false and nothing else happens.
        Context sDestFile = mPushViewActivity;

        if ( sDestFile == null )
        {
            if ( FromActivity != null)
            {
                sDestFile = FromActivity;
            }
            else if ( MyApplication.getApplication() != null )
            {
                sDestFile = MyApplication.getApplication();
            }
        }
        DataLoader.clearListingType();
        mIsLogged = false;
        if(AppGlobal.Logout(FromActivity))
        {
            AppNotificationSetting.clearSharedPreferences();
            if ( sDestFile != null )
            {
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
                // Together they drop the whole back stack so the splash screen starts alone, and
                // NEW_TASK is also required when the application context starts it. The
                // kFlag_isLogout extra marks that logout led here.
                Intent intent = new Intent(sDestFile , SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("kFlag_isLogout", true);

                // Finishing FromActivity removes the screen that asked for logout from what
                // remains.
                if ( FromActivity != null)
                {
                    FromActivity.startActivity(intent);
                    FromActivity.finish();
                }
                else
                {
                    sDestFile.startActivity(intent);
                }
            }
            else
            {
                //記錄log
                FirebaseCrashlytics.getInstance().log("Logout function error: Context is Null.");
            }

        }
    }
    //endregion

    //============================================================
    //region ReOpen
    //============================================================
    public void doReopen()
    {
        // Runs only with a selected token and after a login completed in this process. The answer
        // arrives in didGroupedApiRequestReopenFinished, and an errorType 2 failure retries this
        // method after 5 seconds.
        if (TokenHelper.Selected_TokenInfo != null)
        {
            if (mIsLogged) {
                String deviceToken = PlayServiceHelper.loadGCMRegistrationID(mContext);
                mGroupedApiRequest.doReOpenWithDeviceToken(deviceToken, WebPromptHelper.WebPromptAction_ReActive);
            }
        }
    }
    //endregion

    //============================================================
    //region Context Change
    //============================================================

    public void switchAccount(Activity fromActivity, TokenInfo tokenInfo)
    {
        // Logout runs first, then the new token is selected and saved, so this token is the one
        // left selected after the old session is torn down.
        doLogout(fromActivity);
        TokenHelper.Selected_TokenInfo = tokenInfo;
        TokenHelper.SaveSelectedToken(mContext);
    }
    //endregion

    //============================================================
    //region Facebook
    //============================================================
    private CallbackManager mCallbackManager;
    private String mToken;
    private FacebookCallback facebookCallBack = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // The token is kept in mToken because an email prompt (result 2) later resends it with
            // the address the user types. The first request sends an empty email and an empty auth
            // code.
            mToken = loginResult.getAccessToken().getToken();

            mWebViewRequest.requestSocialMediaLogin( mPushViewActivity,
                    mToken,
                    "",
                    mLoginType,
                    "");

            FacebookSDKHelper.logoutApp(mPushViewActivity);
        }

        @Override
        public void onCancel() {
            // Cancel and error both report failure; error also shows the SDK's message as a toast.
            callBackFailureWithoutAlert();
        }

        @Override
        public void onError(FacebookException exception) {
            callBackFailureWithoutAlert();

            Context context = mPushViewActivity;
            Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Must be called from the host activity's onActivityResult for Facebook logins. Before
     * doLoginWithFacebook has run, mCallbackManager is null and the call does nothing.
     */
    public void onFacebookActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (mCallbackManager != null)
        {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    //endregion

    //============================================================
    //region Line
    //============================================================

    private static LineApiClient lineApiClient;
    private static final String CHANNEL_ID = "YOUR_LINE_CHANNEL_ID";

    /**
     * Rebuilds the static LINE client from mContext and the channel id. onLineActivityResult calls
     * it on each successful login before reading the current token.
     */
    public void lineApiClientInitialize() {
        LineApiClientBuilder apiClientBuilder = new LineApiClientBuilder(
                mContext, CHANNEL_ID);
        lineApiClient = apiClientBuilder.build();
    }

    public void onLineActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every response code other than SUCCESS and CANCEL falls to the default branch and fails
        // the login.
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        switch (result.getResponseCode()) {

            case SUCCESS:
                lineApiClientInitialize();
                // The access token is read from the rebuilt client rather than from result, and it
                // is saved in mToken for a possible email prompt.
                LineAccessToken lineCredential = lineApiClient.getCurrentAccessToken().getResponseData();
                String mLineLoginToken = lineCredential.getAccessToken();
                mToken = mLineLoginToken;

                mWebViewRequest.requestSocialMediaLogin(mPushViewActivity,
                        mLineLoginToken,
                        "",
                        mLoginType,
                        "");

                break;

            case CANCEL:
                Log.d("Line", "Login Cancel");
                callBackFailureWithoutAlert();
                break;

            default:
                Log.d("Line", "Login Fail");
                callBackFailureWithoutAlert();
        }
    }

    /**
     * A null Intent leaves result false, so a dialog closed without returning data fails the
     * login. On success both the token and the authorization code are sent and saved for a
     * possible email prompt.
     */
    public void onAppleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;
        String code = "";
        String token = "";
        int errorState = 0;
        if (data != null) {
            result = data.getBooleanExtra("result", false);
            errorState = data.getIntExtra("errorState", 0);
            code = data.getStringExtra("code");
            token = data.getStringExtra("token");
        }
        if (result) {
            mToken = token;
            mAuthCode = code;
            mWebViewRequest.requestSocialMediaLogin(mPushViewActivity,
                    token,
                    "",
                    mLoginType,
                    code);
        } else {
            callBackFailureWithoutAlert();
        }
    }
    //endregion

    @Override
    public Boolean didSingolAlertViewOnButtonClick(SingolAlertView alertView, int nButtonIndex) {

        if (nButtonIndex == 1) {
            String email = "^([0-9a-zA-Z]([\\+\\-_\\.][0-9a-zA-Z]+)*)+@(([0-9a-zA-Z][-\\w]*[0-9a-zA-Z]*\\.)+[a-zA-Z0-9]{2,3})$";
            CharSequence userAccountText = alertView.getEditText(0).getText();

            boolean check = Pattern.matches(email, userAccountText);
            if (!check) {
                SingolAlertView checkInputAlertView = new SingolAlertView(mPushViewActivity);
                checkInputAlertView.setTitle(mPushViewActivity.getString(R.string.LandingActivity_FacebookReg_MissingEmail_Title));
                checkInputAlertView.addMessage(mPushViewActivity.getString(R.string.base_string_invalid_email));
                checkInputAlertView.addButton(mPushViewActivity.getString(R.string.LandingActivity_FacebookReg_Confirm), null);
                checkInputAlertView.show(mPushViewActivity);

                return false;
            }

        }

        return true;
    }

    /**
     * Shows one text field: email input for Type_Login_Facebook and password input for any other
     * type. Confirm resends the saved mToken with the typed text, through requestSocialMediaLogin
     * for the Facebook type and requestSocialMediaLoginWithPassword for the Line type, and does
     * nothing for other types. The type only picks the prompt, while mLoginType still names the
     * real provider. An Apple login prompted with Type_Login_Facebook therefore sends Apple's
     * login type together with mAuthCode.
     */
    public void showInputAlertView(String title, String message, String hint, String cancelButtonTitle, String confirmButtonTitle, final int type)
    {
        final SingolAlertView alert = new SingolAlertView(mPushViewActivity);
        alert.setTitle(title);
        alert.addMessage(message);
        alert.addEditText("data");
        alert.mDelegate = this;

        if (type == Type_Login_Facebook)
        {
            alert.getEditText("data").setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        else {
            alert.getEditText("data").setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        alert.getEditText("data").setHint(hint);

        alert.addButton(R.string.Cancel, new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                FacebookSDKHelper.logoutApp(mPushViewActivity);
                callBackFailureWithoutAlert();
            }
        });

        alert.addButton(R.string.Confirm, new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                String authCode = "";
                if (mLoginType == Type_Login_Apple) {
                    authCode = mAuthCode;
                }
                if (type == Type_Login_Facebook) {
                    mWebViewRequest.requestSocialMediaLogin(mPushViewActivity,
                            mToken,
                            alert.getEditText("data").getText().toString(),
                            mLoginType, authCode);
                }
                else if (type == Type_Login_Line) {
                    mWebViewRequest.requestSocialMediaLoginWithPassword(mPushViewActivity,
                            mToken,
                            alert.getEditText("data").getText().toString(),
                            mLoginType, authCode);
                }
            }
        });

        alert.show(mPushViewActivity);
    }
    public void showPasswordInvalidView(String title, String message, String cancelButtonTitle, String confirmButtonTitle)
    {
    }

    /**
     * Cancel logs out of Facebook and fails the login. Confirm opens the same email prompt used
     * for result 2, so the user can try another address.
     */
    public void showEmailExistView(String title, String message, String confirmButtonTitle, String cancelButtonTitle)
    {
        final SingolAlertView alert1 = new SingolAlertView(mPushViewActivity);
        alert1.setTitle(title);
        alert1.addMessage(message);
        alert1.addButton(cancelButtonTitle, new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                FacebookSDKHelper.logoutApp(mPushViewActivity);
                callBackFailureWithoutAlert();
            }
        });

        alert1.addButton(confirmButtonTitle, new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                String title = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_MissingEmail_Title);
                String message = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_MissingEmail_Message);
                String hint = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_MissingEmail_PlaceHolder);
                String cancelButtonTitle = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_Cancel);
                String confirmButtonTitle = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_Confirm);

                showInputAlertView(title, message, hint, cancelButtonTitle, confirmButtonTitle, Type_Login_Facebook);
            }
        });

        alert1.show(mPushViewActivity);
    }

    //============================================================
    //region 異常狀況
    //============================================================
    public void pushToFirstPage(final Activity activity)
    {
    }

    /**
     * Both delegate callbacks clear mIsFacebookLoggingIn before notifying, and a null delegate
     * drops the result silently.
     */
    private void callBackSuccess()
    {
        mIsFacebookLoggingIn = false;
        if(mDelegate != null)
        {
            mDelegate.didLoginSuccess(AccountHelper.this);
        }
    }

    private void callBackFailureWithoutAlert()
    {
        mIsFacebookLoggingIn = false;
        if(mDelegate != null)
        {
            mDelegate.didLoginFailure(AccountHelper.this);
        }
    }

    /**
     * Shows an alert with the given texts. Unlike the two callbacks above, it clears the Facebook
     * flag but does not call mDelegate.
     */
    private void callBackFailureWithTitle(String title, String message, String confirm)
    {
        mIsFacebookLoggingIn = false;

        SingolAlertView alert = new SingolAlertView(mPushViewActivity);
        alert.setTitle(title)
                .addMessage(message)
                .addButton(confirm, null)
                .show(mPushViewActivity);
    }

    //endregion

    public boolean checkServerStatus(JSONObject jData)
    {
        // Maps the app-status section to a code for GeneralHelper.isPassAppStatusChecking, and
        // only when result is "1". The tests run in this order: 1 when forceUpdate is "1", 5 when
        // useAppRights.canUseApp is false, 2 when forceUpdate is "2", 0 when maintenance is
        // "false", otherwise 3. For example, forceUpdate "2" with canUseApp false gives 5, not 2.
        // A null jData throws inside the first try, which swallows it and leaves result empty, so
        // the code stays 3.
        boolean canPass = false;
        int appStatusCheckt = 3;

        String result = "";
        String forceUpdate = "";
        String maintenance = "";
        String forceUpdateURL = "";
        String appStatusMessage = "";
        boolean canUseApp = true;
        String reConnectInterval = "0";
        try {
            result = jData.optString("result", "");
            appStatusMessage = jData.optString("message", "");
            forceUpdate = jData.optString("forceUpdate", "");
            maintenance = jData.optString("maintenance", "");
            forceUpdateURL = jData.optString("forceUpdateURL", "");

            // A missing useAppRights object counts as allowed, with a reconnect interval of "0".
            canUseApp = jData.optJSONObject("useAppRights") == null ? true : jData.optJSONObject("useAppRights").optBoolean("canUseApp", true);
            reConnectInterval = jData.optJSONObject("useAppRights") == null ? "0" : jData.optJSONObject("useAppRights").optString("reConnectInterval", "0");

        } catch (Exception e) {

        }
        try {
            if ( result . equals ( "1" ) )
            {
                if (forceUpdate.equals("1")) {
                    // 強制更新
                    appStatusCheckt = 1;
                } else if (!canUseApp){
                    // 帳號封鎖
                    AppGlobal.setSharedAppStatus(mContext, AppGlobal.AppStatus_StartBlockUseTime, String.valueOf(System.currentTimeMillis()));
                    AppGlobal.setSharedAppStatus(mContext, AppGlobal.AppStatus_ReConnectInterval, reConnectInterval);
                    appStatusCheckt = 5;
                } else if (forceUpdate.equals("2")) {
                    // 建議更新
                    appStatusCheckt = 2;
                } else if (maintenance.equals("false")) {
                    // 正常狀態
                    appStatusCheckt = 0;
                } else {
                    // 維護中或待機狀態
                }
            }
        } catch (Exception e) {

        }

        Log.e("appStatusMessage" , "appStatusMessage:" + appStatusMessage);

        // A false return leaves the flow paused; callers continue only through the
        // AppStatusAlertListener they set beforehand.
        canPass = GeneralHelper.isPassAppStatusChecking(mPushViewActivity,appStatusCheckt,appStatusMessage,forceUpdateURL);
        return canPass;
    }


    /**
     * 依據國家決定語系
     * @param jData
     */
    public void updateCulture(JSONObject jData)
    {
        // The culture is applied only when result is "1" and a delegate is set. A null jData
        // throws inside the try and is ignored, leaving the locale unchanged.
        try {

            String result = jData.optString("result", "");
            String message = jData.optString("message", "");
            String culture = jData.optString("culture", "");

            if ( result . equals ( "1" ) )
            {
                if (mDelegate != null)
                {
                    LocalizationHelper.setLocalization(mPushViewActivity , culture);
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * 儲存回應中的型別資料，給app使用
     * @param jData
     */
    public void updateAppType(JSONObject jData)
    {
        // localizedSelection must be present: getJSONArray throws when it is absent, the catch
        // only prints, and none of the later entries are stored. Each optional object is merged
        // only when its key exists, while appPreLoadPage and paymentTerms are always added, as
        // empty strings when missing.
        try {
            AppBuildInType.SharedBuildType().addLocalizedSelection(jData.getJSONArray("localizedSelection"));
            if ( jData . has ( "timerInterval" ) )
            {
                AppBuildInType.SharedBuildType().addOtherType(jData.getJSONObject("timerInterval"));
            }

            if ( jData . has ( "sendYesNoCondition" ) )
            {
                AppBuildInType.SharedBuildType().addOtherType(jData.getJSONObject("sendYesNoCondition"));
            }

            if ( jData . has ( "retryData" ) )
            {
                AppBuildInType.SharedBuildType().addOtherType(jData.getJSONObject("retryData"));
            }

            if(jData . has("notificationAlert"))
            {
                AppBuildInType.SharedBuildType().addOtherType(jData.getJSONObject("notificationAlert"));
            }
            AppBuildInType.SharedBuildType().addType("appPreLoadPage" , jData.optString("appPreLoadPage") );
            AppBuildInType.SharedBuildType().addType("paymentTerms" , jData.optString("paymentTerms") );

            if(jData.has("contactEmails"))
            {
                AppBuildInType.SharedBuildType().addOtherType(jData.getJSONObject("contactEmails"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateLoginRecord(JSONObject jData)
    {
        // Starts false, so a non-"1" result or an exception anywhere below makes afterLoginAction
        // see failure.
        mLoginRecordUpdated = false;
        try {

            String result = jData.optString("result", "");
            String message = jData.optString("message", "");


            if ( result . equals ( "1" ) )
            {
                Member member = null;
                // memberData may be an array, in which case its first element is used, or a single
                // object.
                if(jData.has("memberData"))
                {
                    JSONArray memberDataArray = jData.optJSONArray("memberData");
                    JSONObject userObj = null;
                    if(memberDataArray == null)
                    {
                        userObj = jData.optJSONObject("memberData");
                    }
                    else
                    {
                        userObj = memberDataArray.optJSONObject(0);
                    }
                    member = new Member(userObj);
                }

                boolean showDailyPromote = jData.optBoolean("showDailyPromote", false);
                int showPopUpType = jData.optInt("showPopUpType", 0);

                //儲存 deviceID
                String deviceID = jData.optString("deviceID", "");
                // The server's device ID, or an empty string when absent, is saved in the
                // "deviceID" preferences file. loadDeviceID then copies it into
                // ETUrlConnection.sDeviceID.
                SharedPreferences sharedPref = mContext.getSharedPreferences("deviceID", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor_deviceID = sharedPref.edit();
                editor_deviceID.putString("deviceID", deviceID);
                editor_deviceID.apply();

                //更新Helper中的deviceID參數
                loadDeviceID(mContext);

                didAccountRequest_UpdateLoginRecordFinished(member, message, showDailyPromote, showPopUpType);
                // Reached only when the delegate call above returned without throwing.
                mLoginRecordUpdated = true;

            }
        } catch (Exception e) {

        }
    }

    public void updateDailyPromoteRecord(JSONObject jData)
    {
        try {

            String result = jData.optString("result", "");
            String message = jData.optString("message", "");


            if ( result . equals ( "1" ) )
            {
                // Runs after updateLoginRecord in afterLoginAction, so when its result is "1" this
                // value replaces the showPopUpType set from the login record.
                AppGlobal.showPopUpType = jData.optInt("showPopUpType", 0);
            }
        } catch (Exception e) {

        }
    }



    public void updateOther()
    {
        // For the unread-count and device-token sections, any entry whose result is not "1" is
        // removed. Entries with "1" stay for later readers of getAfterLoginData, and keys mapped
        // to null are left as they are.
        String[] debugFlows = {Type_getUnreadCount, Type_updateUserDeviceToken};
        for (String debugFlow : debugFlows)
        {
            JSONObject info = getAfterLoginData(debugFlow);

            if ( info != null )
            {
                String result = info.optString("result", "");

                if ( !result.equals("1") )
                {
                    clearAfterLoginDataWithType(debugFlow);
                }
            }
        }
    }

    /**
     * Wraps the stored section as {"resultDict": section}. Returns null when the type has no entry
     * or maps to null.
     */
    public JSONObject getAfterLoginDataWithResultDict(String type)
    {
        JSONObject ret = null;
        JSONObject data = getAfterLoginData(type );
        if ( data != null )
        {
            ret = new JSONObject();
            try {
                ret . put ( "resultDict" , data );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null section.
     */
    public JSONObject getAfterLoginData(String type)
    {
        JSONObject ret = null;
        if ( mAfterLoginInfo . containsKey ( type ) )
        {
            ret = mAfterLoginInfo . get (type);
        }

        return ret;
    }

    public void clearAfterLoginDataWithType(String type)
    {
        if ( mAfterLoginInfo . containsKey ( type ) )
        {
            mAfterLoginInfo . remove ( type );
        }
    }

    public void clearAfterLoginData()
    {
        mAfterLoginInfo . clear ( );
    }

    //region Reload Data
    //============================================================
    /**
     * 重載帳號訊息
     */
    public void updateLoginDataActive()
    {
        // Needs a selected token and a recorded inactive time, then refreshes the login record
        // once the app has been away longer than the server's updateLoginDetails interval, 1200
        // seconds by default. Example: left at T and back at T + 1,500,000 ms gives -1500, below
        // -1200, so doUpdateLoginRecord(false) is sent. Back after 600 s gives -600, and nothing
        // is sent. Partial seconds are dropped by the long division.
        if (TokenHelper.Selected_TokenInfo != null)
        {
            if (mReloadDate == 0)
            {

            }
            else
            {
                int intervalTime = AppBuildInType.SharedBuildType().getIntegerValue("updateLoginDetails", 20 * 60);

                if ((mReloadDate - System.currentTimeMillis()) / 1000 < -intervalTime)
                {
                    mAccountRequest.doUpdateLoginRecord(false);
                }
            }
        }
    }

    /**
     * 儲存離開APP的時間
     */
    public void updateLoginDataInActive() {
        mReloadDate = System.currentTimeMillis();
    }
    //endregion

    //============================================================
    //region AccountRequest Delegate
    //============================================================
    @Override
    public void didAccountRequest_SignUpFinished(String result) {

        // An empty result string means success: the stored sign-up credentials then log in and the
        // sign-up is reported through AppPixel. Any other result does nothing here.
        if (result.isEmpty()) {
            doLoginWithUsername(mSignUpUsername, mSignUpPassword);
            AppPixel.LogSignUp(mPushViewActivity);
        }
    }

    @Override
    public void didAccountRequest_LoginFinished(TokenInfo tokenInfo)
    {
        // Selecting the token is what later lets doAutoLogin and doReopen pass their token check.
        TokenHelper.Selected_TokenInfo = tokenInfo;
        TokenHelper.SaveSelectedToken(mContext);

        doAfterLogin(false);
    }

    @Override
    public void didAccountRequest_ResetPasswordFinished( String result , TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_ForgetPasswordFinished( String result) {

    }

    @Override
    public void didAccountRequest_RemoveAccFinished(String result) {

    }

    @Override
    public void didAccountRequest_ChangePasswordFinished( String result ) {

    }

    @Override
    public void didAccountRequest_ChangeEmailFinished( String result ,TokenInfo tokenInfo ,  boolean needVerifyEmail) {

    }

    @Override
    public void didAccountRequest_ResendEmailConfirmationFinished( String result, TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_UpdateLoginRecordFinished( Member member, String result,boolean showDailyPromote, int showPopUpType)
    {
        // member must not be null here. updateLoginRecord passes null when the response has no
        // memberData; the resulting exception is swallowed by its catch, and afterLoginAction
        // then ends a login (not a reload) as failed.
        AppGlobal.setSharedLoginUserPkey(mPushViewActivity, member.mPkey);
        AppGlobal.setLoginUserPkey(member.mPkey);
        AppGlobal.sMember = member;
        Member.SaveProfile(mPushViewActivity, member);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // The analytics and crash-report user id is the member's email and pkey joined by a comma.
        mFirebaseAnalytics.setUserId(member.mEmail+","+member.mPkey);
        FirebaseCrashlytics.getInstance().setUserId(member.mEmail+","+member.mPkey);
        // When a global member exists, it takes this profile (setProfileInfo with 1) and loses its
        // password before being saved again. Its vibrate and sound settings are then copied to the
        // "singol" preferences.
        if (AppGlobal.mMember() != null)
        {
            AppGlobal.mMember().setProfileInfo(member, 1);
            AppGlobal.mMember().mPassword = null;
            Member.SaveProfile(mPushViewActivity, AppGlobal.mMember());
            AppGlobal.showPopUpType = showPopUpType;
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("singol", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("EnableNotificationVibrate", AppGlobal.mMember().mEnableNotificationVibrate);
            edit.putBoolean("EnableNotificationSound", AppGlobal.mMember().mEnableNotificationSound);
            edit.apply();
        }
        MyApplication.getApplication().checkDailyPromote();
        // A login record that arrives while the chat screen is in front clears showPopUpType.
        if (MyApplication.getApplication().mCurrentActivity instanceof UserBCChatActivity) {
            AppGlobal.showPopUpType = 0;
        }
    }

    @Override
    public void didAccountRequest_Error(AccountRequest accountRequest, int requestType, String errorMessage, ETConnection.ConnectionErrorType errorType, int errorCode) {

        // Only request types 1 and 2 show an error alert and fail the login; errors from other
        // request types are ignored here.
        if (( requestType == 2) || (requestType == 1))
        {
            String displayMsg = AppGlobal.showErrorMeesageWithType(mContext,errorMessage, errorType, this , accountRequest , requestType , errorCode);
            AppGlobal.showAlertConfirmOnly(mContext, displayMsg,null);
            callBackFailureWithoutAlert();
        }
    }

    //endregion

    //============================================================
    //region GroupedApiRequest Delegate
    //============================================================

    public JSONObject getJSONObject(JSONObject jData , String key)
    {
        // optJSONObject returns null for a missing or non-object value, and the catch covers a
        // null jData.
        JSONObject ret = null;
        try{
            ret = jData . optJSONObject (key);
        }
        catch (Exception e){

        }

        return ret;
    }

    @Override
    public void didGroupedApiRequestAfterLoginFinished(boolean isSuccessful , String errorMessage, JSONObject jData) {
        // A null response shows an alert only, and the delegate gets no callback.
        if ( jData == null )
        {
            callBackFailureWithTitle(  mPushViewActivity.getResources().getString(R.string.Activity_Msg_Alert_Title)   , errorMessage, mPushViewActivity.getResources().getString(R.string.Confirm));

        }
        else
        {
            // A new map replaces any sections left from an earlier response.
            mAfterLoginInfo = new HashMap<>();

            mAfterLoginInfo . put ( Type_appStatus , this.getJSONObject(jData , Type_appStatus));
            mAfterLoginInfo . put ( Type_getCulture , this.getJSONObject(jData , Type_getCulture));
            mAfterLoginInfo . put ( Type_appLabelList , this.getJSONObject(jData , Type_appLabelList));
            mAfterLoginInfo . put ( Type_appTypeList , this.getJSONObject(jData , Type_appTypeList));
            mAfterLoginInfo . put ( Type_loginResult , this.getJSONObject(jData , Type_loginResult));
            mAfterLoginInfo . put ( Type_showWebview , this.getJSONObject(jData , Type_showWebview));
            mAfterLoginInfo . put ( Type_showDailyPromote , this.getJSONObject(jData , Type_showDailyPromote));
            mAfterLoginInfo . put ( Type_getUnreadCount , this.getJSONObject(jData , Type_getUnreadCount));

            // 是否設定格線模式顯示會員頁
            AppGlobal.setIsUseGridView(mContext, jData.optBoolean(Type_isUseGridView, false));
            AppGlobal.setShowRace(mContext, jData.optBoolean(Type_showRace, false));

            AppGlobal.payemntABTesting = jData.optString("vipLayoutFlow" , "" );

            // Yes/No 搜尋年齡和儲存
            int startAge = jData.optInt(Type_searchFromAge, 0);
            int endAge   = jData.optInt(Type_searchToAge, 0);
            // Both ages must be positive: 20 and 0 saves nothing, while 20 and 35 is passed to
            // saveWhenNil.
            if (startAge > 0 && endAge > 0) {
                YesNoSearchActivityFragment.saveWhenNil(mContext,startAge, endAge);
            }
            mAfterLoginInfo . put ( Type_updateUserDeviceToken , this.getJSONObject(jData , Type_updateUserDeviceToken));
            // If the status check shows an alert instead of passing, dismissing it through this
            // listener resumes afterLoginAction.
            GeneralHelper.setListener(new GeneralHelper.AppStatusAlertListener() {
                @Override
                public void didAppStatusAlertCancel() {
                    BadgeReloadHelper.sStopReloadBadge = false;
                    afterLoginAction();
                }
            });
            // Badge reloading stays stopped while the status is checked, and restarts on either
            // path that continues to afterLoginAction.
            BadgeReloadHelper.sStopReloadBadge = true;
            if(checkServerStatus(getAfterLoginData(Type_appStatus)))
            {
                BadgeReloadHelper.sStopReloadBadge = false;
                afterLoginAction();
            }


        }
    }

    /**
     * Each section is read, applied and removed in order: app status, culture, app types, login
     * record, daily promote. updateOther then prunes the rest. The order matters for
     * showPopUpType, which updateDailyPromoteRecord overwrites after the login record has set it.
     */
    private void afterLoginAction()
    {
        clearAfterLoginDataWithType(Type_appStatus);
        updateCulture( getAfterLoginData(Type_getCulture));
        clearAfterLoginDataWithType(Type_getCulture);
        updateAppType( getAfterLoginData(Type_appTypeList));
        clearAfterLoginDataWithType(Type_appTypeList);
        updateLoginRecord(getAfterLoginData(Type_loginResult));
        clearAfterLoginDataWithType(Type_loginResult);
        updateDailyPromoteRecord(getAfterLoginData(Type_showDailyPromote));
        clearAfterLoginDataWithType( Type_showDailyPromote);
        updateOther();

        if ( mIsReloadData )
        {
            mIsReloadData = false;
        }
        else
        {
            {
                // A login whose record was not stored ends as a failure without navigating.
                if (!mLoginRecordUpdated) {
                    callBackFailureWithoutAlert();
                    return;
                }
                callBackSuccess();

                Intent intentGoto;
                // Sign-ups, and members whose profile is locked for editing, go to
                // SelfProfileActivity with signup=true; everyone else goes to MainContentActivity.
                // Either way mIsLogged becomes true, which enables doReopen.
                if (mIsRegister || AppGlobal.mMember().mLockInEditProfile == true) {
                    SelfProfileActivity.setTempMemberData(AppGlobal.mMember());
                    intentGoto = new Intent(mPushViewActivity, SelfProfileActivity.class);
                    intentGoto.putExtra("userKey" , AppGlobal.mMember().mPkey);
                    intentGoto.putExtra("signup", true);

                    mIsLogged = true;
                } else {
                    intentGoto = new Intent(mPushViewActivity, MainContentActivity.class);
                    mIsLogged = true;
                }

                mPushViewActivity.startActivity(intentGoto);

            }
        }

    }


    @Override
    public void didGroupedApiRequestGetMemberProfileFinished(String result, Member user, Member editUser, Blog blog, ArrayList<Photo> photos, Boolean canUseBlock) {

    }

    @Override
    public void didGroupedApiRequestReopenFinished(boolean isSuccessful, String errorMessage, JSONObject jData) {
        // Runs whether or not the response arrived.
        MyApplication.getApplication().checkDailyPromote();

        if ( jData == null )
        {
            callBackFailureWithTitle(  mPushViewActivity.getResources().getString(R.string.Activity_Msg_Alert_Title)   , errorMessage, mPushViewActivity.getResources().getString(R.string.Confirm));
        }
        else
        {
            // Reopen keeps only the app-status, web-view and device-token sections, then uses the
            // same status check and listener pattern as login to resume reopenAction.
            mAfterLoginInfo = new HashMap<>();

            mAfterLoginInfo . put ( Type_appStatus , this.getJSONObject(jData , Type_appStatus));
            mAfterLoginInfo . put ( Type_showWebview , this.getJSONObject(jData , Type_showWebview));
            mAfterLoginInfo . put ( Type_updateUserDeviceToken , this.getJSONObject(jData , Type_updateUserDeviceToken));
            GeneralHelper.setListener(new GeneralHelper.AppStatusAlertListener() {
                @Override
                public void didAppStatusAlertCancel() {
                    BadgeReloadHelper.sStopReloadBadge = false;
                    reopenAction();
                }
            });
            BadgeReloadHelper.sStopReloadBadge = true;
            if(checkServerStatus(getAfterLoginData(Type_appStatus)))
            {
                BadgeReloadHelper.sStopReloadBadge = false;
                reopenAction();
            }
        }
    }

    /**
     * Shows the reactivate prompt, prunes the device-token entry through updateOther and reports
     * success, without changing mIsLogged or navigating.
     */
    private void reopenAction()
    {
        // 顯示提示對話框
        WebPromptHelper.SharedHelper(mContext);
        WebPromptHelper.showPromptViewWithAction( WebPromptHelper.WebPromptAction_ReActive);

        updateOther();
        callBackSuccess();
    }

    @Override
    public void didGroupedApiRequestCheckAutoLogin(String result, TokenInfo tokenInfo) {}

    @Override
    public void didGroupedApiRequestError(GroupedApiRequest groupedApiRequest, int errorType, String errorMessage, ETConnection.ConnectionErrorType connectionErrorType, int errorCode) {

        // When isForceReLogin returns true, nothing else happens here.
        if( !GeneralHelper.isForceReLogin(mPushViewActivity, connectionErrorType,errorCode))
        {
            // errorType 1 is retried through doAfterLogin and errorType 2 through doReopen; other
            // values are ignored. Sign-ups and auto logins get Retry, which reruns doAfterLogin
            // with the same auto flag, and Cancel, which fails the login. Other logins get a
            // confirm-only alert and fail.
            if ( errorType == 1 )
            {
                if(mIsRegister || mIsAutoLogin) {
                    AppGlobal.showAlertConfirmAndRetry(mPushViewActivity, AppGlobal.showErrorMeesageWithType(mPushViewActivity, errorMessage, connectionErrorType, this, groupedApiRequest, errorType, errorCode), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callBackFailureWithoutAlert();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doAfterLogin(mIsAutoLogin);
                        }
                    });
                }
                else {

                    if (!GeneralHelper.isForceReLogin(mPushViewActivity, connectionErrorType, errorCode)) {
                        String displayMsg = AppGlobal.showErrorMeesageWithType(mPushViewActivity, errorMessage, connectionErrorType, this, groupedApiRequest, errorType, errorCode);
                        AppGlobal.showAlertConfirmOnly(mPushViewActivity, displayMsg, null);
                        callBackFailureWithoutAlert();
                    }
                }

            }
            else if ( errorType == 2 )
            {
                // new Handler() binds to the calling thread's Looper, so the retry runs on that
                // thread after 5 × 1000 = 5000 ms. It repeats every 5 seconds for as long as each
                // reopen fails with errorType 2.
                android.os.Handler customHandler = new android.os.Handler();
                customHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        doReopen();
                    }
                }, 5 * 1000);

            }
        }
    }
    //endregion

    //region WebViewRequest Listener
    //============================================================

    @Override
    public void didRequestUpdateDeviceToken(WebViewRequest webViewRequest, int errorType) {

    }

    @Override
    public void didRequestAppStatus(WebViewRequest webViewRequest ,int errorType , String message) {

    }

    @Override
    public void didRequestSocialMediaLogin(WebViewRequest webViewRequest , int result, boolean isRegister, TokenInfo tokenInfo, String errorMessage) {

        // Result 2 asks for an email. Result 3 shows the email-exists message and offers another
        // email. Result 6 shows the failure title with the server's message and fails. Result 1
        // selects and saves the token and runs doAfterLogin. Result 0 shows an unknown-error toast
        // and fails. Any other value does nothing, so the delegate hears nothing.
        if (result == 2) {
            String title = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_MissingEmail_Title);
            String message = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_MissingEmail_Message);
            String hint = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_MissingEmail_PlaceHolder);
            String cancelButtonTitle = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_Cancel);
            String confirmButtonTitle = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_Confirm);

            showInputAlertView(title, message, hint, cancelButtonTitle, confirmButtonTitle, Type_Login_Facebook);
        } else if (result == 3) {
            String title = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_EmailExist_Title);
            String message = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_EmailExist_Message);
            String cancelButtonTitle = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_Cancel);
            String confirmButtonTitle = mPushViewActivity.getResources().getString(R.string.LandingActivity_FacebookReg_EmailExist_OtherEmail);

            showEmailExistView(title, message, confirmButtonTitle, cancelButtonTitle);
        } else if (result == 6) {
            String STR_FAILED_TITLE = mPushViewActivity.getResources().getString(R.string.login_fail_title);
            AppGlobal.showAlertConfirmOnly(mPushViewActivity , STR_FAILED_TITLE, errorMessage , null);

            FacebookSDKHelper.logoutApp(mPushViewActivity);
            callBackFailureWithoutAlert();
        } else if (result == 1) {
            // The server's isRegister replaces mIsRegister, so a social login that created an
            // account ends in the profile editor. mIsAutoLogin is cleared, so a failed after-login
            // request offers a retry only when isRegister is true.
            TokenHelper.Selected_TokenInfo = tokenInfo;
            TokenHelper.SaveSelectedToken(mPushViewActivity);

            mIsRegister = isRegister;
            mIsAutoLogin = false;

            if(isRegister){
                AppPixel.LogSignUp(mPushViewActivity);
            }

            doAfterLogin();
        } else if (result == 0) {
            Toast.makeText(mPushViewActivity, R.string.fb_unknown, Toast.LENGTH_LONG).show();
            FacebookSDKHelper.logoutApp(mPushViewActivity);
            callBackFailureWithoutAlert();
        }
    }

    @Override
    public void didTokenError(boolean isExpired) {
    }

    //endregion

    //============================================================
    //region Device ID
    //============================================================
    public static void loadDeviceID(Context context){
        // Static, so it can run without an instance. It copies the saved device ID, or an empty
        // string if none was saved, into ETUrlConnection.sDeviceID.
        SharedPreferences sharedPref = context.getSharedPreferences("deviceID", Context.MODE_PRIVATE);
        String deviceID = sharedPref.getString("deviceID", "");
        ETUrlConnection.sDeviceID = deviceID;
    }
    //endregion
}
