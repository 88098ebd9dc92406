/*
 * Sends one HTTP request built from a key/value list and keeps its outcome in fields until it is
 * reported to a listener. postRequest stores the URL and values and calls execute. execute waits
 * briefly for a network and adds app and device fields the caller did not supply. It then sends
 * the pairs as a GET query, a url-encoded POST body or a multipart POST that can carry bitmaps and
 * files. A 200 reply becomes a JSONObject or Bitmap, while any failure sets connectionErrorType
 * and makes execute call itself again after a delay. didMessageFinished hands the result or error
 * to the listener and clears the state, and execute reads the static device fields and sContext,
 * so these are set before it runs.
 */
package com.lanmerel.app01.framework.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Localization.LocalizationHelper;
import com.lanmerel.app01.framework.connection.authorization.AppExceptionLogHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ETUrlConnection extends ETConnection {

	/**
	 * Scratch state for copying an image or file into the multipart body in chunks; each part
	 * resets it, so it holds only the values of the last part copied.
	 */
	byte[] buffer;
	int bufferSize;
	int bytesAvailable;
	int bytesRead;
	/**
	 * Filename sent with every Bitmap part, so all bitmaps in one request share this name.
	 */
	String defaultImageName	= "AndroidUploadImage.JPG";
	private final String LINE_END		= "\r\n";
	private final String TWO_HYPHENS	= "--";
	/**
	 * Multipart boundary: each part opens with "--*****" and CRLF, and the body closes with
	 * "--*****--" and CRLF.
	 */
	private final String BOUNDARY		= "*****";
	/**
	 * Largest chunk, in bytes, written per pass; a 250,000-byte image goes out as 102400, 102400
	 * and then 45200 bytes.
	 */
	int maxBufferSize	= 102400;

    public ConnectionMethod connectionMethod	= ConnectionMethod.POST;		// Default use POST Method
    public ConnectionResponseType connectionResponseType	= ConnectionResponseType.JSON;		// Default use JSON format

	/**
	 * Null means the last attempt succeeded; execute clears it before each attempt, each catch
	 * sets a kind, and that kind drives both the retry and didMessageFinished.
	 */
	public ConnectionErrorType connectionErrorType = null;
	public int connectionTimeout = 5000;
    public ETKeyValuePairList keyPairValues = null;
    public String urlString = null;
	public Boolean isPostFiles = false;
	public int connectionType	= -1;
	public JSONObject resultJObject	= null;
    public Bitmap resultBitmap = null;
    /**
     * Shared by all connections for the network check at the start of execute.
     */
    public static Context sContext	= null;

	/**
	 * Failed attempts retried so far; execute retries while it is below Max_Retry_Connection, so
	 * one request makes at most four attempts.
	 */
	public int mRetried	= 0;
	/**
	 * Network checks made so far; postRequest resets it to 0, but the retries inside execute do
	 * not.
	 */
	public int mNetworkDetectRetry	= 0;
	public static int Max_Retry_Connection	= 3;
	public static int sAppBuildVersion;
    public static String sAppVersion;
    public static String sAppPackageName;
	public static String sDeviceOSVersion;
	public static String sDeviceMedel;
	public static String sDeviceVendorID;
	public static String sAndroidID;
	/**
	 * Sent as deviceID only when non-null and free of the text "null".
	 */
	public static String sDeviceID	= "";

	public ETUrlConnection(ETConnectionListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Drops the values, the listener and the results so the instance keeps no references; after
	 * this, execute logs that the listener is undefined and sends nothing.
	 */
	public void destory()
	{
		keyPairValues = null;
		listener	= null;
        if(resultJObject != null)
        {
            resultJObject = null;
        }
        if(resultBitmap != null)
        {
            if(resultBitmap.isRecycled())
            {
                resultBitmap.recycle();
                System.gc();
            }
            resultBitmap	= null;
        }
    }
	
	/**
	 * Log text made of the class name, the URL and the expected response type.
	 */
	public String toString()
	{
		String output = "<" + getClass().getSimpleName() + ">";
		output	+= " Site: " + urlString;
		output	+= " Request: " + this.connectionResponseType.toString();

		return output;
	}

	/**
	 * Stores the URL, values and type, resets the network-check count and runs execute on the
	 * calling thread, which blocks for the whole request including retries.
	 */
	@Override
	public void postRequest(String urlString, ETKeyValuePairList values, int type)
	{
		this.urlString			= urlString;
		this.keyPairValues	= values;
		this.connectionType = type;

		this.mNetworkDetectRetry	= 0;
		this.execute();
  	}
	
	@Override
	public void execute()
	{
		if(Connectivity.isNetworkConnected(sContext)	== false)
		{
			// Post-increment lets the counts 0, 1 and 2 pass, so the network is checked up to four
			// times, 333 ms apart, before NoNetwork is set.
			if(this.mNetworkDetectRetry++ < 3)
			{
				try { Thread.sleep(333);		}
                catch (InterruptedException e) { e.printStackTrace();	}
				this.execute();
            }
            else
            {
				connectionErrorType	= ConnectionErrorType.NoNetwork;
            }
			// Returns whether or not the recursive call ran, so no request goes out from this
			// frame.
			return;
	    }
		
		// Neither of these checks sets connectionErrorType, so both return with it unchanged.
		if(this.urlString == null)
		{
			Log.w(this.getClass().getSimpleName(), "Invalid URL");
		}
		else if(this.listener	== null)
		{
			Log.w(this.getClass().getSimpleName(), "Listener Class un-defined");
		}
		else
		{
			// Cleared per attempt so an error from an earlier try does not outlive a successful
			// retry.
			connectionErrorType	= null;
			Log.i(this.getClass().getSimpleName(), "Starting Connection");

			Log.i(this.getClass().getSimpleName(), "Connecting to(" + this.connectionMethod.toString() + ")" + this.urlString);
						
			// Add App information
			if(this.keyPairValues == null)
			{
				this.keyPairValues	= new ETKeyValuePairList();
			}

            // Each app and device field is added only when the caller has not set that key, so
            // caller values win; a list passed in by the caller gains these keys itself.
            if(this.keyPairValues.contains("AppVersion") == false)
            {
                this.keyPairValues.add("AppVersion", sAppVersion);
			}

			if(this.keyPairValues.contains("BuildVersion") == false)
            {
				this.keyPairValues.add("BuildVersion", sAppBuildVersion);
			}

			if(this.keyPairValues.contains("Localization") == false)
            {
				this.keyPairValues.add("Localization", LocalizationHelper.getCurrentAppLocale().toString());
			}

			if(this.keyPairValues.contains("AppBundle") == false)
            {
				this.keyPairValues.add("AppBundle", sAppPackageName);
			}

			if(this.keyPairValues.contains("PackageName") == false)
            {
				this.keyPairValues.add("PackageName", sAppPackageName);
			}

			if(this.keyPairValues.contains("device") == false)
            {
				this.keyPairValues.add("device", "Android");
			}

			if(this.keyPairValues.contains("osType") == false)
            {
				this.keyPairValues.add("osType", "Android");
			}

			if(this.keyPairValues.contains("osVersion") == false)
            {
				this.keyPairValues.add("osVersion", sDeviceOSVersion);
			}

			if(this.keyPairValues.contains("deviceModel") == false)
            {
				this.keyPairValues.add("deviceModel", sDeviceMedel);
			}

			if(this.keyPairValues.contains("vendorID") == false)
            {
				this.keyPairValues.add("vendorID", sDeviceVendorID);
			}

			if(this.keyPairValues.contains("androidID") == false)
            {
				this.keyPairValues.add("androidID", sAndroidID);
			}

			if(this.keyPairValues.contains("Culture") == false)
            {
				this.keyPairValues.add("Culture", LocalizationHelper.getCurrentAppLocale().toString());
			}

			if(this.keyPairValues.contains("timeOffset") == false)
            {
				this.keyPairValues.add("timeOffset", AppGlobal.getGMTOffset());
			}
			
			if(sDeviceID != null && sDeviceID.contains("null") == false && this.keyPairValues.contains("deviceID") == false)
            {
				this.keyPairValues.add("deviceID", sDeviceID);
			}

			Log.i(this.getClass().getSimpleName(), "Value:" + this.keyPairValues.toString());
			Log.i(this.getClass().getSimpleName(), "isPosting Files:" + isPostFiles);

			try
			{
                String finalURL = this.urlString;
				
				// Use GET Method
                if(this.connectionMethod == ConnectionMethod.GET)
                {
                    // GET puts every plain pair in the query, for example
                    // "?AppVersion=1.0&device=Android"; Bitmap and File values are left out.
                    finalURL += "?";
                    finalURL += convertToHttpRequestString(this.keyPairValues);
                }// Use GET Method
				
                URL url = new URL(finalURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            	conn.setUseCaches(false);
                conn.setDoInput(true);
                // Connect and read are each limited to 20 s; running out raises
                // SocketTimeoutException, which is caught below as TimeOut.
                conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
                // Zero asks for the default chunk size, so the body is streamed without a length
                // known in advance.
                conn.setChunkedStreamingMode(0);
				
				// The Authorization header goes with GET and POST alike when isUseAuthorization is set.
				if(this.isUseAuthorization && TokenHelper.Selected_TokenInfo != null)
				{
					conn.setRequestProperty("Authorization", TokenHelper.Selected_TokenInfo.authorizationString());
				}

				// Use POST Method
                if(this.connectionMethod == ConnectionMethod.POST)
                {
                	// Output must be enabled before getOutputStream is used for the body below.
                	conn.setDoOutput(true);
                    conn.setRequestMethod(this.connectionMethod.toString());
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Cache-Control", "no-cache");
                }// Use POST Method

				// Use POST Method
                if(this.connectionMethod == ConnectionMethod.POST)
                {
                	// Multipart is chosen only by isPostFiles; without it, Bitmap and File values
                	// are left out of the url-encoded body.
                	if(this.isPostFiles == true)
                	{
		                conn.setRequestProperty("Content-Type","multipart/form-data;boundary=" + BOUNDARY);

		                // All headers are set before connect, since they cannot change once the
		                // request has begun.
		                conn.connect();
		                
		        	    DataOutputStream dos 	= new DataOutputStream(conn.getOutputStream());

		        	    dos.writeBytes("");
		        	    String textValue = "";
		        	    
		        	    for(ETKeyValuePair pair : this.keyPairValues)
		        	    {
		        	    	dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END);

		        	    	if(pair.value instanceof Bitmap)
		        	    	{
		        	    		// The closing quote of name is written here, so the header reads
		        	    		// name="key";filename="AndroidUploadImage.JPG".
		        	    		String fileName	= "\";filename=\"" + this.defaultImageName;
		        	    		dos.writeBytes("Content-Disposition: form-data; name=\"" + pair.key + fileName + "\"" + LINE_END);
		        	    		dos.writeBytes("Content-Type: image/jpeg" + LINE_END);
		        	    		dos.writeBytes(LINE_END);
		        	    		
		        	    		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		        	    		((Bitmap)pair.value).compress(CompressFormat.JPEG, 100, bos); 
		        	    		// The bitmap is recompressed to JPEG at quality 100 and then
		        	    		// copied from memory in chunks of at most maxBufferSize.
		        	    		byte[] bm = bos.toByteArray();
		        	    		ByteArrayInputStream fileInputStream = new ByteArrayInputStream(bm);

		        	    		// create a buffer of maximum size
		        	    		this.bytesAvailable 	= fileInputStream.available();
		        	    		this.bufferSize 		= Math.min(this.bytesAvailable, this.maxBufferSize);
		        	    		this.buffer 			= new byte[this.bufferSize];

		        	    		// read file and write it into form...
		        	    		this.bytesRead 			= fileInputStream.read(this.buffer, 0, this.bufferSize);

		        	    		// Stops when read returns 0 or -1; on the in-memory stream
		        	    		// available() is the count of bytes left, so the last pass reads
		        	    		// exactly the remainder.
		        	    		while (this.bytesRead > 0)
		        	    		{
		        	    			try { dos.write(this.buffer, 0, this.bufferSize);	}
		        	    			catch(OutOfMemoryError e){ e.printStackTrace();	}
		        	    			this.bytesAvailable 	= fileInputStream.available();
		        	    			this.bufferSize 		= Math.min(this.bytesAvailable, this.maxBufferSize);
		        	    			this.bytesRead 			= fileInputStream.read(this.buffer, 0, this.bufferSize);
		        	    		}
		        	    		
		        	    		bos.flush();  
		        	    		bos.close();  
		        	    		fileInputStream.close();
		        	    		dos.writeBytes(LINE_END);
		        	    	}// Image file
		        	    	else if(pair.value instanceof File)
		        	    	{
		        	    		// The MIME type is looked up from the lower-cased extension of the
		        	    		// file's URL.
		        	    		String extension 	= MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile((File)pair.value).toString());
		        	    		String mimeType 	= MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		        	    		String fileName	= "\";filename=\"" + ((File)pair.value).getName();
		        	    		
		        	    		// UTF-8, so that a file name beyond ASCII reaches the server whole.
		        	    		dos.write(("Content-Disposition: form-data; name=\"" + pair.key + fileName + "\"" + LINE_END).getBytes(StandardCharsets.UTF_8));
		        	    		textValue 		=  "Content-Type: " + mimeType+ LINE_END;
		        	    		dos.writeBytes(textValue);
		        	    		dos.writeBytes(LINE_END);

		        	    		// The file is streamed in chunks of at most maxBufferSize, each
		        	    		// sized from available().
		        	    		FileInputStream fileInputStream = new FileInputStream((File)pair.value);

		        	    		this.bytesAvailable 	= fileInputStream.available();
		        	    		this.bufferSize 		= Math.min(this.bytesAvailable, this.maxBufferSize);
		        	    		this.buffer 			= new byte[this.bufferSize];

		        	    		// read file and write it into form...

		        	    		this.bytesRead 			= fileInputStream.read(this.buffer, 0, this.bufferSize);

		        	    		while(this.bytesRead > 0)
		        	    		{
		        	    			try { dos.write(this.buffer, 0, this.bufferSize);	}
		        	    			catch(OutOfMemoryError e){ e.printStackTrace();	}
		        	    			this.bytesAvailable	= fileInputStream.available();
		        	    			this.bufferSize		= Math.min(this.bytesAvailable, this.maxBufferSize);
		        	    			this.bytesRead		= fileInputStream.read(this.buffer, 0, this.bufferSize);
		        	    		}
		        	    		
		        	    		fileInputStream.close();
		        	    		dos.writeBytes(LINE_END);
		        	    	}// data file
		        	    	else
		        	    	{
		        	    		// Other values are sent as text through String.valueOf, so a null
		        	    		// value is sent as "null".
		        	    		textValue = String.valueOf(pair.value);
		        	    		
		        	    		dos.writeBytes("Content-Disposition: form-data; name=\"" + pair.key + "\"" + LINE_END);
		        	    		
		        	    		dos.writeBytes(LINE_END);
								// UTF-8, as writeBytes would keep only the low byte of each char.
								dos.write(textValue.getBytes(StandardCharsets.UTF_8));
								dos.writeBytes(LINE_END);
		        	    	}// string value
		        	    }
		        	    
		        	    // send multipart form data necesssary after file data...
		        	    dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END);

		        	    dos.flush();
		        	    
		        	    // Closing the stream ends the chunked body; the request completes when the
		        	    // response code is read below.
		        	    dos.close();
                	}// Upload files
                	else
                	{
						// The body is the same string a GET query uses, e.g. "a=1&b=x+y", and its
						// byte count fills Content-length.
						byte[] requestByte	= convertToHttpRequestString(this.keyPairValues).getBytes();

						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						conn.setRequestProperty("Content-length", "" + requestByte.length);

	        			conn.connect();
	        			
                		DataOutputStream os	= new DataOutputStream(conn.getOutputStream() );
                		os.write(requestByte);
                		
                		os.flush();
                		os.close();
                	}
                }// POST Method
                
                // The status is kept on the connection; only 200 counts as success, and any other
                // code is thrown as an IOException and retried as ErrorResponse.
                this.connectionResponseCode	= conn.getResponseCode();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
	                InputStream in	= new BufferedInputStream(conn.getInputStream());

					// A successful JSON reply triggers the upload of stored exception logs before
					// its body is read.
					if(this.connectionResponseType == ConnectionResponseType.JSON)
					{
						// check Exception Log
						AppExceptionLogHelper.SharedHelper().uploadExceptionLogData();
					}

					switch(this.connectionResponseType)
					{
						case JSON:
							// An empty body gives "", which JSONObject rejects, so the attempt
							// ends as JSONParseError.
							String resultString = convertStreamToString(in);
							this.resultJObject = new JSONObject(resultString);
							break;	
						case XML:
							Log.w("ETConnection", "XML Not support");
							break;
		            	case Image:
                            // decodeStream returns null for data it cannot decode, leaving
                            // resultBitmap null with no error type set.
                            this.resultBitmap = BitmapFactory.decodeStream(in);
                            break;
						default:
							break;
		            }
	                in.close();
                }
                else
                {
                	throw new IOException("HTTP error code: " + this.connectionResponseCode);
                }	    			
			}// try
			catch (SocketTimeoutException e)
			{
				Log.e(this.getClass().getSimpleName(), e.toString());
				connectionErrorType	= ConnectionErrorType.TimeOut;

				// Exceptions are stored only on the final attempt, once mRetried has reached
				// Max_Retry_Connection, so a request that keeps failing is logged once.
				if(this.mRetried >= Max_Retry_Connection)
				{
					AppExceptionLogHelper.SharedHelper().addException(this.urlString, e);
				}
			}// TIME OUT
			catch (ProtocolException e)
			{
				Log.e(this.getClass().getSimpleName(), e.toString());
				// A protocol error is reported with the same TimeOut type as a socket timeout.
				connectionErrorType	= ConnectionErrorType.TimeOut;

				if(this.mRetried >= Max_Retry_Connection)
				{
					AppExceptionLogHelper.SharedHelper().addException(this.urlString, e);
				}
			}// TIME OUT
			catch(FileNotFoundException e)
			{
				Log.e(this.getClass().getSimpleName(), e.toString());
				// Arises for example when an upload File cannot be opened.
				connectionErrorType	= ConnectionErrorType.FileNotFound;

				if(this.mRetried >= Max_Retry_Connection)
				{
					AppExceptionLogHelper.SharedHelper().addException(this.urlString, e);
				}
			}// No file found
			catch (IOException e)
			{
				// Catches the non-200 status thrown above and other I/O failures; the more
				// specific I/O subtypes are caught first.
				Log.e(this.getClass().getSimpleName(), e.toString());
				connectionErrorType	= ConnectionErrorType.ErrorResponse;

				if(this.mRetried >= Max_Retry_Connection)
				{
					AppExceptionLogHelper.SharedHelper().addException(this.urlString, e);
				}
			}
			catch(JSONException e)
			{
				Log.e(this.getClass().getSimpleName(), e.toString());
				connectionErrorType	= ConnectionErrorType.JSONParseError;

				if(this.mRetried >= Max_Retry_Connection)
				{
					AppExceptionLogHelper.SharedHelper().addException(this.urlString, e);
				}
            }
			catch(Exception e)
			{
				Log.e(this.getClass().getSimpleName(), e.toString());
				connectionErrorType	= ConnectionErrorType.Unknown;

				if(this.mRetried >= Max_Retry_Connection)
				{
					AppExceptionLogHelper.SharedHelper().addException(this.urlString, e);
				}
			}// OTHER EXCEPTION
			
			// The first failure waits 1 s and later ones 3 s, giving delays of 1, 3 and 3 s; once
			// mRetried reaches 3 the error stays for didMessageFinished.
			if(connectionErrorType	!= null && this.mRetried	< Max_Retry_Connection)
			{
				try
				{
					if(this.mRetried	== 0)	Thread.sleep(1000);
					else					Thread.sleep(3000);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				
				this.mRetried++;
				// The return skips the gc call below, which only the innermost call of the
				// recursion reaches.
				this.execute();
				return;
			}
        }// Has Network Access
		
		System.gc();
	}

	/**
	 * Reports what execute left behind. On success the result goes to the listener and the field
	 * is nulled so the instance keeps no reference to it, while XML gets no callback at all.
	 * Otherwise the error type is passed, and in every case the instance is then cleared.
	 */
	@Override
    public void didMessageFinished()
    {
    	Log.w(this.getClass().getSimpleName(), "didMessageFinished: " + this.connectionResponseType.toString());
    	
    	if(connectionErrorType	== null)
    	{
    		switch(this.connectionResponseType)
    		{
				case JSON:
					listener.didConnectionFinished(this, resultJObject);
					resultJObject = null;
					break;
                case Image:
                    listener.didConnectionFinished(this, resultBitmap);
                    resultBitmap = null;
                    break;
				case XML:
					Log.w(this.getClass().getSimpleName(), "XML Not support");
					break;
    		}
    	}
    	else
    	{
    		Log.w(this.getClass().getSimpleName(), "connectionErrorType: " + connectionErrorType.toString());
        	listener.didConnectionFailed(this, connectionErrorType);
    	}
    	
		destory();
    }
    
    /**
     * "\\A" matches only the start of input, so the first token is the whole stream; an empty
     * stream yields "".
     */
    private String convertStreamToString(InputStream is)
    {
    	Scanner s = new Scanner(is).useDelimiter("\\A");
        return (s.hasNext()) ? s.next() : "";
    }
    
    /**
     * Builds one multipart text part with the fixed boundary and a Content-Length taken from the
     * value's character count.
     */
    private byte[] addPostString(String postName, String postValue) throws IOException
    {
    	Log.w(this.getClass().getSimpleName(), "Adding Value:" + postName + ":" + postValue);
    	String postString = "--*****\r\n" +
        		"Content-Disposition: form-data; name=\"" + postName + "\"\r\n";
        postString += "Content-Type: text/plain; charset=UTF-8\r\n";
        postString += "Content-Length: " + postValue.length() + "\r\n";
        postString += "\r\n";     
        postString	+= postValue;
    	
    	postString += "\r\n";

    	return postString.getBytes();
    }
    
    /**
     * Builds one multipart file part from the headers, the bitmap compressed as PNG at quality 100
     * and a trailing CRLF, joined with combineByteArray.
     */
    private byte[] addPostImage(String postName, String imageName, Bitmap imageObj) throws IOException
    {
    	Log.w(this.getClass().getSimpleName(), "Adding Image:" + postName + ":");
        String postString = "--*****\r\n" +
                "Content-Disposition: form-data; name=\"" + postName + "\";filename=\"" + imageName + "\"\r\n";

        postString     += "Content-Type: image/jpeg\r\n";
        postString     += "\r\n";
        
		byte[] jPic_array	= postString.getBytes();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        imageObj.compress(CompressFormat.PNG, 100, bos);
        byte[] data = bos.toByteArray();
        
        jPic_array	= combineByteArray(jPic_array, data);
        data 			= "\r\n".getBytes();
        jPic_array	= combineByteArray(jPic_array, data);
         
        return jPic_array;    
    }
    
    /**
     * Joins one part per pair, using addPostImage for bitmaps and addPostString for everything
     * else, then adds the closing boundary; it returns an empty array when the connection's own
     * list is null.
     */
    private byte[] convertToHttpPostMultipart(ETKeyValuePairList keyPairValuesList) throws IOException
    {
        byte[] result	= "".getBytes();
        if(this.keyPairValues == null)
        {
        	return result;
        }
        
        byte[] arrayValue	= "".getBytes();

        for(ETKeyValuePair pair : keyPairValuesList)
        {
        	if(pair.value instanceof Bitmap)
        	{
        		arrayValue	= this.combineByteArray(arrayValue, this.addPostImage(pair.key, this.defaultImageName, (Bitmap)pair.value));
        	}
        	else
        	{
        		arrayValue	= this.combineByteArray(arrayValue, this.addPostString(pair.key, pair.value + ""));
        	}
        }
        
        // Post ends
        String postString = TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END;
        arrayValue	= this.combineByteArray(arrayValue, postString.getBytes());
        
        return arrayValue; 
    }
    
    /**
     * Encodes plain values as key=value joined by &, so (a,1),(b,"x y") gives "a=1&b=x+y". Keys
     * are not encoded, Bitmap and File values are skipped, and "" comes back when the connection's
     * own list is null.
     */
    private String convertToHttpRequestString(ETKeyValuePairList keyPairValuesList) throws UnsupportedEncodingException
    {
	    if(this.keyPairValues == null)
	    {
	    	return "";
	    }
	    
	    String value = "";

        for(ETKeyValuePair pair : keyPairValuesList)
        {
        	if(pair.value instanceof Bitmap || pair.value instanceof File)
        	{
        		continue;
        	}
        	
        	if(value.length() > 0)
        	{
        		value	+= "&";
        	}
        	
        	value	+= pair.key + "=" + URLEncoder.encode(pair.value + "", "UTF-8");
        }

    	return value;
    }
    
    /**
     * Returns a new array holding A and then B, so 3 and 2 bytes give 5; neither input is changed.
     */
    private byte[] combineByteArray(byte[] inByteA, byte[] inByteB)
    {
    	byte[] answerBytes = new byte[inByteA.length + inByteB.length];
    	System.arraycopy(inByteA, 0, answerBytes, 0, inByteA.length);
    	System.arraycopy(inByteB, 0, answerBytes, inByteA.length, inByteB.length);
    	
    	return answerBytes;  
    }
}
