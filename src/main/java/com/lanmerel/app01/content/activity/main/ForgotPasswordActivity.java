/*
 * Collects an email address and asks AccountRequest to send a forgot-password email. The activity
 * registers itself as the request's delegate, so results come back through
 * didAccountRequest_ForgetPasswordFinished or didAccountRequest_Error. The isSending flag and the
 * button's clickability together block duplicate submissions: both are set when a send starts and
 * are reset on a failed check, on completion, or on an error with code 4. Of the delegate
 * callbacks, only these two do any work. Menu items close the screen or open sign-up.
 */
package com.lanmerel.app01.content.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.lanmerel.app01.request.Member;

public class ForgotPasswordActivity extends AppCompatActivity implements AccountRequest.Delegate {

	private EditText mEmail;
	private Button btnForgotPassword;
	private AccountRequest mAccountRequest;
	Menu menu;

	/**
	 * True from the moment a request goes out until its finish callback or a code-4 error arrives.
	 */
	private boolean isSending = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forgot_password);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		getIntent();
		mAccountRequest = new AccountRequest(this);
		// The delegate must be set before any request is made, or results would not reach this
		// activity.
		mAccountRequest.mDelegate = this;

		// Set up the forgot password form.
		mEmail = (EditText) findViewById(R.id.txtEmail);

		btnForgotPassword = (Button) findViewById(R.id.btnForgotPassword);
		BtnListener mListener1 = new BtnListener();
		btnForgotPassword.setOnClickListener(mListener1);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppPixel.setScreenName(this, "ForgotPasswordActivity");
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_forgot_password, menu);
		this.menu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		int itemId = item.getItemId();
		// Both the login item and the up arrow only finish, returning to whatever screen launched
		// this one.
		if (itemId == R.id.action_login || itemId == android.R.id.home) {
			finish();
			return true;
		} else if (itemId == R.id.action_signup) {
			// Sign-up opens on top, so this screen stays in the back stack beneath it.
			Intent mRegIntent = new Intent(ForgotPasswordActivity.this, SignupActivity.class);
			startActivity(mRegIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void didAccountRequest_ResendEmailConfirmationFinished(String message, TokenInfo tokenInfo) {

	}

	@Override
	public void didAccountRequest_LoginFinished(TokenInfo tokenInfo) {

	}

	@Override
	public void didAccountRequest_ForgetPasswordFinished(String message) {
		// The flag and button are reset before checking the message, so a null or blank message
		// leaves the form ready for another attempt with no alert.
		isSending = false;
		btnForgotPassword.setClickable(true);
		if(message != null && !message.trim().isEmpty()){
			// Tapping Confirm on the alert closes this screen.
			new SingolAlertView(this).setTitle(R.string.Activity_Msg_Alert_Title).addMessage(message)
					.addButton(R.string.Confirm, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ForgotPasswordActivity.this.finish();
						}
					}).show(this);
		}
	}

	@Override
		public void didAccountRequest_RemoveAccFinished(String msg) {

		}

	@Override
	public void didAccountRequest_ChangeEmailFinished(String message, TokenInfo tokenInfo, boolean needVerifyEmail){

	}

	@Override
	public void didAccountRequest_ChangePasswordFinished(String message) {

	}

	@Override
	public void didAccountRequest_SignUpFinished(String message) {

	}

	@Override
	public void didAccountRequest_ResetPasswordFinished(String message, TokenInfo tokenInfo) {

	}

	@Override
	public void didAccountRequest_UpdateLoginRecordFinished(Member member, String message, boolean showDailyPromote,
			int showPopUpType) {

	}

	class BtnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			attemptSendForgotPasswordEmail();
		}
	}

	@Override
	public void didAccountRequest_Error(final AccountRequest request, final int accountErrorCode, String message,
										final ETConnection.ConnectionErrorType errorType, final int errorCode) {

		// 4 is the forgot-password request type
		if(accountErrorCode == 4) {
			isSending = false;
			mEmail.requestFocus();
			btnForgotPassword.setClickable(true);
		}
		// The raw message is replaced by AppGlobal's text for the error type and codes, then shown
		// with only a confirm button.
		message = AppGlobal.showErrorMeesageWithType(this,message,errorType,this,request,accountErrorCode,errorCode);
		AppGlobal.showAlertConfirmOnly(this,message,null);
	}

	private void attemptSendForgotPasswordEmail() {
			// Taps that arrive while a request is outstanding are ignored, even if one gets past
			// the unclickable button.
			if (!isSending) {
				btnForgotPassword.setClickable(false);
				isSending = true;
				// Reset errors.
				mEmail.setError(null);
				// The input is trimmed before the check, so "  " counts as empty: the
				// required-field error is shown and the sending state is undone at once, because
				// no request goes out.
				if (TextUtils.isEmpty(mEmail.getText().toString().trim())) {
					mEmail.setError(getString(R.string.error_field_required));
					mEmail.requestFocus();
					isSending = false;
					btnForgotPassword.setClickable(true);
				} else {
					// The trimmed address is sent, and the sending state stays set until a
					// delegate callback resets it.
					mAccountRequest.doForgotPassword(mEmail.getText().toString().trim());
				}
			}
	}
}
