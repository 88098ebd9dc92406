/*
 * Exercises the VIP popups that the stub member service hands out when the app comes back after
 * the login, and the way from a locked chat to the payment plans. popup() puts a map with type,
 * payment method and product on the server's queue and returns it. A test can add fields to that
 * map before leaveAndReturn makes the app ask for popups. The tests check the screens opened, the
 * texts and alerts shown, and what the stub services recorded.
 */
package com.lanmerel.app01.content.activity.Dialog;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Coupon.CouponActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.stubserver.ChatApi;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.MemberApi;
import com.lanmerel.stubserver.PaymentApi;
import com.lanmerel.stubserver.Store;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VipPopupTest extends AppTestBase {

    /** A popup of the day, as the service hands it out. */
    private Map<String, Object> popup(int type, String paymentMethod) {
        // The map is queued at once, and later put calls still shape the popup because the queue
        // holds this same map object.
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("showPopUpType", type);
        p.put("paymentMethod", paymentMethod);
        p.put("productID", "com.lanmerel.app01.vip.1mtest");
        server.api(MemberApi.class).popups.add(p);
        return p;
    }

    @Test
    public void trialMemberBuysVipFromThePopupAndGetsTheUnpaidAnswer() {
        Member amy = member("amy@x.example", "Amy", "female");
        logIn("amy@x.example");
        // Type 12 opens the trial-to-VIP popup; it is queued after the login and shown on the
        // return.
        Map<String, Object> p = popup(12, "GooglePlay");
        p.put("title", "Your trial ends today");
        p.put("content", "Keep VIP for 19.99 a month.");
        leaveAndReturn();
        app.waitFor(TrialBecomeVipPopupActivity.class, 10000);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Your trial ends today", "Keep VIP for 19.99 a month.")));
        click(R.id.btnSubmit);
        // the billing library, with no Play Store to bind to, answers that it is not connected
        assertTrue(overlayText(), app.runUntil(() -> overlayText().contains("Service connection is disconnected."), 5000));
        assertTrue(overlayText().startsWith(string(R.string.purchase_information)));
        tap(R.string.Confirm);
        click(R.id.layout_close);

        // card payment goes through the server, which cannot take it
        popup(12, "Stripe").put("planNum", "1");
        leaveAndReturn();
        app.waitFor(TrialBecomeVipPopupActivity.class, 10000);
        click(R.id.btnSubmit);
        assertTrue(overlayText(), app.runUntil(() -> overlayText().contains("Card payment is not available."), 5000));
        // The refused card payment leaves Amy without VIP on the server.
        assertFalse(Store.isVip(amy));
    }

    @Test
    public void freeTrialPopupSendsTheTrialCodeBySms() {
        member("amy@x.example", "Amy", "female");
        logIn("amy@x.example");
        Map<String, Object> p = popup(13, "Stripe");
        p.put("header", "Free VIP for 3 days");
        p.put("content", "Enter your phone number to get your free trial.");
        // With SMS as the method and one country whose description is 886, the form takes a phone
        // number; the expected message shows it as +886 followed by the typed digits.
        p.put("sendCouponMethod", "SMS");
        Map<String, Object> tw = new LinkedHashMap<>();
        tw.put("id", "1");
        tw.put("country", "Taiwan");
        tw.put("description", "886");
        p.put("countryCodeList", List.of(tw));
        leaveAndReturn();
        app.waitFor(BecomeFreeTrialVIPPopupActivity.class, 10000);
        click(R.id.btnSubmit);
        app.waitFor(CouponActivity.class, 3000);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of(
                "Enter your phone number to get your free trial.", string(R.string.btn_coupon_send_v2))));
        type(R.id.etPhone, "91234567");
        click(R.id.btnSubmit);
        assertTrue(overlayText(), app.runUntil(() -> overlayText().contains("Your free-trial code has been sent to +886 91234567."), 5000));
        // This code is recorded with the kind trial, where the plan screen's coupon form records
        // coupon.
        assertEquals("trial", server.api(PaymentApi.class).codes.get(0)[1]);
    }

    @Test
    public void lockedConversationLeadsToThePlansForThatMember() {
        Member amy = member("amy@x.example", "Amy", "female");
        Member bob = member("bob@x.example", "Bob", "male");
        // With vipToReadReceived set, Amy cannot read Bob's message without VIP, so opening the
        // chat brings the unlock popup.
        server.api(ChatApi.class).vipToReadReceived = true;
        server.api(ChatApi.class).send(bob, amy, "Hello Amy", "text", false, "");
        logIn("amy@x.example");
        // The chat tab's label carries the unread count: one, for Bob's message.
        app.tap(string(R.string.main_tab_chat) + " (1)");
        app.runUntil(() -> screenTexts().contains("Bob"), 5000);
        app.tap("Bob");
        app.waitFor(UnlockMsgPopupActivity.class, 3000);
        click(R.id.btnSubmit);
        app.waitFor(PaymentPlanActivity.class, 3000);
        // The plan screen names Bob, the member whose message was locked.
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Bob", string(R.string.BecomeVIP_Feature_ChatMemberList_Title))));
    }
}
