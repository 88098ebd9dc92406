/*
 * Logs a notification access on the server by posting a notificationType, and reports the outcome
 * to a Delegate. A reply counts as success only when resultDict.result is "1". Any other reply, a
 * missing resultDict or a JSON parse error becomes an error callback that carries the server's
 * message, redirectActionType and showPopUpType as far as they were read.
 */
package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAccessLogRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

	/**
	 * The only request type; didConnectionFinished matches connectionType against it.
	 */
	public static final int NotificationAccessLogRequestType_Add = 1;
	
	public interface Delegate {
		void didNotificationAccessLogRequest_AddFinished(String message);
		void didNotificationAccessLogRequest_Error(NotificationAccessLogRequest sender, int type, String message, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType errorType);
	}
	
	public Delegate mDelegate;

	private Context mContext;
	
	public NotificationAccessLogRequest(Context context){
		this.mContext = context;
	}
	
	public void Add(String notificationType) {
		
		String baseAPIUrl = AppGlobal.Server_Api + "/api/NotificationAccessLog/Add";
		
		ETKeyValuePairList pairList = new ETKeyValuePairList();
		pairList.add("notificationType", notificationType);
		
		postRequestWithAuth(baseAPIUrl, pairList, NotificationAccessLogRequestType_Add);
	}
	
	@Override
	public void didConnectionFinished(ETConnection conn, JSONObject responseData) {
		
		int type = ((ETUrlConnection)conn).connectionType;

		JSONObject resultDict = null;
		// Starts empty, unlike in didConnectionFailed, so a reply without a message reports "".
		String message = "";
		int redirectActionType = 0;
		int showPopUpType = 0;
		
		try {
			if (responseData.has("resultDict")) {
				resultDict = responseData.getJSONObject("resultDict");
				String result = resultDict.optString("result", "");
				message = resultDict.optString("message", "");
				// Read before the result check so the error callback carries them too; both
				// default to 0 when absent.
				redirectActionType = resultDict.optInt("redirectActionType", 0);
				showPopUpType = resultDict.optInt("showPopUpType", 0);
				
				if (result.equals("1")) {
					switch (type) {
						case NotificationAccessLogRequestType_Add:
							if (mDelegate != null) mDelegate.didNotificationAccessLogRequest_AddFinished(message);
						break;
						
						default:
						break;
					}
					
					// Keeps a success from also reaching the error callback below.
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		if (mDelegate != null) 
			mDelegate.didNotificationAccessLogRequest_Error(this, type, message, redirectActionType, showPopUpType, ETConnection.ConnectionErrorType.DataReturnZero);
	}

	@Override
	public void didConnectionFailed(ETConnection conn, ETConnection.ConnectionErrorType errorType) {
		int type = ((ETUrlConnection)conn).connectionType;
		String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
		
		if (mDelegate != null) {
			// No server reply exists on this path, so the redirect and popup types are passed as 0
			// along with the localized failure text.
			mDelegate.didNotificationAccessLogRequest_Error(this, type, message, 0, 0, errorType);
		}
	}

}
