package com.lanmerel.app01;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;

import com.lanmerel.app01.content.activity.blog.list.blogreply.outer.BlogReplyListActivity;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.main.LandingActivity;
import com.lanmerel.app01.content.activity.main.LoginActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.BadgeReloadHelper;
import com.lanmerel.app01.content.setting.SettingActivity;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
                {"framework.connection.authorization.TokenHelper", "SharedTokenHelper"},
                {"content.helper.WebPromptHelper", "sWebPromptHelper"}, {"content.helper.AccountHelper", "sAccountHelper"},
                {"request.GeneralHelper", "forceUpdateIgroneTime"}, {"request.GeneralHelper", "appStatusAlertListener"}};
        for (String[] s : singletons) staticField(s[0], s[1]).set(null, null);
        ((List<?>) staticField("framework.fcm.MyFcmListenerService", "listeners").get(null)).clear();
        ((List<?>) staticField("framework.InAppNotification.InAppNotificationHelper", "sIgnorePkys").get(null)).clear();
        staticField("framework.InAppNotification.InAppNotificationHelper", "isNotificationShown").set(null, false);
        staticField("content.global.AppNotificationSetting", "IsAlertShown").set(null, false);
        staticField("content.global.AppNotificationSetting", "IsAllDisable").set(null, false);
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

    /** Logs in from the landing page (the app is started first when it is not running) to the main screen. */
    protected void logIn(String email) {
        logIn(email, PASSWORD, MainContentActivity.class);
    }

    /** The same with the given password, up to the first screen the app shows after the login. */
    protected void logIn(String email, String password, Class<? extends Activity> first) {
        if (app.top() == null) startApp();
        app.waitFor(LandingActivity.class, 10000);
        click(R.id.tvLoginMethod);
        tap(R.string.main_landing_login_email);
        app.waitFor(LoginActivity.class, 3000);
        type(R.id.email, email);
        type(R.id.password, password);
        click(R.id.login_button);
        app.waitFor(first, 10000);
    }

    /** Drawer -> Settings -> Log out, confirmed in the dialog; ends on the landing page. */
    protected void logOut() {
        navigate(R.id.nav_setting, SettingActivity.class);
        click(R.id.rowLogout);
        List<View> windows = AppDriver.windows();
        ArrayList<View> found = new ArrayList<>();
        windows.get(windows.size() - 1).findViewsWithText(found, string(R.string.logout), View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick(); // the dialog's button (its title reads the same)
        app.waitFor(LandingActivity.class, 10000);
    }

    /** An item of the main screen's side menu, and the screen it opens. */
    protected void navigate(int item, Class<? extends Activity> screen) {
        ((NavigationView) view(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        app.waitFor(screen, 5000);
    }

    /** The user pulls down the list that holds v, once its loader data under dataKey is older than the app's two minutes between refreshes. */
    protected void pullToRefresh(View v, String dataKey) {
        DataLoader.SharedLoader(context()).getDataWithKey(dataKey).mReloadTime -= 180_000;
        while (!(v instanceof SwipeRefreshLayout)) v = (View) v.getParent();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(v, "mListener").onRefresh();
        app.settle(500);
    }

    /** The user leaves the app from the screen on top and comes back to it. */
    protected void leaveAndReturn() {
        Activity a = app.top();
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnSaveInstanceState(a, new Bundle());
        i.callActivityOnStop(a);
        i.callActivityOnRestart(a);
        i.callActivityOnStart(a);
        i.callActivityOnResume(a);
        app.settle(500);
    }

    /** A refusal as the server sends it (result 0 with a message for the user). */
    protected static Map<String, Object> refusal(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "0");
        m.put("message", message);
        m.put("redirectActionType", 0);
        m.put("showPopUpType", 0);
        return m;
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
