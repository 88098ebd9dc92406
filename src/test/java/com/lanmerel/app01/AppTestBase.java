package com.lanmerel.app01;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.lanmerel.app01.content.activity.blog.list.blogreply.outer.BlogReplyListActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.List;

/** Starts the server replacement for each test, points the app at it, and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PASSWORD = "secret123";

    protected StubServer server;
    protected final AppDriver app = new AppDriver();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        AppGlobal.Server_Api = server.baseUrl().replaceAll("/$", "");
    }

    /**
     * Ends the app's process as the device would: the next test starts a new one. Robolectric keeps the app's
     * static state between tests, so the process-wide helpers, caches and the session are dropped here.
     */
    @After
    public void endProcess() throws Exception {
        server.stop();
        String[][] singletons = {{"request.YesNoHelper", "sYesNoHelper"}, {"request.DataLoader", "sDataLoader"},
                {"content.activity.Dialog.DialogHelper", "sHelper"}, {"content.helper.BadgeReloadHelper", "sBadgeReloadHelper"},
                {"content.global.AppGlobal", "_mySharedPreference"}, {"content.global.AppGlobal", "_myEditor"},
                {"content.global.AppGlobal", "sMember"}, {"framework.connection.authorization.TokenHelper", "Selected_TokenInfo"},
                {"framework.connection.authorization.TokenHelper", "SharedTokenHelper"}};
        for (String[] s : singletons) staticField(s[0], s[1]).set(null, null);
        ((List<?>) staticField("framework.fcm.MyFcmListenerService", "listeners").get(null)).clear();
        ((List<?>) staticField("framework.InAppNotification.InAppNotificationHelper", "sIgnorePkys").get(null)).clear();
        staticField("framework.InAppNotification.InAppNotificationHelper", "isNotificationShown").set(null, false);
        BadgeReloadHelper.sStopReloadBadge = false;
        GeneralHelper.isAppStatusAlertShown = false;
        BlogReplyListActivity.clearAllBlog();
    }

    private static Field staticField(String cls, String name) throws Exception {
        Field f = Class.forName("com.lanmerel.app01." + cls).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    protected Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The launcher's intent, as the user's tap on the app icon sends it. */
    protected Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    protected Activity startApp() {
        return app.launch(launcherIntent());
    }

    /** A member made through the server replacement. */
    protected Member member(String email, String name, String gender) {
        return server.store.addMember(email, PASSWORD, name, gender, "1990-05-20");
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        View v = app.top().findViewById(id);
        if (v == null) throw new AssertionError("no view " + context().getResources().getResourceEntryName(id)
                + " on " + app.top().getClass().getSimpleName());
        return (T) v;
    }

    protected void click(int id) {
        view(id).performClick();
        app.settle(300);
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void menu(int id) {
        app.top().onOptionsItemSelected(new RoboMenuItem(id));
        app.settle(300);
    }

    protected List<String> screenTexts() {
        return AppDriver.visibleTexts(app.top());
    }

    /** What the dialogs and popups over the screen show. */
    protected String overlayText() {
        return String.join("\n", app.overlayTexts());
    }

    protected void tap(int stringId) {
        app.tap(string(stringId));
    }

    protected String string(int id, Object... args) {
        return context().getString(id, args);
    }
}
