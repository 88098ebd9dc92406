/*
 * Asks the server whether to show a web view, and with which title and URL, then reports through
 * WebPromptRequestDelegate. requestWebPromptWithAction first looks for a stored after-login reply
 * of the show-webview type; when one exists it is fed straight into didConnectionFinished with a
 * local connection and no network call. Otherwise it posts the app version and package name, using
 * the authenticated post only when a token is selected. A "1" result yields the title and URL; any
 * other outcome goes to the error callback.
 */
package com.lanmerel.app01.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.Global.DeviceInfo;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETConnection.ConnectionErrorType;
import com.lanmerel.app01.framework.connection.ETConnection.ETConnectionListener;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;

import org.json.JSONObject;

public class WebPromptRequest extends ConnectionBase implements ETConnectionListener {

    private Context mContext;
    public WebPromptRequestDelegate mDelegate;

    public static final int kRequestType_ShowWebView = 1;

    public interface WebPromptRequestDelegate {
        public void didWebPromptRequest_RequestShowWebViewFinished(int connectionType, String errorCode, String title, String url);
        public void didWebPromptRequest_Error(WebPromptRequest webPromptRequest, int connectionType, String errorCode, ConnectionErrorType errorType, int httpStatusCode);
    }

    public WebPromptRequest(Context context){
        mContext = context;
    }

    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject JSon) {
        int connectionType = ((ETUrlConnection) connection).connectionType;
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        // Replies of other types are ignored, and with no delegate nothing is parsed.
        if (connectionType == kRequestType_ShowWebView) {
            if (mDelegate != null) {
                try {
                    // A missing resultDict or result throws here; the empty catch below drops to
                    // the error callback with the fallback message.
                    JSONObject mainJObject = JSon.getJSONObject("resultDict");

                    String resultCode = mainJObject.getString("result");
                    // On success a missing message becomes ""; on failure the fallback text is
                    // kept.
                    message = mainJObject.optString("message", resultCode.equals("1") ? "" : message);
                    // A missing title or URL becomes "" and success is still reported.
                    String webViewTitle = mainJObject.optString("webViewTitle", "");
                    String webViewURL = mainJObject.optString("webViewURL", "");

                    if (resultCode.equals("1")) {
                        mDelegate.didWebPromptRequest_RequestShowWebViewFinished(connectionType, message, webViewTitle, webViewURL);
                        return;
                    }
                } catch (Exception e) {}
                // Reached when the result is not "1" or parsing threw.
                mDelegate.didWebPromptRequest_Error(this, connectionType, message, ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
            }
        }
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ConnectionErrorType errorType) {
        int connectionType = ((ETUrlConnection) connection).connectionType;

        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
        if (mDelegate != null) {
            mDelegate.didWebPromptRequest_Error(this, connectionType, message, errorType, connection.connectionResponseCode);
        }
    }

    /**
     * Bitmap replies carry nothing for this request and are ignored.
     */
    @Override
    public void didConnectionFinished(ETConnection connection, Bitmap srcResult) {
    }

    public void requestWebPromptWithAction(int ActionType){

        // The stored reply is read before the clear call below, so the replay still has it.
        JSONObject afterLoginDataWithResultDict = AccountHelper.SharedHelper(mContext).getAfterLoginDataWithResultDict(AccountHelper.Type_showWebview);

        AccountHelper.SharedHelper(mContext).clearAfterLoginDataWithType(AccountHelper.Type_showWebview);

        // The exact-class check rejects null and any JSONObject subclass, which then go to the
        // network branch.
        if(afterLoginDataWithResultDict != null && afterLoginDataWithResultDict.getClass().equals(JSONObject.class)){
            // This connection exists only to carry the type tag that didConnectionFinished reads
            // back.
            ETUrlConnection conn = new ETUrlConnection(null);
            conn.connectionType = kRequestType_ShowWebView;
            didConnectionFinished(conn, afterLoginDataWithResultDict);
        }else{
            ETKeyValuePairList reqParams = new ETKeyValuePairList();
            reqParams.add("AppVersion", DeviceInfo.getVersionName(mContext));
            reqParams.add("AppBundle", mContext.getPackageName());

            // With no selected token the request is sent through plain postRequest.
            if(TokenHelper.Selected_TokenInfo != null){
                postRequestWithAuth(AppGlobal.Server_Api + "/api/General/ShowWebview", reqParams, kRequestType_ShowWebView);
            }else{
                postRequest(AppGlobal.Server_Api + "/api/General/ShowWebview", reqParams, kRequestType_ShowWebView);
            }
        }
    }
}
