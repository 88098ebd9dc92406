/*
 * Shows a single text field for editing one profile value, chosen by the valName extra, and
 * returns the trimmed text to the caller as the typeVal result extra. onCreate reads the extras
 * into fields, sets the title and the field's shape, and then uses tempVal and valApproved to
 * decide what to prefill and which of the warning or rejection banners to show. The save menu item
 * checks the text and finishes with RESULT_OK, while Up finishes with no result. getResources is
 * overridden so every resource lookup here sees a font scale of 1.
 */
package com.lanmerel.app01.content.activity.memberprofile.edit;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;

public class ProfileTextEditActivity extends AppCompatActivity {

    /**
     * Each starts as an empty string so an absent extra still leaves a usable value; valName must
     * not be null because it is compared with equals below.
     */
    private String valName = "", displayVal = "", tempVal = "", valApproved = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Intent mIntent = getIntent();
        TextView actionbarTitle = (TextView) findViewById(R.id.my_toolbar_title);
        // Any valName other than "name", including "profile", gets the intro title; with no
        // valName extra the title is blank.
        actionbarTitle.setText(mIntent.hasExtra("valName") ? (mIntent.getStringExtra("valName").equals("name")
                ? getResources().getString(R.string.name) : getResources().getString(R.string.intro)) : "");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        if(mIntent.hasExtra("valName")) this.valName = mIntent.getStringExtra("valName");
        if(mIntent.hasExtra("displayVal")) this.displayVal = mIntent.getStringExtra("displayVal");
        if(mIntent.hasExtra("tempVal")) this.tempVal = mIntent.getStringExtra("tempVal");
        if(mIntent.hasExtra("valApproved")) this.valApproved = mIntent.getStringExtra("valApproved");

        final TextView txtEdit = (TextView) findViewById(R.id.txtEdit);
        // Only "profile" turns the field into an eight-line, top-left aligned multi-line editor;
        // "name" and other values keep the layout's own settings.
        if(this.valName.equals("profile")){
            txtEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            txtEdit.setMinLines(8);
            txtEdit.setSingleLine(false);
            txtEdit.setGravity(Gravity.TOP | Gravity.LEFT);
        }

        LinearLayout warning_layout = (LinearLayout) findViewById(R.id.warning_layout);
        LinearLayout reject_layout = (LinearLayout) findViewById(R.id.reject_layout);

        // A pending value is shown together with its approval state
        if(this.tempVal!=null && !this.tempVal.trim().isEmpty()){
            txtEdit.setText(this.tempVal);

            // Three cases follow: valApproved "true" means approved, any other non-blank text
            // means rejected, and blank or null means still waiting.
            if(this.valApproved!=null && !this.valApproved.trim().isEmpty()){
                // Boolean.valueOf is true only for "true" ignoring case, so "false" and "no" both
                // land here; the field keeps tempVal and the rejection banner is shown.
                if(this.valApproved!=null && !Boolean.valueOf(this.valApproved.trim().toLowerCase())){
                    warning_layout.setVisibility(View.GONE);
                    reject_layout.setVisibility(View.VISIBLE);
                    if(this.valName.equals("name"))
                        ((TextView)findViewById(R.id.lblReject)).setText(getResources().getString(R.string.warning_name_rejected));
                    else
                        ((TextView)findViewById(R.id.lblReject)).setText(getResources().getString(R.string.warning_intro_rejected));
                }else{
                    // Approved: the pending tempVal set above is replaced by displayVal, and both
                    // banners are hidden.
                    txtEdit.setText(this.displayVal);
                    warning_layout.setVisibility(View.GONE);
                    reject_layout.setVisibility(View.GONE);
                }
            }else{
                // Waiting: the field keeps tempVal and the waiting-for-approval banner is shown.
                warning_layout.setVisibility(View.VISIBLE);
                reject_layout.setVisibility(View.GONE);
                if(this.valName.equals("name"))
                    ((TextView)findViewById(R.id.lblWarning)).setText(getResources().getString(R.string.warning_name_waiting_approval));
                else
                    ((TextView)findViewById(R.id.lblWarning)).setText(getResources().getString(R.string.warning_intro_waiting_approval));
            }
        }else{
            // No pending value, so the field shows displayVal, which stays empty when that extra
            // was not passed.
            txtEdit.setText(this.displayVal);
            warning_layout.setVisibility(View.GONE);
            reject_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "ProfileTextEditActivity" );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes without calling setResult, so the caller gets RESULT_CANCELED and no
            // typeVal.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                final TextView txtEdit = (TextView) findViewById(R.id.txtEdit);
                // Only the name field is required, and text made only of spaces counts as empty: "
                // " trims to "", so the error is shown instead of finishing.
                if (this.valName.equals("name") && TextUtils.isEmpty(String.valueOf(txtEdit.getText()).trim())) {
                    txtEdit.setError(getString(R.string.error_field_required));
                    txtEdit.requestFocus();
                }else{
                    Intent returnIntent = new Intent();
                    // The result carries only the trimmed text and not which field it belongs to,
                    // so the caller must track what it launched.
                    returnIntent.putExtra("typeVal", String.valueOf(txtEdit.getText()).trim());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }

                return true;
            default:

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity passes through here, including the strings read
        // in onCreate.
        Resources res = super.getResources();
        // Keep the font scale fixed at normal size
        Configuration conf = res.getConfiguration();
        // A system font scale such as 1.3 is reset to 1 and written back with updateConfiguration,
        // so sp-sized text ignores the user's font size setting.
        if (conf.fontScale != 1) {
            conf.fontScale = 1;
            DisplayMetrics metrics = res.getDisplayMetrics();
            res.updateConfiguration(conf, metrics);
        }
        return res;

    }
}
