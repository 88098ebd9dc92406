/*
 * Builds and posts form requests for external-provider login, device-token registration, app
 * status checks and photo upload, then turns each JSON reply or connection failure into a status
 * code for one delegate. Each send method tags its post with a request-type constant. The
 * connection layer reports back through didConnectionFinished or didConnectionFailed, which read
 * that tag from the ETUrlConnection and call the matching delegate method. mDelegate must be
 * assigned before replies arrive, and mContext is needed for failure messages. A flag shared by
 * requestUpdateDeviceToken and both callbacks stops a second non-null token update from being
 * posted while one is pending.
 */
package com.lanmerel.app01.request.webView.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Global.DeviceInfo;
import com.lanmerel.app01.framework.Global.LogInfo;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewRequest extends ConnectionBase implements ETConnection.ETConnectionListener
{
    /**
     * Gets one callback per request kind. didUploadPhoto has an empty default, so implementers may
     * ignore upload results. didTokenError gets true when the token is missing and false when
     * refreshing it failed.
     */
    public interface WebViewRequestDelegate
    {
        void didRequestSocialMediaLogin(WebViewRequest request, int loginStatus, boolean reg, TokenInfo afToken, String message);
        default void didUploadPhoto(WebViewRequest request, int result, String message){};
        void didTokenError(boolean isMissing);
        void didRequestAppStatus(WebViewRequest request, int result, String message);
        void didRequestUpdateDeviceToken(WebViewRequest request, int result);
    }
    /**
     * Every callback path uses this without a null check, so it must be assigned before any
     * request is sent.
     */
    public WebViewRequestDelegate mDelegate;

    // MARK: - Login status
    public static final int Login_Status_Fail = 0;
    /**
     * Codes passed to didRequestSocialMediaLogin; Fail (0) is also the starting status for every
     * branch of didConnectionFinished.
     */
    public static final int Login_Status_Success = 1;
    public static final int Login_Status_Missing_Email = 2;
    public static final int Login_Status_Email_Exist = 3;
    public static final int Login_Status_Invalid_Password = 4;
    public static final int Login_Status_Not_Enough_Friends = 5;
    public static final int Login_Status_Error = 6;
    // MARK: - Update device token status
    public static final int Update_Device_Token_Fail = 0;
    public static final int Update_Device_Token_Success = 1;
    // MARK: - Upload photo status
    public static final int Upload_Phtoto_Fail = 0;
    public static final int Upload_Phtoto_Success = 1;
    // MARK: - App status
    public static final int App_Status_Ready = 0;
    /**
     * Error is produced only by didConnectionFailed; a reply that parses always yields one of the
     * other four codes.
     */
    public static final int App_Status_Maintenance = 1;
    public static final int App_Status_ForceUpdate = 2;
    public static final int App_Status_CanUpdate = 3;
    public static final int App_Status_Error = 4;
    // MARK: - API request cmd
    private static final int kRequestSocialMediaLogin       = 1;
    /**
     * Each post carries one of these tags, and the callbacks read it back as connectionType to
     * choose a branch; a type with no case is ignored.
     */
    private static final int kRequestUpdateDeviceToken      = 2;
    private static final int kRequestAppStatus              = 3;
    private static final int kDoUploadPhoto                 = 4;

    // MARK: - Init function
    public WebViewRequest(Context context)
    {
        super();
        mContext = context;
    }

    public Context mContext;
    /**
     * Set when a device-token update is posted and cleared only when the reply or failure for that
     * request type arrives.
     */
    private boolean isUpdatingDeviceToken = false;

    // MARK: - send/receive API
    public void requestSocialMediaLogin(Context context , String facebookAccessToken, String email, int type, String authCode){
        // The raw external token goes to LogInfo before the arguments are built.
        LogInfo.SetExternalAccessToken(facebookAccessToken);
        // map login type to provider name
        String provider = "";
        // Type codes 2, 3 and 6 map to provider names; any other code sends an empty Provider, so
        // type 4 posts Provider="".
        switch (type) {
            case 2:
                provider = "Facebook";
                break;
            case 3:
                provider = "LINE";
                break;
            case 6:
                provider = "Apple";
                break;
            default:
                provider = "";
        }

        ETKeyValuePairList args = new ETKeyValuePairList();
        args.add("ExternalAccessToken", facebookAccessToken);
        args.add("Provider", provider);
        args.add("ByNewApp",    context.getPackageName().equalsIgnoreCase("PackageName"));
        args.add("AppVersion", DeviceInfo.getVersionName(context));

        // authCode is optional: null or empty leaves it out.
        if(!TextUtils.isEmpty(authCode)){
            args.add("authCode", authCode);
        }
        // email must be non-null; an empty email is left out rather than sent blank.
        if (email.length() > 0) args.add("email", email);
        postRequest(AppGlobal.Server_Api + "/api/Account/ExternalLogin", args, kRequestSocialMediaLogin);
    }

    /**
     * Posts to the same ExternalLogin endpoint with the same reply handling as
     * requestSocialMediaLogin. It sends an optional password instead of email, makes no LogInfo
     * call, and adds authCode after the password.
     */
    public void requestSocialMediaLoginWithPassword(Context context ,String facebookAccessToken, String password, int type, String authCode){
        // map login type to provider name
        String provider = "";
        switch (type) {
            case 2:
                provider = "Facebook";
                break;
            case 3:
                provider = "LINE";
                break;
            case 6:
                provider = "Apple";
                break;
            default:
                provider = "";
        }

        ETKeyValuePairList args = new ETKeyValuePairList();
        args.add("ExternalAccessToken", facebookAccessToken);
        args.add("Provider", provider);
        args.add("ByNewApp",    context.getPackageName().equalsIgnoreCase("PackageName"));
        args.add("AppVersion", DeviceInfo.getVersionName(context));
        // password must be non-null; an empty password is left out.
        if (password.length() > 0) args.add("password", password);
        if(!TextUtils.isEmpty(authCode)){
            args.add("authCode", authCode);
        }
        postRequest(AppGlobal.Server_Api + "/api/Account/ExternalLogin", args, kRequestSocialMediaLogin);
    }

    public void requestUpdateDeviceToken (String deviceToken, Context context){
        Log.e("request", "requestUpdateDeviceToken:" + isUpdatingDeviceToken);
        // Only a non-null token is blocked while an update is pending; a null token is posted
        // anyway and also sets the flag.
        if (isUpdatingDeviceToken && deviceToken != null)
            return;
        isUpdatingDeviceToken = true;

        ETKeyValuePairList args = new ETKeyValuePairList();
        // memberPkey is sent only when a logged-in user pkey is known; LoginUserPkey must be
        // non-null for this check.
        if(AppGlobal.LoginUserPkey.length() > 0) args.add("memberPkey", AppGlobal.LoginUserPkey);
        args.add("deviceToken", deviceToken);
        args.add("versionCode", DeviceInfo.getVersionCode(context));
        args.add("versionName", DeviceInfo.getVersionName(context));
        args.add("vendorID", DeviceInfo.getVentorID());
        args.add("osType", "Android");
        args.add("osVersion", DeviceInfo.getDeviceOSVersion());
        args.add("deviceModel", DeviceInfo.getDeviceName());

        postRequest(AppGlobal.Server_Api + "/api/Device/UpdateUserDeviceToken", args, kRequestUpdateDeviceToken);
    }

    public void requestAppStatus(String AppVersion, String BundleID){
        ETKeyValuePairList args = new ETKeyValuePairList();
        args.add("AppVersion", AppVersion);
        args.add("AppBundle", BundleID);
        postRequest(AppGlobal.Server_Api + "/api/General/AppStatus", args, kRequestAppStatus);
    }

    public void doUploadPhoto(Object obj, String directory, int degree )
    {
        ETKeyValuePairList args = new ETKeyValuePairList();
        args.add("uploadfile", obj);
        // The rotation goes in the query string and the file object in the form, so a degree of 90
        // posts to ".../AddWithDegree?rotateDegree=90".
        postRequestWithAuth(AppGlobal.Server_Api + "/api/photo/AddWithDegree?rotateDegree=" + String.valueOf(degree),
                args, kDoUploadPhoto);

    }

    /**
     * Does nothing; replies for this class are handled in the JSON didConnectionFinished callback.
     */
    public void receiveResponse(JSONObject response, int requestType)
    {

    }

    // MARK: - ETURLConnection delegate
    public void didConnectionFinished(ETConnection urlConn, Bitmap result) {
    }

    public void didConnectionFinished(ETConnection urlConn, JSONObject result)
    {
        // prepare
        int requestType = ((ETUrlConnection) urlConn).connectionType;
        // Every branch starts from 0. Because App_Status_Ready is also 0, an app-status reply
        // whose result is not "1" reports Ready.
        int status = Login_Status_Fail;
        String message = "";
        Boolean reg = false;
        // On non-success login codes the delegate gets this empty TokenInfo; only a parse failure
        // passes null instead.
        TokenInfo afToken = new TokenInfo();

        switch (requestType){

            case kRequestSocialMediaLogin:
                try {
                    // resultDict, result and message are required here; if any is missing,
                    // getString throws and the catch reports Fail.
                    JSONObject resultDict = result.getJSONObject("resultDict");
                    String result_temp = resultDict.getString("result");
                    message = resultDict.getString("message");
                    String error = "";
                    if (resultDict.has("error"))
                        error = resultDict.getString("error");

                    // The error text is checked before message and result. A reply with the
                    // email-registered error reports Email_Exist whatever its message says, and
                    // result "0" matters only after the message checks fail.
                    if (error.equals("Email is already registered"))
                        status = Login_Status_Email_Exist;
                    else if (message.equals("Invalid email address"))
                        status = Login_Status_Missing_Email;
                    else if (message.equals("Invalid Provider or External Access Token"))
                        status = Login_Status_Fail;
                    else if (result_temp.equals("0"))
                        status = Login_Status_Error;
                    else{
                        // pkey and access_token must be present
                        resultDict.getString("pkey");
                        resultDict.getString("access_token");
                        afToken.mAccessToken = resultDict.getString("access_token");
                        afToken.mTokenType = resultDict.getString("token_type");
                        afToken.mAccessToken_expires = resultDict.getString("expires_in");
                        afToken.mRefreshToken = resultDict.getString("refresh_token");
                        // Any missing token field or reg value throws before status becomes
                        // Success, so a partial success reply reports Fail with a null token.
                        reg = resultDict.getBoolean("reg");
                        status = Login_Status_Success;
                    }
                    mDelegate.didRequestSocialMediaLogin(this, status, reg, afToken, message);
                } catch (JSONException e) {
                    mDelegate.didRequestSocialMediaLogin(this, Login_Status_Fail, false, null, "");
                }
                break;
            case kRequestUpdateDeviceToken:

                // A missing field or any result other than "1" gives Fail.
                status = Update_Device_Token_Fail;
                try {
                    JSONObject resultDict = result.getJSONObject("resultDict");

                    String result_temp = resultDict.getString("result");
                    message = resultDict.getString("message");

                    if (result_temp.equals("1"))	// success
                    {
                        status = Update_Device_Token_Success;
                    }
                    else// unknown/fail
                    {
                        status = Update_Device_Token_Fail;
                    }
                } catch (JSONException e) {
                    status = Update_Device_Token_Fail;
                }
                mDelegate.didRequestUpdateDeviceToken(this, status);
                // The flag is cleared after the delegate returns, so a non-null update requested
                // from inside that callback returns early.
                isUpdatingDeviceToken = false;
                break;

            case kRequestAppStatus:
                try{
                    JSONObject resultDict = result.getJSONObject("resultDict");
                    message = "";

                    // optString defaults keep missing fields from throwing; only a missing
                    // resultDict reaches the catch.
                    String result_temp = resultDict.optString("result", "");
                    message = resultDict.optString("message", "");
                    String forceUpdate = resultDict.optString("forceUpdate", "");
                    String maintenance = resultDict.optString("maintenance", "");

                    // forceUpdate "1" wins over "2", and maintenance is checked only when neither
                    // matches. For example, result "1", forceUpdate "0", maintenance "" gives
                    // Maintenance, because only the exact text "false" keeps Ready.
                    if (result_temp.equals("1"))	// success
                    {
                        status = App_Status_Ready;
                        if (forceUpdate.equals("1")) {
                            status = App_Status_ForceUpdate;
                        } else if (forceUpdate.equals("2")) {
                            status = App_Status_CanUpdate;
                        } else {
                            if (!maintenance.equals("false"))
                                status = App_Status_Maintenance;
                        }
                    }
                }catch (JSONException e){
                    // An unparseable reply reports Ready rather than Error.
                    status = App_Status_Ready;
                }

                Log.e("appStatusMessage", "appStatusMessage:" + message);
                mDelegate.didRequestAppStatus(this, status, message);
                break;

            case kDoUploadPhoto:
                JSONObject resultDict = result.optJSONObject("resultDict");
                // Without resultDict no callback is made, so the delegate hears nothing for that
                // upload.
                if(resultDict != null) {
                    String result_temp = resultDict.optString("result");
                    message = resultDict.optString("message");
                    status = Upload_Phtoto_Fail;
                    if (result_temp.equals("1"))	// success
                    {
                        status = Upload_Phtoto_Success;
                    } else {
                        status = Upload_Phtoto_Fail;
                    }

                    mDelegate.didUploadPhoto(this, status, message);
                }
                break;

        }
    }
    public void didConnectionFailed(ETConnection urlConn, ETConnection.ConnectionErrorType errorType)
    {
        // Token errors are reported only through didTokenError and return early. The
        // request-specific callback is skipped, and isUpdatingDeviceToken stays set if the failed
        // request was a token update.
        if (errorType == ETConnection.ConnectionErrorType.TokenMissing || errorType == ETConnection.ConnectionErrorType.TokenRefreshError) {
            mDelegate.didTokenError(errorType == ETConnection.ConnectionErrorType.TokenMissing);
            return;
        }

        // The cast assumes every connection here is an ETUrlConnection carrying the tag set when
        // the request was posted.
        ETUrlConnection connection = (ETUrlConnection) urlConn;
        int connectionType = connection.connectionType;

        // This needs mContext to be non-null; the message is passed only for app-status and upload
        // failures.
        String connectionFailMessage = mContext.getResources().getString(R.string.Connection_Fail_Message);
        // Each request kind reports its failure through its own callback.
        switch(connection.connectionType) {

            case kRequestSocialMediaLogin:
                mDelegate.didRequestSocialMediaLogin(this, Login_Status_Fail, false, null, "");
                break;
            case kRequestUpdateDeviceToken:
                    // Cleared before the callback, so the delegate can start a new update from
                    // inside it.
                    isUpdatingDeviceToken = false;
                    mDelegate.didRequestUpdateDeviceToken(this, Update_Device_Token_Fail);
                break;
            case kRequestAppStatus:
                    mDelegate.didRequestAppStatus(this, App_Status_Error, connectionFailMessage);
                break;
            case kDoUploadPhoto:
                    mDelegate.didUploadPhoto(this, Upload_Phtoto_Fail, connectionFailMessage);
                break;
        }
    }
}
