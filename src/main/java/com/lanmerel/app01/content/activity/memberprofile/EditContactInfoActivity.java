/*
 * Lets the member edit six messaging and social handles, either as a signup step or from the
 * profile screen. onCreate reads the signup extra, which decides whether saving uses a visible
 * button or the toolbar menu, and whether back leaves the app. It then asks ContactInfoRequest for
 * the current handles, which arrive in didContactInfoRequest_GetFinished and fill the fields. save
 * checks the fields and sends an update. The callbacks copy results into the shared AppGlobal
 * member, store it with Member.SaveProfile, and then open LoverCriteriaActivity, finish, or
 * restore the form.
 */
package com.lanmerel.app01.content.activity.memberprofile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.memberprofile.edit.LoverCriteriaActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.ContactInfoRequest;
import com.lanmerel.app01.request.Member;

/**
 * Acts as the request's delegate, so the fetch, update and error results of mContactInfoRequest
 * all come back to the methods below.
 */
public class EditContactInfoActivity extends AppCompatActivity implements ContactInfoRequest.Delegate
{
    private String mMemberKey;
    private Menu mMenu;
    private ContactInfoRequest mContactInfoRequest;
    /**
     * Set by the first back press during signup, and not cleared in this class. After that, every
     * back press sends the user to the home screen.
     */
    private boolean _canExitApp = false;

    /**
     * Decided once in onCreate, before anything reads it. It is true only when the launching
     * intent carries a true "signup" extra.
     */
    private Boolean isSignup;
    /**
     * True from the start of save until validation fails or an update error comes back. While set,
     * Up and key presses are ignored in profile mode.
     */
    private boolean  isUpdating = false;
    private EditText mFaceBook;
    private EditText mLine;

    private EditText mWeChat;
    private EditText mWeibo;
    private EditText mWhatsApp;
    private EditText mInstagram;

    // UI references.
    private View mProgressView;
    private View mEditFormView;

    private static final int REQUEST_READ_CONTACTS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contactinfo);
        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        // Make sure the toolbar exists in the activity and is not null
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // A missing extra counts as false, so any launch without "signup" opens the profile-edit
        // mode.
        isSignup = intent.hasExtra("signup") && intent.getBooleanExtra("signup", false);

        ActionBar actionBar = getSupportActionBar();
        // During signup there is no Up button, so the user can't step back out of the signup flow
        // from the toolbar.
        if (isSignup)
        {
            toolbar.setLogo(R.drawable.toolbar_logo_w_padding);
            toolbar.setLogoDescription(getResources().getString(R.string.logo_desc));
        }
        else
        {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar.setDisplayShowTitleEnabled(false);

        // The delegate must be set before GetContactInfo, because the fetched handles are
        // delivered only through didContactInfoRequest_GetFinished.
        mContactInfoRequest = new ContactInfoRequest(this);
        mContactInfoRequest.mDelegate = this;
        mMemberKey = AppGlobal.mMember().mPkey;
        mContactInfoRequest.GetContactInfo();

        mFaceBook = (EditText) findViewById(R.id.etFacebook);
        mLine = (EditText) findViewById(R.id.etLine);
        mWeChat = (EditText) findViewById(R.id.etWechat);
        mWeibo = (EditText) findViewById(R.id.etWeibo);
        mWhatsApp = (EditText) findViewById(R.id.etWhatsapp);
        mInstagram = (EditText) findViewById(R.id.etInstagram);

        // Only the Instagram field submits from the keyboard. Either the custom saveContact action
        // or IME_NULL, which a hardware Enter key sends, starts save.
        mInstagram.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent)
            {
                if (id == R.id.saveContact || id == EditorInfo.IME_NULL)
                {
                    save();
                    return true;
                }
                return false;
            }
        });

        // Signup saves through this button, while profile mode hides it and saves from the
        // action_complete menu item instead.
        if (isSignup)
        {
            Button mEmailSignInButton = (Button) findViewById(R.id.save_button);
            mEmailSignInButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    save();
                }
            });

            mEmailSignInButton.setVisibility(View.VISIBLE);
        }
        else
        {
            Button mEmailSignInButton = (Button)findViewById(R.id.save_button);
            mEmailSignInButton.setVisibility(View.GONE);
        }

        mEditFormView = findViewById(R.id.edit_form);
        mProgressView = findViewById(R.id.signup_progress);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppPixel.setScreenName(this, "EditContactInfoActivity");
    }

    private void save()
    {
        isUpdating = true;
        // Reset errors.
        mInstagram.setError(null);

        String instagram = mInstagram.getText().toString().trim();
        // Each empty field is sent as the "[EMPTY]" marker rather than an empty string. The marker
        // is seven characters long, so an empty field always passes isContactValid.
        if (instagram.isEmpty()) instagram = "[EMPTY]";

        String faceBook = mFaceBook.getText().toString().trim();
        if (faceBook.isEmpty()) faceBook = "[EMPTY]";

        String line = mLine.getText().toString().trim();
        if (line.isEmpty()) line = "[EMPTY]";

        String wechat = mWeChat.getText().toString().trim();
        if (wechat.isEmpty()) wechat = "[EMPTY]";

        String weibo = mWeibo.getText().toString().trim();
        if (weibo.isEmpty()) weibo = "[EMPTY]";

        String whatsapp = mWhatsApp.getText().toString().trim();
        if (whatsapp.isEmpty()) whatsapp = "[EMPTY]";

        boolean cancel = false;
        View focusView = null;

        // Check for a valid handle.
        if (!isContactValid(instagram))
        {
            mInstagram.setError(getString(R.string.error_invalid_contact));
            focusView = mInstagram;
            cancel = true;
        }

        if (!isContactValid(weibo))
        {
            mWeibo.setError(getString(R.string.error_invalid_contact));
            focusView = mWeibo;
            cancel = true;
        }

        if (!isContactValid(line))
        {
            mLine.setError(getString(R.string.error_invalid_contact));
            focusView = mLine;
            cancel = true;
        }

        if (!isContactValid(wechat))
        {
            mWeChat.setError(getString(R.string.error_invalid_contact));
            focusView = mWeChat;
            cancel = true;
        }

        if (!isContactValid(whatsapp))
        {
            mWhatsApp.setError(getString(R.string.error_invalid_contact));
            focusView = mWhatsApp;
            cancel = true;
        }

        if (!isContactValid(faceBook))
        {
            mFaceBook.setError(getString(R.string.error_invalid_contact));
            focusView = mFaceBook;
            cancel = true;
        }

        if (cancel)
        {
            // There was an error; don't save and focus the last checked
            // form field with an error.
            focusView.requestFocus();

            // onOptionsItemSelected disabled the menu item before calling save, so it is enabled
            // again here or the user could not retry. mMenu is only set in profile mode, hence the
            // check.
            if (!isSignup)
            {
                MenuItem saveMenu = mMenu.findItem(R.id.action_complete);
                saveMenu.setEnabled(true);
            }

            isUpdating = false;
        }
        else
        {
            showProgress(true);
            // The handles go in the order Facebook, WhatsApp, WeChat, Line, Weibo, Instagram. Any
            // change to the request's parameter order must match this call.
            mContactInfoRequest.UpdateContactInfo(faceBook, whatsapp, wechat, line, weibo, instagram);
        }
    }

    /**
     * Accepts an empty string or any value of three or more characters. For example, "ab" fails
     * and "abc" passes.
     */
    private boolean isContactValid(String contactInfo)
    {
        return contactInfo.isEmpty() || contactInfo.length() >= 3;
    }

    /**
     * Shows the progress UI and hides the edit form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show)
    {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set both now and when the fade ends. Setting it now means a show/hide
            // takes effect even if the animation is cut short.
            mEditFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            mEditFormView.animate()
                    .setDuration(shortAnimTime)
                    .alpha(show ? 0 : 1)
                    .setListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            mEditFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                        }
                    });

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate()
                    .setDuration(shortAnimTime)
                    .alpha(show ? 1 : 0)
                    .setListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                        }
                    });
        }
        else
        {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mEditFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // In signup no menu is inflated and mMenu stays null. That is why other code checks
        // isSignup or null before touching the menu.
        if (!isSignup)
        {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_complete, menu);

            mMenu = menu;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_complete)
        {
            // The save item is disabled to stop a double submission. It comes back on when
            // validation fails or an error callback runs.
            MenuItem saveMenu = mMenu.findItem(R.id.action_complete);
            saveMenu.setEnabled(false);

            save();
            return true;
        }
        else if (id == android.R.id.home)
        {
            // Up is ignored while an update is in flight, so the activity stays open to receive
            // the update result.
            if (!isUpdating)
            {
                finish();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didContactInfoRequest_UpdateFinished(String result)
    {
        // This copies the raw, untrimmed field text, not the "[EMPTY]" markers that were sent. An
        // emptied field is therefore stored locally as an empty string.
        if (AppGlobal.mMember() != null)
        {
            AppGlobal.mMember().mFaceBook = mFaceBook.getText().toString();
            AppGlobal.mMember().mLine = mLine.getText().toString();
            AppGlobal.mMember().mWeChat = mWeChat.getText().toString();
            AppGlobal.mMember().mWeibo = mWeibo.getText().toString();
            AppGlobal.mMember().mWhatsApp = mWhatsApp.getText().toString();
            AppGlobal.mMember().mInstagram = mInstagram.getText().toString();

            Member.SaveProfile(this, AppGlobal.mMember());
        }

        if (isSignup)
        {
            // The member's saved age, height and criteria values, with their keys, go to the next
            // signup screen, along with the signup flag. This activity is not finished here.
            Intent intent = new Intent(getApplicationContext(), LoverCriteriaActivity.class);
            intent.putExtra("ageFrom", AppGlobal.mMember().mAgeFrom);
            intent.putExtra("ageFromKey", AppGlobal.mMember().mAgeFromKey);
            intent.putExtra("ageTo", AppGlobal.mMember().mAgeTo);
            intent.putExtra("ageToKey", AppGlobal.mMember().mAgeToKey);
            intent.putExtra("heightFrom", AppGlobal.mMember().mHeightFrom);
            intent.putExtra("heightFromKey", AppGlobal.mMember().mHeightFromKey);
            intent.putExtra("heightTo", AppGlobal.mMember().mHeightTo);
            intent.putExtra("heightToKey", AppGlobal.mMember().mHeightToKey);
            intent.putExtra("loverCriteria", AppGlobal.mMember().mLoverCriteria);
            intent.putExtra("loverCriteriaKey", AppGlobal.mMember().mLoverCriteriaKey);
            intent.putExtra("signup", isSignup);

            startActivity(intent);

            // The form is restored so it is usable again if the user comes back from the next
            // screen.
            showProgress(false);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void didContactInfoRequest_GetFinished(Member member)
    {
        if (AppGlobal.mMember() != null)
        {
            // The shared member keeps null for a missing handle but trims any present one. The
            // fields below show a missing handle as an empty string.
            AppGlobal.mMember().mFaceBook = member.mFaceBook != null ? member.mFaceBook.trim() : null;
            AppGlobal.mMember().mLine = member.mLine != null ? member.mLine.trim() : null;
            AppGlobal.mMember().mWeChat = member.mWeChat != null ? member.mWeChat.trim() : null;
            AppGlobal.mMember().mWeibo = member.mWeibo != null ? member.mWeibo.trim() : null;
            AppGlobal.mMember().mWhatsApp = member.mWhatsApp != null ? member.mWhatsApp.trim() : null;
            AppGlobal.mMember().mInstagram = member.mInstagram != null ? member.mInstagram.trim() : null;

            Member.SaveProfile(this, AppGlobal.mMember());
        }

        mFaceBook.setText(member.mFaceBook != null ? member.mFaceBook.trim() : "");
        mLine.setText(member.mLine != null ? member.mLine.trim() : "");
        mWeChat.setText(member.mWeChat != null ? member.mWeChat.trim() : "");
        mWeibo.setText(member.mWeibo != null ? member.mWeibo.trim() : "");
        mWhatsApp.setText(member.mWhatsApp != null ? member.mWhatsApp.trim() : "");
        mInstagram.setText(member.mInstagram != null ? member.mInstagram.trim() : "");
    }

    @Override
    public void didContactInfoRequest_Error(ContactInfoRequest contactInfoRequest, int requestType, String errorMessage, ETConnection.ConnectionErrorType errorType, int connectionResponseCode)
    {
        // Both fetch and update errors re-enable the save item. mMenu is still null if the error
        // comes before the menu is created.
        if (!isSignup && mMenu != null)
        {
            MenuItem saveMenu = mMenu.findItem(R.id.action_complete);
            saveMenu.setEnabled(true);
        }

        // Request type 1 is the update request.
        if (requestType == 1)
        {
            isUpdating = false;
        }

        // The progress view is hidden for any failed request, so after a fetch error the form
        // shows whatever text it already had.
        showProgress(false);

        // AppGlobal turns the raw error into the message text, given the request, its type and the
        // response code. A confirm-only alert with a no-op click handler then shows it.
        errorMessage = AppGlobal.showErrorMeesageWithType(this, errorMessage, errorType, this, contactInfoRequest, requestType, connectionResponseCode);

        AppGlobal.showAlertConfirmOnly(this, errorMessage, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // During signup only the back key is intercepted. The first press warns with a toast, and
        // the second opens the home screen, falling back to System.exit if that launch throws.
        if (isSignup)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                if (_canExitApp)
                {
                    try
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        System.exit(0);
                    }
                }
                else
                {
                    _canExitApp = true;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Alert_Message_Close_App), Toast.LENGTH_SHORT).show();
                }

                // Returning false without calling super means back never finishes this activity
                // during signup.
                return false;
            }
        }
        else
        {
            // In profile mode every key, not only back, is swallowed while an update is running.
            if (isUpdating)
            {
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
