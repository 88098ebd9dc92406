package com.lanmerel.app01.content.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.memberprofile.edit.CalendarActivity;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;

/**
 * Sign-up with e-mail, password, name, gender and birthday through AccountHelper.doSignUp, which
 * logs the new member in and opens the profile editor. The birthday is picked in CalendarActivity
 * (yyyy-MM-dd, at least 18 years ago). Facebook sign-up is offered as well.
 */
public class SignupActivity extends AppCompatActivity implements AccountHelper.AccountHelperDelegate {

	private static final int RequestCode_Birthday = 1;

	private EditText mEmail;
	private EditText mPassword;
	private EditText mName;
	private EditText mBirthday;
	private RadioButton mRadioMale;
	private RadioButton mRadioFemale;
	private ProgressBar mProgress;

	private boolean isSending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity_signup);

		Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		mEmail = (EditText) findViewById(R.id.email);
		mPassword = (EditText) findViewById(R.id.password);
		mName = (EditText) findViewById(R.id.name);
		mBirthday = (EditText) findViewById(R.id.birthday);
		mRadioMale = (RadioButton) findViewById(R.id.radioMale);
		mRadioFemale = (RadioButton) findViewById(R.id.radioFemale);
		mProgress = (ProgressBar) findViewById(R.id.signup_progress);
		mProgress.setVisibility(View.GONE);

		// The birthday is chosen in the calendar, never typed, so it always has the server's format.
		mBirthday.setFocusable(false);
		mBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignupActivity.this, CalendarActivity.class);
				intent.putExtra("typeName", "birthday");
				intent.putExtra("typeVal", mBirthday.getText().toString());
				intent.putExtra("typeTitle", mBirthday.getHint() == null ? "" : mBirthday.getHint().toString());
				startActivityForResult(intent, RequestCode_Birthday);
			}
		});

		Button signUpButton = (Button) findViewById(R.id.sign_up_button);
		signUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				attemptSignUp();
			}
		});

		Button btnFbLogin = (Button) findViewById(R.id.btnFbLogin);
		btnFbLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProgress.setVisibility(View.VISIBLE);
				AccountHelper.SharedHelper(SignupActivity.this).doLoginWithFacebook();
			}
		});

		AccountHelper.SharedHelper(this).setDelegate(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppPixel.setScreenName(this, "SignupActivity");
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
		if (requestCode == RequestCode_Birthday) {
			if (resultCode == RESULT_OK && data != null && data.hasExtra("typeVal")) {
				mBirthday.setError(null);
				mBirthday.setText(data.getStringExtra("typeVal"));
			}
		} else {
			AccountHelper.SharedHelper(this).onFacebookActivityResult(requestCode, resultCode, data);
		}
	}

	private void attemptSignUp() {
		if (isSending) {
			return;
		}
		mEmail.setError(null);
		mPassword.setError(null);
		mName.setError(null);
		mBirthday.setError(null);
		mRadioFemale.setError(null);

		String email = mEmail.getText().toString().trim();
		String password = mPassword.getText().toString();
		String name = mName.getText().toString().trim();
		String birthday = mBirthday.getText().toString().trim();

		// Each empty field is marked and the form is not sent; the first one gets the focus.
		EditText[] fields = {mEmail, mPassword, mName, mBirthday};
		String[] values = {email, password, name, birthday};
		for (int i = 0; i < fields.length; i++) {
			if (TextUtils.isEmpty(values[i])) {
				fields[i].setError(getString(R.string.error_field_required));
				fields[i].requestFocus();
				return;
			}
		}
		if (!mRadioMale.isChecked() && !mRadioFemale.isChecked()) {
			mRadioFemale.setError(getString(R.string.error_field_required));
			return;
		}
		String gender = mRadioMale.isChecked() ? "male" : "female";

		isSending = true;
		mProgress.setVisibility(View.VISIBLE);
		AccountHelper.SharedHelper(this).doSignUp(email, password, name, gender, birthday);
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
