/*
 * Robolectric tests of the Settings screen reached from the main drawer. They cover the rows it
 * lists, saving notification and newsletter choices, logging out, and the prompts shown to members
 * with notifications off. Tests seed a member in the stub server and log in. After each save they
 * check both the member object on the server and the app's in-memory member in AppGlobal. One test
 * delays a server route and then reads the main looper's message queue by reflection, to see that
 * leaving the screen leaves no settings task behind.
 */
package com.lanmerel.app01.content.setting;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.main.LandingActivity;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.StubServer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings reached from the main screen's drawer and logging out. */
public class SettingsTest extends AppTestBase {
    /**
     * Text of the confirmation alert shown after a setting is saved.
     */
    private static final String SAVED = "Your settings have been saved.";

    @Test
    public void settingsListOpensOtherSettingsWhichHideRecordsWithoutPayments() {
        logIn(member("kim@members.example", "Kim", "female").email);
        openSettings();
        // The settings list must show the UserBC chat row for this member.
        assertTrue(screenTexts().toString(), screenTexts().contains(string(R.string.pref_userbcchat_setting)));
        tap(R.string.pref_other_setting);
        app.waitFor(OtherSettingActivity.class, 3000);
        assertTrue(app.runUntil(() -> view(R.id.contentView).getVisibility() == View.VISIBLE, 5000));
        // A new member has no payment records, so the records row stays hidden.
        assertEquals(View.GONE, view(R.id.rowVIPRecords).getVisibility());
        assertTrue(screenTexts().containsAll(List.of(string(R.string.pref_change_email_setting), string(R.string.pref_remove_acc_setting))));
    }

    @Test
    public void settingsLeftBeforeTheRightsCheckAnswersStopWaitingForIt() throws Exception {
        logIn(member("kim@members.example", "Kim", "female").email);
        CountDownLatch slow = new CountDownLatch(1);
        // Keeps the stub's own handler, so the delayed route still gives the usual answer once it
        // is released.
        StubServer.Handler check = server.handler("/api/UserBCChat/CheckHasRight");
        server.route("/api/UserBCChat/CheckHasRight", StubServer.Auth.REQUIRED, r -> {
            // Blocks the rights check for up to 10 s until the latch opens, so the answer is still
            // pending when the user leaves.
            slow.await(10, TimeUnit.SECONDS);
            return check.handle(r);
        });
        navigate(R.id.nav_setting, SettingActivity.class);
        // The screen is left before the check has answered.
        app.back();
        app.waitFor(MainContentActivity.class, 3000);

        // Releases the answer only after the screen is gone. Settling lets it arrive and be
        // handled, after which no SettingFragment task may remain queued.
        slow.countDown();
        app.settle(1000);
        assertFalse(settingsCallbackQueued());
    }

    @Test
    public void logOutAsksFirstThenEndsTheSessionOnTheServer() {
        logIn(member("kim@members.example", "Kim", "female").email);
        // Keeps the access token so the server can be asked about it after logging out.
        String access = TokenHelper.Selected_TokenInfo.mAccessToken;
        openSettings();
        click(R.id.rowLogout);
        // The logout alert's message names the app.
        assertTrue(overlayText().contains(string(R.string.Alert_Message_Logout, string(R.string.app_name))));
        tapButton(R.string.Cancel);
        assertTrue(app.top() instanceof SettingActivity);

        click(R.id.rowLogout);
        tapButton(R.string.logout);
        app.waitFor(LandingActivity.class, 10000);
        assertNull(TokenHelper.Selected_TokenInfo);
        // The server must stop recognising the old token, which shows as checkAccess returning
        // null for it.
        assertTrue(app.runUntil(() -> server.store.checkAccess(access) == null, 3000));
    }

    @Test
    public void chatNotificationIntervalIsSavedOnTheServer() {
        Member kim = member("kim@members.example", "Kim", "female");
        logIn(kim.email);
        openSettings();
        tap(R.string.pref_notification_setting);
        app.waitFor(NotificationSettingActivity.class, 3000);
        click(R.id.rowNotifyChat);
        app.waitFor(TypeSelectionActivity.class, 3000);
        // "Every hour" is stored as 60, both on the server's member and in AppGlobal's member.
        app.tap("Every hour");
        app.waitFor(NotificationSettingActivity.class, 3000);
        assertTrue(app.runUntil(() -> overlayText().contains(SAVED), 5000));
        assertEquals(60, (int) kim.notify.get("receiveEmailNotifyInterval"));
        assertEquals(60, AppGlobal.mMember().mReceiveEmailNotifyInterval);
    }

    @Test
    public void newsletterCanBeTurnedOff() {
        Member kim = member("kim@members.example", "Kim", "female");
        logIn(kim.email);
        assertTrue(kim.subscribeEDM);
        openSettings();
        click(R.id.rowReceiveEmail);
        app.waitFor(TypeSelectionActivity.class, 3000);
        tap(R.string.not_receive);
        app.waitFor(SettingActivity.class, 3000);
        assertTrue(app.runUntil(() -> overlayText().contains(SAVED), 5000));
        assertFalse(kim.subscribeEDM);
        assertFalse(AppGlobal.mMember().mSubscribeEDM);
    }

    @Test
    public void memberWithNotificationsOffIsAskedOncePerIntervalAndAgainAfterLoggingOut() {
        Member kim = member("kim@members.example", "Kim", "female");
        // Every notify field is set to -1, which is the notifications-off state that should bring
        // up the female prompt at login.
        for (String f : Member.NOTIFY_FIELDS) kim.notify.put(f, -1);
        String prompt = string(R.string.notification_setting_app_female);
        logIn(kim.email);
        assertTrue(app.runUntil(() -> overlayText().contains(prompt), 5000));
        tapButton(R.string.notification_setting_goto_setting);
        app.waitFor(NotificationSettingActivity.class, 3000);

        // The next launch within the interval does not ask.
        app.launch(launcherIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The relaunch clears the task, and the main screen comes back with the session still
        // logged in.
        app.waitFor(MainContentActivity.class, 10000);
        app.settle(1500);
        // Settling first gives any prompt time to appear before its absence is checked.
        assertFalse(overlayText().contains(prompt));

        // Logging out starts the count again.
        openSettings();
        click(R.id.rowLogout);
        tapButton(R.string.logout);
        app.waitFor(LandingActivity.class, 10000);
        // After logging out and back in, the prompt must show again.
        logIn(kim.email);
        assertTrue(app.runUntil(() -> overlayText().contains(prompt), 5000));
        tapButton(R.string.notification_setting_cancel);
    }

    @Test
    public void memberWithDeviceAndAppNotificationsOffLandsOnTheAppsSettingsAfterTurningTheDevicesOn() {
        Member kim = member("kim@members.example", "Kim", "female");
        for (String f : Member.NOTIFY_FIELDS) kim.notify.put(f, -1);
        NotificationManager device = context().getSystemService(NotificationManager.class);
        // Turns off notifications at device level in Robolectric's NotificationManager, so the
        // device prompt shows instead of the app prompt.
        shadowOf(device).setNotificationsEnabled(false);
        logIn(kim.email);
        assertTrue(app.runUntil(() -> overlayText().contains(string(R.string.notification_setting_device_female)), 5000));
        tapButton(R.string.notification_setting_goto_setting); // the device's own settings: no such app here
        // Turning device notifications back on while away, then returning, should bring the app's
        // notification settings to the top.
        shadowOf(device).setNotificationsEnabled(true);
        leaveAndReturn();
        app.waitFor(NotificationSettingActivity.class, 5000);
    }

    /** Settings from the main screen's drawer, once its rights check has answered. */
    private void openSettings() {
        navigate(R.id.nav_setting, SettingActivity.class);
        // Fails the test when the content view is still hidden after 5 s.
        assertTrue(app.runUntil(() -> view(R.id.contentView).getVisibility() == View.VISIBLE, 5000));
    }

    /** Whether the main thread holds a task of the settings list, such as a retry of its rights callback. */
    private static boolean settingsCallbackQueued() throws ReflectiveOperationException {
        // Walks the main looper's pending messages through the private mMessages head and each
        // message's next link, without running any of them.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // Counts a posted callback whose class name starts with SettingFragment's name, which
            // includes nested and anonymous classes such as SettingFragment$1.
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(SettingFragment.class.getName())) return true;
        }
        return false;
    }

    /** Taps a button of the topmost popup (its title may show the same text). */
    private void tapButton(int stringId) {
        List<View> windows = AppDriver.windows();
        // The last window in the list is taken as the topmost popup.
        findButton(windows.get(windows.size() - 1), string(stringId)).performClick();
        app.settle(300);
    }

    private static Button findButton(View v, String text) {
        // Depth-first search for the first Button whose text equals the given text exactly. It
        // returns null when none matches, and tapButton then fails on the null.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = findButton(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }
}
