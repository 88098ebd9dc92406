/*
 * Robolectric tests of the yes/no member listing on the main screen. They cover which members it
 * shows, how search criteria refresh it, how cards are swiped, matches, and the VIP offers made
 * when the server refuses a right. Tests seed members and likes straight into the stub server's
 * store, log in, and read the screen through shows. Some replace a server route with a handler
 * that refuses or delays, to see how the app reacts. The helpers reach screens the way the app
 * itself would: fragment menu items through the activity, prompt links through WebPromptHelper,
 * and a North City search through the search and selection screens.
 */
package com.lanmerel.app01.content.activity.yesno;

import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.activity.chat.ChatMatchedMemberListActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.yesno.search.YesNoSearchActivity;
import com.lanmerel.app01.content.helper.WebPromptHelper;
import com.lanmerel.app01.request.YesNoHelper;
import com.lanmerel.app01.tindercard.SwipeFlingAdapterView;
import com.lanmerel.stubserver.ChatApi;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.Store;
import com.lanmerel.stubserver.StubServer;
import com.lanmerel.stubserver.YesNoApi;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class YesNoTest extends AppTestBase {

    @Test
    public void memberListingShowsMembersOfTheOtherGender() {
        Member me = member("max@yn.example", "Max", "male");
        member("zoe@yn.example", "Zoe", "female");
        member("tom@yn.example", "Tom", "male");
        logIn(me.email);
        // Waits up to 8 s for the first listing load. For a male viewer the female member must be
        // listed and the male one absent.
        app.runUntil(() -> shows("Zoe, "), 8000);
        assertTrue(screenTexts().toString(), shows("Zoe, "));
        assertFalse(shows("Tom, "));
    }

    @Test
    public void searchCriteriaStillRefreshTheListingAfterTheMainScreenIsRecreated() {
        Member me = member("max@yn.example", "Max", "male");
        member("zoe@yn.example", "Zoe", "female");
        logIn(me.email);
        app.runUntil(() -> shows("Zoe, "), 8000);
        MainContentActivity before = app.top(MainContentActivity.class);
        before.recreate(); // e.g. the device is rotated
        // Waits for a new main activity instance as well as the listing, so the search below runs
        // against the recreated screen.
        app.runUntil(() -> app.top() != before && shows("Zoe, "), 8000);
        searchNorthCity();
        // The member shown for North City is not created by this test, so it comes from the stub
        // server's own data. The seeded member from elsewhere must be gone.
        assertTrue(screenTexts().toString(), shows("Amy, ") && !shows("Zoe, "));
    }

    @Test
    public void cardsSkipOneAndLikeOneWhoLikedMeWhichMatchesAndOpensTheChat() {
        Member me = member("max@yn.example", "Max", "male");
        Member zoe = member("zoe@yn.example", "Zoe", "female");
        Member ann = member("ann@yn.example", "Ann", "female");
        // The other member already likes this one, so liking her back should create a match.
        like(zoe, me);
        logIn(me.email);
        // Opens the card listing the way a server prompt's link would.
        openLink("yesnolisting");
        app.runUntil(() -> shows("Ann, "), 8000);
        // The left button skips the first card. The like the server stores for it has yes set to
        // false.
        click(R.id.btnLeft_parent);
        // Waits until the server has stored the skip before its flag is read.
        app.runUntil(() -> server.store.like(me, ann) != null, 5000);
        assertFalse(server.store.like(me, ann).yes);
        // The right button likes the next card, the member who already liked back, which should
        // match and open the chat.
        click(R.id.btnRight_parent);
        app.waitFor(ChatDetailActivity.class, 8000);
        assertTrue(server.store.matched(me, zoe));
    }

    @Test
    public void searchCriteriaRefreshTheListingWhenTheyReturn() {
        Member me = member("max@yn.example", "Max", "male");
        member("zoe@yn.example", "Zoe", "female");
        logIn(me.email);
        app.runUntil(() -> shows("Zoe, "), 8000);
        searchNorthCity();
        // After the North City search, neither the seeded member nor the other preset member
        // outside that city may remain listed.
        assertTrue(screenTexts().toString(), shows("Amy, ") && !shows("Zoe, ") && !shows("Bella, "));
    }

    @Test
    public void searchRefusedByTheServerOffersVipInsteadOfSaving() {
        // The route replaces the search-right check with a refusal carrying redirectActionType 1.
        // The app answers it with the become-VIP alert.
        server.route("/api/YesNo/CheckSearchRight", StubServer.Auth.REQUIRED, r -> {
            Map<String, Object> refused = refusal("Search is for VIP members.");
            refused.put("redirectActionType", 1);
            return refused;
        });
        logIn(member("max@yn.example", "Max", "male").email);
        click(R.id.ivSearch);
        app.waitFor(YesNoSearchActivity.class, 3000);
        fragmentMenu(R.id.action_complete);
        app.runUntil(() -> !overlayText().isEmpty(), 3000);
        assertTrue(overlayText(), overlayText().contains(string(R.string.Alert_Message_Become_VIP)));
        tap(R.string.Confirm);
        app.waitFor(PaymentPlanActivity.class, 3000);
        // The payment screen receives comeFrom set to "search", which records where the offer
        // started.
        assertEquals("search", app.top().getIntent().getStringExtra("comeFrom"));
    }

    @Test
    public void completeTappedTwiceWhileTheSearchRightIsCheckedOffersVipOnce() {
        server.route("/api/YesNo/CheckSearchRight", StubServer.Auth.REQUIRED, r -> {
            Thread.sleep(1500); // the check is still running when the user taps
            Map<String, Object> refused = refusal("Search is for VIP members.");
            refused.put("redirectActionType", 1);
            return refused;
        });
        logIn(member("max@yn.example", "Max", "male").email);
        click(R.id.ivSearch);
        app.waitFor(YesNoSearchActivity.class, 3000);
        // Complete is tapped twice while the delayed check is still pending. Only one VIP alert
        // may result, and no payment screen.
        fragmentMenu(R.id.action_complete);
        fragmentMenu(R.id.action_complete);
        app.runUntil(() -> !overlayText().isEmpty(), 5000);
        // Extra settle time lets any second answer or navigation show before the alerts are
        // counted.
        app.settle(500);
        // One offer, over the search screen: no second alert, and no payment screen opened unasked.
        assertTrue(app.top().getClass().getSimpleName(), app.top() instanceof YesNoSearchActivity);
        assertEquals(overlayText(), 1, Collections.frequency(app.overlayTexts(), string(R.string.Alert_Message_Become_VIP)));
    }

    @Test
    public void theMatchedListShowsAMutualLikeAndOpensItsChat() {
        Member me = member("max@yn.example", "Max", "male");
        Member zoe = member("zoe@yn.example", "Zoe", "female");
        like(zoe, me);
        // Both members like each other and the match is already marked read, so tvFunctionDesc
        // leads straight to the matched list.
        like(me, zoe).matchRead = true;
        logIn(me.email);
        click(R.id.tvFunctionDesc);
        app.waitFor(ChatMatchedMemberListActivity.class, 3000);
        app.runUntil(() -> shows("Zoe"), 5000);
        click(R.id.item_btn_chat);
        app.waitFor(ChatDetailActivity.class, 3000);
        assertEquals(zoe.pkey, app.top().getIntent().getStringExtra("memberKey"));
    }

    @Test
    public void aNewMatchIsAnnouncedInAPopupThatLeadsToTheMatchedList() {
        Member me = member("max@yn.example", "Max", "male");
        Member zoe = member("zoe@yn.example", "Zoe", "female");
        like(me, zoe);
        like(zoe, me);
        // Logs in and waits for ChatRecommendActivity rather than the main screen, because the
        // unread mutual like is shown there.
        logIn(me.email, PASSWORD, ChatRecommendActivity.class);
        assertTrue(screenTexts().toString(), shows("Zoe"));
        click(R.id.btnChat);
        app.waitFor(ChatMatchedMemberListActivity.class, 3000);
        // Opening the matched list should mark the match read on the server, so the wait needs
        // both conditions.
        app.runUntil(() -> server.store.like(me, zoe).matchRead && shows("Zoe"), 5000);
        assertTrue(screenTexts().toString(), shows("Zoe"));
        assertTrue(server.store.like(me, zoe).matchRead);
    }

    @Test
    public void aMemberRefusedTheMatchRightIsLedToTheVipPlansFromThePopupAndTheMatchesLink() {
        // These stub flags turn on the VIP-only rules for matches and for sending chat messages.
        server.api(YesNoApi.class).matchVipOnly = true;
        server.api(ChatApi.class).chatSendVipOnly = true;
        Member me = member("max@yn.example", "Max", "male");
        Member zoe = member("zoe@yn.example", "Zoe", "female");
        like(me, zoe);
        like(zoe, me);
        logIn(me.email, PASSWORD, ChatRecommendActivity.class);
        // Waits until YesNoHelper holds the match-right dialog data, so that the popup's chat
        // button takes the refused path to the payment plans.
        app.runUntil(() -> YesNoHelper.getSharedHelper(app.top()).dialogDataMatchRight != null, 3000);
        click(R.id.btnChat);
        app.waitFor(PaymentPlanActivity.class, 3000);
        // Closing the payment screen returns to the popup, whose close button leads to the main
        // screen and the matches link.
        app.top().finish();
        app.waitFor(ChatRecommendActivity.class, 3000);
        click(R.id.btnClose);
        app.waitFor(MainContentActivity.class, 3000);
        click(R.id.tvFunctionDesc);
        app.runUntil(() -> !overlayText().isEmpty(), 3000);
        assertTrue(overlayText(), overlayText().contains("Become a VIP to see your matches."));
        tap(R.string.Confirm);
        app.waitFor(PaymentPlanActivity.class, 3000);
    }

    @Test
    public void aCardSentAwayWhileAFingerRestsOnItMakesWayForTheNextOnceTheFingerLifts() {
        Member me = member("max@yn.example", "Max", "male");
        member("zoe@yn.example", "Zoe", "female");
        member("ann@yn.example", "Ann", "female");
        logIn(me.email);
        openLink("yesnolisting");
        app.runUntil(() -> shows("Ann, "), 8000);
        View card = ((SwipeFlingAdapterView) view(R.id.frame)).getSelectedView();
        String name = ((TextView) card.findViewById(R.id.bookText)).getText().toString();
        // A finger goes down on the top card at (5, 5) and rests there while the left button sends
        // the card away. Once the finger lifts, the next card must take its place, so the first
        // card's name is gone.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        click(R.id.btnLeft_parent);
        app.settle(500);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        app.settle(300);
        assertFalse(screenTexts().toString(), shows(name));
    }

    /**
     * Searches the string form of the list, in which entries are joined by ", ". A needle can
     * therefore match inside a longer text or across two neighbouring ones.
     */
    private boolean shows(String text) {
        return screenTexts().toString().contains(text);
    }

    /**
     * Writes a like straight into the store's nested map, keyed by the liker's key and then the
     * liked member's key, and replaces any earlier like between the two. It returns the like so
     * callers can set more fields, such as matchRead.
     */
    private Store.Like like(Member from, Member to) {
        Store.Like l = new Store.Like();
        l.yes = true;
        l.time = server.store.now();
        server.store.likes.computeIfAbsent(from.pkey, k -> new HashMap<>()).put(to.pkey, l);
        return l;
    }

    /** An item of a menu that the screen's fragment adds. */
    private void fragmentMenu(int id) {
        // Sent to the activity as an options-panel item, the way a menu tap reaches it, so the
        // fragment's menu handling receives the id.
        app.top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
        app.settle(300);
    }

    /** An action link of a server web prompt, as the prompt's page hands it to the app. */
    private void openLink(String page) {
        Map<String, String> link = new HashMap<>();
        link.put("type", "redirect");
        link.put("page", page);
        // Hands a map with type "redirect" and the page name to the shared WebPromptHelper, the
        // form a prompt's action link takes.
        WebPromptHelper.SharedHelper(app.top()).doLinkAction(link);
        app.settle(300);
    }

    /** Searches for members in North City from the main screen, and waits until Zoe (elsewhere) has left the listing. */
    private void searchNorthCity() {
        click(R.id.ivSearch);
        app.waitFor(YesNoSearchActivity.class, 3000);
        // Opens the location row, picks North City on the selection screen, confirms, then
        // completes the search back on the search screen.
        app.tap(string(R.string.location));
        app.waitFor(TypeSelectionActivity.class, 3000);
        app.tap("North City");
        menu(R.id.action_confirm);
        app.waitFor(YesNoSearchActivity.class, 3000);
        fragmentMenu(R.id.action_complete);
        app.waitFor(MainContentActivity.class, 3000);
        // The wait ends once the member from elsewhere has left the listing, which marks that the
        // results have been refreshed.
        app.runUntil(() -> !shows("Zoe, "), 8000);
    }
}
