/*
 * Sends authenticated requests that edit or load the user's contact handles, and reports the JSON
 * reply through a single Delegate. Each request method tags its post with a type constant, and
 * didConnectionFinished reads that constant back as connectionType. Success requires a resultDict
 * whose result is "1". Any other reply, a missing resultDict or a JSON parsing error goes to
 * didContactInfoRequest_Error with DataReturnZero, and a transport failure goes there with its own
 * error type.
 */
package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactInfoRequest extends ConnectionBase implements ETConnection.ETConnectionListener
{
    public interface Delegate {
        public void didContactInfoRequest_UpdateFinished( String message );

        public void didContactInfoRequest_GetFinished(Member member);

        /**
         * requestType is the connectionType of the finished connection, and responseCode is its
         * connectionResponseCode.
         */
        public void didContactInfoRequest_Error(ContactInfoRequest sender, int requestType,
                                         String message, ETConnection.ConnectionErrorType errorType, int responseCode);
    }


    /**
     * Values passed to the post helper and matched against connectionType in
     * didConnectionFinished.
     */
    public static final int ContactInfoRequestType_Update = 1;
    public static final int ContactInfoRequestType_Get = 2;



    public Delegate mDelegate;

    /**
     * Must be non-null by the time a callback arrives, since both handlers call getResources on
     * it.
     */
    private Context mContext;

    public ContactInfoRequest(Context ctx)
    {
        super();
        mContext = ctx;
    }

    /**
     * Each handle goes under its own key, and the mixed casing of the key names is sent as
     * written.
     */
    public void UpdateContactInfo(String facebook, String whatsapp, String wechat, String line, String weibo, String instagram)
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        kv.add("Facebook", facebook);
        kv.add("whatsApp", whatsapp);
        kv.add("weChat", wechat);
        kv.add("line", line);
        kv.add("weibo", weibo);
        kv.add("instagram", instagram);

        String urlString = AppGlobal.Server_Api + "/api/ContactInfo/Edit";
        postRequestWithAuth( urlString, kv, ContactInfoRequestType_Update);
    }


    public void GetContactInfo()
    {
        ETKeyValuePairList kv = new ETKeyValuePairList();
        String urlString = AppGlobal.Server_Api + "/api/ContactInfo/Get";
        postRequestWithAuth( urlString, kv, ContactInfoRequestType_Get);
    }


    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject data)
    {
        ETUrlConnection myConnection = (ETUrlConnection) connection;
        int requestType = myConnection.connectionType;
        JSONObject resultDict = null;
        // Default text, kept when the reply has no resultDict or parsing throws first.
        String errorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        try
        {
            if(data.has("resultDict")) {
                resultDict = data.getJSONObject("resultDict");
                String resultCode = resultDict.optString("result", "");
                // A missing message becomes an empty string on success and the failure text
                // otherwise. For example, result "0" with no message keeps the failure text, while
                // result "1" with no message gives "".
                errorMsg = resultDict.optString("message", resultCode.equals("1") ? "" : errorMsg);
                if(resultCode.equals("1"))
                {
                    switch (requestType)
                    {
                        case ContactInfoRequestType_Update: {
                           mDelegate.didContactInfoRequest_UpdateFinished(errorMsg);
                            break;
                        }

                        case ContactInfoRequestType_Get: {
                            // optJSONObject returns null when contactData is missing or not an
                            // object, and that null is passed to the Member constructor.
                            JSONObject contactData = resultDict.optJSONObject("contactData");
                            Member contactMember = new Member(contactData);
                            mDelegate.didContactInfoRequest_GetFinished(contactMember);
                            break;
                        }
                    }
                    // This return keeps successful replies out of the error callback below.
                    return;
                }

            }
        }
        catch (JSONException e)
        {
            // A parse failure falls through to the error callback, carrying whatever message was
            // read.
            e.printStackTrace();
        }


        if(mDelegate != null) {
            mDelegate.didContactInfoRequest_Error(this, requestType, errorMsg, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }

    }


    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType)
    {
        ETUrlConnection myConnection = (ETUrlConnection) connection;
        int requestType = myConnection.connectionType;
        String errorMsg = mContext.getResources().getString(R.string.Connection_Fail_Message);
        // Transport failures report the fixed failure text with the error type from the
        // connection.
        if(mDelegate != null)
            mDelegate.didContactInfoRequest_Error(this, requestType, errorMsg, errorType, connection.connectionResponseCode);
    }
}
