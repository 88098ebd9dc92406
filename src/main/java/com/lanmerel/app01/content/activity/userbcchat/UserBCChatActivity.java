/*
 * Loads the member's automatic first-message setting and the template list when the screen opens,
 * using UserBCChatRequest with this activity as its delegate. The callbacks fill the text field,
 * both switches, the reject notice and the template label. Intent extras can fill the same fields
 * first, before the server answers. A template is picked in TypeSelectionActivity and comes back
 * through onActivityResult. Saving sends either the trimmed own text or the template key and keeps
 * the save button disabled until the update callback closes the screen or the error callback
 * enables the button again.
 */
package com.lanmerel.app01.content.activity.userbcchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AnimationHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePair;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.lanmerel.app01.request.UserBCChat;
import com.lanmerel.app01.request.UserBCChatRequest;

import java.util.ArrayList;

/**
 * Edits the automatic first message: either a template chosen in TypeSelectionActivity or the
 * member's own text, and the two switches for where it is used. Opened from the settings
 * (comeFrom -1) with a back button, or as a popup after a like (0) or a daily popup (2).
 */
public class UserBCChatActivity extends AppCompatActivity implements UserBCChatRequest.Delegate {

    /**
     * True while the screen exists, so the popup paths do not open it a second time.
     */
    public static boolean isActivityShown = false;

    /**
     * Request code that onActivityResult checks to recognise the answer from the template picker.
     */
    private static final int RequestCode_Template = 1001;

    private UserBCChatRequest mUserBCChatRequest;
    /**
     * Stays FROM_SETTING when the "comeFrom" extra is missing or is not a number.
     */
    private int comeFrom = UserBCChat.FROM_SETTING;
    private boolean isAllowPopUpClose = true;
    /**
     * Never null: "" means no template is chosen, and showTemplate and save both test it with
     * isEmpty.
     */
    private String templateKey = "";
    /**
     * Null until the getTemplates callback arrives; chooseTemplate does nothing while it is null.
     */
    private UserBCChat mTemplates;

    private EditText tvMsg;
    private TextView tvChooseMsg;
    private SwitchCompat scUsedByYN, scUsedByBC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userbcchat);
        isActivityShown = true;

        Intent intent = getIntent();
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a missing extra falls
            // into the catch.
            comeFrom = Integer.parseInt(intent.getStringExtra("comeFrom"));
        } catch (NumberFormatException e) {
            comeFrom = UserBCChat.FROM_SETTING;
        }
        // Boolean.valueOf gives true only for the text "true" in any case, so a missing extra
        // leaves the template chooser visible.
        boolean notShowSelectMessage = Boolean.valueOf(intent.getStringExtra("notShowSelectMessage"));
        isAllowPopUpClose = intent.getBooleanExtra("isAllowPopUpClose", true);

        tvMsg = findViewById(R.id.tvMsg);
        tvChooseMsg = findViewById(R.id.tvChooseMsg);
        scUsedByYN = findViewById(R.id.scUsedByYN);
        scUsedByBC = findViewById(R.id.scUsedByBC);

        // The popup paths pass the current setting along; the request below refreshes it.
        if (intent.getStringExtra("customMessage") != null) {
            tvMsg.setText(intent.getStringExtra("customMessage"));
        }
        if (intent.getStringExtra("templateKey") != null) {
            templateKey = intent.getStringExtra("templateKey");
        }
        setApprovalStatus(intent.getStringExtra("approvalStatus"));

        boolean fromSetting = comeFrom == UserBCChat.FROM_SETTING;
        findViewById(R.id.btnHome_layout).setVisibility(fromSetting ? View.VISIBLE : View.GONE);
        // A popup opened with isAllowPopUpClose false gets no close button, and onBackPressed
        // ignores back, so saving is its only way out.
        findViewById(R.id.btnClose_layout).setVisibility(!fromSetting && isAllowPopUpClose ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnHome).setOnClickListener(v -> finishAct());
        findViewById(R.id.btnClose).setOnClickListener(v -> finishAct());
        findViewById(R.id.choose_layout).setVisibility(notShowSelectMessage ? View.GONE : View.VISIBLE);
        findViewById(R.id.choose_layout).setOnClickListener(v -> chooseTemplate());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());

        // The two requests answer separately, and both callbacks call showTemplate, so whichever
        // arrives last fills in the label once both the key and the templates are known.
        mUserBCChatRequest = new UserBCChatRequest(this);
        mUserBCChatRequest.mDelegate = this;
        mUserBCChatRequest.getSetting();
        mUserBCChatRequest.getTemplates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "UserBCChatActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityShown = false;
    }

    @Override
    public void onBackPressed() {
        // A popup that may not be closed stays until the message is saved.
        if (comeFrom == UserBCChat.FROM_SETTING || isAllowPopUpClose) {
            finishAct();
        }
    }

    private void finishAct() {
        finish();
        // The slide-down exit animation is only used in popup mode; from the settings the default
        // transition is kept.
        if (comeFrom != UserBCChat.FROM_SETTING) {
            AnimationHelper.finishExitSlideDown(this);
        }
    }

    /**
     * "0" marks a message the server has rejected.
     */
    private void setApprovalStatus(String approvalStatus) {
        findViewById(R.id.reject_layout).setVisibility("0".equals(approvalStatus) ? View.VISIBLE : View.GONE);
    }

    private void showTemplate() {
        // The label is the value stored under templateKey. It stays empty while the templates are
        // not loaded, when no key is set, or when the key is not in the selection.
        ETKeyValuePair template = mTemplates != null && !templateKey.isEmpty() ? mTemplates.mTemplatesSelection.get(templateKey) : null;
        tvChooseMsg.setText(template != null ? template.value.toString() : "");
    }

    private void chooseTemplate() {
        if (mTemplates == null) return;
        Intent intent = new Intent(this, TypeSelectionActivity.class);
        intent.putExtra("typeName", "userbcchat");
        intent.putExtra("typeKey", templateKey);
        intent.putExtra("typeTitle", ((TextView) findViewById(R.id.tvChoose)).getText().toString());
        // The whole selection goes to the picker as JSON, so the picker can list every template
        // without a request of its own.
        intent.putExtra("selectionVals", mTemplates.mTemplatesSelection.toJSONString());
        intent.putExtra("Message", tvMsg.getText().toString());
        startActivityForResult(intent, RequestCode_Template);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode_Template && resultCode == RESULT_OK && data != null) {
            // A template replaces the own text.
            templateKey = data.getStringExtra("typeKey") != null ? data.getStringExtra("typeKey") : "";
            if (!templateKey.isEmpty()) {
                tvMsg.setText("");
            }
            showTemplate();
        }
    }

    /**
     * The own text wins over a chosen template; with neither the member is asked for a message.
     */
    private void save() {
        String message = tvMsg.getText().toString().trim();
        // For example, text of "  " trims to "", and with no template this shows the alert and
        // sends nothing.
        if (message.isEmpty() && templateKey.isEmpty()) {
            AppGlobal.showAlertConfirmOnly(this, getResources().getString(R.string.empty_message_err), null);
            return;
        }
        // The button stays disabled until didUserBCChatRequest_UpdateDetailFinished closes the
        // screen or the error callback enables it again.
        findViewById(R.id.btnSave).setEnabled(false);
        // The template key is sent only when the own text is empty. Typed "Hi" with template key
        // "3" sends "Hi" and an empty key. The last argument is true for the popup paths.
        mUserBCChatRequest.updateDetail(String.valueOf(comeFrom), message, message.isEmpty() ? templateKey : "",
                scUsedByYN.isChecked(), scUsedByBC.isChecked(), comeFrom != UserBCChat.FROM_SETTING);
    }

    @Override
    public void didUserBCChatRequest_GetSettingFinished(UserBCChat userBCChat) {
        // On a null result, whatever the intent extras filled in stays on screen.
        if (userBCChat == null) return;
        scUsedByYN.setChecked(userBCChat.mUsedByYesNo);
        scUsedByBC.setChecked(userBCChat.mUsedByUserBCChat);
        // The server may send the text "null" for an empty value.
        templateKey = userBCChat.mTemplateKey != null && !userBCChat.mTemplateKey.equalsIgnoreCase("null") ? userBCChat.mTemplateKey : "";
        tvMsg.setText(userBCChat.mCustomMessage != null && !userBCChat.mCustomMessage.equalsIgnoreCase("null") ? userBCChat.mCustomMessage : "");
        setApprovalStatus(userBCChat.mApprovalStatus);
        showTemplate();
    }

    @Override
    public void didUserBCChatRequest_GetTemplatesFinished(UserBCChat userBCChat) {
        // The result may be null; showTemplate and chooseTemplate both handle a null mTemplates.
        mTemplates = userBCChat;
        showTemplate();
    }

    @Override
    public void didUserBCChatRequest_UpdateDetailFinished(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // RESULT_OK tells the caller that the setting was saved.
        setResult(RESULT_OK);
        finishAct();
    }

    /**
     * Empty callbacks that the delegate interface requires; this screen makes no request that uses
     * them.
     */
    @Override
    public void didUserBCChatRequest_FillContentPopUpFinished(UserBCChat userBCChat, boolean notShowSelectMessage, boolean showFillContentPopUp) {
    }

    @Override
    public void didUserBCChatRequest_SendNoRecordBCMsgFinished(String message) {
    }

    @Override
    public void didUserBCChatRequest_Error(UserBCChatRequest request, int requestType, String message, int redirectActionType, int showPopUpType, DialogData dialogData,
                                           ETConnection.ConnectionErrorType errorType, int httpStatusCode, ArrayList<PhoneCountryCode> countryCodeList,
                                           String userCountry, String content, String smsProvider, boolean showHaveCodeBtn) {
        findViewById(R.id.btnSave).setEnabled(true);
        // When isForceReLogin reports a forced re-login, no alert is shown here.
        if (!GeneralHelper.isForceReLogin(this, errorType, httpStatusCode)) {
            AppGlobal.showAlertConfirmOnly(this, AppGlobal.showErrorMeesageWithType(this, message, errorType, this, request, requestType, httpStatusCode), null);
        }
    }
}
