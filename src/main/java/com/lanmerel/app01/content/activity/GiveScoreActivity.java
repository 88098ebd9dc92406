/*
 * Shows a promo code or CM value fetched from the server, with buttons to copy it, to open this
 * app's store page and, in CM mode, to submit a Google Play user name. onCreate shows the progress
 * layout, sets up the toolbar, asks GiveScoreRequest for the values and reads the mode from the
 * intent. The request calls back into this activity, which fills in the texts, picks the layout
 * for the mode, wires the buttons and hides the progress layout. A successful save shows a toast
 * and closes the screen. Errors re-enable the Complete button and show an alert unless a re-login
 * is forced.
 */
package com.lanmerel.app01.content.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.GiveScoreRequest;

public class GiveScoreActivity extends AppCompatActivity implements GiveScoreRequest.Delegate {

    private GiveScoreRequest mGiveScoreRequest;

    /**
     * Defaults to code mode when the intent has no "isCode" extra.
     */
    private boolean isCode = true;
    private String promoCode = "";
    /**
     * promoCM and promoCMPkey are only set in CM mode and promoCode only in code mode; the values
     * of the other mode stay empty.
     */
    private String promoCM = "";
    private String promoCMPkey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_campaign_give_score);

        final LinearLayout progress_layout = findViewById(R.id.progress_layout);
        progress_layout.setVisibility(View.VISIBLE);
        // The copy button starts hidden and is shown once the fetch callback has filled in the value.
        findViewById(R.id.btnCopy).setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Intent intent = getIntent();
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // Home-as-up makes the toolbar's back arrow report android.R.id.home, which
        // onOptionsItemSelected handles by finishing.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        mGiveScoreRequest = new GiveScoreRequest(this);
        mGiveScoreRequest.mDelegate = this;
        // The callback reads isCode, which is set from the intent just below.
        mGiveScoreRequest.getCodeOrCM();

        if (intent.hasExtra("isCode")) {
            // The extra is read as a string and parsed with Boolean.valueOf, so only "true" in any
            // letter case gives true. "yes", "1" or a non-string extra, which reads as null, all
            // give false, while a missing extra keeps the default.
            isCode = Boolean.valueOf(intent.getStringExtra("isCode"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "GiveScoreActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didGiveScoreRequest_GetCodeOrCMFinished(String promoCodeArg, String promoCMArg, String promoCMPkeyArg) {
        if (isCode) {
            // In code mode the shown and copied text is the localized label followed by the code,
            // not the bare code.
            this.promoCode = getResources().getString(R.string.give_score_my_code) + promoCodeArg;
        } else {
            this.promoCM = promoCMArg;
            this.promoCMPkey = promoCMPkeyArg;
        }

        ((TextView) findViewById(R.id.tvPromoCode)).setText(isCode ? this.promoCode : this.promoCM);


        if (isCode) {    //code
            ((TextView) findViewById(R.id.my_toolbar_title)).setText(getResources().getString(R.string.browse_record_code_unlock));

            SpannableString s = new SpannableString(getResources().getString(R.string.give_score_give_star_code));
            // The span ranges are fixed character offsets into the string resource. Any edit or
            // translation of give_score_give_star_code must keep the offsets lined up and the text
            // at least 34 characters long, or setSpan throws.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 21, 24, 0);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 34, getResources().getString(R.string.give_score_give_star_code).length(), 0);
            ((TextView) findViewById(R.id.tvGiveStar)).setText(s);

            ((TextView) findViewById(R.id.tvTutorial)).setText(getResources().getString(R.string.code_unlock_tutorial));

            ((LinearLayout) findViewById(R.id.step3Layout)).setVisibility(View.GONE);
            // Code mode hides step 3 and shows the 24-hour note; the CM branch below does the
            // reverse.
            findViewById(R.id.dividerStep3).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv24HrApproval_Code)).setVisibility(View.VISIBLE);
        } else {      //cm
            ((TextView) findViewById(R.id.my_toolbar_title)).setText(getResources().getString(R.string.browse_record_cm_unlock));

            SpannableString s = new SpannableString(getResources().getString(R.string.give_score_give_star_cm));
            // The same fixed-offset rule applies to give_score_give_star_cm: offsets 39 to 48 are
            // drawn in colorPrimary, and from 48 to the end the text is drawn smaller in
            // colorAccentLight, so the string must be at least 48 characters long.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 39, 48, 0);
            s.setSpan(new RelativeSizeSpan(0.8f), 48, getResources().getString(R.string.give_score_give_star_cm).length(), 0);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccentLight)), 48, getResources().getString(R.string.give_score_give_star_cm).length(), 0);
            ((TextView) findViewById(R.id.tvGiveStar)).setText(s);

            ((TextView) findViewById(R.id.tvTutorial)).setText(getResources().getString(R.string.cm_unlock_tutorial));

            ((LinearLayout) findViewById(R.id.step3Layout)).setVisibility(View.VISIBLE);
            findViewById(R.id.dividerStep3).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv24HrApproval_Code)).setVisibility(View.GONE);


            //complete button for CM (Google Play user name)
            ((Button) findViewById(R.id.btnComplete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Button) findViewById(R.id.btnComplete)).setEnabled(false);
                    // In CM mode promoCode still holds its empty initial value, so only the CM,
                    // its key and the trimmed user name carry data.
                    mGiveScoreRequest.saveGoogleUserName(promoCode, promoCM, promoCMPkey,
                            ((TextView) findViewById(R.id.txtGooglePlayID)).getText().toString().trim());
                }
            });
        }

        //Copy
        findViewById(R.id.btnCopy).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.btnCopy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies exactly what tvPromoCode shows, so in code mode the label prefix is
                // included.
                android.content.ClipData clip = android.content.ClipData.newPlainText("label", isCode ? promoCode : promoCM);
                clipboard.setPrimaryClip(clip);

                new SingolAlertView(GiveScoreActivity.this)

                        .setTitle(R.string.Activity_Msg_Alert_Title)
                        .addMessage(R.string.finish_copy_go_to_step2)

                        .addButton(R.string.Confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming the alert closes the activity.
                                finish();
                            }
                        })
                        .show(GiveScoreActivity.this);
            }
        });

        //Go to google play
        ((Button) findViewById(R.id.btnGoGooglePlay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            }
        });


        //Contact Us
        final SpannableString linkedText = new SpannableString(
                getResources().getString(
                        R.string.give_score_contact_us,
                        AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK)
                ));
        ClickableSpan letClick = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Opens a chooser with an empty title, to send mail to the same support address
                // shown in the text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppBuildInType.SharedBuildType()
                        .getStringValue("support", AppGlobal.Support_Email_HK)});
                startActivity(Intent.createChooser(intent, ""));
            }
        };
        // The support email is formatted into give_score_contact_us, and the link and colour spans
        // assume it starts at character 34. For example, a 20-character address gives the range 34
        // to 54. The same lookup, with AppGlobal.Support_Email_HK as fallback, is repeated for the
        // text, the span ends and the mail intent, so all of them stay consistent.
        linkedText.setSpan(
                letClick,
                34,
                34 + AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkedText.setSpan(
                new ForegroundColorSpan(
                        getResources().getColor(R.color.colorPrimary)),
                34,
                34 + AppBuildInType.SharedBuildType().getStringValue("support", AppGlobal.Support_Email_HK).length(),
                0);


        ((TextView) findViewById(R.id.tvContactUs)).setText(linkedText);
        ((TextView) findViewById(R.id.tvContactUs)).setMovementMethod(LinkMovementMethod.getInstance());


        // The progress layout shown in onCreate is hidden only after every view has been filled.
        findViewById(R.id.progress_layout).setVisibility(View.GONE);
    }

    @Override
    public void didGiveScoreRequest_SaveGoogleUserNameFinished() {
        // Closes right after the toast; the save result carries no data.
        Toast.makeText(this, getResources().getString(R.string.give_score_complete), Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public void didGiveScoreRequest_Error(GiveScoreRequest giveScoreRequest,
                                          int requestType,
                                          String message,
                                          ETConnection.ConnectionErrorType eType,
                                          int errorCode) {
        ((Button) findViewById(R.id.btnComplete)).setEnabled(true);
        // Hides the progress layout in case it is still showing.
        final LinearLayout progress_layout = findViewById(R.id.progress_layout);
        progress_layout.setVisibility(View.GONE);
        // When a re-login is forced, no alert is shown here.
        if (GeneralHelper.isForceReLogin(this, eType, errorCode) == false) {

            AppGlobal.showAlertConfirmOnly(
                    this,
                    AppGlobal.showErrorMeesageWithType(this, message, eType, this, giveScoreRequest, requestType, errorCode),
                    null);
        }
    }

}
