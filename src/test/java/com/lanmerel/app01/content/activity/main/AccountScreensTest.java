/*
 * Covers the ways into an account, from the landing screen and from links: e-mail sign-up and
 * login with their field and server errors, three sign-in buttons that end cancelled, forgotten
 * and reset passwords, e-mail confirmation and a login link. Most tests set up members on the stub
 * server first and then read its store to see what changed. Links reach the splash screen as view
 * intents. The reset dialog's fields are found by walking the views of the newest window.
 */
package com.lanmerel.app01.content.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.AppleLoginDialog;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.Member;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensTest extends AppTestBase {
    /**
     * Address of the member that several tests put on the server before they use a screen.
     */
    private static final String EVE = "eve@members.example";

    @Test
    public void newUserSignsUpFromLandingAndCompletesProfile() {
        openFromLanding(R.string.main_landing_signup_email, SignupActivity.class);
        fillSignUp("amy@new.example");
        click(R.id.sign_up_button);
        // Sign-up ends on the profile screen, and the store then holds the new member under the
        // name that was entered.
        app.waitFor(SelfProfileActivity.class, 10000);
        assertNotNull(server.store.findByEmail("amy@new.example"));
        assertEquals("Amy", server.store.findByEmail("amy@new.example").name);
    }

    @Test
    public void signUpMarksAnEmptyFieldAndShowsTheServerRefusalOfARegisteredEmail() {
        member(EVE, "Eve", "female");
        openFromLanding(R.string.main_landing_signup_email, SignupActivity.class);
        fillSignUp(EVE);
        // Blanking one field after all the others are filled checks that the client marks exactly
        // that field with the required-field error.
        type(R.id.name, "");
        click(R.id.sign_up_button);
        assertEquals(string(R.string.error_field_required), ((TextView) view(R.id.name)).getError().toString());

        type(R.id.name, "Amy");
        click(R.id.sign_up_button);
        // The result of runUntil is not checked here; the assert below repeats the condition and
        // prints the overlay text if it fails.
        app.runUntil(() -> overlayText().contains("already registered"), 5000);
        assertTrue(overlayText(), overlayText().contains("already registered"));
        assertTrue(app.top() instanceof SignupActivity);
        // The refused sign-up must leave the existing member's name unchanged in the store.
        assertEquals("Eve", server.store.findByEmail(EVE).name);
    }

    @Test
    public void memberLogsInWithEmailAndPasswordAfterEmptyAndWrongPassword() {
        member(EVE, "Eve", "female");
        openFromLanding(R.string.main_landing_login_email, LoginActivity.class);
        type(R.id.email, EVE);
        click(R.id.login_button);
        assertEquals(string(R.string.error_field_required), ((TextView) view(R.id.password)).getError().toString());

        type(R.id.password, "wrong-password");
        click(R.id.login_button);
        // Waits for any overlay text rather than a fixed message, then requires "incorrect" in it
        // while the login screen stays on top.
        app.runUntil(() -> !overlayText().isEmpty(), 5000);
        assertTrue(overlayText(), overlayText().contains("incorrect"));
        assertTrue(app.top() instanceof LoginActivity);

        type(R.id.password, PASSWORD);
        click(R.id.login_button);
        app.waitFor(MainContentActivity.class, 10000);
    }

    /**
     * Facebook: no Facebook login can be had here. The SDK's screen closes unanswered (here because the host
     * names no calling activity; where its web page shows, the user backs out), which the SDK reports as cancelled.
     */
    @Test
    public void facebookSignInCancelledLeavesLandingLoggedOut() {
        startApp();
        app.waitFor(LandingActivity.class, 10000);
        click(R.id.btnFbLogin);
        app.settle(500);
        // If the sign-in screen is still on top after settling, back closes it; in either case the
        // landing screen has to come back.
        if (!(app.top() instanceof LandingActivity)) app.back();
        assertBackOnLandingLoggedOut();
    }

    /** LINE: the SDK stand-in's login screen answers "cancelled". */
    @Test
    public void lineSignInCancelledLeavesLandingLoggedOut() {
        startApp();
        app.waitFor(LandingActivity.class, 10000);
        click(R.id.btnLineLogin);
        assertBackOnLandingLoggedOut();
    }

    /** Apple: the sign-in dialog opens the server's stand-in page (no sign-in there); Close returns to landing. */
    @Test
    public void appleSignInOpensTheStandInPageAndCloseLeavesLandingLoggedOut() {
        startApp();
        app.waitFor(LandingActivity.class, 10000);
        click(R.id.btnAppleLogin);
        app.waitFor(AppleLoginDialog.class, 3000);
        // The dialog's web view must have loaded the page under the stub server's base URL.
        assertEquals(server.baseUrl() + "apple-signin.html", shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
        click(R.id.btnClose);
        assertBackOnLandingLoggedOut();
    }

    @Test
    public void memberLockedInProfileEditingLandsOnTheProfileScreenAfterLogin() {
        // This flag on the server's member makes login end on the profile screen rather than the
        // main screen, and logIn waits for that screen.
        member(EVE, "Eve", "female").lockInEditProfile = true;
        logIn(EVE, PASSWORD, SelfProfileActivity.class);
    }

    @Test
    public void forgotPasswordSendsAResetCodeToTheMember() {
        Member eve = member(EVE, "Eve", "female");
        openFromLanding(R.string.main_landing_login_email, LoginActivity.class);
        click(R.id.tvForgotPassword);
        app.waitFor(ForgotPasswordActivity.class, 3000);
        type(R.id.txtEmail, EVE);
        click(R.id.btnForgotPassword);
        app.runUntil(() -> overlayText().contains(EVE), 5000);
        tap(R.string.Confirm);
        app.waitFor(LoginActivity.class, 3000);
        // The stub server keeps the reset code it created for the member, so an empty value would
        // mean no code was issued.
        assertFalse(eve.resetCode.isEmpty());
    }

    @Test
    public void forgotPasswordRefusesAnEmptyAndAnUnknownEmail() {
        openFromLanding(R.string.main_landing_login_email, LoginActivity.class);
        click(R.id.tvForgotPassword);
        app.waitFor(ForgotPasswordActivity.class, 3000);
        click(R.id.btnForgotPassword);
        assertEquals(string(R.string.error_field_required), ((TextView) view(R.id.txtEmail)).getError().toString());

        type(R.id.txtEmail, "nobody@members.example");
        click(R.id.btnForgotPassword);
        app.runUntil(() -> overlayText().contains("not registered"), 5000);
        assertTrue(overlayText(), overlayText().contains("not registered"));
        assertTrue(app.top() instanceof ForgotPasswordActivity);
    }

    @Test
    public void resetPasswordLinkSetsTheNewPasswordAndLogsIn() {
        Member eve = member(EVE, "Eve", "female");
        eve.resetCode = "246810";
        // The link carries the member's URL-encoded address and the same code that is stored on
        // the member, so the server accepts the reset.
        openLink("https://app.example/Account/ResetPassword?Email=eve%40members.example&code=246810");
        // The reset popup has two password fields, and the test waits until both exist before
        // filling them.
        app.runUntil(() -> alertFields().size() == 2, 10000);
        alertFields().get(0).setText("newSecret9");
        alertFields().get(1).setText("newSecret9");
        tap(R.string.Confirm);
        app.runUntil(() -> overlayText().contains("reset"), 5000);
        // Confirming the success message lets the app log in with the new password; the main
        // screen opens and the store holds that password.
        tap(R.string.Confirm);
        app.waitFor(MainContentActivity.class, 10000);
        assertEquals("newSecret9", eve.password);
    }

    @Test
    public void resetPasswordLinkAsksAgainAfterMismatchAndShowsARefusedCode() {
        Member eve = member(EVE, "Eve", "female");
        eve.resetCode = "246810";
        // The code in this link differs from the stored one, so the server refuses the reset once
        // the mismatch has been corrected.
        openLink("https://app.example/Account/ResetPassword?Email=eve%40members.example&code=111111");
        app.runUntil(() -> alertFields().size() == 2, 10000);
        alertFields().get(0).setText("newSecret9");
        alertFields().get(1).setText("other");
        tap(R.string.Confirm);
        // The app catches the differing passwords itself: its mismatch message shows, and
        // confirming it brings the two fields back for another try.
        assertTrue(overlayText(), overlayText().contains(string(R.string.error_mismatch_confirm_password)));
        tap(R.string.Confirm);
        alertFields().get(0).setText("newSecret9");
        alertFields().get(1).setText("newSecret9");
        tap(R.string.Confirm);
        app.runUntil(() -> overlayText().contains("not valid"), 5000);
        tap(R.string.Confirm);
        app.waitFor(LandingActivity.class, 10000);
        // After the refusal the app returns to landing, and the member keeps the password it was
        // created with.
        assertEquals(PASSWORD, eve.password);
    }

    @Test
    public void confirmEmailLinkConfirmsTheAddressAndLogsIn() {
        Member eve = member(EVE, "Eve", "female");
        eve.confirmCode = "135790";
        openLink("https://app.example/Account/ConfirmEmail?Email=eve%40members.example&code=135790");
        app.runUntil(() -> overlayText().contains("confirmed"), 10000);
        tap(R.string.Confirm);
        app.waitFor(MainContentActivity.class, 10000);
        assertTrue(eve.emailConfirmed);
    }

    @Test
    public void loginLinkLogsTheMemberInWithItsToken() {
        Member eve = member(EVE, "Eve", "female");
        // The token is issued directly from the store, and the link passes its access token with
        // the member key; reaching the main screen shows that the app logged in with them.
        Map<String, Object> token = server.store.issueToken(eve);
        openLink("https://app.example/Account/Login?userKey=" + eve.pkey + "&accessToken=" + token.get("access_token"));
        app.waitFor(MainContentActivity.class, 10000);
    }

    /**
     * Starts the app, waits for landing, opens the login-method choice and taps the given option,
     * then waits up to three seconds for the expected screen.
     */
    private void openFromLanding(int choice, Class<? extends android.app.Activity> screen) {
        startApp();
        app.waitFor(LandingActivity.class, 10000);
        click(R.id.tvLoginMethod);
        tap(choice);
        app.waitFor(screen, 3000);
    }

    /**
     * Fills every sign-up field with valid values, so each test changes only the field it checks.
     */
    private void fillSignUp(String email) {
        type(R.id.email, email);
        type(R.id.password, PASSWORD);
        type(R.id.name, "Amy");
        type(R.id.birthday, "1995-03-04");
        click(R.id.radioFemale);
    }

    /**
     * Settles first so the cancelled sign-in is handled, then requires the landing screen with its
     * progress view hidden and no token selected.
     */
    private void assertBackOnLandingLoggedOut() {
        app.settle(500);
        app.waitFor(LandingActivity.class, 3000);
        assertEquals(View.GONE, view(R.id.landing_progress).getVisibility());
        assertNull(com.lanmerel.app01.framework.connection.authorization.TokenHelper.Selected_TokenInfo);
    }

    /** A link from the app's e-mails, as the system hands it to the app's start screen. */
    private void openLink(String link) {
        // setClass makes the view intent explicit, so it goes straight to the splash screen
        // whatever the URL.
        app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context(), SplashActivity.class));
    }

    /** The input fields of the topmost popup. */
    private List<EditText> alertFields() {
        List<EditText> out = new ArrayList<>();
        List<View> windows = AppDriver.windows();
        // Only the newest window is searched, so fields in dialogs underneath are ignored; with no
        // windows the list stays empty.
        if (!windows.isEmpty()) collect(windows.get(windows.size() - 1), out);
        return out;
    }

    /**
     * Walks the tree depth-first and adds each visible EditText in child order; the reset tests
     * rely on index 0 being the password and index 1 its confirmation.
     */
    private static void collect(View v, List<EditText> out) {
        // Only the view's own visibility is checked, not that of its parents.
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
