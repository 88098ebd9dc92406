/*
 * Collects a free-text comment or question and submits it through a UserCommentRequest whose
 * delegate is this activity. The comeFrom extra selects the title and whether the second
 * description line shows, and is sent along with the text. Pressing the confirm menu item
 * validates the trimmed text and locks the item and text field while a request is pending. Both
 * callbacks unlock them. The success callback shows a toast and closes the screen, and the error
 * callback shows an alert whose button closes it, unless a forced re-login is handled.
 */
package com.lanmerel.app01.content.activity.faq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.plugin.AutoResizeTextView;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.UserCommentRequest;

public class UserCommentActivity extends AppCompatActivity implements UserCommentRequest.Delegate{
    /**
     * Origin codes read from the comeFrom extra and sent with the comment; FAQAdapter passes
     * comeFrom_Faq.
     */
    public static final int comeFrom_Normal = 0;
    public static final int comeFrom_Rating = 1;
    public static final int comeFrom_Sms = 2;
    public static final int comeFrom_Faq = 3;

    /**
     * Stays comeFrom_Normal when the extra is absent.
     */
    private int comeFrom = comeFrom_Normal;
    private Menu mMenu;
    private UserCommentRequest mUserCommentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView tvTitle = (TextView) findViewById(R.id.my_toolbar_title);

        Intent intent = getIntent();
        if (intent.hasExtra("comeFrom")) {
            comeFrom = intent.getIntExtra("comeFrom",comeFrom_Normal);
        }

        // Normal and FAQ origins get the ask-question title; Rating, Sms or any other value gets
        // the user-comment title.
        if(comeFrom == comeFrom_Faq ||comeFrom == comeFrom_Normal){
            tvTitle.setText(getResources().getString(R.string.askQuestion));
        }else{
            tvTitle.setText(getResources().getString(R.string.user_comment));
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        AutoResizeTextView tvTextDesc = findViewById(R.id.tvTextDesc);
        tvTextDesc.setVisibility(View.VISIBLE);
        tvTextDesc.setText(getResources().getString(R.string.user_cm_desc_3));
        tvTextDesc.setMaxLines(2);

        AutoResizeTextView tvTextDesc2 = findViewById(R.id.tvTextDesc_2);
        tvTextDesc2.setVisibility(View.VISIBLE);
        tvTextDesc2.setText(getResources().getString(R.string.user_cm_desc_2));
        tvTextDesc2.setMaxLines(2);

        // Only the rating origin hides the second description line.
        if(comeFrom == comeFrom_Rating){
            tvTextDesc2.setVisibility(View.GONE);
        }else
            tvTextDesc2.setVisibility(View.VISIBLE);

        mUserCommentRequest = new UserCommentRequest(this);
        mUserCommentRequest.mDelegate = this;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppPixel.setScreenName(this, "UserCommentActivity");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        // Kept so the confirm item can be toggled; attemptAddUserComment depends on it, which
        // holds because it runs only after a menu item is selected.
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home) {
            UserCommentActivity.this.finish();
            return true;
        }else if (id == R.id.action_confirm) {
            attemptAddUserComment();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void attemptAddUserComment(){
        // Input is locked first so a second tap can't submit again while the request is pending.
        mMenu.findItem(R.id.action_confirm).setEnabled(false);
        EditText mTxtContent = (EditText) findViewById(R.id.txtContent);
        mTxtContent.setEnabled(false);

        String content = String.valueOf(mTxtContent.getText()).trim();

        // Clears any error left by an earlier attempt before validating.
        mTxtContent.setError(null);
        // Whitespace-only text trims to empty, so "  " fails here and the inputs are unlocked
        // again without sending a request.
        if (TextUtils.isEmpty(content) ) {
            mTxtContent.setError(getString(R.string.error_field_required));
            mTxtContent.requestFocus();

            mMenu.findItem(R.id.action_confirm).setEnabled(true);
            mTxtContent.setEnabled(true);

            return;
        }

        // The request reports back through didUserCommentRequest_AddCommentFinished or
        // didUserCommentRequest_Error, and both unlock the inputs.
        mUserCommentRequest.addComment(content, comeFrom);
    }

    @Override
    public void didUserCommentRequest_AddCommentFinished(String message) {
        mMenu.findItem(R.id.action_confirm).setEnabled(true);
        EditText mTxtContent = (EditText) findViewById(R.id.txtContent);
        mTxtContent.setEnabled(true);


        // A null or blank returned message falls back to the generic success string.
        if (message == null || message.trim().isEmpty())
            message = getResources().getString(R.string.sd_success);

        Toast.makeText(UserCommentActivity.this, message, Toast.LENGTH_SHORT).show();

        finish();
    }



    @Override
    public void didUserCommentRequest_Error(UserCommentRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int responseCode) {

        // Inputs are unlocked before the re-login check, so the form is usable again on every
        // error path.
        mMenu.findItem(R.id.action_confirm).setEnabled(true);
        EditText mTxtContent = (EditText) findViewById(R.id.txtContent);
        mTxtContent.setEnabled(true);

        if(GeneralHelper.isForceReLogin(UserCommentActivity.this, errorType, responseCode)){
            return;
        }

        String errorMessage = AppGlobal.showErrorMeesageWithType(UserCommentActivity.this, message, errorType, UserCommentActivity.this, request, requestType, responseCode);
        // Confirming the alert closes this screen, discarding the typed text.
        AppGlobal.showAlertConfirmOnly(UserCommentActivity.this, errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCommentActivity.this.finish();
            }
        });
    }

}
