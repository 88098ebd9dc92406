package com.lanmerel.app01.content.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.View;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.main.SplashActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.framework.other.DeepLink;
import com.lanmerel.app01.request.EDMRequest;

import java.util.Map;

/**
 * Links that open the app (e.g. from the app's e-mails) reach SplashActivity, which hands them
 * here before its normal start. The last part of the link's path says what to do (case ignored):
 * <pre>
 *   .../ConfirmEmail?Email=&lt;e-mail&gt;&amp;code=&lt;code&gt;          confirms the e-mail address
 *   .../ResetPassword?Email=&lt;e-mail&gt;&amp;code=&lt;code&gt;         asks for a new password and sets it
 *   .../Login?userKey=&lt;key&gt;&amp;accessToken=&lt;token&gt;           logs the member in
 * </pre>
 * Each answer carries the member's tokens, which are saved; then Splash starts as usual and logs
 * the member in with them. After a failure its message is shown and Splash starts as usual too.
 * Any other link is left to the normal start.
 */
public class DeepLinkHelper implements EDMRequest.Delegate {

    public static final String DeepLink_ConfirmEmail = "confirmemail";
    public static final String DeepLink_ResetPassword = "resetpassword";
    public static final String DeepLink_Login = "login";

    private static final String kNewPassword = "newPassword";
    private static final String kConfirmPassword = "confirmPassword";

    private static DeepLinkHelper sDeepLinkHelper = null;

    private SplashActivity mSplashActivity;
    private EDMRequest mEDMRequest;
    /**
     * The intent whose link was acted on; when Splash starts again with it, it starts as usual.
     */
    private Intent mHandledIntent;

    public static DeepLinkHelper SharedHelper(SplashActivity activity) {
        if (sDeepLinkHelper == null) {
            sDeepLinkHelper = new DeepLinkHelper();
        }
        sDeepLinkHelper.mSplashActivity = activity;
        return sDeepLinkHelper;
    }

    /**
     * True when the link is taken care of here; Splash then stops its start and this helper goes
     * on with it once the link's work is done.
     */
    public boolean deepLinkCome(Activity activity, Intent intent) {
        if (intent == null || intent == mHandledIntent || !DeepLink.HasDeepLinkAction(intent)) {
            return false;
        }

        Map<String, String> data = DeepLink.GetDeepLinkData(DeepLink.GetDeepLinkString(intent));
        String path = data.get(DeepLink.DeepLink_Path);
        String action = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        String email = getValue(data, "Email");
        String code = getValue(data, "code");
        String userKey = getValue(data, "userKey");
        String accessToken = getValue(data, "accessToken");

        mEDMRequest = new EDMRequest(activity);
        mEDMRequest.mDelegate = this;

        if (action.equals(DeepLink_ConfirmEmail) && !email.isEmpty() && !code.isEmpty()) {
            mHandledIntent = intent;
            mEDMRequest.requestConfirmEmail(email, code);
            return true;
        } else if (action.equals(DeepLink_ResetPassword) && !email.isEmpty() && !code.isEmpty()) {
            mHandledIntent = intent;
            showNewPasswordAlert(email, code);
            return true;
        } else if (action.equals(DeepLink_Login) && !userKey.isEmpty() && !accessToken.isEmpty()) {
            mHandledIntent = intent;
            mEDMRequest.requestEDMToken(accessToken, userKey);
            return true;
        }
        return false;
    }

    /**
     * DeepLink does not decode the values; an e-mail address comes as "name%40mail.com".
     */
    private String getValue(Map<String, String> data, String key) {
        String value = data.get(key);
        return value == null ? "" : Uri.decode(value).trim();
    }

    private void showNewPasswordAlert(final String email, final String code) {
        final SingolAlertView alert = new SingolAlertView(mSplashActivity);
        alert.setTitle(R.string.Activity_Msg_Alert_Title);
        alert.addMessage(email);
        alert.addEditText(kNewPassword);
        alert.addEditText(kConfirmPassword);
        alert.getEditText(kNewPassword).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        alert.getEditText(kConfirmPassword).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        alert.setCancelable(false);

        alert.addButton(R.string.Cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueStart();
            }
        });
        alert.addButton(R.string.Confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = alert.getEditText(kNewPassword).getText().toString();
                String confirmPassword = alert.getEditText(kConfirmPassword).getText().toString();
                String error = null;
                if (password.isEmpty()) {
                    error = mSplashActivity.getString(R.string.error_field_required);
                } else if (!password.equals(confirmPassword)) {
                    error = mSplashActivity.getString(R.string.error_mismatch_confirm_password);
                }

                if (error == null) {
                    mEDMRequest.requestResetPassword(email, code, password);
                } else {
                    // The same question again after the error.
                    AppGlobal.showAlertConfirmOnly(mSplashActivity, error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNewPasswordAlert(email, code);
                        }
                    });
                }
            }
        });
        alert.show(mSplashActivity);
    }

    private void loginWithToken(TokenInfo tokenInfo, String message) {
        TokenHelper.Selected_TokenInfo = tokenInfo;
        TokenHelper.SaveSelectedToken(mSplashActivity);

        if (message != null && !message.trim().isEmpty()) {
            AppGlobal.showAlertConfirmOnly(mSplashActivity, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    continueStart();
                }
            });
        } else {
            continueStart();
        }
    }

    /**
     * Splash's start again: the link is passed over now, the saved token (if any) logs the member
     * in, and without one the landing page opens.
     */
    private void continueStart() {
        mSplashActivity.doStartApp();
    }

    @Override
    public void didEDMRequest_GetEDMTokenFinished(String message, TokenInfo tokenInfo) {
        loginWithToken(tokenInfo, message);
    }

    @Override
    public void didEDMRequest_ConfirmEmailFinished(String message, TokenInfo tokenInfo) {
        loginWithToken(tokenInfo, message);
    }

    @Override
    public void didEDMRequest_ResetPasswordFinished(String message, TokenInfo tokenInfo) {
        loginWithToken(tokenInfo, message);
    }

    @Override
    public void didEDMRequest_Error(EDMRequest request, int type, String message, ETConnection.ConnectionErrorType errorType, int responseCode) {
        // requestEDMToken put the link's token in place; doStartApp loads the saved one again.
        AppGlobal.showAlertConfirmOnly(mSplashActivity,
                AppGlobal.showErrorMeesageWithType(mSplashActivity, message, errorType, this, request, type, responseCode),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueStart();
                    }
                });
    }
}
