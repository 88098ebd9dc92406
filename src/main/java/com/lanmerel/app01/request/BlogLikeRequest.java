/*
 * Sends like-related posts for a blog or a blog reply and reports the outcome to a Delegate.
 * getMemberList asks who liked an item and addBlogLike records a like. Both go through
 * postRequestWithAuth, tagged with a BlogLikeRequestType constant. When the reply arrives, the
 * connection's connectionType decides how resultDict is parsed. Anything other than a result of
 * "1" goes to didBlogLikeRequest_Error along with the server's redirect action and pop-up type.
 * Every delegate call is skipped when mDelegate is null.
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

public class BlogLikeRequest extends ConnectionBase implements ETConnection.ETConnectionListener
{

    public interface Delegate
    {
        void didBlogLikeRequest_AddFinished(final String message);

        void didBlogLikeRequest_GetMemberListFinished(final ArrayList<Member> memberList);

        void didBlogLikeRequest_Error(BlogLikeRequest localBlogLikeCont, ETUrlConnection localUrlConnection, int requestType, String message
                                      , final int redirectActionType
                                      , final int showPopUpType
                                      , ETConnection.ConnectionErrorType connectionErrorType, int connectionResponseCode);

    }

    private Context mContext;
    public Delegate mDelegate;


    /**
     * Tags compared with the connection's connectionType in the callbacks.
     */
    public static final int BlogLikeRequestType_GetMemberList = 1;
    public static final int BlogLikeRequestType_Add = 2;


    /**
     * Says whether pKey names a blog or a blog reply. Any value other than BlogLikeType_Blog is
     * treated as a reply.
     */
    public static final int BlogLikeType_Blog = 1;
    public static final int BlogLikeType_BlogReply = 2;


    public BlogLikeRequest(Context _context)
    {
        mContext = _context;
    }


    public void getMemberList(int blogOrReply, String pKey)
    {

        ETKeyValuePairList postList = new ETKeyValuePairList();


        // The listing endpoint takes the kind as a type string. addBlogLike instead uses a
        // different field name for each kind.
        if (blogOrReply == BlogLikeType_Blog)
            postList.add("type", "blog");
        else
            postList.add("type", "blogreply");


        postList.add("pkey", pKey);


        String urlPath = AppGlobal.Server_Api + "/api/BlogLike/MemberListing";
        postRequestWithAuth(urlPath, postList, BlogLikeRequestType_GetMemberList);
    }

    public void addBlogLike(int blogOrReply, String pKey)
    {

        ETKeyValuePairList postList = new ETKeyValuePairList();


        if (blogOrReply == BlogLikeType_Blog)
            postList.add("blogPkey", pKey);
        else
            postList.add("blogReplyPkey", pKey);


        String urlPath = AppGlobal.Server_Api + "/api/BlogLike/Add";
        postRequestWithAuth(urlPath, postList, BlogLikeRequestType_Add);
    }


    @Override
    public void didConnectionFinished(final ETConnection connection, final JSONObject returnJSON)
    {
        ETUrlConnection localUrlConnection = (ETUrlConnection) connection;

        int requestType = ((ETUrlConnection) connection).connectionType;

        String loadingMessage = mContext.getResources().getString(R.string.Connection_Fail_Message);



        // These stay 0 unless a resultDict supplies them, and they are passed on with any error.
        int redirectActionType = 0;
        int showPopUpType = 0;


        try
        {

            if (returnJSON.has("resultDict")) // 只因為不覺得有 result 0 & 1 會出現在第一層, 應該都放在 "resultDict" 裡面.
            {
                JSONObject returnObj = returnJSON.getJSONObject("resultDict");
                String resultStr = returnObj.optString("result", "");
                loadingMessage = returnObj.optString("message", resultStr.equals("1") ? "" : loadingMessage);
                // Read before the result check, so a failed reply still carries the server's
                // values to the error callback. For example, result "0" with redirectActionType 2
                // reports 2.
                redirectActionType = returnObj.optInt("redirectActionType", 0);
                showPopUpType = returnObj.optInt("showPopUpType", 0);


                if (resultStr.equals("1"))
                {

                    switch (requestType)
                    {

                        case BlogLikeRequestType_GetMemberList:
                            // getJSONArray throws when memberDatas is missing or not an array,
                            // which sends the reply to the error report with no list callback. An
                            // empty array gives an empty list.
                            JSONArray memberDataArray = returnObj.getJSONArray("memberDatas");
                            JSONObject memberDataJSON;

                            ArrayList<Member> memberList = new ArrayList<Member>();

                            for (int i = 0; i < memberDataArray.length(); i++)
                            {
                                memberDataJSON = memberDataArray.getJSONObject(i);
                                memberList.add(new Member(memberDataJSON));
                            }

                            if (mDelegate != null)
                                mDelegate.didBlogLikeRequest_GetMemberListFinished(memberList);
                            break;

                        case BlogLikeRequestType_Add:
                            if (mDelegate != null)
                                mDelegate.didBlogLikeRequest_AddFinished(loadingMessage);
                            break;
                    }

                    // Every result "1" reply ends here, including one whose request type has no
                    // case.
                    return;
                }

            }


        }
        catch (JSONException e)
        {
            // Parse errors continue to the error report with the values read so far.
            e.printStackTrace();
        }

        // Server-side failures are reported as DataReturnZero with the connection's response code.
        if (mDelegate != null)
            mDelegate.didBlogLikeRequest_Error(this, localUrlConnection, requestType, loadingMessage
                    , redirectActionType
                    , showPopUpType
                    , ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);

    }

    /**
     * Transport failures carry no server data, so the redirect action and pop-up type are passed
     * as 0.
     */
    @Override
    public void didConnectionFailed(final ETConnection connection, final ETConnection.ConnectionErrorType errorType)
    {
        ETUrlConnection localUrlConnection = (ETUrlConnection) connection;
        int requestType = localUrlConnection.connectionType;

        String loadingMessage = mContext.getResources().getString(R.string.Connection_Fail_Message);

        if (mDelegate != null)
            mDelegate.didBlogLikeRequest_Error(this, localUrlConnection, requestType, loadingMessage
                    , 0
                    , 0
                    , errorType, connection.connectionResponseCode);
    }
}
