/*
 * A popup screen that sends one chat message to the user identified by the "receiverKey" extra. On
 * creation it shows a blocking progress overlay and asks UserBCChatRequest for settings. The text
 * field is then filled from a custom message, from a template fetched by key, or left empty. The
 * request's delegate callbacks hide the overlay. Sending and background taps are ignored until 2.5
 * seconds after onStart. A successful send returns RESULT_OK. An error of type 6 can send the user
 * to the payment plan screen or to SMS verification, either directly or through an alert.
 */
package com.lanmerel.app01.content.activity.userbcchat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.sms.SmsPhoneActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.UserBCChat;
import com.lanmerel.app01.request.UserBCChatRequest;

import java.util.ArrayList;

/**
 * Registered as the delegate of its request object, so every request result comes back through the
 * did... methods below.
 */
public class UserBCChatMsgPopupActivity extends Activity implements UserBCChatRequest.Delegate {
    private UserBCChatRequest mUserBCChatRequest;
    private UserBCChatRequest mUserBCChatCheckRightRequest;
    /**
     * Stays an empty string unless the launching intent carries a non-null "receiverKey" extra.
     */
    private String receiverKey = "";
    /**
     * A pending redirect set by the error callback. It runs from the alert's Confirm button, from
     * a back press, or at once. Each lambda assigned here sets the field back to null after it
     * runs.
     */
    private  View.OnClickListener alertClickListener;
    /**
     * Non-null while an alert is on screen, so a second error cannot stack another alert. The
     * dismiss listener clears it.
     */
    private  SingolAlertView singolAlertView;
    /**
     * Saved by the settings callback so the templates callback knows which entry to read.
     */
    private String templateKey = "";
    private LinearLayout _viewProgress;
    private boolean mCanBackgroundBack = false;
    /**
     * Starts false and becomes true mDelayActionTime ms (2500) after onStart. It gates the send
     * button and the background tap, not the close button.
     */
    private boolean mCanAction = false;
    private int mDelayActionTime = 2500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userbcchat_msg_popup);
        // Stretches the window over the whole screen so the popup_bg view can catch taps outside
        // the popup.
        this.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        //request handler
        mUserBCChatRequest = new UserBCChatRequest(this);
        mUserBCChatRequest.mDelegate = this;
        // Starts the settings load. Its answer arrives in didUserBCChatRequest_GetSettingFinished,
        // which fills the message field.
        mUserBCChatRequest.getSetting();
        _viewProgress = findViewById(R.id.progress_layout);
        // The overlay stays visible until a callback hides it.
        _viewProgress.setVisibility(View.VISIBLE);
        // The empty click listener makes the overlay consume taps, so views under it cannot be
        // used while loading.
        _viewProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Intent intent = getIntent();
        // The hint picks a pronoun. A member gender of "female", after trim and lower-casing,
        // selects R.string.he. Any other value, including null, selects R.string.she.
        if(intent.hasExtra("receiverKey") && intent.getStringExtra("receiverKey")!=null)
            receiverKey = intent.getStringExtra("receiverKey");
        ((EditText) findViewById(R.id.etMsg)).setHint(getResources().getString(R.string.enter_chat_sd_userbcchat_desc,
                (AppGlobal.mMember().mGender!=null && AppGlobal.mMember().mGender.trim().toLowerCase().equals("female"))
                        ? getResources().getString(R.string.he) : getResources().getString(R.string.she)));

        ImageView ivFreeSend = findViewById(R.id.ivFreeSend);
        ivFreeSend.setFocusable(true);
        ivFreeSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the first 2.5 seconds after start do nothing.
                if(!mCanAction)return;
                // A blank or whitespace-only message shows an alert instead of a request. A
                // non-blank message is sent as typed, without trimming.
                if (((EditText) findViewById(R.id.etMsg)).getText().toString().trim().isEmpty()) {
                    AppGlobal.showAlertConfirmOnly(UserBCChatMsgPopupActivity.this, getResources().getString(R.string.empty_message_err), null);
                } else {
                    // Shows the overlay again; it stays up until the send callback or the error
                    // callback hides it.
                    _viewProgress.setVisibility(View.VISIBLE);
                    mUserBCChatRequest.sendNoRecordBCMsg(((EditText) findViewById(R.id.etMsg)).getText().toString(), receiverKey);
                }
            }
        });

        ((RelativeLayout) findViewById(R.id.popup_bg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mCanAction)return;
                // A background tap closes the popup only when both mCanAction and
                // mCanBackgroundBack are true.
                if (mCanBackgroundBack) finish();
            }
        });

        ((ImageButton) findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button works at once, regardless of the start delay.
                finish();
            }
        });

        ((LinearLayout) findViewById(R.id.popup_parent)).setOnClickListener(null);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after the activity starts finishing, so leaving with back still triggers any
        // pending payment or SMS redirect.
        if(alertClickListener!=null)
            alertClickListener.onClick(null);
    }


    @Override
    protected void onStart(){
        super.onStart();
        // Posts a new delayed flag change on each onStart.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCanAction = true;
            }
        }, mDelayActionTime);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen name on every resume.
        AppPixel.setScreenName(this,"UserBCChatMsgPopupActivity");
    }

    @Override
    public void didUserBCChatRequest_GetSettingFinished(UserBCChat userBCChat) {
        // Priority order: a non-blank custom message is shown directly. Otherwise, a template key
        // that is non-blank and not the literal text "null" triggers a template fetch, and the
        // overlay stays until that result. Otherwise the field is cleared.
        if(userBCChat.mCustomMessage!=null && !userBCChat.mCustomMessage.trim().isEmpty()) {
            ((EditText) findViewById(R.id.etMsg)).setText(userBCChat.mCustomMessage);
            _viewProgress.setVisibility(View.GONE);
        } else if(userBCChat.mTemplateKey!=null && !userBCChat.mTemplateKey.trim().isEmpty()
                && !userBCChat.mTemplateKey.trim().toLowerCase().equals("null")){
            templateKey = userBCChat.mTemplateKey;
            mUserBCChatRequest.getTemplates();
        }
        else {
            ((EditText) findViewById(R.id.etMsg)).setText("");
            _viewProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void didUserBCChatRequest_GetTemplatesFinished(UserBCChat userBCChat) {
        // Hides the overlay and stops if no usable template key was stored by the settings
        // callback.
        if(templateKey==null || templateKey.trim().isEmpty() || templateKey.trim().toLowerCase().equals("null")){
            _viewProgress.setVisibility(View.GONE);
            return;
        }
        if(userBCChat == null){
            ((EditText) findViewById(R.id.etMsg)).setText("");
            _viewProgress.setVisibility(View.GONE);
            return;
        }
        // The lookup uses the trimmed key. Any exception while reading the entry's value is caught
        // and leaves the field empty.
        if(userBCChat.mTemplatesSelection!=null && userBCChat.mTemplatesSelection.size()>0) {
            try {
                ((EditText) findViewById(R.id.etMsg)).setText(userBCChat.mTemplatesSelection.get(templateKey.trim()).value.toString().trim());
                _viewProgress.setVisibility(View.GONE);
            }catch(Exception e){
                e.printStackTrace();
                ((EditText) findViewById(R.id.etMsg)).setText("");
                _viewProgress.setVisibility(View.GONE);
            }
        }else {
            ((EditText) findViewById(R.id.etMsg)).setText("");
            _viewProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void didUserBCChatRequest_SendNoRecordBCMsgFinished(String effectedCountMsg) {
        _viewProgress.setVisibility(View.GONE);
        // Uses the message passed to the callback when it is non-blank, otherwise the default
        // success string.
        CharSequence text = effectedCountMsg==null||effectedCountMsg.trim().isEmpty()?
                getResources().getString(R.string.sd_userbcchat_success_msg): effectedCountMsg;
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(this, text, duration);
        toast.show();
        Intent intent= new Intent();
        // Reports RESULT_OK with an empty intent to the launching screen before closing.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void didUserBCChatRequest_Error(UserBCChatRequest request, int errorType,
                                           String message, int redirectActionType, final int action,
                                           final DialogData dialogData, ETConnection.ConnectionErrorType connectionErrorType,
                                           int responseCode, final ArrayList<PhoneCountryCode> phoneCountryCodes,
                                           final String userCoutry,
                                           final String desc, final String smsProvider,final boolean ifShowHaveCodeBtn) {
        // When a forced re-login applies, this returns at once and the overlay is not hidden here.
        if (GeneralHelper.isForceReLogin(this, connectionErrorType, responseCode)) {
            return;
        }
        _viewProgress.setVisibility(View.GONE);
        // Only errorType 6 gets further handling; any other error just hides the overlay.
        if (errorType == 6) {
            String recheckAlertMsg = "";
            // For redirect types 1 and 11, recheckAlertMsg stays empty, so the check below fails
            // and the else branch runs the listener immediately. For example, type 1 opens
            // PaymentPlanActivity with no alert. Other types show the server message instead.
            if (redirectActionType == 1) {

                alertClickListener = v -> {

                    startActivity(new Intent(UserBCChatMsgPopupActivity.this, PaymentPlanActivity.class));
                    finish();

                    // The custom transition is applied only for the "B" value of
                    // AppGlobal.payemntABTesting.
                    if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                        overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                    }

                    alertClickListener = null;
                };
            }else if (redirectActionType == 11){
                alertClickListener = v -> {
                    // The SMS screen opens only when country, description and provider are all
                    // non-empty. Otherwise the listener just clears itself.
                    if (!TextUtils.isEmpty(userCoutry)&&!TextUtils.isEmpty(desc)&&
                            !TextUtils.isEmpty(smsProvider) && redirectActionType == 11)
                        intentToSMS(phoneCountryCodes,userCoutry,desc,smsProvider,ifShowHaveCodeBtn);

                    alertClickListener = null;
                };

            }else {
                recheckAlertMsg = message;
            }
            // An alert is built only for a non-empty message while no alert is showing. If one is
            // already showing, the pending listener, if any, runs at once instead.
            if(! TextUtils.isEmpty(recheckAlertMsg) && singolAlertView==null) {
                singolAlertView = new SingolAlertView(this);
                singolAlertView.setTitle(R.string.Activity_Msg_Alert_Title);
                singolAlertView.addMessage(recheckAlertMsg);
                // Confirm runs whatever alertClickListener holds at this moment.
                singolAlertView.addButton(R.string.Confirm, alertClickListener);
                singolAlertView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        singolAlertView = null;
                    }
                });
                singolAlertView.setCanFocusable(false);
                singolAlertView.show(this);
            }else{
                if(alertClickListener!=null)
                    alertClickListener.onClick(null);
            }

        }
    }
    /**
     * Passes the country code list, user country, description, provider and the have-code flag to
     * SmsPhoneActivity. Function is set to "Login", and the result comes back under request code
     * 1002.
     */
    private void intentToSMS(ArrayList<PhoneCountryCode> phoneCountryCodes, String userCoutry, String SMSDesc, String smsProvider, boolean ifShowHaveCodeBtn){
        Intent intent = new Intent(UserBCChatMsgPopupActivity.this, SmsPhoneActivity.class);
        intent.putParcelableArrayListExtra("countryCodeArrayList",phoneCountryCodes);
        intent.putExtra("userCountry",userCoutry);
        intent.putExtra("desc",SMSDesc);
        intent.putExtra("function","Login");
        intent.putExtra("provider",smsProvider);
        intent.putExtra("showHaveCodeBtn",ifShowHaveCodeBtn);
        startActivityForResult(intent,1002);
    }

    /**
     * Required by the Delegate interface; this popup does nothing with this result.
     */
    @Override
    public void didUserBCChatRequest_FillContentPopUpFinished(UserBCChat userBCChat, boolean bOk, boolean update) {

    }

    /**
     * Required by the Delegate interface; this popup does nothing with this result.
     */
    @Override
    public void didUserBCChatRequest_UpdateDetailFinished(String message) {

    }


    /**
     * Keeps the font scale at 1 regardless of the user's system font size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=res.getConfiguration();
        // The check skips the update once the scale is already 1. This method runs on every
        // resource lookup, including the string lookups above.
        if (config.fontScale != 1) {//non-default font size
            config.fontScale = 1;
            // Writes the changed configuration back so strings and dimensions fetched from res use
            // scale 1.
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
