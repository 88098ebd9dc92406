/*
 * Posts a user comment and reports the outcome through Delegate. A successful reply can carry a
 * new token set: when access token, token type and refresh token are all present, the account is
 * switched through AccountHelper instead of calling the delegate, otherwise the delegate gets the
 * server message. A non-"1" result, a missing resultDict, a JSON error or a transport failure
 * reaches didUserCommentRequest_Error.
 */
package com.lanmerel.app01.request;

import android.app.Activity;
import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETConnection.ConnectionErrorType;
import com.lanmerel.app01.framework.connection.ETConnection.ETConnectionListener;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentRequest extends ConnectionBase implements ETConnectionListener {

	private Context mContext;
	public Delegate mDelegate;

	public static final int UserCommentRequestType_Add = 1;
	
	public UserCommentRequest(Context context){
		mContext = context;
	}
	
	/**
	 * feedback is sent as Comment and comeFrom as a number.
	 */
	public void addComment(String feedback,int comeFrom){
        ETKeyValuePairList reqParams = new ETKeyValuePairList();
        
        reqParams.add("Comment", feedback);
        reqParams.add("comeFrom", comeFrom);
        
        postRequestWithAuth(AppGlobal.Server_Api + "/api/UserComment/Add", reqParams, UserCommentRequestType_Add);
	}
	
	@Override
	public void didConnectionFinished(ETConnection connection, JSONObject result) {
        int connectionType = ((ETUrlConnection) connection).connectionType;
		
        // The fallback message for a missing resultDict or a failed reply without one; otherwise
        // it holds the server message, which can be empty on success.
        String errorCode = mContext.getResources().getString(R.string.Connection_Fail_Message);;
        
        try {
                if (result.has("resultDict")) {
                        JSONObject mainJObject = result.getJSONObject("resultDict");

                        String resultCode = mainJObject.optString("result", "");
                        // On success a missing message becomes ""; on failure the fallback text is
                        // kept.
                        errorCode = mainJObject.optString("message", resultCode.equals("1") ? "" : errorCode);
                        
                        if(resultCode.equals("1")){
        					if(connectionType == UserCommentRequestType_Add){
        						// Missing token fields become "", which the check below treats as
        						// absent.
        						TokenInfo info = new TokenInfo();
        						info.mAccessToken = mainJObject.optString("access_token","");
        						info.mTokenType = mainJObject.optString("token_type","");
        						info.mAccessToken_expires = mainJObject.optString("expires_in","");
        						info.mRefreshToken = mainJObject.optString("refresh_token","");
        						
        						// All three must be non-empty; expires_in is not checked. A reply
        						// with only access_token therefore goes to the delegate.
        						if(info.mAccessToken.length() > 0 && info.mTokenType.length() > 0 && info.mRefreshToken.length() > 0){
        							// mContext is cast to Activity here, so the request must be
        							// built with an Activity whenever the server may return
        							// tokens.
        							AccountHelper.SharedHelper(mContext).switchAccount((Activity) mContext, info);
        						}else{
        							mDelegate.didUserCommentRequest_AddCommentFinished(errorCode);
        						}
        					}
        					
        					// Any "1" result returns here, so it never reaches the error callback.
        					return;
                        }
                }

        } catch (JSONException e) {
                e.printStackTrace();
        }

        // Reached for a missing resultDict, a non-"1" result or a JSON exception, using the server
        // message when one was given.
        if (mDelegate != null) {
                mDelegate.didUserCommentRequest_Error(this, connectionType, errorCode, ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }
		
	}

	@Override
	public void didConnectionFailed(ETConnection connection, ConnectionErrorType errorType) {
        int connectionType = ((ETUrlConnection) connection).connectionType;

        String errorCode = mContext.getResources().getString(R.string.Connection_Fail_Message);
        if (mDelegate != null) {
                mDelegate.didUserCommentRequest_Error(this, connectionType, errorCode, errorType, connection.connectionResponseCode);
        }
	}

	public interface Delegate {
		public void didUserCommentRequest_AddCommentFinished(String mDialogMsg);
        public void didUserCommentRequest_Error(UserCommentRequest userCommentRequest, int connectionType, String errorCode, ConnectionErrorType errorType, int httpStatusCode);
	}
}
