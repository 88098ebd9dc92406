/*
 * Abstract request whose work is split in two: a worker thread calls execute, then the handler
 * thread calls didMessageFinished. Results go to an ETConnectionListener as JSON, as a Bitmap, or
 * as an error type.
 */
package com.lanmerel.app01.framework.connection;

import android.graphics.Bitmap;

import org.json.JSONObject;

public abstract class ETConnection {

    public enum ConnectionMethod {
		POST, GET
	}

	public enum ConnectionResponseType {
		JSON, XML, Image
	}

	public boolean isUseAuthorization;

	public interface ETConnectionListener {
		public void didConnectionFinished(ETConnection connection,
			JSONObject result);

		public void didConnectionFinished(ETConnection connection,
			Bitmap result);

		public void didConnectionFailed(ETConnection connection,
			ConnectionErrorType error);
	}

	/**
	 * Maps each error type to a fixed code from 100 to 108; NoNetwork, for example, gives 102.
	 * Unknown falls to the default and yields 0, as would any constant added later without its own
	 * case.
	 */
	public static int getErrorCode(ConnectionErrorType errorType) {

		int errorCode = 0;
		switch (errorType) {
		case TimeOut:
			errorCode = 100;
			break;
		case JSONParseError:
			errorCode = 101;
			break;
		case NoNetwork:
			errorCode = 102;
			break;
		case JSONNullValue:
			errorCode = 103;
			break;
		case TokenRefreshError:
			errorCode = 104;
			break;
		case TokenMissing:
			errorCode = 105;
			break;

        case FileNotFound:
            errorCode = 106;
            break;

        case DataReturnZero:
            errorCode = 107;
            break;

        case ErrorResponse:
            errorCode = 108;
            break;
		default:
			break;
		}

		return errorCode;
	}

	public enum ConnectionErrorType {
		TimeOut, JSONParseError, NoNetwork, JSONNullValue, TokenRefreshError, TokenMissing, FileNotFound, DataReturnZero, ErrorResponse, Unknown

	}

	public ETConnectionListener listener = null;

	/**
	 * Starts at -1, which is outside the range of HTTP status codes.
	 */
	public int connectionResponseCode = -1;

	abstract void didMessageFinished();// 在主线程上调用 example json to class
										// object

	abstract void execute();// 在子线程中调用 例如发起URL请求

	abstract void postRequest(String urlString, ETKeyValuePairList keyPairValueList, int connectionType);
}
