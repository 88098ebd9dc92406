/*
 * Posts form parameters through ConnectionBase and sends each JSON reply to one of three delegate
 * callbacks, chosen by a request type tag. Each send method copies its NameValuePair list into an
 * ETKeyValuePairList, records a tag in requestType and passes that tag to postRequest. When a
 * connection finishes, the tag is read from the finished ETUrlConnection, not from the field, and
 * the switch picks handleResponse, handleResponseB or handleResponseC. Image results and
 * connection failures go straight to ConnectionBase's own handlers.
 */
package com.lanmerel.app01.framework.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SendRequest extends ConnectionBase implements ETConnection.ETConnectionListener{

	Context context;

	/**
	 * These tags must stay compile-time constants (final int with a literal value), because the
	 * switch statements use them as case labels.
	 */
	final int kSendRequest = 0;
	final int kSendRequestB = 1;
	final int kSendRequestC = 2;


	/**
	 * Each send call overwrites this with the latest tag, but reply dispatch reads the tag carried
	 * by the finished connection, so overlapping requests are not mixed up through this field.
	 */
	int requestType = 0;

	/**
	 * The delegate is handed to the base and also kept in a field of the narrower type, so the
	 * three handlers can be called without a cast.
	 */
	public SendRequest(SendTestDelegate delegate)
	{
		super(delegate);
		this.delegate = delegate;
	}

	SendTestDelegate delegate;

	public interface SendTestDelegate extends ConnectionBaseDelegate{
		void handleResponse(JSONObject response);
		void handleResponseB(JSONObject response);
		void handleResponseC(JSONObject response);
		void errorResponse(int connectionType);
	}

	/**
	 * Pairs are copied in list order. An empty list posts no parameters, and a null list throws
	 * NullPointerException in the for-each. The reply is sent to handleResponse.
	 */
	public void sendRequest(String url, List<NameValuePair> params){

			requestType = kSendRequest;

			ETKeyValuePairList objKeyValuePair = new ETKeyValuePairList();
			for (NameValuePair v : params) {
				objKeyValuePair.add(v.getName(), v.getValue());
			}

			postRequest(url, objKeyValuePair, requestType);


			Log.i("SendRequest", "postRequestWithString");
	}

	/**
	 * Tagged kSendRequestB, so the reply is sent to handleResponseB.
	 */
	public void sendLocationRequest(String url, List<NameValuePair> params){

		requestType = kSendRequestB;

		ETKeyValuePairList objKeyValuePair = new ETKeyValuePairList();
		for (NameValuePair v : params) {
			objKeyValuePair.add(v.getName(), v.getValue());
		}

		postRequest(url, objKeyValuePair, requestType);


		Log.i("sendLocationRequest", "postRequestWithString");
	}


	/**
	 * Tagged kSendRequestC, so the reply is sent to handleResponseC.
	 */
	public void sendMemberListingRequest(String url, List<NameValuePair> params){

		requestType = kSendRequestC;

		ETKeyValuePairList objKeyValuePair = new ETKeyValuePairList();
		for (NameValuePair v : params) {
			objKeyValuePair.add(v.getName(), v.getValue());
		}

		postRequest(url, objKeyValuePair, requestType);


		Log.i("sendMember", "postRequestWithString");
	}


	/**
	 * Uses the same tag as sendLocationRequest, so its reply also reaches handleResponseB and the
	 * delegate cannot tell the two apart by callback.
	 */
	public void sendMemberListingRefreshRequest(String url, List<NameValuePair> params){

		requestType = kSendRequestB;

		ETKeyValuePairList objKeyValuePair = new ETKeyValuePairList();
		for (NameValuePair v : params) {
			objKeyValuePair.add(v.getName(), v.getValue());
		}

		postRequest(url, objKeyValuePair, requestType);


		Log.i("sendMemberListing", "postRequestWithString");
	}

	/**
	 * Applies the same dispatch as didConnectionFinished, but takes the type as an argument. A
	 * type outside the three tags is dropped with no callback.
	 */
	public void receiveResponse(JSONObject jObject,int connectionType) {
		Log.i("SendRequest", "receiveResponse");
		Log.i("SendRequest-jObject", "" + jObject);

		switch (connectionType)
		{
			case kSendRequest:
				delegate.handleResponse(jObject);
				break;
			case kSendRequestB:
				delegate.handleResponseB(jObject);
				break;
			case kSendRequestC:
				delegate.handleResponseC(jObject);
				break;
			default:
				break;
		}
	}

	public void errorResponse(int connectionType) {
		delegate.errorResponse(connectionType);
	}

	@Override
	public void didConnectionFinished(ETConnection etUrlConnection,JSONObject jObject) {
		Log.w("Dev", "JSON Finish");
		// The cast assumes each connection reported here is an ETUrlConnection; any other
		// implementation throws ClassCastException before dispatch.
		int connectionType = ((ETUrlConnection)etUrlConnection).connectionType;
		switch (connectionType)
		{
			case kSendRequest:
				delegate.handleResponse(jObject);
				break;
			case kSendRequestB:
				delegate.handleResponseB(jObject);
				break;
			case kSendRequestC:
				delegate.handleResponseC(jObject);
				break;
			default:
				break;
		}
	}

	@Override
	public void didConnectionFinished(ETConnection etUrlConnection,Bitmap imageBitmap) {
		super.didConnectionFinished(etUrlConnection,imageBitmap);
	}

	@Override
	public void didConnectionFailed(ETConnection etUrlConnection,ETConnection.ConnectionErrorType connectionError) {
		super.didConnectionFailed(etUrlConnection,connectionError);
	}

}
