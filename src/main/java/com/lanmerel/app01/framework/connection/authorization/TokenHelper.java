/*
 * Holds the current token in a static field, lets requests through only when a token exists, and
 * refreshes the token through TokenRefreshRequest. An expired token queues the request until the
 * refresh ends; a token with less than an hour left is refreshed while the request is sent at
 * once. A successful refresh saves the new token and starts the queued requests. Ordinary failures
 * are retried up to REFRESH_RETRY_COUNT, while an invalid result clears the saved token and
 * cancels the queue at once. init must run first, so a context is available for saving.
 */
package com.lanmerel.app01.framework.connection.authorization;

import android.content.Context;

import com.lanmerel.app01.framework.Global.LogInfo;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ConnectionThread;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import java.util.ArrayList;

public class TokenHelper implements TokenRefreshRequest.Delegate {

    /**
     * Trace: refreshSelectedTokenInfo sets the count to 0 and makes attempt 1; failures raise it
     * to 1 through 4 and retry each time, so the fifth failure reaches 5 and cancels. That makes
     * five attempts in all.
     */
    private static final int REFRESH_RETRY_COUNT = 5;

    /**
     * Set by init and read by TokenRefreshRequest as the refresh URL.
     */
    public static String AppRefreshTokenAPIPage = "";
    /**
     * Shared by the whole app; null means there is no token, and every gated request is then
     * cancelled with TokenMissing.
     */
    public static TokenInfo Selected_TokenInfo;

    private Context mContext;
    public static TokenHelper SharedTokenHelper;

    public static TokenHelper sharedHelper() {
        if (SharedTokenHelper == null) {
            SharedTokenHelper = new TokenHelper();
        }
        return SharedTokenHelper;
    }


    private ArrayList<RequestData> mRequestQueue;
    private TokenRefreshRequest mTrRequest;
    private boolean mIsRefreshing;
    private int mRetryCount;

    /**
     * Pairs a request with its connection so it can be started later from the queue, or ended with
     * an error without being sent.
     */
    class RequestData {
        private ConnectionBase mRequest;
        private ETConnection mConnection;

        public RequestData(ConnectionBase objConnectionBase, ETConnection connection) {
            mRequest = objConnectionBase;
            mConnection = connection;
        }

        public void startRequest() {
            ConnectionThread.runConnectionInNewThread(mRequest, mConnection);
        }

        /**
         * Stores the error type on the connection and finishes it through didMessageFinished
         * instead of sending it.
         */
        public void cancelRequest(ETConnection.ConnectionErrorType errorType) {
            ((ETUrlConnection) mConnection).connectionErrorType = errorType;
            ((ETUrlConnection) mConnection).didMessageFinished();
        }
    }

    public TokenHelper() {
        mTrRequest = new TokenRefreshRequest();
        mTrRequest.mDelegate = this;
        mRequestQueue = new ArrayList<>();
    }

    public void init(Context context, String loginTokenAPIPage) {
        // The application context is kept, not the caller's, so it stays valid after any activity
        // ends.
        mContext = context.getApplicationContext();
        AppRefreshTokenAPIPage = loginTokenAPIPage;
    }

    public void checkTokenAndPostRequest(ConnectionBase objConnectionBase, ETConnection connection) {
        RequestData objRequestData = new RequestData(objConnectionBase, connection);
        if (Selected_TokenInfo == null) {
            objRequestData.cancelRequest(ETConnection.ConnectionErrorType.TokenMissing);
        } else {
            if (Selected_TokenInfo.isExpire()) {
                // Queue first so a refresh that fails right away still cancels this request
                mRequestQueue.add(objRequestData);
                refreshSelectedTokenInfo();
            } else if (Selected_TokenInfo.isExpire(60 * 60)) {
                refreshSelectedTokenInfo();
                objRequestData.startRequest();
            } else {
                objRequestData.startRequest();
            }
        }
    }

    public void refreshSelectedTokenInfo() {
        // A second call during a refresh is ignored, so requests queued meanwhile wait for the
        // refresh already running.
        if (mIsRefreshing) return;
        mRetryCount = 0;
        mIsRefreshing = true;
        mTrRequest.doRefreshToken(Selected_TokenInfo);
    }

    @Override
    public void didTokenRefreshFinish(TokenInfo objTokenInfo) {
        Selected_TokenInfo = objTokenInfo;
        SaveSelectedToken(mContext);

        for (RequestData objRequestData : mRequestQueue) {
            objRequestData.startRequest();
        }
        mRequestQueue.clear();

        mIsRefreshing = false;
    }

    @Override
    public void didTokenRefreshFail(int errorType) {
        // An invalid result jumps straight to the limit, so no retry is made.
        if (errorType == TokenRefreshRequest.TokenRefreshRequestError_Invalid) {
            ClearSavedToken(mContext);
            mRetryCount = REFRESH_RETRY_COUNT;
        } else {
            mRetryCount++;
        }

        if (mRetryCount >= REFRESH_RETRY_COUNT) {
            for (RequestData objRequestData : mRequestQueue) {
                objRequestData.cancelRequest(ETConnection.ConnectionErrorType.TokenRefreshError);
            }
            mRequestQueue.clear();
            mIsRefreshing = false;
        } else {
            mTrRequest.doRefreshToken(Selected_TokenInfo);
        }
    }

    private static final String SAVE_TOKEN_KEY = "Default";

    /**
     * Does nothing when there is no token; otherwise it also hands the token to
     * LogInfo.SetServerToken.
     */
    public static void SaveSelectedToken(Context context) {
        if (Selected_TokenInfo != null) {
            LogInfo.SetServerToken(Selected_TokenInfo);
            TokenInfo.SaveToken(context, SAVE_TOKEN_KEY, Selected_TokenInfo);
        }
    }

    public static void LoadSelectedToken(Context context) {
        // Leaves Selected_TokenInfo null when nothing is stored or the stored text cannot be
        // parsed.
        Selected_TokenInfo = TokenInfo.LoadToken(context, SAVE_TOKEN_KEY);
    }

    public static void ClearSavedToken(Context context) {
        Selected_TokenInfo = null;
        TokenInfo.ClearToken(context, SAVE_TOKEN_KEY);
    }
}
