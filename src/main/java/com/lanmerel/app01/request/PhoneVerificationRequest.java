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

/**
 * Phone verification by SMS: sends a code to a phone and checks the code the user typed in. A
 * refusal by the server is not an error here: it comes back through the finished callbacks with
 * isSuccess false and the server's errorState, so the screens can tell "no account" and the other
 * cases apart. Only a failed connection or an unreadable answer reaches the error callback.
 */
public class PhoneVerificationRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    public static final int PhoneVerificationRequestType_SendSms = 1;
    public static final int PhoneVerificationRequestType_VerifyCode = 2;

    private Context mContext;
    public Delegate mDelegate;

    public PhoneVerificationRequest(Context context) {
        mContext = context;
    }

    /**
     * The send-SMS and SMS-info callbacks are defaults because only the verify helper sends
     * codes; the chat and blog screens only listen for the verify result.
     */
    public interface Delegate {
        public default void didPhoneVerificationRequest_SendSmsFinished(boolean isSuccess, int errorState, String message, String reminder, boolean canResendSMSCode, int resendSMSCodeSec, String provider) {
        }
        public void didPhoneVerificationRequest_VerifyCodeFinished(boolean isSuccess, int errorState, String message, String code);
        public default void didPhoneVerificationRequest_GetSmsInfoFinished(boolean isSuccess, int errorState, String message) {
        }
        public void didPhoneVerificationRequest_Error(PhoneVerificationRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int responseCode);
    }

    /**
     * phone is empty when the user already has a code (isHadCode); function is the purpose, such
     * as "Login"; provider is the SMS provider the server named before ("Firebase" or its own).
     */
    public void sendSms(Object phone, String countryCode, String function, boolean isHadCode, String provider) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("phoneNo", phone);
        pairList.add("countryCode", countryCode);
        pairList.add("function", function);
        pairList.add("isHadCode", String.valueOf(isHadCode));
        pairList.add("smsProvider", provider);

        String apiName = "/api/PhoneVerification/SendSMS";
        postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, PhoneVerificationRequestType_SendSms);
    }

    /**
     * firebaseIdToken is "" unless the code was checked by Firebase first.
     */
    public void verifyCode(String code, String provider, String firebaseIdToken, String phone, String countryCode, String function) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("code", code);
        pairList.add("smsProvider", provider);
        pairList.add("firebaseIdToken", firebaseIdToken);
        pairList.add("phoneNo", phone);
        pairList.add("countryCode", countryCode);
        pairList.add("function", function);

        String apiName = "/api/PhoneVerification/VerifyCode";
        postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, PhoneVerificationRequestType_VerifyCode);
    }

    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject jsonData) {
        int connectionType = ((ETUrlConnection) connection).connectionType;
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        try {
            if (jsonData.has("resultDict")) {
                JSONObject resultData = jsonData.getJSONObject("resultDict");

                boolean isSuccess = resultData.optString("result", "").equals("1");
                message = resultData.optString("message", "");
                int errorState = resultData.optInt("errorState", 0);

                if (connectionType == PhoneVerificationRequestType_SendSms) {
                    String reminder = resultData.optString("reminder", "");
                    boolean canResendSMSCode = resultData.optBoolean("canResendSMSCode", false);
                    int resendSMSCodeSec = resultData.optInt("resendSMSCodeSec", 0);
                    String provider = resultData.optString("smsProvider", "");

                    if (mDelegate != null)
                        mDelegate.didPhoneVerificationRequest_SendSmsFinished(isSuccess, errorState, message, reminder, canResendSMSCode, resendSMSCodeSec, provider);
                    return;
                } else if (connectionType == PhoneVerificationRequestType_VerifyCode) {
                    String code = resultData.optString("code", "");

                    if (mDelegate != null)
                        mDelegate.didPhoneVerificationRequest_VerifyCodeFinished(isSuccess, errorState, message, code);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mDelegate != null)
            mDelegate.didPhoneVerificationRequest_Error(this, connectionType, message, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        int connectionType = ((ETUrlConnection) connection).connectionType;
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        if (mDelegate != null)
            mDelegate.didPhoneVerificationRequest_Error(this, connectionType, message, errorType, connection.connectionResponseCode);
    }
}
