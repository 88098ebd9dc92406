/*
 * Robolectric tests of the VIP purchase records reached from Settings, Others, run against the
 * stub server that AppTestBase provides. Each test seeds a member, and sometimes a paid record,
 * through the server's PaymentApi, logs in, then walks the screens with openOtherSettings and
 * openRecords. Their waits have to finish before any view is read. One test checks that the
 * records row stays hidden until a record exists and that a listed record shows its price. The
 * other cancels automatic renewal through the link in the record's text, then checks both the
 * server record and the refreshed screen.
 */
package com.lanmerel.app01.content.activity.payment;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.setting.OtherSettingActivity;
import com.lanmerel.app01.content.setting.SettingActivity;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.PaymentApi;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PaymentRecordTest extends AppTestBase {

    /** Settings (from the main screen's drawer, or the settings screen on top) -> others. */
    private void openOtherSettings() {
        // The drawer step runs only when the main screen is on top. Otherwise the settings screen
        // is expected to be on top already, as it is after the back step in the first test.
        if (app.top() instanceof MainContentActivity) {
            app.top(MainContentActivity.class).onNavigationItemSelected(new RoboMenuItem(R.id.nav_setting));
        }
        app.waitFor(SettingActivity.class, 3000);
        click(R.id.rowOthers);
        app.waitFor(OtherSettingActivity.class, 3000);
        // Waits for the loading view to go, so the rows checked next reflect what the screen has
        // loaded.
        app.runUntil(() -> view(R.id.loadingView).getVisibility() == View.GONE, 5000);
    }

    private void openRecords() {
        openOtherSettings();
        assertEquals(View.VISIBLE, view(R.id.rowVIPRecords).getVisibility());
        click(R.id.rowVIPRecords);
        app.waitFor(PaymentRecordListActivity.class, 3000);
        app.runUntil(() -> view(R.id.progress_layout).getVisibility() == View.GONE, 5000);
    }

    @Test
    public void recordsRowIsHiddenWithoutAPurchaseAndListsAPaidRecord() throws Exception {
        Member amy = member("amy@x.example", "Amy", "female");
        logIn("amy@x.example");
        openOtherSettings();
        assertEquals(View.GONE, view(R.id.rowVIPRecords).getVisibility());

        // Going back leaves the settings screen on top, so openRecords skips the drawer. The
        // record is added only now, so the earlier check sees none.
        app.back();
        server.api(PaymentApi.class).addPaidRecord(amy, "com.lanmerel.app01.vip.3mtest", "GPA.7", false);
        openRecords();
        assertTrue(screenTexts().toString(), screenTexts().contains("$49.99"));
    }

    @Test
    public void cancellingTheAutomaticRenewalOfAPaidRecord() throws Exception {
        Member amy = member("amy@x.example", "Amy", "female");
        PaymentApi.Record paid = server.api(PaymentApi.class).addPaidRecord(amy, "com.lanmerel.app01.vip.3mtest", "GPA.7", true);
        logIn("amy@x.example");
        openRecords();

        TextView row = view(R.id.tvOther); // the user taps the link in the renewal line
        ((Spanned) row.getText()).getSpans(0, row.length(), ClickableSpan.class)[0].onClick(row);
        assertTrue(overlayText(), app.runUntil(() -> overlayText().contains("Automatic renewal has been cancelled."), 5000));
        // The record object is the one the stub server holds, so its cleared recurring flag shows
        // that the cancel reached the server.
        assertFalse(paid.recurring);
        assertTrue(app.runUntil(() -> screenTexts().toString().contains("Automatic renewal was cancelled on"), 5000));
    }
}
