/*
 * Tests of the reply screens of a post, run through the app against the stub server. Posts and
 * replies are seeded in the BlogApi store, and the outer reply list is opened from a post row.
 * Typing into the chat input and sending drives the reply requests. Some tests swap a server route
 * with server.route to refuse or fail a request, then check that the refusal text shows and
 * nothing is stored. The reply helper adds a reply both to its post's list and to the API's
 * replies map, under a new store id.
 */
package com.lanmerel.app01.content.activity.blog;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.blog.list.blogreply.inner.BlogReplyInnerListActivity;
import com.lanmerel.app01.content.activity.blog.list.blogreply.outer.BlogReplyListActivity;
import com.lanmerel.stubserver.BlogApi;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.StubServer;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BlogReplyTest extends BlogTestBase {

    /**
     * Each caller logs in as the first member, so that member must already exist in the store, and
     * the post must be listed in the Posts tab.
     */
    private void openReplies(String post) {
        logIn("amy@m.example");
        openPostsTab();
        rowClick(post, R.id.replyContainer);
        app.waitFor(BlogReplyListActivity.class, 3000);
    }

    @Test
    public void replyToAReplyOpensItsThreadAndTheCountShowsBackInTheReplies() {
        Member amy = member("amy@m.example", "Amy", "female");
        BlogApi.Blog post = blog(member("bob@m.example", "Bob", "male"), "Bob at the lake");
        // The seeded reply is kept so that inner replies added through the app can be read from
        // its inner list.
        BlogApi.Reply nice = reply(post, member("carl@m.example", "Carl", "male"), "Nice lake");

        openReplies("Bob at the lake");
        // The reply button of a reply row opens that reply's own thread, which also shows the
        // reply itself.
        rowClick("Nice lake", R.id.tvBlogReplyButton);
        app.waitFor(BlogReplyInnerListActivity.class, 3000);
        row("Nice lake");
        type(R.id.etChatInput, "Agreed");
        click(R.id.ivChatBtn);
        row("Agreed");
        // The inner reply is stored under the outer reply, with the logged-in member as its
        // author.
        assertEquals("Agreed", nice.inner.get(0).text);
        assertEquals(amy, nice.inner.get(0).author);
        app.back();
        app.waitFor(BlogReplyListActivity.class, 3000);
        // Back in the outer list, the reply row shows the inner count as the
        // blogreply_list_reply_more string filled with 1.
        row(string(R.string.blogreply_list_reply_more, "1"));
    }

    /** A reply that ends with a new line is posted (trimmed), not cleared. */
    @Test
    public void replyEndingWithANewLineIsPosted() {
        member("amy@m.example", "Amy", "female");
        BlogApi.Blog post = blog(member("bob@m.example", "Bob", "male"), "Bob at the lake");
        openReplies("Bob at the lake");
        // The trailing new line must not make the input count as empty. Both the stored text and
        // the shown text have it trimmed.
        type(R.id.etChatInput, "Lovely view\n");
        click(R.id.ivChatBtn);
        row("Lovely view");
        assertEquals("Lovely view", post.replies.get(0).text);
    }

    /** Refused right, empty input and a refused reply: nothing is stored, refusals show the server's message. */
    @Test
    public void emptyReplyIsNotSentAndRefusalsShowTheServersMessage() {
        member("amy@m.example", "Amy", "female");
        BlogApi.Blog post = blog(member("bob@m.example", "Bob", "male"), "Bob at the lake");
        // From here on, the right check refuses with a message, so tapping send shows that message
        // in a popup instead of posting.
        server.route("/api/BlogReply/CheckBlogReplyRight", StubServer.Auth.REQUIRED, r -> refusal("Add a photo before replying."));
        openReplies("Bob at the lake");
        type(R.id.etChatInput, "Hi Bob");
        click(R.id.ivChatBtn);
        assertTrue(overlayText(), overlayText().contains("Add a photo before replying."));

        // A granted answer is a map whose result field is the string 1. Registering it replaces
        // the refusing route before Confirm triggers the check again.
        Map<String, Object> granted = new LinkedHashMap<>();
        granted.put("result", "1");
        server.route("/api/BlogReply/CheckBlogReplyRight", StubServer.Auth.REQUIRED, r -> granted);
        tapButton(string(R.string.Confirm)); // checks the right again
        app.settle(500);
        // Empty input sends nothing and opens no popup, so the overlay text stays empty.
        type(R.id.etChatInput, "");
        click(R.id.ivChatBtn);
        assertEquals("", overlayText());

        // With the post gone on the server, a non-empty reply is refused with the server's
        // message, and post.replies stays empty.
        server.api(BlogApi.class).blogs.remove(post.pkey);
        type(R.id.etChatInput, "Hi Bob");
        click(R.id.ivChatBtn);
        app.runUntil(() -> overlayText().contains("This blog has been removed."), 3000);
        assertTrue(overlayText(), overlayText().contains("This blog has been removed."));
        assertTrue(post.replies.isEmpty());
    }

    /** A reply listing the server fails to answer once is asked again after the retry interval, and its replies show. */
    @Test
    public void aReplyListingThatFailsOnceIsAskedAgainAndShowsItsReplies() {
        member("amy@m.example", "Amy", "female");
        reply(blog(member("bob@m.example", "Bob", "male"), "Bob at the lake"), member("carl@m.example", "Carl", "male"), "Nice lake");
        // The original listing handler is kept so the wrapping route can hand later calls to it.
        StubServer.Handler listing = server.handler("/api/BlogReply/Listing");
        AtomicInteger calls = new AtomicInteger();
        // The first call gets a refusal with empty text, and each later call goes to the real
        // handler. One failure plus one retry makes the count 2.
        server.route("/api/BlogReply/Listing", StubServer.Auth.REQUIRED,
                r -> calls.getAndIncrement() == 0 ? refusal("") : listing.handle(r));

        openReplies("Bob at the lake");
        row("Nice lake");
        // Exactly two calls: a third would mean the listing was asked again after it had already
        // succeeded.
        assertEquals(2, calls.get());
    }

    /** A reply to the post in the server replacement, as if the member had written it earlier. */
    private BlogApi.Reply reply(BlogApi.Blog post, Member author, String text) {
        // Builds the reply as the API holds it: a new id and time from the shared store, linked
        // back to its post.
        BlogApi.Reply x = new BlogApi.Reply();
        x.pkey = server.store.newId();
        x.blog = post;
        x.author = author;
        x.text = text;
        x.created = server.store.now();
        // The reply is linked from both sides: from the post's replies list and from the API-wide
        // replies map keyed by pkey.
        post.replies.add(x);
        server.api(BlogApi.class).replies.put(x.pkey, x);
        return x;
    }
}
