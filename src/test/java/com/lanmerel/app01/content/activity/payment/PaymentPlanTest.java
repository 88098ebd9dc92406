/*
 * Checks the paid-plan screen, reached either by a like over the daily limit or from the VIP menu.
 * Buying a plan and restoring purchases both end in the message shown when billing cannot reach
 * Google Play. The tests then check that the member did not become VIP and that the payment
 * records are unchanged.
 */
package com.lanmerel.app01.content.activity.payment;

import android.view.View;
import android.view.ViewGroup;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.PaymentApi;
import com.lanmerel.stubserver.Store;
import com.lanmerel.stubserver.YesNoApi;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PaymentPlanTest extends AppTestBase {

    /** What the app shows when the billing library cannot reach Google Play. */
    private String unpaidAnswer() {
        // The expected text is the localized status, followed by a newline and the error code in
        // parentheses.
        return string(R.string.status_GoogleNeedLogin) + "\n(Error: 1009)";
    }

    @Test
    public void likeOverTheDailyLimitLeadsToThePlansAndBuyingOneEndsUnpaid() {
        Member amy = member("amy@x.example", "Amy", "female");
        // A daily limit of 0 makes Amy's first like exceed it.
        server.api(YesNoApi.class).dailyYesLimit = 0;
        logIn("amy@x.example");
        ViewGroup members = view(R.id.fragment_recycler_view);
        // The list fills in asynchronously, so the test waits for a rendered row that has a like
        // button.
        app.runUntil(() -> members.getChildCount() > 0 && members.getChildAt(0).findViewById(R.id.ivLike) != null, 5000);
        members.getChildAt(0).findViewById(R.id.ivLike).performClick();

        app.waitFor(PaymentPlanActivity.class, 5000);
        app.runUntil(() -> screenTexts().contains("Basic(1 months)"), 5000);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of(
                "Gold(6 months)", "89.99", "Silver(3 months)", "49.99", "19.99", "Write to as many members as you like.")));
        // Plan A shows its monthly price, 89.99 / 6 = 14.998, rounded to "15.00 / month". Plan C
        // shows no monthly line.
        assertEquals(List.of("6", "months", "89.99", "15.00 / month"), AppDriver.visibleTexts(view(R.id.mPlanA)));
        assertEquals(List.of("1", "months", "19.99"), AppDriver.visibleTexts(view(R.id.mPlanC)));
        app.tap("Basic(1 months)");
        assertTrue(overlayText(), app.runUntil(() -> overlayText().contains(unpaidAnswer()), 5000));
        assertFalse(Store.isVip(amy));
        assertTrue(server.api(PaymentApi.class).records.isEmpty());
    }

    @Test
    public void restoringPurchasesOnThePopupPlanScreenEndsUnpaid() throws Exception {
        Member amy = member("amy@x.example", "Amy", "female");
        // An existing paid record and layout flow "B" make the plan screen show the restore
        // option. The failed restore must leave exactly that one record.
        server.api(PaymentApi.class).addPaidRecord(amy, "com.lanmerel.app01.vip.1mtest", "GPA.1", false);
        server.api(PaymentApi.class).layoutFlow = "B";
        logIn("amy@x.example");
        click(R.id.ivMenuVIP);
        app.waitFor(PaymentPlanActivity.class, 5000);
        assertTrue(app.runUntil(() -> view(R.id.tvRestore).getVisibility() == View.VISIBLE, 5000));
        click(R.id.tvRestore);
        assertTrue(overlayText(), app.runUntil(() -> overlayText().contains(unpaidAnswer()), 5000));
        assertEquals(1, server.api(PaymentApi.class).records.size());
    }
}
