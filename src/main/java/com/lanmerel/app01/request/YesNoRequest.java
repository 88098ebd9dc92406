package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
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

/**
 * The yes/no (like or skip) calls: the card listing, single and batched clicks, the right checks
 * for yes/no, search and the matched list, the unread counts and matched members, the both-like
 * read flag and the saved listing type. Replies go to mDelegate; the unread count and read-flag
 * replies go to mUnreadDelegate when no mDelegate is set. A right check the server refuses comes
 * back through didYesNoRequest_Error with its request type, message, redirectActionType,
 * showPopUpType and DialogData.
 */
public class YesNoRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    // 2, 5, 6, 10 and 11 are the values the callers test in their error callbacks.
    public static final int YesNoRequestType_GetList = 1;
    public static final int YesNoRequestType_ClickYesNo = 2;
    public static final int YesNoRequestType_UnreadCount = 3;
    public static final int YesNoRequestType_GetUnreadMatchedUserList = 4;
    public static final int YesNoRequestType_CheckYesNoRight = 5;
    public static final int YesNoRequestType_ClickYesNoList = 6;
    public static final int YesNoRequestType_UpdateBothLikeReadFlag = 7;
    public static final int YesNoRequestType_SaveListingType = 8;
    public static final int YesNoRequestType_CheckYesNoSearchRight = 10;
    public static final int YesNoRequestType_CheckMatchRight = 11;

    public interface Delegate {
        public void didYesNoRequest_GetListFinished(YesNoRequest request, ArrayList<Member> members, String message, boolean showSearchButton);
        public void didYesNoRequest_ClickYesNoFinished(boolean matchSuccess, int showPopUpType, int totalUnreadCount, ArrayList<Member> members, boolean canSentMsg, boolean isContentHidden);
        public void didYesNoRequest_ClickYesNoListFinished(boolean matchSuccess, int showPopUpType, int totalUnreadCount, ArrayList<Member> members, boolean canSentMsg, boolean isContentHidden);
        public void didYesNoRequest_GetUnreadMatchedUserListFinished(int totalUnreadCount, ArrayList<Member> members, boolean canSentMsg, boolean isContentHidden);
        public void didYesNoRequest_CheckYesNoRight(int numAlreadyClickToday, int maxDailyLimitClickForNonVIP, String becomeVIPToUseUnlimitedYesNo, int showPopUpType, DialogData dialogData);
        public void didYesNoRequest_CheckYesNoSearchRight(boolean isHasRight);
        /**
         * A default because only the screens that open the matched list ask for this right.
         */
        public default void didYesNoRequest_CheckMatchRight(String message) {
        }
        public void didYesNoRequest_UnreadCountFinished(int totalMatchedCount, int unreadLikeMeCount, int unreadMatchedCount, int totalUnreadCount);
        public void didYesNoRequest_Error(YesNoRequest request, int requestType, String message, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType errorType, int responseCode, DialogData dialogData);
    }

    public interface UnreadCountDelegate {
        public void didYesNoRequest_UnreadCountFinished(int totalMatchedCount, int unreadLikeMeCount, int unreadMatchedCount, int totalUnreadCount);
        public void didYesNoRequest_UpdateReadFlagFinished(String message);
        public void didYesNoRequest_Error(YesNoRequest request, int requestType, String message, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType errorType, int responseCode, DialogData dialogData);
    }

    private Context mContext;
    public Delegate mDelegate;
    public UnreadCountDelegate mUnreadDelegate;

    public YesNoRequest(Context context) {
        mContext = context;
    }

    /**
     * Cards to like or skip, filtered by the saved search criteria (the same fields as the member
     * listing).
     */
    public void GetListWithSearch() {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.addAll(AppGlobal.getSharedSearchCriteria(mContext));

        String apiName = "/api/YesNo/Listing";
        this.postRequestWithAuthAndNoRetry(AppGlobal.Server_Api + apiName, pairList, YesNoRequestType_GetList);
    }

    public void ClickYesNo(Boolean isYes, String memberPkey, Boolean comeFromYesNo) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("memberPkey", memberPkey);
        pairList.add("isYes", String.valueOf(isYes));
        pairList.add("fromYesNo", String.valueOf(comeFromYesNo));

        String apiName = "/api/YesNo/Add";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, YesNoRequestType_ClickYesNo);
    }

    /**
     * Parallel comma lists: yesNos "true,false" goes with memberPkeys "a,b".
     */
    public void ClickYesNoList(String yesNos, String memberPkeys) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("memberPkeys", memberPkeys);
        pairList.add("yesNos", yesNos);

        String apiName = "/api/YesNo/AddList";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, YesNoRequestType_ClickYesNoList);
    }

    public void requestCheckYesNoRight() {
        String apiName = "/api/YesNo/CheckYesNoRight";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, new ETKeyValuePairList(), YesNoRequestType_CheckYesNoRight);
    }

    public void requestCheckYesNoSearchRight() {
        String apiName = "/api/YesNo/CheckSearchRight";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, new ETKeyValuePairList(), YesNoRequestType_CheckYesNoSearchRight);
    }

    public void requestCheckMatchRight() {
        String apiName = "/api/YesNo/CheckMatchRight";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, new ETKeyValuePairList(), YesNoRequestType_CheckMatchRight);
    }

    public void getUnreadCount() {
        String apiName = "/api/YesNo/GetUnreadCount";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, new ETKeyValuePairList(), YesNoRequestType_UnreadCount);
    }

    public void getUnreadMatchedUserList() {
        String apiName = "/api/YesNo/GetUnreadMatchedUserList";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, new ETKeyValuePairList(), YesNoRequestType_GetUnreadMatchedUserList);
    }

    /**
     * pkeyArrayString is the single-quoted list of matched members just seen, for example
     * [{'pkey':'a'},{'pkey':'b'}].
     */
    public void updateBothLikeReadFlag(String pkeyArrayString) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("pkey", pkeyArrayString);

        String apiName = "/api/YesNo/UpdateBothLikeReadFlag";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, YesNoRequestType_UpdateBothLikeReadFlag);
    }

    public void requestSaveListingType(int listingType) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("listingType", listingType);

        String apiName = "/api/YesNo/UpdateListingType";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, YesNoRequestType_SaveListingType);
    }

    /**
     * Members without a name or age are dropped, as in the other listings.
     */
    private ArrayList<Member> parseMembers(JSONArray memberDatas) throws JSONException {
        ArrayList<Member> members = new ArrayList<>();
        if (memberDatas != null) {
            for (int i = 0; i < memberDatas.length(); i++) {
                Member member = new Member(memberDatas.getJSONObject(i));
                if (member.mName != null && member.mAge != null) {
                    members.add(member);
                }
            }
        }
        return members;
    }

    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject jsonData) {
        int connectionType = ((ETUrlConnection) connection).connectionType;

        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
        int redirectActionType = 0;
        int showPopUpType = 0;
        DialogData dialogData = null;

        try {
            if (jsonData.has("resultDict")) {
                JSONObject resultData = jsonData.getJSONObject("resultDict");

                String result = resultData.optString("result", "");
                message = resultData.optString("message", result.equals("1") ? "" : message);
                redirectActionType = resultData.optInt("redirectActionType", 0);
                showPopUpType = resultData.optInt("showPopUpType", 0);
                dialogData = DialogData.toDialogData(resultData);

                if (result.equals("1")) {
                    switch (connectionType) {
                        case YesNoRequestType_GetList: {
                            ArrayList<Member> members = parseMembers(resultData.getJSONArray("memberDatas"));
                            boolean showSearchButton = resultData.optBoolean("showSearchButton", false);

                            if (mDelegate != null)
                                mDelegate.didYesNoRequest_GetListFinished(this, members, message, showSearchButton);
                            break;
                        }
                        case YesNoRequestType_ClickYesNo:
                        case YesNoRequestType_ClickYesNoList: {
                            boolean matchSuccess = resultData.optBoolean("matchSuccess", false);
                            int totalUnreadCount = resultData.optInt("totalUnreadCount", 0);
                            ArrayList<Member> members = parseMembers(resultData.optJSONArray("memberDatas"));
                            boolean canSentMsg = resultData.optBoolean("canSentMsg", false);
                            boolean isContentHidden = resultData.optBoolean("isContentHidden", false);

                            if (mDelegate != null) {
                                if (connectionType == YesNoRequestType_ClickYesNo)
                                    mDelegate.didYesNoRequest_ClickYesNoFinished(matchSuccess, showPopUpType, totalUnreadCount, members, canSentMsg, isContentHidden);
                                else
                                    mDelegate.didYesNoRequest_ClickYesNoListFinished(matchSuccess, showPopUpType, totalUnreadCount, members, canSentMsg, isContentHidden);
                            }
                            break;
                        }
                        case YesNoRequestType_GetUnreadMatchedUserList: {
                            int totalUnreadCount = resultData.optInt("totalUnreadCount", 0);
                            ArrayList<Member> members = parseMembers(resultData.optJSONArray("memberDatas"));
                            boolean canSentMsg = resultData.optBoolean("canSentMsg", false);
                            boolean isContentHidden = resultData.optBoolean("isContentHidden", false);

                            if (mDelegate != null)
                                mDelegate.didYesNoRequest_GetUnreadMatchedUserListFinished(totalUnreadCount, members, canSentMsg, isContentHidden);
                            break;
                        }
                        case YesNoRequestType_CheckYesNoRight: {
                            // A missing limit reads as 0, which allows no yes at all; -1 is
                            // unlimited and has to be sent by the server.
                            int numAlreadyClickToday = resultData.optInt("numAlreadyClickToday", 0);
                            int maxDailyLimitClickForNonVIP = resultData.optInt("maxDailyLimitClickForNonVIP", 0);
                            String becomeVIPToUseUnlimitedYesNo = resultData.optString("becomeVIPToUseUnlimitedYesNo", "");

                            if (mDelegate != null)
                                mDelegate.didYesNoRequest_CheckYesNoRight(numAlreadyClickToday, maxDailyLimitClickForNonVIP, becomeVIPToUseUnlimitedYesNo, showPopUpType, dialogData);
                            break;
                        }
                        case YesNoRequestType_CheckYesNoSearchRight: {
                            if (mDelegate != null)
                                mDelegate.didYesNoRequest_CheckYesNoSearchRight(true);
                            break;
                        }
                        case YesNoRequestType_CheckMatchRight: {
                            if (mDelegate != null)
                                mDelegate.didYesNoRequest_CheckMatchRight(message);
                            break;
                        }
                        case YesNoRequestType_UnreadCount: {
                            int totalMatchedCount = resultData.optInt("totalMatchedCount", 0);
                            int unreadLikeMeCount = resultData.optInt("unreadLikeMeCount", 0);
                            int unreadMatchedCount = resultData.optInt("unreadMatchedCount", 0);
                            int totalUnreadCount = resultData.optInt("totalUnreadCount", 0);

                            if (mDelegate != null)
                                mDelegate.didYesNoRequest_UnreadCountFinished(totalMatchedCount, unreadLikeMeCount, unreadMatchedCount, totalUnreadCount);
                            else if (mUnreadDelegate != null)
                                mUnreadDelegate.didYesNoRequest_UnreadCountFinished(totalMatchedCount, unreadLikeMeCount, unreadMatchedCount, totalUnreadCount);
                            break;
                        }
                        case YesNoRequestType_UpdateBothLikeReadFlag: {
                            if (mUnreadDelegate != null)
                                mUnreadDelegate.didYesNoRequest_UpdateReadFlagFinished(message);
                            break;
                        }
                        default:
                            // The saved listing type has no success callback.
                            break;
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mDelegate != null)
            mDelegate.didYesNoRequest_Error(this, connectionType, message, redirectActionType, showPopUpType, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode, dialogData);
        else if (mUnreadDelegate != null)
            mUnreadDelegate.didYesNoRequest_Error(this, connectionType, message, redirectActionType, showPopUpType, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode, dialogData);
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        int connectionType = ((ETUrlConnection) connection).connectionType;
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        if (mDelegate != null)
            mDelegate.didYesNoRequest_Error(this, connectionType, message, 0, 0, errorType, connection.connectionResponseCode, null);
        else if (mUnreadDelegate != null)
            mUnreadDelegate.didYesNoRequest_Error(this, connectionType, message, 0, 0, errorType, connection.connectionResponseCode, null);
    }
}
