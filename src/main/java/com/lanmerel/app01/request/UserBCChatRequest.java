/*
 * Sends POST requests to the UserBCChat server endpoints and turns each reply into a delegate
 * callback. Each send method builds a parameter list and posts it tagged with one of the
 * request-type constants; didConnectionFinished reads that tag back from the connection to choose
 * how to parse resultDict and which callback to call. A result code of "1" means success, while a
 * non-"1" code, a missing resultDict or a JSON error falls through to one error callback. Errors
 * go to mDelegate when it is set, and to mCheckHasRightDelegate only when mDelegate is null.
 */
package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETConnection.ConnectionErrorType;
import com.lanmerel.app01.framework.connection.ETConnection.ETConnectionListener;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBCChatRequest extends ConnectionBase implements ETConnectionListener{

    /**
     * Used only to load the fallback failure message string from resources.
     */
    private Context mContext;
    /**
     * Receives successes for every request type except CheckHasRight; the success calls have no
     * null check, so it must be set before those requests are sent.
     */
    public Delegate mDelegate;

    /**
     * Request-type tags: each post carries one, and both callbacks read it back from the
     * connection to route the reply.
     */
    public static final int UserBCChatRequestType_Get = 1;
    public static final int UserBCChatRequestType_FillContentPopUp = 2;
    public static final int UserBCChatRequestType_Update = 3;
    public static final int UserBCChatRequestType_GetTemplates = 4;
    public static final int UserBCChatRequestType_CheckHasRight = 5;
    public static final int UserBCChatRequestType_SendNoRecordBCMsg = 6;

    public interface Delegate {
        void didUserBCChatRequest_GetSettingFinished(final UserBCChat userBCChat);
        void didUserBCChatRequest_FillContentPopUpFinished(final UserBCChat userBCChat, boolean notShowSelectMessage, boolean showFillContentPopUp);
        void didUserBCChatRequest_UpdateDetailFinished(final String userBCChat);
        void didUserBCChatRequest_GetTemplatesFinished(final UserBCChat userBCChat);
        void didUserBCChatRequest_SendNoRecordBCMsgFinished(final String userBCChat);
        /**
         * Besides the message, this carries redirect, pop-up, country-code, content and SMS fields
         * copied from resultDict, so the UI can act on a failed reply.
         */
        public void didUserBCChatRequest_Error(UserBCChatRequest userBCChatRequest, int connectionType, String errorCode, int redirectActionType, int showPopUpType, DialogData data, ConnectionErrorType errorType, int httpStatusCode, ArrayList<PhoneCountryCode> countryCodeList, String userCountry, String content, String smsProvider, boolean showHaveCodeBtn);
    }

    /**
     * Gets the CheckHasRight result, and gets errors only when mDelegate is null.
     */
    public CheckHasRightDelegate mCheckHasRightDelegate;
    public interface CheckHasRightDelegate {
        void didUserBCChatRequest_CheckHasRightFinished(final boolean userBCChat);
        public void didUserBCChatRequest_Error(UserBCChatRequest userBCChatRequest, int connectionType, String errorCode, ConnectionErrorType errorType, int httpStatusCode);
    }

    public UserBCChatRequest(Context context){
        mContext = context;
    }

    /**
     * UserPKey is sent under the key randomKey; on success the delegate receives the server
     * message text.
     */
    public void sendNoRecordBCMsg(String message,String UserPKey){
        ETKeyValuePairList reqParams = new ETKeyValuePairList();

        reqParams.add("message", message);
		reqParams.add("randomKey",UserPKey);

        postRequestWithAuth(AppGlobal.Server_Api + "/api/UserBCChat/SendNoRecordBCMsg", reqParams, UserBCChatRequestType_SendNoRecordBCMsg);
    }

    /**
     * Sends no parameters; the reply's hasRight flag, false when absent, goes to
     * mCheckHasRightDelegate.
     */
    public void checkHasRight(){
        ETKeyValuePairList reqParams = new ETKeyValuePairList();

        postRequestWithAuth(AppGlobal.Server_Api + "/api/UserBCChat/CheckHasRight", reqParams, UserBCChatRequestType_CheckHasRight);
    }

    /**
     * Sends no parameters; the reply's userBCChatData object is parsed into a UserBCChat for the
     * delegate.
     */
    public void getSetting(){
        ETKeyValuePairList reqParams = new ETKeyValuePairList();

        postRequestWithAuth(AppGlobal.Server_Api + "/api/UserBCChat/Get", reqParams, UserBCChatRequestType_Get);
    }

    /**
     * The reply's templateDatas array is turned into key/message pairs in a new UserBCChat.
     */
    public void getTemplates(){
    	ETKeyValuePairList reqParams = new ETKeyValuePairList();
		
        postRequestWithAuth(AppGlobal.Server_Api + "/api/UserBCChat/GetTemplates", reqParams, UserBCChatRequestType_GetTemplates);
    }

	/**
	 * comeFrom is passed through unchanged; the reply is parsed like Get, plus two pop-up flags.
	 */
	public void fillContentPopUp(String comeFrom){
    	ETKeyValuePairList reqParams = new ETKeyValuePairList();
	    reqParams.add("comeFrom", comeFrom);
		
    	postRequestWithAuth(AppGlobal.Server_Api + "/api/UserBCChat/FillContentPopUp", reqParams, UserBCChatRequestType_FillContentPopUp);
    }
    
    /**
     * Sends a template key or a free-text message, never both: a usable templateKey wins,
     * otherwise a usable message, and when neither is usable an empty TemplateKey is sent. For
     * example templateKey "NULL" with message "Hi" sends Message=Hi.
     */
    public void updateDetail(String comeFrom, String message, String templateKey, boolean usedByYesNo, boolean usedByUserBCChat, boolean mTriggerInside){

        ETKeyValuePairList reqParams = new ETKeyValuePairList();

        // Unusable means null, empty, or the text "null" in any letter case.
        if(templateKey != null && !templateKey.isEmpty() && !templateKey.toLowerCase().equals("null")) {
        	reqParams.add("TemplateKey", templateKey);
        }else{
            if(message != null && !message.isEmpty() && !message.toLowerCase().equals("null")) {
                reqParams.add("Message", message);
            }else {
                reqParams.add("TemplateKey", "");
            }
        }

        // Both flags are sent whichever branch above was taken.
        reqParams.add("UsedByYesNo", usedByYesNo);
        reqParams.add("UsedByUserBCChat", usedByUserBCChat);

        postRequestWithAuth(AppGlobal.Server_Api + "/api/UserBCChat/Edit", reqParams, UserBCChatRequestType_Update);
    }

    /**
     * Parses a completed reply: fields needed by the error callback are read first, then a "1"
     * result is routed by request type and returns, and every other outcome reaches the error
     * callback at the end.
     */
    public void didConnectionFinished(ETConnection connection, JSONObject result) {
        int connectionType = ((ETUrlConnection) connection).connectionType;

        // Kept as the error text when the server sends no message.
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        //extra variable
        int mRedirectActionType = 0;
        int mShowPopUpType = 0;
        String mUserCountry = "";
        String mcontent = "";
        String mSmsProvider = "";
        DialogData mRedirectData = null;
        ArrayList<PhoneCountryCode> mCountryCodeList = new ArrayList<PhoneCountryCode>();
        boolean mShowHaveCodeBtn = false;

        try {
            if (result.has("resultDict")) {

                JSONObject mainJObject = result.getJSONObject("resultDict");

                String resultCode = mainJObject.optString("result", "");
                // On success a missing message becomes ""; otherwise it stays the local fallback
                // text, e.g. result "0" with no message yields Connection_Fail_Message.
                message = mainJObject.optString("message", resultCode.equals("1") ? "" : message);

                // These extras are read before the result check so the error callback below
                // receives them when the result is not "1".
                mRedirectActionType = mainJObject.optInt("redirectActionType", 0);
                mShowPopUpType = mainJObject.optInt("showPopUpType", 0);

                JSONArray CountryCodeList = mainJObject.optJSONArray("countryCodeList");
                if(CountryCodeList != null){
                    for(int i = 0 ; i < CountryCodeList.length();i++){
                        // An element that is not an object throws JSONException, which skips to
                        // the error callback.
                        JSONObject mObjDict = CountryCodeList.getJSONObject(i);
                        PhoneCountryCode mObj = new PhoneCountryCode(mObjDict);
                        mCountryCodeList.add(mObj);
                    }
                }

                mShowHaveCodeBtn = mainJObject.optBoolean("showHaveCodeBtn", false);
                mUserCountry = mainJObject.optString("userCountry", "");
                mcontent = mainJObject.optString("content", "");
                mSmsProvider = mainJObject.optString("smsProvider", "");
                // DialogData is built from the whole resultDict, not from a nested object.
                mRedirectData = DialogData.toDialogData(mainJObject);

                if (resultCode.equals("1")) {

                    switch (connectionType) {
                        case UserBCChatRequestType_FillContentPopUp:
                        case UserBCChatRequestType_Get: {

                            UserBCChat mUserChatData = null;
                            // A missing or malformed userBCChatData is caught here, so the success
                            // callback still runs with a null UserBCChat instead of reporting an
                            // error.
                            try {
                                JSONObject userBCChatDataDict = mainJObject.getJSONObject("userBCChatData");
                                mUserChatData = new UserBCChat(userBCChatDataDict);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (connectionType == UserBCChatRequestType_FillContentPopUp) {

                                boolean mNotShowSelectMessage = false;
                                // Absent flags stay false.
                                if (mainJObject.has("notShowSelectMessage")) {
                                    mNotShowSelectMessage = mainJObject.optBoolean("notShowSelectMessage", false);
                                }
                                boolean mShowFillContentPopUp = false;
                                if (mainJObject.has("showFillContentPopUp")) {
                                    mShowFillContentPopUp = mainJObject.optBoolean("showFillContentPopUp", false);
                                }

                                mDelegate.didUserBCChatRequest_FillContentPopUpFinished(mUserChatData,
                                        mNotShowSelectMessage,
                                        mShowFillContentPopUp);
                            } else {
                                mDelegate.didUserBCChatRequest_GetSettingFinished(mUserChatData);
                            }
                        }
                        break;

                        case UserBCChatRequestType_Update: {
                            mDelegate.didUserBCChatRequest_UpdateDetailFinished(message);
                        }
                        break;
                        case UserBCChatRequestType_SendNoRecordBCMsg: {
                            mDelegate.didUserBCChatRequest_SendNoRecordBCMsgFinished(message);
                        }
                        break;

                        case UserBCChatRequestType_GetTemplates: {
                            // Only mTemplatesSelection is filled; all other fields keep their
                            // defaults.
                            UserBCChat mUserChatData = new UserBCChat();

                            if (mainJObject.has("templateDatas")) {
                                JSONArray mTemplateDatasArray = mainJObject.getJSONArray("templateDatas");
                                for (int i = 0; i < mTemplateDatasArray.length(); i++) {
                                    // pkey becomes the key and message the value, both through
                                    // toString, so numbers arrive as text; a missing pkey or
                                    // message throws and sends the whole reply to the error
                                    // callback.
                                    mUserChatData.mTemplatesSelection.add(mTemplateDatasArray.getJSONObject(i).get("pkey").toString(), mTemplateDatasArray.getJSONObject(i).get("message").toString());
                                }
                            }
                            mDelegate.didUserBCChatRequest_GetTemplatesFinished(mUserChatData);
                        }
                        break;
						
						case UserBCChatRequestType_CheckHasRight: {

                            // A missing hasRight is read as false.
                            boolean mHasRight = mainJObject.optBoolean("hasRight", false);
							mCheckHasRightDelegate.didUserBCChatRequest_CheckHasRightFinished(mHasRight);
                        }
                        break;
                    }

                    // Successful replies stop here so the error callback below does not also run.
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached when resultDict is missing, the result is not "1", or parsing threw; all are
        // reported as DataReturnZero with the HTTP response code.
        if (mDelegate != null) {
            mDelegate.didUserBCChatRequest_Error(this, connectionType, message, mRedirectActionType,mShowPopUpType ,mRedirectData, ConnectionErrorType.DataReturnZero, connection.connectionResponseCode, mCountryCodeList, mUserCountry , mcontent , mSmsProvider,mShowHaveCodeBtn);
        }else{
            if (mCheckHasRightDelegate != null) {
                mCheckHasRightDelegate.didUserBCChatRequest_Error(this, connectionType, message, ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
            }
        }
        
    }

    /**
     * Transport failures have no reply to read, so the error callback gets the fallback message,
     * zero or empty extras and the connection's own error type.
     */
    public void didConnectionFailed(ETConnection connection, ConnectionErrorType errorType) {
        int connectionType = ((ETUrlConnection) connection).connectionType;

        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
        if (mDelegate != null) {
            // content and smsProvider are null here, whereas the reply path passes "".
            mDelegate.didUserBCChatRequest_Error(this, connectionType, message, 0, 0, null, errorType, connection.connectionResponseCode, new ArrayList<PhoneCountryCode>() , "", null, null, false);
        }else{
            if (mCheckHasRightDelegate != null) {
                mCheckHasRightDelegate.didUserBCChatRequest_Error(this, connectionType, message, errorType, connection.connectionResponseCode);
            }
        }
    }
}
