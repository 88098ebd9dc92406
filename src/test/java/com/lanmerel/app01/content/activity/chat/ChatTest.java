/*
 * Tests of the inbox and the conversation screen, run through the app against the stub server's
 * ChatApi and store. Messages are seeded with chat().send before login. The inbox tab is then
 * opened, and rows are found by a member's name by walking up the view tree to the RecyclerView's
 * child. Some tests swap server routes to force refusals, flip store flags such as blocking or a
 * deleted member, or feed a camera result to the top activity. The last test calls
 * ChatDetailStorageHelper directly to check how unsent messages are kept per logged-in member and
 * recipient.
 */
package com.lanmerel.app01.content.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.UnlockMsgPopupActivity;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.request.Chat;
import com.lanmerel.app01.request.ChatDetailStorageHelper;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.ChatApi;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.PaymentApi;
import com.lanmerel.stubserver.StubServer;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inbox (tab 1 of the main screen) and the conversation screen. */
public class ChatTest extends AppTestBase {

    private ChatApi chat() {
        return server.api(ChatApi.class);
    }

    @Test
    public void inboxListsConversationsWithUnreadCountsAndReadAllClearsThem() {
        Member me = member("max@chat.example", "Max", "male");
        Member eve = member("eve@chat.example", "Eve", "female");
        Member zoe = member("zoe@chat.example", "Zoe", "female");
        // Two messages from the first sender and one from the second give the unread counts 2 and
        // 1 that the rows must show.
        chat().send(eve, me, "Hello Max", "text", false, "");
        chat().send(eve, me, "Coffee later?", "text", false, "");
        chat().send(zoe, me, "Hi there", "text", false, "");
        logIn(me.email);
        openChatTab();

        // Each row's texts include its last message and its unread count.
        assertTrue(rowTexts("Eve").toString(), rowTexts("Eve").containsAll(List.of("Coffee later?", "2")));
        assertTrue(rowTexts("Zoe").toString(), rowTexts("Zoe").containsAll(List.of("Hi there", "1")));
        for (String name : List.of("Eve", "Zoe")) {
            View row = row(name);
            // The layout checks compare x positions on screen. The name starts at or after the
            // photo's right edge, the message has a width, and the time and count lie to the right
            // of the name's start.
            int photoEnd = left(row.findViewById(R.id.member_photo)) + row.findViewById(R.id.member_photo).getWidth();
            int nameLeft = left(row.findViewById(R.id.member_name));
            assertTrue(name + " beside the photo", nameLeft >= photoEnd && row.findViewById(R.id.tvMessage).getWidth() > 0);
            assertTrue(name + " time and count at the right", left(row.findViewById(R.id.tvDateTime)) > nameLeft
                    && left(row.findViewById(R.id.tvUnreadIcon)) > nameLeft);
            // Each of the four texts must fit on one line.
            for (int id : new int[] {R.id.member_name, R.id.tvMessage, R.id.tvDateTime, R.id.tvUnreadIcon}) {
                assertEquals(name + " texts on one line", 1, ((TextView) row.findViewById(id)).getLineCount());
            }
        }

        // Read all asks for confirmation. After Confirm both counts disappear and the server's
        // unread total for the member is 0.
        inbox().findViewById(R.id.ivReadAll).performClick();
        app.settle(300);
        tap(R.string.Confirm);
        app.runUntil(() -> !rowTexts("Eve").contains("2"), 5000);
        // The first two texts of the row are still the name and the last message.
        assertEquals(List.of("Eve", "Coffee later?"), rowTexts("Eve").subList(0, 2));
        assertFalse(rowTexts("Zoe").contains("1"));
        assertEquals(0, chat().unread(me));
    }

    @Test
    public void openingAConversationShowsItsMessagesAndClearsTheUnreadBadges() {
        Member me = member("max@chat.example", "Max", "male");
        Member eve = member("eve@chat.example", "Eve", "female");
        chat().send(eve, me, "Hello Max", "text", false, "");
        chat().send(eve, me, "Coffee later?", "text", false, "");
        logIn(me.email);
        openChatTab();
        // The chat tab title carries the unread total in brackets, here 2, and drops it once the
        // conversation has been read.
        assertEquals(string(R.string.main_tab_chat) + " (2)", tabText(MainContentActivity.Tab_Chat));

        openConversation("Eve");
        assertTrue(screenTexts().toString(), screenTexts().contains("Hello Max"));
        // Opening the conversation marks its messages read on the server.
        assertEquals(0, chat().unread(me));

        app.back();
        app.waitFor(MainContentActivity.class, 3000);
        assertFalse(rowTexts("Eve").contains("2"));
        // The tab title is polled, while the row's count was checked right away.
        app.runUntil(() -> tabText(MainContentActivity.Tab_Chat).equals(string(R.string.main_tab_chat)), 5000);
        assertEquals(string(R.string.main_tab_chat), tabText(MainContentActivity.Tab_Chat));
    }

    @Test
    public void sentTextShowsInTheOtherMembersInboxAndConversation() {
        Member me = member("max@chat.example", "Max", "male");
        Member eve = member("eve@chat.example", "Eve", "female");
        chat().send(eve, me, "Hello Max", "text", false, "");
        logIn(me.email);
        openChatTab();
        openConversation("Eve");

        type(R.id.etChatInput, "Dinner on Friday?");
        click(R.id.ivChatBtn);
        app.runUntil(() -> screenTexts().contains("Dinner on Friday?"), 5000);
        assertTrue(screenTexts().toString(), screenTexts().contains("Dinner on Friday?"));
        app.back();
        app.waitFor(MainContentActivity.class, 3000);
        // Index 1 of the row texts is the last message, now the one just sent.
        assertEquals("Dinner on Friday?", rowTexts("Eve").get(1));

        logOut();
        logIn(eve.email);
        openChatTab();
        // The recipient sees the new message with an unread count of 1, and both messages in the
        // conversation.
        assertTrue(rowTexts("Max").toString(), rowTexts("Max").containsAll(List.of("Dinner on Friday?", "1")));
        openConversation("Max");
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Hello Max", "Dinner on Friday?")));
    }

    /** A conversation that can't be loaded closes after the server's message; a refused photo or text shows it. */
    @Test
    public void refusalsInTheChatShowTheServersMessage() {
        Member me = member("max@chat.example", "Max", "male");
        Member eve = member("eve@chat.example", "Eve", "female");
        chat().send(eve, me, "Hello Max", "text", false, "");
        logIn(me.email);
        openChatTab();

        // A deleted member makes loading the conversation fail: the server's message appears, and
        // Confirm closes the screen back to the main screen.
        eve.deleted = true;
        row("Eve").performClick();
        app.waitFor(ChatDetailActivity.class, 3000);
        app.runUntil(() -> overlayText().contains("This member is not available."), 5000);
        assertTrue(overlayText(), overlayText().contains("This member is not available."));
        tap(R.string.Confirm);
        app.waitFor(MainContentActivity.class, 3000);

        eve.deleted = false;
        // With the photo right refused, the camera button shows the refusal.
        server.route("/api/Chat/CheckUploadPhotoRight", StubServer.Auth.REQUIRED, r -> refusal("Add a profile photo to send photos."));
        openConversation("Eve");
        click(R.id.ivCameraBtn);
        assertTrue(overlayText(), overlayText().contains("Add a profile photo to send photos."));
        tap(R.string.Confirm);

        // Blocking in the store after the screen has opened makes the send refused, and the
        // message count stays at the one seeded message.
        server.store.setBlocked(me, eve, true);
        type(R.id.etChatInput, "Are you there?");
        click(R.id.ivChatBtn);
        String refusal = "You have blocked this member. Unblock to send messages.";
        app.runUntil(() -> overlayText().contains(refusal), 5000);
        assertTrue(overlayText(), overlayText().contains(refusal));
        assertEquals(1, chat().messages.size());
    }

    /** The chat lock: a member who is not VIP gets neither the text nor a read mark until a purchase lifts it. */
    @Test
    public void lockedConversationKeepsItsTextUntilTheLockIsLifted() throws Exception {
        Member me = member("max@chat.example", "Max", "male");
        Member eve = member("eve@chat.example", "Eve", "female");
        // With vipToReadReceived set, the inbox row of a member without VIP shows the become-VIP
        // title where the text would be.
        chat().vipToReadReceived = true;
        chat().send(eve, me, "Secret plans", "text", false, "");
        logIn(me.email);
        openChatTab();
        assertEquals(List.of("Eve", string(R.string.BecomeVIP_Feature_ChatMemberList_Title)), rowTexts("Eve").subList(0, 2));

        // the conversation, opened from her profile (her inbox row opens the unlock popup)
        row("Eve").findViewById(R.id.member_photo).performClick();
        app.waitFor(MemberProfileActivity.class, 3000);
        menu(R.id.action_chat);
        app.waitFor(UnlockMsgPopupActivity.class, 5000);
        app.settle(500);
        // The conversation screen sits paused or stopped under the unlock popup and is found
        // through the lifecycle monitor. Its visible texts hold the name but not the locked text,
        // and the message stays unread.
        Activity detail = Stream.of(Stage.PAUSED, Stage.STOPPED)
                .flatMap(s -> ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(s).stream())
                .filter(a -> a instanceof ChatDetailActivity).findFirst().orElseThrow();
        List<String> under = AppDriver.visibleTexts(detail);
        assertTrue(under.toString(), under.contains("Eve") && !under.contains("Secret plans"));
        assertEquals(1, chat().unread(me));

        // The paid record is added under the server's monitor, so it does not interleave with
        // other code synchronized on the server.
        synchronized (server) {
            server.api(PaymentApi.class).addPaidRecord(me, "com.lanmerel.app01.vip.1mtest", "GPA.1", false);
        }
        // Closing the popup and opening the chat again loads the conversation with the lock
        // lifted: the text shows, and the unread count drops to 0.
        click(R.id.ivClose);
        app.waitFor(MemberProfileActivity.class, 3000);
        menu(R.id.action_chat);
        app.waitFor(ChatDetailActivity.class, 3000);
        assertTrue(screenTexts().toString(), app.runUntil(() -> screenTexts().contains("Secret plans"), 5000));
        assertEquals(0, chat().unread(me));
    }

    @Test
    public void photoFromTheCameraIsUploadedAndSentAsAnImageMessage() throws Exception {
        Member me = member("max@chat.example", "Max", "male");
        Member eve = member("eve@chat.example", "Eve", "female");
        chat().send(eve, me, "Hello Max", "text", false, "");
        logIn(me.email);
        openChatTab();
        openConversation("Eve");

        takePhoto();
        // One seeded message plus the photo makes two. The photo message has the image type, comes
        // from the logged-in member, and carries a ChatImages/ path as its text.
        app.runUntil(() -> chat().messages.size() == 2, 8000);
        ChatApi.Msg sent = chat().messages.get(1);
        assertEquals("image", sent.type);
        assertEquals(me.pkey, sent.from);
        assertTrue(sent.text, sent.text.contains("ChatImages/"));
        // the locally kept copy of the unsent photo goes once the server's copy has come back
        app.runUntil(() -> ChatDetailStorageHelper.getChatsDetail(context(), eve.pkey).isEmpty(), 5000);
        assertTrue(ChatDetailStorageHelper.getChatsDetail(context(), eve.pkey).isEmpty());

        // a photo that fails to upload after that photo is still there to resend after reopening the chat
        server.route("/api/Chat/UploadPhotoWithDegree", StubServer.Auth.REQUIRED, r -> refusal("Upload failed."));
        takePhoto();
        app.runUntil(() -> photoErrorShown(), 5000);
        app.back();
        app.waitFor(MainContentActivity.class, 3000);
        openConversation("Eve");
        app.runUntil(() -> photoErrorShown(), 5000);
        assertTrue(photoErrorShown());
        // After reopening, exactly one unsent photo is kept for that recipient: the failed one.
        assertEquals(1, ChatDetailStorageHelper.getChatsDetail(context(), eve.pkey).size());
    }

    @Test
    public void blockingAndDeletingInTheChatRemoveTheConversation() {
        Member me = member("max@chat.example", "Max", "male");
        Member eve = member("eve@chat.example", "Eve", "female");
        chat().send(eve, me, "Hello Max", "text", false, "");
        logIn(me.email);
        openChatTab();
        openConversation("Eve");

        // Block and remove each need Confirm. The block is checked in the store, and removal
        // returns to the inbox without the row and leaves the server conversation empty.
        click(R.id.ivBlock);
        tap(R.string.Confirm);
        app.runUntil(() -> server.store.blocked(me, eve), 5000);
        assertTrue(server.store.blocked(me, eve));

        click(R.id.ivRemove);
        tap(R.string.Confirm);
        app.waitFor(MainContentActivity.class, 5000);
        app.runUntil(() -> !AppDriver.visibleTexts(inbox()).contains("Eve"), 5000);
        assertFalse(AppDriver.visibleTexts(inbox()).contains("Eve"));
        assertTrue(chat().conversation(me, eve).isEmpty());
    }

    /** Unsent messages are kept per logged-in member and per recipient until each is removed. */
    @Test
    public void unsentMessagesAreStoredPerMemberAndRecipientUntilRemoved() {
        // The storage helper keys kept messages by the logged-in member's pkey, so a member has to
        // be set first.
        AppGlobal.sMember = new com.lanmerel.app01.request.Member();
        AppGlobal.sMember.mPkey = "7";
        // The second constructor argument comes back as mAfterKey, and a null comes back as
        // Chat.No_After_Key, as the checks below show.
        Chat first = new Chat("", "101", "image");
        first.mLocalKey = "20240101090000001";
        first.mTempImageUrl = "/pictures/a.jpg";
        Chat second = new Chat("", "101", "image");
        second.mLocalKey = "20240101090000002";
        ChatDetailStorageHelper.addChatDetail(context(), "20", first);
        ChatDetailStorageHelper.addChatDetail(context(), "20", second);
        ChatDetailStorageHelper.addChatDetail(context(), "30", new Chat("", null, "image"));

        // Messages come back in the order they were added, each marked unsent and with its temp
        // image path kept.
        List<Chat> kept = ChatDetailStorageHelper.getChatsDetail(context(), "20");
        assertEquals(2, kept.size());
        assertEquals(first.mLocalKey, kept.get(0).mLocalKey);
        assertEquals("/pictures/a.jpg", kept.get(0).mTempImageUrl);
        assertEquals("101", kept.get(0).mAfterKey);
        assertTrue(kept.get(0).mIsNonSentMessage);

        // Removing the first message leaves only the second under that recipient.
        ChatDetailStorageHelper.removeChatDetail(context(), "20", first);
        kept = ChatDetailStorageHelper.getChatsDetail(context(), "20");
        assertEquals(1, kept.size());
        assertEquals(second.mLocalKey, kept.get(0).mLocalKey);
        assertEquals(Chat.No_After_Key, ChatDetailStorageHelper.getChatsDetail(context(), "30").get(0).mAfterKey);

        // Changing the logged-in member's pkey hides the messages kept under the old one.
        AppGlobal.sMember.mPkey = "8";
        assertTrue(ChatDetailStorageHelper.getChatsDetail(context(), "20").isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private View tab(int tab) {
        // The bottom navigation's first child holds the tab views, and the tab index picks the
        // child.
        return ((ViewGroup) ((ViewGroup) view(R.id.bottom_navigation)).getChildAt(0)).getChildAt(tab);
    }

    /**
     * The view's x position on screen, used to compare layout within a row.
     */
    private static int left(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0];
    }

    private String tabText(int tab) {
        return ((TextView) tab(tab)).getText().toString();
    }

    private void openChatTab() {
        tab(MainContentActivity.Tab_Chat).performClick();
        // The inbox counts as loaded once its progress layout is GONE, and the short settle then
        // lets the list lay out.
        app.runUntil(() -> inbox().findViewById(R.id.progress_layout).getVisibility() == View.GONE, 5000);
        app.settle(300);
    }

    private View inbox() {
        for (Fragment f : ((MainContentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatMemberListFragment) return f.getView();
        }
        throw new AssertionError("no inbox");
    }

    /** The inbox row that shows the member's name. */
    private View row(String name) {
        // Polls for the row, then fails with the inbox texts if it never appears.
        app.runUntil(() -> rowOrNull(inbox(), name) != null, 5000);
        View row = rowOrNull(inbox(), name);
        if (row == null) throw new AssertionError("no row " + name + "; inbox: " + AppDriver.visibleTexts(inbox()));
        return row;
    }

    private List<String> rowTexts(String name) {
        return AppDriver.visibleTexts(row(name));
    }

    /**
     * Depth-first search for a visible TextView whose exact, untrimmed text matches, then climbs
     * to the RecyclerView's child, which is the row.
     */
    private static View rowOrNull(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = rowOrNull(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Camera in the conversation: the camera app saves its picture where it was asked to, then answers OK. */
    private void takePhoto() throws Exception {
        click(R.id.ivCameraBtn);
        tap(R.string.camera);
        // The image picker keeps in shared preferences the file path it asked the camera to write
        // to. A 40 by 30 JPEG is written there before the answer.
        String path = context().getSharedPreferences("MyImagePicker", 0).getString("SharedPreferences_ImagePicker_Url", "");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(path));
        // Robolectric's shadow delivers RESULT_OK for the capture intent to the top activity, as
        // the camera app would.
        shadowOf(app.top()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, new Intent());
    }

    /** A photo row of the conversation shows the mark of a failed upload. */
    private boolean photoErrorShown() {
        // Only rows currently attached to the list are checked.
        RecyclerView list = app.top().findViewById(R.id.fragment_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View mark = list.getChildAt(i).findViewById(R.id.ivPhotoError);
            if (mark != null && mark.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    private void openConversation(String name) {
        row(name).performClick();
        app.waitFor(ChatDetailActivity.class, 3000);
        // The conversation counts as ready once its remove button is visible.
        app.runUntil(() -> view(R.id.ivRemove).getVisibility() == View.VISIBLE, 5000);
    }
}
