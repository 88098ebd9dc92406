/*
 * Drives the support screens reached from the main drawer through the app host and the stub
 * server: the FAQ list and a tapped answer, the comment form opened from the FAQ, and the about-us
 * mail link with the terms screen. Each test first creates and logs in a fresh member. openFaq
 * also opens the FAQ and waits until its list has loaded, then returns the member so the comment
 * test can match the server's record against the member's key.
 */
package com.lanmerel.app01.content.activity.faq;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.main.AboutUsActivity;
import com.lanmerel.app01.content.activity.main.TermsActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.stubserver.FaqApi;
import com.lanmerel.stubserver.Member;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FAQ and its answer, the comment form, about us and the terms, from the main screen's drawer. */
public class SupportTest extends AppTestBase {

    @Test
    public void faqShowsTheAnswerOfATappedQuestion() {
        openFaq();
        app.tap("How do I delete my account?");
        app.waitFor(FAQAnsActivity.class, 3000);
        assertTrue(screenTexts().contains("How do I delete my account?"));
        // The answer is polled for because it can arrive after the screen opens, and it is matched
        // with startsWith so that any text following its first sentence still passes.
        assertTrue(app.runUntil(() -> screenTexts().stream().anyMatch(t -> t.startsWith("Open Settings and choose Delete account.")), 5000));
    }

    @Test
    public void commentFromTheFaqIsSentWithItsOriginAndAnEmptyOneIsNotSent() {
        Member kim = openFaq();
        RecyclerView list = view(R.id.faq_recycler_view);
        // The comment button sits after the last FAQ item, so the list is scrolled to position
        // count minus one and given time to lay that item out before the click.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(300);
        click(R.id.btnUserComment);
        app.waitFor(UserCommentActivity.class, 3000);
        assertTrue(screenTexts().contains(string(R.string.askQuestion)));

        // Confirming with the field empty must put the required-field error on the input, and the
        // stub server's comment list must still be empty.
        menu(R.id.action_confirm);
        assertEquals(string(R.string.error_field_required), String.valueOf(((EditText) view(R.id.txtContent)).getError()));
        // This same list is checked again below, once the comment has been sent.
        List<String[]> comments = server.api(FaqApi.class).comments;
        assertTrue(comments.isEmpty());

        type(R.id.txtContent, "Please add a dark theme.");
        menu(R.id.action_confirm);
        app.waitFor(FAQActivity.class, 5000);
        assertEquals("Thank you, we have received your comment.", ShadowToast.getTextOfLatestToast());
        // Only the first three recorded fields are compared (the member key, the origin value and
        // the text); copyOf drops any further fields.
        assertArrayEquals(new String[]{kim.pkey, "3", "Please add a dark theme."}, Arrays.copyOf(comments.get(0), 3));
    }

    @Test
    public void aboutUsOffersTheSupportAddressAndTheTerms() {
        logIn();
        navigate(R.id.nav_about_us, AboutUsActivity.class);
        TextView enquiries = view(R.id.tvEnquiriesEmail);
        assertTrue(enquiries.getText().toString().endsWith(AppGlobal.Support_Email_HK));

        ((Spanned) enquiries.getText()).getSpans(0, enquiries.length(), ClickableSpan.class)[0].onClick(enquiries);
        // Clicking the first clickable span starts a chooser, which carries the mail intent as
        // EXTRA_INTENT; that intent's body must contain the member's address.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{AppGlobal.Support_Email_HK}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("kim@members.example"));

        click(R.id.tvTerms);
        app.waitFor(TermsActivity.class, 3000);
        // The expected title is the terms_title format string filled in with the app name.
        assertTrue(screenTexts().contains(string(R.string.terms_title, string(R.string.app_name))));
    }

    /**
     * Logs a member in, opens the FAQ from the drawer and waits up to five seconds for a known
     * question, so callers can tap it or scroll the loaded list.
     */
    private Member openFaq() {
        Member kim = logIn();
        navigate(R.id.nav_faq, FAQActivity.class);
        assertTrue(app.runUntil(() -> screenTexts().contains("How do I delete my account?"), 5000));
        return kim;
    }

    /**
     * Creates the member on the stub server and logs in by email, returning the member for later
     * checks against the server's records.
     */
    private Member logIn() {
        Member kim = member("kim@members.example", "Kim", "female");
        logIn(kim.email);
        return kim;
    }
}
