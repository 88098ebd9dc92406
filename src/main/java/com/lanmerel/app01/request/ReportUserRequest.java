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
 * Blocks or reports a member (add) and lifts the block (remove). A reason key of "0" is a plain
 * block; any other key is a report reason from the reportuserreason or reportblogreason list.
 */
public class ReportUserRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    public static final int ReportUserRequestType_Add = 1;
    public static final int ReportUserRequestType_Remove = 2;

    private Context mContext;
    public Delegate mDelegate;

    public ReportUserRequest(Context context) {
        mContext = context;
    }

    public interface Delegate {
        void didReportUserRequest_AddFinished(String message);
        void didReportUserRequest_RemoveFinished(String message);
        void didReportUserRequest_Error(ReportUserRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int responseCode);
    }

    public void addReportUser(String memberPkey, String reasonTypeKey) {
        ETKeyValuePairList kvListQuery = new ETKeyValuePairList();
        kvListQuery.add("memberPkey", memberPkey);
        kvListQuery.add("reasonType", reasonTypeKey);
        String api = AppGlobal.Server_Api + "/api/Report/Add";
        postRequestWithAuth(api, kvListQuery, ReportUserRequestType_Add);
    }

    public void removeReportUser(String memberPkey) {
        ETKeyValuePairList kvListQuery = new ETKeyValuePairList();
        kvListQuery.add("memberPkey", memberPkey);
        String api = AppGlobal.Server_Api + "/api/Report/Remove";
        postRequestWithAuth(api, kvListQuery, ReportUserRequestType_Remove);
    }

    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject retJsonObjct) {
        int connectionType = ((ETUrlConnection) connection).connectionType;
        String strErrorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        try {
            if (retJsonObjct.has("resultDict")) {
                JSONObject returnObj = retJsonObjct.getJSONObject("resultDict");
                String success = returnObj.optString("result", "");
                strErrorMsg = returnObj.optString("message", success.equals("1") ? "" : strErrorMsg);
                if (success.equals("1")) {
                    switch (connectionType) {
                        case ReportUserRequestType_Add: {
                            if (mDelegate != null) {
                                mDelegate.didReportUserRequest_AddFinished(strErrorMsg);
                            }
                            break;
                        }
                        case ReportUserRequestType_Remove: {
                            if (mDelegate != null) {
                                mDelegate.didReportUserRequest_RemoveFinished(strErrorMsg);
                            }
                            break;
                        }
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mDelegate != null) {
            mDelegate.didReportUserRequest_Error(this, connectionType, strErrorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        int connectionType = ((ETUrlConnection) connection).connectionType;
        String strErrorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        if (mDelegate != null) {
            mDelegate.didReportUserRequest_Error(this, connectionType, strErrorMsg, errorType, connection.connectionResponseCode);
        }
    }
}
