/*
 * Screen for entering a six-digit SMS code, with all its data read from the shared
 * SMSVerifyHelper. It registers as the helper's delegate on every resume and reacts to its three
 * callbacks: show the progress overlay, restart the countdown or re-enable buttons, and finish
 * with RESULT_OK or clear the input. A hidden EditText takes the typing and is mirrored into six
 * boxes. At six characters the code is submitted through the Firebase or the server path,
 * depending on the provider. During the resend countdown the resend and change-phone buttons, the
 * home arrow and the back key are all disabled.
 */
package com.lanmerel.app01.content.activity.sms;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.request.PhoneVerificationRequest;

public class SmsCodeActivity extends AppCompatActivity implements SMSVerifyHelper.Delegate {

    private SMSVerifyHelper smsVerifyHelper;
    private int comeFrom = 0;
    private TextView[] tvArrs;
    private EditText etCodeInput;
    private Button btnCodeMask;
    private Button btnChangePhone;
    private Button btnResend;
    private LinearLayout progress_layout;
    private TextView tvDesc, tvReminder, tvRemainSecond;
    private LinearLayout codeTvContainer;
    private RelativeLayout viewOrDivider;
    private String txtRemainSecond;
    private CountDownTimer timer;
    private PhoneVerificationRequest phoneVerificationRequest;


    /**
     * Sets the size of the box array, the input's length filter and the length that triggers
     * auto-submit.
     */
    private static final int NUM_CODE = 6;
    private static final int VerifyCodeError_Invalid = 0;
    private static final int VerifyCodeError_Expire = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_code);
            findViewById();
            initVar();
            initView();
            setListener();
    }

    @Override
    public void onResume(){
        super.onResume();
        AppPixel.setScreenName(this,"SmsCodeActivity");
        // Set again on each resume, so the helper calls back to this screen after another screen
        // has held the slot.
        this.smsVerifyHelper.setDelegate(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that onTick and onFinish don't touch the views of a destroyed
        // screen.
        this.timer.cancel();
        super.onDestroy();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                myFinish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Block back while the buttons are disabled
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // btnChangePhone's enabled state acts as the flag. Returning false without calling
            // super keeps back from closing the screen.
            if(!btnChangePhone.isEnabled()){
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void findViewById() {
        this.tvDesc = (TextView) this.findViewById(R.id.tvDesc);
        this.tvReminder = (TextView) this.findViewById(R.id.tvReminder);
        this.etCodeInput = (EditText) this.findViewById(R.id.etCodeInput);
        this.codeTvContainer = (LinearLayout) this.findViewById(R.id.codeTvContainer);
        this.btnCodeMask = (Button) this.findViewById(R.id.btnCodeMask);
        this.tvRemainSecond = (TextView) this.findViewById(R.id.tvRemainSecond);
        this.btnResend = (Button) this.findViewById(R.id.btnResend);
        this.viewOrDivider = (RelativeLayout) this.findViewById(R.id.viewOrDivider);
        this.btnChangePhone = (Button) this.findViewById(R.id.btnChangePhone);
        this.progress_layout = (LinearLayout) findViewById(R.id.progress_layout);
    }
    private void initVar() {
        this.smsVerifyHelper = SMSVerifyHelper.SharedHelper();
        this.txtRemainSecond = this.getResources().getString(R.string.sms_code_resend_second);
        // Length is read once, when the screen is created. A resendSMSCodeSec of 60 gives 60000 ms
        // with a tick every second, and later restarts reuse this same length.
        this.timer = new CountDownTimer(this.smsVerifyHelper.resendSMSCodeSec * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0 while time is left. For example, 59400 ms
                // left shows 60.
                int sec = (int) Math.ceil(millisUntilFinished / 1000.0);
                SmsCodeActivity.this.tvRemainSecond.setText(String.valueOf(sec) + SmsCodeActivity.this.txtRemainSecond);
            }
            @Override
            public void onFinish() {
                enableButton();
                SmsCodeActivity.this.tvRemainSecond.setVisibility(View.INVISIBLE);
            }
        };
        this.tvArrs = new TextView[NUM_CODE];
        // The layout's container must have no more than NUM_CODE children, or indexing past the
        // array throws.
        for (int i = 0; i < this.codeTvContainer.getChildCount(); i++) {
            this.tvArrs[i] = (TextView) this.codeTvContainer.getChildAt(i);
        }
    }
    private void setListener() {
        this.etCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror the hidden input into the digit boxes and highlight the next empty one
                boolean isCurrent = false;
                // With "12" typed, boxes 0 and 1 show the digits, box 2 is selected as the next
                // slot, and boxes 3 to 5 are cleared.
                for (int i = 0; i < NUM_CODE; i++) {
                    SmsCodeActivity.this.tvArrs[i].setSelected(false);
                    if (i < s.length()) {
                        SmsCodeActivity.this.tvArrs[i].setText("" + s.charAt(i));
                    }else{
                        if(!isCurrent){
                            SmsCodeActivity.this.tvArrs[i].setSelected(true);
                            isCurrent = true;
                        }
                        SmsCodeActivity.this.tvArrs[i].setText("");
                    }
                }
                // The length filter caps input at six, so this fires when the sixth character
                // arrives.
                if (s.length() == NUM_CODE) {
                    submitCodeToServer();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        this.btnCodeMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping the mask over the boxes toggles the soft keyboard for the hidden input.
                imm.toggleSoftInputFromWindow(etCodeInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            }
        });
        this.btnChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result.
                SmsCodeActivity.this.finish();
            }
        });
        this.btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so a second tap cannot send again. The send reply
                // later restarts the countdown on success or re-enables the buttons on failure.
                disableButton();
                resendCodeRequestToServer();
            }
        });
    }
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The description appears only when a phone is known, formatted with the country code and
        // the phone.
        if(TextUtils.isEmpty(this.smsVerifyHelper.phone)){
            this.tvDesc.setVisibility(View.GONE);
        }
        else {
            this.tvDesc.setVisibility(View.VISIBLE);
            this.tvDesc.setText(this.getResources().getString(R.string.sms_code_desc, this.smsVerifyHelper.countryCode, this.smsVerifyHelper.phone));
        }

        if(TextUtils.isEmpty(this.smsVerifyHelper.reminder)){
            this.tvReminder.setVisibility(View.GONE);
        }else{
            this.tvReminder.setVisibility(View.VISIBLE);
            this.tvReminder.setText(this.smsVerifyHelper.reminder);
        }

        // canResendSMSCode comes from the last send reply. If it is false, the resend controls are
        // hidden and change-phone is usable at once.
        if (this.smsVerifyHelper.canResendSMSCode) {
            this.tvRemainSecond.setVisibility(View.VISIBLE);
            this.btnResend.setVisibility(View.VISIBLE);
            this.viewOrDivider.setVisibility(View.VISIBLE);
            disableButton();
            startCountDown();
        } else {
            this.tvRemainSecond.setVisibility(View.GONE);
            this.btnResend.setVisibility(View.GONE);
            this.viewOrDivider.setVisibility(View.GONE);
            enableButton();
        }

        this.etCodeInput.requestFocus();
        this.etCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUM_CODE)});
        this.tvArrs[0].setSelected(true);
        // The keyboard toggle waits 200 ms so that it runs after onCreate has returned and the
        // screen is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(SmsCodeActivity.this.etCodeInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            }
        }, 200);
    }

    private void startCountDown() {
        this.tvRemainSecond.setVisibility(View.VISIBLE);
        this.timer.start();
    }
    private void disableButton() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
        }
        this.btnChangePhone.setEnabled(false);
        this.btnResend.setEnabled(false);
        this.btnChangePhone.setBackgroundColor(ContextCompat.getColor(this, R.color.sms_code_btn_disabled));
        this.btnResend.setBackgroundColor(ContextCompat.getColor(this, R.color.sms_code_btn_disabled));
    }
    private void enableButton() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        this.btnChangePhone.setEnabled(true);
        this.btnResend.setEnabled(true);
        this.btnChangePhone.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.btnResend.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }


    private void resendCodeRequestToServer(){
        // Shown here at once. sendSMS also shows it through the delegate.
        this.progress_layout.setVisibility(View.VISIBLE);
        this.smsVerifyHelper.sendSMS();
    }
    private void submitCodeToServer() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Relies on a focused view. Typing in etCodeInput gives it focus.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

        // Built from the six boxes, which hold the same characters as the input they mirror.
        StringBuilder codeSb = new StringBuilder();
        for (int i = 0; i < this.tvArrs.length; i++) {
            codeSb.append(this.tvArrs[i].getText().toString());
        }
        String memberCode = codeSb.toString();
        this.progress_layout.setVisibility(View.VISIBLE);
        this.smsVerifyHelper.code = memberCode;

        // provider must be non-null here. "Firebase" signs in with a credential and then verifies
        // with the server. Any other provider posts the code to the server with an empty token.
        if(this.smsVerifyHelper.provider.equals("Firebase")){
            this.smsVerifyHelper.verifyPhoneNumberWithCode();
        }else{
            this.smsVerifyHelper.verifyCodeWithServer("");
        }
    }
    private void myFinish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.etCodeInput.getWindowToken(), 0);
        this.finish();
    }






    @Override
    public void didSMSVerifyHelperShowLoading(boolean isShow) {
        // Toggled by the helper around each request.
        this.progress_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void didSMSVerifyHelperNextStep(boolean isSuccess) {
        // On success the countdown label and timer restart while the buttons stay disabled until
        // onFinish. On failure they are re-enabled at once.
        if(isSuccess){
            startCountDown();
        }else{
            enableButton();
        }
    }

    @Override
    public void didSMSVerifyHelperVerified(boolean isSuccess) {
        if(isSuccess) {
            this.setResult(RESULT_OK);
            SmsCodeActivity.this.finish();
        }else{
            // Clearing the input runs the watcher, which empties every box and selects the first
            // one.
            this.etCodeInput.setText("");
        }
    }

    // Ignore the system font scale
    @Override
    public Resources getResources() {
        // Forces fontScale to 1.0 on every call, so a system scale of 1.3 still draws text at the
        // sizes set in the layout.
        Resources r = super.getResources();
        Configuration configuration = r.getConfiguration();
        if(configuration.fontScale != 1.0f){
            configuration.fontScale = 1.0f;
            r.updateConfiguration(configuration,r.getDisplayMetrics());
        }
        return r;
    }
}
