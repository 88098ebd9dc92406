/*
 * Covers writing a post from the posts tab. One test posts text with a picture chosen through the
 * system picker. The other shows three ways a post is stopped: an empty text caught on the screen,
 * a refusal of the post by the server, and a refusal of the right to create one. Helpers from
 * BlogTestBase open the posts tab, find list rows and tap dialog buttons, while server.route swaps
 * a stub endpoint for one answering refusal().
 */
package com.lanmerel.app01.content.activity.blog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.stubserver.BlogApi;
import com.lanmerel.stubserver.StubServer;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlogCreateTest extends BlogTestBase {
    /**
     * Base64 text of the picture that the simulated picker returns; the test decodes it and writes
     * it to a file.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    private void openCreate() {
        click(R.id.fabCreate);
        app.waitFor(BlogCreateActivity.class, 5000);
    }

    @Test
    public void memberPostsTextWithAPhotoFromTheAlbumAndFindsItUnderMyPosts() throws Exception {
        member("amy@m.example", "Amy", "female");
        logIn("amy@m.example");
        openPostsTab();
        tap(R.string.blog_list_my_title);
        openCreate();
        type(R.id.etContent, "Picnic by the river");
        click(R.id.addPhotoContainer);
        tap(R.string.album);
        // the system picker answers with the chosen picture
        File png = new File(context().getCacheDir(), "river.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        // receiveResult looks up the picker intent the app started, so this intent needs the same
        // action, category and type for the result to reach the activity.
        shadowOf(app.top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        app.settle(300);
        assertEquals(View.VISIBLE, view(R.id.photoContainer).getVisibility());
        menu(R.id.action_submit);
        app.waitFor(MainContentActivity.class, 5000);

        // No other post exists in this test, so the first stored post is the one just made.
        BlogApi.Blog post = server.api(BlogApi.class).blogs.values().iterator().next();
        assertEquals("Picnic by the river", post.content);
        assertNotNull(post.image);
        assertEquals(View.VISIBLE, row("Picnic by the river").findViewById(R.id.ivBlogContent).getVisibility());
    }

    /** An empty post is stopped on the screen; a refused post or a refused right shows the server's message. */
    @Test
    public void emptyPostIsStoppedAndRefusalsShowTheServersMessage() {
        member("amy@m.example", "Amy", "female");
        logIn("amy@m.example");
        openPostsTab();
        openCreate();
        // Whitespace alone counts as empty content.
        type(R.id.etContent, "   ");
        menu(R.id.action_submit);
        assertTrue(overlayText(), overlayText().contains(string(R.string.blog_create_error_content_empty)));
        tapButton(string(R.string.Confirm));

        // From here on, adding a post is refused with a message for the user, and the create
        // screen must stay open.
        server.route("/api/Blog/Add", StubServer.Auth.REQUIRED, r -> refusal("Posting is paused today."));
        type(R.id.etContent, "Hello all");
        menu(R.id.action_submit);
        app.runUntil(() -> overlayText().contains("Posting is paused today."), 3000);
        assertTrue(overlayText(), overlayText().contains("Posting is paused today."));
        assertTrue(app.top() instanceof BlogCreateActivity);
        tapButton(string(R.string.Confirm));

        server.route("/api/Blog/CheckBlogCreateRight", StubServer.Auth.REQUIRED, r -> refusal("Add a photo before posting."));
        // Going back and tapping the create button again makes the app check the create right,
        // which is now refused.
        app.back();
        app.waitFor(MainContentActivity.class, 3000);
        app.settle(1000);
        click(R.id.fabCreate);
        app.runUntil(() -> overlayText().contains("Add a photo before posting."), 3000);
        assertTrue(overlayText(), overlayText().contains("Add a photo before posting."));
        tapButton(string(R.string.Confirm));
        app.settle(500);
        assertTrue(app.top() instanceof MainContentActivity);
        // None of the attempts stored a post on the server.
        assertTrue(server.api(BlogApi.class).blogs.isEmpty());
    }
}
