/*
 * Settings screen for secondary account options: payment records, email change, account status and
 * account removal. onCreate fires a payment list request, and its success or error callback
 * decides whether the records row and its divider are visible, then swaps the loading view for the
 * content view. The account status row opens TypeSelectionActivity for a result. onActivityResult
 * parses the returned typeKey into isAccActive and sends it with updateMemberDetail. Only when
 * that update succeeds is isAccActive copied into the shared member and saved. So isAccActive must
 * be set before the update is sent. The remove row opens RemoveAccPopupActivity unless its static
 * flag shows it is already open.
 */
package com.lanmerel.app01.content.setting;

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

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.memberprofile.edit.ChangeEmailActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.activity.payment.PaymentRecordListActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.MemberRequest;
import com.lanmerel.app01.request.Payment;
import com.lanmerel.app01.request.PaymentCancelRecurring;
import com.lanmerel.app01.request.PaymentRequest;

import java.util.ArrayList;

public class OtherSettingActivity extends AppCompatActivity implements PaymentRequest.GetListDelegate, AccountRequest.Delegate, MemberRequest.UpdateMemberDetailDelegate
{
    private PaymentRequest mPaymentRequest;
    /**
     * Request code for the account status picker; onActivityResult reacts only to this code
     * combined with RESULT_OK.
     */
    private static final int RequestCode_ChangeAccStatus = 0;
    private View dividerPayment;
    private LinearLayout paymentLinearLayout;
    /**
     * Boxed Boolean that stays null until the picker returns a valid result; it is written to the
     * shared member only in the successful update callback.
     */
    private Boolean isAccActive;
    private AccountRequest mAccountRequest;
    private MemberRequest mMemberRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_setting_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // The payment list is requested at once. Its callbacks change the visibility of
        // paymentLinearLayout and dividerPayment, which are looked up further down in this same
        // method.
        mPaymentRequest = new PaymentRequest(this);
        mPaymentRequest.mGetListDelegate= this;
        mPaymentRequest.getList();

        mMemberRequest = new MemberRequest(this);
        mMemberRequest.mUpdateDelegate = this;

        mAccountRequest = new AccountRequest(this);
        mAccountRequest.mDelegate = this;

        // Kept in fields so both payment callbacks can hide or show the row; vipRecordsLayout
        // below looks up this same view id to attach the click handler.
        paymentLinearLayout = findViewById(R.id.rowVIPRecords);
        dividerPayment = findViewById(R.id.dividerVIPRecords);


        LinearLayout vipRecordsLayout = findViewById(R.id.rowVIPRecords);
        vipRecordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PaymentRecordListActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout changeEmailLayout = findViewById(R.id.rowChangeEmail);
        changeEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ChangeEmailActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout delAccLayout = findViewById(R.id.rowDelAcc);
        delAccLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker receives the current mAccActive as text, e.g. "true", together with a
                // type name and title; its answer returns through onActivityResult under
                // RequestCode_ChangeAccStatus.
                Intent intent = new Intent(OtherSettingActivity.this, TypeSelectionActivity.class);
                intent.putExtra("typeName", "accStatus");
                intent.putExtra("typeKey", String.valueOf(AppGlobal.mMember().mAccActive));
                intent.putExtra("typeTitle", OtherSettingActivity.this.getResources().getString(R.string.pref_change_acc_status_setting));
                OtherSettingActivity.this.startActivityForResult(intent, RequestCode_ChangeAccStatus);
            }
        });

        LinearLayout removeAccLayout = findViewById(R.id.rowRemoveAcc);
        removeAccLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup sets this static flag in its onCreate and clears it in onDestroy, so a
                // second tap while it is open does not stack another copy.
                if (!RemoveAccPopupActivity.viewIsShown){
                    Intent intent = new Intent(view.getContext(), RemoveAccPopupActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppPixel.setScreenName(this, "OtherSettingActivity");
    }

    @Override
    public void didMemberRequest_UpdateMemberDetailFinished(String updateMemberDetailMessage) {
        // The alert appears only for a non-null, non-empty server message; the member update and
        // save below run in every case.
        if (updateMemberDetailMessage != null && !updateMemberDetailMessage.isEmpty()){
            new SingolAlertView(this)
                    .setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title))
                    .addMessage(updateMemberDetailMessage)
                    .addButton(R.string.Confirm, null)
                    .show(this);
        }

        // Copies the status parsed in onActivityResult into the shared member, then persists it
        // with Member.SaveProfile so later screens read the new value.
        AppGlobal.mMember().mAccActive = isAccActive;

        Member.SaveProfile(this, AppGlobal.mMember());
    }

    @Override
    public void didMemberRequest_UpdateMemberDetail_Error(MemberRequest connection, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        // isForceReLogin judges from the error type and response code; only when it returns false
        // is the error text shown in a confirm-only alert.
        if (!GeneralHelper.isForceReLogin(this, errorType, connectionResponseCode))
        {
            AppGlobal.showAlertConfirmOnly(this, AppGlobal.showErrorMeesageWithType(
                    this, message, errorType, this, connection, requestType, connectionResponseCode), null);
        }
    }

    @Override
    public void didAccountRequest_ChangePasswordFinished(String message) {

    }

    @Override
    public void didAccountRequest_ChangeEmailFinished(String message, TokenInfo tokenInfo, boolean bNeedVerifyEmail) {

    }

    @Override
    public void didAccountRequest_ResetPasswordFinished(String message, TokenInfo tokenInfo) {}

    /*event handle method*/
    @Override
    public void didAccountRequest_LoginFinished(TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_SignUpFinished(String message) {

    }

    @Override
    public void didAccountRequest_UpdateLoginRecordFinished(Member member, String message, boolean bShowDailyPromote, int showPopUpType){}

    @Override
    public void didAccountRequest_ForgetPasswordFinished(String message) {

    }

    @Override
    public void didAccountRequest_RemoveAccFinished(String message) {
        // A successful removal ends the session through the shared AccountHelper logout.
        AccountHelper sharedHelper = AccountHelper.SharedHelper(this);
        sharedHelper.doLogout(this);
    }

    @Override
    public void didAccountRequest_ResendEmailConfirmationFinished(String message, TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_Error(AccountRequest connection, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        if (!GeneralHelper.isForceReLogin(this, errorType, connectionResponseCode))
        {
            AppGlobal.showAlertConfirmOnly(this, AppGlobal.showErrorMeesageWithType(
                    this, message, errorType, this, connection, requestType, connectionResponseCode), null);
        }
    }

    @Override
    public void didPaymentRequest_GetListFinished(ArrayList<Payment> paymentArrayList, boolean hasRecurring, boolean hasiTunesRecurring, String cancelRecurringDate, ArrayList<PaymentCancelRecurring> cancelRecurringArrayList) {
        // A null list and an empty list are treated alike and hide the row; a list of, say, 3
        // payments shows it.
        if (paymentArrayList ==null || paymentArrayList.size() ==0){
            paymentLinearLayout.setVisibility(View.GONE);
            dividerPayment.setVisibility(View.GONE);
        } else {
            paymentLinearLayout.setVisibility(View.VISIBLE);
            dividerPayment.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        findViewById(R.id.loadingView).setVisibility(View.GONE);
    }

    @Override
    public void didPaymentRequest_CancelRecurringFinished(String cancelMessage) {

    }

    @Override
    public void didPaymentRequest_Error(PaymentRequest connection, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode, DialogData dialogData) {
        // On error the records row is hidden as for an empty list, and the loading view is still
        // replaced so the screen is usable. The isForceReLogin result is ignored, so no error
        // alert is shown here.
        paymentLinearLayout.setVisibility(View.GONE);
        dividerPayment.setVisibility(View.GONE);

        findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        findViewById(R.id.loadingView).setVisibility(View.GONE);

        GeneralHelper.isForceReLogin(this, errorType, connectionResponseCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == RequestCode_ChangeAccStatus) {
            // Both extras must be present and non-empty; otherwise nothing is sent and isAccActive
            // keeps its old value.
            if (!data.hasExtra("typeVal") || !data.hasExtra("typeKey") || data.getStringExtra("typeVal").isEmpty() ||  data.getStringExtra("typeKey").isEmpty()){
                return;
            }

            // Boolean.parseBoolean gives true only for "true" in any letter case, so "false" or
            // any other text gives false. The raw typeKey string, not the parsed value, is what
            // the request sends.
            isAccActive = Boolean.parseBoolean(data.getStringExtra("typeKey"));
            mMemberRequest.updateMemberDetail("accActive", data.getStringExtra("typeKey"));

        }



    }

    @Override
    public Resources getResources() {
        // Forces fontScale back to 1.0 so layouts ignore the system font size setting. Because
        // this override runs on every resource lookup, the check skips updateConfiguration when
        // the scale is already 1.0.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f)
        {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
