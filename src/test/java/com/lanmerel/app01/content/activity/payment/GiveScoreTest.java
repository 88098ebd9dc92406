package com.lanmerel.app01.content.activity.payment;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.GiveScoreActivity;
import com.lanmerel.stubserver.BrowseRecordApi;
import com.lanmerel.stubserver.CampaignApi;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GiveScoreTest extends AppTestBase {

    @Test
    public void hiddenVisitorsAreUnlockedByRatingTheAppWithTheGivenReview() {
        Member amy = member("amy@x.example", "Amy", "female");
        Member bob = member("bob@x.example", "Bob", "male");
        server.store.visits.computeIfAbsent(amy.pkey, k -> new LinkedHashMap<>()).put(bob.pkey, new Store.Visit());
        server.api(BrowseRecordApi.class).freeViewers = 0;
        server.api(BrowseRecordApi.class).unlockBy = "6";
        logIn("amy@x.example");
        app.tap(string(R.string.main_tab_browse_record) + " (1)");
        app.runUntil(() -> screenTexts().contains("+ 1"), 5000);
        app.tap("+ 1");
        app.waitFor(GiveScoreActivity.class, 3000);
        assertTrue(app.runUntil(() -> screenTexts().contains(server.api(CampaignApi.class).issued.get(amy.pkey)[2]), 5000));
        click(R.id.btnComplete);
        assertTrue(overlayText(), app.runUntil(() -> overlayText().contains("Please enter your Google Play name."), 5000));
        tap(R.string.Confirm);
        type(R.id.txtGooglePlayID, "Amy Lee");
        click(R.id.btnComplete);
        app.runUntil(() -> !(app.top() instanceof GiveScoreActivity), 5000);
        assertEquals(string(R.string.give_score_complete), ShadowToast.getTextOfLatestToast());
        assertEquals("Amy Lee", server.api(CampaignApi.class).claims.get(0)[2]);
    }
}
