/*
 * Builds account form posts against AppGlobal.Server_Api and turns the JSON replies into calls on
 * a Delegate. These cover sign-up, login, login record, password and email changes, log-off and
 * deletion. Each do method fills an ETKeyValuePairList and posts it tagged with an
 * AccountRequestType constant. The callbacks read the connection's connectionType to choose how to
 * parse the reply and which Delegate method to call. Sign-up, login, forgot-password and
 * reset-password use postRequest; the rest use postRequestWithAuth. Replies not handled as a
 * success are reported through didAccountRequest_Error with a server message or the localized
 * connection-failure text.
 */
package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequest extends ConnectionBase implements ETConnection.ETConnectionListener
{

    /**
     * Gets one callback per handled reply. On a resultDict success with no message, the message
     * argument is an empty string.
     */
    public interface Delegate
    {
        void didAccountRequest_SignUpFinished(final String message);

        void didAccountRequest_LoginFinished(TokenInfo tokenInfo);

        void didAccountRequest_UpdateLoginRecordFinished(Member myProfile, String message, boolean showDailyPromote, int showPopUpType);

        void didAccountRequest_Error(AccountRequest accountRequest, int requestType, String message, ETConnection.ConnectionErrorType connectionErrorType, int connectionResponseCode);

        void didAccountRequest_ForgetPasswordFinished(String message);

        void didAccountRequest_ChangePasswordFinished(String message);

        void didAccountRequest_ChangeEmailFinished(String message, TokenInfo tokenInfo, boolean needVerifyEmail);

        void didAccountRequest_ResendEmailConfirmationFinished(String message, TokenInfo tokenInfo);

        void didAccountRequest_ResetPasswordFinished(String message, TokenInfo tokenInfo);

        void didAccountRequest_RemoveAccFinished(String message);

    }

    /**
     * Used only to look up the localized connection-failure string, which is the default error
     * message.
     */
    private Context mContext;
    /**
     * Must be set before a success reply arrives, because the success callbacks call it without a
     * null check. The error paths skip it when it is null.
     */
    public Delegate mDelegate;

    /**
     * Request tags passed with each post. The callbacks compare the connection's connectionType
     * against them to pick the parsing path.
     */
    public static final int AccountRequestType_SignUp = 1;
    public static final int AccountRequestType_Login = 2;
    public static final int AccountRequestType_UpdateLoginRecord = 3;
    public static final int AccountRequestType_ForgetPassword = 4;
    public static final int AccountRequestType_ChangePassword = 5;
    public static final int AccountRequestType_ChangeEmail = 6;
    public static final int AccountRequestType_ResendEmailConfirmation = 7;
    public static final int AccountRequestType_ResetPassword = 8;
    public static final int AccountRequestType_Logoff = 9;
    public static final int AccountRequestType_RemoveAcc = 10;


    public AccountRequest(Context _context)
    {
        mContext = _context;
    }

    /**
     * Posted without authorization. The server's reply message goes to
     * didAccountRequest_SignUpFinished.
     */
    public void doSignUp(Member signUpMemberData)
    {

        ETKeyValuePairList postList = new ETKeyValuePairList();


        postList.add("email", signUpMemberData.mEmail);
        postList.add("password", signUpMemberData.mPassword);
        postList.add("displayName", signUpMemberData.mName);
        postList.add("gender", signUpMemberData.mGender);
        postList.add("birthday", signUpMemberData.mBirthday);
        postList.add("Location", signUpMemberData.mLocation);
        postList.add("ByNewApp", "false");


        String urlPath = AppGlobal.Server_Api + "/api/Account/SignUp";
        postRequest(urlPath, postList, AccountRequestType_SignUp);
    }

    /**
     * Password-grant token request. Its reply is read at the top level (access_token,
     * error_description or error), not inside resultDict like the other endpoints.
     */
    public void doLogin(String emailStr, String passwordStr)
    {

        ETKeyValuePairList postList = new ETKeyValuePairList();


        postList.add("username", emailStr);
        postList.add("password", passwordStr);
        postList.add("grant_type", "password");


        String urlPath = AppGlobal.Server_Api + "/api/Login";
        postRequest(urlPath, postList, AccountRequestType_Login);
    }

    public void doLogin(Member loginMember)
    {
        doLogin(loginMember.mEmail, loginMember.mPassword);
    }

    public void doUpdateLoginRecord()
    {
        doUpdateLoginRecord(false);
    }

    /**
     * Authorized post. Its success reply may carry the member profile, the daily-promote flag and
     * the pop-up type.
     */
    public void doUpdateLoginRecord(boolean isAutoLogin)
    {

        ETKeyValuePairList postList = new ETKeyValuePairList();


        postList.add("isAutoLogin", String.valueOf(isAutoLogin));


        String urlPath = AppGlobal.Server_Api + "/api/Account/Login";
        postRequestWithAuth(urlPath, postList, AccountRequestType_UpdateLoginRecord);
    }

    public void doForgotPassword(String emailStr)
    {

        ETKeyValuePairList postList = new ETKeyValuePairList();

        postList.add("email", emailStr);

        // Posted without authorization; success passes the server's message to
        // didAccountRequest_ForgetPasswordFinished.
        String urlPath = AppGlobal.Server_Api + "/api/Account/ForgotPassword";
        postRequest(urlPath, postList, AccountRequestType_ForgetPassword);
    }

    /**
     * Authorized; both passwords are sent as given, with no local checks.
     */
    public void doChangePassword(String oldPasswordStr, String newPasswordStr)
    {

        ETKeyValuePairList postList = new ETKeyValuePairList();


        postList.add("oldPassword", oldPasswordStr);
        postList.add("newPassword", newPasswordStr);


        String urlPath = AppGlobal.Server_Api + "/api/Account/ChangePassword";
        postRequestWithAuth(urlPath, postList, AccountRequestType_ChangePassword);
    }

    /**
     * On success the reply carries new tokens and a needVerifyEmail flag, parsed in the shared
     * token case of didConnectionFinished.
     */
    public void doChangeEmail(String emailStr)
    {

        ETKeyValuePairList postList = new ETKeyValuePairList();


        postList.add("Email", emailStr);


        String urlPath = AppGlobal.Server_Api + "/api/Account/ChangeEmail";
        postRequestWithAuth(urlPath, postList, AccountRequestType_ChangeEmail);
    }

    public void doResendEmailConfirmation()
    {
        doResendEmailConfirmation("");
    }

    public void doResendEmailConfirmation(String emailStr)
    {
        ETKeyValuePairList postList = new ETKeyValuePairList();

        // An empty emailStr leaves the Email field out entirely, which is what the no-argument
        // overload sends.
        if (!emailStr.isEmpty())
            postList.add("Email", emailStr);


        String urlPath = AppGlobal.Server_Api + "/api/Account/ResendEmailConfirmationCode";
        postRequestWithAuth(urlPath, postList, AccountRequestType_ResendEmailConfirmation);
    }

    /**
     * Posted without authorization. A success reply carries new token fields inside resultDict.
     */
    public void doResetPassword(String emailStr, String newPasswordStr, String codeStr)
    {

        ETKeyValuePairList postList = new ETKeyValuePairList();


        postList.add("Email", emailStr);
        postList.add("Password", newPasswordStr);
        postList.add("code", codeStr);
        postList.add("isWebView", "false");


        String urlPath = AppGlobal.Server_Api + "/api/Account/ResetPassword";
        postRequest(urlPath, postList, AccountRequestType_ResetPassword);
    }

    /**
     * A success or a transport failure of this request never reaches the delegate. Only a reply
     * that is not a success is reported, as an error.
     */
    public void doLogoff(String tokenStr)
    {
        ETKeyValuePairList postList = new ETKeyValuePairList();


        postList.add("refreshToken", tokenStr);


        String urlPath = AppGlobal.Server_Api + "/api/Account/LogOff";
        postRequestWithAuth(urlPath, postList, AccountRequestType_Logoff);
    }

    /**
     * Sends no fields, only the authorized request itself.
     */
    public void doRemoveAcc()
    {
        ETKeyValuePairList postList = new ETKeyValuePairList();


        String urlPath = AppGlobal.Server_Api + "/api/Account/Delete";
        postRequestWithAuth(urlPath, postList, AccountRequestType_RemoveAcc);
    }



    /**
     * Parses a completed reply. It either calls the matching success callback and returns, or
     * falls through to a single error report at the end.
     */
    @Override
    public void didConnectionFinished(final ETConnection connection, final JSONObject returnJSON)
    {

        // The cast assumes each connection delivered here is an ETUrlConnection.
        int requestType = ((ETUrlConnection) connection).connectionType;

        // Default error text, replaced below when the server supplies a message.
        String loadingMessage = mContext.getResources().getString(R.string.Connection_Fail_Message);


        try
        {

            if (returnJSON.has("resultDict")) // 只因為不覺得有 result 0 & 1 會出現在第一層, 應該都放在 "resultDict" 裡面.
            {
                JSONObject returnObj = returnJSON.getJSONObject("resultDict");
                String resultStr = returnObj.optString("result", "");
                // A missing message defaults to empty on success and to the failure text
                // otherwise. For example, {"result":"0"} with no message keeps the localized
                // failure string.
                loadingMessage = returnObj.optString("message", resultStr.equals("1") ? "" : loadingMessage);

                // optString turns a numeric 1 into "1" as well. Any other result, including a
                // missing one, leaves this block and goes to the error report.
                if (resultStr.equals("1"))
                {

                    // Login and Logoff have no case here, so a resultDict success for them makes
                    // no callback.
                    switch (requestType)
                    {

                        case AccountRequestType_SignUp:
                            mDelegate.didAccountRequest_SignUpFinished(loadingMessage);
                            break;


                        case AccountRequestType_UpdateLoginRecord:
                            Member myProfile = null;

                            // memberData may arrive as an array, whose first object is used, or as
                            // a single object. When the key is absent, myProfile stays null.
                            if (returnObj.has("memberData"))
                            {
                                JSONArray memberDataArray = returnObj.optJSONArray("memberData");
                                JSONObject memberDataJSON;

                                if (memberDataArray == null)
                                {
                                    memberDataJSON = returnObj.optJSONObject("memberData");
                                }
                                else
                                {
                                    memberDataJSON = memberDataArray.optJSONObject(0);
                                }

                                myProfile = new Member(memberDataJSON);
                            }


                            // Absent values default to no daily promote and pop-up type 0.
                            boolean showDailyPromote = returnObj.optBoolean("showDailyPromote", false);
                            int showPopUpType = returnObj.optInt("showPopUpType", 0);
                            mDelegate.didAccountRequest_UpdateLoginRecordFinished(myProfile, loadingMessage, showDailyPromote, showPopUpType);
                            break;


                        case AccountRequestType_ForgetPassword:
                            mDelegate.didAccountRequest_ForgetPasswordFinished(loadingMessage);
                            break;


                        case AccountRequestType_ChangePassword:
                            mDelegate.didAccountRequest_ChangePasswordFinished(loadingMessage);
                            break;


                        // These three share token parsing from resultDict. The type then picks the
                        // callback, and ResendEmailConfirmation is the remaining case.
                        case AccountRequestType_ChangeEmail:
                        case AccountRequestType_ResendEmailConfirmation:
                        case AccountRequestType_ResetPassword:
                            TokenInfo tokenInfo = new TokenInfo();

                            // Missing token fields become empty strings, not null.
                            tokenInfo.mAccessToken = returnObj.optString("access_token", "");
                            tokenInfo.mTokenType = returnObj.optString("token_type", "");
                            tokenInfo.mAccessToken_expires = returnObj.optString("expires_in", "");
                            tokenInfo.mRefreshToken = returnObj.optString("refresh_token", "");

                            if (requestType == AccountRequestType_ChangeEmail)
                            {
                                // Defaults to true when the server omits the flag.
                                boolean needVerifyEmail = returnObj.optBoolean("needVerifyEmail", true);
                                mDelegate.didAccountRequest_ChangeEmailFinished(loadingMessage, tokenInfo, needVerifyEmail);
                            }
                            else if (requestType == AccountRequestType_ResetPassword)
                            {
                                mDelegate.didAccountRequest_ResetPasswordFinished(loadingMessage, tokenInfo);
                            }
                            else
                            {
                                mDelegate.didAccountRequest_ResendEmailConfirmationFinished(loadingMessage, tokenInfo);
                            }
                            break;

                        case AccountRequestType_RemoveAcc:
                            mDelegate.didAccountRequest_RemoveAccFinished(loadingMessage);
                            break;

                    }

                    // Every result "1" reply stops here, so it never also reaches the error
                    // report.
                    return;
                }

            }
            else if (returnJSON.has("access_token")) // 就是 Login 的回報
            {

                // A top-level token is accepted only for Login. For any other type it falls
                // through to the error report.
                if (requestType == AccountRequestType_Login)
                {
                    TokenInfo tokenInfo = new TokenInfo();

                    // Read from the top level, unlike the resultDict token parsing above.
                    tokenInfo.mAccessToken = returnJSON.optString("access_token", "");
                    tokenInfo.mTokenType = returnJSON.optString("token_type", "");
                    tokenInfo.mAccessToken_expires = returnJSON.optString("expires_in", "");
                    tokenInfo.mRefreshToken = returnJSON.optString("refresh_token", "");

                    mDelegate.didAccountRequest_LoginFinished(tokenInfo);

                    return;
                }

            }
            else if (returnJSON.has("error_description")) // 就是 Login 的回報, fail 的情況
            {

                // error_description is checked before error, so when both are present its text
                // becomes the message. For other request types the default failure text stays.
                if (requestType == AccountRequestType_Login)
                {
                    loadingMessage = returnJSON.optString("error_description", "");
                }
            }
            else if (returnJSON.has("error")) // 就是 Login 的回報, fail 的情況
            {

                if (requestType == AccountRequestType_Login)
                {
                    loadingMessage = returnJSON.optString("error", "");
                }
            }

        }
        catch (JSONException e)
        {
            // A JSON access that throws, such as a resultDict that is not an object, continues to
            // the error report with whatever message was set so far.
            e.printStackTrace();
        }

        // Reached by every reply not handled above. It is reported as DataReturnZero whatever the
        // cause, together with the connection's response code.
        if (mDelegate != null)
            mDelegate.didAccountRequest_Error(this, requestType, loadingMessage, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);


    }

    /**
     * Transport failure: reports the localized failure text with the given error type. Logoff is
     * the exception and is dropped silently.
     */
    @Override
    public void didConnectionFailed(final ETConnection connection, final ETConnection.ConnectionErrorType errorType)
    {

        int requestType = ((ETUrlConnection) connection).connectionType;

        if (requestType == AccountRequestType_Logoff)
            return; // 就不做什麼特別特殊的 fail 的動作.
        

        String loadingMessage = mContext.getResources().getString(R.string.Connection_Fail_Message);

        if (mDelegate != null)
            mDelegate.didAccountRequest_Error(this, requestType, loadingMessage, errorType, connection.connectionResponseCode);
    }
}
