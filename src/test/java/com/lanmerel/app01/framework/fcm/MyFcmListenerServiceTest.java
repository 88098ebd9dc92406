/*
 * Runs chat pushes end to end against the stub server. Each test logs a member in, stores a
 * message on the server through ChatApi, and then hands a matching push straight to
 * MyFcmListenerService. In the foreground the tests read the in-app banner from the overlay
 * windows and tap it. In the background they pause and stop the main screen by hand, then read the
 * posted notification and the launcher badge broadcasts. Either path is expected to end on
 * ChatDetailActivity, checked for the sender's randomKey.
 */
package com.lanmerel.app01.framework.fcm;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.app01.content.activity.chat.ChatMemberListFragment;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.ChatApi;
import com.lanmerel.stubserver.Member;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat pushes: the in-app banner in the foreground, the system notification in the background, badges. */
public class MyFcmListenerServiceTest extends AppTestBase {

    @Test
    public void chatPushInTheForegroundShowsABannerThatOpensTheChat() {
        Member me = member("max@push.example", "Max", "male");
        Member eve = member("eve@push.example", "Eve", "female");
        logIn(me.email);
        app.settle(1000);
        // Before any push, the chat tab shows its plain label with no unread count.
        assertEquals(string(R.string.main_tab_chat), chatTabText());

        // The message is stored on the server before the push, so that any reload the push starts
        // finds it there.
        server.api(ChatApi.class).send(eve, me, "Are you free tonight?", "text", false, "");
        push(eve, "Eve: Are you free tonight?");
        // AppDriver runs this for three times the given time; the result is not checked here, so a
        // timeout only shows in the assertions below.
        app.runUntil(() -> overlayText().contains("Are you free tonight?"), 3000);
        // The banner is expected to write the sender as "Eve :", with a space, which is not a
        // substring of the push text "Eve: ...".
        assertTrue(overlayText(), overlayText().contains("Eve :"));
        // the banner reloads the unread counts
        app.runUntil(() -> chatTabText().endsWith("(1)"), 3000);
        // One stored message from one sender gives a count of " (1)".
        assertEquals(string(R.string.main_tab_chat) + " (1)", chatTabText());

        // The tap lands on the nearest clickable ancestor of the label that shows this text.
        app.tap("Are you free tonight?");
        app.waitFor(ChatDetailActivity.class, 3000);
        // mRandomKey is static, so it holds the key of the last chat opened; the push carried it
        // as "rkey".
        assertEquals(eve.randomKey, ChatDetailActivity.mRandomKey);
        app.runUntil(() -> screenTexts().contains("Are you free tonight?"), 5000);
        // Lets delayed posts due within the next 2.1 s of real time run before the next push.
        app.settle(2100);

        // no banner for the member whose chat is open
        push(eve, "Eve: Still there?");
        app.settle(500);
        // Half a second is given for a banner to appear, and none may show the new text.
        assertFalse(overlayText(), overlayText().contains("Still there?"));
        app.settle(2100);
    }

    @Test
    public void chatPushInTheBackgroundPostsANotificationThatOpensTheChat() {
        Member me = member("max@push.example", "Max", "male");
        Member eve = member("eve@push.example", "Eve", "female");
        logIn(me.email);
        Activity main = app.top();
        // the member looks at the (empty) chat list, then presses Home
        app.tap(string(R.string.main_tab_chat));
        // Throws if no ChatMemberListFragment is attached, because get() is called on an empty
        // Optional.
        View chats = ((MainContentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatMemberListFragment).findFirst().get().getView();
        // The progress view going GONE marks the end of the list's first load, made before any
        // message exists.
        app.runUntil(() -> chats.findViewById(R.id.progress_layout).getVisibility() == View.GONE, 5000);
        server.api(ChatApi.class).send(eve, me, "Are you free tonight?", "text", false, "");
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and save state stand in for pressing Home; AppDriver's stack is left as it
        // is, so top() still returns main.
        device.callActivityOnPause(main);
        device.callActivityOnStop(main);
        device.callActivityOnSaveInstanceState(main, new Bundle());

        assertFalse(AppDriver.visibleTexts(chats).contains("Eve"));
        push(eve, "Eve: Are you free tonight?");
        // the chat list heard the push and reloads behind the scenes
        assertTrue(app.runUntil(() -> AppDriver.visibleTexts(chats).contains("Eve"), 5000));
        NotificationManager manager = context().getSystemService(NotificationManager.class);
        app.runUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 15000);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Eve: Are you free tonight?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // launcherBadge() reports the last badge broadcast, which here must carry the push's
        // "badge" value of 1.
        assertEquals(1, launcherBadge());

        // The saved intent is the Intent inside the notification's PendingIntent; launch() starts
        // it as a new screen and then runs the app for 1.5 s.
        app.launch(shadowOf(notification.contentIntent).getSavedIntent());
        app.waitFor(ChatDetailActivity.class, 15000);
        assertEquals(eve.randomKey, ChatDetailActivity.mRandomKey);
        app.runUntil(() -> screenTexts().contains("Are you free tonight?"), 5000);
        assertTrue(screenTexts().toString(), screenTexts().contains("Are you free tonight?"));
        // Opening the chat is expected to broadcast a badge of 0.
        assertEquals(0, launcherBadge());
    }

    /** A banner opens a second chat over the first; back in the first chat, its header opens that member's profile. */
    @Test
    public void backFromAChatOpenedByABannerTheFirstChatStillBelongsToItsMember() {
        Member me = member("max@push.example", "Max", "male");
        Member eve = member("eve@push.example", "Eve", "female");
        Member zoe = member("zoe@push.example", "Zoe", "female");
        logIn(me.email);
        app.settle(1000);
        server.api(ChatApi.class).send(eve, me, "Are you free tonight?", "text", false, "");
        push(eve, "Eve: Are you free tonight?");
        app.runUntil(() -> overlayText().contains("Are you free tonight?"), 3000);
        app.tap("Are you free tonight?");
        app.waitFor(ChatDetailActivity.class, 3000);
        app.runUntil(() -> screenTexts().contains("Are you free tonight?"), 5000);
        app.settle(2100);

        // A second sender's message and banner arrive while Eve's chat is open, and its tap opens
        // a second chat screen.
        server.api(ChatApi.class).send(zoe, me, "Hi Max", "text", false, "");
        push(zoe, "Zoe: Hi Max");
        app.runUntil(() -> overlayText().contains("Hi Max"), 3000);
        app.tap("Hi Max");
        app.runUntil(() -> screenTexts().contains("Hi Max"), 5000);
        // Back finishes Zoe's chat; AppDriver then restarts and resumes Eve's screen beneath it.
        app.back();
        app.runUntil(() -> screenTexts().contains("Are you free tonight?"), 5000);
        app.settle(2100);

        click(R.id.my_toolbar_title);
        app.waitFor(MemberProfileActivity.class, 3000);
        // Both chat screens share the static mRandomKey, so the profile must still open Eve's key
        // and not Zoe's.
        assertEquals(eve.randomKey, app.top().getIntent().getStringExtra("randomKey"));
    }

    /** A chat push as the push host hands it to the app's service. */
    private void push(Member from, String message) {
        // The data keys match what the service reads: "skey" is the sender's pkey, "rkey" its
        // randomKey, and "isChatNotification" marks a chat push.
        RemoteMessage msg = new RemoteMessage.Builder("app@push.example")
                .addData("title", "New message")
                .addData("message", message)
                .addData("isChatNotification", "1")
                .addData("skey", from.pkey)
                .addData("rkey", from.randomKey)
                .addData("badge", "1")
                .build();
        // A new service is built and created for each push, and onMessageReceived is called on it
        // directly.
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(msg);
    }

    /** The count of the last badge broadcast the launcher got. */
    private int launcherBadge() {
        // Stays -1 when no badge broadcast was sent. Each later match overwrites it, so broadcasts
        // of 1 and then 0 return 0. getIntExtra also gives -1 when the extra is missing.
        int count = -1;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) count = i.getIntExtra("badge_count", -1);
        }
        return count;
    }

    private String chatTabText() {
        // The first child of bottom_navigation holds the tab views, and Tab_Chat indexes the chat
        // tab among them.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) app.top().findViewById(R.id.bottom_navigation)).getChildAt(0);
        return ((TextView) tabs.getChildAt(MainContentActivity.Tab_Chat)).getText().toString();
    }
}
