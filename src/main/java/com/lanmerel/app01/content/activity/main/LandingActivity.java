/*
 * Offers a logged-out user several ways to sign in, with a spinner that shows while a login
 * started here is pending. Each social button shows the spinner and hands off to the shared
 * AccountHelper. The helper's sign-in results come back through onActivityResult, and it then
 * calls didLoginSuccess or didLoginFailure. The helper's delegate is bound in onCreate and again
 * in onResume, so its callbacks reach this screen whenever it is in front.
 */
package com.lanmerel.app01.content.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;

/**
 * Logged-out start screen. Facebook, LINE and Apple sign-in go through AccountHelper, which also
 * opens the next screen after a login; the e-mail login and sign-up screens are offered from the
 * login-method link (they close this screen when their login succeeds). Terms and contact open
 * with comFrom "landing", so their Back key brings this screen back; it is finished when they open.
 */
public class LandingActivity extends AppCompatActivity implements AccountHelper.AccountHelperDelegate {

    /**
     * Hidden at start, shown by each of the three social buttons, and hidden again by either login
     * callback.
     */
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_landing);

        mProgress = (ProgressBar) findViewById(R.id.landing_progress);
        showProgress(false);

        // Bound before any button can be tapped, so a login started from this screen reports back
        // here.
        AccountHelper.SharedHelper(this).setDelegate(this, this);

        Button btnFbLogin = (Button) findViewById(R.id.btnFbLogin);
        btnFbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(true);
                AccountHelper.SharedHelper(LandingActivity.this).doLoginWithFacebook();
            }
        });

        Button btnLineLogin = (Button) findViewById(R.id.btnLineLogin);
        btnLineLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(true);
                AccountHelper.SharedHelper(LandingActivity.this).doLoginWithLine();
            }
        });

        Button btnAppleLogin = (Button) findViewById(R.id.btnAppleLogin);
        btnAppleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(true);
                AccountHelper.SharedHelper(LandingActivity.this).doLoginWithApple();
            }
        });

        // Opens a list dialog rather than a screen, so the landing page stays in place underneath
        // the choice.
        TextView tvLoginMethod = (TextView) findViewById(R.id.tvLoginMethod);
        tvLoginMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmailAccountChoice();
            }
        });

        TextView tvTerms = (TextView) findViewById(R.id.tvTerms);
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LandingActivity.this, TermsActivity.class);
                intent.putExtra("comFrom", "landing");
                startActivity(intent);
                finish();
            }
        });

        TextView tvContactUs = (TextView) findViewById(R.id.tvContactUs);
        tvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LandingActivity.this, AboutUsActivity.class);
                intent.putExtra("comFrom", "landing");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "LandingActivity");
        // Taken back from the login or sign-up screen, which bind themselves while they are shown.
        AccountHelper.SharedHelper(this).setDelegate(this, this);
    }

    /**
     * The e-mail way in: log in with an existing account or sign up for a new one.
     */
    private void showEmailAccountChoice() {
        new SingolAlertView(this)
                .setIsList(true)
                .setCancelable(true)
                .addButton(R.string.main_landing_login_email, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the terms and contact links, this screen is not finished here, so
                        // Back from the e-mail form returns to the landing page.
                        startActivity(new Intent(LandingActivity.this, LoginActivity.class));
                    }
                })
                .addButton(R.string.main_landing_signup_email, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(LandingActivity.this, SignupActivity.class));
                    }
                })
                .addButton(R.string.Cancel, null)
                .show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sends each returning result to a handler by request code. The LINE and Apple codes go to
        // their own handlers, and every other code falls through to the Facebook handler. Any
        // other screen started for a result from here would also reach the Facebook handler.
        AccountHelper accountHelper = AccountHelper.SharedHelper(this);
        if (requestCode == AccountHelper.LINE_REQUEST_CODE) {
            accountHelper.onLineActivityResult(requestCode, resultCode, data);
        } else if (requestCode == AccountHelper.APPLE_REQUEST_CODE) {
            accountHelper.onAppleActivityResult(requestCode, resultCode, data);
        } else {
            accountHelper.onFacebookActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden spinner takes no room in the layout.
     */
    private void showProgress(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void didLoginSuccess(AccountHelper accountHelper) {
        // AccountHelper starts the member's first screen right after this call.
        showProgress(false);
        // The landing page is closed so that Back from the member's screen does not return to it.
        finish();
    }

    @Override
    public void didLoginFailure(AccountHelper accountHelper) {
        // Only the spinner is hidden; the screen stays open so the user can try the same method
        // again or pick another one.
        showProgress(false);
    }
}
