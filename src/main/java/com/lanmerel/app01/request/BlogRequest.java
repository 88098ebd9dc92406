/*
 * Wraps the app's blog API: each public request method packs its form fields into an
 * ETKeyValuePairList and posts them to AppGlobal.Server_Api plus an endpoint path, tagged with one
 * of the BlogRequestType constants. The connection later reports back through
 * didConnectionFinished or didConnectionFailed, which branch on the connection's connectionType to
 * pick the matching Delegate callback. Successful responses are read from a "resultDict" object
 * whose "result" string must be "1". Other outcomes, such as a missing resultDict, a non-"1"
 * result or a parse error, go to didBlogRequest_Error. The only state shared across calls is
 * mContext and mDelegate.
 */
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

public class BlogRequest extends ConnectionBase implements ETConnection.ETConnectionListener
{
    /**
     * Request type tags from 1 to 13, each used by exactly one request method. The response
     * handlers compare the connection's connectionType against these values, so each value must
     * stay distinct.
     */
    public static final int BlogRequestType_GetList = 1;
    public static final int BlogRequestType_GetLatest = 2;
    public static final int BlogRequestType_Add = 3;
    public static final int BlogRequestType_Remove = 4;
    public static final int BlogRequestType_CheckRight = 5;
    public static final int BlogRequestType_AddPhoto = 6;
    public static final int BlogRequestType_LikeBlog = 7;
    public static final int BlogRequestType_AddBlogReply = 8;
    public static final int BlogRequestType_GetBlogReplyList = 9;
    public static final int BlogRequestType_GetBlogReplyInnerList = 10;
    public static final int BlogRequestType_GetSingleBlog = 11;
    public static final int BlogRequestType_CheckBlogReplyRight = 12;
    public static final int BlogRequestType_AddBlogInnerReply = 13;

    public static final String NoticeTpye_blogLike = "blogLike";
    public static final String NoticeType_blogReply = "blogReply";
    public static final String NoticeType_blogInnerReply = "blogInnerReply";

    /**
     * Values for the hasRight argument of didBlogRequest_checkBlogReplyRight: a successful check
     * passes 1 or 0. On a failed connection, didConnectionFailed passes NoRight together with -1
     * in the needUpgrade slot.
     */
    public static final int BlogReplyStatus_HasRight = 1;
    public static final int BlogReplyStatus_NoRight = 0;
    public static final int BlogReplyStatus_NoRightStatus_IsRequesting = -1;

    /**
     * Used only in didConnectionFailed to load the localized failure message, so it must be
     * non-null when a connection fails.
     */
    private Context mContext;
    /**
     * Receives every result. Each callback site checks it for null, so while it is unset,
     * responses are parsed and then dropped.
     */
    public BlogRequest.Delegate mDelegate;

    public BlogRequest(Context context)
    {
        mContext = context;
    }

    /**
     * Callbacks for request outcomes. Success and server-side rejection use separate methods, and
     * both response handlers use didBlogRequest_Error for every other outcome.
     */
    public interface Delegate
    {
        public void didBlogRequest_GetListFinished(BlogRequest request, final ArrayList<Blog> blogList, String firstShowTime, boolean lastPage, String keyList);
        public void didBlogRequest_GetLatestBlogFinished(final Blog latestBlog);
        public void didBlogRequest_AddBlogFinished(String message);
        public void didBlogRequest_AddPhotoFinished(String photoUrl);
        public void didBlogRequest_LikeBlogFinished(String message);
        public void didBlogRequest_AddBlogReply(String message);
        public void didBlogRequest_GetBlogReplyList(BlogRequest request, String message, int userTotalBlogs, ArrayList<BlogReply> replyList, String firstShowTime, boolean lastPage, boolean canReply);
        public void didBlogRequest_getBlogReplyInnerList(BlogRequest request, String message, int userTotalBlogs, ArrayList<BlogReply> outerList, ArrayList<BlogReply> innerList, String firstShowTime, boolean lastPage, boolean canReply);
        public void didBlogRequest_getSingleBlog(String message, Blog foundBlog);
        public void didBlogRequest_checkBlogReplyRight(BlogRequest request, int hasRight, int needUpgrade, String message, int maxFree, ArrayList<PhoneCountryCode> communicationCountryList, String platform, final String smsContent, final DialogData dialogData);
        public void didBlogRequest_AddBlogInnerReply(String message);
        /**
         * The default body lets implementors skip this callback. It is called only when a
         * CheckRight request returns result "1"; a rejected check goes to didBlogRequest_Error
         * instead.
         */
        public default void didBlogRequest_CheckRight(boolean success, String message)
        {
        }
        public void didBlogRequest_Error(BlogRequest request, int mConnectionType, String message, int needUpgrade, int maxFree, ETConnection.ConnectionErrorType errorType, int responseCode, ArrayList<PhoneCountryCode> communicationCountryList, String platform, final String smsContent, final String smsProvider, final String blogreplyKey, final DialogData dialogData, boolean showHavepromocodeButton);
        public void didBlogRequest_RemoveBlogFinished(String message, String blogPkey);

    }

    /**
     * The image object is sent under the "type" field, and orientation becomes a query parameter.
     * For example, 90 yields "/api/Blog/UploadPhoto?rotateDegree=90". On success, the server's
     * message string is delivered to didBlogRequest_AddPhotoFinished as the photo URL.
     */
    public void addPhoto(Object bmp, int orientation)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("type", bmp);

        String apiName = "/api/Blog/UploadPhoto?rotateDegree=" + orientation;

        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_AddPhoto);
    }

    public void likeBlog(final String blogPkey)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("blogPkey", blogPkey);

        String apiName = "/api/BlogLike/Add";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_LikeBlog);
    }

    /**
     * Asks for the list with every field empty: this calls getList("") and then getList("", "",
     * "", ""), so keyList is left out of the request.
     */
    public void getList()
    {
        this.getList("");
    }

    public void getList(String randomKey)
    {
        this.getList("", "", randomKey, "");
    }

    /**
     * firstShowTime, page and randomKey are always sent, even when empty. keyList is added only
     * when it is non-null and non-empty. This is the only request here posted through
     * postRequestWithAuthAndNoRetry.
     */
    public void getList(String firstShowTime, String page, String randomKey, String keyList)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("firstShowTime", firstShowTime);
        pairList.add("page", page);
        pairList.add("randomKey", randomKey);

        if (keyList != null && keyList.length() > 0)
        {
            pairList.add("keyList", keyList);
        }

        String apiName = "/api/Blog/Listing";

        this.postRequestWithAuthAndNoRetry(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_GetList);
    }

    /**
     * The user key is sent under the field name "randomKey", the same field getList and
     * getSingleBlog use.
     */
    public void getLatestBlog(String userKey)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("randomKey", userKey);

        String apiName = "/api/Blog/getLatestBlog";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_GetLatest);
    }

    public void addBlog(String blogContent)
    {
        this.addBlog(blogContent, "");
    }

    /**
     * photoUrl must not be null, because its length is read directly. An empty string leaves out
     * the image1 field, which is how the one-argument overload posts a text-only blog.
     */
    public void addBlog(String blogContent, String photoUrl)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("BlogContent", blogContent);

        if (photoUrl.length() > 0)
        {
            pairList.add("image1", photoUrl);
        }

        String apiName = "/api/Blog/Add";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_Add);
    }

    /**
     * The blogPkey sent here is read back from the connection in didConnectionFinished, so
     * didBlogRequest_RemoveBlogFinished can report which blog was removed.
     */
    public void removeBlog(final String blogPkey)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("blogPkey", blogPkey);

        String apiName = "/api/Blog/Remove";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_Remove);
    }

    /**
     * Sends an empty field list; the result arrives through didBlogRequest_CheckRight on success
     * or didBlogRequest_Error otherwise.
     */
    public void checkRight()
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        String apiName = "/api/Blog/CheckBlogCreateRight";

        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_CheckRight);
    }

    public void addBlogReply(String blogPkey, String ReplyContent)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("blogPkey", blogPkey);
        pairList.add("ReplyContent", ReplyContent);

        String apiName = "/api/BlogReply/Add";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_AddBlogReply);
    }

    /**
     * firstShowTime and pageNo are passed through as strings. The response supplies the
     * firstShowTime and lastPage values that the delegate receives.
     */
    public void getBlogReplyList(String firstShowTime, String pageNo, String blogPkey)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("blogPkey", blogPkey);
        pairList.add("firstShowTime", firstShowTime);
        pairList.add("page", pageNo);

        String apiName = "/api/BlogReply/Listing";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_GetBlogReplyList);
    }

    public void getBlogReplyInnerList(String firstShowTime, String pageNo, String blogReplyPkey)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("blogReplyPkey", blogReplyPkey);
        pairList.add("firstShowTime", firstShowTime);
        pairList.add("page", pageNo);

        String apiName = "/api/BlogReply/InnerListing";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_GetBlogReplyInnerList);
    }

    public void getSingleBlog(String blogPkey, String userKey)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("blogPkey", blogPkey);
        pairList.add("randomKey", userKey);

        String apiName = "/api/Blog/Get";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_GetSingleBlog);
    }

    /**
     * The same endpoint accepts either key. isBlogPkey picks the field name, "blogPkey" or
     * "blogReplyPkey", and the value is the same pkey either way.
     */
    public void checkBlogReplyRight(String pkey, boolean isBlogPkey)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        if (isBlogPkey)
        {
            pairList.add("blogPkey", pkey);
        }
        else
        {
            pairList.add("blogReplyPkey", pkey);
        }

        String apiName = "/api/BlogReply/CheckBlogReplyRight";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_CheckBlogReplyRight);
    }

    public void addBlogInnerReply(String blogReplyPkey, String replyContent)
    {
        ETKeyValuePairList pairList = new ETKeyValuePairList();

        pairList.add("blogReplyPkey", blogReplyPkey);
        pairList.add("ReplyContent", replyContent);

        String apiName = "/api/BlogReply/InnerAdd";
        this.postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, BlogRequestType_AddBlogInnerReply);
    }

    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject jsonData)
    {
        // The connection must be an ETUrlConnection; any other implementation would throw
        // ClassCastException here.
        int connectionType = ((ETUrlConnection) connection).connectionType;

        String message = "";
        int needUpgrade = 0;
        int maxFree = 0;
        // Always a non-null list, empty when the response has no countryCodeList, so the callbacks
        // that receive it never get null from this method.
        final ArrayList<PhoneCountryCode> phoneCountryCodes = new ArrayList<>();
        String platform = "";
        String smsContent = "";
        String mSmsProvider = "";
        String blogKey;
        DialogData dialogData;
        boolean isShowHav;
        // "-1" stays as the key reported to the error callback when there is no resultDict or the
        // connection carries no blogPkey pair. didConnectionFailed uses "" for the same case.
        blogKey = "-1";
        dialogData = null;
        isShowHav=false;
        try
        {
            if (jsonData.has("resultDict"))
            {
                JSONObject resultData = jsonData.getJSONObject("resultDict");

                String result = resultData.optString("result", "");
                message = resultData.optString("message", "");
                needUpgrade = resultData.optInt("redirectActionType", 0);
                maxFree = resultData.optInt("showPopUpType", 0);
                // Parsed before any branching so that both the success callbacks and the final
                // error call can pass it on.
                dialogData = DialogData.toDialogData(resultData);

                JSONArray jsonArray = resultData.optJSONArray("countryCodeList");

                if (jsonArray != null)
                {
                    // getJSONObject throws if an element is not an object, which aborts parsing
                    // into the catch block with the list only partly filled.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PhoneCountryCode countryCode = new PhoneCountryCode(jsonObject);

                        phoneCountryCodes.add(countryCode);
                    }
                }
  isShowHav=resultData.optBoolean("showHaveCodeBtn",false);
                platform = resultData.optString("userCountry", "");
                smsContent = resultData.optString("content", "");
                mSmsProvider = resultData.optString("smsProvider", "");
                // Only requests that sent a blogPkey field, such as likeBlog, removeBlog or
                // getSingleBlog, produce a real key here.
                if (((ETUrlConnection) connection).keyPairValues.contains("blogPkey"))
                {
                    blogKey = ((ETUrlConnection) connection).keyPairValues.get("blogPkey").value.toString();
                }

                // This type is handled before the result check and always returns, so a rejected
                // reply-right check is reported through its own callback rather than the error
                // callback.
                if (connectionType == BlogRequestType_CheckBlogReplyRight)
                {
                    // Only the exact string "1" counts as having the right. "0", "" or a missing
                    // result all map to hasRight 0.
                    boolean hasReplyRight = ((result).equals("1"));
                    // defaultPlanNum, not showPopUpType, fills the maxFree argument of this
                    // callback.
                    int defaultPlanNum = resultData.optInt("defaultPlanNum", 0);

                    if (mDelegate != null)
                    {
                        mDelegate.didBlogRequest_checkBlogReplyRight(this, hasReplyRight? 1 : 0, needUpgrade, message, defaultPlanNum, phoneCountryCodes, platform, smsContent, dialogData);
                    }

                    return;
                }

                // Any other result falls out of the if and through to the error callback at the
                // end, with ConnectionErrorType.DataReturnZero.
                if (result.equals("1"))
                {
                    if (connectionType == BlogRequestType_GetList)
                    {
                        // getJSONArray throws when blogDatas is missing or is not an array. That
                        // ends in the catch block and then the error callback, not in an empty
                        // list.
                        JSONArray blogDatas = resultData.getJSONArray("blogDatas");

                        String firstShowTime = resultData.optString("firstShowTime", "");
                        boolean lastPage = resultData.optBoolean("lastPage", false);
                        String keyList = resultData.optString("keyList", "");

                        ArrayList<Blog> blogList = new ArrayList<>();

                        for (int i = 0; i < blogDatas.length(); i++)
                        {
                            JSONObject jsonObject = blogDatas.getJSONObject(i);
                            Blog blog = new Blog(jsonObject);

                            // Entries whose parsed Blog lacks mName or mAge are dropped. For
                            // example, three entries where one has a null mAge deliver a list of
                            // two.
                            if (blog.mName != null && blog.mAge != null)
                            {
                                blogList.add(blog);
                            }
                        }

                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_GetListFinished(this, blogList, firstShowTime, lastPage, keyList);
                        }

                    }
                    else if (connectionType == BlogRequestType_CheckRight)
                    {
                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_CheckRight(true, message);
                        }
                    }
                    else if (connectionType == BlogRequestType_Add)
                    {
                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_AddBlogFinished(message);
                        }
                    }
                    else if (connectionType == BlogRequestType_Remove)
                    {
                        if (mDelegate != null)
                        {
                            // blogKey here is the blogPkey the remove request sent, read back from
                            // the connection.
                            mDelegate.didBlogRequest_RemoveBlogFinished(message, blogKey);
                        }
                    }
                    else if (connectionType == BlogRequestType_AddPhoto)
                    {
                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_AddPhotoFinished(message);
                        }
                    }
                    else if (connectionType == BlogRequestType_LikeBlog)
                    {
                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_LikeBlogFinished(message);
                        }
                    }
                    else if (connectionType == BlogRequestType_GetLatest)
                    {
                        // blogData may come back as an array, in which case its first element is
                        // used, or as a single object.
                        JSONArray blogDatas = resultData.optJSONArray("blogData");
                        JSONObject jsonObject;

                        if (blogDatas == null)
                        {
                            jsonObject = resultData.optJSONObject("blogData");
                        }
                        else
                        {
                            jsonObject = blogDatas.optJSONObject(0);
                        }

                        // jsonObject is null when blogData is absent, is an empty array or is not
                        // an object. It is still passed to the Blog constructor as it stands.
                        Blog blog = new Blog(jsonObject);

                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_GetLatestBlogFinished(blog);
                        }
                    }
                    else if (connectionType == BlogRequestType_AddBlogReply)
                    {
                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_AddBlogReply(message);
                        }
                    }
                    else if (connectionType == BlogRequestType_GetBlogReplyList)
                    {
                        // A missing replyDatas array throws and ends in the error callback. total
                        // defaults to 0 when absent.
                        JSONArray jsonArray2 = resultData.getJSONArray("replyDatas");

                        String firstShowTime = resultData.optString("firstShowTime", "");
                        boolean lastPage = resultData.optBoolean("lastPage", false);
                        boolean canReply = resultData.optBoolean("canReply", false);
                        int userTotalBlogs = resultData.optInt("total");

                        ArrayList<BlogReply> replyList = new ArrayList<>();

                        for (int i = 0; i < jsonArray2.length(); i++)
                        {
                            JSONObject jsonObject = jsonArray2.getJSONObject(i);
                            BlogReply reply = new BlogReply(jsonObject);

                            replyList.add(reply);
                        }

                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_GetBlogReplyList(this, message, userTotalBlogs, replyList, firstShowTime, lastPage, canReply);
                        }
                    }
                    else if (connectionType == BlogRequestType_GetBlogReplyInnerList)
                    {
                        String firstShowTime = resultData.optString("firstShowTime", "");
                        boolean lastPage = resultData.optBoolean("lastPage", false);
                        boolean canReply = resultData.optBoolean("canReply", false);
                        int userTotalBlogs = resultData.optInt("total");

                        ArrayList<BlogReply> outerReplyList = new ArrayList<>();
                        ArrayList<BlogReply> innerReplyList = new ArrayList<>();

                        // Both arrays are required. If innerReplyDatas is missing, the outer list
                        // already parsed is discarded and the error callback runs.
                        JSONArray jsonArray3 = resultData.getJSONArray("outerReplyDatas");

                        for (int i = 0; i < jsonArray3.length(); i++)
                        {
                            JSONObject jsonObject = jsonArray3.getJSONObject(i);
                            BlogReply reply = new BlogReply(jsonObject);

                            outerReplyList.add(reply);
                        }

                        jsonArray3 = resultData.getJSONArray("innerReplyDatas");

                        for (int i = 0; i < jsonArray3.length(); i++)
                        {
                            JSONObject jsonObject = jsonArray3.getJSONObject(i);
                            BlogReply reply = new BlogReply(jsonObject);

                            innerReplyList.add(reply);
                        }

                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_getBlogReplyInnerList(this, message, userTotalBlogs, outerReplyList, innerReplyList, firstShowTime, lastPage, canReply);
                        }
                    }
                    else if (connectionType == BlogRequestType_GetSingleBlog)
                    {
                        // getJSONObject throws when blogData is absent, so a found-but-empty
                        // response reaches the error callback.
                        JSONObject blogData = resultData.getJSONObject("blogData");

                        Blog blog = new Blog(blogData);

                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_getSingleBlog(message, blog);
                        }
                    }
                    else if (connectionType == BlogRequestType_AddBlogInnerReply)
                    {
                        if (mDelegate != null)
                        {
                            mDelegate.didBlogRequest_AddBlogInnerReply(message);
                        }
                    }
                    else
                    {
                        // A result of "1" with an unrecognized type ends the method without
                        // calling any delegate method.
                        return;
                    }

                    // Returning here keeps every handled success from also reaching the error
                    // callback below.
                    return;
                }
            }
        }
        catch (JSONException e)
        {
            // After a parse failure, execution continues to the error callback with whatever
            // fields were read before the throw. For example, message and needUpgrade may be set
            // while platform is still "".
            e.printStackTrace();
        }

        // Reached in three cases: resultDict is absent, result is not "1", or a JSONException was
        // thrown. All three report DataReturnZero, together with the connection's HTTP response
        // code.
        if (mDelegate != null)
        {
            mDelegate.didBlogRequest_Error(this, connectionType, message, needUpgrade, maxFree, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode, phoneCountryCodes, platform, smsContent, mSmsProvider, blogKey, dialogData,isShowHav);
        }
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType)
    {
        ETUrlConnection urlConnection = (ETUrlConnection) connection;
        int connectionType = urlConnection.connectionType;

        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        if (mDelegate != null)
        {
            if (mDelegate != null)
            {
                // The reply-right check reports failure through its own callback as NoRight with
                // needUpgrade -1, an empty country list, and null SMS content and dialog data.
                if (urlConnection.connectionType == BlogRequestType_CheckBlogReplyRight)
                {
                    mDelegate.didBlogRequest_checkBlogReplyRight(this, BlogReplyStatus_NoRight, BlogReplyStatus_NoRightStatus_IsRequesting, message, 0, new ArrayList<PhoneCountryCode>(), "",null, null);
                }
                else
                {
                    // Defaults to "" here, unlike the "-1" used in didConnectionFinished, when the
                    // request carried no blogPkey.
                    String blogKey = "";

                    if (urlConnection.keyPairValues.contains("blogPkey").booleanValue())
                    {
                        blogKey = urlConnection.keyPairValues.get("blogPkey").value.toString();
                    }

                    // The connection's own errorType is passed through, and the list, platform,
                    // SMS and dialog arguments are null rather than empty.
                    mDelegate.didBlogRequest_Error(this, connectionType, message, 0, 0, errorType, connection.connectionResponseCode, null, null, null, null, blogKey, null,false);
                }
            }
        }
    }
}
