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

/**
 * Asks for all unread counts in one call (chat, blog notices, browse record, matched members) and
 * hands them to mDelegate. Used by the badge reload.
 */
public class UnreadCountRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    public static final int UnreadCountRequestType_GetAll = 1;

    public interface Delegate {
        public void didUnreadCountRequest_Finished(int chatUnreadCount, int blogNoticeUnreadCount, int browseRecordUnreadCount, int matchedUnreadCount);
        public void didUnreadCountRequest_Error(UnreadCountRequest sender, int type, String message, ETConnection.ConnectionErrorType errorType, int responseCode);
    }

    public Delegate mDelegate;

    private Context mContext;

    public UnreadCountRequest(Context context) {
        this.mContext = context;
    }

    public void getUnreadCount() {
        String baseAPIUrl = AppGlobal.Server_Api + "/api/General/GetUnreadCount";

        ETKeyValuePairList pairList = new ETKeyValuePairList();

        postRequestWithAuth(baseAPIUrl, pairList, UnreadCountRequestType_GetAll);
    }

    @Override
    public void didConnectionFinished(ETConnection conn, JSONObject responseData) {
        int type = ((ETUrlConnection) conn).connectionType;
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        try {
            if (responseData.has("resultDict")) {
                JSONObject resultDict = responseData.getJSONObject("resultDict");
                String result = resultDict.optString("result", "");
                message = resultDict.optString("message", result.equals("1") ? "" : message);

                if (result.equals("1")) {
                    if (type == UnreadCountRequestType_GetAll && mDelegate != null) {
                        mDelegate.didUnreadCountRequest_Finished(
                                resultDict.optInt("chatUnreadCount", 0),
                                resultDict.optInt("blogNoticeUnreadCount", 0),
                                resultDict.optInt("browseRecordUnreadCount", 0),
                                resultDict.optInt("matchedUnreadCount", 0));
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mDelegate != null)
            mDelegate.didUnreadCountRequest_Error(this, type, message, ETConnection.ConnectionErrorType.DataReturnZero, conn.connectionResponseCode);
    }

    @Override
    public void didConnectionFailed(ETConnection conn, ETConnection.ConnectionErrorType errorType) {
        int type = ((ETUrlConnection) conn).connectionType;
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        if (mDelegate != null)
            mDelegate.didUnreadCountRequest_Error(this, type, message, errorType, conn.connectionResponseCode);
    }
}
