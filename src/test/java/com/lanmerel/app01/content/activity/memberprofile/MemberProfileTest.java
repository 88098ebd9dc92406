/*
 * Drives the member profile screen against the stub server, with Max logged in and Zoe's profile
 * opened from the listing. The tests check liking, bookmarking, blocking, reporting, the photo
 * browser and the server's refusals, asserting on both the screen and the server's store. `setUp`
 * creates both members before each test. Most tests start through `openZoe`. The two tests for a
 * gone or refused profile repeat its first steps themselves, because they must change the server
 * after Zoe appears in the listing but before her profile loads.
 */
package com.lanmerel.app01.content.activity.memberprofile;

import android.view.View;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.helper.WebPromptHelper;
import com.lanmerel.app01.framework.imageBrowser.ImageBrowserActivity;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MemberProfileTest extends AppTestBase {
    /**
     * `me` is the member who logs in and `zoe` is the member whose profile is viewed; both are
     * recreated for each test.
     */
    private Member me;
    private Member zoe;

    @Before
    public void setUp() {
        me = member("max@mp.example", "Max", "male");
        zoe = member("zoe@mp.example", "Zoe", "female");
        // `openZoe` waits for this text, so it shows that Zoe's profile has finished loading.
        zoe.profile = "Loves sailing.";
    }

    @Test
    public void aProfileOpenedFromTheListingShowsTheMemberAndRecordsTheVisit() {
        openZoe();
        assertTrue(screenTexts().toString(), shows("Loves sailing."));
        // The visit is stored under the viewed member's key and then the visitor's key, so a
        // non-null entry means Max's visit to Zoe reached the server.
        assertNotNull(server.store.visits.get(zoe.pkey).get(me.pkey));
    }

    @Test
    public void likeFromTheProfile() {
        openZoe();
        click(R.id.iv_like);
        // The like is sent asynchronously, so the test polls for up to 5000 ms; the assert after
        // it fails the test if the wait timed out.
        app.runUntil(() -> server.store.likes(me, zoe), 5000);
        assertTrue(server.store.likes(me, zoe));
    }

    @Test
    public void aRefusedLikeShowsTheServerMessage() {
        openZoe();
        // The member is changed under the server's lock, like every other change these tests make
        // to server data while the app is running.
        synchronized (server) {
            zoe.accActive = false;
        }
        click(R.id.iv_like);
        app.runUntil(() -> !overlayText().isEmpty(), 5000);
        assertTrue(overlayText(), overlayText().contains("This member is not available."));
        // A refused like must leave nothing in the store, not only show the message.
        assertFalse(server.store.likes(me, zoe));
    }

    @Test
    public void bookmarkAddedAndRemovedOnTheProfile() {
        openZoe();
        click(R.id.btnAddToBookMark);
        app.runUntil(() -> server.store.bookmarked(me, zoe), 5000);
        assertTrue(server.store.bookmarked(me, zoe));
        // After a successful bookmark the profile shows the `_off` button in place of the add
        // button.
        assertEquals(View.VISIBLE, view(R.id.btnAddToBookMark_off).getVisibility());
        // Loading the favourites listing through the app's own `DataLoader` checks that the server
        // now returns Zoe as its first entry.
        DataLoader favourites = DataLoader.SharedLoader(app.top());
        favourites.requestBookmarkListingWithKey(DataLoader.kType_MemberListing_Favourite);
        app.runUntil(() -> favourites.getDataWithKey(DataLoader.kType_MemberListing_Favourite).mIsLoaded, 5000);
        // The listing holds the app's request `Member` type, which is a different class from the
        // stub server's `Member`, hence the fully qualified cast.
        assertEquals(zoe.pkey, ((com.lanmerel.app01.request.Member) favourites.getDataWithKey(DataLoader.kType_MemberListing_Favourite).mListingData.get(0)).mPkey);
        click(R.id.btnAddToBookMark_off);
        // Removing a bookmark asks for confirmation before anything is sent.
        tap(R.string.Confirm);
        app.runUntil(() -> !server.store.bookmarked(me, zoe), 5000);
        assertFalse(server.store.bookmarked(me, zoe));
        assertEquals(View.VISIBLE, view(R.id.btnAddToBookMark).getVisibility());
    }

    @Test
    public void aRefusedBookmarkTurnsTheButtonBackAndShowsTheServerMessage() {
        openZoe();
        synchronized (server) {
            // Marking Zoe as deleted makes the server refuse the bookmark; the button must then be
            // back in its add state.
            zoe.deleted = true;
        }
        click(R.id.btnAddToBookMark);
        app.runUntil(() -> overlayText().contains("not available"), 5000);
        assertTrue(overlayText(), overlayText().contains("This member is not available."));
        assertEquals(View.VISIBLE, view(R.id.btnAddToBookMark).getVisibility());
    }

    @Test
    public void aBlockedMemberIsNoLongerDealt() {
        openZoe();
        // Blocking also asks for confirmation. Clicking the same button again on a blocked member
        // offers to unblock, and cancelling keeps the block.
        click(R.id.ivBlock_2);
        tap(R.string.Confirm);
        app.runUntil(() -> server.store.blocked(me, zoe), 5000);
        assertTrue(server.store.blocked(me, zoe));
        click(R.id.ivBlock_2);
        assertTrue(overlayText(), overlayText().contains(string(R.string.profile_unblock_title)));
        tap(R.string.Cancel);
        app.back();
        app.waitFor(MainContentActivity.class, 3000);
        // The listing page is opened through a web-prompt link. Amy appearing shows that the
        // listing has loaded, and only then is Zoe's absence checked.
        openLink("yesnolisting");
        app.runUntil(() -> shows("Amy, "), 8000);
        assertFalse(shows("Zoe, "));
    }

    @Test
    public void aReportWithAReasonIsReceived() {
        openZoe();
        click(R.id.ivBlock);
        // Clicking `ivBlock` opens a `TypeSelectionActivity` where the report reason is picked.
        app.waitFor(TypeSelectionActivity.class, 3000);
        app.tap("Harassment");
        app.waitFor(MemberProfileActivity.class, 3000);
        app.runUntil(() -> !overlayText().isEmpty(), 5000);
        assertTrue(overlayText(), overlayText().contains("Thank you. Your report has been received."));
        // The third field of the first stored report is expected to be "2", the value that the
        // reason "Harassment" is sent as.
        assertEquals("2", server.store.reports.get(0)[2]);
    }

    @Test
    public void aPhotoOfTheProfileOpensFullScreen() {
        // Two photos are added, each with a fresh store id and the path "photo/<id>", and the
        // first one becomes the main photo.
        for (int i = 0; i < 2; i++) {
            Member.Photo p = new Member.Photo();
            p.pkey = server.store.newId();
            p.path = "photo/" + p.pkey;
            p.ext = ".jpg";
            zoe.photos.add(p);
        }
        zoe.mainPhotoKey = zoe.photos.get(0).pkey;
        openZoe();
        click(R.id.IVMemberPhoto);
        app.waitFor(ImageBrowserActivity.class, 3000);
        ArrayList<String> urls = app.top().getIntent().getStringArrayListExtra("photoUrlArrayList");
        assertEquals(urls.toString(), 2, urls.size());
        // The browser receives the URLs of all photos; the second URL containing the second
        // photo's path shows that the order is kept.
        assertTrue(urls.get(1).contains(zoe.photos.get(1).path));
    }

    @Test
    public void aMemberWhoIsGoneShowsTheServerMessageAndTheProfileCloses() {
        // Zoe is made inactive only after she is listed, so the profile request itself is refused;
        // confirming the message closes the profile back to the main screen.
        logIn(me.email);
        app.runUntil(() -> shows("Zoe, "), 8000);
        synchronized (server) {
            zoe.accActive = false;
        }
        click(R.id.item_member_photo);
        app.waitFor(MemberProfileActivity.class, 3000);
        app.runUntil(() -> !overlayText().isEmpty(), 5000);
        assertTrue(overlayText(), overlayText().contains("This member is not available."));
        tap(R.string.Confirm);
        app.waitFor(MainContentActivity.class, 3000);
    }

    @Test
    public void aProfileTheServerRefusesShowsTheServerMessageAndTheProfileCloses() {
        logIn(me.email);
        app.runUntil(() -> shows("Zoe, "), 8000);
        synchronized (server) {
            // This replaces the GetProfile route with a refusal that carries its own message, so
            // the test can check that the app shows the server's text and not a fixed one.
            server.route("/api/Member/GetProfile", StubServer.Auth.REQUIRED, r -> refusal("Profiles are resting, try later."));
        }
        click(R.id.item_member_photo);
        app.waitFor(MemberProfileActivity.class, 3000);
        app.runUntil(() -> !overlayText().isEmpty(), 5000);
        assertTrue(overlayText(), overlayText().contains("Profiles are resting, try later."));
        tap(R.string.Confirm);
        app.waitFor(MainContentActivity.class, 3000);
    }

    private void openZoe() {
        logIn(me.email);
        // Listing entries start with the name and a comma, so "Zoe, " matches Zoe's entry and not
        // other text that contains her name.
        app.runUntil(() -> shows("Zoe, "), 8000);
        click(R.id.item_member_photo);
        app.waitFor(MemberProfileActivity.class, 3000);
        app.runUntil(() -> shows("Loves sailing."), 5000);
    }

    private boolean shows(String text) {
        // Matching is a substring search over the string form of all screen texts, so a text split
        // across two views would not match.
        return screenTexts().toString().contains(text);
    }

    /** An action link of a server web prompt, as the prompt's page hands it to the app. */
    private void openLink(String page) {
        Map<String, String> link = new HashMap<>();
        link.put("type", "redirect");
        link.put("page", page);
        // The link is handed to the helper in the same form a web prompt's page uses, and the 300
        // ms settle lets the new page start.
        WebPromptHelper.SharedHelper(app.top()).doLinkAction(link);
        app.settle(300);
    }
}
