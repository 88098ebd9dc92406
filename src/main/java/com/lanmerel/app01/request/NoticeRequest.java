/*
 * Sends blog-notice calls to the server API (a paged notice listing, the unread count, and marking
 * a like, reply or inner reply as read) and turns each JSON reply into a delegate callback. Each
 * public method builds a key/value list and posts it with one of the type constants, and both
 * connection callbacks switch on the connection's connectionType to pick the callback. Only a
 * resultDict whose result is "1" counts as success; anything else, including a JSON parse error,
 * goes to an error callback. Unread-count success goes to UnreadCountDelegate, every other success
 * to Delegate.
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

public class NoticeRequest extends ConnectionBase implements ETConnection.ETConnectionListener {
	
	/**
	 * Type tags handed to each post and matched against connectionType in both connection
	 * callbacks, so each value must stay distinct.
	 */
	public static final int NoticeRequestType_GetList 						= 1;
	public static final int NoticeRequestType_UnreadCount					= 2;
	public static final int NoticeRequestType_UpdateBlogLikeReadFlag		= 3;
	public static final int NoticeRequestType_UpdateBlogReplyReadFlag	    = 4;
	public static final int NoticeRequestType_UpdateBlogInnerReplyReadFlag	= 5;
	
	public interface Delegate {
		public void didNoticeRequest_UpdateBlogLikeUnreadFinished(String message);
		public void didNoticeRequest_UpdateBlogReplyUnreadFinished(String message);
		public void didNoticeRequest_UpdateBlogInnerReplyUnreadFinished(String message);
		public void didNoticeRequest_GetListFinished(NoticeRequest sender, final ArrayList<Notice> noticeList, String firstShowTime, boolean lastPage);
		public void didNoticeRequest_Error(NoticeRequest sender, int type, String message, ETConnection.ConnectionErrorType errorType, int errorCode);
	}
	
	/**
	 * Receives only the unread-count success; its error method is called only when mDelegate is
	 * null, so with both delegates set, unread-count errors go to mDelegate.
	 */
	public interface UnreadCountDelegate {
		public void didNoticeRequest_UnreadCountFinished(int totalCount);
		public void didNoticeRequest_Error(NoticeRequest sender, int type, String message, ETConnection.ConnectionErrorType errorType, int errorCode);
	}
	
	public Delegate mDelegate;
	public UnreadCountDelegate mUnreadDelegate;
	
	/**
	 * Used only to look up the localized connection-failure message.
	 */
	private Context mContext;
	
	public NoticeRequest(Context context){
		this.mContext = context;
	}
	
	/**
	 * Requests the first page by sending empty firstShowTime and page values.
	 */
	public void getList() {
		getList("", "");
	}
	
	/**
	 * The reply's firstShowTime and lastPage are handed back to the delegate together with the
	 * parsed list.
	 */
	public void getList(String firstShowTime, String page) {
		
		String baseAPIUrl = AppGlobal.Server_Api + "/api/Blog/NoticeListing";
		
		ETKeyValuePairList pairList = new ETKeyValuePairList();
		pairList.add("firstShowTime", firstShowTime);
		pairList.add("page", page);

		// This call uses postRequestWithAuthAndNoRetry, unlike the other requests here, which use
		// postRequestWithAuth.
		postRequestWithAuthAndNoRetry(baseAPIUrl, pairList, NoticeRequestType_GetList);
	}
	
	/**
	 * Sends no parameters; its result arrives on mUnreadDelegate, not mDelegate.
	 */
	public void getUnreadCount() {
		String baseAPIUrl = AppGlobal.Server_Api + "/api/Blog/GetUnreadCount";
		
		ETKeyValuePairList pairList = new ETKeyValuePairList();

		postRequestWithAuth(baseAPIUrl, pairList, NoticeRequestType_UnreadCount);
	}
	
	/**
	 * The pkey is sent as given, and on success the server message goes to the matching Delegate
	 * method; the two methods below work the same way against their own endpoints.
	 */
	public void updateBlogLikeReadFlag(String blogLikePkey) {
		String baseAPIUrl = AppGlobal.Server_Api + "/api/BlogLike/UpdateReadFlag";
		
		ETKeyValuePairList pairList = new ETKeyValuePairList();
		pairList.add("pkey", blogLikePkey);

		postRequestWithAuth(baseAPIUrl, pairList, NoticeRequestType_UpdateBlogLikeReadFlag);
	}
	
	public void updateBlogReplyReadFlag(String blogReplyPkey) {
		String baseAPIUrl = AppGlobal.Server_Api + "/api/BlogReply/UpdateReadFlag";
		
		ETKeyValuePairList pairList = new ETKeyValuePairList();
		pairList.add("pkey", blogReplyPkey);

		postRequestWithAuth(baseAPIUrl, pairList, NoticeRequestType_UpdateBlogReplyReadFlag);
	}
	
	public void updateBlogInnerReplyReadFlag(String blogInnerReplyPkey) {
		String baseAPIUrl = AppGlobal.Server_Api + "/api/BlogReply/UpdateInnerReplyReadFlag";
		
		ETKeyValuePairList pairList = new ETKeyValuePairList();
		pairList.add("pkey", blogInnerReplyPkey);

		postRequestWithAuth(baseAPIUrl, pairList, NoticeRequestType_UpdateBlogInnerReplyReadFlag);
	}
	
	@Override
	public void didConnectionFinished(ETConnection conn, JSONObject responseData) {
		
		// The cast relies on every connection delivered here being an ETUrlConnection that carries
		// the type set when posting.
		int type = ((ETUrlConnection)conn).connectionType;

		JSONObject resultDict = null;
		// Starts as the localized failure text, so error paths that never reach resultDict still
		// carry a message.
		String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

		try {
			if (responseData.has("resultDict")) {
				resultDict = responseData.getJSONObject("resultDict");
				String result = resultDict.optString("result", "");
				// If "message" is absent, success yields "" while failure keeps the localized
				// text; e.g. {"result":"0"} reports Connection_Fail_Message and {"result":"1"}
				// reports "".
				message = resultDict.optString("message", result.equals("1") ? "" : message);
				
				// Any other result value, or a reply with no resultDict at all, falls through to
				// the DataReturnZero error below.
				if (result.equals("1")) {
					switch (type) {
						case NoticeRequestType_GetList:
						{
							// getJSONArray throws if blogNoticeDatas is missing or not an array,
							// which sends even a result "1" reply down the error path.
							JSONArray jsonBlogNoticeDatas = resultDict.getJSONArray("blogNoticeDatas");
							// A missing firstShowTime becomes "" and a missing lastPage becomes
							// false.
							String remoteFirstShowTime = resultDict.optString("firstShowTime", "");
							boolean isLastPage = resultDict.optBoolean("lastPage", false);
								
							ArrayList<Notice> NoticeList = new ArrayList<Notice>();
							for (int i = 0; i < jsonBlogNoticeDatas.length(); i++) {
								JSONObject noticeDict = jsonBlogNoticeDatas.getJSONObject(i);
								Notice notice = new Notice(noticeDict);
								
								// skip notices without a name or description
								if(notice.mName != null && notice.mDescription != null)
									NoticeList.add(notice);
								
							}
								
							if (mDelegate != null) mDelegate.didNoticeRequest_GetListFinished(this, NoticeList, remoteFirstShowTime, isLastPage);
						}
						break;
						
						case NoticeRequestType_UnreadCount:
						{
							// A missing count reads as 0.
							int totalUnreadNoticeCount = resultDict.optInt("totalUnreadNoticeCount", 0);
							
							if (mUnreadDelegate != null) 
								mUnreadDelegate.didNoticeRequest_UnreadCountFinished(totalUnreadNoticeCount);
						}
						break;
						
						case NoticeRequestType_UpdateBlogLikeReadFlag:
						{
							if (mDelegate != null) mDelegate.didNoticeRequest_UpdateBlogLikeUnreadFinished(message);
						}
						break;
						
						case NoticeRequestType_UpdateBlogReplyReadFlag:
						{
							if (mDelegate != null) mDelegate.didNoticeRequest_UpdateBlogReplyUnreadFinished(message);
						}
						break;
						
						case NoticeRequestType_UpdateBlogInnerReplyReadFlag:
						{
							if (mDelegate != null) mDelegate.didNoticeRequest_UpdateBlogInnerReplyUnreadFinished(message);
						}
						break;
						
						default:
						break;
					}
					
					// Returning here keeps a successful reply, even one with an unknown type, from
					// also reaching the error callbacks.
					return;
				}
			}
		} catch (JSONException e) {
			// A parse failure is logged and then reported as a DataReturnZero error with whatever
			// message had been read so far.
			e.printStackTrace();
		}
			
		
		// Only one delegate gets the error: mDelegate if set, otherwise mUnreadDelegate.
		if (mDelegate != null) 
			mDelegate.didNoticeRequest_Error(this, type, message, ETConnection.ConnectionErrorType.DataReturnZero, conn.connectionResponseCode);
		else if (mUnreadDelegate != null)
			mUnreadDelegate.didNoticeRequest_Error(this, type, message, ETConnection.ConnectionErrorType.DataReturnZero, conn.connectionResponseCode);
	}

	@Override
	public void didConnectionFailed(ETConnection conn, ETConnection.ConnectionErrorType errorType) {
		// Transport failures always report the localized failure text, with the framework's
		// errorType and the connection's response code.
		int type = ((ETUrlConnection)conn).connectionType;
		String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
		
		if (mDelegate != null) 
			mDelegate.didNoticeRequest_Error(this, type, message, errorType, conn.connectionResponseCode);
		else if (mUnreadDelegate != null)
			mUnreadDelegate.didNoticeRequest_Error(this, type, message, errorType, conn.connectionResponseCode);
	}
	
}
