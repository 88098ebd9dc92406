/*
 * Sends authenticated bookmark requests (list, add and remove) to the server API and turns each
 * JSON reply into a callback on one of two listener interfaces. Each request is posted with one of
 * the three type constants. The connection callbacks read a type back from the connection's
 * connectionType and compare it to those constants to pick the handler. List results go to
 * mDelegate, and add and remove results go to mUpdateDelegate. Errors go to mDelegate when it is
 * set and otherwise to mUpdateDelegate, so only one listener hears of a failure, and a reply that
 * arrives while its listener is unset produces no callback.
 */
package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookMarkRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    /**
     * Request tags passed with each post and matched against connectionType in both callbacks; the
     * three values must stay distinct or replies would be routed to the wrong case.
     */
    public static final int BookMarkRequestType_GetList = 1;
    public static final int BookMarkRequestType_Add = 2;
    public static final int BookMarkRequestType_Remove = 3;

    /**
     * Used only to look up the localized connection-failure text that the callbacks report on
     * errors.
     */
    private Context mContext = null;
    public Delegate mDelegate;
    public UpdateDelegate mUpdateDelegate;
    public BookMarkRequest(Context context) {
        mContext = context;
    }

    /**
     * Fetches the listing with empty firstShowTime and page values.
     */
    public void getBookMarkList() {
        String firstShowTime = "";
        String page = "";
        getBookMarkList(firstShowTime, page);
    }
    /**
     * Posts the paging values through the no-retry path. The reply is handled in
     * didConnectionFinished under BookMarkRequestType_GetList, which passes the server's
     * firstShowTime, lastPage flag and listingViewType on to mDelegate.
     */
    public void getBookMarkList (String firstShowTime, String page) {
        ETKeyValuePairList kvListQuery = new ETKeyValuePairList();
        kvListQuery.add("firstShowTime", firstShowTime);
        kvListQuery.add("page", page);
        String api = AppGlobal.Server_Api + "/api/BookMark/Listing";
        postRequestWithAuthAndNoRetry(api, kvListQuery, BookMarkRequestType_GetList);
    }
    /**
     * The target user name is sent under the key randomKey. Add and remove use postRequestWithAuth
     * rather than the no-retry variant used by the listing.
     */
    public void addBookMark (String toUserName) {
        ETKeyValuePairList kvListQuery = new ETKeyValuePairList();
        kvListQuery.add("randomKey", toUserName);
        String api = AppGlobal.Server_Api + "/api/BookMark/Add";
        postRequestWithAuth(api, kvListQuery, BookMarkRequestType_Add);
    }
    public void removeBookMark (String toUserName) {
        ETKeyValuePairList kvListQuery = new ETKeyValuePairList();
        kvListQuery.add("randomKey", toUserName);
        String api = AppGlobal.Server_Api + "/api/BookMark/Remove";
        postRequestWithAuth(api, kvListQuery, BookMarkRequestType_Remove);
    }




    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject retJsonObjct) {

        // The cast assumes every connection delivered here is an ETUrlConnection. The type read
        // from it decides which success branch runs and is passed on in the error callbacks.
        int connectionType = ((ETUrlConnection)connection).connectionType;
        String strErrorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        try {
            // Only a reply with resultDict whose result reads as the string "1" counts as success;
            // every other reply falls through to the error callbacks below.
            if (retJsonObjct.has("resultDict")) {
                JSONObject returnObj = retJsonObjct.getJSONObject("resultDict");
                String success = returnObj.optString("result", "");
                // From here on, strErrorMsg holds the server message; without one it is "" on
                // success and keeps the localized fail text on failure, as when "resultDict" is
                // missing or parsing throws first.
                strErrorMsg = returnObj.optString("message", success.equals("1") ? "" : strErrorMsg);
                if (success.equals("1")) {
                    switch (connectionType) {
                        case BookMarkRequestType_GetList: {
                            // memberDatas is required: if it is missing, getJSONArray throws and
                            // the reply is reported as an error instead.
                            JSONArray memberDatas = returnObj.getJSONArray("memberDatas");
                            String firstShowTime = returnObj.optString("firstShowTime", "");
                            boolean lastPage = returnObj.optBoolean("lastPage", false);
                            String listingViewType = returnObj.optString("listingViewType", "");
                            ArrayList<Member> members = new ArrayList<>();
                            // Entries whose parsed mName or mAge is null are dropped, so the list
                            // handed on can be shorter than memberDatas; for example, three
                            // entries with one lacking an age yield two members.
                            for (int i = 0; i < memberDatas.length(); i++) {
                                JSONObject jsonMember = memberDatas.getJSONObject(i);
                                Member member = new Member(jsonMember);
                                if (member.mName != null && member.mAge != null) {
                                    members.add(member);
                                }
                            }
                            if (this.mDelegate != null) {
                                mDelegate.didBookMarkRequest_GetListFinished(this, members, firstShowTime, lastPage, listingViewType);
                            }
                            break;
                        }
                        case BookMarkRequestType_Add: {
                            if (this.mUpdateDelegate != null) {
                                mUpdateDelegate.didBookMarkRequest_AddFinished(strErrorMsg);
                            }
                            break;
                        }
                        case BookMarkRequestType_Remove: {
                            if (this.mUpdateDelegate != null) {
                                mUpdateDelegate.didBookMarkRequest_RemoveFinished(strErrorMsg);
                            }
                            break;
                        }
                    }
                    // Returning here keeps a successful reply from also reaching the error path; a
                    // success with a type outside the three cases ends with no callback at all.
                    return;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when resultDict is missing, when result is not "1", or when parsing threw. For
        // example, result "0" with no message reports the localized fail text with DataReturnZero
        // and the HTTP response code.
        if (this.mDelegate != null) {
            mDelegate.didBookMarkRequest_Error(this, connectionType, strErrorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        } else if (this.mUpdateDelegate != null) {
            this.mUpdateDelegate.didBookMarkRequest_Error(this, connectionType, strErrorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode );
        }
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        // Transport failures pass the connection's own error type through, always with the
        // localized fail text and never a server message.
        int connectionType = ((ETUrlConnection)connection).connectionType;
        String strErrorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        if (this.mDelegate != null) {
            mDelegate.didBookMarkRequest_Error(this, connectionType, strErrorMsg, errorType, connection.connectionResponseCode);
        } else if (this.mUpdateDelegate != null) {
            this.mUpdateDelegate.didBookMarkRequest_Error(this, connectionType, strErrorMsg, errorType, connection.connectionResponseCode);
        }
    }


    public static interface Delegate {
        void didBookMarkRequest_GetListFinished(BookMarkRequest bookMarkRequest, ArrayList<Member> bookmarkList, String firstShowTime, boolean lastPage, String listingViewType);
        void didBookMarkRequest_Error(BookMarkRequest bookMarkRequest, int requestType, String errorMessage, ETConnection.ConnectionErrorType errorCode, int responseCode);
    }

    public static interface UpdateDelegate {
        void didBookMarkRequest_AddFinished(String strMessage);
        void didBookMarkRequest_RemoveFinished(String strMessage);
        void didBookMarkRequest_Error(BookMarkRequest bookMarkRequest, int requestType, String errorMessage, ETConnection.ConnectionErrorType errorCode, int responseCode);
    }
}
