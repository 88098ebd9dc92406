/*
 * Shows the About Us screen, where two enquiry lines end in tappable email addresses and a terms
 * line opens TermsActivity. Tapping the support address opens a mail chooser, with device and
 * member details pre-filled only when a selected token holds an access token. The marketing
 * address opens a chooser with no body. The up button and Back both finish the screen, first
 * reopening LandingActivity when the launch intent's "comFrom" extra is "landing". Every resource
 * read goes through the getResources override, which pins the font scale to 1.0.
 */
package com.lanmerel.app01.content.activity.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Global.DeviceInfo;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;

public class AboutUsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		// The up arrow this enables is delivered to onOptionsItemSelected as android.R.id.home.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		SpannableString ss1 = new SpannableString(getResources().getString(R.string.about_us_enquiries_msg));
		// The address comes from AppBuildInType under the key "support", with
		// AppGlobal.Support_Email_HK passed as the second argument; the click handler repeats the
		// same lookup, so the shown address and the recipient match.
		SpannableString ss2 = new SpannableString(AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK));
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View textView) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK)});
				// Without a selected token and access token the mail carries only the recipient,
				// so no member email or name is read from AppGlobal.mMember().
				if (TokenHelper.Selected_TokenInfo != null && TokenHelper.Selected_TokenInfo.mAccessToken != null) {
					String osVer = DeviceInfo.getDeviceOSVersion();
					String deviceModel = DeviceInfo.getDeviceName();
					String version = DeviceInfo.getVersionName(AboutUsActivity.this);
					String userEmail = AppGlobal.mMember().mEmail;
					String userName = AppGlobal.mMember().mName;
					StringBuilder sb = new StringBuilder(100);
					// Five leading newlines leave blank space above the generated details for the
					// user's own message.
					sb.append("\n").append("\n").append("\n").append("\n").append("\n");
					// Each format string must accept the arguments in this order: member email
					// first, then member name.
					sb.append(String.format(getResources().getString(R.string.about_us_email_body), userEmail, userName)).append("\n");
					sb.append(String.format(getResources().getString(R.string.about_us_email_body_2), osVer)).append("\n");
					sb.append(String.format(getResources().getString(R.string.about_us_email_body_3), deviceModel)).append("\n");
					sb.append(String.format(getResources().getString(R.string.about_us_email_body_4), version));
					intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
				}
				// The chooser lets the user pick a mail app; its title is the empty string.
				startActivity(Intent.createChooser(intent, ""));
			}
		};
		// The span covers index 0 to length, so the whole address is clickable, and
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
		ss2.setSpan(clickableSpan, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// getResources() here goes through the override below, so the colour is read with font
		// scale already forced to 1.0.
		ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorTertiary)), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableString ss3 = new SpannableString(getResources().getString(R.string.about_us_enquiries_marketing_msg));
		SpannableString ss4 = new SpannableString(AppBuildInType.SharedBuildType().getStringValue("marketing", AppGlobal.Support_Marketing_HK));
		ClickableSpan clickableSpan2 = new ClickableSpan() {

			@Override
			public void onClick(View textView) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppBuildInType.SharedBuildType().getStringValue("marketing", AppGlobal.Support_Marketing_HK)});
				startActivity(Intent.createChooser(intent, ""));
			}
		};
		ss4.setSpan(clickableSpan2, 0, ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColorTertiary)), 0, ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		TextView tv = (TextView) findViewById(R.id.tvEnquiriesEmail);
		tv.setText(ss1);
		// append keeps ss2's spans, so the view shows the message text followed by the clickable,
		// coloured address.
		tv.append(ss2);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		TextView tvMarketing = (TextView) findViewById(R.id.tvEnquiriesEmailMarket);
		tvMarketing.setText(ss3);
		tvMarketing.append(ss4);
		tvMarketing.setMovementMethod(LinkMovementMethod.getInstance());

		String strAppName = getString(R.string.app_name);
		TextView tvTerms = (TextView) findViewById(R.id.tvTerms);
		tvTerms.setText(getString(R.string.terms_privacy,strAppName));
		tvTerms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutUsActivity.this, TermsActivity.class);
				AboutUsActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// With "comFrom" = "landing", LandingActivity is started before finish(); with any
			// other value or no extra, finish() alone returns to the previous screen.
			if (getIntent().hasExtra("comFrom") && getIntent().getStringExtra("comFrom") != null && getIntent().getStringExtra("comFrom").equals("landing")) {
				startActivity(new Intent(this, LandingActivity.class));
			}
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same routing as the up button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getIntent().hasExtra("comFrom") && getIntent().getStringExtra("comFrom") != null && getIntent().getStringExtra("comFrom").equals("landing")) {
				startActivity(new Intent(this, LandingActivity.class));
			}
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The screen name is reported on every resume, including returns from the mail chooser or
		// TermsActivity.
		AppPixel.setScreenName(this, "AboutUsActivity");
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration conf = res.getConfiguration();
		if (conf.fontScale != 1.0f) {
			conf.fontScale = 1.0f;
			res.updateConfiguration(conf, res.getDisplayMetrics());
		}
		return res;
	}
}
