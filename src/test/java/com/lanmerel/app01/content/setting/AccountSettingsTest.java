/*
 * Robolectric tests of the account rows under Settings, Others, and of the FAQ feedback that can
 * switch accounts. Each test logs in a fresh member through logInEve and keeps her in the eve
 * field, so assertions can read her flags on the server side, such as accActive and deleted.
 * Status changes go through the type-selection list, where choose finds a row by its label and
 * ticks its radio button. Removal goes through a confirmation popup. The feedback test tells the
 * stub FaqApi which account to hand back after the comment.
 */
package com.lanmerel.app01.content.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.faq.FAQActivity;
import com.lanmerel.app01.content.activity.faq.UserCommentActivity;
import com.lanmerel.app01.content.activity.main.LandingActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.stubserver.FaqApi;
import com.lanmerel.stubserver.Member;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account status (suspend, reopen) and removal from Settings, Others; the account switch after feedback. */
public class AccountSettingsTest extends AppTestBase {
    private Member eve;

    @Test
    public void memberSuspendsAfterConfirmingAndReopensTheAccount() {
        openOthers();
        click(R.id.rowDelAcc);
        app.waitFor(TypeSelectionActivity.class, 3000);
        // Choosing Suspend first shows a description alert. Cancel keeps the selection screen
        // open, and only my_continue goes ahead.
        choose(R.string.Suspend);
        assertTrue(overlayText(), overlayText().contains(string(R.string.pref_acc_status_desc)));
        tap(R.string.Cancel);
        assertTrue(app.top() instanceof TypeSelectionActivity);
        choose(R.string.Suspend);
        tap(R.string.my_continue);
        app.waitFor(OtherSettingActivity.class, 3000);
        // After saving, the app returns to Others and confirms with an alert, and by then the
        // member's accActive is false.
        app.runUntil(() -> overlayText().contains("saved"), 5000);
        assertTrue(overlayText(), overlayText().contains("Your settings have been saved."));
        assertFalse(eve.accActive);
        tap(R.string.Confirm);

        click(R.id.rowDelAcc);
        app.waitFor(TypeSelectionActivity.class, 3000);
        // Open needs no confirmation: the screen returns and the server marks the account active
        // again.
        choose(R.string.Open);
        app.waitFor(OtherSettingActivity.class, 3000);
        assertTrue(app.runUntil(() -> eve.accActive, 5000));
    }

    @Test
    public void memberDeletesTheAccountAfterOneCancelAndLandsLoggedOut() {
        openOthers();
        click(R.id.rowRemoveAcc);
        app.waitFor(RemoveAccPopupActivity.class, 3000);
        // Cancel in the removal popup returns to Others without deleting anything.
        click(R.id.tvCancel);
        app.waitFor(OtherSettingActivity.class, 3000);
        assertFalse(eve.deleted);

        click(R.id.rowRemoveAcc);
        app.waitFor(RemoveAccPopupActivity.class, 3000);
        click(R.id.tvConfirm);
        // Confirming deletes the account and logs the member out. The longer wait covers the trip
        // to the landing screen.
        app.waitFor(LandingActivity.class, 10000);
        assertTrue(eve.deleted);
    }

    /** The service hands the member another account in its answer to the member's feedback. */
    @Test
    public void feedbackAnswerSwitchesToTheOtherAccount() {
        Member bob = member("bob@members.example", "Bob", "male");
        logInEve();
        // Tells the stub to answer this member's next comment by handing over the other account.
        server.api(FaqApi.class).switchAfterComment.put(eve.pkey, bob);
        navigate(R.id.nav_faq, FAQActivity.class);
        RecyclerView list = view(R.id.faq_recycler_view);
        app.runUntil(() -> list.getAdapter() != null, 5000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the feedback button ends the list
        // The feedback button exists only once the last row is bound, hence the wait after
        // scrolling.
        app.runUntil(() -> app.top().findViewById(R.id.btnUserComment) != null, 3000);
        click(R.id.btnUserComment);
        app.waitFor(UserCommentActivity.class, 3000);
        type(R.id.txtContent, "This is my old account, please move me back.");
        menu(R.id.action_confirm);
        app.waitFor(MainContentActivity.class, 10000);
        // The drawer header shows the new account's name once the switch has finished.
        app.runUntil(() -> "Bob".contentEquals(((TextView) view(R.id.tvNavHeaderName)).getText()), 5000);
        assertEquals("Bob", ((TextView) view(R.id.tvNavHeaderName)).getText().toString());
        // The first element of the first stored comment is the sender's key, which shows the
        // comment came from the original account.
        assertEquals(eve.pkey, server.api(FaqApi.class).comments.get(0)[0]);
    }

    private void openOthers() {
        logInEve();
        navigate(R.id.nav_setting, SettingActivity.class);
        click(R.id.rowOthers);
        app.waitFor(OtherSettingActivity.class, 5000);
    }

    private void logInEve() {
        eve = member("eve@members.example", "Eve", "female");
        logIn(eve.email);
    }

    /** Ticks the radio button of the list row that shows this text. */
    private void choose(int textId) {
        // Searches the whole window from its decor view. The matching label's parent is taken as
        // the row that holds the radio button.
        View label = labelled(app.top().getWindow().getDecorView(), string(textId));
        ((View) label.getParent()).findViewById(R.id.rbSelect).performClick();
        app.settle(300);
    }

    /**
     * Depth-first search in child index order for the first TextView whose text equals the given
     * text exactly. It returns null when none matches, and choose then fails on the null label.
     */
    private static View labelled(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = labelled(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
