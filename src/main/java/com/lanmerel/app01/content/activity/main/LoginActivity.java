package com.lanmerel.app01.content.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;

/**
 * E-mail and password login (and Facebook login). AccountHelper sends it, shows the server's refusal as an alert and
 * opens the member's first screen on success; this screen and the landing page then close.
 */
public class LoginActivity extends AppCompatActivity implements AccountHelper.AccountHelperDelegate {

	private EditText mEmail;
	private EditText mPassword;
	private ProgressBar mProgress;

	/**
	 * Guards against a second login while one is pending; cleared by both delegate callbacks.
	 */
	private boolean isSending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_login);

		Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		mEmail = (EditText) findViewById(R.id.email);
		mPassword = (EditText) findViewById(R.id.password);
		mProgress = (ProgressBar) findViewById(R.id.login_progress);
		mProgress.setVisibility(View.GONE);

		((Button) findViewById(R.id.login_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptLogin();
			}
		});

		// The button above the manual form logs in with Facebook, as on the sign-up screen.
		((Button) findViewById(R.id.btnLogin)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgress.setVisibility(View.VISIBLE);
				AccountHelper.SharedHelper(LoginActivity.this).doLoginWithFacebook();
			}
		});

		TextView tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
		tvForgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
			}
		});

		AccountHelper.SharedHelper(this).setDelegate(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppPixel.setScreenName(this, "LoginActivity");
		AccountHelper.SharedHelper(this).setDelegate(this, this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AccountHelper.SharedHelper(this).onFacebookActivityResult(requestCode, resultCode, data);
	}

	private void attemptLogin() {
		if (isSending) {
			return;
		}
		mEmail.setError(null);
		mPassword.setError(null);

		String email = mEmail.getText().toString().trim();
		String password = mPassword.getText().toString();

		// Empty fields are marked the way the forgot-password form marks them, and nothing is
		// sent.
		if (TextUtils.isEmpty(email)) {
			mEmail.setError(getString(R.string.error_field_required));
			mEmail.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			mPassword.setError(getString(R.string.error_field_required));
			mPassword.requestFocus();
			return;
		}

		isSending = true;
		mProgress.setVisibility(View.VISIBLE);
		AccountHelper.SharedHelper(this).doLoginWithUsername(email, password);
	}

	@Override
	public void didLoginSuccess(AccountHelper accountHelper) {
		// A later reopen may report to this screen after it is gone; only a live login counts.
		if (isDestroyed()) {
			return;
		}
		isSending = false;
		mProgress.setVisibility(View.GONE);
		// AccountHelper starts the member's first screen right after this call; the logged-out
		// screens below this one (landing, login) are closed with it.
		finishAffinity();
	}

	@Override
	public void didLoginFailure(AccountHelper accountHelper) {
		isSending = false;
		mProgress.setVisibility(View.GONE);
	}
}
