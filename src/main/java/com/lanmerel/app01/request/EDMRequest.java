/*
 * Sends three account calls (validating a user key for a new access token, confirming an email and
 * resetting a password) and turns each successful reply into a TokenInfo passed to a Delegate.
 * Each request method posts a form tagged with its EDMRequestType constant, and the reply handler
 * switches on that tag to pick the callback. requestEDMToken sets the static
 * TokenHelper.Selected_TokenInfo before posting, so the new token stays selected after the call
 * returns.
 */
package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class EDMRequest extends ConnectionBase implements ETConnection.ETConnectionListener {
    private Context mContext;
    private boolean mIsUpdatingToken = false;
    private String mUpdatingMemberPkey = "";
    public static final int EDMRequestType_GetEDMToken = 1;
    public static final int EDMRequestType_ConfirmEmail = 2;
    public static final int EDMRequestType_ResetPassword = 3;

    public EDMRequest(Context xContext) {
        this.mContext = xContext;
    }

    public void requestEDMToken(String accessToken, String userKey) {
        // Wraps the caller's access token with a fixed type, expiry and refresh value and replaces
        // any previously selected token; postRequestWithAuth is called only after that.
        TokenInfo Selected_TokenInfo = new TokenInfo();
        Selected_TokenInfo.mAccessToken = accessToken;
        Selected_TokenInfo.mTokenType = "Bearer";
        Selected_TokenInfo.mAccessToken_expires = "7200";
        Selected_TokenInfo.mRefreshToken = "N/A";
        TokenHelper.Selected_TokenInfo = Selected_TokenInfo;

        ETKeyValuePairList keyValuePairs = new ETKeyValuePairList();
        keyValuePairs.add("userKey", userKey);
        keyValuePairs.add("needNewAccessToken", "true");
        postRequestWithAuth(AppGlobal.Server_Api + "/api/Account/ValidateUserToken", keyValuePairs, EDMRequestType_GetEDMToken);
    }

    /**
     * Posted without authorisation, as is requestResetPassword; isWebView is always sent as
     * "false".
     */
    public void requestConfirmEmail(String userEmail, String code) {
        ETKeyValuePairList keyValuePairs = new ETKeyValuePairList();
        keyValuePairs.add("Email", userEmail);
        keyValuePairs.add("code", code);
        keyValuePairs.add("isWebView", "false");
        postRequest(AppGlobal.Server_Api + "/api/Account/ConfirmEmail", keyValuePairs, EDMRequestType_ConfirmEmail);
    }

    public void requestResetPassword(String userEmail, String code, String newPassword) {
        ETKeyValuePairList keyValuePairs = new ETKeyValuePairList();
        keyValuePairs.add("Email", userEmail);
        keyValuePairs.add("code", code);
        keyValuePairs.add("Password", newPassword);
        keyValuePairs.add("isWebView", "false");
        postRequest(AppGlobal.Server_Api + "/api/Account/ResetPassword", keyValuePairs, EDMRequestType_ResetPassword);
    }

    public void didConnectionFinished(ETConnection connection, JSONObject message) {
        int requestType = ((ETUrlConnection) connection).connectionType;
        String errorMsg = this.mContext.getResources().getString(R.string.Connection_Fail_Message);
        try {
            if (message.has("resultDict")) {
                JSONObject resultDict = message.getJSONObject("resultDict");
                String result = resultDict.optString("result", "");
                // On result "1" the default message is "", so a success reply lacking tokens
                // reaches the error callback below with an empty message unless the server sent
                // one.
                errorMsg = resultDict.optString("message", result.equals("1") ? "" : errorMsg);
                if (result.equals("1")) {
                    TokenInfo mTokenInfo = new TokenInfo();
                    mTokenInfo.mAccessToken = resultDict.optString("access_token", "");
                    mTokenInfo.mTokenType = resultDict.optString("token_type", "");
                    mTokenInfo.mAccessToken_expires = resultDict.optString("expires_in", "");
                    mTokenInfo.mRefreshToken = resultDict.optString("refresh_token", "");
                    // All three request types need both an access and a refresh token. Example:
                    // result "1", access_token "a", refresh_token "" skips the switch and reports
                    // DataReturnZero.
                    if (mTokenInfo.mAccessToken.length() != 0 && mTokenInfo.mRefreshToken.length() != 0) {
                        switch (requestType) {
                            case EDMRequestType_GetEDMToken:
                                this.mDelegate.didEDMRequest_GetEDMTokenFinished(errorMsg, mTokenInfo);
                                return;
                            case EDMRequestType_ConfirmEmail:
                                this.mDelegate.didEDMRequest_ConfirmEmailFinished(errorMsg, mTokenInfo);
                                return;
                            case EDMRequestType_ResetPassword:
                                this.mDelegate.didEDMRequest_ResetPasswordFinished(errorMsg, mTokenInfo);
                                return;
                            // An unknown connection type returns quietly with no callback at all.
                            default:
                                return;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A resultDict that cannot be read as an object lands here and then takes the error
            // path below.
            e.printStackTrace();
        }
        if (this.mDelegate != null) {
            this.mDelegate.didEDMRequest_Error(this, requestType, errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }
    }

    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        int requestType = ((ETUrlConnection) connection).connectionType;
        // Transport failures always report the connection-fail text together with the framework's
        // own error type.
        String errorMsg = this.mContext.getResources().getString(R.string.Connection_Fail_Message);
        if (this.mDelegate != null) {
            this.mDelegate.didEDMRequest_Error(this, requestType, errorMsg, errorType, connection.connectionResponseCode);
        }
    }

    public Delegate mDelegate;

    public interface Delegate {
        /**
         * The String argument of the three success callbacks is the server's message, or "" when
         * it sent none.
         */
        void didEDMRequest_GetEDMTokenFinished(String str, TokenInfo tokenInfo);

        void didEDMRequest_ConfirmEmailFinished(String str, TokenInfo tokenInfo);

        void didEDMRequest_ResetPasswordFinished(String str, TokenInfo tokenInfo);

        void didEDMRequest_Error(EDMRequest eDMRequest, int i, String str, ETConnection.ConnectionErrorType connectionErrorType, int i2);
    }
}
