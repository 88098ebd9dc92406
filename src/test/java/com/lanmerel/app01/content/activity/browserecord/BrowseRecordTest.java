/*
 * Tests of the who-viewed-me tab of the main screen against the stub server. A visit is seeded
 * directly in the store's visits map, keyed first by the visited member and then by the visitor.
 * The tests read the tab's RecyclerView, found through its BrowseRecordFragment. One test checks
 * that listing marks the visit read and that liking back reaches both the store and the adapter.
 * The other pulls an empty list to refresh and waits for the server's message.
 */
package com.lanmerel.app01.content.activity.browserecord;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.DataObject;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.Store;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BrowseRecordTest extends AppTestBase {

    @Test
    public void whoViewedMeListsTheVisitorMarksItReadAndLikesBack() {
        Member me = member("max@br.example", "Max", "male");
        Member zoe = member("zoe@br.example", "Zoe", "female");
        Store.Visit v = new Store.Visit();
        v.time = server.store.now();
        // visits maps the visited member's pkey to a map from visitor pkey to Visit.
        // computeIfAbsent creates the inner map for the first visit.
        server.store.visits.computeIfAbsent(me.pkey, k -> new HashMap<>()).put(zoe.pkey, v);
        logIn(me.email);
        openVisitorsTab();
        app.runUntil(() -> AppDriver.visibleTexts(list()).contains("Zoe"), 8000);
        assertTrue(AppDriver.visibleTexts(list()).toString(), AppDriver.visibleTexts(list()).contains("Zoe"));
        // Listing the visit makes the server clear its unread flag, and the test waits on that
        // flag of the same Visit object.
        app.runUntil(() -> !v.unread, 5000);
        assertFalse(v.unread);

        // With one visitor, the first like button in the list belongs to that visitor's row.
        list().findViewById(R.id.item_btn_like).performClick();
        app.runUntil(() -> server.store.likes(me, zoe), 5000);
        assertTrue(server.store.likes(me, zoe));
        app.settle(500);
        // The like state is read from the adapter's dataset, at the position the fragment maps the
        // visitor's pkey to.
        int row = fragment().getPositionWithPkey(zoe.pkey);
        assertTrue(((BrowseRecordAdapter) list().getAdapter()).mDataset.get(row).mIsLiked);
    }

    /** With no visitors, the list pulled down once its data is older than the two minutes between refreshes. */
    @Test
    public void whoViewedMeWithNoVisitorsShowsTheServersMessageOnceRefreshed() {
        logIn(member("max@br.example", "Max", "male").email);
        openVisitorsTab();
        DataObject data = DataLoader.SharedLoader(context()).getDataWithKey("kType_MemberListing_BrowseRecord");
        // Waits until the shared loader entry kType_MemberListing_BrowseRecord has loaded and the
        // list has an adapter, and only then pulls.
        assertTrue(app.runUntil(() -> data.mIsLoaded && list().getAdapter() != null, 8000));
        pullToRefresh(list(), "kType_MemberListing_BrowseRecord");
        String message = "No one has viewed your profile yet.";
        assertTrue(AppDriver.visibleTexts(list()).toString(), app.runUntil(() -> AppDriver.visibleTexts(list()).contains(message), 8000));
    }

    /**
     * The bottom navigation's first child holds the tab views, and the Tab_BrowseRecord index
     * picks the one to click.
     */
    private void openVisitorsTab() {
        ((ViewGroup) ((ViewGroup) view(R.id.bottom_navigation)).getChildAt(0)).getChildAt(MainContentActivity.Tab_BrowseRecord).performClick();
    }

    /**
     * Searches the main screen's fragments. The cast throws if the top activity is not
     * MainContentActivity.
     */
    private BrowseRecordFragment fragment() {
        for (Fragment f : ((MainContentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof BrowseRecordFragment) return (BrowseRecordFragment) f;
        }
        throw new AssertionError("no browse record tab");
    }

    private RecyclerView list() {
        return fragment().getView().findViewById(R.id.fragment_recycler_view);
    }
}
