/*
 * Sends four account and profile calls to the server and turns each JSON reply into one typed
 * callback on a Delegate. Each request method builds a key-value list and posts it with a type
 * code, and when the connection answers, didConnectionFinished or didConnectionFailed reads that
 * code back from the connection to choose a branch. The caller must set mDelegate before a reply
 * arrives, because replies that reach a null delegate are dropped. Connection failures, malformed
 * replies and unknown type codes all end in didGroupedApiRequestError.
 */
package com.lanmerel.app01.request;

import android.content.Context;
import android.text.TextUtils;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.InstallReferrerHelper;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.framework.notification.NotificationsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupedApiRequest extends ConnectionBase implements ETConnection.ETConnectionListener {
    private Context mContext;

    /**
     * Each finished callback gets the server's message, or "" when the reply has none; the boolean
     * flags are true only when the reply's result reads "1".
     */
    public interface Delegate {
        void didGroupedApiRequestError(GroupedApiRequest  request, int connectionType, String message, ETConnection.ConnectionErrorType errorType, int ResponseCode);

        void didGroupedApiRequestAfterLoginFinished(boolean isSuccess, String message, JSONObject loginResultDict);

        void didGroupedApiRequestReopenFinished(boolean isSuccess, String message, JSONObject getProfileResult);

        void didGroupedApiRequestCheckAutoLogin(String message,  TokenInfo tokenInfo);

        void didGroupedApiRequestGetMemberProfileFinished(String message,  Member member, Member memberEdit, Blog latestBlog, ArrayList<Photo> photos, Boolean canUse);
    }

    public Delegate mDelegate;
    /**
     * These codes travel with each post and are compared in both listener callbacks, so they must
     * stay distinct, because one listener handles all four kinds of reply.
     */
    final static public int GroupedApiRequestType_AfterLogin = 1;
    final static public int GroupedApiRequestType_Reopen = 2;
    final static public int GroupedApiRequestType_GetMemberProfile = 3;
    final static public int GroupedApiRequestType_CheckAutoLogin = 4;


    public GroupedApiRequest(Context context){
        mContext = context;
    }


    public void requestAfterLoginWithDeviceToken(String currentDeviceToken, int LoginType, boolean isAutoLogin) {
        ETKeyValuePairList kvp = new ETKeyValuePairList();
        // The two attribution strings are added only when non-empty, so a blank value is never
        // sent under its key.
        InstallReferrerHelper.addValue(mContext, kvp); //添加InstallReferrerHelper prefs中保住的 key value
        if(!TextUtils.isEmpty(AppGlobal.getKochavaAttribution(mContext))){
            kvp.add("kochavaReferrer", AppGlobal.getKochavaAttribution(mContext));
        }
        if(!TextUtils.isEmpty(AppGlobal.getFacebookDeferredDeepLink(mContext))){
            kvp.add("fbReferrer", AppGlobal.getFacebookDeferredDeepLink(mContext));
        }
        // The caller's login type goes out unchanged as action, while isAutoLogin and the
        // notification flag are sent as the strings "true" or "false".
        kvp.add("action", LoginType);
        kvp.add("isAutoLogin", String.valueOf(isAutoLogin));
        kvp.add("deviceToken", currentDeviceToken);
        kvp.add("enablePhoneNotification", String.valueOf(NotificationsUtils.isNotificationEnabled(mContext)));
        postRequestWithAuth(AppGlobal.Server_Api + "/api/Account/AfterLogin", kvp, GroupedApiRequestType_AfterLogin);
    }

    /**
     * Sends the same payload as the login call without isAutoLogin, posts it to the reopen
     * endpoint and reports through didGroupedApiRequestReopenFinished.
     */
    public void doReOpenWithDeviceToken(String currentDeviceToken, int OpenType) {
        ETKeyValuePairList kvp = new ETKeyValuePairList();
        InstallReferrerHelper.addValue(mContext, kvp);
        if(!TextUtils.isEmpty(AppGlobal.getKochavaAttribution(mContext))){
            kvp.add("kochavaReferrer", AppGlobal.getKochavaAttribution(mContext));
        }
        if(!TextUtils.isEmpty(AppGlobal.getFacebookDeferredDeepLink(mContext))){
            kvp.add("fbReferrer", AppGlobal.getFacebookDeferredDeepLink(mContext));
        }
        kvp.add("action", OpenType);
        kvp.add("deviceToken", currentDeviceToken);
        kvp.add("enablePhoneNotification", String.valueOf(NotificationsUtils.isNotificationEnabled(mContext)));
        postRequestWithAuth(AppGlobal.Server_Api + "/api/General/ReOpen", kvp, GroupedApiRequestType_Reopen);
    }


    /**
     * The caller's string is sent as randomKey, and the reply is parsed into profile objects only
     * when its result is "1".
     */
    public void doGetMemberProfile(String per) {
        ETKeyValuePairList kvp = new ETKeyValuePairList();
        kvp.add("randomKey",per);
        postRequestWithAuth(AppGlobal.Server_Api + "/api/Member/GetProfile", kvp, GroupedApiRequestType_GetMemberProfile);
    }


    public void doCheckAutoLogin(String currentDeviceToken,Context context) {
        ETKeyValuePairList kvp = new ETKeyValuePairList();
        // Referrer values are read through the context argument here, not through mContext.
        InstallReferrerHelper.addValue(context, kvp);
        kvp.add("deviceToken", currentDeviceToken);

        // With a selected token the call is posted through postRequestWithAuth. Without one it
        // goes through postRequest and carries memberPkey, which is added only when LoginUserPkey
        // is non-empty.
        if(TokenHelper.Selected_TokenInfo != null){
            postRequestWithAuth(AppGlobal.Server_Api + "/api/Account/CheckAutoLogin", kvp, GroupedApiRequestType_CheckAutoLogin);
        }else{
            if(AppGlobal.LoginUserPkey.length()>0)
                kvp.add("memberPkey", AppGlobal.LoginUserPkey);
            postRequest(AppGlobal.Server_Api + "/api/Account/CheckAutoLogin", kvp, GroupedApiRequestType_CheckAutoLogin);
        }
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        // The cast expects every connection reporting here to be an ETUrlConnection that carries
        // the type code of its request.
        int connectionType = ((ETUrlConnection)connection).connectionType;

        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        if (mDelegate != null)
            mDelegate.didGroupedApiRequestError(this, connectionType, message, errorType, connection.connectionResponseCode);
    }

    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject resultDict) {
        int connectionType = ((ETUrlConnection)connection).connectionType;
        // This text is kept only when parsing fails or the type is unknown; each handled branch
        // replaces it with the server's message.
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        try {
            // Every branch needs the nested resultDict, and when it is missing getJSONObject
            // throws, so the reply falls through to the final error callback.
            JSONObject dataDict = resultDict.getJSONObject("resultDict");
            if (connectionType == GroupedApiRequestType_AfterLogin){
                if (mDelegate != null){
                    message = dataDict.optString("message", "");
                    mDelegate.didGroupedApiRequestAfterLoginFinished(dataDict.optString("result", "").equalsIgnoreCase("1"), message, dataDict);
                }
                // This return sits outside the delegate check, so an AfterLogin reply with no
                // delegate stops here and triggers no error call.
                return;
            }else if (connectionType == GroupedApiRequestType_Reopen){
                if (mDelegate != null){
                    message = dataDict.optString("message", "");
                    mDelegate.didGroupedApiRequestReopenFinished(dataDict.optString("result", "").equalsIgnoreCase("1"), message, dataDict);
                    // This return sits inside the delegate check, so with no delegate control
                    // falls through to the final error call, where the same null check skips it.
                    return;
                }
            }

            if (connectionType == GroupedApiRequestType_GetMemberProfile  || connectionType == GroupedApiRequestType_CheckAutoLogin ) {
                if (mDelegate != null){
                    message = dataDict.optString("message", "");
                    if (connectionType == GroupedApiRequestType_GetMemberProfile && dataDict.optString("result", "").equalsIgnoreCase("1")){
                        JSONObject memberProfileViewDict = dataDict.optJSONObject("memberProfileView");
                        JSONObject memberProfileEditDict = dataDict.optJSONObject("memberProfileEdit");
                        JSONObject latestBlogDict = dataDict.optJSONObject("latestBlog");
                        JSONObject photoListingDict = dataDict.optJSONObject("photoListing");



                        // False when the view section is missing or has no canUseBlock entry.
                        final Boolean canUseBlock = memberProfileViewDict != null && memberProfileViewDict.optBoolean("canUseBlock",false);



                        Member member = null;
                        Member memberEdit = null;
                        Blog latestBlog = null;
                        JSONArray photoListingJsonArray = null;
                        JSONObject item;

                        // Each absent section leaves its object null, so the delegate must accept
                        // a null member, memberEdit or latestBlog.
                        if (memberProfileViewDict != null)
                            member = new Member(memberProfileViewDict.optJSONObject("memberData"));

                        if (memberProfileEditDict != null)
                            memberEdit = new Member(memberProfileEditDict.optJSONObject("memberData"), true);

                        if (latestBlogDict != null)
                            latestBlog = new Blog(latestBlogDict.optJSONObject("blogData"));

                        // getJSONArray throws if photoDatas exists but is not an array, which
                        // sends the reply to the error path.
                        if (photoListingDict != null && photoListingDict.has("photoDatas"))
                            photoListingJsonArray = photoListingDict.getJSONArray("photoDatas");


                        // The list is never null and stays empty without photos. For example,
                        // three entries whose URLs are "a", "  " and missing give a list of one.
                        ArrayList<Photo> linkedList = new ArrayList<Photo>();
                        if (photoListingJsonArray != null) {
                            for (int i = 0; i < photoListingJsonArray.length(); i++) {
                                item = photoListingJsonArray.getJSONObject(i);
                                Photo photo = new Photo(item);
                                if (photo.mPhotoURL != null && !photo.mPhotoURL.trim().isEmpty())
                                    linkedList.add(photo);
                            }
                        }
                        mDelegate.didGroupedApiRequestGetMemberProfileFinished(message, member, memberEdit, latestBlog, linkedList, canUseBlock);
                        return;
                    }

                    // a profile request whose result is not "1" is reported through the error callback
                    if (connectionType == GroupedApiRequestType_GetMemberProfile) {
                        mDelegate.didGroupedApiRequestError(this, connectionType, message, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
                        return;
                    }
                    // Only CheckAutoLogin replies reach this point. tokenInfo stays null unless
                    // checkHasLogin.hasLogin is true and both tokens are non-empty, and the
                    // delegate receives null in every other case.
                    TokenInfo tokenInfo = null;

                    if(dataDict.has("checkHasLogin")){
                        JSONObject tokenDict = dataDict.optJSONObject("checkHasLogin");
                        // A checkHasLogin value that is not an object is treated as not logged in.
                        if (tokenDict != null && tokenDict.has("hasLogin")) {
                            boolean hasLogin = tokenDict.optBoolean("hasLogin");
                            if (hasLogin) {
                                tokenInfo = new TokenInfo();
                                tokenInfo.mAccessToken = tokenDict.optString("access_token", "");
                                tokenInfo.mTokenType = tokenDict.optString("token_type", "");
                                tokenInfo.mAccessToken_expires = tokenDict.optString("expires_in", "");
                                tokenInfo.mRefreshToken = tokenDict.optString("refresh_token", "");

                                // A token pair missing either part is discarded; for example, a
                                // filled access_token with an empty refresh_token still yields
                                // null.
                                if (tokenInfo.mAccessToken == null || tokenInfo.mAccessToken.length() == 0 || tokenInfo.mRefreshToken == null || tokenInfo.mRefreshToken.length() == 0)
                                    tokenInfo = null;
                            }
                        }
                    }
                    mDelegate.didGroupedApiRequestCheckAutoLogin(message,  tokenInfo);
                    return;
                }
            }
        } catch (JSONException e) {
            // JSON errors are only logged here, and control then continues to the error callback
            // below.
            e.printStackTrace();
        }
        // Reached on JSON errors, unknown type codes or a null delegate; only the first two
        // produce a callback.
        if (mDelegate != null)
            mDelegate.didGroupedApiRequestError(this, connectionType, message, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
    }
}
