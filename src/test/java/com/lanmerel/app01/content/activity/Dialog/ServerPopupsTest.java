/*
 * Checks how the app handles the popups that the stub member service queues, and the web prompt
 * the stub general service holds. These are checked on the first screen after the login and after
 * leaveAndReturn brings the app back. Popups are written in a relaxed JSON that popup() turns into
 * maps on the server's queue. The tests then touch rating stars, tap prompt links or press Back.
 * They check which screen follows, what the overlay shows and what the server recorded.
 */
package com.lanmerel.app01.content.activity.Dialog;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.faq.UserCommentActivity;
import com.lanmerel.app01.content.activity.managephoto.UploadPhotoActivity;
import com.lanmerel.app01.content.activity.rating.RatingPopupActivity;
import com.lanmerel.app01.content.helper.WebPromptHelper;
import com.lanmerel.stubserver.FaqApi;
import com.lanmerel.stubserver.GeneralApi;
import com.lanmerel.stubserver.Json;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.MemberApi;
import com.lanmerel.stubserver.UserBCChatApi;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's popups after the login and on the return to the app: the daily queue, the rating popup, the web prompt. */
public class ServerPopupsTest extends AppTestBase {
    private List<Map<String, Object>> popups;

    @Before
    public void setUp() {
        // JUnit runs the base class's @Before first, so server is already this test's new instance
        // and the queue starts empty.
        popups = server.api(MemberApi.class).popups;
    }

    @Test
    public void dailyPopupsQueuedForTheLoginAreShownOneAfterAnother() {
        Member kim = member("kim@members.example", "Kim", "female");
        // Both popups are queued before the login, so they arrive with it; the assertions show
        // type 16 as the rating popup and type 3 leading to photo upload.
        popups.add(popup("{showPopUpType:16,header:'Enjoying the app?',content:'Rate us',actions:[{rating:5,action:0,message:'Thank you!'}]}"));
        popups.add(popup("{showPopUpType:3}"));
        logIn(kim.email, PASSWORD, RatingPopupActivity.class);
        assertTrue(screenTexts().contains("Enjoying the app?"));

        touchStar(5);
        assertTrue(app.runUntil(() -> overlayText().contains("Thank you!"), 3000));
        tap(R.string.Confirm);
        app.waitFor(UploadPhotoActivity.class, 5000);
        // The upload screen came from the queue: its intent carries isPopup as "1".
        assertEquals("1", app.top().getIntent().getStringExtra("isPopup"));
        // The rating reaches the server asynchronously, so the stored value is polled rather than
        // read once.
        assertTrue(app.runUntil(() -> kim.rating == 5, 3000));
    }

    /** A first-message popup that the server says not to show (the member has one) lets the next popup come. */
    @Test
    public void firstMessagePopupNotNeededLetsTheNextPopupShow() {
        Member kim = member("kim@members.example", "Kim", "female");
        // The member has a custom message in the chat setting, which is what makes the server
        // answer that the type 6 popup is not needed.
        server.api(UserBCChatApi.class).setting(kim).customMessage = "Hello there";
        popups.add(popup("{showPopUpType:6}"));
        popups.add(popup("{showPopUpType:3}"));
        logIn(kim.email, PASSWORD, UploadPhotoActivity.class);
        assertEquals("1", app.top().getIntent().getStringExtra("isPopup"));
    }

    @Test
    public void queueDropsASecondPopupOfTheSameTypeAndOneShownWithinItsInterval() {
        // Rating popup template: %d fills notShowWithIn and %s the header that tells the popups
        // apart.
        String rating = "{showPopUpType:16,notShowWithIn:%d,header:'%s',content:'',actions:[{rating:5,action:0,message:'Thank you!'}]}";
        logIn();
        // Queued after the login, so these come on the return that leaveAndReturn makes, not with
        // the login.
        popups.add(popup(String.format(rating, 3600, "First")));
        popups.add(popup(String.format(rating, 0, "Second")));
        leaveAndReturn();
        app.waitFor(RatingPopupActivity.class, 5000);
        // First shows; Second has the same type in the same queue and must be dropped.
        assertTrue(screenTexts().contains("First"));
        touchStar(5);
        app.runUntil(() -> overlayText().contains("Thank you!"), 3000);
        tap(R.string.Confirm);
        app.waitFor(MainContentActivity.class, 3000);
        app.settle(1000);
        // After the settle the main screen is still on top, so Second never appeared.
        assertTrue(app.top() instanceof MainContentActivity);

        popups.add(popup(String.format(rating, 3600, "Third")));
        leaveAndReturn();
        // The server hands Third out and empties the queue, yet within First's interval the app
        // must not show it.
        assertTrue(app.runUntil(() -> popups.isEmpty(), 5000));
        app.settle(1000);
        assertTrue(app.top() instanceof MainContentActivity);
    }

    @Test
    public void lowRatingIsSentAndLeadsToTheCommentForm() {
        Member kim = logIn();
        popups.add(popup("{showPopUpType:16,header:'Enjoying the app?',content:'',actions:[{rating:2,action:1,message:'Sorry to hear that.'},{rating:5,action:3}]}"));
        leaveAndReturn();
        app.waitFor(RatingPopupActivity.class, 5000);
        touchStar(2);
        assertTrue(app.runUntil(() -> overlayText().contains("Sorry to hear that."), 3000));
        tap(R.string.Confirm);
        app.waitFor(UserCommentActivity.class, 5000);
        assertTrue(screenTexts().contains(string(R.string.user_comment)));
        assertTrue(app.runUntil(() -> kim.rating == 2, 3000));
    }

    @Test
    public void serverPromptPageThatFailsToLoadShowsTheErrorAndARetryLink() {
        String url = logInWithPrompt();
        WebView web = WebPromptHelper.SharedHelper(context()).pw.getContentView().findViewById(R.id.wvContent);

        // The shadow exposes the WebViewClient that the app installed, so a load failure is
        // simulated by calling it directly with the prompt's own URL.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "No connection", url);
        // The app replaces the failed page with its own HTML through loadDataWithBaseURL, and the
        // shadow keeps the last such call.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(string(R.string.base_promptview_webview_errormsg)));
        assertTrue(page, page.contains("<a href='" + url + "'>" + string(R.string.base_promptview_webview_retry) + "</a>"));
    }

    @Test
    public void serverPromptLinkOpensTheCommentFormThatReportsWhereItCameFrom() {
        String url = logInWithPrompt();
        WebView web = WebPromptHelper.SharedHelper(context()).pw.getContentView().findViewById(R.id.wvContent);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The user taps a link of the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "action://type=redirect&page=usercomment"));
        // shouldOverrideUrlLoading returned true, so the app handled the action link itself; it
        // opens the comment form and the prompt must be gone.
        app.waitFor(UserCommentActivity.class, 3000);
        assertFalse(overlayText().contains("Tell us more"));
        type(R.id.txtContent, "More photos, please.");
        menu(R.id.action_confirm);
        List<String[]> comments = server.api(FaqApi.class).comments;
        assertTrue(app.runUntil(() -> !comments.isEmpty(), 5000));
        // Each comment record holds its origin at index 1 and its text at index 2; a comment
        // reached from the prompt reports the FAQ origin.
        assertEquals(String.valueOf(UserCommentActivity.comeFrom_Faq), comments.get(0)[1]);
        assertEquals("More photos, please.", comments.get(0)[2]);
    }

    @Test
    public void serverPromptClosedWithBackIsShownAgainOnTheReturn() {
        logInWithPrompt();

        // The user presses Back in the prompt (the key goes to the popup's window, which has the focus).
        View prompt = WebPromptHelper.SharedHelper(context()).pw.getContentView().getRootView();
        // A full press is a down event followed by an up event, both sent straight to the prompt's
        // root view.
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.settle(300);
        assertFalse(overlayText().contains("Tell us more"));

        leaveAndReturn();
        // Closing the prompt with Back did not retire it, so the next return shows it again.
        assertTrue(app.runUntil(() -> overlayText().contains("Tell us more"), 5000));
    }

    /** The server holds the web prompt "Tell us more", which shows after the login; returns its page's address. */
    private String logInWithPrompt() {
        GeneralApi general = server.api(GeneralApi.class);
        general.promptTitle = "Tell us more";
        general.promptUrl = server.baseUrl() + "survey";
        logIn();
        assertTrue(app.runUntil(() -> overlayText().contains("Tell us more"), 5000));
        return general.promptUrl;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> popup(String json) {
        // Turns the relaxed notation into JSON: single quotes become double quotes and every word
        // right before a colon gets quoted, so {showPopUpType:3} becomes {"showPopUpType":3}. Text
        // values therefore must not hold a word directly before a colon, or it is quoted too.
        return (Map<String, Object>) Json.read(json.replace('\'', '"').replaceAll("(\\w+):", "\"$1\":"));
    }

    /** The user touches the n-th star of the rating popup and lifts the finger on it. */
    private void touchStar(int n) {
        // Stars are the children of llStar in order, so star n is child n-1.
        View star = ((ViewGroup) view(R.id.llStar)).getChildAt(n - 1);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 1,1 inside the star, 50 ms apart, make one tap on
        // it.
        star.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        star.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        app.settle(300);
    }

    /**
     * Creates Kim and logs in to the main screen, returning the stored member so that tests can
     * check what the server recorded for her.
     */
    private Member logIn() {
        Member kim = member("kim@members.example", "Kim", "female");
        logIn(kim.email);
        return kim;
    }
}
