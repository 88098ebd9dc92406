/*
 * Sends member-related API calls and turns their JSON replies into listener callbacks. Each public
 * request method builds an ETKeyValuePairList of form parameters, joins an endpoint path to
 * AppGlobal.Server_Api and posts it tagged with one of the MemberRequestType codes. When the
 * connection answers, didConnectionFinished or didConnectionFailed reads that code back from the
 * ETUrlConnection and uses it to choose how to parse the reply. Results go to whichever of the
 * four delegate fields is set, with mDelegate checked first. A caller must therefore assign its
 * delegate before the reply arrives.
 */
package com.lanmerel.app01.request;

import android.content.Context;
import android.util.Log;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberRequest extends ConnectionBase implements ETConnection.ETConnectionListener {
    /**
     * Request type codes are posted with each call and read back as connectionType to choose a
     * parsing branch. GetMemberDetail and GetMemberEdit hit the same endpoint and differ only in
     * this code.
     */
    public static final int MemberRequestType_GetMemberList = 1;
    public static final int MemberRequestType_GetMemberDetail = 2;
    public static final int MemberRequestType_GetBrowseRecordList = 3;
    public static final int MemberRequestType_GetFavouriteList = 4;
    public static final int MemberRequestType_GetMemberEdit = 5;
    public static final int MemberRequestType_UpdateMemberDetail = 6;
    public static final int MemberRequestType_BrowseRecordUnreadCount = 7;
    public static final int MemberRequestType_BrowseRecordUpdateReadFlag = 8;
    public static final int MemberRequestType_ShowDailyPromote = 9;
    public static final int MemberRequestType_UpdateListingType = 10;
    public static final int MemberRequestType_GetNoBrowseRecordListing = 11;
    /**
     * Result codes are kept as strings because the reply's result field is read with optString and
     * compared with equals.
     */
    public static final String BrowseRecordResultCode_Success = "1";
    public static final String BrowseRecordResultCode_BecomeVIP = "4";
    public static final String BrowseRecordResultCode_UploadPhoto = "2";
    public static final String BrowseRecordResultCode_PromoCM = "6";
    public static final String BrowseRecordResultCode_UpdateProfile = "3";
    public static final String BrowseRecordResultCode_PromoCode = "5";
    public static final String BrowseRecordResultCode_PromoCode_BecomeVIP = "7";
    private Context mContext;
    /**
     * On errors, the listener slots are checked in the order mDelegate, mUpdateDelegate,
     * mEditDelegate, mUnreadDelegate, and only the first non-null one is called. Success callbacks
     * reach only the slots named for their request type.
     */
    public Delegate mDelegate;
    public UpdateMemberDetailDelegate mUpdateDelegate;
    public MemberEditDelegate mEditDelegate;
    public BrowseRecordUnreadCountDelegate mUnreadDelegate;

    public MemberRequest(Context context) {
        mContext = context;
    }

    /**
     * Defaults to view mode, so the reply is tagged as GetMemberDetail.
     */
    public void getMemberDetail(String randomKey){
        getMemberDetail(randomKey, true);
    }

    /**
     * isViewMode is both sent to the server as viewmode and used to tag the request. True gives a
     * GetMemberDetail reply; false gives a GetMemberEdit reply, which builds the Member with the
     * extra true flag.
     */
    public void getMemberDetail(String randomKey, boolean isViewMode) {
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("randomKey", randomKey);
        parameters.add("viewmode", isViewMode);

        String url = AppGlobal.Server_Api + "/api/Member/Get";
         postRequestWithAuth(url, parameters, isViewMode ? MemberRequestType_GetMemberDetail : MemberRequestType_GetMemberEdit);
    }

    public void getMemberListWithSearch(String type){
        getMemberList(type, true);
    }

    public void getMemberList(String type) {
        getMemberList(type, false);
    }

    /**
     * With isSearch set, the saved search criteria from AppGlobal are appended after Type, so a
     * search sends Type plus every saved criterion. A plain listing sends Type alone. Both forms
     * use the no-retry post.
     */
    public void getMemberList(String type, boolean isSearch) {
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("Type", type);

        if(isSearch) {
            ETKeyValuePairList pair_SearchCriteria = AppGlobal.getSharedSearchCriteria(mContext);

            parameters.addAll(pair_SearchCriteria);

            Log.d("Search Criteria", parameters.toJSONString());
        }

        String url = AppGlobal.Server_Api + "/api/Member/Listing";
        postRequestWithAuthAndNoRetry(url, parameters, MemberRequestType_GetMemberList);
    }

    public void updateMemberDetail(String parameter, String newValue) {
        String[][] fieldNnameValue = new String[][]{
                {parameter, newValue}
        };

        updateMemberDetail(fieldNnameValue);
    }

    /**
     * Each row of fieldNnameValue holds a field name at index 0 and its value at index 1, and all
     * rows go out in one Manage/Edit post. A null or blank value is replaced with the literal
     * [EMPTY], so the row {"x", "  "} is sent as x=[EMPTY] rather than as a blank string.
     */
    public void updateMemberDetail(String[][] fieldNnameValue){
        ETKeyValuePairList parameters = new ETKeyValuePairList();

        for (int tempLoop=0;tempLoop<fieldNnameValue.length;tempLoop++){
            String field = fieldNnameValue[tempLoop][0];
            String value = fieldNnameValue[tempLoop][1];
            if(value == null || value.trim().isEmpty()) {
                value = "[EMPTY]";
            }
            else {
                value = fieldNnameValue[tempLoop][1];
            }
            parameters.add(field, value);
        }

        String url = AppGlobal.Server_Api + "/api/Manage/Edit";
        postRequestWithAuth(url, parameters, MemberRequestType_UpdateMemberDetail);
    }

    public void getBrowseRecordList() {
        getBrowseRecordList("", "");
    }

    /**
     * Tagged with the member-list type, so its reply is parsed by the memberDatas branch and
     * delivered through didMemberRequest_GetMemberListFinished. The no-argument form sends empty
     * strings for both firstShowTime and page.
     */
    public void getBrowseRecordList(String firstShowTime, String page) {
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("firstShowTime", firstShowTime);
        parameters.add("page", page);

        String url = AppGlobal.Server_Api + "/api/BrowseRecord/Listing";
        postRequestWithAuthAndNoRetry(url, parameters, MemberRequestType_GetMemberList);
    }

    public void getBrowseRecordUnreadCount(){
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        String url = AppGlobal.Server_Api + "/api/BrowseRecord/GetUnreadCount";
        postRequestWithAuth(url, parameters, MemberRequestType_BrowseRecordUnreadCount);
    }

    /**
     * pkeyString is sent unchanged under pkey, and a successful reply reaches only mDelegate.
     */
    public void updateBrowseRecordReadFlag(String pkeyString){
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("pkey", pkeyString);
        String url = AppGlobal.Server_Api + "/api/BrowseRecord/UpdateReadFlag";
        postRequestWithAuth(url, parameters, MemberRequestType_BrowseRecordUpdateReadFlag);
    }

    /**
     * Sends no parameters, and its reply shares the member-list parsing path with GetMemberList.
     */
    public void getNoBrowseRecordListing() {
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        String url = AppGlobal.Server_Api + "/api/Member/NoBrowseRecordListing";
        postRequestWithAuth(url, parameters, MemberRequestType_GetNoBrowseRecordListing);
    }

    /**
     * The cached after-login entry is read and then cleared before the branch, whether or not it
     * ends up being used.
     */
    public void showDailyPromote(){
        JSONObject tempJsonObject = AccountHelper.SharedHelper(mContext).getAfterLoginDataWithResultDict(AccountHelper.Type_showDailyPromote);
        AccountHelper.SharedHelper(mContext).clearAfterLoginDataWithType(AccountHelper.Type_showDailyPromote);
        // The exact-class check rejects null and any JSONObject subclass; in either case the
        // request goes to the server instead.
        if(tempJsonObject != null && tempJsonObject.getClass().equals(JSONObject.class)) {
            // Reuse the result cached after login instead of asking the server
            ETUrlConnection tempConnection = new ETUrlConnection(null);
            // Setting connectionType sends the cached object through the ShowDailyPromote branch
            // of didConnectionFinished just like a server reply. Its callbacks therefore fire
            // synchronously inside this call.
            tempConnection.connectionType = MemberRequestType_ShowDailyPromote;
            didConnectionFinished(tempConnection, tempJsonObject);
        }
        else {
            ETKeyValuePairList parameters = new ETKeyValuePairList();
            String url = AppGlobal.Server_Api + "/api/Member/ShowDailyPromote";
            postRequestWithAuth(url, parameters, MemberRequestType_ShowDailyPromote);
        }
    }

    /**
     * listingType is sent as viewType with the no-retry post, and a successful reply reaches only
     * mDelegate.
     */
    public void updateListingType(String listingType){
        ETKeyValuePairList parameters = new ETKeyValuePairList();
        parameters.add("viewType", listingType);

        String url = AppGlobal.Server_Api + "/api/General/UpdateListingViewType";
        postRequestWithAuthAndNoRetry(url, parameters, MemberRequestType_UpdateListingType);
    }

    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject jsonObject) {
        // The cast assumes every connection reaching this listener is an ETUrlConnection carrying
        // one of the request type codes.
        int connectionType = ((ETUrlConnection)connection).connectionType;
        String result = "";
        // message starts as the generic failure text. Once resultDict exists, it is replaced by
        // the server's message, or by an empty string if that key is missing, and that value is
        // what the error callbacks receive.
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
        try {
            if (jsonObject.has("resultDict")) {
                JSONObject resultDict = jsonObject.getJSONObject("resultDict");
                result = resultDict.optString("result", "");
                message = resultDict.optString("message", "");

                // A failed result, or an unhandled request type, falls through to the error callbacks below
                if(!result.equals("0")) {
                    // List replies count as success for any result other than "0", while every
                    // other type below needs exactly "1". A result of "2" therefore lists members
                    // but fails a detail request.
                    if(connectionType == MemberRequestType_GetMemberList || connectionType == MemberRequestType_GetNoBrowseRecordListing) {
                        if (!result.equals("0")) {
                            // getJSONArray throws if memberDatas is missing, and the catch below
                            // turns that into a DataReturnZero error callback.
                            JSONArray memberData = resultDict.getJSONArray("memberDatas");
                            String total = resultDict.optString("total", "0");
                            String firstShowTime = resultDict.optString("firstShowTime", "");
                            boolean isLastPage = resultDict.optBoolean("lastPage", false);
                            String listingViewType = resultDict.optString("listingViewType", "");
                            boolean isShowSearchButton = resultDict.optBoolean("showSearchButton", false);
                            String hiddenPhoto = resultDict.optString("hiddenPhoto", "");

                            ArrayList<Member> memberList = new ArrayList<Member>();
                            for (int tempLoop = 0; tempLoop < memberData.length(); tempLoop++) {

                                JSONObject tempData = memberData.getJSONObject(tempLoop);
                                Member tempMember = new Member(tempData);

                                // Entries whose parsed name is null are dropped, so memberList can
                                // be shorter than memberDatas while total still reports the
                                // server's count.
                                if (tempMember.mName != null) {
                                    memberList.add(tempMember);
                                }
                            }

                            if (mDelegate != null) {
                                mDelegate.didMemberRequest_GetMemberListFinished(this, memberList, firstShowTime, total, isLastPage, message, result, listingViewType, resultDict.optBoolean("isEmptyMemberList", false), isShowSearchButton, hiddenPhoto);
                            }
                            return;
                        }
                    } else if(connectionType == MemberRequestType_GetMemberDetail || connectionType == MemberRequestType_GetMemberEdit) {
                        if(result.equals("1")) {
                            // memberData may arrive either as an array, whose first element is
                            // used, or as a single object.
                            JSONArray memberData = resultDict.optJSONArray("memberData");
                            JSONObject memberObject;
                            if(memberData == null){
                                memberObject = resultDict.optJSONObject("memberData");
                            }
                            else{
                                memberObject= memberData.optJSONObject(0);
                            }
                            Member tempMember;
                            if (connectionType == MemberRequestType_GetMemberEdit) {
                                tempMember = new Member(memberObject, true);
                            } else {
                                tempMember = new Member(memberObject);
                            }

                            // Detail replies go to mDelegate if it is set, otherwise to
                            // mEditDelegate; mUpdateDelegate and mUnreadDelegate never receive
                            // them.
                            if(mDelegate != null) {
                                mDelegate.didMemberRequest_GetMemberDetailFinished(tempMember, connectionType);
                            }else if (mEditDelegate != null) {
                                mEditDelegate.didMemberRequest_GetMemberDetailFinished(tempMember, connectionType);
                            }
                            return;
                        }
                    } else if(connectionType == MemberRequestType_UpdateMemberDetail){
                        if(result.equals("1")) {
                            if (mUpdateDelegate != null) {
                                mUpdateDelegate.didMemberRequest_UpdateMemberDetailFinished(message);
                            }
                            return;
                        }
                    } else if(connectionType == MemberRequestType_BrowseRecordUnreadCount){
                        if(result.equals("1")) {
                            // mDelegate takes precedence over mUnreadDelegate, and a missing
                            // totalUnreadCount is reported as 0.
                            if (mDelegate != null) {
                                mDelegate.didMemberRequest_BrowseRecordUnreadCountFinished(resultDict.optInt("totalUnreadCount", 0));
                            }
                            else if (mUnreadDelegate != null) {
                                mUnreadDelegate.didMemberRequest_BrowseRecordUnreadCountFinished(resultDict.optInt("totalUnreadCount", 0));
                            }
                            return;
                        }
                    } else if(connectionType == MemberRequestType_BrowseRecordUpdateReadFlag){
                        if(result.equals("1")) {
                            if (mDelegate != null) {
                                mDelegate.didMemberRequest_BrowseRecordUpdateUnreadFinished(message);
                            }
                            return;
                        }
                    } else if(connectionType == MemberRequestType_ShowDailyPromote){
                        if(result.equals("1")) {
                            ArrayList<DialogData> dialogs = new ArrayList<DialogData>();
                            JSONArray jsonArray = resultDict.optJSONArray("popUpList");
                            // A missing popUpList yields an empty dialog list rather than an
                            // error. Entries for which DialogData.toDialogData returns null are
                            // skipped.
                            if (jsonArray != null) {
                                for (int tempLoop = 0; tempLoop < jsonArray.length(); tempLoop++) {
                                    DialogData dialog = DialogData.toDialogData(jsonArray.getJSONObject(tempLoop));
                                    if (dialog != null) {
                                        dialogs.add(dialog);
                                    }
                                }
                            }
                            if (mDelegate != null) {
                                mDelegate.didMemberRequest_ShowDailyPromoteFinished(dialogs);
                            }
                            return;
                        }
                    } else if (connectionType == MemberRequestType_UpdateListingType) {
                        if(result.equals("1")) {
                            if (mDelegate != null) {
                                mDelegate.didMemberRequest_UpdateListingTypeFinished(this);
                            }
                            return;
                        }
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Reached when resultDict is absent, when result is "0", when a stricter type's result is
        // not "1", or after a JSONException. All of these are reported as DataReturnZero with the
        // connection's response code.
        if (mDelegate != null) {
            mDelegate.didMemberRequest_Error(this, connectionType, message, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        } else if (mUpdateDelegate != null) {
            mUpdateDelegate.didMemberRequest_UpdateMemberDetail_Error(this, connectionType, message, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        } else if (mEditDelegate != null) {
            mEditDelegate.didMemberRequest_Error(this, connectionType, message, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        } else if (mUnreadDelegate != null) {
            mUnreadDelegate.didMemberRequest_Error(this, connectionType, message, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType connectionErrorType) {
        int connectionType = ((ETUrlConnection)connection).connectionType;

        // Transport failures always report the generic failure text and pass the given error type
        // through unchanged. They use the same delegate precedence as the finished path.
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
        if (mDelegate != null) {
            mDelegate.didMemberRequest_Error(this, connectionType, message, connectionErrorType, connection.connectionResponseCode);
        } else if (mUpdateDelegate != null) {
            mUpdateDelegate.didMemberRequest_UpdateMemberDetail_Error(this, connectionType, message, connectionErrorType, connection.connectionResponseCode);
        } else if (mEditDelegate != null) {
            mEditDelegate.didMemberRequest_Error(this, connectionType, message, connectionErrorType, connection.connectionResponseCode);
        } else if (mUnreadDelegate != null) {
            mUnreadDelegate.didMemberRequest_Error(this, connectionType, message, connectionErrorType, connection.connectionResponseCode);
        }
    }

    /**
     * Full listener for all request types, and the only one that receives list, read-flag,
     * daily-promote and listing-type results.
     */
    public interface Delegate {
        void didMemberRequest_GetMemberListFinished(MemberRequest request, ArrayList<Member> memberList, String firstShowTime, String totalMember, boolean isLastPage, String message, String result, String listingViewType, boolean isEmptyMemberList, boolean isShowSearchButton, String hiddenPhoto);
        void didMemberRequest_GetMemberDetailFinished(Member member, int connectionType);
        void didMemberRequest_BrowseRecordUnreadCountFinished(int totalUnreadCount);
        void didMemberRequest_BrowseRecordUpdateUnreadFinished(String message);
        void didMemberRequest_ShowDailyPromoteFinished(ArrayList<DialogData> dialogs);
        void didMemberRequest_UpdateListingTypeFinished(MemberRequest request);
        void didMemberRequest_Error(MemberRequest request, int connectionType, String errorMessage, ETConnection.ConnectionErrorType connectionErrorType, int connectionResponseCode);
    }

    /**
     * Narrow listener for detail loading only; it is used only when mDelegate is null.
     */
    public interface MemberEditDelegate {
        void didMemberRequest_GetMemberDetailFinished(Member member, int connectionType);
        void didMemberRequest_Error(MemberRequest request, int connectionType, String errorMessage, ETConnection.ConnectionErrorType connectionErrorType, int connectionResponseCode);
    }
    /**
     * Narrow listener for unread counts only; it is used only when mDelegate is null.
     */
    public interface BrowseRecordUnreadCountDelegate {
        void didMemberRequest_BrowseRecordUnreadCountFinished(int totalUnreadCount);
        void didMemberRequest_Error(MemberRequest request, int connectionType, String errorMessage, ETConnection.ConnectionErrorType connectionErrorType, int connectionResponseCode);
    }

    /**
     * Both methods have empty defaults, so an implementer can override only the one it needs.
     * Errors reach this delegate only when mDelegate is null.
     */
    public interface UpdateMemberDetailDelegate {
        default void didMemberRequest_UpdateMemberDetailFinished(String message) {}

        default void didMemberRequest_UpdateMemberDetail_Error(MemberRequest request, int connectionType, String errorMessage, ETConnection.ConnectionErrorType connectionErrorType, int connectionResponseCode) {}
    }
}
