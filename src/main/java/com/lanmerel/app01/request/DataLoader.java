/*
 * Caches paged listing data (member, bookmark, like/dislike, chat, notice, blog and blog-reply
 * lists) under string keys and reports load results to registered listeners. One shared instance
 * holds three maps keyed by listing key: the request object in flight, a DataObject with the
 * accumulated rows and paging state, and an optional backup DataObject for error fallback. A
 * request method makes sure the key has both objects, advances the page and fires the call. The
 * request then reports to one of the did... callbacks, which finds the key by searching the
 * request map, appends the page, notifies listeners and may start the next configured preload. On
 * errors the page is stepped back, and the backup is restored or the same page is retried after a
 * delay up to a configured count.
 */
package com.lanmerel.app01.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.main.SplashActivity;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implements every request delegate so that each request it creates reports back here; only the
 * list-result, error, new-message and listing-related callbacks do work, and the rest are empty
 * because the interfaces require them.
 */
public class DataLoader implements MemberRequest.Delegate, BookMarkRequest.Delegate, BlogRequest.Delegate, NoticeRequest.Delegate,YesNoRequest.Delegate, ChatRequest.Delegate, BadgeReloadHelper.BadgeReloadHelperDelegate {
    /**
     * Member listing keys; these strings serve as map keys and are compared exactly by the request
     * methods, while reloadDataWithKey matches the fixed keys ignoring case.
     */
    public static final String kType_MemberListing_Hotmember = "kType_MemberListing_Hotmember";
    public static final String kType_MemberListing_ActiveMember = "kType_MemberListing_ActiveMember";
    public static final String kType_MemberListing_Favourite = "kType_MemberListing_Favourite";
    public static final String kType_MemberListing_BrowseRecord = "kType_MemberListing_BrowseRecord";

    /**
     * The single like/dislike listing key, accepted only by requestYesNoListingWithKey.
     */
    public static final String kType_YesNoListing_Default = "kType_YesNoListing_Default";


    /**
     * Chat listing keys; requestChatListing maps each one to a different list code sent to
     * ChatRequest.getChatList.
     */
    public static final String kType_ChatListing_AllMember = "kType_ChatListing_AllMember";
    public static final String kType_ChatListing_MatchedMember = "kType_ChatListing_MatchedMember";
    public static final String kType_ChatListing_FavouriteMember = "kType_ChatListing_FavouriteMember";

    /**
     * Blog listing keys; kType_BlogListing_Member is also used as a prefix for per-member keys
     * built by getBlogMemberListingKeyWithMemberPkey.
     */
    public static final String kType_BlogListing_AllMember = "kType_BlogListing_AllMember";
    public static final String kType_BlogListing_MySelf = "kType_BlogListing_MySelf";
    public static final String kType_BlogListing_Notice = "kType_BlogListing_Notice";
    public static final String kType_BlogListing_Member = "kType_BlogListing_Member";

    /**
     * Prefixes for per-blog reply keys; the blog pkey follows a "__" separator, and the base names
     * use only single underscores so that split("__") finds just that separator.
     */
    public static final String kType_BlogReplyListing_Member = "kType_BlogReplyListing_Member";
    public static final String kType_BlogReplyInnerListing_Member = "kType_BlogReplyInnerListing_Member";

    /**
     * Server-side listing layout names; getListingType turns "list" into 0 and anything else into
     * 1, and updateListingType sends "grid" for 1.
     */
    public static final String ListingType_Grid = "grid";
    public static final String ListingType_List = "list";

    /**
     * Layout override shared by all callers; -1 means no override, so the server's value decides,
     * and any other value is returned as is by getListingType.
     */
    public static int sOverrideListingType = -1;
    /**
     * Replaced on every SharedLoader call, so it is the context of the most recent caller; new
     * requests, the blog error alert (cast to Activity) and the member error alert all use it.
     */
    private Context mContext;

    //Listener
    private ArrayList<DataLoaderDelegate> mDelegates;
    /**
     * Gates checkReloadData; it is set false on any list error or when no preload key is left, and
     * nothing in this class sets it back to true.
     */
    private boolean mIsAutoLoad = true;

    /**
     * Member detail results are not used by the listing cache.
     */
    @Override
    public void didMemberRequest_GetMemberDetailFinished(Member memberData, int memberRightType) {

    }

    /**
     * Result of updateListingType's request; the override was already set before the request was
     * sent.
     */
    @Override
    public void didMemberRequest_UpdateListingTypeFinished(MemberRequest mRequest) {

    }

    // DataLoader sends no browse-record unread requests (BrowseRecordFragment has its own MemberRequest).
    @Override public void didMemberRequest_BrowseRecordUnreadCountFinished(int totalUnreadCount) { }
    @Override public void didMemberRequest_BrowseRecordUpdateUnreadFinished(String message) { }

    /**
     * Registered with BadgeReloadHelper in the constructor; badge reloads need no action here.
     */
    @Override
    public void didBadgeReloaded(int updateType) {

    }

    //Refresh the listings affected by the new message type
    @Override
    public void didReceiveNewMessage(int type) {
        // Type 3 resets both chat listings (detaching their requests and giving each a fresh
        // DataObject), tells listeners to drop their rows, then re-requests only the all-member
        // chat list; the matched list stays empty until someone requests it. Types other than 1 to
        // 4 are ignored.
        if(type == 3) {
            clearDataWithKey(kType_ChatListing_MatchedMember);
            clearDataWithKey(kType_ChatListing_AllMember);
            callBackRefresh(kType_ChatListing_MatchedMember);
            callBackRefresh(kType_ChatListing_AllMember);
            requestChatListing(kType_ChatListing_AllMember);
        }
        else if(type == 2) {
            // Type 2 only resets the like/dislike listing and notifies; the next request comes
            // from whoever shows it.
            clearDataWithKey(kType_YesNoListing_Default);
            callBackRefresh(kType_YesNoListing_Default);
        }
        else if(type == 1) {
            // Type 1 resets the browse-record listing and immediately fetches its first page
            // again.
            clearDataWithKey(kType_MemberListing_BrowseRecord);
            callBackRefresh(kType_MemberListing_BrowseRecord);
            requestMemberListingWithKey(kType_MemberListing_BrowseRecord);
        }
        else if(type == 4) {
            // Type 4 resets the notice listing without requesting it.
            clearDataWithKey(kType_BlogListing_Notice);
            callBackRefresh(kType_BlogListing_Notice);
        }
    }

    /**
     * Unread-update results for replies, inner replies and likes are not tracked in the listing
     * cache.
     */
    @Override
    public void didNoticeRequest_UpdateBlogReplyUnreadFinished(String message) {

    }

    @Override
    public void didNoticeRequest_UpdateBlogInnerReplyUnreadFinished(String message) {

    }

    @Override
    public void didNoticeRequest_UpdateBlogLikeUnreadFinished(String message) {

    }

    /**
     * Listener contract; each call carries the listing key, so a listener showing one list must
     * ignore other keys. Calls are made synchronously, in registration order, on the thread that
     * delivered the result.
     */
    public interface DataLoaderDelegate {
        void didDataLoadFininsh(String key);
        void didDataLoadFail(String key);
        void didDataLoadRefresh(String key);
    }

    /**
     * Builds a per-member blog key; for pkey "42" the key is "kType_BlogListing_Member__42", and
     * requestBlogMemberListingWithKey sends "42" as the member argument.
     */
    public static String getBlogMemberListingKeyWithMemberPkey(String pkey) {

        return kType_BlogListing_Member + "__" + pkey;
    }

    /**
     * Per-blog reply key; requestBlogReplyListingWithKey accepts it only if splitting on "__"
     * gives exactly two parts, so a pkey containing "__" is rejected.
     */
    public static String getBlogReplyListingWithBlogPkey(String pkey) {

        return kType_BlogReplyListing_Member + "__" + pkey;
    }

    /**
     * Per-blog inner reply key, with the same two-part rule enforced by
     * requestBlogReplyInnerListingWithKey.
     */
    public static String getBlogReplyInnerListingWithBlogPkey(String pkey) {

        return kType_BlogReplyInnerListing_Member + "__" + pkey;
    }

    /**
     * Same success flow as the other list callbacks: find the key, drop the backup, handle a
     * missing DataObject, merge the page, notify, then try the next preload.
     */
    @Override
    public void didNoticeRequest_GetListFinished(NoticeRequest mRequest, ArrayList<Notice> noticeDatas, String firstShowTime, boolean isLastPage) {
        // The request is found by identity in mRequest; a null key means the request was removed
        // (cleared or cancelled) after it was sent, so its result is dropped.
        String key = getKeyFromRequest(mRequest);
        if(key == null) {
            Log.e("DataLoader", "didNoticeRequest_GetListFinished: No Key Find");
            return;
        }

        // A successful load makes the saved backup obsolete, so a later error on this key cannot
        // roll back to it.
        clearOldData(key);
        DataObject data =  null;
        if(mData.containsKey(key)) {
            data = mData.get(key);
        }
        // The DataObject can be gone if clearAllData ran while the request was in flight; a fresh
        // one is stored and the list is requested again, discarding this response.
        if(data == null) {
            mData.put(key, new DataObject());
            requestNoticeMemberListingWithKey(key);
            Log.e("DataLoader", "Data was conflict:"+key+" (Reload the request)");
            return;
        }

        // mAction 1 marks the key as loaded by a request; checkReloadData skips such keys when
        // picking the next preload.
        data.mAction = 1;
        data.mIsRequesting = false;
        data.mIsLoaded = true;
        // Page 1 replaces the rows and stamps the first-load time, and later pages append; with 20
        // rows per page, after pages 1 and 2 the list holds 40.
        if(data.mCurrentPage == 1) {
            data.mListingData.clear();
            data.mFirstLoadDate = System.currentTimeMillis();
        }
        // The server's first-show time is stored and sent back with each following page request
        // for this key.
        data.mFirstShowTime = firstShowTime;
        data.mIsLastPage = isLastPage;
        data.mListingData.addAll(noticeDatas);
        data.mReloadTime = System.currentTimeMillis();

        //Callback
        callBackFinished(key);

        //Check Reload
        checkReloadData();
    }

    /**
     * Error flow shared by the list callbacks: step the page back, then restore the backup or
     * schedule a delayed retry.
     */
    @Override
    public void didNoticeRequest_Error(NoticeRequest request, int requestType, String message, ETConnection.ConnectionErrorType error, int responseCode) {
        String key = getKeyFromRequest(request);
        if(key == null) {
            Log.e("DataLoader", "didNoticeRequest_Error: No Key Find");
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(key)) {
            data = mData.get(key);
        }

        // A missing DataObject is handled as on success: recreate it and request again.
        if(data == null) {
            mData.put(key, new DataObject());
            requestNoticeMemberListingWithKey(key);
            Log.e("DataLoader", "Data was conflict:"+key+" (Reload the request)");
            return;
        }

        // Clearing mIsRequesting lets the key be requested again; auto preload stops for good; the
        // page goes back one so the retry asks for the same page (advanced from 2 to 3, back to 2,
        // next call sends 3 again).
        data.mIsRequesting = false;
        mIsAutoLoad = false;
        data.mCurrentPage--;

        // With a backup present, it replaces the current data and listeners get a finish callback,
        // so they show the previous rows instead of an error.
        if(hasOldData(key)) {
            restoreOldData(key);
            callBackFinished(key);
        }
        else if(data.mRetryCount < AppBuildInType.SharedBuildType().getIntegerValue("maxRetryCount", 1)) {
            data.mRetryCount++;
            final String fKey = key;
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    requestNoticeMemberListingWithKey(fKey);
                }
            },  AppBuildInType.SharedBuildType().getIntegerValue("getDataFailRetryInterval", 3) * 1000);
        }

    }




    /**
     * Blog write, like and single-blog results are not needed by the listing cache; only list
     * results and errors below update it.
     */
    @Override
    public void didBlogRequest_checkBlogReplyRight(BlogRequest mRequest, int status, int actionType, String message, int dailyRemainingTimes, ArrayList<PhoneCountryCode> countryCodeData, String countryCode, String phoneNumber, DialogData dialogData) {

    }

    @Override
    public void didBlogRequest_AddPhotoFinished(String key) {

    }

    @Override
    public void didBlogRequest_AddBlogFinished(String message) {

    }

    @Override
    public void didBlogRequest_AddBlogReply(String blogPkey) {

    }

    @Override
    public void didBlogRequest_AddBlogInnerReply(String replyPkey) {

    }

    @Override
    public void didBlogRequest_getSingleBlog(String message, Blog blog) {

    }

    @Override
    public void didBlogRequest_LikeBlogFinished(String blogPkey) {

    }

    @Override
    public void didBlogRequest_GetLatestBlogFinished(Blog singleBlog) {

    }

    @Override
    public void didBlogRequest_RemoveBlogFinished(String message, String blogPkey) {

    }

    /**
     * Blog list success; besides the usual merge it keeps a running comma-separated key list that
     * is sent with the next page request.
     */
    @Override
    public void didBlogRequest_GetListFinished(BlogRequest mRequest, ArrayList<Blog> blogDatas, String firstShowTime, boolean isLastPage, String keyList) {
        String key = getKeyFromRequest(mRequest);
        if(key == null) {
            Log.e("DataLoader", "didBlogRequest_GetListFinished: No Key Find");
            return;
        }

        clearOldData(key);
        DataObject data =  null;
        if(mData.containsKey(key)) {
            data = mData.get(key);
        }

        if(data == null) {
            mData.put(key, new DataObject());
            requestBlogMemberListingWithKey(key);
            Log.e("DataLoader", "Data was conflict:"+key+" (Reload the request)");
            return;
        }

        data.mAction = 1;
        data.mIsRequesting = false;
        data.mIsLoaded = true;
        if(data.mCurrentPage == 1) {
            data.mListingData.clear();
            data.mFirstLoadDate = System.currentTimeMillis();
        }
        data.mFirstShowTime = firstShowTime;
        data.mIsLastPage = isLastPage;

        // Joins the new key list onto the old one with exactly one comma between them: "a,b" plus
        // "c,d" gives "a,b,c,d", and "a,b," plus "c" gives "a,b,c"; an empty or null old value is
        // simply replaced.
        if(!TextUtils.isEmpty(data.mKeyList)) {
            String word = data.mKeyList.substring(data.mKeyList.length()-1);
            if(!word.equals(",")) {
                data.mKeyList += ",";
            }
            data.mKeyList += keyList;
        }
        else {
            data.mKeyList = keyList;
        }

        data.mListingData.addAll(blogDatas);
        data.mReloadTime = System.currentTimeMillis();

        //Callback
        callBackFinished(key);

        //Check Reload
        checkReloadData();
    }

    /**
     * Reply list success; also stores whether replies are allowed and the server's total as a
     * string, for example 57 becomes "57".
     */
    @Override
    public void didBlogRequest_GetBlogReplyList(BlogRequest mRequest, String message, int total, ArrayList<BlogReply> replyDatas, String firstShowTime, boolean isLastPage, boolean canReply) {
        String key = getKeyFromRequest(mRequest);
        if(key == null) {
            Log.e("DataLoader", "didBlogRequest_GetListFinished: No Key Find");
            return;
        }

        clearOldData(key);
        DataObject data =  null;
        if(mData.containsKey(key)) {
            data = mData.get(key);
        }

        if(data == null) {
            mData.put(key, new DataObject());
            // A missing DataObject re-requests through the reply request method, matching the
            // key's kind.
            requestBlogReplyListingWithKey(key);
            Log.e("DataLoader", "Data was conflict:"+key+" (Reload the request)");
            return;
        }

        data.mAction = 1;
        data.mIsRequesting = false;
        data.mIsLoaded = true;

        if(data.mCurrentPage == 1) {
            data.mListingData.clear();
            data.mFirstLoadDate = System.currentTimeMillis();
        }

        data.mFirstShowTime = firstShowTime;
        data.mIsLastPage = isLastPage;
        data.mListingData.addAll(replyDatas);
        data.mCanReply = canReply;
        data.mTotal = String.valueOf(total);
        data.mReloadTime = System.currentTimeMillis();

        //Callback
        callBackFinished(key);

        //Check Reload
        checkReloadData();
    }

    /**
     * Inner reply success; outer replies are appended before inner replies so the parent replies
     * come first in the rows, and both lists must be non-null.
     */
    @Override
    public void didBlogRequest_getBlogReplyInnerList(BlogRequest mRequest, String message, int total, ArrayList<BlogReply> outerReplyData, ArrayList<BlogReply> innerReplyData, String firstShowTime, boolean isLastPage, boolean canReply) {
        String key = getKeyFromRequest(mRequest);
        if(key == null) {
            Log.e("DataLoader", "didBlogRequest_GetListFinished: No Key Find");
            return;
        }

        clearOldData(key);
        DataObject data =  null;
        if(mData.containsKey(key)) {
            data = mData.get(key);
        }

        if(data == null) {
            mData.put(key, new DataObject());
            requestBlogReplyInnerListingWithKey(key);
            Log.e("DataLoader", "Data was conflict:"+key+" (Reload the request)");
            return;
        }

        data.mAction = 1;
        data.mIsRequesting = false;
        data.mIsLoaded = true;

        if(data.mCurrentPage == 1) {
            data.mListingData.clear();
            data.mFirstLoadDate = System.currentTimeMillis();
        }

        data.mFirstShowTime = firstShowTime;
        data.mIsLastPage = isLastPage;
        // Only the first outer reply is flagged as not an inner reply; an empty outer list skips
        // the flag.
        if(outerReplyData.size() > 0) {
            outerReplyData.get(0).mIsInnerReply = false;
        }
        data.mListingData.addAll(outerReplyData);
        data.mListingData.addAll(innerReplyData);
        data.mCanReply = canReply;
        data.mTotal = String.valueOf(total);
        data.mReloadTime = System.currentTimeMillis();

        //Callback
        callBackFinished(key);

        //Check Reload
        checkReloadData();
    }

    /**
     * One error callback serves blog, reply and inner-reply listings, so recovery goes through
     * requestBlogListingForRetry to pick the right request method from the key.
     */
    @Override
    public void didBlogRequest_Error(BlogRequest mRequest, int requestType, String message, int actionType, int popUpType, ETConnection.ConnectionErrorType errorType, int errorCode, ArrayList<PhoneCountryCode> countryCodeData, String countryCode, String phoneNumber, String country, String code, DialogData dialogData, boolean canUseCode) {
        String fKey = getKeyFromRequest(mRequest);
        if(fKey == null) {
            Log.e("DataLoader", "didBlogRequest_Error: No Key Find");
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(fKey)) {
            data = mData.get(fKey);
        }

        if(data == null) {
            mData.put(fKey, new DataObject());
            // requestBlogListingForRetry routes by prefix because this callback cannot tell which
            // blog listing kind failed.
            requestBlogListingForRetry(fKey);
            Log.e("DataLoader", "Data was conflict:"+fKey+" (Reload the request)");
            return;
        }

        // Same rollback as the other error callbacks: request flag cleared, auto preload stopped,
        // page stepped back.
        data.mIsRequesting = false;
        mIsAutoLoad = false;
        data.mCurrentPage--;

        if(hasOldData(fKey)) {
            restoreOldData(fKey);
            callBackFinished(fKey);
        }
        else {
            if(data.mRetryCount < AppBuildInType.SharedBuildType().getIntegerValue("maxRetryCount", 1)) {
                data.mRetryCount++;
                final String fKey1 = fKey;
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    public void run() {
                        requestBlogListingForRetry(fKey1);
                    }
                },  AppBuildInType.SharedBuildType().getIntegerValue("getDataFailRetryInterval", 3) * 1000);
            }

            // Runs in the same pass as the retry scheduling. With maxRetryCount 1, the first error
            // raises the count from 0 to 1, schedules a retry and, since 1 equals 1, shows the
            // alert at once; a second error schedules nothing and shows it again. mContext must be
            // an Activity or the cast fails.
            if(data.mRetryCount == AppBuildInType.SharedBuildType().getIntegerValue("maxRetryCount", 1)) {
                if(message!=null && !message.isEmpty()) {
                    SingolAlertView mAlerView = new SingolAlertView(mContext);
                    mAlerView.setTitle(R.string.message);
                    mAlerView.addMessage(message);
                    mAlerView.addButton(R.string.Confirm, mRegisterConfirmClickListener);
                    mAlerView.show((Activity) mContext);
                }
            }
        }
    }
    /**
     * Keys starting with either reply prefix go to their reply methods; every other key goes to
     * the blog member method, which rejects keys it doesn't support with a fail callback.
     */
    private void requestBlogListingForRetry(String key) {
        if(key.startsWith(kType_BlogReplyInnerListing_Member)) {
            requestBlogReplyInnerListingWithKey(key);
        } else if(key.startsWith(kType_BlogReplyListing_Member)) {
            requestBlogReplyListingWithKey(key);
        } else {
            requestBlogMemberListingWithKey(key);
        }
    }

    /**
     * Reads mContext when clicked, not when created, so it finishes whichever activity was last
     * passed to SharedLoader; a non-Activity context throws on the cast.
     */
    private final View.OnClickListener mRegisterConfirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Activity a = (Activity) mContext;
            if(a!=null) a.finish();
        }
    };

    /**
     * Chat list success; tips, empty-list flag and hidden member/photo values are overwritten by
     * each page, so they reflect the latest page only.
     */
    @Override
    public void didChatRequest_GetMemberListFinished(ChatRequest mRequest, ArrayList<Member> members, String firstShowTime, boolean isLastPage, String message, boolean isEmptyList, String tipsIcon, String tipsContent, int hiddenMember, String hiddenPhoto) {
        String key = getKeyFromRequest(mRequest);
        if(key == null) {
            Log.e("DataLoader", "didChatRequest_GetMemberListFinished: No Key Find");
            return;
        }

        clearOldData(key);
        DataObject data =  null;
        if(mData.containsKey(key)) {
            data = mData.get(key);
        }

        if(data == null) {
            mData.put(key, new DataObject());
            // A missing DataObject is recreated and the chat list re-requested, discarding this
            // page.
            requestChatListing(key);
            Log.e("DataLoader", "Data was conflict:"+key+" (Reload the request)");
            return;
        }

        //Tool Tips Data
        data.mTipsIcon = tipsIcon;
        data.mTipsContent = tipsContent;

        data.mAction = 1;
        data.mIsRequesting = false;
        data.mIsLoaded = true;
        if(data.mCurrentPage == 1) {
            data.mListingData.clear();
            data.mFirstLoadDate = System.currentTimeMillis();
        }
        data.mFirstShowTime = firstShowTime;
        data.mIsLastPage = isLastPage;
        data.mIsEmptyList = isEmptyList;
        data.mListingData.addAll(members);
        data.mReloadTime = System.currentTimeMillis();

        //New Chat
        data.mHiddenMember = hiddenMember;
        data.mHiddenPhoto = hiddenPhoto;

        //Callback
        callBackFinished(key);

        //Check Reload
        checkReloadData();
    }

    /**
     * Chat error; same rollback, backup restore and delayed retry as the notice error, with no
     * alert.
     */
    @Override
    public void didChatRequest_Error(ChatRequest mRequest, ETConnection mConnection, int requestType, String message, int actionType, int popUpType, DialogData dialogData, ETConnection.ConnectionErrorType errorType, int errorCode, ArrayList<PhoneCountryCode> countryCodeData, String countryCode, String phoneNumber, String country, boolean canUseCode) {
        String fKey = getKeyFromRequest(mRequest);
        if(fKey == null) {
            Log.e("DataLoader", "didChatRequest_Error: No Key Find");
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(fKey)) {
            data = mData.get(fKey);
        }

        if(data == null) {
            mData.put(fKey, new DataObject());
            requestChatListing(fKey);
            Log.e("DataLoader", "Data was conflict:"+fKey+" (Reload the request)");
            return;
        }

        data.mIsRequesting = false;
        mIsAutoLoad = false;
        data.mCurrentPage--;

        if(hasOldData(fKey)) {
            restoreOldData(fKey);
            callBackFinished(fKey);
        }
        else if(data.mRetryCount < AppBuildInType.SharedBuildType().getIntegerValue("maxRetryCount", 1)) {
            data.mRetryCount++;
            final String fKey1 = fKey;
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    requestChatListing(fKey1);
                }
            },  AppBuildInType.SharedBuildType().getIntegerValue("getDataFailRetryInterval", 3) * 1000);
        }
    }

    /**
     * The chat and like/dislike callbacks below serve conversation, upload, unread-count and
     * promotion features that don't touch the listing cache.
     */
    @Override
    public void didChatRequest_UnreadCountFinished(int count) {

    }

    @Override
    public void didYesNoRequest_GetUnreadMatchedUserListFinished(int unreadCount, ArrayList<Member> memberDatas, boolean canInputMessageBool, boolean hideSendButton) {

    }

    @Override
    public void didChatRequest_CheckUploadRight(ChatRequest mChatRequest, int actionType, int pageType, String message, int dailyRemainingTimes, ArrayList<PhoneCountryCode> countryCodeData, String countryCode, String phoneNumber, String country, DialogData dialogData, boolean canUseCode) {

    }

    @Override
    public void didChatRequest_GetPreviousConversationFinished(ArrayList<Chat> chatDatas, boolean isLastPage) {

    }

    @Override
    public void didChatRequest_GetDetailConversationFinished(ArrayList<Chat> chatDatas, boolean isLastPage, String iconInfo, boolean canReceiveMsg, boolean hideMember, boolean hideSendBtn) {

    }

    @Override
    public void didChatRequest_AddMsgFinished(String addMsgPkey, boolean canSent, boolean becomeMatch, String message) {

    }

    @Override
    public void didChatRequest_AddPhotoFinished(String photoPkey, String message) {

    }

    @Override
    public void didChatRequest_RemoveConversationFinished(String message) {

    }

    @Override
    public void didMemberRequest_ShowDailyPromoteFinished(ArrayList<DialogData> dailyPromote) {

    }

    //Like Dont Like
    @Override
    public void didYesNoRequest_GetListFinished(YesNoRequest mRequest, ArrayList<Member> members, String message, boolean showSearchData) {
        // Like/dislike list success; no page or last-page value comes back, so the page counter
        // only decides whether the existing rows are cleared first.
        String key = getKeyFromRequest(mRequest);
        if(key == null) {
            Log.e("DataLoader", "didYesNoRequest_GetListFinished: No Key Find");
            return;
        }

        clearOldData(key);
        DataObject data =  null;
        if(mData.containsKey(key)) {
            data = mData.get(key);
        }

        if(data == null) {
            mData.put(key, new DataObject());
            requestYesNoListingWithKey(key);
            Log.e("DataLoader", "Data was conflict:"+key+" (Reload the request)");
            return;
        }

        data.mAction = 1;
        data.mIsRequesting = false;
        data.mIsLoaded = true;

        // Stores the search-button flag and the server message for the listing screen.
        data.mShowSearchButton = showSearchData;
        data.mMessage = message;
        if(data.mCurrentPage == 1) {
            data.mListingData.clear();
            data.mFirstLoadDate = System.currentTimeMillis();
        }

        //Drop members that were already added
        ArrayList<Member> unusedList = new ArrayList<>();
        // Members whose pkey is already in YesNoHelper's added list are removed before appending;
        // they are collected first and removed afterwards because removing inside the for-each
        // would throw ConcurrentModificationException. With 10 members and 3 already added, 7 are
        // appended.
        ArrayList<String> tmpAddedPkeys = YesNoHelper.getSharedHelper(mContext).getAddedMemberPkeys();
        for (Member mem : members) {
            if(tmpAddedPkeys.contains(mem.mPkey)) {
                unusedList.add(mem);
            }
        }

        for (Member mem : unusedList) {
            members.remove(mem);
        }
        data.mListingData.addAll(members);

        data.mReloadTime = System.currentTimeMillis();

        //Callback
        callBackFinished(key);

        //Check Reload
        checkReloadData();
    }

    @Override
    public void didYesNoRequest_CheckYesNoRight(int actionType, int pageType, String message, int dailyRemainingTimes, DialogData dialogData) {

    }

    @Override
    public void didYesNoRequest_CheckYesNoSearchRight(boolean isHasRight) {

    }

    @Override
    public void didYesNoRequest_ClickYesNoFinished(boolean isMatch, int remainingTimeToGetFreeReward, int totalUnreadCount, ArrayList<Member> unreadMember, boolean hideSendBtn, boolean hideMember) {

    }

    @Override
    public void didYesNoRequest_ClickYesNoListFinished(boolean isMatch, int remainingTimeToGetFreeReward, int totalUnreadCount, ArrayList<Member> unreadMember, boolean hideSendBtn, boolean hideMember) {

    }

    @Override
    public void didYesNoRequest_UnreadCountFinished(int totalMatchedCount, int unreadLikeMeCount, int unreadMatchedCount, int unreadTotalCount) {

    }

    /**
     * Like/dislike error; same rollback, backup restore and delayed retry as the other listings.
     */
    @Override
    public void didYesNoRequest_Error(YesNoRequest mRequest, int requestType, String message, int actionType, int popUpType, ETConnection.ConnectionErrorType errorType, int errorCode, DialogData dialogData) {
        String fKey = getKeyFromRequest(mRequest);
        if(fKey == null) {
            Log.e("DataLoader", "didYesNoRequest_Error: No Key Find");
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(fKey)) {
            data = mData.get(fKey);
        }

        if(data == null) {
            mData.put(fKey, new DataObject());
            requestYesNoListingWithKey(fKey);
            Log.e("DataLoader", "Data was conflict:"+fKey+" (Reload the request)");
            return;
        }

        data.mIsRequesting = false;
        mIsAutoLoad = false;
        data.mCurrentPage--;

        if(hasOldData(fKey)) {
            restoreOldData(fKey);
            callBackFinished(fKey);
        }
        else if(data.mRetryCount < AppBuildInType.SharedBuildType().getIntegerValue("maxRetryCount", 1)) {
            data.mRetryCount++;
            final String fKey1 = fKey;
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    requestYesNoListingWithKey(fKey1);
                }
            },  AppBuildInType.SharedBuildType().getIntegerValue("getDataFailRetryInterval", 3) * 1000);
        }
    }

    /**
     * Bookmark list success; the server's layout string is kept so getListingType(DataObject) can
     * choose grid or list for this key.
     */
    @Override
    public void didBookMarkRequest_GetListFinished(BookMarkRequest mRequest, ArrayList<Member> members, String firstShowTime, boolean isLastPage, String listingType) {
        String key = getKeyFromRequest(mRequest);
        if(key == null) {
            Log.e("DataLoader", "didBookMarkRequest_GetListFinished: No Key Find");
            return;
        }

        clearOldData(key);
        DataObject data =  null;
        if(mData.containsKey(key)) {
            data = mData.get(key);
        }

        if(data == null) {
            mData.put(key, new DataObject());
            requestBookmarkListingWithKey(key);
            Log.e("DataLoader", "Data was conflict:"+key+" (Reload the request)");
            return;
        }

        data.mAction = 1;
        data.mListingType = listingType;
        data.mIsRequesting = false;
        data.mIsLoaded = true;
        if(data.mCurrentPage == 1) {
            data.mListingData.clear();
            data.mFirstLoadDate = System.currentTimeMillis();
        }
        data.mFirstShowTime = firstShowTime;
        data.mIsLastPage = isLastPage;
        data.mListingData.addAll(members);
        data.mReloadTime = System.currentTimeMillis();

        //Callback
        callBackFinished(key);

        //Check Reload
        checkReloadData();
    }

    /**
     * Bookmark error, using the shared rollback and retry flow.
     */
    @Override
    public void didBookMarkRequest_Error(BookMarkRequest mRequest, int requestType, String message, ETConnection.ConnectionErrorType errorType, int errorCode) {
        String fKey = getKeyFromRequest(mRequest);
        if(fKey == null) {
            Log.e("DataLoader", "didBookMarkRequest_Error: No Key Find");
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(fKey)) {
            data = mData.get(fKey);
        }

        if(data == null) {
            mData.put(fKey, new DataObject());
            requestBookmarkListingWithKey(fKey);
            Log.e("DataLoader", "Data was conflict:"+fKey+" (Reload the request)");
            return;
        }

        data.mIsRequesting = false;
        mIsAutoLoad = false;
        data.mCurrentPage--;

        if(hasOldData(fKey)) {
            restoreOldData(fKey);
            callBackFinished(fKey);
        }
        else if(data.mRetryCount < AppBuildInType.SharedBuildType().getIntegerValue("maxRetryCount", 1)) {
            data.mRetryCount++;
            final String fKey1 = fKey;
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    requestBookmarkListingWithKey(fKey1);
                }
            },  AppBuildInType.SharedBuildType().getIntegerValue("getDataFailRetryInterval", 3) * 1000);
        }
    }

    /**
     * Member list success; besides the rows it stores total, message, browse-record result code,
     * layout, empty-list and search-button flags, each overwritten per page.
     */
    @Override
    public void didMemberRequest_GetMemberListFinished(MemberRequest mRequest, ArrayList<Member> members, String firstShowTime, String total, boolean isLastPage, String message, String browseRecordResultCode, String listingType, boolean isEmptyList, boolean showSearchData, String HiddenPhoto) {
        String key = getKeyFromRequest(mRequest);
        if(key == null) {
            Log.e("DataLoader", "didMemberRequest_GetMemberListFinished: No Key Find");
            return;
        }

        clearOldData(key);
        DataObject data =  null;
        if(mData.containsKey(key)) {
            data = mData.get(key);
        }

        if(data == null) {
            mData.put(key, new DataObject());
            requestMemberListingWithKey(key);
            Log.e("DataLoader", "Data was conflict:"+key+" (Reload the request)");
            return;
        }

        data.mAction = 1;
        data.mIsRequesting = false;
        data.mIsLoaded = true;
        if(data.mCurrentPage == 1) {
            data.mListingData.clear();
            data.mFirstLoadDate = System.currentTimeMillis();
        }
        data.mFirstShowTime = firstShowTime;
        data.mIsLastPage = isLastPage;
        data.mTotal = total;
        data.mBrowseRecordResultCode = browseRecordResultCode;
        data.mMessage = message;
        data.mListingType = listingType;
        data.mIsEmptyList = isEmptyList;
        data.mShowSearchButton = showSearchData;
        data.mListingData.addAll(members);
        data.mReloadTime = System.currentTimeMillis();

        //New Chat
        data.mHiddenPhoto = HiddenPhoto;

        //Callback
        callBackFinished(key);

        //Check Reload
        checkReloadData();
    }

    /**
     * Member error; it adds two branches to the shared flow: a restart when no token is selected,
     * and a confirm/retry alert once automatic retries are used up.
     */
    @Override
    public void didMemberRequest_Error(MemberRequest mRequest, int requestType, String message, ETConnection.ConnectionErrorType errorType, int errorCode) {
        String fKey = getKeyFromRequest(mRequest);
        if(fKey == null) {
            Log.e("DataLoader", "didMemberRequest_Error: No Key Find");
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(fKey)) {
            data = mData.get(fKey);
        }

        if(data == null) {
            mData.put(fKey, new DataObject());
            requestMemberListingWithKey(fKey);
            Log.e("DataLoader", "Data was conflict:"+fKey+" (Reload the request)");
            return;
        }

        data.mIsRequesting = false;
        mIsAutoLoad = false;
        data.mCurrentPage--;

        if(hasOldData(fKey)) {
            restoreOldData(fKey);
            callBackFinished(fKey);
        }
        else if (TokenHelper.Selected_TokenInfo == null) {
            if(MyApplication.getApplication().mCurrentActivity != null) {
                Intent i = new Intent(MyApplication.getApplication(), SplashActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                MyApplication.getApplication().startActivity(i);
            }
        }
        else if(data.mRetryCount < AppBuildInType.SharedBuildType().getIntegerValue("maxRetryCount", 1)) {
            data.mRetryCount++;
            final String fKey1 = fKey;
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    requestMemberListingWithKey(fKey1);
                }
            },  AppBuildInType.SharedBuildType().getIntegerValue("getDataFailRetryInterval", 3) * 1000);
        }
        else {
            // Retries are exhausted here; the error text comes from
            // AppGlobal.showErrorMeesageWithType.
            String msg = AppGlobal.showErrorMeesageWithType(mContext, message, errorType, this, mRequest, requestType, errorCode);
            // For a NoNetwork error, the text from showErrorMeesageWithType is replaced by the
            // localised no-network string. This is done only when mCurrentActivity is non-null.
            if(errorType == ETConnection.ConnectionErrorType.NoNetwork && MyApplication.getApplication().mCurrentActivity != null) {
                msg = MyApplication.getApplication().mCurrentActivity.getResources().getString(R.string.NoNetwork_Error);
            }

            //AlertView
            final DataObject finalData = data;
            // The first listener starts the home-screen intent and reports failure to listeners;
            // if that throws (for example when there is no current activity), failure is still
            // reported.
            AppGlobal.showAlertConfirmAndRetry(this.mContext, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent startMain = new Intent();
                        startMain.setAction(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        MyApplication.getApplication().mCurrentActivity.startActivity(startMain);
                        callBackFail(fKey);
                    }
                    catch(Exception e) {
                        callBackFail(fKey);
                    }
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Resetting the count gives the next failure a full set of automatic retries
                    // before this alert appears again; the delay uses
                    // retryGetDataFailRetryInterval, default 5 seconds.
                    finalData.mRetryCount = 0;
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            requestMemberListingWithKey(fKey);
                        }
                    }, AppBuildInType.SharedBuildType().getIntegerValue("retryGetDataFailRetryInterval", 5) * 1000);
                }
            });
        }
    }

    /**
     * mContext stays null here and is set by SharedLoader, so instances should come from
     * SharedLoader rather than this constructor.
     */
    public DataLoader(Context ct) {
        //Add badge loaded listener
        BadgeReloadHelper.SharedHelper(ct).addDelegate(this);
    }

    public void init() {

    }

    /**
     * Lazily creates the single shared loader; every call, including the first, replaces its
     * context with the argument, which then backs all later requests and alerts.
     */
    public static DataLoader SharedLoader(Context contextObject) {
        if (sDataLoader == null) {
            sDataLoader = new DataLoader(contextObject);
        }
        sDataLoader.mContext = contextObject;
        return sDataLoader;
    }

    /**
     * Shared instance behind SharedLoader; all screens see the same caches and listeners.
     */
    private static DataLoader sDataLoader = null;

    //Key : listing type
    private Map<String, Object> mRequest = new HashMap<String, Object>();
    /**
     * Paging state and rows per listing key; the request map above holds one request object per
     * key, typed Object because several request classes share it, and callbacks find their key by
     * searching its values.
     */
    private Map<String, DataObject> mData = new HashMap<String, DataObject>();
    /**
     * Backups per key, filled by keepOldDataForErrorUse and consumed by restoreOldData when a load
     * fails.
     */
    private Map<String, DataObject> mOldData = new HashMap<String, DataObject>();

    /**
     * Drops every listener, after which load results reach no screen until one registers again.
     */
    public void clearAllDelegate() {
        if(this.mDelegates == null) {
            this.mDelegates = new ArrayList<>();
        }

        this.mDelegates.clear();
    }

    /**
     * Drops all cached listings; responses still in flight then find no DataObject and re-request
     * from scratch.
     */
    public void clearAllData() {
        if(this.mData == null) {
            this.mData = new HashMap<>();
        }

        this.mData.clear();
    }

    /**
     * A listener already present (by equals) is not added twice, so it receives each callback
     * once.
     */
    public void addDelegate(DataLoaderDelegate newDelegate) {
        if(this.mDelegates == null) {
            this.mDelegates = new ArrayList<>();
        }

        if(!mDelegates.contains(newDelegate)) {
            mDelegates.add(newDelegate);
        }
    }

    public void removeDelegate(DataLoaderDelegate removeDelegate) {
        if(this.mDelegates == null) {
            this.mDelegates = new ArrayList<>();
        }

        if(mDelegates.contains(removeDelegate)) {
            mDelegates.remove(removeDelegate);
        }
    }

    /**
     * A fresh DataObject starts with that class's default paging and flag values, which
     * clearDataWithKey relies on to reset a key.
     */
    public DataObject newListingData() {
        DataObject data = new DataObject();
        return data;
    }

    /**
     * Each factory wires the new request's delegate to this loader so its results arrive in the
     * did... callbacks; the request uses the context passed in, not mContext.
     */
    public MemberRequest newMemberRequest(Context contextObject) {

        MemberRequest mrequest = new MemberRequest(contextObject);
        mrequest.mDelegate = this;

        return mrequest;
    }

    public BookMarkRequest newBookmarkRequest(Context contextObject) {
        BookMarkRequest mrequest = new BookMarkRequest(contextObject);
        mrequest.mDelegate = this;

        return mrequest;
    }

    public BlogRequest newBlogRequest(Context contextObject) {
        BlogRequest mrequest = new BlogRequest(contextObject);
        mrequest.mDelegate = this;

        return mrequest;
    }

    public YesNoRequest newYesNoRequest(Context contextObject) {
        YesNoRequest mrequest = new YesNoRequest(contextObject);
        mrequest.mDelegate = this;

        return mrequest;
    }

    public ChatRequest newChatRequest(Context contextObject) {
        ChatRequest mrequest = new ChatRequest(contextObject);
        mrequest.mDelegate = this;

        return mrequest;
    }

    public NoticeRequest newNoticeRequest(Context contextObject) {
        NoticeRequest request = new NoticeRequest(contextObject);
        request.mDelegate = this;

        return request;
    }

    /**
     * Iterates over a copy of the keys because removing entries while iterating the live key set
     * would throw ConcurrentModificationException.
     */
    public void cancelAllConnection() {
        for(String key : new ArrayList<>(mRequest.keySet())) {
            Object tmpRequest = mRequest.remove(key);
            cancelConnectionWithObject(tmpRequest);
        }
    }

    /**
     * Cancelling here means clearing the request's mDelegate so its results no longer reach this
     * loader; classes are matched exactly, so a subclass matches no branch, and a null object
     * throws.
     */
    public void cancelConnectionWithObject(Object object) {
        if(object.getClass().equals(MemberRequest.class)) {
            MemberRequest mRequest = (MemberRequest) object;
            mRequest.mDelegate = null;
            return;
        }
        if(object.getClass().equals(BlogRequest.class)) {
            ((BlogRequest) object).mDelegate = null;
            return;
        }

        if(object.getClass().equals(YesNoRequest.class)) {
            ((YesNoRequest) object).mDelegate = null;
            return;
        }

        if(object.getClass().equals(ChatRequest.class)) {
            ((ChatRequest) object).mDelegate = null;
            return;
        }
    }

    /**
     * Linear search by equals; the first matching key in HashMap iteration order is returned, and
     * null means the request is no longer registered.
     */
    public String getKeyFromRequest(Object request) {
        if(mRequest.containsValue(request)) {
            for(String key : mRequest.keySet()) {
                if(request.equals(mRequest.get(key))) {
                    return key;
                }
            }
        }
        return null;
    }

    /**
     * Same reverse lookup over mData, returning the key whose DataObject equals the argument, or
     * null.
     */
    public String getKeyFromData(Object data) {
        if(mData.containsValue(data)) {
            for(String key : mData.keySet()) {
                if(data.equals(mData.get(key))) {
                    return key;
                }
            }
        }
        return null;
    }

    /**
     * Uses the manual-refresh interval refreshListingDataManually (default 120 s); getDataWithKey
     * creates an empty DataObject for an unknown key, so this never meets a missing entry.
     */
    public boolean canRefresh(String listingType) {
        DataObject data = getDataWithKey(listingType);
        int intervalSec = AppBuildInType.SharedBuildType().getIntegerValue("refreshListingDataManually", 120);
        return data.isExpireWithInterval(intervalSec);
    }

    /**
     * Detaches and removes the key's request so a late response is dropped, then stores a fresh
     * DataObject; the next request method call builds a new request object. The backup in mOldData
     * is left as is.
     */
    public void clearDataWithKey(String listingType) {

        if(mRequest.containsKey(listingType)) {
            Object tmpRequest = mRequest.remove(listingType);
            cancelConnectionWithObject(tmpRequest);
        }

        mData.put(listingType, newListingData());
    }

    /**
     * Warms up five main listings other than the one given; each is first cleared if expired,
     * marked as in use, and requested only when it is idle, not loaded and not on its last page,
     * that is, empty since its last reset.
     */
    public void getOtherData(String exceptListingType) {
        String[] listingTypes = {kType_MemberListing_ActiveMember
                , kType_BlogListing_AllMember
                , kType_ChatListing_AllMember
                , kType_YesNoListing_Default
                , kType_MemberListing_BrowseRecord};
        ArrayList<String> adList = new ArrayList<>();
        for (String lt : listingTypes) {
            if(!lt.equals(exceptListingType)) {
                checkAndClearExpriedData(lt);

                // getDataWithKey may put a saved backup back as the current data before the flags
                // are read.
                DataObject data = getDataWithKey(lt);
                data.mIsUsing = true;
                boolean tmpCurrentIsRequesting = data.mIsRequesting;
                boolean tmpCurrentIsLoaded = data.mIsLoaded;
                boolean tmpCurrentIsLastPage= data.mIsLastPage;

                if(!tmpCurrentIsRequesting && !tmpCurrentIsLoaded && !tmpCurrentIsLastPage) {

                    if(lt.equals(kType_MemberListing_ActiveMember) || lt.equals(kType_MemberListing_BrowseRecord)) {
                        requestMemberListingWithKey(lt);
                    } else if(lt.equals(kType_YesNoListing_Default)) {
                        requestYesNoListingWithKey(lt);
                    } else if(lt.equals(kType_ChatListing_AllMember)) {
                        requestChatListing(lt);
                    } else if(lt.equals(kType_BlogListing_AllMember)) {
                        requestBlogMemberListingWithKey(lt);
                    }
                }
            }
        }
    }

    /**
     * Single-key form of the expiry check below.
     */
    public void checkAndClearExpriedData(String for_Key) {
        String [] forKeys = {for_Key};
        checkAndClearExpriedData(forKeys);
    }

    /**
     * Expiry sweep over nine fixed keys; favourites, browse record and per-blog keys are not
     * included.
     */
    public void checkAndClearExpiredData() {
        String [] forKeys = {kType_MemberListing_Hotmember
                , kType_MemberListing_ActiveMember
                , kType_BlogListing_AllMember
                , kType_BlogListing_Notice
                , kType_BlogListing_MySelf
                , kType_ChatListing_AllMember
                , kType_ChatListing_MatchedMember
                , kType_ChatListing_FavouriteMember
                , kType_YesNoListing_Default};
        checkAndClearExpriedData(forKeys);
    }

    /**
     * Keys with a request in flight are skipped, since clearing would detach that request; others
     * are reset once older than refreshListingData seconds (default 900).
     */
    public void checkAndClearExpriedData(String[] forKeys) {
        for (String key : forKeys) {
            if(mData.containsKey(key)) {

                DataObject data = mData.get(key);
                boolean isReq = data.mIsRequesting;
                if (!isReq) {
                    int intervalSec = AppBuildInType.SharedBuildType().getIntegerValue("refreshListingData", 900);
                    boolean isExpire = data.isExpireWithInterval(intervalSec);
                    if(isExpire) {
                        clearDataWithKey(key);
                    }
                }
            }
        }
    }

    /**
     * The three notifiers iterate the live listener list, so a listener must not add or remove
     * listeners from inside a callback or the iteration throws ConcurrentModificationException.
     */
    public void callBackFail(String listingType) {
        if(this.mDelegates == null) {
            this.mDelegates = new ArrayList<>();
        }

        for (DataLoaderDelegate delegate : this.mDelegates) {
            delegate.didDataLoadFail(listingType);
        }
    }

    /**
     * Sent after rows are merged or a backup is restored; listeners read the rows back through
     * getDataWithKey.
     */
    public void callBackFinished(String listingType) {
        if(this.mDelegates == null) {
            this.mDelegates = new ArrayList<>();
        }

        for (DataLoaderDelegate delegate : this.mDelegates) {
            delegate.didDataLoadFininsh(listingType);
        }
    }

    /**
     * Sent when a key has been reset so listeners can drop their displayed rows.
     */
    public void callBackRefresh(String listingType) {
        if(this.mDelegates == null) {
            this.mDelegates = new ArrayList<>();
        }

        for (DataLoaderDelegate delegate : this.mDelegates) {
            delegate.didDataLoadRefresh(listingType);
        }
    }

    /**
     * Stores the same DataObject reference, not a copy; it survives as a backup only if the key's
     * data is later replaced, as clearDataWithKey and reloadDataWithKey do, otherwise later
     * changes hit both.
     */
    public void keepOldDataForErrorUse(String listingType) {
        if(this.mOldData == null) {
            this.mOldData = new HashMap<>();
        }

        this.mOldData.put(listingType, this.mData.get(listingType));
    }

    /**
     * Moves the backup back into mData and removes it, so each backup can be restored once.
     */
    public void restoreOldData(String listingType) {
        if(this.mOldData == null) {
            this.mOldData = new HashMap<>();
        }

        if(this.mOldData.containsKey(listingType)) {
            this.mData.put(listingType, this.mOldData.remove(listingType));
        }
    }

    /**
     * Discards the key's backup, as every list success does first.
     */
    public void clearOldData(String listingType) {
        if(this.mOldData == null) {
            this.mOldData = new HashMap<>();
        }

        if(this.mOldData.containsKey(listingType)) {
            this.mOldData.remove(listingType);
        }
    }

    /**
     * True while a backup is saved; error callbacks use it to choose between restoring and
     * retrying.
     */
    public boolean hasOldData(String listingType) {
        if(this.mOldData == null) {
            this.mOldData = new HashMap<>();
        }

        return this.mOldData.containsKey(listingType);
    }

    /**
     * A saved backup takes precedence and is copied into mData without being removed from
     * mOldData; otherwise an empty DataObject is created for a missing key.
     */
    public DataObject getDataWithKey(String listingType) {
        if(this.mData == null) {
            this.mData = new HashMap<String, DataObject>();
        }

        if(hasOldData(listingType)) {
            this.mData.put(listingType, this.mOldData.get(listingType));
        }
        else if(!this.mData.containsKey(listingType)) {
            this.mData.put(listingType, new DataObject());
        }

        return this.mData.get(listingType);
    }

    /**
     * Resets the key, then stores a request built with the given context before calling the
     * request method, which therefore reuses it instead of making one with mContext. Fixed keys
     * are matched ignoring case and per-blog keys by prefix; a key matching nothing is reset but
     * not requested.
     */
    public void reloadDataWithKey(Context contextObject, String listingType) {

        clearDataWithKey(listingType);
        mData.put(listingType, newListingData());

        if(listingType.equalsIgnoreCase(kType_MemberListing_ActiveMember)) {
            mRequest.put(listingType, newMemberRequest(contextObject));
            requestMemberListingWithKey(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_MemberListing_Hotmember)) {
            mRequest.put(listingType, newMemberRequest(contextObject));
            requestMemberListingWithKey(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_MemberListing_BrowseRecord)) {
            mRequest.put(listingType, newMemberRequest(contextObject));
            requestMemberListingWithKey(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_MemberListing_Favourite)) {
            mRequest.put(listingType, newBookmarkRequest(contextObject));
            requestBookmarkListingWithKey(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_YesNoListing_Default)) {
            mRequest.put(listingType, newYesNoRequest(contextObject));
            requestYesNoListingWithKey(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_ChatListing_AllMember)) {
            mRequest.put(listingType, newChatRequest(contextObject));
            requestChatListing(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_ChatListing_MatchedMember)) {
            mRequest.put(listingType, newChatRequest(contextObject));
            requestChatListing(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_ChatListing_FavouriteMember)) {
            mRequest.put(listingType, newChatRequest(contextObject));
            requestChatListing(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_BlogListing_AllMember)) {
            mRequest.put(listingType, newBlogRequest(contextObject));
            requestBlogMemberListingWithKey(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_BlogListing_MySelf)) {
            mRequest.put(listingType, newBlogRequest(contextObject));
            requestBlogMemberListingWithKey(listingType);
        }
        else if(listingType.equalsIgnoreCase(kType_BlogListing_Notice)) {
            mRequest.put(listingType, newNoticeRequest(contextObject));
            requestNoticeMemberListingWithKey(listingType);
        }
        else if(listingType.startsWith(kType_BlogListing_Member)) {
            mRequest.put(listingType, newBlogRequest(contextObject));
            requestBlogMemberListingWithKey(listingType);
        }
        else if(listingType.startsWith(kType_BlogReplyListing_Member)) {
            mRequest.put(listingType, newBlogRequest(contextObject));
            requestBlogReplyListingWithKey(listingType);
        }
        else if(listingType.startsWith(kType_BlogReplyInnerListing_Member)) {
            mRequest.put(listingType, newBlogRequest(contextObject));
            requestBlogReplyInnerListingWithKey(listingType);
        }
    }

    //Member
    public void requestMemberListingWithKey(String listingType) {

        // Only the three member keys are accepted; any other key gets a fail callback and nothing
        // is stored.
        List<String> list = Arrays.asList(new String[] {kType_MemberListing_Hotmember, kType_MemberListing_ActiveMember, kType_MemberListing_BrowseRecord});
        if(!list.contains(listingType)) {
            Log.e("DataLoader", "MemberListing Not Support Key:"+listingType);
            callBackFail(listingType);
            return;
        }

        // Creates the key's DataObject and MemberRequest on first use; later calls reuse them so
        // paging state carries across pages.
        DataObject data =  null;
        if(mData.containsKey(listingType)) {
            data = mData.get(listingType);
        }
        else {
            mData.put(listingType, newListingData());
            data = mData.get(listingType);
        }

        MemberRequest mrequest =  null;
        if(mRequest.containsKey(listingType)) {
            mrequest = (MemberRequest) mRequest.get(listingType);
        }
        else {
            mRequest.put(listingType, newMemberRequest(this.mContext));
            mrequest = (MemberRequest) mRequest.get(listingType);
        }

        boolean isReq = data.mIsRequesting;
        boolean isLastPage= data.mIsLastPage;
        // A request already in flight or a list on its last page makes the call a no-op, which
        // keeps duplicate scroll triggers from fetching a page twice.
        if(!isReq && !isLastPage) {
            Log.e("DataLoader", "requestMemberListingWithKey:"+listingType);
            data.mIsRequesting = true;
            // The page advances before the call, and the finish callbacks treat page 1 as a fresh
            // list; after page 1 the next call sends "2".
            data.mCurrentPage++;

            // Hot and active members send only a search value ("outstanding" or "online"), no
            // page; browse record sends the first-show time and page number.
            if(listingType.contains(kType_MemberListing_Hotmember)) {
                mrequest.getMemberListWithSearch("outstanding");
            } else if(listingType.contains(kType_MemberListing_ActiveMember)) {
                mrequest.getMemberListWithSearch("online");
            } else if(listingType.contains(kType_MemberListing_BrowseRecord)) {
                mrequest.getBrowseRecordList(data.mFirstShowTime , Integer.toString(data.mCurrentPage));
            }
        }
    }

    //Bookmark
    public void requestBookmarkListingWithKey(String listingType) {

        // Only the favourite key is accepted; it follows the same create, guard and advance steps
        // as the member method.
        List<String> list = Arrays.asList(new String[] {kType_MemberListing_Favourite});
        if(!list.contains(listingType)) {
            Log.e("DataLoader", "BookMarkListing Not Support Key:"+listingType);
            callBackFail(listingType);
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(listingType)) {
            data = mData.get(listingType);
        }
        else {
            mData.put(listingType, newListingData());
            data = mData.get(listingType);
        }

        BookMarkRequest mrequest =  null;
        if(mRequest.containsKey(listingType)) {
            mrequest = (BookMarkRequest) mRequest.get(listingType);
        }
        else {
            mRequest.put(listingType, newBookmarkRequest(this.mContext));
            mrequest = (BookMarkRequest) mRequest.get(listingType);
        }

        boolean isReq = data.mIsRequesting;
        boolean isLastPage= data.mIsLastPage;
        if(!isReq && !isLastPage) {
            Log.e("DataLoader", "requestBookMarkListingWithKey:"+listingType);
            data.mIsRequesting = true;
            data.mCurrentPage++;

            if(listingType.contains(kType_MemberListing_Favourite)) {
                mrequest.getBookMarkList(data.mFirstShowTime , Integer.toString(data.mCurrentPage));
            }
        }
    }

    //Like Dont Like
    public void requestYesNoListingWithKey(String listingType) {

        // Only the default like/dislike key is accepted; GetListWithSearch takes no page, though
        // the counter still advances.
        List<String> list = Arrays.asList(new String[] { kType_YesNoListing_Default });
        if(!list.contains(listingType)) {
            Log.e("DataLoader", "YesNoListing Not Support Key:"+listingType);
            callBackFail(listingType);
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(listingType)) {
            data = mData.get(listingType);
        }
        else {
            mData.put(listingType, newListingData());
            data = mData.get(listingType);
        }

        YesNoRequest mrequest =  null;
        if(mRequest.containsKey(listingType)) {
            mrequest = (YesNoRequest) mRequest.get(listingType);
        }
        else {
            mRequest.put(listingType, newYesNoRequest(this.mContext));
            mrequest = (YesNoRequest) mRequest.get(listingType);
        }

        boolean isReq = data.mIsRequesting;
        boolean isLastPage= data.mIsLastPage;
        if(!isReq && !isLastPage) {
            Log.e("DataLoader", "requestYesNoListingWithKey:"+listingType);
            data.mIsRequesting = true;
            data.mCurrentPage++;

            if(listingType.contains(kType_YesNoListing_Default)) {
                mrequest.GetListWithSearch();
            }
        }
    }

    //Chat Listing

    public void requestChatListing(String listingType) {
        // Each chat key sends its own list code with the first-show time and page number.
        List<String> list = Arrays.asList(new String[] {kType_ChatListing_AllMember, kType_ChatListing_MatchedMember, kType_ChatListing_FavouriteMember});
        if(!list.contains(listingType)) {
            Log.e("DataLoader", "ChatListing Not Support Key:"+listingType);
            callBackFail(listingType);
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(listingType)) {
            data = mData.get(listingType);
        }
        else {
            mData.put(listingType, newListingData());
            data = mData.get(listingType);
        }

        ChatRequest mrequest =  null;
        if(mRequest.containsKey(listingType)) {
            mrequest = (ChatRequest) mRequest.get(listingType);
        }
        else {
            mRequest.put(listingType, newChatRequest(this.mContext));
            mrequest = (ChatRequest) mRequest.get(listingType);
        }

        boolean isReq = data.mIsRequesting;
        boolean isLastPage= data.mIsLastPage;
        if(!isReq && !isLastPage) {
            Log.e("DataLoader", "requestChatListingWithKey:"+listingType);
            data.mIsRequesting = true;
            data.mCurrentPage++;

            if(listingType.contains(kType_ChatListing_AllMember)) {
                mrequest.getChatList("3", data.mFirstShowTime, Integer.toString(data.mCurrentPage));
            } else if(listingType.contains(kType_ChatListing_MatchedMember)) {
                mrequest.getChatList("4", data.mFirstShowTime, Integer.toString(data.mCurrentPage));
            } else if(listingType.contains(kType_ChatListing_FavouriteMember)) {
                mrequest.getChatList("5", data.mFirstShowTime, Integer.toString(data.mCurrentPage));
            }
        }
    }

    /**
     * Only the notice key is accepted; its request is a NoticeRequest, so its results arrive in
     * the notice callbacks.
     */
    public void requestNoticeMemberListingWithKey(String listingType) {
        List<String> list = Arrays.asList(new String[] {kType_BlogListing_Notice});
        if(!list.contains(listingType)) {
            Log.e("DataLoader", "NoticeMemberListing Not Support Key:"+listingType);
            callBackFail(listingType);
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(listingType)) {
            data = mData.get(listingType);
        }
        else {
            mData.put(listingType, newListingData());
            data = mData.get(listingType);
        }

        NoticeRequest mrequest =  null;
        if(mRequest.containsKey(listingType)) {
            mrequest = (NoticeRequest) mRequest.get(listingType);
        }
        else {
            mRequest.put(listingType, newNoticeRequest(this.mContext));
            mrequest = (NoticeRequest) mRequest.get(listingType);
        }

        boolean isReq = data.mIsRequesting;
        boolean isLastPage= data.mIsLastPage;
        if(!isReq && !isLastPage) {
            Log.e("DataLoader", "requestNoticeMemberListingWithKey:"+listingType);
            data.mIsRequesting = true;
            data.mCurrentPage++;

            if(listingType.contains(kType_BlogListing_Notice)) {
                mrequest.getList(data.mFirstShowTime, Integer.toString(data.mCurrentPage));
            }
        }
    }

    /**
     * Accepts the two fixed blog keys and any key starting with the per-member prefix; the
     * accumulated key list goes with every page request.
     */
    public void requestBlogMemberListingWithKey(String listingType) {
        List<String> list = Arrays.asList(new String[] {kType_BlogListing_AllMember, kType_BlogListing_MySelf, kType_BlogListing_Member});
        if(!listingType.startsWith(kType_BlogListing_Member) && !list.contains(listingType)) {
            Log.e("DataLoader", "BlogMemberListing Not Support Key:"+listingType);
            callBackFail(listingType);
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(listingType)) {
            data = mData.get(listingType);
        }
        else {
            mData.put(listingType, newListingData());
            data = mData.get(listingType);
        }

        BlogRequest mrequest =  null;
        if(mRequest.containsKey(listingType)) {
            mrequest = (BlogRequest) mRequest.get(listingType);
        }
        else {
            mRequest.put(listingType, newBlogRequest(this.mContext));
            mrequest = (BlogRequest) mRequest.get(listingType);
        }

        boolean isReq = data.mIsRequesting;
        boolean isLastPage= data.mIsLastPage;
        if(!isReq && !isLastPage) {
            Log.e("DataLoader", "requestBlogMemberListingWithKey:"+listingType);
            data.mIsRequesting = true;
            data.mCurrentPage++;

            // All-member blogs send an empty member value, the own-blog list sends the current
            // member's mRandomKey, and a per-member key sends the pkey after "__".
            if(listingType.contains(kType_BlogListing_AllMember)) {
                mrequest.getList(data.mFirstShowTime, Integer.toString(data.mCurrentPage), "", data.mKeyList);
            } else if(listingType.contains(kType_BlogListing_MySelf)) {
                mrequest.getList(data.mFirstShowTime, Integer.toString(data.mCurrentPage), AppGlobal.mMember().mRandomKey, data.mKeyList);
            } else if(listingType.contains(kType_BlogListing_Member)) {
                String[] keys = listingType.split("__");
                if(keys.length>1) {
                    mrequest.getList(data.mFirstShowTime, Integer.toString(data.mCurrentPage), keys[1], data.mKeyList);
                }
                else {
                    Log.e("DataLoader", "requestBlogMemberListingWithKey:Pkey Not Found)");
                }
            }
        }
    }

    /**
     * Per-blog reply listing; "kType_BlogReplyListing_Member__7" splits into two parts and sends
     * "7" as the blog pkey, while a key without a pkey gets a fail callback.
     */
    public void requestBlogReplyListingWithKey(String listingType) {
        if(!listingType.startsWith(kType_BlogReplyListing_Member)) {
            Log.e("DataLoader", "BlogReplyListing Not Support Key:"+listingType);
            callBackFail(listingType);
            return;
        }

        String[] keys = listingType.split("__");
        if(keys.length!=2) {
            Log.e("DataLoader", "BlogReplyListing Not Support Without Blog Pkey:"+listingType);
            callBackFail(listingType);
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(listingType)) {
            data = mData.get(listingType);
        }
        else {
            mData.put(listingType, newListingData());
            data = mData.get(listingType);
        }

        BlogRequest mrequest =  null;
        if(mRequest.containsKey(listingType)) {
            mrequest = (BlogRequest) mRequest.get(listingType);
        }
        else {
            mRequest.put(listingType, newBlogRequest(this.mContext));
            mrequest = (BlogRequest) mRequest.get(listingType);
        }

        boolean isReq = data.mIsRequesting;
        boolean isLastPage= data.mIsLastPage;
        if(!isReq && !isLastPage) {
            Log.e("DataLoader", "requestBlogReplyListingWithKey:"+listingType);
            data.mIsRequesting = true;
            data.mCurrentPage++;

            String[] tmpkeys = listingType.split("__");
            mrequest.getBlogReplyList(data.mFirstShowTime, Integer.toString(data.mCurrentPage), tmpkeys[1]);
        }
    }

    /**
     * Per-blog inner reply listing with the same key rules; it sends the pkey part to
     * getBlogReplyInnerList.
     */
    public void requestBlogReplyInnerListingWithKey(String listingType) {
        if(!listingType.startsWith(kType_BlogReplyInnerListing_Member)) {
            Log.e("DataLoader", "BlogReplyInnerListing Not Support Key:"+listingType);
            callBackFail(listingType);
            return;
        }

        String[] keys = listingType.split("__");
        if(keys.length!=2) {
            Log.e("DataLoader", "BlogReplyInnerListing Not Support Without Blog Pkey:"+listingType);
            callBackFail(listingType);
            return;
        }

        DataObject data =  null;
        if(mData.containsKey(listingType)) {
            data = mData.get(listingType);
        }
        else {
            mData.put(listingType, newListingData());
            data = mData.get(listingType);
        }

        BlogRequest mrequest =  null;
        if(mRequest.containsKey(listingType)) {
            mrequest = (BlogRequest) mRequest.get(listingType);
        }
        else {
            mRequest.put(listingType, newBlogRequest(this.mContext));
            mrequest = (BlogRequest) mRequest.get(listingType);
        }

        boolean isReq = data.mIsRequesting;
        boolean isLastPage= data.mIsLastPage;
        if(!isReq && !isLastPage) {
            Log.e("DataLoader", "requestBlogReplyListingWithKey:"+listingType);
            data.mIsRequesting = true;
            data.mCurrentPage++;

            String[] tmpkeys = listingType.split("__");
            mrequest.getBlogReplyInnerList(data.mFirstShowTime, Integer.toString(data.mCurrentPage), tmpkeys[1]);
        }
    }

    /**
     * Removes the layout override so getListingType follows the server's value again.
     */
    public static void clearListingType() {
        sOverrideListingType = -1;
    }

    /**
     * With no override, "list" in any case gives 0, and "grid", any other text or null gives 1;
     * with an override of 0, the result is 0 whatever the server sent.
     */
    public static int getListingType(String jsonListingType) {
        int memberListType = sOverrideListingType;
        if(memberListType == -1) {
            if(jsonListingType!=null && ListingType_List.equalsIgnoreCase(jsonListingType)) {
                memberListType = 0;
            } else {
                memberListType = 1;
            }
        }

        return memberListType;
    }

    /**
     * A null DataObject is treated as an empty layout string, giving 1 unless an override is set.
     */
    public static int getListingType(DataObject data) {

        if(data!=null) {
            return getListingType(data.mListingType);
        } else {
            return getListingType("");
        }
    }

    /**
     * Sets the override before the server call, so the layout changes at once; 1 sends "grid" and
     * any other value sends "list". The request is not kept in mRequest, so its result is not tied
     * to a key.
     */
    public void updateListingType(int newListingType) {
        sOverrideListingType = newListingType;
        MemberRequest updateRequest = new MemberRequest(this.mContext);
        updateRequest.mDelegate = this;
        updateRequest.updateListingType((newListingType==1) ? ListingType_Grid : ListingType_List);
    }

    /**
     * Preload chain: each list success calls this, which starts at most one configured page per
     * call until every preload key is loaded or on its last page.
     */
    public void checkReloadData() {
        if(!mIsAutoLoad) {
            return;
        }

        boolean isLoading = false;
        String defaultKey = null;

        //Pages to preload, comma separated
        String[] aryPage = AppBuildInType.SharedBuildType().getStringValue("appPreLoadPage", "").split(Pattern.quote(","));

        // "appPreLoadPage" holds comma-separated names, each prefixed with "kType_";
        // "MemberListing_Hotmember,ChatListing_AllMember" gives the hot-member and all-member chat
        // keys, and getDataWithKey creates a DataObject for each as a side effect.
        for (String page : aryPage) {
            String key = "kType_"+page;
            DataObject reqData = getDataWithKey(key);
            if(reqData.mIsRequesting ) {
                isLoading = true;
            }
            else if (!reqData.mIsLastPage && reqData.mAction != 1 && defaultKey == null) {
                defaultKey = key;
            }
        }

        // While any preload key is still requesting, nothing starts and the next success comes
        // back here; with nothing left to load, auto preload turns off.
        if (!isLoading) {
            if(defaultKey!=null) {
                reloadDataWithKey(this.mContext, defaultKey);
            }
            else {
                mIsAutoLoad = false;
            }
        }
    }

}
