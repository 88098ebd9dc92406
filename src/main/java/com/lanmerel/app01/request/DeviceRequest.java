/*
 * Registers the device's push token, app and OS details and attribution values with the server,
 * then reports the outcome to a Delegate. UpdateDeviceToken builds the form and posts it tagged
 * with connection type 1, and the connection framework later calls didConnectionFinished or
 * didConnectionFailed. mIsUpdatingToken is shared between the send and both callbacks, so one
 * instance sends at most one update at a time.
 */
package com.lanmerel.app01.request;

import android.content.Context;
import android.text.TextUtils;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.InstallReferrerHelper;
import com.lanmerel.app01.framework.Global.DeviceInfo;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRequest extends ConnectionBase implements ETConnection.ETConnectionListener {
    private static final int DeviceRequestType_UpdateDeviceToken = 1;
    private Context mContext;
    private boolean mIsUpdatingToken = false;
    private String mUpdatingMemberPkey = "";

    public DeviceRequest(Context context) {
        this.mContext = context;
    }

    /**
     * Ignored while an earlier update is still in flight. mIsUpdatingToken is cleared when any
     * reply or a connection failure arrives.
     */
    public void UpdateDeviceToken(String deviceToken, Context context) {
        if (!this.mIsUpdatingToken) {
            this.mIsUpdatingToken = true;
            ETKeyValuePairList keyValuePairs = new ETKeyValuePairList();
            // Referrer values go in first, and each attribution key is sent only when its stored
            // value is non-empty.
            InstallReferrerHelper.addValue(context, keyValuePairs);
            // Attribution strings are read through the constructor's context, while the version
            // details below use the context passed to this method.
            if (!TextUtils.isEmpty(AppGlobal.getKochavaAttribution(this.mContext))) {
                keyValuePairs.add("kochavaReferrer", AppGlobal.getKochavaAttribution(this.mContext));
            }
            if (!TextUtils.isEmpty(AppGlobal.getFacebookDeferredDeepLink(this.mContext))) {
                keyValuePairs.add("fbReferrer", AppGlobal.getFacebookDeferredDeepLink(this.mContext));
            }
            keyValuePairs.add("deviceToken", deviceToken);
            keyValuePairs.add("versionCode", Integer.valueOf(DeviceInfo.getVersionCode(context)));
            keyValuePairs.add("versionName", DeviceInfo.getVersionName(context));
            keyValuePairs.add("vendorID", DeviceInfo.getVentorID());
            keyValuePairs.add("osType", "Android");
            keyValuePairs.add("osVersion", DeviceInfo.getDeviceOSVersion());
            keyValuePairs.add("deviceModel", DeviceInfo.getDeviceName());
            // With a selected token the request goes out authorised and without memberPkey;
            // otherwise memberPkey is added only for a logged-in user and the post is
            // unauthorised.
            if (TokenHelper.Selected_TokenInfo != null) {
                postRequestWithAuth(AppGlobal.Server_Api + "/api/Device/UpdateUserDeviceToken", keyValuePairs, 1);
                return;
            }
            if (!AppGlobal.LoginUserPkey.isEmpty()) {
                keyValuePairs.add("memberPkey", AppGlobal.LoginUserPkey);
            }
            postRequest(AppGlobal.Server_Api + "/api/Device/UpdateUserDeviceToken", keyValuePairs, 1);
        }
    }

    public void didConnectionFinished(ETConnection connection, JSONObject message) {
        int requestType = ((ETUrlConnection) connection).connectionType;
        String errorMsg = this.mContext.getResources().getString(R.string.Connection_Fail_Message);
        try {
            // A reply lacking resultDict, or with a result other than "1", falls through to the
            // error callback. In that case errorMsg is the server's message, or the connection-fail
            // text if resultDict had none.
            if (message.has("resultDict")) {
                JSONObject resultDict = message.getJSONObject("resultDict");
                String result = resultDict.optString("result", "");
                // Example: a resultDict of {"result":"0","message":"Expired"} reaches the error
                // callback with "Expired", while one with result "1" and no message yields "".
                errorMsg = resultDict.optString("message", result.equals("1") ? "" : errorMsg);
                if (result.equals("1")) {
                    if (((ETUrlConnection) connection).connectionType == 1) {
                        this.mIsUpdatingToken = false;
                        this.mDelegate.didDeviceRequest_UpdateDeviceTokenFinished(this, this.mUpdatingMemberPkey);
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            // A resultDict that cannot be read as an object lands here and then takes the error
            // path below.
            e.printStackTrace();
        }
        // Cleared on every error path so that the next UpdateDeviceToken call is accepted.
        this.mIsUpdatingToken = false;
        if (this.mDelegate != null) {
            this.mDelegate.didDeviceRequest_Error(this, requestType, errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }
    }

    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        int requestType = ((ETUrlConnection) connection).connectionType;
        String errorMsg = this.mContext.getResources().getString(R.string.Connection_Fail_Message);
        // Transport failures carry the framework's own error type, unlike the DataReturnZero used
        // for unusable replies.
        this.mIsUpdatingToken = false;
        if (this.mDelegate != null) {
            this.mDelegate.didDeviceRequest_Error(this, requestType, errorMsg, errorType, connection.connectionResponseCode);
        }
    }

    public Delegate mDelegate;

    public interface Delegate {
        void didDeviceRequest_UpdateDeviceTokenFinished(DeviceRequest deviceRequest, String str);

        /**
         * The int arguments carry the connection type and the HTTP response code, in that order.
         */
        void didDeviceRequest_Error(DeviceRequest deviceRequest, int i, String str, ETConnection.ConnectionErrorType connectionErrorType, int i2);
    }
}
