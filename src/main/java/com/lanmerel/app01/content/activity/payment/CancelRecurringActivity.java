/*
 * Shows the steps for cancelling a subscription and keeps its caller informed of the current
 * recurring-payment state. On creation it seeds its fields from the launching intent, then asks a
 * PaymentRequest for the payment list with itself as delegate. The three delegate callbacks hide
 * the progress overlay, refresh the state or report errors. Each finished list load copies the
 * recurring flag and cancel date back into its own intent and sets that intent as an OK result, so
 * an activity that started it for a result reads the latest values on return.
 */
package com.lanmerel.app01.content.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Payment;
import com.lanmerel.app01.request.PaymentCancelRecurring;
import com.lanmerel.app01.request.PaymentRequest;

import java.util.ArrayList;

public class CancelRecurringActivity extends AppCompatActivity implements
        PaymentRequest.GetListDelegate {

    private boolean hasRecurring = false;
    private String cancelRecurringDate;
    PaymentRequest mPaymentRequest;
    private boolean hasiTunesRecurring = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_recurring);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvDesc = findViewById(R.id.tvDesc);
        // The format string takes the app name as its argument, so the steps text names the app
        // from resources.
        tvDesc.setText(getString(R.string.cancel_subscription_steps, getString(R.string.app_name)));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // These extras only prime the fields until the list request below returns, and the list
        // callback overwrites both.
        Intent intent = getIntent();
        hasRecurring = intent.getBooleanExtra("hasRecurring", false);
        cancelRecurringDate = intent.getStringExtra("cancelRecurringDate");

        mPaymentRequest = new PaymentRequest(this);
        mPaymentRequest.mGetListDelegate = this;
        // The overlay is shown before the request starts and is hidden again in the list-finished
        // and error callbacks.
        findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        mPaymentRequest.getList();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this,"CancelRecurringActivity");

    }

    @Override
    public void didPaymentRequest_GetListFinished(ArrayList<Payment> dataList, boolean hasRecurring, boolean hasiTunesRecurring, String cancelRecurringDate, ArrayList<PaymentCancelRecurring> actionList) {
        // Writing into getIntent() and passing it to setResult hands these extras to the caller's
        // onActivityResult; if the user leaves before any load finishes, no result has been set
        // and the caller gets RESULT_CANCELED.
        getIntent().putExtra("hasRecurring", hasRecurring);
        getIntent().putExtra("cancelRecurringDate", cancelRecurringDate);
        setResult(Activity.RESULT_OK, getIntent());
        this.hasRecurring = hasRecurring;
        this.cancelRecurringDate = cancelRecurringDate;
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
    }

    @Override
    public void didPaymentRequest_CancelRecurringFinished(String message) {
        // Reloading after a cancel refreshes hasRecurring and the cancel date, and through the
        // list callback also refreshes the result returned to the caller.
        mPaymentRequest.getList();
        if(message != null && !message.isEmpty()){
            new SingolAlertView(this)
                    .setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title))
                    .addMessage(message)
                    .addButton(R.string.Confirm, null)
                    .setCancelable(false)
                    .show(this);
        }
    }

    @Override
    public void didPaymentRequest_Error(PaymentRequest paymentRequest, int requestType, String errorMsg, ETConnection.ConnectionErrorType errorType, int responseCode, DialogData dialogData) {
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
        // When isForceReLogin returns true the error alert is skipped, but the overlay has already
        // been hidden either way.
        if (!GeneralHelper.isForceReLogin(this, errorType, responseCode)) {
            AppGlobal.showAlertConfirmOnly(
                    this,
                    AppGlobal.showErrorMeesageWithType(this, errorMsg, errorType, this, paymentRequest, requestType, responseCode),
                    null);
        }
    }

    @Override
    public Resources getResources() {
        // Pins the font scale so text sizes ignore the system font-size setting; the configuration
        // is only updated when the scale differs, so a system scale of 1.3 is reset to 1 on the
        // first call and later calls skip the update while it stays at 1.
        Resources res = super.getResources();
        Configuration conf = res.getConfiguration();
        if(conf.fontScale != 1){ // 1 是指正常的字体大小
            conf.fontScale = 1; //设置为正常字体大小
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        return res;
    }
}
