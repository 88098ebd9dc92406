/*
 * Sends a refresh_token grant to the URL set in TokenHelper and turns the reply into a TokenInfo,
 * or into a failure code, for the delegate. A reply with access_token is a success, a reply with
 * error is Invalid, and anything else, a parse exception or a connection failure is Error.
 * TokenHelper clears the token on Invalid and retries on Error.
 */
package com.lanmerel.app01.framework.connection.authorization;

import android.graphics.Bitmap;

import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import org.json.JSONObject;

public class TokenRefreshRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    public interface Delegate {
        void didTokenRefreshFinish(TokenInfo objTokenInfo);

        void didTokenRefreshFail(int reason);
    }

    public static final int TokenRefreshRequestType_RefreshToken = 0;

    /**
     * Error marks a failure that may be retried; Invalid marks a refresh token that cannot be
     * used.
     */
    public static final int TokeRefreshRequestError_Error = 0;
    public static final int TokenRefreshRequestError_Invalid = 1;

    public Delegate mDelegate;

    public void doRefreshToken(TokenInfo selectedTokenInfo) {

        // An empty refresh token, or "n/a" in any case, is reported as Invalid before this method
        // returns, with no request sent.
        if (selectedTokenInfo.mRefreshToken.length() == 0 || selectedTokenInfo.mRefreshToken.equalsIgnoreCase("n/a")) {
            mDelegate.didTokenRefreshFail(TokenRefreshRequestError_Invalid);
            return;
        }

        ETKeyValuePairList params = new ETKeyValuePairList();
        params.add("refresh_token", selectedTokenInfo.mRefreshToken);
        params.add("grant_type", "refresh_token");

        // Empty unless TokenHelper.init has run.
        String refreshTokenURL = TokenHelper.AppRefreshTokenAPIPage;

        postRequest(refreshTokenURL, params, TokenRefreshRequestType_RefreshToken);
    }

    @Override
    public void didConnectionFinished(ETConnection etUrlConnection, JSONObject jObject) {

        int connectionType = ((ETUrlConnection) etUrlConnection).connectionType;

        // Replies with any other tag are ignored, with no callback.
        if (connectionType == TokenRefreshRequestType_RefreshToken) {
            try {
                if (jObject.has("access_token")) {
                    // Built from the live reply, so the new token's creation time is now.
                    TokenInfo objTokenInfo = new TokenInfo(jObject);
                    mDelegate.didTokenRefreshFinish(objTokenInfo);
                    return;
                } else if (jObject.has("error")) {
                    mDelegate.didTokenRefreshFail(TokenRefreshRequestError_Invalid);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDelegate.didTokenRefreshFail(TokeRefreshRequestError_Error);
        }
    }

    @Override
    public void didConnectionFailed(ETConnection etUrlConnection, ETConnection.ConnectionErrorType connectionError) {
        mDelegate.didTokenRefreshFail(TokeRefreshRequestError_Error);
    }

    @Override
    public void didConnectionFinished(ETConnection etUrlConnection, Bitmap imageBitmap) {
    }
}
