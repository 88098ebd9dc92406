/*
 * Builds authenticated POST requests to the chat endpoints and turns each JSON reply into a
 * callback on one of three listener interfaces. Each public request method fills a key/value list
 * and posts it with a request-type constant, and the completion handlers read that constant back
 * as connectionType to choose how to parse the reply and whom to notify. A reply succeeds only
 * when it holds a resultDict whose result is "1". A reply without resultDict, any other result, or
 * a JSON parsing error falls through to a shared error path, except the upload-right check, which
 * reports every parsed reply through its own callback. When several listeners are set, error
 * reports go to the first non-null of Delegate, UnreadCountDelegate and ChatMemberListDelegate, in
 * that order.
 */
package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRequest extends ConnectionBase implements ETConnection.ETConnectionListener
{
    /**
     * Full listener for chat screens: it receives every success result except ReadAllMsg, and its
     * error callback also carries the country codes, user country, content, SMS provider and
     * dialog data parsed from the reply.
     */
    public interface Delegate {
        /**
         * selectedProfileUrl is filled with the reply's message field. isLastPage is true when the
         * reply has no lastPage field.
         */
        public void didChatRequest_GetMemberListFinished(ChatRequest sender, ArrayList<Member> results,
                                                         String firstShowTime, boolean isLastPage, String selectedProfileUrl,
                                                         boolean isEmptyMemberList, String tipsIcon, String tipsContent, int hiddenMember, String hiddenPhoto );

        public void didChatRequest_RemoveConversationFinished(String message);

        public void didChatRequest_AddMsgFinished( String message, boolean triggerIsVipAlert, boolean cannotSentExcessMax, String localKey);

        public void didChatRequest_GetPreviousConversationFinished( ArrayList<Chat> results, boolean isLastPage );

        public void didChatRequest_GetDetailConversationFinished( ArrayList<Chat> results,
                                                                  boolean isLastPage, String tips, boolean canUseBlock, boolean showHeartSymbol, boolean showVipAlert );

        public void didChatRequest_UnreadCountFinished( int totalUnreadCount );

        public void didChatRequest_AddPhotoFinished( String message, String localKey);

        /**
         * status is 1 when result is "1", otherwise 0. connectionType carries the reply's
         * redirectActionType, or PhotoRightStatus_IsRequesting (-1) when the connection itself
         * failed.
         */
        public void didChatRequest_CheckUploadRight( ChatRequest sender, int status, int connectionType, String message, int defaultPlanNum,
                                                     ArrayList<PhoneCountryCode> countryCodeList, String userCountry, String content, String smsProvider, DialogData dialogData, boolean showHaveCodeBtn);

        /**
         * errorType is DataReturnZero when a reply arrived but did not succeed. Otherwise it is
         * the transport error passed to didConnectionFailed, and in that case content, smsProvider
         * and dialogData are null.
         */
        public void didChatRequest_Error(ChatRequest sender, ETConnection connection, int requestType,
                                         String message, int redirectActionType, int showPopUpType, DialogData dialogData,
                                         ETConnection.ConnectionErrorType errorType, int responseCode, ArrayList<PhoneCountryCode> countryCodeList, String userCountry, String content, String smsProvider, boolean showHaveCodeBtn);
    }


    /**
     * Listener for callers that only need the unread total. It receives the success result only
     * when mDelegate is null.
     */
    public interface UnreadCountDelegate
    {
        public void didChatRequest_UnreadCountFinished( int totalUnreadCount );

        public void didChatRequest_Error(ChatRequest sender, ETConnection connection, int requestType,
                                         String message, int redirectActionType, int showPopUpType, DialogData dialogData,
                                         ETConnection.ConnectionErrorType errorType, int responseCode);
    }


    /**
     * Receives ReadAllMsg success, and receives errors only when neither of the other listeners is
     * set.
     */
    public interface ChatMemberListDelegate {
        public void didChatRequest_ReadAllMsgFinished( String message );

        public void didChatRequest_Error(ChatRequest sender, ETConnection connection, int requestType,
                                         String message, int redirectActionType, int showPopUpType, DialogData dialogData,
                                         ETConnection.ConnectionErrorType errorType, int responseCode);
    }


    /**
     * showType values for getChatList. Matched switches to a different endpoint and sends no
     * parameters.
     */
    public static final String ChatListingType_SendReceived = "3";
    public static final String ChatListingType_Matched = "4";
    public static final String ChatListingType_Favourite = "5";

    public static final String ChatMessageType_Text = "text";
    public static final String ChatMessageType_Image = "image";

    /**
     * Request type codes passed to the post helpers. Both completion handlers compare
     * connectionType against these values, so each value must stay unique.
     */
    public static final int ChatRequestType_GetMemberList = 1;
    public static final int ChatRequestType_GetDetailConversation = 2;
    public static final int ChatRequestType_AddMsg = 3;
    public static final int ChatRequestType_RemoveConversation = 4;
    public static final int ChatRequestType_UnreadCount = 5;
    public static final int ChatRequestType_GetPreviousConversation = 6;
    public static final int ChatRequestType_ReadAllMsg = 7;
    public static final int ChatRequestType_AddPhoto = 8;
    public static final int ChatRequestType_CheckUploadPhotoRight = 9;

    /**
     * didConnectionFailed passes IsRequesting as the connectionType argument of
     * didChatRequest_CheckUploadRight.
     */
    public static final int PhotoRightStatus_IsRequesting = -1;
    public static final int PhotoRightStatus_NoRight = 0;
    public static final int PhotoRightStatus_HasRight = 1;

    /**
     * Public fields that the caller sets after construction. Any of them may be null, and this
     * class checks each one before calling it.
     */
    public Delegate mDelegate;
    public UnreadCountDelegate mUnreadDelegate;
    public ChatMemberListDelegate mChatMemberListDelegate;

    /**
     * May be null. Both handlers then fall back to the application's current activity to load the
     * connection-failure string.
     */
    private Context mContext;

    public ChatRequest(Context ctx)
    {
        super();
        mContext = ctx;
    }


    /**
     * Uploads an image with its rotation angle. localKey is later read back from this request's
     * own key/value list, not from the reply, so the key name must stay "localKey" to match the
     * lookup in didConnectionFinished.
     */
    public void AddPhoto(Object imgPath, String localKey, int degree )
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        kv.add("type", imgPath);
        kv.add("localKey", localKey);

        // The angle travels in the query string. For example, degree 90 gives
        // ".../api/Chat/UploadPhotoWithDegree?rotateDegree=90".
        String urlString = AppGlobal.Server_Api + "/api/Chat/UploadPhotoWithDegree"+"?rotateDegree="+degree;
        postRequestWithAuth( urlString, kv, ChatRequestType_AddPhoto);
    }



    /**
     * Asks for messages of one conversation before lastMsgTime. The page arrives in
     * didChatRequest_GetPreviousConversationFinished.
     */
    public void getChatPreviousConversation(String randomKey, String lastMsgTime)
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        kv.add("randomKey", randomKey);
        kv.add("lastMsgTime", lastMsgTime);

        String urlString = AppGlobal.Server_Api + "/api/Chat/LoadPreviousMsg";
        postRequestWithAuth( urlString, kv, ChatRequestType_GetPreviousConversation);
    }


    /**
     * Loads a conversation page. firstShowTime is sent under the key "date".
     */
    public void getChatDetailConversation(String randomKey, String isGetLatest, String firstShowTime, String fromYesNo)
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        kv.add("randomKey", randomKey);
        kv.add("isGetLatest", isGetLatest);
        kv.add("date", firstShowTime);
        kv.add("fromYesNo", fromYesNo);

        String urlString = AppGlobal.Server_Api + "/api/Chat/Listing";
        postRequestWithAuth( urlString, kv, ChatRequestType_GetDetailConversation);
    }

    /**
     * Empty strings fill the omitted arguments. An empty randomKey leaves that key out of the
     * request.
     */
    public void getChatList(String showType)
    {
        getChatList(showType, "", "", "");
    }

    public void getChatList(String showType, String firstShowTime, String page)
    {
        getChatList(showType, firstShowTime, page, "");
    }

    /**
     * Matched listings post an empty list to the YesNo endpoint, so firstShowTime, page and
     * randomKey are ignored for that type. For other types randomKey must be non-null, since
     * isEmpty is called on it. Both branches use the no-retry post variant, unlike the other
     * requests in this class.
     */
    public void getChatList(String showType, String firstShowTime, String page, String randomKey)
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        String urlString;

        if(ChatListingType_Matched.equals(showType)) {
            urlString = AppGlobal.Server_Api + "/api/YesNo/GetMatchedUserList";
            postRequestWithAuthAndNoRetry( urlString, kv, ChatRequestType_GetMemberList);
        }
        else {
            kv.add("showType", showType);
            kv.add("firstShowTime", firstShowTime);
            kv.add("page", page);

            if (!randomKey.isEmpty()) {
                kv.add("randomKey", randomKey);
            }

            urlString = AppGlobal.Server_Api + "/api/Chat/MemberListing";
            postRequestWithAuthAndNoRetry(urlString, kv, ChatRequestType_GetMemberList);
        }
    }


    /**
     * The conversation key is sent under "userKey", not "randomKey" as in the other chat calls.
     */
    public void removeConversation(String randomKey)
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        kv.add("userKey", randomKey);
        String urlString = AppGlobal.Server_Api + "/api/Chat/RemoveMember";
        postRequestWithAuth( urlString, kv, ChatRequestType_RemoveConversation);
    }


    /**
     * localKey is sent so the reply handler can hand it back to the caller.
     */
    public void addMsg(String randomKey, String message, String SystemMsg, String localKey, String messageType)
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        kv.add("randomKey", randomKey);
        kv.add("localKey", localKey);
        kv.add("type", messageType);

        // Exactly one of the two texts is sent. SystemMsg is sent only when message is null or
        // empty.
        if(message == null || message.isEmpty())
            kv.add("SystemMsg", SystemMsg);
        else
            kv.add("message", message);


        String urlString = AppGlobal.Server_Api + "/api/Chat/Add";
        postRequestWithAuth( urlString, kv, ChatRequestType_AddMsg);
    }

    /**
     * Sends no parameters. The total reaches mDelegate, or mUnreadDelegate when mDelegate is null.
     */
    public void getUnreadCount()
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        String urlString = AppGlobal.Server_Api + "/api/Chat/GetUnreadCount";
        postRequestWithAuth( urlString, kv, ChatRequestType_UnreadCount);
    }


    /**
     * Only mChatMemberListDelegate is told of success.
     */
    public void readAllMsg()
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        String urlString = AppGlobal.Server_Api + "/api/Chat/ReadAllMsg";
        postRequestWithAuth( urlString, kv, ChatRequestType_ReadAllMsg);
    }

    /**
     * Whatever the reply's result code, the outcome is reported through
     * didChatRequest_CheckUploadRight.
     */
    public void checkUploadPhotoRight() {
        ETKeyValuePairList kv = new ETKeyValuePairList();

        String urlString = AppGlobal.Server_Api + "/api/Chat/CheckUploadPhotoRight";

        postRequestWithAuth( urlString, kv, ChatRequestType_CheckUploadPhotoRight);
    }

    /**
     * Every value that goes into a callback is initialised before the try block. The error path
     * after it can then run even when resultDict is missing or parsing stops partway.
     */
    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject data)
    {
        ETUrlConnection myConnection = (ETUrlConnection) connection;
        // This fallback keeps getResources below from failing when the object was built with a
        // null context.
        if(mContext == null)
            mContext = MyApplication.getApplication().mCurrentActivity;

        int requestType = myConnection.connectionType;
        JSONObject resultDict = null;
        // Default text, used when the reply has no resultDict. A reply that has one overwrites it
        // with its message, even an empty one.
        String errorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        int redirectActionType = 0;
        int showPopUpType = 0;
        DialogData dialogData = null;
        String content = "";
        String smsProvider = "";
        boolean showVIPAlert = false;
        boolean showHaveCodeBtn = false;
        ArrayList<PhoneCountryCode> countryCodeList = new ArrayList<PhoneCountryCode>();
        String userCountry = "";

        try
        {
            // Fields that all request types share are read before branching, so both success and
            // error callbacks receive them.
            if(data.has("resultDict")) {
                resultDict = data.getJSONObject("resultDict");
                String resultCode = resultDict.optString("result", "");
                errorMsg = resultDict.optString("message", "");
                redirectActionType = resultDict.optInt("redirectActionType", 0);
                showPopUpType = resultDict.optInt("showPopUpType", 0);
                showVIPAlert = resultDict.optBoolean("showVIPAlert", false);
                showHaveCodeBtn = resultDict.optBoolean("showHaveCodeBtn", false);

                // The country list is parsed for every reply, because the extended error callback
                // also carries it. A malformed entry throws and diverts to the error path.
                JSONArray countryCodeArray = resultDict.optJSONArray("countryCodeList");
                if ( countryCodeArray != null ) {
                    for (int i = 0; i < countryCodeArray.length(); i++) {
                        JSONObject codeObj = countryCodeArray.getJSONObject(i);
                        PhoneCountryCode temp = new PhoneCountryCode(codeObj);
                        countryCodeList.add(temp);
                    }
                }
                userCountry = resultDict.optString("userCountry", "");
                content = resultDict.optString("content","");
                smsProvider = resultDict.optString("smsProvider","");
                dialogData = DialogData.toDialogData(resultDict);

                // Upload-right replies bypass the result check. Every other type reaches a success
                // callback only when result is "1".
                if(myConnection.connectionType != ChatRequestType_CheckUploadPhotoRight)
                {
                    if(resultCode.equals("1"))
                    {
                        // Each listed type ends at the return after the switch, so a successful
                        // reply never reaches the error callbacks.
                        switch (requestType) {
                            case ChatRequestType_GetMemberList: {
                                // getJSONArray throws when memberDatas is missing, which sends
                                // control to the catch and then to the error path.
                                JSONArray members = resultDict.getJSONArray("memberDatas");

                                String firstShowTime =  resultDict.optString("firstShowTime","");
                                boolean isLastPage   = resultDict.optBoolean("lastPage", true);
                                String tipsIcon   = resultDict.optString("tipsIcon", "");
                                String tipsContent = resultDict.optString("tipsContent", "");
                                int hiddenMember   = resultDict.optInt("hiddenMember", 0);
                                String hiddenPhoto   = resultDict.optString("hiddenPhoto");

                                ArrayList<Member> results = new ArrayList<Member>();
                                for (int i = 0; i < members.length(); i++) {
                                    JSONObject memberObj = members.getJSONObject(i);
                                    Member temp = new Member(memberObj);
                                    // Entries whose mName is null are dropped, so results can be
                                    // shorter than memberDatas.
                                    if(temp.mName != null)
                                        results.add(temp);
                                }


                                if (mDelegate != null) {
                                    boolean isEmtpy = resultDict.optBoolean("isEmptyMemberList", false);
                                    mDelegate.didChatRequest_GetMemberListFinished(this, results, firstShowTime, isLastPage, errorMsg, isEmtpy, tipsIcon, tipsContent, hiddenMember, hiddenPhoto);
                                }
                                break;
                            }
                            case ChatRequestType_GetDetailConversation: {
                                JSONArray members = resultDict.getJSONArray("chatDatas");
                                // Unlike the member list, a missing lastPage means more pages
                                // here.
                                boolean isLastPage = resultDict.optBoolean("lastPage", false);
                                boolean canUseBlock = resultDict.optBoolean("canUseBlock", false);
                                boolean showHeartSymbol = resultDict.optBoolean("showHeartSymbol", false);

                                ArrayList<Chat> results = new ArrayList<Chat>();
                                for (int i = 0; i < members.length(); i++) {
                                    JSONObject memberObj = members.getJSONObject(i);
                                    Chat temp = new Chat(memberObj);
                                    // Entries with a null mPkey or mMessage are skipped.
                                    if(temp.mPkey != null && temp.mMessage != null)
                                        results.add(temp);
                                }

                                if (mDelegate != null) {
                                    String tips = resultDict.optString("tips", "");
                                    mDelegate.didChatRequest_GetDetailConversationFinished(results, isLastPage, tips, canUseBlock, showHeartSymbol, showVIPAlert);
                                }

                                break;
                            }
                            case ChatRequestType_AddMsg: {

                                String response = resultDict.optString("message","");
                                boolean cannotSent = resultDict.optBoolean("cannotSentExcessMax", false);

                                if (mDelegate != null) {
                                    // The localKey from the outgoing request lets the caller match
                                    // this reply to the message it sent.
                                    mDelegate.didChatRequest_AddMsgFinished(response, showVIPAlert, cannotSent, myConnection.keyPairValues.get("localKey").value.toString());
                                }

                                break;
                            }

                            case ChatRequestType_RemoveConversation: {
                                if (mDelegate != null) {
                                    mDelegate.didChatRequest_RemoveConversationFinished(errorMsg);
                                }
                                break;
                            }

                            case ChatRequestType_UnreadCount: {
                                // totalUnreadCount defaults to 0 when absent, so a reply without
                                // it reports zero unread.
                                int unreadCount = resultDict.optInt("totalUnreadCount", 0);
                                if (mDelegate != null) {
                                    mDelegate.didChatRequest_UnreadCountFinished(unreadCount);
                                }
                                else if(mUnreadDelegate != null) {
                                    mUnreadDelegate.didChatRequest_UnreadCountFinished(unreadCount);
                                }
                                break;
                            }

                            case ChatRequestType_AddPhoto: {
                                String responseMsg = resultDict.optString("message","");
                                if (mDelegate != null) {
                                    mDelegate.didChatRequest_AddPhotoFinished(responseMsg, myConnection.keyPairValues.get("localKey").value.toString());
                                }
                                break;
                            }

                            case ChatRequestType_GetPreviousConversation: {
                                JSONArray members = resultDict.getJSONArray("chatDatas");
                                boolean isLastPage = resultDict.optBoolean("lastPage", false);

                                ArrayList<Chat> results = new ArrayList<Chat>();
                                for (int i = 0; i < members.length(); i++) {
                                    JSONObject memberObj = members.getJSONObject(i);
                                    Chat temp = new Chat(memberObj);
                                    if(temp.mPkey != null && temp.mMessage != null)
                                        results.add(temp);
                                }
                                // An empty page always ends paging, whatever lastPage says. For
                                // example, three chatDatas entries that all lack a key give an
                                // empty list and isLastPage true.
                                if(results.size() == 0)
                                    isLastPage = true;

                                if (mDelegate != null) {
                                    mDelegate.didChatRequest_GetPreviousConversationFinished(results, isLastPage);
                                }
                                break;
                            }

                            case ChatRequestType_ReadAllMsg: {
                                // Only this listener is told of success. mDelegate and
                                // mUnreadDelegate are not.
                                if (mChatMemberListDelegate != null) {
                                    mChatMemberListDelegate.didChatRequest_ReadAllMsgFinished(errorMsg);
                                }
                                break;
                            }


                        }
                        return;
                    }
                }
                else
                {
                    // The upload-right check reports both success and refusal through the same callback
                    int defaultPlanNum = resultDict.optInt("defaultPlanNum", 0);
                    if (mDelegate != null) {
                        // Example: result "0" with redirectActionType 2 reports status 0 and
                        // connectionType 2.
                        mDelegate.didChatRequest_CheckUploadRight( this, resultCode.equals("1") ? 1 : 0, redirectActionType, errorMsg, defaultPlanNum, countryCodeList, userCountry, content, smsProvider, dialogData, showHaveCodeBtn);
                    }
                    // This return keeps upload-right replies, including refusals, out of the error
                    // callbacks.
                    return;
                }

            }
        }
        catch (JSONException e)
        {
            // After a parse failure, control continues to the error callbacks with whatever fields
            // were read before the exception.
            e.printStackTrace();
        }



        // Reached when resultDict is missing, result is not "1", or parsing threw. The error type
        // is always DataReturnZero here.
        if(mDelegate != null) {
            mDelegate.didChatRequest_Error(this, connection, requestType, errorMsg, redirectActionType, showPopUpType, dialogData, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode, countryCodeList, userCountry, content, smsProvider, showHaveCodeBtn);
        }
        else if(mUnreadDelegate != null) {
            mUnreadDelegate.didChatRequest_Error(this, connection, requestType, errorMsg, redirectActionType, showPopUpType, dialogData, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }
        else if(mChatMemberListDelegate != null) {
            mChatMemberListDelegate.didChatRequest_Error(this, connection, requestType, errorMsg, redirectActionType, showPopUpType, dialogData, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }
    }


    /**
     * Transport failure: no reply is parsed. The error carries the fixed failure text, zero
     * redirect and popup values, and empty or null extras.
     */
    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType)
    {
        if(mContext == null)
            mContext = MyApplication.getApplication().mCurrentActivity;

        ETUrlConnection myConnection = (ETUrlConnection) connection;
        int requestType = myConnection.connectionType;
        String errorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);


        if(mDelegate != null) {
            // A failed upload-right check goes only to mDelegate, as status 0 with
            // PhotoRightStatus_IsRequesting, instead of through the error callback.
            if(myConnection.connectionType == ChatRequestType_CheckUploadPhotoRight){
                mDelegate.didChatRequest_CheckUploadRight( this,  0, PhotoRightStatus_IsRequesting, errorMsg, 0, new ArrayList<PhoneCountryCode>(), "", null, null, null, false);
            }
            else {
                mDelegate.didChatRequest_Error(this, connection, requestType, errorMsg, 0, 0, null, errorType, connection.connectionResponseCode, new ArrayList<PhoneCountryCode>(), "", null, null, false);
            }
        }
        else if(mUnreadDelegate != null) {
            mUnreadDelegate.didChatRequest_Error(this, connection, requestType, errorMsg, 0, 0, null, errorType, connection.connectionResponseCode);
        }
        else if(mChatMemberListDelegate != null) {
            mChatMemberListDelegate.didChatRequest_Error(this, connection, requestType, errorMsg, 0, 0, null, errorType, connection.connectionResponseCode);
        }
    }
}
