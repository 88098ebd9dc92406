/*
 * Full-screen confirmation popup for removing the account. It shows an explanation followed by a
 * red clickable phrase that opens CancelRecurringActivity. Confirm calls doRemoveAcc: success logs
 * out, and an error shows an alert. While a request is in flight, isRequesting blocks dismissal by
 * the cancel button, by a background tap or by the back key; the error callback releases it. The
 * static viewIsShown flag lets OtherSettingActivity avoid opening a second copy.
 */
package com.lanmerel.app01.content.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.payment.CancelRecurringActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;

public class RemoveAccPopupActivity extends AppCompatActivity implements AccountRequest.Delegate {
    private AccountRequest mAccountRequest;
    /**
     * True from onCreate until onDestroy; read by OtherSettingActivity before it starts this
     * popup.
     */
    public static boolean viewIsShown = false;
    /**
     * Set by the confirm tap and cleared only in the error callback, since success leads to
     * logout.
     */
    private boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_account_popup);

        // Stretches the window to full screen so popup_bg covers the whole area and can catch taps
        // outside the dialog.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mAccountRequest = new AccountRequest(this);
        mAccountRequest.mDelegate = this;
        viewIsShown = true;


        ClickableSpan mySpannable = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(widget.getContext(), CancelRecurringActivity.class);
                startActivity(intent);
            }
        };

        SpannableString strNormal =  new SpannableString(
                getResources().getString(R.string.prompt_del_acc_cancel_renew_content));

        Spannable strSpan =  new SpannableString(
                getResources().getString(R.string.prompt_del_acc_cancel_renew_content2));
        // Both spans cover index 0 to the full length, so the whole second string is clickable and
        // red; the first string carries no span.
        strSpan.setSpan(mySpannable,0,strSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_color)),0,strSpan.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvDes = (TextView) findViewById(R.id.tvCancelRecurring);

        tvDes.setText(strNormal);
        tvDes.append(strSpan);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvConfirmView = (TextView) findViewById(R.id.tvConfirm);
        tvConfirmView.setFocusable(true);

        tvConfirmView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The flag is set before the request starts, so cancel, background tap and back
                // are blocked from that moment on.
                if (isRequesting)
                {
                    return;
                }
                isRequesting = true;
                mAccountRequest.doRemoveAcc();
            }
        });

        TextView tvCancelView = (TextView) findViewById(R.id.tvCancel);
        tvCancelView.setFocusable(true);
        tvCancelView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (!isRequesting)
                {
                    finish();
                }
            }
        });


        LinearLayout llPopUpBg = findViewById(R.id.popup_bg);
        llPopUpBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRequesting)
                {
                    finish();
                }
            }
        });
        LinearLayout parentLayout = findViewById(R.id.popup_parent);
        // setOnClickListener marks the view clickable even with a null listener, so taps inside
        // popup_parent are consumed there and do not trigger the background's dismiss handler.
        parentLayout.setOnClickListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a removal request runs, back is swallowed; otherwise normal handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isRequesting) {
            return false; // false = vô hiệu nút Back
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppPixel.setScreenName(this, "RemoveAccPopupActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so OtherSettingActivity can open the popup again after this one is gone.
        viewIsShown = false;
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
        AccountHelper sharedHelper = AccountHelper.SharedHelper(this);
        // Removal succeeded, so the session is ended through the shared AccountHelper.
        sharedHelper.doLogout(this);
    }

    @Override
    public void didAccountRequest_ResendEmailConfirmationFinished(String message, TokenInfo tokenInfo) {

    }

    @Override
    public void didAccountRequest_Error(AccountRequest connection, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode) {
        // Cleared first so the user can cancel or retry after a failed removal.
        isRequesting = false;

        if (!GeneralHelper.isForceReLogin(this, errorType, connectionResponseCode))
        {
            AppGlobal.showAlertConfirmOnly(this, AppGlobal.showErrorMeesageWithType(
                    this, message, errorType, this, connection, requestType, connectionResponseCode), null);
        }
    }

    @Override
    public Resources getResources() {
        // Same fontScale lock as the settings screen: the scale is reset to 1.0 only when it
        // differs.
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
