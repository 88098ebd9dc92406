/*
 * Sends a batch of exception records as one JSON array parameter to the server's exception
 * endpoint through postRequestWithAuth, then tells the delegate whether it worked. The upload
 * counts as a success only when the reply holds a resultDict whose result is "1"; any other reply,
 * a parse error or a connection failure is reported as false.
 */
package com.lanmerel.app01.framework.connection.authorization;

import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class AppExceptionLogRequest extends ConnectionBase {

    public interface AppExceptionLogRequestDelegate {
        void didAddExceptionLogFinished(boolean success);
    }

    public static final int AppExceptionLogRequestType_AddExceptionLog = 1;

    public AppExceptionLogRequestDelegate mDelegate;

    public AppExceptionLogRequest() {
    }

    /**
     * Marks each record exSent before posting, so the helper can later remove exactly this batch.
     * Two records give the parameter "[{...},{...}]", and an empty list gives "[]".
     */
    public void doAddException(ArrayList<AppExceptionLog> exceptionLogs) {
        String sDataString = "";
        for (int i = 0; i < exceptionLogs.size(); i++) {
            com.lanmerel.app01.framework.connection.authorization.AppExceptionLog objAppExceptionLog = exceptionLogs.get(i);
            objAppExceptionLog.exSent = true;
            sDataString += (sDataString.isEmpty() ? "" : ",") + objAppExceptionLog.toJSONString();
        }
        ETKeyValuePairList params = new ETKeyValuePairList();
        params.add("exData", "[" + sDataString + "]");

        String urlPage = AppGlobal.Server_Api + "/api/General/AddExceptionDetails";
        postRequestWithAuth(urlPage, params, AppExceptionLogRequestType_AddExceptionLog);
    }

    @Override
    public void didConnectionFinished(ETConnection etUrlConnection, JSONObject jObject) {

        // The tag set in doAddException lets this callback tell its own reply apart from others.
        int connectionType = ((ETUrlConnection) etUrlConnection).connectionType;
        try {
            // A reply without resultDict, a result other than "1", or a JSONException all fall
            // through to the failure report below.
            if (jObject.has("resultDict")) {
                JSONObject resultDict = jObject.getJSONObject("resultDict");
                String message = resultDict.optString("message", "");
                String result = resultDict.optString("result", "");
                if (result.equals("1")) {
                    if (connectionType == AppExceptionLogRequestType_AddExceptionLog) {
                        mDelegate.didAddExceptionLogFinished(true);
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mDelegate != null) {
            mDelegate.didAddExceptionLogFinished(false);
        }
    }

    @Override
    public void didConnectionFailed(ETConnection etUrlConnection, ETConnection.ConnectionErrorType connectionError) {
        if (mDelegate != null) {
            mDelegate.didAddExceptionLogFinished(false);
        }
    }
}
