/*
 * Shows a popup with a coupon amount taken from its launch intent and lets the user request that
 * coupon's details. Tapping submit shows a progress layout and asks PaymentRequest for the coupon.
 * This activity is registered as the request's delegate, so one of the two callbacks below hides
 * the progress again. On success the popup closes and CouponActivity opens with the returned
 * fields. On error an alert is shown unless a forced re-login applies, and confirming the alert
 * closes the popup.
 */
package com.lanmerel.app01.content.activity.Coupon;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.CountryCode;
import com.lanmerel.app01.request.Coupon;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.PaymentRequest;

import java.util.ArrayList;

public class CouponPopupActivity extends AppCompatActivity implements PaymentRequest.GetListDelegate {

    private PaymentRequest paymentRequest;
    //region Component Variable

    private Button btnSubmit;
    private ViewGroup close_layout, progress_layout;
    private TextView tvAmount;

    //endregion
    public static void Show(Activity activity, Coupon coupon) {
        // A null coupon starts nothing, so the popup never opens.
        if(coupon == null)
            return;

        Intent intent = new Intent(activity, CouponPopupActivity.class);
        // The amount travels under the "content" key, which initView reads back into the amount
        // label.
        intent.putExtra("content", coupon.couponAmount);
        activity.startActivity(intent);
        AnimationHelper.intentDialogAnimation(activity);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_popup);

        // Order matters: views must be found before setListener and initView use them, and initVar
        // must run before any click reaches paymentRequest.
        findViewById();
        initVar();
        setListener();
        initView();
    }

    public void  initVar(){
        paymentRequest = new PaymentRequest(this);
        // Without this delegate the coupon results would never reach the callbacks below, and the
        // progress layout would stay visible.
        paymentRequest.mGetListDelegate = this;
    }
    //region FindViewById
    public void findViewById(){
        close_layout = findViewById(R.id.layout_close);
        tvAmount = findViewById(R.id.tvAmount);
        progress_layout = findViewById(R.id.progress_layout);
        btnSubmit = findViewById(R.id.btnSubmit);
    }
    //endregion
    private void setListener(){
        close_layout.setOnClickListener(view -> finishAct());
        btnSubmit.setOnClickListener(view -> {
            progress_layout.setVisibility(View.VISIBLE);
            // The progress layout stays visible until either the success callback or the error
            // callback hides it.
            paymentRequest.getCoupon("");
        });
    }

    private void initView(){
        tvAmount.setText(getIntent().getStringExtra("content"));
    }

    private void finishAct(){
        finish();
        AnimationHelper.finishExitSlideDown(this);
    }

    @Override
    public void didPaymentRequest_GetCouponFinished(ArrayList<CountryCode> countryCodeArr, String sendCouponMethod, String title, String content, String cannotReceive, String resultMessage, String receiveBy, String receiveByIcon) {
        progress_layout.setVisibility(View.GONE);

        Intent intent = new Intent(this, CouponActivity.class);
        intent.putParcelableArrayListExtra("countryCodeArr", countryCodeArr);
        intent.putExtra("cannotReceive", cannotReceive);
        intent.putExtra("sendCouponMethod", sendCouponMethod);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("receiveBy",receiveBy);
        intent.putExtra("receiveByIcon",receiveByIcon);
        // The popup finishes with its slide-down exit before CouponActivity is started from this
        // context.
        finishAct();
        startActivity(intent);
    }

    @Override
    public void didPaymentRequest_Error(PaymentRequest request, int action, String message, ETConnection.ConnectionErrorType errorerType, int responseCode, DialogData data) {
        progress_layout.setVisibility(View.GONE);
        // When isForceReLogin returns true, no alert is shown here.
        if (!GeneralHelper.isForceReLogin(this, errorerType, responseCode))
            AppGlobal.showAlertConfirmOnly(this, AppGlobal.showErrorMeesageWithType(this, message, errorerType, this,
                    request, action, responseCode), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming the error alert closes the popup instead of leaving it open for a
                    // retry.
                    finishAct();
                }
            });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration conf = res.getConfiguration();
        // Text size ignores the system font setting: a fontScale of, say, 1.3 is reset to 1 before
        // the resources are returned.
        if (conf.fontScale != (float) 1) {
            conf.fontScale = (float) 1; // Reset to 1 = 100%
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        return res;
    }
}
