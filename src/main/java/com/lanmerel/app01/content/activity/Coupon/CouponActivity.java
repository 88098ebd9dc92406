/*
 * Collects an email address or phone number and asks the server, through PaymentRequest, to send a
 * coupon or a free trial. Screen texts, the delivery method, the coupon type and the country-code
 * list arrive as intent extras in initVar, where missing ones become empty values, and initView
 * draws the screen from these fields. The submit button runs validation and then submitToServer,
 * which shows the progress layout. This activity is the request's delegate, so each callback hides
 * the progress layout, copies the server's values into the same fields and runs initView again.
 * Country codes are picked from a dialog backed by CountryCodeAdapter.
 */
package com.lanmerel.app01.content.activity.Coupon;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.CountryCode;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.PaymentRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CouponActivity extends AppCompatActivity implements PaymentRequest.GetListDelegate {
    /**
     * Compared with equalsIgnoreCase, so "FreeTrial" or "FREETRIAL" also count as the free-trial
     * type.
     */
    public static final String sendCouponType_FreeTrial = "freeTrial";
    /**
     * The delivery method is compared with equals, so the match is case-sensitive; any other
     * value, including an empty one, shows the email field.
     */
    private static final String sendCouponMethod_SMS = "SMS";
    private static final String sendCouponMethod_Email = "email";

    private LinearLayout progress_layout;
    private TextView tvContent, tvCannotReceive;
    private TextView tvReceiveBy;
    private ImageView ivReceiveBy;
    private Button btnSubmit;
    private RelativeLayout layout_close;
    private TextView tvCountryCode;
    private EditText etEmail, etPhone;
    private LinearLayout phoneContainer;
    private String header, content, sendCouponMethod, cannotReceive, receiveByIcon, receiveBy;
    private String couponType = ""; //to indicate the coupon type (e.g. free trial)
    private ArrayList<CountryCode> countryCodeArr;
    /**
     * Stays null while countryCodeArr is empty, because selectCountryCode only assigns for an
     * index inside the list; submitToServer passes it to the SMS requests as it is.
     */
    private CountryCode selectedCountryCode;
    /**
     * Filled by validation from the trimmed inputs and read by submitToServer, so validation must
     * run first.
     */
    private String email, phone;
    private PaymentRequest paymentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // initVar supplies the values and the request object, and findViewById must bind the views
        // before setListener and initView use them.
        initVar();
        findViewById();
        setListener();
        initView();

        // Runs after initView, which empties etEmail; setting the member's email any earlier would
        // be wiped out.
        etEmail.setText(AppGlobal.mMember().mEmail);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "CouponActivity");
    }

    private void initVar() {
        Intent intent = getIntent();

        header = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        sendCouponMethod = intent.getStringExtra("sendCouponMethod");
        cannotReceive = intent.getStringExtra("cannotReceive");
        countryCodeArr = intent.getParcelableArrayListExtra("countryCodeArr");
        receiveByIcon = intent.getStringExtra("receiveByIcon");
        receiveBy = intent.getStringExtra("receiveBy");
        couponType = intent.getStringExtra("couponType");


        // Missing extras become empty values so the equals checks and setText calls in initView
        // need no null checks.
        if (header == null) header = "";
        if (content == null) content = "";
        if (sendCouponMethod == null) sendCouponMethod = "";
        if (cannotReceive == null) cannotReceive = "";
        if (countryCodeArr == null) countryCodeArr = new ArrayList<>();
        if (receiveByIcon == null) receiveByIcon = "";
        if (receiveBy == null) receiveBy = "";
        if (couponType == null) couponType = "";

        // Registering as delegate routes the results to the didPaymentRequest_ methods below.
        paymentRequest = new PaymentRequest(this);
        paymentRequest.mGetListDelegate = this;
    }

    private void finishAct() {
        finish();
        AnimationHelper.finishExitSlideDown(this);
    }

    private void findViewById() {
        progress_layout = (LinearLayout) findViewById(R.id.progress_layout);

        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCannotReceive = (TextView) findViewById(R.id.tvCannotReceive);
        tvReceiveBy = (TextView) findViewById(R.id.tvReceiveBy);
        ivReceiveBy = (ImageView) findViewById(R.id.ivReceiveBy);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        layout_close = (RelativeLayout) findViewById(R.id.layout_close);

        etEmail = (EditText) findViewById(R.id.etEmail);
        phoneContainer = (LinearLayout) findViewById(R.id.phoneContainer);
        tvCountryCode = (TextView) findViewById(R.id.tvCountryCode);
        etPhone = (EditText) findViewById(R.id.etPhone);
    }

    private void setListener() {
        tvCountryCode.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);

            // A new adapter is built on each tap, so the dialog always lists the current
            // countryCodeArr, including a list replaced by a server callback.
            CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(this, countryCodeArr);

            builder.setTitle(getResources().getString(R.string.self_profile_country_code_title));

            builder.setAdapter(countryCodeAdapter, (DialogInterface dialogInterface, int i) -> {
                // i is the tapped row, so it indexes the same list the adapter shows.
                selectCountryCode(i);
            });

            builder.show();
        });

        btnSubmit.setOnClickListener((View view) -> {
            // Nothing is sent when validation fails; validation has already shown its alert.
            if (validation()) {
                submitToServer();
            }
        });

        layout_close.setOnClickListener(view -> {
            finishAct();
        });
    }

    private void initView() {
        // header is not shown

        //[v] content
        tvContent.setText(content);

        //[v] can't receive
        tvCannotReceive.setText(cannotReceive);

        //[v] By who
        tvReceiveBy.setText(receiveBy);

        //[v] By who icon
        ivReceiveBy.setImageBitmap(null);
        // The old image is cleared first, so an empty icon URL leaves the view blank rather than
        // showing the previous icon. The null check matters for values set by a callback, which
        // skip initVar's defaults.
        if (receiveByIcon != null && !receiveByIcon.isEmpty()) {
            Picasso.get().load(receiveByIcon).into(ivReceiveBy);
        }

        //[v] Get coupon method
        if (sendCouponMethod.equals(sendCouponMethod_SMS)) {
            // "SMS" shows the phone row with its country code; every other method shows the email
            // field.
            etEmail.setVisibility(View.GONE);
            phoneContainer.setVisibility(View.VISIBLE);
        } else {
            etEmail.setVisibility(View.VISIBLE);
            phoneContainer.setVisibility(View.GONE);
        }


        //if the coupon type is freeTrial, then change the button title
        if (couponType.equalsIgnoreCase(sendCouponType_FreeTrial)) {
            // Only the free-trial type changes the label; for any other type the layout's own
            // label stays.
            btnSubmit.setText(getResources().getString(R.string.btn_coupon_send_v2));
        }


        // Both inputs are cleared and the country code is reset to the first entry each time
        // initView runs, including after every server callback.
        etEmail.setText("");
        etPhone.setText("");
        selectCountryCode(0);
    }

    private void selectCountryCode(int i) {
        // Only the upper bound is checked; callers pass 0 or a tapped dialog row, both
        // non-negative. An empty list leaves selectedCountryCode unchanged. Example: country "X"
        // with description "852" shows "X +852".
        if (i < countryCodeArr.size()) {
            selectedCountryCode = countryCodeArr.get(i);
            tvCountryCode.setText(selectedCountryCode.getCountry() + " +" + selectedCountryCode.getDescription());
        }
    }

    private boolean validation() {
        // Both fields are read whatever the method, but only the visible one is required: the
        // phone for "SMS", the email otherwise. Only emptiness is checked, not the format.
        email = etEmail.getText().toString().trim();
        phone = etPhone.getText().toString().trim();

        if (sendCouponMethod.equals(sendCouponMethod_SMS)) {
            if (TextUtils.isEmpty(phone)) {
                //phone empty
                AppGlobal.showAlertConfirmOnly(
                        this,
                        getResources().getString(R.string.message),
                        getResources().getString(R.string.coupon_phone_missing),
                        null);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(email)) {
                //email empty
                AppGlobal.showAlertConfirmOnly(
                        this,
                        getResources().getString(R.string.message),
                        getResources().getString(R.string.coupon_email_missing),
                        null);
                return false;
            }
        }

        return true;
    }

    private void submitToServer() {
        progress_layout.setVisibility(View.VISIBLE);

        // The free-trial check comes first, so a free-trial coupon always uses getTrialBySMS with
        // the phone and country code, whatever the delivery method; other coupons go by SMS or by
        // email according to sendCouponMethod.
        if(couponType.equalsIgnoreCase(sendCouponType_FreeTrial)) {
            paymentRequest.getTrialBySMS(phone, selectedCountryCode); // get Free Profile Trial
        } else if (sendCouponMethod.equals(sendCouponMethod_SMS)) {
            paymentRequest.getCouponBySMS(phone, selectedCountryCode);
        } else {
            paymentRequest.getCoupon(email);
        }
    }

    @Override
    public void didPaymentRequest_GetCouponFinished(ArrayList<CountryCode> countryCodeArrArg, String sendCouponMethodArg, String titleArg, String contentArg, String cannotReceiveArg, String responseMessageArg, String receiveByArg, String receiveByIconArg) {
        // Hides the progress layout shown by submitToServer.
        progress_layout.setVisibility(View.GONE);

        // The server's values replace the intent's ones; couponType is not among them, so the
        // button label and the free-trial branch keep the type from the intent.
        countryCodeArr = countryCodeArrArg;
        cannotReceive = cannotReceiveArg;
        sendCouponMethod = sendCouponMethodArg;
        header = titleArg;
        content = contentArg;
        receiveBy = receiveByArg;
        receiveByIcon = receiveByIconArg;

        // Redraws the screen with the new values, which also empties the inputs; the response
        // message, when present, is shown afterwards.
        initView();
        if (!TextUtils.isEmpty(responseMessageArg)) {
            AppGlobal.showAlertConfirmOnly(
                    this,
                    responseMessageArg,
                    null);
        }
    }

    @Override
    public void didPaymentRequest_GetFreeTrialFinished(ArrayList<CountryCode> countryCodeArrArg, String sendCouponMethodArg, String titleArg, String contentArg, String cannotReceiveArg, String responseMessageArg, String receiveByArg, String receiveByIconArg) {
        // Handled the same way as the coupon callback, for the free-trial request.
        progress_layout.setVisibility(View.GONE);

        countryCodeArr = countryCodeArrArg;
        cannotReceive = cannotReceiveArg;
        sendCouponMethod = sendCouponMethodArg;
        header = titleArg;
        content = contentArg;
        receiveBy = receiveByArg;
        receiveByIcon = receiveByIconArg;

        initView();
        if (!TextUtils.isEmpty(responseMessageArg)) {
            AppGlobal.showAlertConfirmOnly(
                    this,
                    responseMessageArg,
                    null);
        }
    }

    @Override
    public void didPaymentRequest_Error(PaymentRequest paymentRequest, int responseCode, String message, ETConnection.ConnectionErrorType eType, int errorCode, DialogData dialogData) {

        progress_layout.setVisibility(View.GONE);

        // When isForceReLogin returns true no alert is shown here; otherwise the text comes from
        // showErrorMeesageWithType and the confirm handler does nothing.
        if (!GeneralHelper.isForceReLogin(this, eType, errorCode)) {
            AppGlobal.showAlertConfirmOnly(
                    this,
                    AppGlobal.showErrorMeesageWithType(this, message, eType, this, paymentRequest, responseCode, errorCode),
                    v -> {
                    });
        }
    }

}
