package com.lanmerel.app01.content.activity.sms;

import android.content.Intent;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.chat.ChatDetailActivity;
import com.lanmerel.stubserver.ChatApi;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.PhoneVerificationApi;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone verification when the server asks for it (redirectActionType 11), here from a chat message.
 * The app offers no SMS login (Landing has no entry for AccountHelper.doLoginWithSMS), so this is the
 * verification path it has.
 */
public class PhoneVerificationTest extends AppTestBase {
    private Member eve, bob;
    private PhoneVerificationApi phones;

    /** A number that no account has yet: the server answers "no account", which the "Login" function takes as verified. */
    @Test
    public void serverAsksForAPhoneBeforeChattingAndTheVerifiedMemberSends() {
        openChatAskingForPhone();
        type(R.id.etPhone, "912345678");
        click(R.id.btnNext);
        app.waitFor(SmsCodeActivity.class, 5000);
        enterCode(phones.codes.get(eve.pkey).code);
        app.waitFor(ChatDetailActivity.class, 5000);
        assertEquals("+886 912345678", phones.verified.get(eve.pkey));

        type(R.id.etChatInput, "Hello again");
        click(R.id.ivChatBtn);
        assertTrue(app.runUntil(() -> server.api(ChatApi.class).messages.stream()
                .anyMatch(m -> m.from.equals(eve.pkey) && m.text.equals("Hello again")), 5000));
    }

    @Test
    public void phoneVerificationShowsTheServerRefusalsThenConfirmsANumberThatHasAnAccount() {
        openChatAskingForPhone();
        click(R.id.btnNext);
        app.runUntil(() -> overlayText().contains("valid phone number"), 5000);
        tap(R.string.Confirm);
        assertTrue(app.top() instanceof SmsPhoneActivity);

        type(R.id.etPhone, "912345678");
        click(R.id.btnNext);
        app.waitFor(SmsCodeActivity.class, 5000);
        String wrong = phones.codes.get(eve.pkey).code.equals("000000") ? "111111" : "000000";
        enterCode(wrong);
        app.runUntil(() -> overlayText().contains("not correct"), 5000);
        assertTrue(overlayText(), overlayText().contains("not correct"));
        assertTrue(app.top() instanceof SmsCodeActivity);
        assertTrue(phones.verified.isEmpty());

        tap(R.string.Confirm);
        phones.verified.put(bob.pkey, "+886 912345678");
        enterCode(phones.codes.get(eve.pkey).code);
        app.runUntil(() -> overlayText().contains(string(R.string.sms_code_verify_success_title)), 5000);
        tap(R.string.Confirm);
        app.waitFor(ChatDetailActivity.class, 3000);
        assertEquals("+886 912345678", phones.verified.get(eve.pkey));
    }

    /** The user types into the code field, which holds the focus (Robolectric's activity tracks it only when told). */
    private void enterCode(String code) {
        shadowOf(app.top()).setCurrentFocus(view(R.id.etCodeInput));
        type(R.id.etCodeInput, code);
    }

    /** Eve logs in, opens a chat with Bob as his profile's chat button does, and sends a message. */
    private void openChatAskingForPhone() {
        eve = member("eve@members.example", "Eve", "female");
        bob = member("bob@members.example", "Bob", "male");
        phones = server.api(PhoneVerificationApi.class);
        phones.askBeforeChat.add(eve.pkey);
        logIn(eve.email);
        app.top().startActivity(new Intent(app.top(), ChatDetailActivity.class)
                .putExtra("memberKey", bob.pkey).putExtra("randomKey", bob.randomKey).putExtra("memberName", bob.name));
        app.waitFor(ChatDetailActivity.class, 5000);
        app.settle(1000);
        type(R.id.etChatInput, "Hello");
        click(R.id.ivChatBtn);
        app.waitFor(SmsPhoneActivity.class, 5000);
    }
}
