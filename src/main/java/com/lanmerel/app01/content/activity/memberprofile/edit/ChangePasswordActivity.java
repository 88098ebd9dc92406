/*
 * Lets the member change their password through AccountRequest, with this activity as its
 * delegate. The confirm menu item runs attemptChangePassword, which validates three fields and
 * then calls doChangePassword. The disabled confirm item and isUpdating block repeat submissions
 * until the success or error callback re-enables them. Success only shows the returned message in
 * an alert; the screen stays open and no local state is saved.
 */
package com.lanmerel.app01.content.activity.memberprofile.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;

public class ChangePasswordActivity extends AppCompatActivity implements AccountRequest.Delegate {

    // MARK: - Connection Extra Class
    private AccountRequest mAccountRequest;

    // MARK: - UI Component
    private EditText mOldPassword;
    /**
     * Old, new and confirmation fields are read and trimmed together at submit.
     */
    private EditText mNewPassword;
    private EditText mConfirmPassword;
    /**
     * Held from onCreateOptionsMenu so the confirm item can be disabled while a request is
     * pending.
     */
    private Menu mMenu;

    /**
     * True from the start of a submit until the success or error callback; attemptChangePassword
     * ignores taps while it is set.
     */
    private boolean isUpdating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        setConnection();
        setViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "ChangePasswordActivity");
    }

    private void setConnection() {
        mAccountRequest = new AccountRequest(this);
        // Replies to doChangePassword arrive through the didAccountRequest_ callbacks of this
        // class.
        mAccountRequest.mDelegate = this;
    }

    private void setViews() {
        mOldPassword = (EditText)findViewById(R.id.oldPassword);
        mNewPassword = (EditText)findViewById(R.id.newPassword);
        mConfirmPassword = (EditText)findViewById(R.id.confirmPassword);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);

        mMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_confirm) {

            attemptChangePassword();
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // ===========================================================================================
    //  MARK: - Connection Delegate
    // ===========================================================================================

    @Override
    public void didAccountRequest_ChangePasswordFinished(String message) {

        // Re-enables the form; the activity is not finished, so the user leaves with Up.
        isUpdating = false;
        mMenu.findItem(R.id.action_confirm).setEnabled(true);

        new SingolAlertView(this)
                .setTitle(R.string.Activity_Msg_Alert_Title)
                .addMessage(message)
                .addButton(R.string.Confirm, null)
                .show(this);
    }

    @Override
    public void didAccountRequest_SignUpFinished(String authKey) { }

    @Override
    public void didAccountRequest_Error(AccountRequest connection, int type, String errMsg, ETConnection.ConnectionErrorType errType, int errCode) {

        // Reset for any error type, since this screen sends only the change-password request;
        // focus goes back to the old password.
        isUpdating = false;
        mOldPassword.requestFocus();
        mMenu.findItem(R.id.action_confirm).setEnabled(true);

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


    // MARK: - Change Password
    private void attemptChangePassword() {
        if (isUpdating) {
            return;
        }

        // No progress overlay here; the disabled confirm item is the only visible sign of a
        // pending request.
        mMenu.findItem(R.id.action_confirm).setEnabled(false);

        isUpdating = true;

        // Leading and trailing spaces are stripped from all three before comparing and sending, so
        // " abc " is sent as "abc".
        String oldPassword = mOldPassword.getText().toString().trim();
        String newPassword = mNewPassword.getText().toString().trim();
        String confirmPassword = mConfirmPassword.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        mOldPassword.setError(null);
        mNewPassword.setError(null);
        mConfirmPassword.setError(null);

        // Check the confirmation password.
        if (TextUtils.isEmpty(confirmPassword)) {
            mConfirmPassword.setError(getString(R.string.error_field_required));
            focusView = mConfirmPassword;
            cancel = true;

        } else if (!newPassword.equals(confirmPassword)){
            mConfirmPassword.setError(getString(R.string.error_mismatch_confirm_password));
            focusView = mConfirmPassword;
            cancel = true;
        }

        // Check for a non-empty new password.
        if (TextUtils.isEmpty(newPassword)) {
            mNewPassword.setError(getString(R.string.error_field_required));
            focusView = mNewPassword;
            cancel = true;
        }

        // Check for a non-empty old password.
        if (TextUtils.isEmpty(oldPassword)) {
            mOldPassword.setError(getString(R.string.error_field_required));
            focusView = mOldPassword;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt the change and focus the first
            // form field with an error.
            focusView.requestFocus();

            isUpdating = false;
            mMenu.findItem(R.id.action_confirm).setEnabled(true);
        } else {

            // isUpdating stays true until a callback resets it.
            mAccountRequest.doChangePassword(oldPassword, newPassword);
        }
    }

    /**
     * This screen sends only the change-password request, so the remaining delegate callbacks are
     * left empty.
     */
    @Override
    public void didAccountRequest_LoginFinished(TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_ChangeEmailFinished(String message, TokenInfo tokenInfo, boolean needVerifyEmail) {

    }

    @Override
    public void didAccountRequest_ResendEmailConfirmationFinished(String message, TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_ForgetPasswordFinished(String message) {

    }

    @Override
    public void didAccountRequest_ResetPasswordFinished(String message, TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_UpdateLoginRecordFinished(Member member, String message, boolean isFirstLogin, int successStatus) {

    }

    @Override
    public void didAccountRequest_RemoveAccFinished(String message) {

    }
}
