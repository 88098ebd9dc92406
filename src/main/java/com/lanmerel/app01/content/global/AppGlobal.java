/*
 * Holds app-wide static state and helpers that the app's screens share: the cached logged-in
 * member, server base addresses, notification flags, and one private preferences file named
 * "singol". That file is opened lazily and is read and written by every get/set pair below. The
 * member is resolved through a chain of fallbacks: the static field, the saved profile, the
 * application object store, and finally a stub built from the stored user key. Logout clears those
 * same stores one after another. Alerts go on the application's current activity, are retried
 * briefly when no activity is usable, and are tracked so all can be dismissed at once. Connection
 * failures become localized messages tagged with numeric codes for the error type, the calling
 * class, the request class, the request type and the response code.
 */
package com.lanmerel.app01.content.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.BlogAddActivity;
import com.lanmerel.app01.content.activity.GiveScoreActivity;
import com.lanmerel.app01.content.activity.blog.list.blogreply.inner.BlogReplyInnerListActivity;
import com.lanmerel.app01.content.activity.blog.list.blogreply.outer.BlogReplyListActivity;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.bottomview.adapter.BlogDemoFragmentAdapter;
import com.lanmerel.app01.content.activity.bottomview.adapter.MainContentAdapter;
import com.lanmerel.app01.content.activity.bottomview.flagment.BlogListingDemoFragment;
import com.lanmerel.app01.content.activity.browserecord.BrowseRecordAdapter;
import com.lanmerel.app01.content.activity.browserecord.BrowseRecordFragment;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.activity.chat.ChatDetailAdapter;
import com.lanmerel.app01.content.activity.chat.ChatDetailFragment;
import com.lanmerel.app01.content.activity.chat.ChatMatchedMemberListActivity;
import com.lanmerel.app01.content.activity.chat.ChatMatchedMemberListAdapter;
import com.lanmerel.app01.content.activity.chat.ChatMatchedMemberListFragment;
import com.lanmerel.app01.content.activity.chat.ChatMemberAdapter;
import com.lanmerel.app01.content.activity.chat.ChatMemberListAdapter;
import com.lanmerel.app01.content.activity.chat.ChatMemberListFragment;
import com.lanmerel.app01.content.activity.faq.FAQActivity;
import com.lanmerel.app01.content.activity.faq.FAQAdapter;
import com.lanmerel.app01.content.activity.faq.FAQAnsActivity;
import com.lanmerel.app01.content.activity.main.AboutUsActivity;
import com.lanmerel.app01.content.activity.main.ForgotPasswordActivity;
import com.lanmerel.app01.content.activity.main.LandingActivity;
import com.lanmerel.app01.content.activity.main.LoginActivity;
import com.lanmerel.app01.content.activity.main.SignupActivity;
import com.lanmerel.app01.content.activity.main.SplashActivity;
import com.lanmerel.app01.content.activity.main.TermsActivity;
import com.lanmerel.app01.content.activity.managephoto.CropPhotoActivity;
import com.lanmerel.app01.content.activity.managephoto.MemberPhotoAdapter;
import com.lanmerel.app01.content.activity.managephoto.MemberPhotoFragment;
import com.lanmerel.app01.content.activity.managephoto.UploadPhotoActivity;
import com.lanmerel.app01.content.activity.memberprofile.EditContactInfoActivity;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.CalendarActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.ChangeEmailActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.ChangePasswordActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.EditTextActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.LoverCriteriaActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.ProfileTextEditActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeAdapter;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.activity.payment.CancelRecurringActivity;
import com.lanmerel.app01.content.activity.payment.PaymentAdapter;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.payment.PaymentRecordListActivity;
import com.lanmerel.app01.content.activity.sms.SMSVerifyHelper;
import com.lanmerel.app01.content.activity.sms.SmsCodeActivity;
import com.lanmerel.app01.content.activity.sms.SmsPhoneActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatMsgPopupActivity;
import com.lanmerel.app01.content.activity.yesno.ChatRecommendActivity;
import com.lanmerel.app01.content.activity.yesno.YesNoAdapter;
import com.lanmerel.app01.content.activity.yesno.YesNoFragment;
import com.lanmerel.app01.content.activity.yesno.YesNoSelectFragment;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.content.helper.DeepLinkHelper;
import com.lanmerel.app01.content.helper.WebPromptHelper;
import com.lanmerel.app01.content.setting.NotificationSettingActivity;
import com.lanmerel.app01.content.setting.OtherSettingActivity;
import com.lanmerel.app01.content.setting.RemoveAccPopupActivity;
import com.lanmerel.app01.content.setting.SettingActivity;
import com.lanmerel.app01.content.setting.SettingFragment;
import com.lanmerel.app01.framework.Localization.LocalizationHelper;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.facebook.FacebookSDKHelper;
import com.lanmerel.app01.framework.other.BuildInType;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.BlogLikeRequest;
import com.lanmerel.app01.request.BlogRequest;
import com.lanmerel.app01.request.BookMarkRequest;
import com.lanmerel.app01.request.ChatDetailStorageHelper;
import com.lanmerel.app01.request.ChatRequest;
import com.lanmerel.app01.request.ContactInfoRequest;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DeviceRequest;
import com.lanmerel.app01.request.EDMRequest;
import com.lanmerel.app01.request.FAQRequest;
import com.lanmerel.app01.request.FacebookLoginHelper;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.GeneralRequest;
import com.lanmerel.app01.request.GiveScoreRequest;
import com.lanmerel.app01.request.GroupedApiRequest;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.MemberHelper;
import com.lanmerel.app01.request.MemberRequest;
import com.lanmerel.app01.request.NoticeRequest;
import com.lanmerel.app01.request.PaymentRequest;
import com.lanmerel.app01.request.PhoneVerificationRequest;
import com.lanmerel.app01.request.PhotoRequest;
import com.lanmerel.app01.request.ReportUserRequest;
import com.lanmerel.app01.request.UnreadCountRequest;
import com.lanmerel.app01.request.UserBCChatRequest;
import com.lanmerel.app01.request.UserCommentRequest;
import com.lanmerel.app01.request.WebPromptRequest;
import com.lanmerel.app01.request.YesNoHelper;
import com.lanmerel.app01.request.YesNoRequest;
import com.lanmerel.app01.request.webView.request.TestRequest;
import com.lanmerel.app01.request.webView.request.WebViewRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static except compareVersionNames, so only that method needs an instance of this
 * class.
 */
public class AppGlobal
{
    /*region* Application Preference*/
    public static String LoginUserPkey = "";
    /**
     * Cached member. Read it through mMember(), which refills it when it is null. It is written by
     * setMember and LoadMemberProfile.
     */
    public static Member sMember;
    public static BuildInType mBuildInType;
    public static boolean isMemberLogged = false;
    public static String notificationReceivedPkey;
    public static String notificationReceivedRandomKey;
    public static String notificationReceivedImage;

    /**
     * Base address that getPhotoUrl puts in front of photo paths that are not absolute.
     */
    public static String Server_App = "https://www.datingapp.example";
    public static String Server_Api = "https://androidapi.datingapp.example";
    public static String Support_Email_HK = "cs@datingapp.example";
    public static String Support_Marketing_HK = "marketing@datingapp.example";
    public static String AdminPhotoForMale = "/images/AdminPhotoForMale.png";
    public static String AdminPhotoForFemale = "/images/AdminPhotoForFemale.png";
    public static boolean isChatNotificationReceived = false;
    public static boolean isBlogLikeNotificationReceived = false;
    public static boolean isBlogReplyNotificationReceived = false;
    public static boolean isBlogInnerReplyNotificationReceived = false;
    public static boolean isBrowseNotificationReceived = false;

    public static int showPopUpType = 0;

    public static boolean isForceReloadOwnBlog = false;

    /**
     * Three product IDs joined by commas into a single string rather than held as an array.
     */
    public static String mSkuList = "com.lanmerel.app01.vip.1mtest,com.lanmerel.app01.vip.3mtest,com.lanmerel.app01.vip.6mtest";
    public static String AppStatus_ReConnectInterval = "Reconnect_Interval";
    public static String AppStatus_StartBlockUseTime = "Block_Time";
    public static String payemntABTesting = "";

    /**
     * Key under which setMember saves the member in the application's object store. mMember reads
     * it back from there as its second fallback.
     */
    public static String Flag_ApplicationMember = "Flag_ApplicationMember";

    /*endregion*/

    /*region* Shared Preference*/
    private static SharedPreferences _mySharedPreference;
    /**
     * Editor taken from the preferences file once and reused by every setter that writes through
     * it. It can only be created after _mySharedPreference has been opened. Each such setter calls
     * commit(), which writes synchronously and blocks the calling thread until the write is done.
     */
    private static SharedPreferences.Editor _myEditor;

    /*endregion*/
    public static void closeApp(Activity closeActivity)
    {
        // The first call arms the flag and shows a hint toast. A second call while the flag is
        // still set sends the user to the home screen and finishes the given activity.
        if (sCanCloseApp)
        {
            try
            {
                // Starting the home-category MAIN intent brings the launcher to the front rather
                // than ending the process. If starting it or finishing the activity throws, the
                // catch ends the process with System.exit(0).
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_MAIN);
                intent1.addCategory(Intent.CATEGORY_HOME);
                closeActivity.startActivity(intent1);
                closeActivity.finish();
            }
            catch (Exception e)
            {
                System.exit(0);
            }
        }
        else
        {
            // Armed here and disarmed by the delayed runnable below. A second call made
            // CloseAppInterval or more after the first therefore starts the cycle again with a new
            // toast.
            sCanCloseApp = true;
            String app_name = closeActivity.getResources().getString(R.string.app_name);
            Toast.makeText(closeActivity, closeActivity.getResources().getString(R.string.base_string_close_app_hint, app_name), Toast.LENGTH_SHORT).show();
            // A second back press within the interval closes the app
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sCanCloseApp = false;
                }
            }, CloseAppInterval);
        }
    }

    /**
     * Window during which a second closeApp call leaves the app instead of showing the hint again.
     */
    private static final int CloseAppInterval = 3000; // milliseconds
    /**
     * Static, so one flag is shared by every activity that calls closeApp. It is true only between
     * a first call and the delayed reset.
     */
    private static boolean sCanCloseApp = false;

    public static void HiddenSoftKeyboard(Activity context)
    {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard from the focused view's window, or the decor view when nothing has
        // focus. It does nothing if the keyboard is already hidden.
        View view = context.getCurrentFocus();
        if (view == null)
        {
            view = context.getWindow().getDecorView();
        }
        // A flags value of 0 hides the keyboard however it was opened, not only when it was opened
        // implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Each search field is saved under this prefix plus the field name, for example
     * "YesNoSearch_age".
     */
    public static final String YesNoSearch_Prefix_Save_Key = "YesNoSearch_";
    /**
     * Separator between the lower and upper value of a range field that is stored as one string.
     * getSharedSearchCriteria splits on it.
     */
    public static final String YesNoSearchSliderValueSplit = "#//-//#";
    /**
     * When this key exists in the preferences file, getSharedSearchCriteria ignores every stored
     * field and returns an empty list.
     */
    public static final String YesNoSearch_YesNoSearchDefault = "YesNoSearchDefault";
    /**
     * Full ordered list of the 13 search fields. getYesNoSearchKey returns a copy of it that may
     * leave out "race".
     */
    public static final String[] YesNoSearchKey =
            {"age", "height", "location", "occupation", "horoscope", "educationlevel", "bodytype", "bloodtype", "smoke", "religion", "race", "interest", "relationship"};

    /**
     * Builds a new array on every call, so callers can change it without touching YesNoSearchKey.
     * getShowRace defaults to false, so "race" is left out until showRace has been stored as true,
     * and the 13 keys become 12.
     */
    public static String[] getYesNoSearchKey(Context c){
        List<String> yesNoSearchKey = new ArrayList<>(Arrays.asList(AppGlobal.YesNoSearchKey));
        boolean isRemove = !getShowRace(c);
        if(isRemove){
            // Scans from the end and breaks at the first match, so only one "race" entry is
            // removed.
            for (int i = yesNoSearchKey.size() - 1; i>=0; i--){
                if(yesNoSearchKey.get(i).equals("race")){
                    yesNoSearchKey.remove(i);
                    break;
                }
            }
        }
        // Passing a zero-length array makes toArray allocate a String[] of the right size.
        return yesNoSearchKey.toArray(new String[0]);
    }

    /**
     * Adds a line to Crashlytics' custom log, which goes out with the next crash or non-fatal
     * report. It does not send a report by itself.
     */
    public static void addCrashlyticsLog(String Message)
    {
        FirebaseCrashlytics.getInstance().log(Message);
    }

    /**
     * By its own code this never returns null. It tries the cached field, then Member.loadProfile,
     * then the application object stored under Flag_ApplicationMember, and finally builds a bare
     * Member. Each fallback step writes a breadcrumb, so a crash report shows which sources were
     * empty.
     */
    public static Member mMember()
    {
        MyApplication application = MyApplication.getApplication();
        if (sMember == null) {
            addCrashlyticsLog("EmptyMemberObject - StaticValueNull");
            sMember = Member.loadProfile(application);
        }
        if (sMember == null) {
            addCrashlyticsLog("EmptyMemberObject - ApplicationObjectNull");
            sMember = (Member) ((MyApplication) MyApplication.getApplication()).getObject(AppGlobal.Flag_ApplicationMember);
        }
        // Last resort: a stub whose only data is the key from the "userKey" preference, which can
        // be an empty string. The shared AccountHelper's mIsReloadData flag is set before doReopen
        // runs, so repeated calls while the flag stays true do not start doReopen again.
        if (sMember == null) {
            addCrashlyticsLog("EmptyMemberObject - SharedPreferenceValueNull");
            sMember = new Member();
            sMember.mPkey = getSharedLoginUserPkey(MyApplication.getApplication());
            addCrashlyticsLog("EmptyMemberObject - SharedPreferencePkeyException");
            if(!AccountHelper.SharedHelper(MyApplication.getApplication()).mIsReloadData) {
                AccountHelper.SharedHelper(MyApplication.getApplication()).mIsReloadData = true;
                AccountHelper.SharedHelper(MyApplication.getApplication()).doReopen();
            }
        }

        return sMember;
    }

    /**
     * Updates the cached field and also saves the member in the application object store. If the
     * static field is later null, mMember's second fallback can get it back from there.
     */
    public static void setMember(Member member)
    {
        sMember = member;
        ((MyApplication) MyApplication.getApplication()).saveObject(AppGlobal.Flag_ApplicationMember, sMember);
    }

    /**
     * Changes only the in-memory key. The persisted copy is written by setSharedLoginUserPkey.
     */
    public static void setLoginUserPkey(String userPkey)
    {
        if (LoginUserPkey.equals(userPkey))
        {
            return;
        }
        LoginUserPkey = userPkey;
    }

    /**
     * Calls getSharedLoginUserPkey first, and that call is what opens the preferences file, so
     * _mySharedPreference is non-null before edit() below. When the stored key already matches,
     * the synchronous commit is skipped.
     */
    public static void setSharedLoginUserPkey(Context context, String userPkey)
    {
        if (getSharedLoginUserPkey(context).equals(userPkey))
        {
            return;
        }
        if (_myEditor == null)
        {
            _myEditor = _mySharedPreference.edit();
        }

        _myEditor.putString("userKey", userPkey);
        _myEditor.commit();
    }

    /**
     * Returns an empty string when no key has been stored.
     */
    public static String getSharedLoginUserPkey(Context context)
    {
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }
        return _mySharedPreference.getString("userKey", "");
    }

    /**
     * Rebuilds the member from the JSON string saved under "MemberProfile", and returns null when
     * that entry is missing or empty. A stored string that is not valid JSON makes the JSONObject
     * constructor throw JSONException to the caller.
     */
    public static Member getSharedLoginUser(Context context) throws JSONException
    {
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }
        String memberProfile = _mySharedPreference.getString("MemberProfile", "");
        if(memberProfile.isEmpty()){
            return null;
        }

        JSONObject jo = new JSONObject(memberProfile);

        return new Member(jo);
    }

    /**
     * Same order as setSharedLoginUserPkey: the getter opens the preferences file before the
     * editor is created, and an unchanged value skips the write. A missing key reads as an empty
     * string, so storing "" for a missing key writes nothing.
     */
    public static void setSharedAppStatus(Context context, String key, String value){
        if(getSharedAppStatus(context, key).equals(value)){
            return;
        }
        if (_myEditor == null)
        {
            _myEditor = _mySharedPreference.edit();
        }
        _myEditor.putString(key, value);
        _myEditor.commit();
    }
    public static String getSharedAppStatus(Context context, String key){
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }
        return _mySharedPreference.getString(key, "");
    }

    /**
     * Unlike the keyed setters above, this one opens the file itself and commits on every call,
     * even when the value has not changed.
     */
    public static void setIsUseGridView(Context context, boolean isUseGridView){
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }

        if (_myEditor == null)
        {
            _myEditor = _mySharedPreference.edit();
        }

        _myEditor.putBoolean("useGridView", isUseGridView);
        _myEditor.commit();
    }
    /**
     * Returns false when nothing has been stored.
     */
    public static boolean getIsUseGridView(Context context){
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }
        return _mySharedPreference.getBoolean("useGridView", false);
    }

    /**
     * Changes what getYesNoSearchKey returns, and with it which fields getSharedSearchCriteria
     * reads and clearSearchCriteria removes.
     */
    public static void setShowRace(Context context, boolean value){
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }

        if (_myEditor == null)
        {
            _myEditor = _mySharedPreference.edit();
        }

        _myEditor.putBoolean("showRace", value);
        _myEditor.commit();
    }
    public static boolean getShowRace(Context context){
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }
        return _mySharedPreference.getBoolean("showRace", false);
    }

    /**
     * Turns the saved search fields into request parameters. A plain value is added under its
     * field name. A range stored as "low#//-//#high" becomes two parameters, named "from" or "to"
     * followed by the field name with its first letter capitalized. For example, "age" stored as
     * "18#//-//#30" gives fromAge=18 and toAge=30.
     */
    public static ETKeyValuePairList getSharedSearchCriteria(Context context)
    {
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }
        ETKeyValuePairList kvp = new ETKeyValuePairList();
        // The default marker takes priority: when it is present, no field is read and the list
        // comes back empty.
        if (_mySharedPreference.contains(AppGlobal.YesNoSearch_YesNoSearchDefault))
        {
            return kvp;
        }

        String[] yesNoSearchKey = getYesNoSearchKey(context);
        for (int i = 0; i < yesNoSearchKey.length; i++)
        {
            String key = yesNoSearchKey[i];
            String value = _mySharedPreference.getString(AppGlobal.YesNoSearch_Prefix_Save_Key + key, "");
            // Missing or empty values are skipped, so an unset field adds no parameter.
            if (value.length() > 0)
            {
                if (value.contains(AppGlobal.YesNoSearchSliderValueSplit))
                {
                    // String.split takes a regex, and this separator has no special characters, so
                    // it splits literally. Trailing empty parts are dropped, so "18#//-//#" gives
                    // a single part.
                    String[] values = value.split(AppGlobal.YesNoSearchSliderValueSplit);
                    // A range that does not split into exactly one lower and one upper part adds
                    // nothing.
                    if (values.length == 2)
                    {
                        // The key comes from the fixed field list and is never empty, so
                        // substring(0, 1) cannot go out of range. For example, "bodytype" becomes
                        // "Bodytype".
                        String first = key.substring(0, 1);
                        String sencond = key.substring(1);
                        String ms = first.toUpperCase() + sencond;

                        kvp.add("from" + ms, values[0]);
                        kvp.add("to" + ms, values[1]);
                    }
                }
                else
                {
                    kvp.add(key, value);
                }
            }
        }

        return kvp;
    }

    /**
     * Removes each field's saved value with its own apply(), which returns at once and writes in
     * the background. The YesNoSearchDefault marker is left as it is.
     */
    public static void clearSearchCriteria(Context context)
    {
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol", Context.MODE_PRIVATE);
        }
        String[] yesNoSearchKey = getYesNoSearchKey(context);
        for (int i = 0; i < yesNoSearchKey.length; i++)
        {
            String key = yesNoSearchKey[i];
            _mySharedPreference.edit().remove(AppGlobal.YesNoSearch_Prefix_Save_Key + key).apply();
        }
    }

    /**
     * Writes with a synchronous commit on every call. There is no check for an unchanged value.
     */
    public static void setFacebookDeferredDeepLink(Context context, String url)
    {
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }

        if (_myEditor == null)
        {
            _myEditor = _mySharedPreference.edit();
        }

        _myEditor.putString("facebookDeferredDeepLink", url);
        _myEditor.commit();
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    public static String getFacebookDeferredDeepLink(Context context)
    {
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }
        return _mySharedPreference.getString("facebookDeferredDeepLink", "");
    }

    /**
     * Same pattern as setFacebookDeferredDeepLink: opens the file if needed, reuses the shared
     * editor, and commits every time.
     */
    public static void setSignInWithAppleUrl(Context context, String url)
    {
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);

        }

        if (_myEditor == null)
        {
            _myEditor = _mySharedPreference.edit();
        }

        _myEditor.putString("signInWithAppleUrl", url);
        _myEditor.commit();
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    public static String getSignInWithAppleUrl(Context context)
    {
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }
        return _mySharedPreference.getString("signInWithAppleUrl", "");
    }

    /**
     * Writes with commit on every call, with no check for an unchanged value, like the other
     * single-value setters.
     */
    public static void setKochavaAttribution(Context context, String url){
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol",
                    Context.MODE_PRIVATE);
        }

        if (_myEditor == null)
        {
            _myEditor = _mySharedPreference.edit();
        }

        _myEditor.putString("kochavaAttribution", url);
        _myEditor.commit();
    }

    public static String getKochavaAttribution(Context context){
        if (_mySharedPreference == null)
        {
            _mySharedPreference = context.getSharedPreferences("singol", Context.MODE_PRIVATE);
        }
        return _mySharedPreference.getString("kochavaAttribution", "");
    }

    /**
     * Tears the session down in a fixed order. The logoff request comes first and is built only
     * when a selected token exists, because it needs that token's refresh token, which
     * ClearSavedToken removes later. Then come localized strings, loaded data and delegates, both
     * copies of the user key, saved search fields, stored tokens, the FacebookSDKHelper session
     * and the saved profile. It always returns true.
     */
    public static Boolean Logout(Context context)
    {
        MyApplication application = MyApplication.getApplication();
        if (TokenHelper.Selected_TokenInfo != null) {
            AccountRequest request = new AccountRequest(application);
            request.doLogoff(TokenHelper.Selected_TokenInfo.mRefreshToken);
        }

        LocalizationHelper.clearLocalized(application);
        DataLoader.SharedLoader(application).clearAllData();
        DataLoader.SharedLoader(application).clearAllDelegate();

        LoginUserPkey = "";
        setSharedLoginUserPkey(application, "");

        clearSearchCriteria(application);
        TokenHelper.ClearSavedToken(application);
        FacebookSDKHelper.logoutApp(application);
        Member.clearProfile(application);

        return true;
    }

    /**
     * Restores a saved login. It loads the profile JSON into sMember, then requires a key that is
     * not empty and not the literal text "null", and a selected token that has not expired. It
     * returns false as soon as either requirement fails.
     */
    public static boolean LoadMemberProfile(Context context) throws JSONException
    {
        // If no profile is saved, sMember becomes null here and mMember() below falls back through
        // its other sources. A stub member that holds the stored key can therefore still pass the
        // key check.
        sMember = getSharedLoginUser(context);
        if (mMember() == null || mMember().mPkey.length() <= 0 ||
                mMember().mPkey.equals("null")) {
            return false;
        }

        // The key is cached in memory before the token check, so it stays set even when this
        // method then returns false.
        setLoginUserPkey(mMember().mPkey);
        TokenHelper.LoadSelectedToken(context);
        if (TokenHelper.Selected_TokenInfo == null || TokenHelper.Selected_TokenInfo.isExpire()) {
            return false;
        }

        // On success the selected token is attached to the member object.
        mMember().mTokenInfo = TokenHelper.Selected_TokenInfo;

        return true;
    }

    /**
     * Anything containing "://" counts as absolute and is returned unchanged. Other paths are
     * joined to Server_App with a slash, so "img/a.png" becomes Server_App + "/img/a.png". A null
     * url throws NullPointerException at contains.
     */
    public static String getPhotoUrl(String url)
    {
        if (url.contains("://"))
        {
            return url;
        }
        else
        {
            return Server_App + "/" + url;
        }
    }

    /**
     * Compares dot-separated numeric versions part by part and returns -1, 0 or 1. For "1.2.3"
     * against "1.10", part 1 compares 2 < 10, so the result is -1. For "1.2" against "1.2.0", the
     * shared parts match, the longer version counts as newer, and the result is -1. A part that is
     * not a number, such as "3-beta", makes Integer.valueOf throw NumberFormatException.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        int res = 0;

        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");

        // To avoid IndexOutOfBounds
        int maxIndex = Math.min(oldNumbers.length, newNumbers.length);

        for (int i = 0; i < maxIndex; i ++) {
            int oldVersionPart = Integer.valueOf(oldNumbers[i]);
            int newVersionPart = Integer.valueOf(newNumbers[i]);

            if (oldVersionPart < newVersionPart) {
                res = -1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = 1;
                break;
            }
        }

        // If versions are the same so far, but they have different length...
        if (res == 0 && oldNumbers.length != newNumbers.length) {
            res = (oldNumbers.length > newNumbers.length)?1:-1;
        }

        return res;
    }

    /*region* Show Alert*/
    public static void showAlertRetryOnly(final Context context, final String message, final View.OnClickListener retryClick)
    {
        // Shows only a Retry button. The attempt counter starts at 0.
        showAlert(message, false, null, true, retryClick, 0);
    }

    public static void showAlertConfirmOnly(final Context context, final String message, final View.OnClickListener clickConfirm)
    {
        // Shows only a Confirm button under the default title.
        showAlert(message, true, clickConfirm, false, null, 0);
    }

    public static void showAlertConfirmOnly(final Context context, final String title, final String message, final View.OnClickListener clickConfirm)
    {
        showAlert(title, message, true, clickConfirm, false, null, 0);
    }

    public static void showAlertConfirmAndRetry(final Context context, final String message, final View.OnClickListener clickConfirm, final View.OnClickListener retryClick)
    {
        // Shows both buttons, each with its own listener.
        showAlert(message, true, clickConfirm, true, retryClick, 0);
    }

    public static void showAlert(final String message, final boolean showConfirm, final View.OnClickListener clickConfirm, final boolean showRetry, final View.OnClickListener retryClick, final int delaySecond)
    {
        // Passes a null title, which the full overload replaces with the default alert title
        // string.
        showAlert(null, message, showConfirm, clickConfirm, showRetry, retryClick, delaySecond);
    }

    /**
     * Builds an alert on the application's current activity and shows it. If neither button is
     * asked for, nothing is shown. When no live activity is available, the method posts itself
     * again every 500 ms and counts attempts in delaySecond. At 10 it gives up silently, so there
     * are at most ten attempts, the last about 4.5 seconds after the first.
     */
    public static void showAlert(final String title, final String message, final boolean showConfirm, final View.OnClickListener clickConfirm, final boolean showRetry, final View.OnClickListener retryClick, final int delaySecond)
    {
        if (showConfirm || showRetry)
        {
            // Despite its name, this value counts retries, not seconds.
            if(delaySecond >= 10){
                return;
            }
            // During screen changes the current activity can be null or finishing, so the call is
            // put off until a live activity is set. The Handler uses the calling thread's Looper,
            // so the retry runs on that same thread.
            if (MyApplication.getApplication() == null || MyApplication.getApplication().mCurrentActivity == null || MyApplication.getApplication().mCurrentActivity.isFinishing())
            {
                // No usable activity yet; try again shortly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAlert(title, message, showConfirm, clickConfirm, showRetry, retryClick, delaySecond + 1);
                    }
                }, 500);
            }
            else
            {
                final Activity a = MyApplication.getApplication().mCurrentActivity;
                final SingolAlertView SingolAlertView = new SingolAlertView(a);
                // A null title falls back to the Activity_Msg_Alert_Title string.
                SingolAlertView.setTitle(title == null ? a.getResources().getString(R.string.Activity_Msg_Alert_Title) : title);
                SingolAlertView.addMessage(message);
                // Retry is added before Confirm when both are requested.
                if (showRetry)
                {
                    SingolAlertView.addButton(R.string.Retry, retryClick);
                }

                if (showConfirm)
                {
                    SingolAlertView.addButton(R.string.Confirm, clickConfirm);
                }

                SingolAlertView.setCancelable(false);
                // The dismiss listener removes this alert from the tracking list, so an alert
                // closed in the normal way is no longer held for dismissAllGlobalDialog.
                SingolAlertView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (sDialogArray == null)
                        {
                            sDialogArray = new ArrayList<>();
                        }
                        sDialogArray.remove(SingolAlertView);
                    }
                });
                SingolAlertView.show(a);
                // Tracked only after show() returns.
                sDialogArray.add(SingolAlertView);
            }
        }
    }

    /**
     * Alerts currently shown by showAlert. An entry is added after show and removed in that
     * alert's dismiss listener.
     */
    private static ArrayList<SingolAlertView> sDialogArray = new ArrayList<>();

    /**
     * Dismisses each tracked alert and then empties the list.
     */
    public static void dismissAllGlobalDialog()
    {
        if (sDialogArray == null)
        {
            sDialogArray = new ArrayList<>();
        }

        for (int i = 0; i < sDialogArray.size(); i++)
        {
            sDialogArray.get(i).dismiss();
        }

        sDialogArray.clear();
    }

    /**
     * Turns a connection failure into a user-facing message. DataReturnZero is the only case that
     * returns the given message as it is; every other case picks a localized string and adds a
     * code suffix.
     */
    public static String showErrorMeesageWithType(Context context, String message, ETConnection.ConnectionErrorType errorType, Object activity, ConnectionBase request, int requestType, int connectionResponseCode)
    {
        if (errorType == ETConnection.ConnectionErrorType.DataReturnZero)
        {
            return message;
        }
        String errorString = "";
        if (errorType == ETConnection.ConnectionErrorType.NoNetwork)
        {
            errorString = context.getResources().getString(R.string.NoNetwork_Error);
        }
        else if (connectionResponseCode == 401) {
            errorString = context.getResources().getString(R.string.Expired_Token);
        }
        else if (errorType == ETConnection.ConnectionErrorType.JSONParseError)
        {
            errorString = context.getResources().getString(R.string.Connection_Fail_JsonError);
        }
        else if (errorType == ETConnection.ConnectionErrorType.TimeOut)
        {
            errorString = context.getResources().getString(R.string.Connection_Fail_Timeout);
        }
        else if (errorType == ETConnection.ConnectionErrorType.ErrorResponse)
        {
            errorString = context.getResources().getString(R.string.Connection_Fail_ErrorResponse);
        }
        else
        {
            errorString = context.getResources().getString(R.string.Connection_Fail_Message);
        }
        // For example, a timeout from LoginActivity on an AccountRequest with request type 2 and
        // response code 0 ends with "(Error: T:31:3:2:0)", where T is ETConnection's code for
        // TimeOut. Classes that are not in the tables appear as -1.
        errorString = errorString + "\n(Error: " + ETConnection.getErrorCode(errorType) + ":" + getActivityErrorCode(activity) + ":" + getRequestErrorCode(request) + ":" + requestType + ":" + connectionResponseCode  + ")";

        return errorString;
    }

    /**
     * Matches the exact runtime class with equals, so subclasses and anonymous inner classes are
     * not recognized and give -1. A null argument throws NullPointerException at getClass(). The
     * numbers leave gaps, and changing one changes the code that error messages show for that
     * class.
     */
    public static int getActivityErrorCode(Object obj){
        if(obj.getClass().equals(BlogDemoFragmentAdapter.class))  {
            return 6;
        }
        if(obj.getClass().equals(BlogAddActivity.class))    {
            return 7;
        }
        if(obj.getClass().equals(BlogListingDemoFragment.class))  {
            return 8;
        }
        if(obj.getClass().equals(CalendarActivity.class))   {
            return 13;
        }
        if(obj.getClass().equals(ChangeEmailActivity.class))    {
            return 14;
        }
        if(obj.getClass().equals(ChangePasswordActivity.class))   {
            return 15;
        }
        if(obj.getClass().equals(ChatDetailActivity.class)) {
            return 16;
        }
        if(obj.getClass().equals(ChatDetailAdapter.class))  {
            return 17;
        }
        if(obj.getClass().equals(ChatDetailFragment.class)) {
            return 18;
        }
        if(obj.getClass().equals(CropPhotoActivity.class))   {
            return 19;
        }
        if(obj.getClass().equals(DeepLinkHelper.class))   {
            return 20;
        }
        if(obj.getClass().equals(MainContentActivity.class))  {
            return 21;
        }
        if(obj.getClass().equals(MainContentAdapter.class))  {
            return 25;
        }
        if(obj.getClass().equals(EditContactInfoActivity.class))   {
            return 26;
        }
        if(obj.getClass().equals(EditTextActivity.class))   {
            return 27;
        }
        if(obj.getClass().equals(ForgotPasswordActivity.class))   {
            return 28;
        }
        if(obj.getClass().equals(GiveScoreActivity.class))  {
            return 29;
        }
        if(obj.getClass().equals(LandingActivity.class))   {
            return 30;
        }
        if(obj.getClass().equals(LoginActivity.class))   {
            return 31;
        }
        if(obj.getClass().equals(LoverCriteriaActivity.class))  {
            return 32;
        }
        if(obj.getClass().equals(MemberPhotoAdapter.class))  {
            return 34;
        }
        if(obj.getClass().equals(MemberPhotoFragment.class))  {
            return 35;
        }
        if(obj.getClass().equals(MemberProfileActivity.class))  {
            return 36;
        }
        if(obj.getClass().equals(PaymentAdapter.class))  {
            return 41;
        }
        if(obj.getClass().equals(PaymentPlanActivity.class))  {
            return 42;
        }
        if(obj.getClass().equals(PaymentRecordListActivity.class))  {
            return 44;
        }
        if(obj.getClass().equals(ProfileTextEditActivity.class))  {
            return 45;
        }
        if(obj.getClass().equals(SettingActivity.class))  {
            return 46;
        }
        if(obj.getClass().equals(SettingFragment.class))  {
            return 47;
        }
        if(obj.getClass().equals(SignupActivity.class))  {
            return 48;
        }
        if(obj.getClass().equals(SplashActivity.class))  {
            return 49;
        }
        if(obj.getClass().equals(TypeSelectionActivity.class))  {
            return 52;
        }
        if(obj.getClass().equals(TypeAdapter.class))  {
            return 53;
        }
        if(obj.getClass().equals(UploadPhotoActivity.class))  {
            return 54;
        }
        if(obj.getClass().equals(AccountHelper.class))  {
            return 60;
        }
        if(obj.getClass().equals(BadgeReloadHelper.class))  {
            return 61;
        }
        if(obj.getClass().equals(ChatDetailStorageHelper.class))    {
            return 62;
        }
        if(obj.getClass().equals(FacebookLoginHelper.class))   {
            return 63;
        }
        if(obj.getClass().equals(GeneralHelper.class))  {
            return 64;
        }
        if(obj.getClass().equals(MemberHelper.class))  {
            return 65;
        }
        if(obj.getClass().equals(WebPromptHelper.class))  {
            return 66;
        }
        if(obj.getClass().equals(YesNoHelper.class))  {
            return 67;
        }
        if(obj.getClass().equals(SelfProfileActivity.class))  {
            return 68;
        }
        if(obj.getClass().equals(OtherSettingActivity.class))  {
            return 69;
        }
        if(obj.getClass().equals(FAQActivity.class))   {
            return 70;
        }
        if(obj.getClass().equals(FAQAdapter.class))   {
            return 71;
        }
        if(obj.getClass().equals(FAQAnsActivity.class))   {
            return 72;
        }
        if(obj.getClass().equals(UserBCChatActivity.class))  {
            return 73;
        }
        if(obj.getClass().equals(BrowseRecordFragment.class))  {
            return 74;
        }
        if(obj.getClass().equals(BrowseRecordAdapter.class))  {
            return 75;
        }
        if(obj.getClass().equals(YesNoFragment.class))  {
            return 76;
        }
        if(obj.getClass().equals(ChatMemberListFragment.class))   {
            return 77;
        }
        if(obj.getClass().equals(ChatMemberAdapter.class))   {
            return 78;
        }
        if(obj.getClass().equals(ChatMemberListAdapter.class))   {
            return 79;
        }
        if(obj.getClass().equals(YesNoSelectFragment.class))  {
            return 80;
        }
        if(obj.getClass().equals(ChatMatchedMemberListFragment.class))   {
            return 81;
        }
        if(obj.getClass().equals(ChatMatchedMemberListAdapter.class))   {
            return 82;
        }
        if(obj.getClass().equals(ChatRecommendActivity.class))   {
            return 83;
        }
        if(obj.getClass().equals(YesNoAdapter.class))  {
            return 84;
        }
        if(obj.getClass().equals(ChatMatchedMemberListActivity.class))  {
            return 85;
        }
        if(obj.getClass().equals(UserBCChatMsgPopupActivity.class))  {
            return 86;
        }
        if(obj.getClass().equals(AboutUsActivity.class))    {
            return 87;
        }
        if(obj.getClass().equals(CancelRecurringActivity.class))    {
            return 88;
        }
        if(obj.getClass().equals(NotificationSettingActivity.class))  {
            return 89;
        }
        if(obj.getClass().equals(TermsActivity.class))  {
            return 90;
        }
        if(obj.getClass().equals(RemoveAccPopupActivity.class))  {
            return 91;
        }
        if(obj.getClass().equals(BlogReplyInnerListActivity.class))  {
            return 92;
        }
        if(obj.getClass().equals(BlogReplyListActivity.class))  {
            return 93;
        }
        if(obj.getClass().equals(SMSVerifyHelper.class))  {
            return 94;
        }
        if(obj.getClass().equals(SmsCodeActivity.class))  {
            return 95;
        }
        if(obj.getClass().equals(SmsPhoneActivity.class))  {
            return 96;
        }
        return -1;
    }

    /**
     * Same exact-class matching as getActivityErrorCode, applied to request types. An unrecognized
     * request class gives -1, and a null request throws at getClass().
     */
    public static int getRequestErrorCode(ConnectionBase obj){
        if(obj.getClass().equals(TestRequest.class))   {
            return 1;
        }
        if(obj.getClass().equals(WebViewRequest.class))   {
            return 2;
        }
        if(obj.getClass().equals(AccountRequest.class))  {
            return 3;
        }
        if(obj.getClass().equals(BlogLikeRequest.class))    {
            return 5;
        }
        if(obj.getClass().equals(BlogRequest.class))  {
            return 6;
        }
        if(obj.getClass().equals(BookMarkRequest.class))  {
            return 7;
        }
        if(obj.getClass().equals(ChatRequest.class))  {
            return 8;
        }
        if(obj.getClass().equals(ContactInfoRequest.class))    {
            return 9;
        }
        if(obj.getClass().equals(DeviceRequest.class))  {
            return 10;
        }
        if(obj.getClass().equals(EDMRequest.class))  {
            return 11;
        }
        if(obj.getClass().equals(GeneralRequest.class))   {
            return 12;
        }
        if(obj.getClass().equals(GiveScoreRequest.class))   {
            return 13;
        }
        if(obj.getClass().equals(GroupedApiRequest.class))   {
            return 14;
        }
        if(obj.getClass().equals(MemberRequest.class))   {
            return 15;
        }
        if(obj.getClass().equals(NoticeRequest.class))   {
            return 16;
        }
        if(obj.getClass().equals(PaymentRequest.class))   {
            return 18;
        }
        if(obj.getClass().equals(PhotoRequest.class))   {
            return 19;
        }
        if(obj.getClass().equals(ReportUserRequest.class))   {
            return 20;
        }
        if(obj.getClass().equals(UnreadCountRequest.class))   {
            return 21;
        }
        if(obj.getClass().equals(UserBCChatRequest.class))   {
            return 22;
        }
        if(obj.getClass().equals(UserCommentRequest.class))   {
            return 23;
        }
        if(obj.getClass().equals(WebPromptRequest.class))   {
            return 24;
        }
        if(obj.getClass().equals(YesNoRequest.class))   {
            return 25;
        }
        if(obj.getClass().equals(FAQRequest.class))  {
            return 26;
        }
        if(obj.getClass().equals(PhoneVerificationRequest.class))   {
            return 27;
        }
        return -1;
    }

    /**
     * Looks up a drawable by resource name in this app's package. getIdentifier returns 0 when no
     * such drawable exists, and both that case and any exception fall back to defID. For example,
     * a name with no matching drawable returns defID.
     */
    public static int getImageResourseID(Context context, String imageName, int defID)
    {
        int resid = 0;
        try
        {
            resid = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            if (resid == 0)
            {
                resid = defID;
            }
        }
        catch (Exception e)
        {
            resid = defID;
        }

        return resid;
    }

    /**
     * @param GMToffset offset in hours
     * @return the offset in minutes
     */
    public static long getGMTOffsetMinute(int GMToffset)
    {
        // The multiplication is done in int and then widened to long. For example, 8 hours gives
        // 480 minutes.
        return GMToffset * 60;
    }

    public static long getGMTOffsetMinute()
    {
        // Uses the system default time zone at the current date, so daylight saving is included
        // whenever it is in effect.
        Calendar cal = new GregorianCalendar();
        // Both fields are in milliseconds, and dividing each by 60000 gives minutes. UTC+8 without
        // daylight saving gives 480 + 0 = 480. UTC-5 with a one-hour daylight offset gives -300 +
        // 60 = -240.
        long offset = cal.get(Calendar.ZONE_OFFSET) / (1000 * 60) + cal.get(Calendar.DST_OFFSET) / (1000 * 60);
        return offset;
    }

    /**
     * @return The negated current time zone offset from UTC(GMT), measured
     * in minutes, of the system default.
     */
    public static String getGMTOffset()
    {
        // For UTC+8 this returns "-480", and for UTC-5 during daylight saving it returns "240".
        return String.valueOf(getGMTOffsetMinute() * -1);
    }
}
