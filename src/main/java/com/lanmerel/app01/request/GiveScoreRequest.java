/*
 * Sends two authorized campaign calls and reports their JSON replies through one Delegate.
 * getCodeOrCM asks the server for a code and a comment, and saveGoogleUserName posts those values
 * back with a Google user name. Both replies pass through didConnectionFinished, which requires
 * resultDict.result to equal "1" before choosing a success callback by request code.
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

public class GiveScoreRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    /**
     * Request codes tagged onto each post and read back as connectionType to choose the success
     * callback.
     */
    public static final int GiveScoreRequestType_GetCodeOrCM = 1;
    public static final int GiveScoreRequestType_SaveGoogleUserName = 2;

    private Context mContext;
    public GiveScoreRequest(Context context){
        mContext = context;
    }
    public GiveScoreRequest.Delegate mDelegate;

    //Api for GiveScore
    public void getCodeOrCM(){
        String requestString = AppGlobal.Server_Api + "/api/AndroidCampaign/GiveScore";
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        //post request
        postRequestWithAuth(requestString, parameters, GiveScoreRequestType_GetCodeOrCM);
    }

    /**
     * The wire field names differ from the parameters: CM goes as Comment and CM_Pkey as
     * CommentPkey.
     */
    public void saveGoogleUserName(String code, String CM, String CM_Pkey, String googleUserName){
        String requestString = AppGlobal.Server_Api + "/api/AndroidCampaign/SaveGoogleUserName";
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("Code", code);
        parameters.add("Comment", CM);
        parameters.add("CommentPkey", CM_Pkey);
        parameters.add("GoogleUsername", googleUserName);

        //post request
        postRequestWithAuth(requestString, parameters, GiveScoreRequestType_SaveGoogleUserName);

    }


    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject jResponse) {
        int conType = ((ETUrlConnection)connection).connectionType;
        String errorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        try {
            if(jResponse.has("resultDict")) {
                JSONObject result = jResponse.getJSONObject("resultDict");
                String resultString = result.optString("result", "");
                // A message from the server replaces the default text even on success, but a reply
                // without one keeps the default connection-failure text.
                errorMsg = result.optString("message", errorMsg);

                if(resultString.equals("1"))
                {

                    // A request code matching neither case still reaches the return below, so no
                    // callback is made.
                    switch (conType){
                        case GiveScoreRequestType_GetCodeOrCM:{
                            // Missing fields arrive as empty strings rather than causing an error.
                            String code = result.optString("code", "");
                            String CM = result.optString("comment", "");
                            String CM_PKey = result.optString("commentPkey", "");
                            mDelegate.didGiveScoreRequest_GetCodeOrCMFinished(code, CM, CM_PKey);
                        }
                        break;

                        case GiveScoreRequestType_SaveGoogleUserName:
                            mDelegate.didGiveScoreRequest_SaveGoogleUserNameFinished();
                            break;

                    }
                    // Returning skips the error callback, which is reached for a missing
                    // resultDict, a non-"1" result or a JSONException.
                    return;
                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        if(mDelegate != null){
            mDelegate.didGiveScoreRequest_Error(this, conType, errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }

    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType error) {
        int conType = ((ETUrlConnection)connection).connectionType;

        // Transport failures always report the default text, never a server message.
        String errorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        if(mDelegate != null){

            mDelegate.didGiveScoreRequest_Error(this, conType, errorMsg, error, connection.connectionResponseCode);
        }
    }

    public interface Delegate {
        void didGiveScoreRequest_GetCodeOrCMFinished(String code, String CM, String CM_PKey);
        void didGiveScoreRequest_Error(GiveScoreRequest sender, int connectionType, String errorMessage,
                                       ETConnection.ConnectionErrorType connectionErrorType, int httpResponseCode);

        void didGiveScoreRequest_SaveGoogleUserNameFinished();
    }
}
