/*
 * Shows the user's payment records in a RecyclerView, loaded by PaymentRequest.getList on
 * creation, on swipe-to-refresh and after a recurring-payment cancellation. Each list result
 * refills the activity's own lists in place. The first result creates the PaymentAdapter; later
 * results only update its recurring values and redraw it. Every callback hides the progress
 * overlay shown in onCreate. An error either ends in an alert that closes the screen or is left to
 * the forced re-login check.
 */
package com.lanmerel.app01.content.activity.payment;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public class PaymentRecordListActivity extends AppCompatActivity implements PaymentRequest.GetListDelegate{

    /**
     * Request code matched in onActivityResult; its OK result may carry hasRecurring and
     * cancelRecurringDate extras.
     */
    static public int RequestCode_CancelRecurring = 1001;

    private RecyclerView.LayoutManager  layoutManager;
    private RecyclerView recyclerView;
    /**
     * These lists are handed to PaymentAdapter once and then refilled in place, so the adapter
     * always sees current data without being recreated.
     */
    private ArrayList<Payment> mDataset = new ArrayList<Payment>();
    private ArrayList<PaymentCancelRecurring> mCancelRecurringArrayList = new ArrayList<PaymentCancelRecurring>();
    private SwipeRefreshLayout  swipeRefreshLayout;
    private PaymentAdapter      mPaymentAdapter;
    private PaymentRequest      mPaymentRequest;
    private boolean hasRecurring = false;
    private boolean hasiTunesRecurring = false;
    private String cancelRecurringDate = "";

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );

        setContentView ( R.layout.activity_payment_record);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        {
            // The toolbar was just installed as the action bar, so it is returned here; its up
            // arrow is handled by the android.R.id.home case in onOptionsItemSelected.
            ActionBar actionBar = getSupportActionBar();

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        LinearLayout progressLayout = (LinearLayout) findViewById ( R.id.progress_layout );

        progressLayout.setVisibility ( View.VISIBLE );

        //  recyclerview
        recyclerView    = ( RecyclerView ) findViewById ( R.id.payment_record_recycler_view );
        recyclerView.setHasFixedSize ( false );
        layoutManager   = new LinearLayoutManager ( this );
        recyclerView.setLayoutManager ( layoutManager );

        mPaymentRequest = new PaymentRequest(PaymentRecordListActivity.this);
        mPaymentRequest.mGetListDelegate = this;
        // The first load starts here; didPaymentRequest_GetListFinished or didPaymentRequest_Error
        // later hides progressLayout.
        mPaymentRequest.getList();

        //  swiperefresh layout
        swipeRefreshLayout      = ( SwipeRefreshLayout ) findViewById ( R.id.sl );
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener ( new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh () {
                refreshPaymentContent ();
            }
        } );
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        switch ( item.getItemId () ) {
            case android.R.id.home: {
                finish ();

                return true;
            }
            default: {
                return super.onOptionsItemSelected ( item );
            }
        }
    }

    @Override
    public void onResume () {
        super.onResume ();

        AppPixel.setScreenName ( this, "PaymentRecordListActivity" );

        // This only rebinds existing rows; the data itself is reloaded only through getList.
        if ( mPaymentAdapter != null ) {
            mPaymentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh reloads through the same request and callback as the first load.
     */
    private void refreshPaymentContent () {
        mPaymentRequest.getList();
    }

    @Override
    public void didPaymentRequest_GetListFinished(ArrayList<Payment> arrPayments, boolean hasRecurring,boolean hasiTunesRecurring,String cancelRecurringDate, ArrayList<PaymentCancelRecurring> cancelRecurringArrayList ) {
        this.hasRecurring = hasRecurring;
        this.hasiTunesRecurring = hasiTunesRecurring;
        this.cancelRecurringDate = cancelRecurringDate;

        // Using clear and addAll instead of reassignment keeps the same list objects that the
        // adapter already holds.
        mDataset.clear();
        mDataset.addAll(arrPayments);

        mCancelRecurringArrayList.clear();
        mCancelRecurringArrayList.addAll(cancelRecurringArrayList);

        // The adapter is built on the first result; later results only copy the three recurring
        // values onto it before redrawing.
        if ( mPaymentAdapter == null ) {
            mPaymentAdapter = new PaymentAdapter ( PaymentRecordListActivity.this, mPaymentRequest, findViewById(R.id.progress_layout), mDataset, mCancelRecurringArrayList);
            mPaymentAdapter.hasRecurring = this.hasRecurring;
            mPaymentAdapter.hasiTunesRecurring = this.hasiTunesRecurring;
            mPaymentAdapter.cancelRecurringDate = this.cancelRecurringDate;

            recyclerView.setAdapter ( mPaymentAdapter );
        }
        else {
            mPaymentAdapter.hasRecurring = this.hasRecurring;
            mPaymentAdapter.hasiTunesRecurring = this.hasiTunesRecurring;
            mPaymentAdapter.cancelRecurringDate = this.cancelRecurringDate;
            mPaymentAdapter.notifyDataSetChanged();
        }
        //  finish refresh
        swipeRefreshLayout.setRefreshing ( false );

        ( (LinearLayout) findViewById ( R.id.progress_layout ) ).setVisibility ( View.GONE );
    }

    @Override
    public void onPause () {
        super.onPause ();
    }

    @Override
    public void didPaymentRequest_CancelRecurringFinished(String cancelDate) {

        // A finished cancellation hides progress and clears the adapter's recurring flag at once,
        // so rows redraw without it, then reloads the list.
        findViewById(R.id.progress_layout).setVisibility(View.GONE);

        mPaymentAdapter.hasRecurring = false;
        mPaymentAdapter.notifyDataSetChanged();
        mPaymentRequest.getList();

        // The alert text is the cancel date, then the note for hasiTunesRecurring after a blank
        // line. A date plus the flag gives date + "\n\n" + note, the flag alone gives just the
        // note, and neither shows no alert. The flag comes from the last list result.
        String messageStr = "";

        if (cancelDate == null || cancelDate.isEmpty()){
        }else {
            messageStr = messageStr + cancelDate;
        }

        if(hasiTunesRecurring){
            if (messageStr.isEmpty()){
                messageStr = getResources().getString(R.string.action_cancel_itunes_recurring);
            }else{
                messageStr = messageStr +"\n\n"+ getResources().getString(R.string.action_cancel_itunes_recurring);
            }
        }

        if (!messageStr.isEmpty()){
            new SingolAlertView(this)
                    .setTitle(R.string.Activity_Msg_Alert_Title)
                    .addMessage(messageStr)
                    .addButton(R.string.Confirm, null)
                    .show(this);
        }

    }

    @Override
    public void didPaymentRequest_Error(PaymentRequest request, int requestType, String errorMessage, ETConnection.ConnectionErrorType errorType, int responseCode, DialogData dialogData) {
        ( (LinearLayout) findViewById ( R.id.progress_layout ) ).setVisibility ( View.GONE );
        // Null when the first load fails at once in onCreate (no token), before it is set up.
        if ( swipeRefreshLayout != null ) {
            swipeRefreshLayout.setRefreshing ( false );
        }

        // When the error calls for a forced re-login, no alert is shown here and the screen stays
        // open; otherwise, confirming the alert closes the activity.
        if (!GeneralHelper.isForceReLogin(this, errorType, responseCode)) {
            AppGlobal.showAlertConfirmOnly ( PaymentRecordListActivity.this, AppGlobal.showErrorMeesageWithType (PaymentRecordListActivity.this, errorMessage, errorType, PaymentRecordListActivity.this, request, requestType, responseCode), new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    finish();
                }
            } );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the cancel request changes state, and extras that are absent keep
        // the current values.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode_CancelRecurring) {
                hasRecurring = data.getBooleanExtra("hasRecurring", hasRecurring);
                cancelRecurringDate = data.hasExtra("cancelRecurringDate") ? data.getStringExtra("cancelRecurringDate") : cancelRecurringDate;
                if ( mPaymentAdapter != null ) {
                    mPaymentAdapter.hasRecurring = hasRecurring;
                    mPaymentAdapter.cancelRecurringDate = cancelRecurringDate;
                    mPaymentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public Resources getResources() {
        // Forces a font scale of 1 on every access, so text sizes ignore the system font-size
        // setting; updateConfiguration writes the change back into res before it is returned.
        Resources res = super.getResources();
        Configuration conf = res.getConfiguration();
        if (conf.fontScale != 1) {
            conf.fontScale = 1;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        return res;
    }
}
