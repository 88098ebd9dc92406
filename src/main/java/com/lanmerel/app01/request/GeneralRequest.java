/*
 * Sends the app's general start-up and settings calls to AppGlobal.Server_Api and turns each JSON
 * reply into a typed callback. Each request method builds a parameter list, chooses a plain or
 * token-authorized post, and tags the connection with a request code. didConnectionFinished and
 * didConnectionFailed read that code back from the ETUrlConnection and switch on it. For most
 * codes the reply must hold a resultDict object whose result field equals "1"; a missing field, a
 * JSON error or another value ends in an error callback. The web-view-or-native and register-page
 * requests report to mAppStyleDelegate, all others to mDelegate, and every call on either delegate
 * here is guarded against null.
 */
package com.lanmerel.app01.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Global.DeviceInfo;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.framework.other.BuildInType;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    /**
     * Values the server may send in the "app" field of the web-view-or-native reply; only a
     * case-insensitive match of App_Style_WebView reports true, and a missing field falls back to
     * App_Style_Native, which reports false.
     */
    public static final String App_Style_WebView = "webview";
    public static final String App_Style_Native = "native";

    /**
     * Register page names from the "page" field, mapped in didConnectionFinished to an (isSimple,
     * isFBOnly) pair: Full gives (false, false), FBOnlyFull (false, true), Simple (true, false)
     * and FBOnlySimple (true, true).
     */
    public static final String App_RegisterPage_Full = "Full";
    public static final String App_RegisterPage_FBOnlyFull = "FBOnlyFull";
    public static final String App_RegisterPage_Simple = "Simple";
    public static final String App_RegisterPage_FBOnlySimple = "FBOnlySimple";


    /**
     * Status codes handed to didRequestAppStatus; the reply handling in this class only produces
     * Ready, ForceUpdate, CanUpdate and Maintenance.
     */
    public static final int App_Status_Ready       = 0;
    public static final int App_Status_ForceUpdate = 1;
    public static final int App_Status_CanUpdate   = 2;
    public static final int App_Status_Maintenance = 3;
    public static final int App_Status_Error       = 4;
    public static final int App_Status_CannotUseApp= 5;

    /**
     * Used to load the default connection-failure text and to open the SharedPreferences file that
     * keeps the ad id.
     */
    private Context mContext;

    //check / request update device token
    private static final int kRequestUpdateDeviceToken = 2;
    /**
     * Values passed to didRequestUpdateDeviceToken; Success is sent only when the server's result
     * string is exactly "1".
     */
    public static final int   Update_Device_Token_Fail = 0;
    public static final int   Update_Device_Token_Success = 1;
    /**
     * Set when a device-token update is sent and cleared when its reply is handled or its
     * connection fails, so a second update with a non-null token is dropped while one is in
     * flight.
     */
    private boolean isUpdatingDeviceToken = false;




    /**
     * Request codes tagged onto each post and read back as connectionType in the callbacks to pick
     * the reply branch.
     */
    public static final int kRequestAppStatus = 3;
    public static final int kRequestAppType   = 4;
    private static final int kRequestFacebookLogin = 1;
    public static final int kReqesutAppCulture = 5;
    public static final int kRequestGetUnreadCount = 5;
    public static final int kRequestUseWebViewOrNative = 6;
    public static final int kRequestGetRegisterPage    = 7;
    public static final int kRequestGetAppDomain    = 8;
    public static final int kRequestAddAdvFigure    = 9;
    public static final int kRequestUpdateRating    = 10;

    public GeneralRequestDelegate mDelegate;
    public GeneralRequestAppStyleDelegate mAppStyleDelegate;

    public GeneralRequest(Context context){
        mContext = context;
    }


    /**
     * Posts the device token together with app version and device details; the reply is reported
     * through didRequestUpdateDeviceToken rather than the general error callback.
     */
    public void requestUpdateDeviceToken(String deviceToken, Context context) {

        // Only a non-null token is blocked by an update already in flight; a call with a null
        // token is always sent and sets the flag again.
        if(isUpdatingDeviceToken == true&&deviceToken!=null)
            return;

        isUpdatingDeviceToken = true;

        String postString = AppGlobal.Server_Api + "/api/Device/UpdateUserDeviceToken";

        ETKeyValuePairList parameters = new ETKeyValuePairList();
        // memberPkey is added only when the login key is non-empty; otherwise the token is sent
        // with no member field.
        if (AppGlobal.LoginUserPkey.length() > 0)
            parameters.add("memberPkey", AppGlobal.LoginUserPkey);

        parameters.add("deviceToken", deviceToken);
        parameters.add("versionCode", DeviceInfo.getVersionCode(context));

        parameters.add("versionName", DeviceInfo.getVersionName(context));
        parameters.add("vendorID", DeviceInfo.getVentorID() );
        parameters.add("osType", "Android" );
        parameters.add("osVersion", DeviceInfo.getDeviceOSVersion() );
        parameters.add("deviceModel", DeviceInfo.getDeviceName() );

        postRequest(postString, parameters, kRequestUpdateDeviceToken);
    }


    /**
     * Sends an empty parameter list; the reply carries the maintenance, update and ad settings
     * read under kRequestAppStatus.
     */
    public void requestAppStatus(){
        String postString = AppGlobal.Server_Api + "/api/General/AppStatus";
        ETKeyValuePairList parameters = new ETKeyValuePairList();

        postRequest(postString, parameters, kRequestAppStatus);
    }

    public void requestAppType(){
        requestAppType("", false);
    }

    /**
     * localization must not be null: an empty string leaves the Localization field out, and isauth
     * picks the token-authorized post instead of the plain one.
     */
    public void requestAppType(String localization, boolean isauth){
        String postString = AppGlobal.Server_Api + "/api/General/AppTypeList";
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        if (!localization.isEmpty()){
            parameters.add("Localization", localization);
        }

        if (isauth == false)
            postRequest(postString, parameters, kRequestAppType);
        else{
            postRequestWithAuth(postString, parameters, kRequestAppType);
        }
    }

    /**
     * Uses the authorized post whenever TokenHelper has a selected token, else a plain post; the
     * reply's culture string goes to didRequestAppCulture.
     */
    public void requestAppCulture(String lang){
        String postString = AppGlobal.Server_Api + "/api/General/GetCulture";
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("Culture", lang);

        if (TokenHelper.Selected_TokenInfo != null)
            postRequestWithAuth(postString, parameters, kReqesutAppCulture);
        else{
            postRequest(postString, parameters, kReqesutAppCulture);

        }
    }

    /**
     * The reply goes to mAppStyleDelegate, not mDelegate.
     */
    public void requestUseWebViewOrNative(String deviceToken){
        String postString = AppGlobal.Server_Api + "/api/General/UseWebViewOrNative";
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("deviceToken", deviceToken);

        postRequest(postString, parameters, kRequestUseWebViewOrNative);
    }

    /**
     * The reply goes to mAppStyleDelegate as an (isSimple, isFBOnly) pair.
     */
    public void requestGetRegisterPage(String deviceToken){
        String postString = AppGlobal.Server_Api + "/api/General/GetRegisterPage";
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("deviceToken", deviceToken);
        postRequest(postString, parameters, kRequestGetRegisterPage);
    }


    public void requestGetAppDomain(){
        String postString = AppGlobal.Server_Api + "/api/General/GetAppURL";
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        postRequest(postString, parameters, kRequestGetAppDomain);
    }


    /**
     * advType and actionType are always sent; category and action_event are added only when
     * non-empty, and TextUtils.isEmpty also treats null as empty. Auth is chosen as in
     * requestAppCulture.
     */
    public void requestAddAdvFigure(String advType, String actionType, String category, String action_event)
    {
        String postString = AppGlobal.Server_Api + "/api/General/AddAdvertisementActionFigure";
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("advType", advType);
        parameters.add("actionType", actionType);
        if(!TextUtils.isEmpty(category)) {
            parameters.add("category",category);
        }

        if(!TextUtils.isEmpty(action_event)) {
            parameters.add("action_event",action_event);
        }
        if (TokenHelper.Selected_TokenInfo != null)
            postRequestWithAuth(postString, parameters, kRequestAddAdvFigure);
        else{
            postRequest(postString, parameters, kRequestAddAdvFigure);
        }
    }

    /**
     * Always uses the authorized post, whether or not a token is selected.
     */
    public void requestUpdateRating(int rating){
        String postString = AppGlobal.Server_Api + "/api/General/UpdateRating";
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("rating", rating);
        postRequestWithAuth(postString, parameters, kRequestUpdateRating);
    }

    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject jResponse) {

        // The request code tagged at post time picks the branch below.
        int conType = ((ETUrlConnection)connection).connectionType;
        // Default error text. Once resultDict has been read, it is replaced by the server's
        // message; a failed reply without one keeps this text, a successful one gets "".
        String errorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        new TokenInfo();
        switch (conType){
            case kRequestUpdateDeviceToken:
                try {
                    // Both result and message must be present: a reply missing either, or missing
                    // resultDict, lands in the catch and reports Update_Device_Token_Fail; this
                    // branch never calls didGeneralRequest_Error.
                    JSONObject result = jResponse.getJSONObject("resultDict");
                    String resultString = result.getString("result");
                    String message = result.getString("message");
                    int resultInt = 0;//false
                    if (resultString.equals("1")) {
                        resultInt = 1;
                    }
                    if(mDelegate!=null)
                        mDelegate.didRequestUpdateDeviceToken(this, resultInt);
                    // The flag is cleared only after the delegate returns, so a new non-null
                    // update requested from inside that callback is still dropped.
                    isUpdatingDeviceToken = false;



                }catch (JSONException e) {
                    if(mDelegate!=null)
                        mDelegate.didRequestUpdateDeviceToken(this, Update_Device_Token_Fail);
                    isUpdatingDeviceToken = false;
                }
            break;

            case kRequestAppStatus: {
                int status;
                JSONObject result;
                try {
                    result = jResponse.getJSONObject("resultDict");
                    String resultString = result.optString("result", "");
                    errorMsg = result.optString("message", resultString.equals("1") ? "" : errorMsg);
                    String forceUpdateStatus = result.optString("forceUpdate", "");
                    boolean maintenance = result.optBoolean("maintenance", false);
                    String forceUpdateURL = result.optString("forceUpdateURL", "");
                    // optString with no fallback yields "" for an absent key, so the preference
                    // write below happens only for a non-empty id, and it happens even when result
                    // is not "1".
                    String ads = result.optString("facebookAdvAppId");
                    if (!TextUtils.isEmpty(ads)) {
                        // Kept in the private preferences file "singol" under the key
                        // facebookAdvAppId; apply() commits to memory at once and writes to disk
                        // in the background.
                        SharedPreferences mySharedPreferences = mContext.getSharedPreferences("singol",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putString("facebookAdvAppId", ads);
                        editor.apply();
                    }
                    // Maintenance outranks forceUpdate: result "1", maintenance false and
                    // forceUpdate "2" give App_Status_CanUpdate, while forceUpdate "1" with
                    // maintenance true still gives App_Status_Maintenance.
                    if (resultString.equals("1")) {
                        if (maintenance)
                            status = App_Status_Maintenance;
                        else if(forceUpdateStatus.equals("1"))
                            status = App_Status_ForceUpdate;
                        else if(forceUpdateStatus.equals("2"))
                            status = App_Status_CanUpdate;
                        else
                            status = App_Status_Ready;
                        if (mDelegate != null)
                            mDelegate.didRequestAppStatus(this, status, ads, errorMsg, forceUpdateURL);
                        // Returning skips the shared error callback below, which is reached on a
                        // non-"1" result or any JSONException.
                        return;
                    }
                } catch (JSONException ignored) {
                }
                if(mDelegate!=null)
                    mDelegate.didGeneralRequest_Error(this, conType,
                            errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
            }
            break;

            case kRequestAppType: {
                try {
                    JSONObject result = jResponse.getJSONObject("resultDict");
                    String resultString = result.optString("result", "");
                    errorMsg = result.optString("message", resultString.equals("1") ? "" : errorMsg);
                    if (resultString.equals("1")) {
                        // localizedSelection is required on success; if it is missing, the
                        // JSONException sends the error callback instead. The array is merged into
                        // the shared AppBuildInType instance before that instance is passed on.
                        AppBuildInType.SharedBuildType().addLocalizedSelection(result.getJSONArray("localizedSelection"));
                        if (mDelegate != null)
                            mDelegate.didRequestAppType(this, AppBuildInType.SharedBuildType());
                        return;
                    }
                }catch (JSONException ignored) {
                }
                if(mDelegate!=null)
                    mDelegate.didGeneralRequest_Error(this, conType,
                            errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
            }
            break;

            case kReqesutAppCulture: {
                try {
                    JSONObject result = jResponse.getJSONObject("resultDict");
                    String resultString = result.optString("result", "");
                    errorMsg = result.optString("message", resultString.equals("1") ? "" : errorMsg);

                    // culture is read before the result check, so a reply without it reports an
                    // error even when result is "1".
                    String culture = result.getString("culture");
                    if (resultString.equals("1")) {
                        if (mDelegate != null)
                            mDelegate.didRequestAppCulture(this, culture);
                        return;
                    }

                }catch (JSONException ignored) {
                }
                if(mDelegate!=null)
                    mDelegate.didGeneralRequest_Error(this, conType,
                            errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
            }
            break;

            case kRequestUseWebViewOrNative:
                try {
                    JSONObject result = jResponse.getJSONObject("resultDict");
                    String resultString = result.optString("result", "");
                    errorMsg = result.optString("message", resultString.equals("1") ? "" : errorMsg);
                    String appType = result.optString("app", App_Style_Native);
                    // A success with no mAppStyleDelegate falls through to the error branch, which
                    // is also skipped without a delegate, so nothing is reported.
                    if (resultString.equals("1") && mAppStyleDelegate != null)
                    {
                        mAppStyleDelegate.didRequestUseWebViewOrNativeFinished(this, App_Style_WebView.equalsIgnoreCase(appType));
                        return;
                    }
                }catch (JSONException ignored) {
                }
                if(mAppStyleDelegate!=null)
                    mAppStyleDelegate.didGeneralRequestAppStyle_Error(this, conType,
                            errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
                break;

            case kRequestGetRegisterPage:{
                try {
                    JSONObject result = jResponse.getJSONObject("resultDict");
                    String resultString = result.optString("result", "");
                    errorMsg = result.optString("message", resultString.equals("1") ? "" : errorMsg);
                    // A missing page counts as Full, and a value that matches no name, even
                    // case-insensitively, also gets the Full pair below; "fbonlysimple", for
                    // example, still gives (true, true).
                    String registerPage = result.optString("page", App_RegisterPage_Full);
                    if (resultString.equals("1") && mAppStyleDelegate != null) {
                        boolean isSimple;
                        boolean isFBOnly;

                        if(registerPage.equalsIgnoreCase(App_RegisterPage_FBOnlyFull)){
                            isSimple = false;
                            isFBOnly = true;
                        }
                        else if(registerPage.equalsIgnoreCase(App_RegisterPage_FBOnlySimple)){
                            isSimple = true;
                            isFBOnly = true;
                        }
                        else if(registerPage.equalsIgnoreCase(App_RegisterPage_Full)){
                            isSimple = false;
                            isFBOnly = false;
                        }
                        else if(registerPage.equalsIgnoreCase(App_RegisterPage_Simple)){
                            isSimple = true;
                            isFBOnly = false;
                        }
                        else //default values
                        {
                            isSimple = false;
                            isFBOnly = false;
                        }
                        mAppStyleDelegate.didRequestGetRegisterPageFinished(this, isSimple, isFBOnly);
                        return;
                    }
                }catch (JSONException ignored) {
                }
                if(mAppStyleDelegate!=null)
                    mAppStyleDelegate.didGeneralRequestAppStyle_Error(this, conType,
                        errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);

            }
            break;
            case kRequestGetAppDomain:{
                try {
                    JSONObject result = jResponse.getJSONObject("resultDict");
                    String resultString = result.optString("result", "");
                    errorMsg = result.optString("message", resultString.equals("1") ? "" : errorMsg);
                    // apiurl and webViewURL are mandatory, so a reply missing either reports an
                    // error even with result "1"; appleSignInUrl is optional and defaults to "".
                    String apiurl = result.getString("apiurl");
                    String webViewURL = result.getString("webViewURL");
                    String appleSignInUrl = result.optString("appleSignInUrl", "");
                    if (resultString.equals("1")) {
                        if(mDelegate!=null)
                            mDelegate.didRequestAppDomain(this, apiurl, webViewURL, appleSignInUrl);
                        return;
                    }
                }catch (JSONException ignored) {
                }
                if(mDelegate!=null)
                    mDelegate.didGeneralRequest_Error(this, conType,
                            errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
            }
            break;
            case kRequestUpdateRating:{
                try {
                    // The reply body is not parsed: any finished connection of this type goes to
                    // didUpdateRating, carrying the default connection-failure text as its
                    // message.
                    if (mDelegate != null) {
                        mDelegate.didUpdateRating(this, errorMsg);
                        return;
                    }
                }catch (Exception e) {
                    if (mDelegate != null) {
                        mDelegate.didGeneralRequest_Error(this, conType,
                                errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
                    }
                }
            }
            break;

        }
    }

    /**
     * Handles transport failures: the two app-style codes report only to mAppStyleDelegate with
     * the default text, and every other code reports to mDelegate.
     */
    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType error) {
        ETUrlConnection urlConnection = (ETUrlConnection)connection;
        int conType = urlConnection.connectionType;

        String errorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);

        if(conType == kRequestUseWebViewOrNative || conType == kRequestGetRegisterPage)
        {
            if(mAppStyleDelegate!=null)
                mAppStyleDelegate.didGeneralRequestAppStyle_Error(this, conType,
                        mContext.getResources().getString(R.string.Connection_Fail_Message),
                        error, connection.connectionResponseCode);
        }
        else{
            // A failed device-token update clears the flag so the next update can be sent, and
            // mDelegate then gets two calls: didRequestUpdateDeviceToken with Fail, then
            // didGeneralRequest_Error.
            if(conType == kRequestUpdateDeviceToken){
                isUpdatingDeviceToken = false;
                if(mDelegate!=null)
                    mDelegate.didRequestUpdateDeviceToken(this, Update_Device_Token_Fail);
            }

            if(mDelegate!=null) {
                mDelegate.didGeneralRequest_Error(this, conType, errorMsg, error, connection.connectionResponseCode);
            }
        }
    }

    /**
     * Bitmap replies are not used by these requests, so this callback does nothing.
     */
    @Override
    public void didConnectionFinished(ETConnection connection, Bitmap result) {
    }


    /**
     * Callbacks for every request except the two app-style ones; each receives this request as
     * sender.
     */
    public interface GeneralRequestDelegate {
        void didRequestUpdateDeviceToken(GeneralRequest sender, int result);

        void didRequestAppStatus(GeneralRequest sender, int status, String ads, String message, String forceUpdateURL);

        /**
         * Declared to throw JSONException, but it is called inside the try of the app-type branch,
         * so a throw there is swallowed and turns into didGeneralRequest_Error.
         */
        void didRequestAppType(GeneralRequest sender, BuildInType item) throws JSONException;

        void didRequestAppCulture(GeneralRequest sender, String culture);


        void didRequestAppDomain(GeneralRequest sender, String appDoamin, String mobileDoamin, String appleSignInUrl);

        void didGeneralRequest_Error(GeneralRequest sender, int connectionType, String errorMessage,
                                     ETConnection.ConnectionErrorType connectionErrorType, int httpResponseCode);

        /**
         * A default no-op, so implementers override it only when they send rating updates.
         */
        default void didUpdateRating(GeneralRequest sender, String message){}
    }

    /**
     * Callbacks for the web-view-or-native and register-page requests and for their failures.
     */
    public interface GeneralRequestAppStyleDelegate{
        void didRequestUseWebViewOrNativeFinished(GeneralRequest sender, boolean isActive);

        void didRequestGetRegisterPageFinished(GeneralRequest sender, boolean isSimple, boolean isFbOnly);

        void didGeneralRequestAppStyle_Error(GeneralRequest sender, int connectionType, String errorMessage,
                                      ETConnection.ConnectionErrorType connectionErrorType, int httpResponseCode);
    }
}
