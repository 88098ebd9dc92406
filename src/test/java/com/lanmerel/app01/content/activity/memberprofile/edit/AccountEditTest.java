/*
 * Tests changing the password from the e-mail row of My profile, and changing the e-mail and
 * resending its confirmation from Settings, Others, all against the stub server. Each test first
 * creates and logs in Eve through `logInEve`, then opens its screen with `openChangePassword` or
 * `openChangeEmail`. The checks cover the field errors shown before anything is sent, the server's
 * messages in the overlay, and Eve's stub `Member` fields, which show whether a change was stored.
 */
package com.lanmerel.app01.content.activity.memberprofile.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.setting.OtherSettingActivity;
import com.lanmerel.app01.content.setting.SettingActivity;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.Member;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change password (My profile, e-mail row) and change e-mail with its confirmation resend (Settings, Others). */
public class AccountEditTest extends AppTestBase {
    private static final String EVE = "eve@members.example";
    /**
     * Eve is set only by `logInEve`, so the tests read her fields only after opening a screen.
     */
    private Member eve;

    @Test
    public void memberChangesPasswordAndLogsInWithTheNewOne() {
        openChangePassword();
        fillPasswords(PASSWORD, "newSecret9", "newSecret9");
        menu(R.id.action_confirm);
        app.runUntil(() -> overlayText().contains("changed"), 5000);
        tap(R.string.Confirm);
        // The new password must be stored on the server, and the following steps prove that it
        // also works for logging in.
        assertEquals("newSecret9", eve.password);

        // Two back steps return to the main screen, and then Eve logs out and back in with the new
        // password.
        app.back();
        app.back();
        logOut();
        logIn(EVE, "newSecret9", MainContentActivity.class);
    }

    @Test
    public void changePasswordMarksEmptyAndMismatchedFieldsAndShowsAWrongOldPassword() {
        openChangePassword();
        // One submit must mark both the empty old password and the mismatched confirmation.
        fillPasswords("", "newSecret9", "other");
        menu(R.id.action_confirm);
        assertEquals(string(R.string.error_field_required), error(R.id.oldPassword));
        assertEquals(string(R.string.error_mismatch_confirm_password), error(R.id.confirmPassword));

        fillPasswords("not-mine", "newSecret9", "newSecret9");
        menu(R.id.action_confirm);
        // A wrong old password passes the app's own checks and is refused by the server, which
        // leaves the stored password unchanged.
        app.runUntil(() -> overlayText().contains("incorrect"), 5000);
        assertTrue(overlayText(), overlayText().contains("old password is incorrect"));
        assertEquals(PASSWORD, eve.password);
    }

    @Test
    public void memberChangesEmailAndResendsTheConfirmation() {
        openChangeEmail();
        type(R.id.txtEmail, "eve@new.example");
        type(R.id.txtConfirmEmail, "eve@new.example");
        menu(R.id.action_save);
        // The success message names the new address. After it is confirmed, the address is stored
        // on the server and is no longer confirmed.
        app.runUntil(() -> overlayText().contains("eve@new.example"), 5000);
        tap(R.string.Confirm);
        app.waitFor(OtherSettingActivity.class, 3000);
        assertEquals("eve@new.example", eve.email);
        assertFalse(eve.emailConfirmed);

        // Each resend issues a new code, so the code is kept to compare with the next one.
        String firstCode = eve.confirmCode;
        click(R.id.rowChangeEmail);
        app.waitFor(ChangeEmailActivity.class, 3000);
        click(R.id.tvResendEmail);
        app.runUntil(() -> overlayText().contains("sent"), 5000);
        assertTrue(overlayText(), overlayText().contains("eve@new.example"));
        assertFalse(firstCode.equals(eve.confirmCode));
    }

    @Test
    public void changeEmailMarksEmptyAndMismatchedFieldsAndShowsARegisteredAddress() {
        member("bob@members.example", "Bob", "male");
        openChangeEmail();
        type(R.id.txtConfirmEmail, "eve@new.example");
        menu(R.id.action_save);
        // With only the confirmation filled in, the empty e-mail field gets the required error.
        assertEquals(string(R.string.error_field_required), error(R.id.txtEmail));
        type(R.id.txtEmail, "eve@other.example");
        menu(R.id.action_save);
        // A mismatch is marked on the confirmation field, not on the e-mail field.
        assertEquals(string(R.string.error_mismatch_confirm_email), error(R.id.txtConfirmEmail));

        type(R.id.txtEmail, "bob@members.example");
        type(R.id.txtConfirmEmail, "bob@members.example");
        menu(R.id.action_save);
        app.runUntil(() -> overlayText().contains("already registered"), 5000);
        assertTrue(overlayText(), overlayText().contains("already registered"));
        assertEquals(EVE, eve.email);
    }

    /** A refused resend no longer blocks the next one. */
    @Test
    public void resendWorksAgainAfterARefusedResend() {
        openChangeEmail();
        // Setting the flag on the server member makes the server refuse the resend; clearing it
        // lets the second resend through.
        eve.emailConfirmed = true;
        click(R.id.tvResendEmail);
        app.runUntil(() -> overlayText().contains("already confirmed"), 5000);
        tap(R.string.Confirm);

        eve.emailConfirmed = false;
        click(R.id.tvResendEmail);
        app.runUntil(() -> overlayText().contains("sent"), 5000);
        assertTrue(overlayText(), overlayText().contains("code has been sent"));
        assertFalse(eve.confirmCode.isEmpty());
    }

    /** My profile, the e-mail row's menu, "change password". */
    private void openChangePassword() {
        logInEve();
        navigate(R.id.nav_self_profile, SelfProfileActivity.class);
        click(R.id.rowEmail);
        // All windows are scanned, and the `ListView` kept is the last one found.
        ListView menu = null;
        for (View w : AppDriver.windows()) if (w instanceof ViewGroup) menu = listIn((ViewGroup) w, menu);
        // The entry's text is checked before the click, so a different entry order fails here and
        // does not open the wrong screen.
        int i = 1; // the entries: change e-mail, change password
        assertEquals(string(R.string.self_profile_change_password), menu.getAdapter().getItem(i));
        menu.performItemClick(menu.getChildAt(i), i, i);
        app.waitFor(ChangePasswordActivity.class, 3000);
    }

    private static ListView listIn(ViewGroup g, ListView found) {
        // A list is returned without searching inside it. Otherwise each child group is searched,
        // and a later find replaces `found`, so the result is the last list in depth-first order,
        // or the `found` passed in when there is none.
        if (g instanceof ListView) return (ListView) g;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ViewGroup) found = listIn((ViewGroup) g.getChildAt(i), found);
        }
        return found;
    }

    private void openChangeEmail() {
        logInEve();
        navigate(R.id.nav_setting, SettingActivity.class);
        click(R.id.rowOthers);
        app.waitFor(OtherSettingActivity.class, 5000);
        click(R.id.rowChangeEmail);
        app.waitFor(ChangeEmailActivity.class, 3000);
    }

    private void logInEve() {
        eve = member(EVE, "Eve", "female");
        logIn(EVE);
    }

    private void fillPasswords(String old, String fresh, String confirm) {
        type(R.id.oldPassword, old);
        type(R.id.newPassword, fresh);
        type(R.id.confirmPassword, confirm);
    }

    private String error(int id) {
        CharSequence e = ((TextView) view(id)).getError();
        // Returns null when the field has no error set.
        return e == null ? null : e.toString();
    }
}
