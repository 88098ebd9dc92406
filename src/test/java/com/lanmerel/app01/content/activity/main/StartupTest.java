/*
 * Tests the start-up path against the stub server's general settings: launch and saved login, the
 * app-status check with its forced and optional updates, blocked use and maintenance, the prompt
 * on returning to the app, token refresh, request retries and the language set by the server.
 * setUp keeps the server's general settings object, and each test changes its fields before
 * starting the app so the next status answer carries them. Some tests call the account helper's
 * status check directly with JSON bodies and read the newest window to see which alert it raised.
 */
package com.lanmerel.app01.content.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.content.helper.WebPromptHelper;
import com.lanmerel.app01.content.setting.SettingActivity;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.host.AppDriver;
import com.lanmerel.stubserver.GeneralApi;
import com.lanmerel.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, the app-status gate, the return to the app and the session's token. */
public class StartupTest extends AppTestBase {
    /**
     * The stub server's general settings, fetched again for every test in setUp.
     */
    private GeneralApi general;

    @Before
    public void setUp() {
        general = server.api(GeneralApi.class);
    }

    @Test
    public void launchLeadsToLandingAndTheSavedLoginOpensTheMainScreenOnTheNextLaunch() {
        logIn();
        // The relaunch clears the task, so the main screen has to come from the saved login rather
        // than from the activity that logIn left open.
        app.launch(launcherIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        app.waitFor(MainContentActivity.class, 10000);

        // Back twice leaves the app (the splash is gone); the next launch opens the main screen again.
        app.back();
        app.back();
        assertNull(app.top());
        app.launch(launcherIntent());
        app.waitFor(MainContentActivity.class, 10000);
    }

    @Test
    public void forcedUpdateAtLaunchBlocksTheAppAndOpensTheStore() {
        // forceUpdate "1" asks for a forced update; the message and the store link come back in
        // the status answer.
        general.forceUpdate = "1";
        general.statusMessage = "Version 9 is required.";
        general.forceUpdateURL = "market://details?id=com.lanmerel.app01";
        startApp();
        app.runUntil(() -> topWindow().contains("Version 9 is required."), 5000);
        assertTrue(topWindow().contains(string(R.string.upgradeImmediately)));
        // The forced alert has no skip button, and back leaves the alert in place.
        assertFalse(topWindow().contains(string(R.string.Skip)));
        app.back();
        assertTrue(topWindow().contains("Version 9 is required."));

        tap(R.string.upgradeImmediately);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(general.forceUpdateURL, store.getDataString());
        // Once the store intent has started, the app stays on the splash screen instead of going
        // on to landing.
        app.settle(1000);
        assertTrue(app.top() instanceof SplashActivity);
    }

    @Test
    public void optionalUpdateCanBeSkippedAndIsNotOfferedAgainWithinADay() {
        // forceUpdate "2" gives the optional update, whose alert offers skipping as well as
        // upgrading.
        general.forceUpdate = "2";
        general.statusMessage = "Version 9 is out.";
        startApp();
        app.runUntil(() -> topWindow().contains("Version 9 is out."), 5000);
        assertTrue(topWindow().contains(string(R.string.upgradeImmediately)));
        tap(R.string.Skip);
        app.waitFor(LandingActivity.class, 10000);

        // AfterLogin still offers the update; within the day it passes without asking.
        logIn(member("kim@members.example", "Kim", "female").email);
        app.settle(500);
        // Settling lets the check after login run; the skip made at launch keeps the message from
        // showing again.
        assertFalse(overlayText().contains("Version 9 is out."));
    }

    @Test
    public void statusCheckPutsForcedUpdateBeforeBlockBeforeOptionalUpdateAndElseMaintenance() throws Exception {
        startApp();
        app.waitFor(LandingActivity.class, 10000);
        // The helper is called directly once landing is up, so each check below is a single status
        // answer, and its alert is read from the newest window.
        AccountHelper helper = AccountHelper.SharedHelper(context());

        // The forced update wins over blocked use in the same answer, and no block start time is
        // stored.
        assertFalse(check(helper, "{result:'1',forceUpdate:'1',maintenance:'false',useAppRights:{canUseApp:false}}"));
        assertTrue(topWindow().contains(string(R.string.upgradeImmediately)));
        assertEquals("", AppGlobal.getSharedAppStatus(context(), AppGlobal.AppStatus_StartBlockUseTime));

        // With an optional update and blocked use, the block wins: the busy alert shows, the
        // interval "60" is saved and a block start time is recorded.
        assertFalse(check(helper, "{result:'1',forceUpdate:'2',maintenance:'false',useAppRights:{canUseApp:false,reConnectInterval:'60'}}"));
        assertTrue(topWindow().contains(string(R.string.DataLoader_Retry_Busy)));
        assertEquals("60", AppGlobal.getSharedAppStatus(context(), AppGlobal.AppStatus_ReConnectInterval));
        assertFalse(AppGlobal.getSharedAppStatus(context(), AppGlobal.AppStatus_StartBlockUseTime).isEmpty());

        // With no update and no block, maintenance "true" shows the maintenance alert with a Close
        // button.
        assertFalse(check(helper, "{result:'1',forceUpdate:'0',maintenance:'true'}"));
        assertTrue(topWindow().contains(string(R.string.Alert_Message_Maintenance)));
        assertTrue(topWindow().contains(string(R.string.Close)));
        // Counts the windows before the failing result "0", which also shows the maintenance
        // alert; the count after the next call must be this plus that one window.
        int shown = AppDriver.windows().size();
        assertFalse(check(helper, "{result:'0'}"));
        assertTrue(topWindow().contains(string(R.string.Alert_Message_Maintenance)));

        // While an alert is up, another failing check shows nothing more.
        assertFalse(helper.checkServerStatus(new JSONObject("{result:'1',forceUpdate:'1'}")));
        app.settle(200);
        assertEquals(shown + 1, AppDriver.windows().size());
        // Once check() has reset the flag, a passing answer returns true.
        assertTrue(check(helper, "{result:'1',forceUpdate:'0',maintenance:'false'}"));
    }

    /** Blocked use, set in the server's settings file: the login shows the busy alert and keeps the interval. */
    @Test
    public void blockedUseSetInTheSettingsFileStopsTheLoginWithTheBusyAlert() throws Exception {
        // Copies the server's data files into a temporary directory so the settings file can be
        // edited without changing the originals; every copy is deleted on exit.
        Path data = Files.createTempDirectory("stubserver-data");
        data.toFile().deleteOnExit();
        for (File f : new File("stubs/server/data").listFiles()) {
            Files.copy(f.toPath(), data.resolve(f.getName()));
            data.resolve(f.getName()).toFile().deleteOnExit();
        }
        Path settings = data.resolve("settings.tsv");
        // Turns canUseApp off and sets the reconnect interval to 60 in the copied tab-separated
        // settings.
        Files.writeString(settings, Files.readString(settings)
                .replace("canUseApp\ttrue", "canUseApp\tfalse").replace("reConnectInterval\t0", "reConnectInterval\t60"));
        server.stop();
        // The property points the restarted server at the copied data, and it is cleared even if
        // the start fails, so later tests get the default data.
        System.setProperty("stubserver.data", data.toString());
        try {
            server = StubServer.start(0);
        } finally {
            System.clearProperty("stubserver.data");
        }
        // Port 0 lets the new server take any free port, so the app's API base is reset from its
        // URL with the trailing slash dropped.
        AppGlobal.Server_Api = server.baseUrl().replaceAll("/$", "");

        // The login is expected to stay on the login screen, where the busy alert then shows.
        logIn(member("kim@members.example", "Kim", "female").email, PASSWORD, LoginActivity.class);
        assertTrue(app.runUntil(() -> topWindow().contains(string(R.string.DataLoader_Retry_Busy)), 10000));
        assertEquals("60", AppGlobal.getSharedAppStatus(context(), AppGlobal.AppStatus_ReConnectInterval));
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void returningToTheAppShowsTheServersPromptOnceABlockHasExpired() {
        logIn();
        // A block with a one-second interval makes the return to the app show the busy alert.
        general.canUseApp = false;
        general.reConnectInterval = "1";
        leaveAndReturn();
        assertTrue(app.runUntil(() -> overlayText().contains(string(R.string.DataLoader_Retry_Busy)), 5000));

        general.canUseApp = true;
        general.promptTitle = "Welcome back";
        general.promptUrl = server.baseUrl() + "promo";
        // Waits just past the one-second interval so the block has expired; the next return then
        // shows the prompt set above instead.
        app.settle(1100);
        leaveAndReturn();
        assertTrue(app.runUntil(() -> overlayText().contains("Welcome back"), 5000));
        // The prompt is closed with its popup's own close button, after which its title is gone
        // from the overlay.
        WebPromptHelper.SharedHelper(context()).pw.getContentView().findViewById(R.id.btnClose).performClick();
        assertFalse(overlayText().contains("Welcome back"));
    }

    @Test
    public void expiredTokenIsRefreshedAndARefusedRefreshSendsTheUserBackToLogin() {
        // Tokens live for two seconds, so the 2.5-second wait lets the first token expire before
        // the settings screen sends its request.
        server.store.tokenLifetimeSeconds = 2;
        logIn();
        String first = TokenHelper.Selected_TokenInfo.mAccessToken;
        app.settle(2500);
        navigate(R.id.nav_setting, SettingActivity.class);
        assertTrue(app.runUntil(() -> view(R.id.contentView).getVisibility() == View.VISIBLE, 8000));
        // A different access token shows the app refreshed it, and the settings screen stays open.
        assertNotEquals(first, TokenHelper.Selected_TokenInfo.mAccessToken);
        app.settle(500);
        assertTrue(app.top() instanceof SettingActivity);

        // With the refresh token revoked and the access token expired again, the next request
        // cannot refresh; the user lands on landing with the re-login toast and no token.
        server.store.revokeRefresh(TokenHelper.Selected_TokenInfo.mRefreshToken);
        app.settle(2500);
        click(R.id.rowOthers);
        app.waitFor(LandingActivity.class, 15000);
        assertEquals(string(R.string.Connection_Fail_Message_ReLogin), ShadowToast.getTextOfLatestToast());
        assertNull(TokenHelper.Selected_TokenInfo);
    }

    @Test
    public void aFailingRequestIsTriedFourTimesBeforeTheRetryAlert() {
        // The status request fails four times in a row, so the retry alert appears with the
        // counter at zero, and the retry then succeeds.
        general.appStatusFailures = 4;
        startApp();
        assertTrue(app.runUntil(() -> overlayText().contains(string(R.string.Retry)), 15000));
        assertEquals(0, general.appStatusFailures);
        assertTrue(overlayText().contains(string(R.string.Connection_Fail_ErrorResponse)));
        tap(R.string.Retry);
        app.waitFor(LandingActivity.class, 10000);
    }

    @Test
    public void theServersCultureBecomesTheAppLanguage() {
        general.culture = "en-GB";
        startApp();
        Activity landing = app.waitFor(LandingActivity.class, 10000);
        // The culture "en-GB" must become the en_GB locale in the landing screen's configuration.
        assertEquals(new Locale("en", "GB"), landing.getResources().getConfiguration().getLocales().get(0));
    }

    /**
     * Clears the shown-alert flag so this answer can raise its alert, then settles so the alert
     * window exists before it is read.
     */
    private boolean check(AccountHelper helper, String json) throws Exception {
        GeneralHelper.isAppStatusAlertShown = false;
        boolean pass = helper.checkServerStatus(new JSONObject(json));
        app.settle(200);
        return pass;
    }

    /** The texts of the topmost window (the newest alert). */
    private static List<String> topWindow() {
        // Reads the last index, so it throws if no window is shown.
        List<View> windows = AppDriver.windows();
        return AppDriver.visibleTexts(windows.get(windows.size() - 1));
    }

    private void logIn() {
        logIn(member("kim@members.example", "Kim", "female").email);
    }
}
