/*
 * End-to-end tests of the blog list screens, driven through the app against the stub server. Each
 * test seeds members and posts straight into the server's BlogApi store, logs in, opens the Posts
 * tab, and acts on list rows found by their text through the BlogTestBase helpers. Results are
 * checked both on screen and in the server's maps, so a change in the UI flow or in the request
 * handling shows up. Where a test acts as several members, it logs out before each new logIn.
 */
package com.lanmerel.app01.content.activity.blog;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.blog.list.BlogListContainerActivity;
import com.lanmerel.app01.content.activity.blog.list.blogreply.outer.BlogReplyListActivity;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.stubserver.BlogApi;
import com.lanmerel.stubserver.Member;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BlogListTest extends BlogTestBase {

    /** A post by Amy is listed for Bob, who likes and replies to it; Amy sees both notices. */
    @Test
    public void postIsListedForAnotherMemberWhoseLikeAndReplyReachTheAuthorsNotifications() {
        Member amy = member("amy@m.example", "Amy", "female");
        Member bob = member("bob@m.example", "Bob", "male");
        logIn("amy@m.example");
        openPostsTab();
        click(R.id.fabCreate);
        // The compose screen has to be on top before typing into etContent, so the test waits for
        // it first.
        app.waitFor(BlogCreateActivity.class, 5000);
        type(R.id.etContent, "Sunny day at the lake");
        menu(R.id.action_submit);
        // Waiting for the main screen after submitting means the post has been sent before the
        // test logs out.
        app.waitFor(MainContentActivity.class, 5000);
        logOut();

        logIn("bob@m.example");
        openPostsTab();
        // Both taps go to the same row: first the like area, then the reply area, which opens the
        // reply list.
        rowClick("Sunny day at the lake", R.id.numLikeContainer);
        rowClick("Sunny day at the lake", R.id.replyContainer);
        app.waitFor(BlogReplyListActivity.class, 3000);
        type(R.id.etChatInput, "Looks lovely");
        click(R.id.ivChatBtn);
        // row waits until the new reply is listed, so the server checks below run only after the
        // reply is stored.
        row("Looks lovely");
        // Only one post exists in the store, so the first value of the blogs map is the post
        // created above.
        BlogApi.Blog post = server.api(BlogApi.class).blogs.values().iterator().next();
        assertEquals(amy, post.author);
        assertTrue(post.likes.containsKey(bob.pkey));
        assertEquals("Looks lovely", post.replies.get(0).text);
        app.back();
        // Back on the list, the row's reply count must read the blog_number_of_reply string filled
        // with 1. The screen texts serve as the failure message.
        assertTrue(screenTexts().toString(), onScreen(string(R.string.blog_number_of_reply, "1")));
        logOut();

        logIn("amy@m.example");
        openPostsTab();
        tap(R.string.blog_list_notification_title);
        row("Bob liked your blog.");
        row("Bob replied to your blog.");
        // Opening the notice list marks the author's notices read on the server. runUntil waits
        // for that before the count is asserted.
        app.runUntil(() -> server.api(BlogApi.class).unreadNotices(amy) == 0, 3000);
        assertEquals(0, server.api(BlogApi.class).unreadNotices(amy));
        // Tapping the reply notice must lead to the post's reply list, where the reply is shown.
        row("Bob replied to your blog.").performClick();
        app.waitFor(BlogReplyListActivity.class, 3000);
        row("Looks lovely");
    }

    @Test
    public void allPostsListsEveryMembersPostsAndMoreOpensThatMembersOwnList() {
        member("amy@m.example", "Amy", "female");
        // This post is seeded before login, so the first list load already shows it.
        blog(member("carl@m.example", "Carl", "male"), "Carl at work");
        logIn("amy@m.example");
        openPostsTab();
        row("Carl at work");
        // A post added after the list has loaded shows only after a pull-to-refresh of the list
        // keyed kType_BlogListing_AllMember.
        blog(member("dan@m.example", "Dan", "male"), "Dan's news");
        pullToRefresh(row("Carl at work"), "kType_BlogListing_AllMember");
        // The more area of the new row opens a list for that one author. It must show that
        // author's post but not the earlier one, and its title is blog_list_member_all_title
        // filled with the he string.
        rowClick("Dan's news", R.id.moreContainer);
        app.waitFor(BlogListContainerActivity.class, 3000);
        row("Dan's news");
        assertFalse(onScreen("Carl at work"));
        assertTrue(screenTexts().toString(), onScreen(string(R.string.blog_list_member_all_title, string(R.string.he))));
    }

    @Test
    public void myPostsListsOnlyOwnPostsAndRemoveDeletesOne() {
        Member amy = member("amy@m.example", "Amy", "female");
        // The first post is kept so its key can be checked in the store after removal.
        BlogApi.Blog old = blog(amy, "Old thoughts");
        blog(amy, "New thoughts");
        logIn("amy@m.example");
        openPostsTab();
        // Switches to the My posts page of the blog list.
        tap(R.string.blog_list_my_title);
        row("New thoughts");
        assertFalse(onScreen("Bob's post"));
        // ivRemove asks for confirmation in a popup, and only Confirm sends the removal.
        rowClick("Old thoughts", R.id.ivRemove);
        assertTrue(overlayText(), overlayText().contains("Remove this post?"));
        tapButton(string(R.string.Confirm));
        // Waits for the row to leave the list, then checks that the server no longer holds the key
        // while the other post stays listed.
        app.runUntil(() -> !onScreen("Old thoughts"), 3000);
        assertFalse(onScreen("Old thoughts"));
        assertFalse(server.api(BlogApi.class).blogs.containsKey(old.pkey));
        row("New thoughts");
    }

    /** The app's process ended and the member is read back from the saved profile: My posts still lists only own posts. */
    @Test
    public void myPostsWithTheMemberReadFromTheSavedProfileListOnlyOwnPosts() {
        blog(member("amy@m.example", "Amy", "female"), "Amy's post");
        blog(member("bob@m.example", "Bob", "male"), "Bob's post");
        logIn("amy@m.example");
        // Setting AppGlobal.sMember to null between login and opening the tab is what stands for
        // the ended process.
        AppGlobal.sMember = null;
        openPostsTab();
        tap(R.string.blog_list_my_title);
        row("Amy's post");
        assertFalse(onScreen("Bob's post"));
    }

    /** The post is gone on the server meanwhile: a like is undone and a removal refused, each with the server's message. */
    @Test
    public void likeAndRemoveRefusedByTheServerShowItsMessage() {
        Member amy = member("amy@m.example", "Amy", "female");
        BlogApi.Blog mine = blog(amy, "Mine");
        BlogApi.Blog his = blog(member("bob@m.example", "Bob", "male"), "His");
        logIn("amy@m.example");
        openPostsTab();
        row("His");
        // Removing the post from the store after it is listed makes the next like request fail,
        // while the row is still on screen.
        server.api(BlogApi.class).blogs.remove(his.pkey);
        rowClick("His", R.id.numLikeContainer);
        app.runUntil(() -> overlayText().contains("This blog has been removed."), 3000);
        assertTrue(overlayText(), overlayText().contains("This blog has been removed."));
        tapButton(string(R.string.Confirm));
        // Once the refusal is confirmed, the like is undone, so the count text reads
        // blog_number_of_like filled with 0.
        assertEquals(string(R.string.blog_number_of_like, 0),
                ((android.widget.TextView) row("His").findViewById(R.id.tvNumberOfLike)).getText().toString());

        // The same check for a removal, on the My posts page with the member's own post.
        tap(R.string.blog_list_my_title);
        row("Mine");
        server.api(BlogApi.class).blogs.remove(mine.pkey);
        rowClick("Mine", R.id.ivRemove);
        tapButton(string(R.string.Confirm));
        app.runUntil(() -> overlayText().contains("This blog has been removed."), 3000);
        assertTrue(overlayText(), overlayText().contains("This blog has been removed."));
    }
}
