/*
 * Builds HTTP requests as connection objects, runs them on a worker thread, and finishes them on
 * this handler's thread. Each helper puts the static BaseUrlString in front of the path, sets the
 * method, and flags file posting when any value is a Bitmap or File. Plain requests start a worker
 * thread directly, while authorized ones are handed to TokenHelper. The worker posts the
 * connection back as a message, and handleMessage calls didMessageFinished on it. The listener
 * callbacks here do nothing, so subclasses override them to use results.
 */
package com.lanmerel.app01.framework.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lanmerel.app01.framework.connection.authorization.TokenHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConnectionBase extends Handler implements ETConnection.ETConnectionListener {
	
	public ConnectionBaseDelegate delegate;
	
	public boolean stopHandleResponse;
	public boolean isRequestingMainData;

    /**
     * Shared by every instance and joined by plain concatenation, so set it before the first
     * request; a base ending in a slash plus "login.asp" gives the full address.
     */
    public static String BaseUrlString = "";

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so construct this
	 * on a thread that has one.
	 */
	public ConnectionBase(){
		super();
	}
	
	public ConnectionBase(ConnectionBaseDelegate del) {
		super();
		delegate = del;
	}

	/**
	 * Only messages whose object is an ETConnection are acted on; any other message is ignored.
	 */
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			if (msg.obj instanceof ETConnection) {
				((ETConnection) msg.obj).didMessageFinished();
			}
		}

	}

    /**
     * Common setup for the POST helpers; each caller still sets isUseAuthorization before
     * dispatching.
     */
    private ETUrlConnection getConnection(String urlString, ETKeyValuePairList keyPairValues, int connectionType){
        ETUrlConnection conn = new ETUrlConnection(this);
        conn.urlString = BaseUrlString + urlString;
        conn.keyPairValues = keyPairValues;
        conn.connectionType = connectionType;
        conn.connectionMethod = ETConnection.ConnectionMethod.POST;
        conn.isPostFiles = hasOtherType(keyPairValues);
        return conn;
    }

	public void postRequest(String aURLString, ETKeyValuePairList isPairValues, int type) {

        ETUrlConnection conn = getConnection(aURLString, isPairValues, type);
        conn.isUseAuthorization = false;

		ConnectionThread.runConnectionInNewThread(this, conn);
	}

    public void postRequestWithAuth(String aURLString, ETKeyValuePairList isPairValues, int type) {

        ETUrlConnection conn = getConnection(aURLString, isPairValues, type);
        conn.isUseAuthorization = true;
        TokenHelper.sharedHelper().checkTokenAndPostRequest(this, conn);
    }

    public void postRequestWithAuthAndNoRetry(String aURLString, ETKeyValuePairList isPairValues, int type) {

        ETUrlConnection conn = getConnection(aURLString, isPairValues, type);
        conn.isUseAuthorization = true;
        conn.mRetried = ETUrlConnection.Max_Retry_Connection; // start at the retry limit so it is not retried
        TokenHelper.sharedHelper().checkTokenAndPostRequest(this, conn);
    }

	/**
	 * Builds its connection by hand because it needs GET and an image response type, which
	 * getConnection does not set.
	 */
	public void getImageWithNamedValuePair(String aURLString,
			ETKeyValuePairList isPairValues, int type) {

		ETUrlConnection conn = new ETUrlConnection(this);
        conn.urlString = BaseUrlString + aURLString;
		conn.connectionType = type;
		conn.connectionMethod = ETConnection.ConnectionMethod.GET;
		conn.keyPairValues = isPairValues;

		conn.isPostFiles = hasOtherType(isPairValues);

		conn.connectionResponseType = ETConnection.ConnectionResponseType.Image;
		ConnectionThread.runConnectionInNewThread(this, conn);
	}

	/**
	 * Stops at the first Bitmap or File value and returns true. A null or text-only list gives
	 * false: two string values give false, and adding a Bitmap gives true.
	 */
	private Boolean hasOtherType(ETKeyValuePairList keyPairValueList) {
		Boolean rt = false;
		if (keyPairValueList == null) {
			return rt;
		}

		for (ETKeyValuePair keyPair : keyPairValueList) {
			if (keyPair.value instanceof Bitmap || keyPair.value instanceof File) {
				rt = true;
				break;
			}
		}
		return rt;
	}

	@Override
	public void didConnectionFinished(ETConnection connection, JSONObject result) {

	}

	@Override
	public void didConnectionFinished(ETConnection connection, Bitmap result) {

	}

	@Override
	public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType error) {

	}

    /**
     * Headers that ask a WebView load to skip caching; a new map is built on each call.
     */
    public static Map<String, String> mapForWebView(){
        Map<String, String> mapHeader = new HashMap<String, String>(2);
        mapHeader.put("Pragma", "no-cache");
        mapHeader.put("Cache-Control", "no-cache");
        mapHeader.put("expires","-1");
        return mapHeader;
    }


	/**
	 * Lets connection code get an Android Context from whatever owns the request.
	 */
	public interface ConnectionBaseDelegate {
        public abstract Context getObjectContext();
	}

}
