/*
 * Drives the coupon request from the VIP plan screen into the coupon form, with the stub payment
 * service set to offer the coupon by e-mail or by SMS. Each test opens the form once through
 * openCouponForm, then calls submit once per attempt. Each wrong entry must bring up the expected
 * alert. The valid entry must show the sent-to message, and the server records the code.
 */
package com.lanmerel.app01.content.activity.Coupon;

import android.view.View;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.stubserver.PaymentApi;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CouponTest extends AppTestBase {

    /** Logs in and asks for the coupon that the VIP plan screen offers. */
    private void openCouponForm(String offer) {
        // Set before the login, so every later request from the plan screen already sees this
        // offer.
        server.api(PaymentApi.class).couponOffer = offer;
        member("amy@x.example", "Amy", "female");
        logIn("amy@x.example");
        click(R.id.ivMenuVIP);
        app.waitFor(PaymentPlanActivity.class, 3000);
        // Polls until the coupon layout is visible before clicking into it.
        app.runUntil(() -> view(R.id.layout_coupon).getVisibility() == View.VISIBLE, 5000);
        click(R.id.tvClickToGetCoupon);
        app.waitFor(CouponPopupActivity.class, 3000);
        assertTrue(screenTexts().toString(), screenTexts().contains("$5"));
        click(R.id.btnSubmit);
        app.waitFor(CouponActivity.class, 5000);
    }

    /**
     * Sends the form and waits up to five seconds for an overlay containing the expected text,
     * printing the overlay on failure. It then dismisses the overlay with Confirm, so the form is
     * on top again for the next attempt.
     */
    private void submit(String alert) {
        tap(R.string.btn_coupon_send);
        assertTrue(overlayText(), app.runUntil(() -> overlayText().contains(alert), 5000));
        tap(R.string.Confirm);
    }

    @Test
    public void couponByEmailChecksTheAddressAndIsSent() {
        openCouponForm("email");
        type(R.id.etEmail, "");
        submit(string(R.string.coupon_email_missing));
        type(R.id.etEmail, "amy-at-home");
        submit("Please enter a valid e-mail address.");
        // Neither rejected address reached the server, so no code has been recorded yet.
        assertEquals(0, server.api(PaymentApi.class).codes.size());

        type(R.id.etEmail, "amy@home.example");
        submit("Your coupon code has been sent to amy@home.example.");
        // Entries 1 and 2 of a recorded code are its kind and its destination.
        String[] sent = server.api(PaymentApi.class).codes.get(0);
        assertArrayEquals(new String[]{"coupon", "amy@home.example"}, new String[]{sent[1], sent[2]});
    }

    @Test
    public void couponBySmsChecksThePhoneAndIsSent() {
        openCouponForm("SMS");
        assertEquals(View.VISIBLE, view(R.id.phoneContainer).getVisibility());
        // The phone field is submitted as it opened, which yields the missing-phone alert.
        submit(string(R.string.coupon_phone_missing));
        type(R.id.etPhone, "12");
        submit("Please enter a valid phone number.");

        type(R.id.etPhone, "91234567");
        submit("Your coupon code has been sent to +886 91234567.");
        assertEquals("+886 91234567", server.api(PaymentApi.class).codes.get(0)[2]);
    }
}
