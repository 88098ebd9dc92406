/*
 * Collects a phone number and country code for SMS verification, sharing all state with the
 * singleton SMSVerifyHelper. The helper supplies the description, the country list, the user's
 * country and whether the "have code" button shows; submitting writes the country code, phone and
 * flag back into it and calls sendSMS. The helper answers through the Delegate callbacks, which
 * toggle the progress overlay, open SmsCodeActivity or close the screen. Because the helper is
 * shared, this activity re-registers itself as delegate on every resume.
 */
package com.lanmerel.app01.content.activity.sms;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.request.PhoneCountryCode;

/**
 * Implements the spinner listener with empty bodies; the spinner's selection is read only at
 * submit time.
 */
public class SmsPhoneActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, SMSVerifyHelper.Delegate {

    private TextView tvDesc;
    private Spinner spCountryCode;
    private EditText etPhone;
    private Button btnNext;
    private Button btnHaveCode;
    private RelativeLayout rlOr;
    private LinearLayout progress_layout;

    private SMSVerifyHelper smsVerifyHelper;
    private CountryCodeSpinnerAdapter spinnerAdapter;

    /**
     * Request code for SmsCodeActivity; onActivityResult does not check it, so any RESULT_OK reply
     * closes this screen.
     */
    private static int RequestCode_SMSCode = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the four setup calls matters: initView reads helper fields, so initVar must
        // load the helper from the intent first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_phone);
        findViewById();
        initVar();
        setListener();
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            myFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "SmsPhoneActivity");
        // Runs on every resume so callbacks reach this instance again after another screen has
        // taken the shared helper's delegate slot.
        smsVerifyHelper.setDelegate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful child result (such as SmsCodeActivity finishing with RESULT_OK) is passed
        // up by closing this screen with RESULT_OK too.
        if (resultCode == RESULT_OK) {
            myFinish();
        }
    }

    /**
     * Every exit route calls this: the toolbar home button, the back key, a verified result and an
     * OK child result. Each one reports RESULT_OK and hides the keyboard before finishing.
     */
    private void myFinish() {
        setResult(RESULT_OK);
        InputMethodManager ipMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ipMgr.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
        finish();
    }

    private void findViewById() {
        tvDesc = findViewById(R.id.tvDesc);
        spCountryCode = findViewById(R.id.spCountryCode);
        etPhone = findViewById(R.id.etPhone);
        btnNext = findViewById(R.id.btnNext);
        btnHaveCode = findViewById(R.id.btnHaveCode);
        rlOr = findViewById(R.id.rlOr);
        progress_layout = findViewById(R.id.progress_layout);
    }

    private void initVar() {
        smsVerifyHelper = SMSVerifyHelper.SharedHelper();
        if (getIntent() != null) {
            smsVerifyHelper.initWithIntent(getIntent());
        }
    }

    private void setListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitToServer(false);
            }
        });
        btnHaveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitToServer(true);
            }
        });
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        tvDesc.setText(smsVerifyHelper.desc);
        // The "or" divider is shown and hidden together with the have-code button, so it never
        // appears on its own.
        if (smsVerifyHelper.showHaveCodeBtn) {
            btnHaveCode.setVisibility(View.VISIBLE);
            rlOr.setVisibility(View.VISIBLE);
        } else {
            btnHaveCode.setVisibility(View.GONE);
            rlOr.setVisibility(View.GONE);
        }

        spinnerAdapter = new CountryCodeSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, smsVerifyHelper.spinnerOptions);
        spCountryCode.setAdapter(spinnerAdapter);
        defaultSelectCountryCode();
        // focus the phone field and bring up the keyboard once the layout is shown
        new Handler().postDelayed(new Runnable() {
            public void run() {
                etPhone.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInputFromWindow(etPhone.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            }
        }, 200);
    }

    /**
     * Selects the first option whose country equals the helper's userCountry, or position 0 when
     * none match. For example, with the options [US, TW] and userCountry "TW", the loop stops at
     * i=1 and selects 1.
     */
    private void defaultSelectCountryCode() {
        int pos = 0;
        for (int i=0; i<smsVerifyHelper.spinnerOptions.size(); i++) {
            PhoneCountryCode item = smsVerifyHelper.spinnerOptions.get(i);
            if (item.getCountry().equals(smsVerifyHelper.userCountry)) {
                pos = i;
                break;
            }
        }
        spCountryCode.setSelection(pos);
    }

    /**
     * Both buttons lead here; isHadCode tells the helper whether the user already holds a code.
     * The selected spinner position indexes the same spinnerOptions list that backs the adapter.
     */
    private void submitToServer(boolean isHadCode) {
        int selectedPos = spCountryCode.getSelectedItemPosition();
        PhoneCountryCode phoneCountryCode = smsVerifyHelper.spinnerOptions.get(selectedPos);
        // The stored country code is the option's description, not its country value, which is the
        // one used for matching in defaultSelectCountryCode.
        smsVerifyHelper.countryCode =  phoneCountryCode.getDescription();
        smsVerifyHelper.phone = etPhone.getText().toString();
        smsVerifyHelper.isHadCode = isHadCode;
        // The overlay is shown before the request; the helper hides it later through
        // didSMSVerifyHelperShowLoading(false).
        progress_layout.setVisibility(View.VISIBLE);
        smsVerifyHelper.sendSMS();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void didSMSVerifyHelperShowLoading(boolean isShowLoading) {
        progress_layout.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void didSMSVerifyHelperNextStep(boolean hasNextStep) {
        // When hasNextStep is false, nothing happens here; any change to the loading state arrives
        // through the separate loading callback.
        if (hasNextStep) {
            // goto sms code page
            startActivityForResult(new Intent(this, SmsCodeActivity.class), RequestCode_SMSCode);
        }
    }

    /**
     * A failed verification leaves the screen open so the user can edit the number and try again.
     */
    @Override
    public void didSMSVerifyHelperVerified(boolean pass) {
        if (pass) {
            myFinish();
        }
    }

    @Override
    public Resources getResources() {
        // Pins fontScale to 1 each time resources are fetched, so the system font-size setting
        // cannot enlarge this screen's text. The configuration is updated only when the scale
        // differs from 1.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {//非默认值
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
