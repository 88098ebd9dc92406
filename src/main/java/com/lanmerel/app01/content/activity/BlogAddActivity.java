/*
 * Lets the user write a text blog post, send it through BlogRequest and hand the posted text back
 * to the caller. onCreate reads the "displayVal" and "valApproved" extras to prefill the editor
 * and choose an approval banner, then makes this activity the delegate of a BlogRequest and an
 * AccountRequest. The save menu item calls attemptAddBlog, which locks the editor and the save
 * item until a BlogRequest callback arrives: success clears the cached own-blog listing, returns
 * the text with RESULT_OK and finishes, while errors unlock the controls and show an alert or
 * redirect to the payment plan screen. The AccountRequest callbacks update the stored member,
 * token and popup state for a resend-email flow.
 */
package com.lanmerel.app01.content.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.ActivityResultHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.request.AccountRequest;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.BlogReply;
import com.lanmerel.app01.request.BlogRequest;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.PhoneCountryCode;

import java.util.ArrayList;

public class BlogAddActivity extends AppCompatActivity
        implements BlogRequest.Delegate, AccountRequest.Delegate
{
    /**
     * Both request objects are created in onCreate with this activity as delegate, so every result
     * and error for them arrives through the did... callbacks below.
     */
    private BlogRequest mBlogRequest;
    private AccountRequest mAccountRequest;
    private DialogData mDialogData;

    /**
     * Email copied into the member profile when a resend-confirmation call succeeds with a
     * non-empty token; reset to "" after that success and after a type 7 account error.
     */
    private String newEmail = "";
    /**
     * Popup whose resend button is re-enabled on a type 7 error and which is dismissed when the
     * resend call succeeds.
     */
    private PopupWindow pw;

    /**
     * Text placed in the editor at start; stays "" when the extra is absent.
     */
    private String displayVal = "";
    private String tempVal = "";
    /**
     * Chooses the banner in onCreate: missing or blank means waiting, "0" means rejected, any
     * other value hides both.
     */
    private String valApproved = "";

    /**
     * Set in onCreateOptionsMenu; attemptAddBlog and the BlogRequest callbacks look the save item
     * up through it, which relies on the menu having been created first.
     */
    private Menu mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView tmpTitle = (TextView) findViewById(R.id.my_toolbar_title);
        tmpTitle.setText(getResources().getString(R.string.mood_share));

        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        ((TextView) findViewById(R.id.tvTextDesc)).setText(getResources().getString(R.string.add_blog_hint));

        // getStringExtra returns null when the extra exists but holds null, so displayVal and
        // valApproved can still be null after these reads, hence the null checks below.
        Intent intentIncoming = getIntent();
        if (intentIncoming.hasExtra("displayVal")) {
            displayVal = intentIncoming.getStringExtra("displayVal");
        }
        if (intentIncoming.hasExtra("valApproved")) {
            valApproved = intentIncoming.getStringExtra("valApproved");
        }

        mBlogRequest = new BlogRequest(this);
        mBlogRequest.mDelegate = this;

        mAccountRequest = new AccountRequest(this);
        mAccountRequest.mDelegate = this;

        EditText tmpTxt = ((EditText) findViewById(R.id.txtContent));

        if (displayVal != null) {
            tmpTxt.setText(displayVal);

        }

        // Example: no "valApproved" extra leaves "", so the waiting-approval warning shows; "0"
        // shows the rejected banner; "1" hides both layouts.
        if (valApproved == null || valApproved.trim().isEmpty()) {
            ((LinearLayout) findViewById(R.id.warning_layout)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.reject_layout)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.lblWarning)).setText(getResources().getString(R.string.warning_intro_waiting_approval));

        } else {
            // equalsIgnoreCase has no effect on a digit; only the exact string "0" reaches the
            // rejected branch.
            if (valApproved != null && valApproved.equalsIgnoreCase("0")) {
                ((LinearLayout) findViewById(R.id.warning_layout)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.reject_layout)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.lblReject)).setText(getResources().getString(R.string.warning_intro_rejected));

            } else {
                ((LinearLayout) findViewById(R.id.warning_layout)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.reject_layout)).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reported on every resume, so returning from another screen counts again.
        AppPixel.setScreenName(this,"BlogAddActivity");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            // The result is handled asynchronously; returning true only marks the item as
            // consumed.
            case R.id.action_save:
                attemptAddBlog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Disables the save item and the editor so no second request can be started while one is
     * pending; every BlogRequest outcome this screen handles (success or error) enables them
     * again. The text is trimmed but not checked here, so an empty string is still passed to
     * addBlog.
     */
    private void attemptAddBlog()
    {
        MenuItem saveMenuItem = mMenu.findItem(R.id.action_save);
        saveMenuItem.setEnabled(false);

        EditText txtContent = (EditText) findViewById(R.id.txtContent);
        txtContent.setEnabled(false);
        String content = String.valueOf(txtContent.getText()).trim();

        // Reset errors.
        txtContent.setError(null);

        mBlogRequest.addBlog(content);
    }

    /**
     * Clears the cached own-blog listing first so the next listing screen loads from the server
     * and includes the new post; a blank server message falls back to the default success string
     * in the toast.
     */
    @Override
    public void didBlogRequest_AddBlogFinished(String message)
    {
        (DataLoader.SharedLoader(this)).clearDataWithKey("kType_BlogListing_MySelf"); // this make clear in->out->in->out, will load total new instead of using pre-save listing

        MenuItem saveMenuItem = mMenu.findItem(R.id.action_save);
        saveMenuItem.setEnabled(true);

        EditText txtContent = (EditText) findViewById(R.id.txtContent);
        txtContent.setEnabled(true);

        String tmpStr = message;
        if (tmpStr == null || tmpStr.trim().isEmpty()) {
            tmpStr = getResources().getString(R.string.add_blog_success_msg);
        }

        Toast toast = Toast.makeText(getApplicationContext(), tmpStr, Toast.LENGTH_SHORT);
        toast.show();

        // The editor was disabled while the request ran, so its text is still what was sent; it is
        // trimmed again and returned as "blogContent".
        Intent returnIntent = new Intent();

        EditText txtInfo = (EditText) findViewById(R.id.txtContent);
        String content = String.valueOf(txtInfo.getText()).trim();
        returnIntent.putExtra("blogContent", content);

        // setResult must come before finish so the caller receives RESULT_OK with the extra.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Required by BlogRequest.Delegate; this screen only sends addBlog, so this and the other
     * empty callbacks do nothing.
     */
    @Override
    public void didBlogRequest_AddBlogReply(String message)
    {

    }

    @Override
    public void didBlogRequest_AddBlogInnerReply(String message)
    {

    }

    @Override
    public void didBlogRequest_getSingleBlog(String message, Blog blogData)
    {

    }

    @Override
    public void didBlogRequest_GetListFinished(BlogRequest request, ArrayList<Blog> blogs, String firstShowTime, boolean isLastPage, String keyList)
    {

    }

    @Override
    public void didBlogRequest_AddPhotoFinished(String message)
    {

    }

    @Override
    public void didBlogRequest_LikeBlogFinished(String message)
    {

    }

    @Override
    public void didBlogRequest_RemoveBlogFinished(String message, String blogPkey)
    {

    }

    @Override
    public void didBlogRequest_checkBlogReplyRight(BlogRequest request, int rightStatus, int redirectAction, String message, int defaultPlanNum, ArrayList<PhoneCountryCode> countryCodeArrayList, String userCountry, String desc, DialogData dialogData)
    {

    }

    @Override
    public void didBlogRequest_getBlogReplyInnerList(BlogRequest request, String message, int total, ArrayList<BlogReply> outerReplyDatas, ArrayList<BlogReply> innerReplyDatas, String firstShowTime, boolean isLastPage, boolean canReply)
    {

    }

    @Override
    public void didBlogRequest_GetBlogReplyList(BlogRequest request, String message, int total, ArrayList<BlogReply> blogReplyDatas, String firstShowTime, boolean isLastPage, boolean canReply)
    {

    }

    @Override
    public void didBlogRequest_GetLatestBlogFinished(Blog blog)
    {

    }

    /**
     * Unlocks the save item and editor and focuses the editor so the user can retry, then shows
     * the outcome unless a forced re-login takes over.
     */
    @Override
    public void didBlogRequest_Error(BlogRequest request, int requestType, String message, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType errorType, int connectionResponseCode, ArrayList<PhoneCountryCode> phoneCountryCodeArrayList, String userCountry, String desc, String smsProvider, String blogPkey, DialogData dialogData, boolean showHaveCodeBtn)
    {
        MenuItem saveMenuItem = mMenu.findItem(R.id.action_save);
        saveMenuItem.setEnabled(true);

        EditText txtContent = (EditText) findViewById(R.id.txtContent);
        txtContent.setEnabled(true);
        txtContent.requestFocus();

        // When isForceReLogin returns true, nothing is shown here; the controls have still been
        // unlocked above.
        if (GeneralHelper.isForceReLogin(this, errorType, connectionResponseCode) == false) {
            // For request type 3 with redirect action 1 the alert's confirm button opens
            // PaymentPlanActivity and closes this screen, discarding the typed text.
            if (requestType == 3 && redirectActionType == 1) {
                String msg = AppGlobal.showErrorMeesageWithType(this, message, errorType, this, request, requestType, connectionResponseCode);
                AppGlobal.showAlertConfirmOnly(this, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(BlogAddActivity.this, PaymentPlanActivity.class);
                        startActivity(intent);
                        finish();

                        // The custom transition applies only when the A/B flag is "B"; otherwise
                        // the default animation is used.
                        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                            BlogAddActivity.this.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                        }
                    }
                });

            } else if (requestType == 3 && DialogHelper.SharedHelper().showDialog(dialogData, dialogCallBack)) {
                // The dialog helper has shown its own dialog.
            } else {
                // Reached when neither type 3 case applies, or when DialogHelper returns false for
                // the given dialogData.
                String msg = AppGlobal.showErrorMeesageWithType(this, message, errorType, this, request, requestType, connectionResponseCode);
                AppGlobal.showAlertConfirmOnly(this, msg, null);
            }
        }
    }

    /**
     * Required by AccountRequest.Delegate; this screen handles only the resend-confirmation result
     * and errors.
     */
    @Override
    public void didAccountRequest_ForgetPasswordFinished(String message)
    {


    }

    @Override
    public void didAccountRequest_SignUpFinished(String message)
    {

    }

    @Override
    public void didAccountRequest_LoginFinished(TokenInfo tokenInfo)
    {

    }

    @Override
    public void didAccountRequest_UpdateLoginRecordFinished(Member member, String message, boolean showDailyPromote, int showPopUpType)
    {

    }

    @Override
    public void didAccountRequest_ChangeEmailFinished(String message, TokenInfo tokenInfo, boolean needVerifyEmail)
    {

    }

    @Override
    public void didAccountRequest_ChangePasswordFinished(String message)
    {

    }

    /**
     * The toast shows the server message whether or not a token came back.
     */
    @Override
    public void didAccountRequest_ResendEmailConfirmationFinished(String message, TokenInfo tokenInfo)
    {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();

        // Only a non-empty access token replaces the stored email and token, then both the
        // selected token and the member profile are persisted; newEmail is cleared afterwards.
        if (tokenInfo != null && tokenInfo.mAccessToken.isEmpty() == false) {
            AppGlobal.mMember().mEmail = newEmail;
            AppGlobal.mMember().mTokenInfo = tokenInfo;

            TokenHelper.Selected_TokenInfo = tokenInfo;
            TokenHelper.SaveSelectedToken(getApplicationContext());

            Member.SaveProfile(getApplicationContext(), AppGlobal.mMember());

            newEmail = "";
        }

        // Dismisses the popup whether or not the token was updated.
        pw.dismiss();
    }

    @Override
    public void didAccountRequest_RemoveAccFinished(String message)
    {

    }

    @Override
    public void didAccountRequest_ResetPasswordFinished(String message, TokenInfo tokenInfo)
    {

    }

    /**
     * For type 7 the resend button is re-enabled only if the popup is still showing, and the
     * pending email is dropped before any alert.
     */
    @Override
    public void didAccountRequest_Error(AccountRequest request, int requestType, String message, ETConnection.ConnectionErrorType errorType, int connectionResponseCode)
    {
        // 7: resend e-mail confirmation request
        if (requestType == 7) {
            if (pw != null && pw.isShowing()) {
                ((Button) pw.getContentView().findViewById(R.id.btnResend)).setEnabled(true);
            }
            newEmail = "";
        }

        // As in the blog error path, a forced re-login suppresses the alert.
        if (GeneralHelper.isForceReLogin(this, errorType, connectionResponseCode) == false) {
            String msg = AppGlobal.showErrorMeesageWithType(this, message, errorType, this, request, requestType, connectionResponseCode);
            AppGlobal.showAlertConfirmOnly(this, msg, null);
        }
    }

    /**
     * Passed to DialogHelper.showDialog in the blog error path.
     */
    private ActivityResultHelper.Callback dialogCallBack = new ActivityResultHelper.Callback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            // No dialog result needs handling on this screen.
        }
    };

    // Keep the font scale fixed at 1.0 regardless of the system setting
    @Override
    public Resources getResources()
    {
        // Every getResources call, including the string lookups in onCreate, resets a non-default
        // scale; for example a system scale of 1.3 is rewritten to 1.0 before the Resources are
        // returned, and the check skips updateConfiguration when it is already 1.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1f) {
            //非默认值
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        }
        return resources;
    }
}
