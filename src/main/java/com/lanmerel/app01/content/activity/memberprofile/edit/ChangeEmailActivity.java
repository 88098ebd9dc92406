/*
 * Lets the signed-in member change their e-mail address and resend the confirmation mail through
 * AccountRequest, with this activity as its delegate. attemptChangeEmail validates the two fields,
 * shows a progress overlay, disables the save item and calls doChangeEmail. isUpdating blocks
 * further submissions until the change-email reply or its error (type 6) clears it. On success the
 * shared AppGlobal member gets the new address, confirmation state and token, the token and
 * profile are persisted, and a non-blank server message ends the screen with RESULT_OK. Resend
 * requests come from a text link or a menu item and share the isClickedResend guard; getResources
 * pins the font scale at 1.0.
 */
package com.lanmerel.app01.content.activity.memberprofile.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;

public class ChangeEmailActivity extends AppCompatActivity implements AccountRequest.Delegate {

    // MARK: - Connection Extra Class
    private AccountRequest mAccountRequest;

    // MARK: - UI Component
    private View mProgressView;
    /**
     * Both fields are read and trimmed at submit; the confirmation must equal the new address
     * exactly.
     */
    private EditText mEmail;
    private EditText mConfirmEmail;
    private TextView mTvResendEmail;
    /**
     * Held from onCreateOptionsMenu so the save item can be disabled while a request is pending.
     */
    private Menu mMenu;

    /**
     * True from the start of a submit until the change-email reply or its error;
     * attemptChangeEmail returns early while it is set.
     */
    private boolean isUpdating = false;
    /**
     * Set when a resend is sent and cleared by the resend reply or its error, so only one resend
     * is pending at a time.
     */
    private boolean isClickedResend = false;

    /**
     * Trimmed address captured at submit; the success callback writes this value, not the current
     * field text, into the member profile.
     */
    String newEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        setExtra();
        setConnection();
        setViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "ChangeEmailActivity");
    }

    private void setExtra() {
        Intent launchIntent = getIntent();

    }

    private void setConnection() {
        // Every reply to requests from this screen comes back through the didAccountRequest_
        // callbacks below.
        mAccountRequest = new AccountRequest(this);
        mAccountRequest.mDelegate = this;
    }

    private void setViews() {
        mProgressView = findViewById(R.id.progress_layout);
        // Consumes taps on the overlay so the form beneath cannot be edited while a request is
        // pending.
        mProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                return;
            }
        });

        mEmail = findViewById(R.id.txtEmail);
        mConfirmEmail = findViewById(R.id.txtConfirmEmail);
        mTvResendEmail = findViewById(R.id.tvResendEmail);

        // The first string is coloured light and the second is appended uncoloured; the exclusive
        // span keeps the appended text from inheriting the colour.
        Spannable text = new SpannableString(getResources().getString(R.string.resendEmailConfirm_1));
        SpannableString resendEmail = new SpannableString(getResources().getString(R.string.resendEmailConfirm_2));
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.textColorLight)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvResendEmail.setText(text);
        mTvResendEmail.append(resendEmail);

        // The resend link appears only for a stored address that is non-blank, is not the literal
        // text "null", and is not yet confirmed.
        if (AppGlobal.mMember().mEmail != null
                && !AppGlobal.mMember().mEmail.trim().isEmpty()
                && !AppGlobal.mMember().mEmail.equals("null")
                && !AppGlobal.mMember().mEmailConfirmed){
            mTvResendEmail.setVisibility(View.VISIBLE);
        } else {
            mTvResendEmail.setVisibility(View.GONE);
        }

        mTvResendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared in the resend callback or on its error, so repeated taps send a single
                // request until a reply arrives.
                if (!isClickedResend) {
                    isClickedResend = true;
                    mAccountRequest.doResendEmailConfirmation();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);

        mMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {

            attemptChangeEmail();
            return true;
        } else if (id == R.id.action_resend_confirm_email) {

            // Same guard as the text link, so the menu item and the link cannot both send a
            // request while one is pending.
            if (!isClickedResend) {
                isClickedResend = true;
                mAccountRequest.doResendEmailConfirmation();
            }
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Keep the font scale fixed at 1.0 regardless of system settings
    @Override
    public Resources getResources() {
        // Changes the configuration in place only when it differs; for example, a system scale of
        // 1.3 is reset to 1.0, so sp-sized text on this screen ignores the user's setting.
        Resources res = super.getResources();
        Configuration conf = res.getConfiguration();
        if (conf.fontScale != 1.0f) {
            conf.fontScale = 1.0f;
            DisplayMetrics metrics = res.getDisplayMetrics();
            res.updateConfiguration(conf,metrics);
        }
        return res;
    }

    // ===========================================================================================
    //  MARK: - Connection Delegate
    // ===========================================================================================

    @Override
    public void didAccountRequest_ChangeEmailFinished(final String message, TokenInfo tokenInfo, boolean needVerifyEmail) {
        // needVerifyEmail true marks the address unconfirmed and shows the resend link.
        // invalidateOptionsMenu rebuilds the menu, which reassigns mMenu through
        // onCreateOptionsMenu.
        AppGlobal.mMember().mEmailConfirmed = !needVerifyEmail;
        invalidateOptionsMenu();
        if (AppGlobal.mMember().mEmailConfirmed){
            mTvResendEmail.setVisibility(View.GONE);
        }else {
            mTvResendEmail.setVisibility(View.VISIBLE);
        }

        // update member profile
        AppGlobal.mMember().mEmail = newEmail;
        AppGlobal.mMember().mTokenInfo = tokenInfo;

        // The returned token replaces the one on the member and the selected token, and is saved,
        // so later requests use it.
        TokenHelper.Selected_TokenInfo = tokenInfo;
        TokenHelper.SaveSelectedToken(this);

        // save Profile
        Member.SaveProfile(this, AppGlobal.mMember());

        // Unlocks the form whether or not a message follows.
        isUpdating = false;
        showProgress(false);
        mMenu.findItem(R.id.action_save).setEnabled(true);

        // Only a non-blank message leads to finishing with RESULT_OK and the message. Without one,
        // the screen stays open with the profile already updated.
        if(message != null && !message.trim().isEmpty()){
            new SingolAlertView(this)
                    .setTitle(R.string.Activity_Msg_Alert_Title)
                    .addMessage(message)
                    .addButton(R.string.Confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            intent.putExtra("message", message);
                            setResult(RESULT_OK, intent);

                            finish();
                        }
                    })
                    .show(this);
        }

    }

    @Override
    public void didAccountRequest_ResendEmailConfirmationFinished(String message, TokenInfo tokenInfo) {
        // Cleared before any alert so the user can request another resend at once.
        isClickedResend = false;

        if(message != null && !message.trim().isEmpty()){
            new SingolAlertView(this)
                    .setTitle(R.string.Activity_Msg_Alert_Title)
                    .addMessage(message)
                    .addButton(R.string.Confirm, null)
                    .show(this);
        }

    }

    @Override
    public void didAccountRequest_SignUpFinished(String authKey) { }
    // This screen only changes the e-mail and resends its confirmation; no other account request is sent.
    @Override public void didAccountRequest_LoginFinished(TokenInfo tokenInfo) { }
    @Override public void didAccountRequest_UpdateLoginRecordFinished(Member myProfile, String message, boolean showDailyPromote, int showPopUpType) { }
    @Override public void didAccountRequest_ForgetPasswordFinished(String message) { }
    @Override public void didAccountRequest_ChangePasswordFinished(String message) { }
    @Override public void didAccountRequest_ResetPasswordFinished(String message, TokenInfo tokenInfo) { }
    @Override public void didAccountRequest_RemoveAccFinished(String message) { }

    // MARK: - Connection Error
    @Override
    public void didAccountRequest_Error(AccountRequest connection, int type, String errMsg, ETConnection.ConnectionErrorType errType, int errCode) {

        // 6: change email request
        if (type == 6) {
            // Undoes the locks set in attemptChangeEmail and returns focus to the address field.
            isUpdating = false;
            mEmail.requestFocus();
            showProgress(false);
            mMenu.findItem(R.id.action_save).setEnabled(true);
        }
        // A failed resend clears its guard so the link and menu item work again.
        if (type == AccountRequest.AccountRequestType_ResendEmailConfirmation) isClickedResend = false;

        // force relogin if required
        if (GeneralHelper.isForceReLogin(this, errType, errCode)) {
            return;
        }

        // Show Error Alert
        errMsg = AppGlobal.showErrorMeesageWithType(this, errMsg, errType, this, connection, type, errCode);
        AppGlobal.showAlertConfirmOnly(this, errMsg, null);
    }


    // ===========================================================================================
    //  MARK: - Action
    // ===========================================================================================

    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The overlay's visibility changes at once and again when the fade ends. Only the
            // progressBar's alpha is animated, over the platform's short animation time.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            findViewById(R.id.progressBar).animate().setDuration(shortAnimTime)
                    .alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void attemptChangeEmail() {
        if (isUpdating) {
            return;
        }

        // The overlay and disabled save item go up before validation and are undone at the cancel
        // branch if a check fails.
        showProgress(true);
        mMenu.findItem(R.id.action_save).setEnabled(false);

        isUpdating = true;

        // Store values at the time of the change email attempt.
        newEmail = mEmail.getText().toString().trim();
        String confirmEmail = mConfirmEmail.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        mEmail.setError(null);
        mConfirmEmail.setError(null);

        // Check the confirmation email.
        if (TextUtils.isEmpty(confirmEmail)) {
            mConfirmEmail.setError(getString(R.string.error_field_required));
            focusView = mConfirmEmail;
            cancel = true;

        } else if (!newEmail.equals(confirmEmail)){
            mConfirmEmail.setError(getString(R.string.error_mismatch_confirm_email));
            focusView = mConfirmEmail;
            cancel = true;
        }

        // Check for a non-empty email address.
        if (TextUtils.isEmpty(newEmail)) {
            mEmail.setError(getString(R.string.error_field_required));
            focusView = mEmail;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt the change and focus the first
            // form field with an error.
            focusView.requestFocus();

            isUpdating = false;
            showProgress(false);
            mMenu.findItem(R.id.action_save).setEnabled(true);
        } else {

            // Only "non-empty and matching" is checked locally; isUpdating stays true until a
            // callback resets it.
            mAccountRequest.doChangeEmail(newEmail);
        }
    }

    /**
     * Click listener that runs the same submit path as the save menu item.
     */
    class BtnListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            attemptChangeEmail();
        }
    }
}
