/*
 * Robolectric tests of first messages sent through the UserBC chat. One test sends from the empty
 * chat inbox to ticked recommended members. The other covers the first-message setting reached
 * from Settings. The first test finds the inbox as the view of the ChatMemberListFragment on the
 * main screen, toggles the recommended members' photos, and sends through a popup. It then checks
 * both the stub ChatApi's stored messages and the texts visible in the inbox. The second test
 * saves a message and a switch, checks what the stub UserBCChatApi stored, and reopens the screen
 * to see the values loaded back.
 */
package com.lanmerel.app01.content.activity.userbcchat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.chat.ChatMemberListFragment;
import com.lanmerel.app01.content.setting.SettingActivity;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.ChatApi;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.UserBCChatApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first message to recommended members (empty inbox) and the first-message settings. */
public class UserBCChatTest extends AppTestBase {

    @Test
    public void emptyInboxSendsAFirstMessageToTheTickedRecommendedMembers() {
        Member me = member("max@bc.example", "Max", "male");
        logIn(me.email);
        ((ViewGroup) ((ViewGroup) view(R.id.bottom_navigation)).getChildAt(0)).getChildAt(MainContentActivity.Tab_Chat).performClick();
        // The send button may not exist until the inbox has built its empty-inbox view, hence the
        // null check before visibility is read.
        app.runUntil(() -> inbox().findViewById(R.id.btnSendMsg) != null && inbox().findViewById(R.id.btnSendMsg).getVisibility() == View.VISIBLE, 8000);

        // the four recommended members come ticked; with none left ticked nothing is sent
        int[] photos = {R.id.iv_recommend_member1, R.id.iv_recommend_member2, R.id.iv_recommend_member3, R.id.iv_recommend_member4};
        // Each photo click toggles a tick, so clicking all four unticks every recommended member.
        for (int photo : photos) inbox().findViewById(photo).performClick();
        inbox().findViewById(R.id.btnSendMsg).performClick();
        assertEquals(string(R.string.not_select_sd_msg_member_warn), ShadowToast.getTextOfLatestToast());

        // Re-ticking the first and third members leaves two recipients, which is why two messages
        // are expected below.
        inbox().findViewById(R.id.iv_recommend_member1).performClick();
        inbox().findViewById(R.id.iv_recommend_member3).performClick();
        inbox().findViewById(R.id.btnSendMsg).performClick();
        app.waitFor(UserBCChatMsgPopupActivity.class, 3000);
        app.settle(2600); // taps count once the popup has been up for a moment
        // A single space is refused with the empty-message error, so whitespace alone counts as
        // empty.
        type(R.id.etMsg, " ");
        click(R.id.ivFreeSend);
        assertTrue(overlayText(), overlayText().contains(string(R.string.empty_message_err)));
        tap(R.string.Confirm);

        type(R.id.etMsg, "Hi, nice to meet you");
        click(R.id.ivFreeSend);
        app.waitFor(MainContentActivity.class, 5000);
        ChatApi chat = server.api(ChatApi.class);
        // One message is stored per ticked member, so two ticks give two, each marked byUserBC and
        // sent from the logged-in member.
        assertEquals(2, chat.messages.size());
        for (ChatApi.Msg m : chat.messages) {
            assertTrue(m.byUserBC);
            assertEquals(me.pkey, m.from);
        }
        // Waits until the inbox lists the text twice, once per recipient. The assertion after it
        // fails if the wait ran out first.
        app.runUntil(() -> Collections.frequency(AppDriver.visibleTexts(inbox()), "Hi, nice to meet you") == 2, 5000);
        assertEquals(2, Collections.frequency(AppDriver.visibleTexts(inbox()), "Hi, nice to meet you"));
    }

    @Test
    public void firstMessageSettingIsSavedAndShownAgainOnReopening() {
        Member me = member("max@bc.example", "Max", "male");
        logIn(me.email);
        navigate(R.id.nav_setting, SettingActivity.class);
        app.runUntil(() -> view(R.id.rowUserBCChat).getVisibility() == View.VISIBLE, 5000);
        click(R.id.rowUserBCChat);
        app.waitFor(UserBCChatActivity.class, 3000);
        app.settle(1000);

        // Saving with no message typed yet is refused with the empty-message error.
        click(R.id.btnSave);
        assertTrue(overlayText(), overlayText().contains(string(R.string.empty_message_err)));
        tap(R.string.Confirm);

        type(R.id.tvMsg, "Hello, I liked your profile");
        // Turns on the switch that the server stores as usedByUserBCChat.
        click(R.id.scUsedByBC);
        click(R.id.btnSave);
        app.waitFor(SettingActivity.class, 5000);
        UserBCChatApi.Setting saved = server.api(UserBCChatApi.class).setting(me);
        assertEquals("Hello, I liked your profile", saved.customMessage);
        assertTrue(saved.usedByUserBCChat);

        click(R.id.rowUserBCChat);
        app.waitFor(UserBCChatActivity.class, 3000);
        // The reopened screen fills the field after loading, so the wait ends once any text
        // appears.
        app.runUntil(() -> ((TextView) view(R.id.tvMsg)).getText().length() > 0, 5000);
        assertEquals("Hello, I liked your profile", ((TextView) view(R.id.tvMsg)).getText().toString());
        assertTrue(((CompoundButton) view(R.id.scUsedByBC)).isChecked());
    }

    /**
     * Returns the root view of the first ChatMemberListFragment in the top activity's fragment
     * manager, and fails the test with "no inbox" when there is none. It casts app.top(), so the
     * main screen must be on top.
     */
    private View inbox() {
        for (Fragment f : ((MainContentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatMemberListFragment) return f.getView();
        }
        throw new AssertionError("no inbox");
    }
}
