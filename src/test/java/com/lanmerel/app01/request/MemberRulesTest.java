/*
 * Exercises YesNoHelper and DataLoader against records written straight into the stub server's
 * store. Likes and skips go through the shared helper for members looked up in the active-member
 * listing. The tests then check the store for what arrived and when, and for a PaymentPlanActivity
 * once the daily limit is passed. Paging tests seed visit records, request pages of the
 * browse-record listing, and read the DataObject the shared loader keeps under that key.
 */
package com.lanmerel.app01.request;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.stubserver.Store;
import com.lanmerel.stubserver.YesNoApi;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** YesNoHelper's daily limit and batching, DataLoader's paging and reload. */
public class MemberRulesTest extends AppTestBase {
    /**
     * A stub-server member; the unqualified Member in this package is the app's own listing entry.
     */
    private com.lanmerel.stubserver.Member me;

    @Before
    public void setUp() {
        me = member("max@rules.example", "Max", "male");
    }

    @Test
    public void theDailyLimitCountsOwnLikesButNotSkipsOrRepliesAndRefusesBeyondItWithoutAsking() {
        // With her.get(2) liking back, the likes to 0 and 3 are the two that count, so the yes to
        // her.get(4) is the third and goes past the limit.
        server.api(YesNoApi.class).dailyYesLimit = 2;
        List<com.lanmerel.stubserver.Member> her = women(5);
        // A stored yes from her.get(2) to me makes my later like to her a reply.
        Store.Like back = new Store.Like();
        back.yes = true;
        back.time = server.store.now();
        server.store.likes.computeIfAbsent(her.get(2).pkey, k -> new HashMap<>()).put(me.pkey, back);
        logIn(me.email);
        give(her.get(0), true);
        // A skip is stored with yes false and is not counted.
        give(her.get(1), false);
        give(her.get(2), true);
        give(her.get(3), true);
        // The limit is expected to open the payment plans with no like stored.
        YesNoHelper.getSharedHelper(context()).addYesNo(listed(her.get(4)), true, false);
        app.waitFor(PaymentPlanActivity.class, 5000);
        assertNull(server.store.like(me, her.get(4)));
        assertTrue(server.store.likes(me, her.get(0)) && server.store.likes(me, her.get(2)) && server.store.likes(me, her.get(3)));
        assertFalse(server.store.like(me, her.get(1)).yes);
    }

    @Test
    public void likesFromTheListGoTogetherAfterTheIntervalOrAtOnceWhenTheQueueIsFull() {
        List<com.lanmerel.stubserver.Member> her = women(7);
        logIn(me.email);
        YesNoHelper helper = YesNoHelper.getSharedHelper(context());
        // The trailing true puts the like in the queue instead of sending it.
        helper.addYesNo(listed(her.get(0)), true, false, true);
        helper.addYesNo(listed(her.get(1)), true, false, true);
        app.settle(3000);
        // After 3 s the first queued like has not been sent yet.
        assertNull(server.store.like(me, her.get(0)));
        assertTrue(app.runUntil(() -> server.store.likes(me, her.get(0)) && server.store.likes(me, her.get(1)), 12000));
        app.settle(500);
        // Five more queued likes are expected to go out within 2 s, far sooner than the first two
        // waited.
        for (int i = 2; i < 7; i++) helper.addYesNo(listed(her.get(i)), true, false, true);
        assertTrue(app.runUntil(() -> server.store.likes(me, her.get(6)), 2000));
        for (int i = 2; i < 7; i++) assertTrue(server.store.likes(me, her.get(i)));
    }

    @Test
    public void aListingPagesFromItsFirstShowTimeToTheLastPageAndAReloadStartsAgain() {
        // 25 visits give two pages: 20 on the first and 5 on the second.
        for (com.lanmerel.stubserver.Member v : women(25)) visit(v);
        logIn(me.email);
        DataLoader loader = DataLoader.SharedLoader(context());
        String key = DataLoader.kType_MemberListing_BrowseRecord;
        loader.clearDataWithKey(key);
        load(loader, key);
        assertEquals(20, loader.getDataWithKey(key).mListingData.size());
        assertFalse(loader.getDataWithKey(key).mIsLastPage);

        com.lanmerel.stubserver.Member late = member("late@rules.example", "Late", "female");
        // Visit from a member who arrives after the first page was loaded.
        visit(late);
        load(loader, key);
        DataObject data = loader.getDataWithKey(key);
        HashSet<String> keys = new HashSet<>();
        for (Object o : data.mListingData) keys.add(((Member) o).mPkey);
        assertEquals(25, keys.size());
        // The listing keeps to its first load, so the late visitor is absent from every page.
        assertFalse(keys.contains(late.pkey));
        assertTrue(data.mIsLastPage);
        // Loading past the last page leaves the current page at 2.
        load(loader, key);
        assertEquals(2, loader.getDataWithKey(key).mCurrentPage);

        loader.reloadDataWithKey(context(), key);
        app.runUntil(() -> loader.getDataWithKey(key).mIsLoaded, 5000);
        data = loader.getDataWithKey(key);
        assertEquals(20, data.mListingData.size());
        // The reload starts again from page one, and the newest visit comes first.
        assertEquals(late.pkey, ((Member) data.mListingData.get(0)).mPkey);
    }

    private List<com.lanmerel.stubserver.Member> women(int n) {
        List<com.lanmerel.stubserver.Member> out = new ArrayList<>();
        // Emails run w0 to w(n-1), so each call within one test gives distinct members.
        for (int i = 0; i < n; i++) out.add(member("w" + i + "@rules.example", "W" + i, "female"));
        return out;
    }

    private void visit(com.lanmerel.stubserver.Member viewer) {
        Store.Visit v = new Store.Visit();
        v.time = server.store.now();
        // Records a visit to me from viewer; a second visit by the same viewer replaces the first.
        server.store.visits.computeIfAbsent(me.pkey, k -> new HashMap<>()).put(viewer.pkey, v);
    }

    private void load(DataLoader loader, String key) {
        loader.requestMemberListingWithKey(key);
        // Returns once the request ends, or after the timeout with the request still running.
        app.runUntil(() -> !loader.getDataWithKey(key).mIsRequesting, 5000);
    }

    /** The member as the listing on the main screen holds it. */
    private Member listed(com.lanmerel.stubserver.Member m) {
        // Skips null entries, and throws when the member is not in the active-member listing.
        app.runUntil(() -> DataLoader.SharedLoader(context()).getDataWithKey(DataLoader.kType_MemberListing_ActiveMember).mIsLoaded, 5000);
        for (Object o : DataLoader.SharedLoader(context()).getDataWithKey(DataLoader.kType_MemberListing_ActiveMember).mListingData) {
            if (o != null && ((Member) o).mPkey.equals(m.pkey)) return (Member) o;
        }
        throw new AssertionError("not listed: " + m.name);
    }

    private void give(com.lanmerel.stubserver.Member m, boolean yes) {
        YesNoHelper.getSharedHelper(context()).addYesNo(listed(m), yes, false);
        // Any stored record passes, whether a like or a skip.
        assertTrue(m.name, app.runUntil(() -> server.store.like(me, m) != null, 5000));
    }
}
