/*
 * Stand-in for the device's activity manager (the app's host here is Robolectric): it starts each
 * activity that the app starts, keeps them as a back stack, hands results back to the caller of
 * startActivityForResult, and lets the main looper and the app's worker threads run meanwhile.
 * Used by the start command (StartApp) and by the tests.
 */
package com.lanmerel.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class AppDriver {
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        Entry(ActivityController<? extends Activity> c, Intent i, int r) { controller = c; intent = i; requestCode = r; }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private long lastStep;

    /**
     * The content providers that the libraries' manifests declare and the device starts with the app
     * (Robolectric starts none by itself).
     */
    public AppDriver() {
        // A new process: its AsyncTasks get threads of their own, not a place behind an earlier run's (a
        // library's network task that no network here answers would hold the shared serial queue).
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.lanmerel.app01.firebaseinitprovider");
    }

    /** Starts an activity as the launcher (or a notification) would, then lets the app run for a while. */
    public Activity launch(Intent intent) {
        start(intent, -1);
        settle(1500);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        return cls.isInstance(a) ? (T) a : null;
    }

    /** Runs the app until the activity on top is of the given class, or fails after the timeout. */
    public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        if (!runUntil(() -> cls.isInstance(top()), timeoutMs)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, found "
                    + (top() == null ? "nothing" : top().getClass().getSimpleName()) + "; screen: " + visibleTexts(top()));
        }
        return cls.cast(top());
    }

    /**
     * Lets the app run (looper, worker threads, started and finished activities) until the condition holds.
     * The time given is what the app needs on an idle machine; a loaded build machine gets three times as long.
     */
    public boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        return runFor(condition, 3 * timeoutMs);
    }

    /** Lets the app run for the given time. */
    public void settle(long ms) {
        runFor(() -> false, ms);
    }

    private boolean runFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) return true;
            sleep(10);
        }
        step();
        return condition.getAsBoolean();
    }

    private void step() {
        // The main looper's clock follows real time, so that the app's delayed posts run when they are due.
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lastStep == 0 ? 0 : now - lastStep));
        lastStep = now;
        answerPermissionRequest();
        ShadowApplication starts = shadowOf(RuntimeEnvironment.getApplication());
        // The activities asked for since the last step start in the order asked (Robolectric hands
        // them back newest first), so the last one asked ends on top as on a device.
        List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
        do {
            asked.clear();
            ShadowActivity.IntentForResult next;
            while ((next = starts.getNextStartedActivityForResult()) != null) asked.add(0, next);
            for (ShadowActivity.IntentForResult a : asked) {
                start(a.intent, a.requestCode);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } while (!asked.isEmpty());
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.controller.get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            ShadowActivity finished = shadowOf(e.controller.get());
            if (wasTop) e.controller.pause();
            if (e.requestCode >= 0 && i > 0) {
                shadowOf(stack.get(i - 1).controller.get()).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent());
            }
            if (wasTop && i > 0) stack.get(i - 1).controller.restart().resume();
            e.controller.stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user allows what the screen on top asks for (as with the system's permission dialog). */
    private void answerPermissionRequest() {
        Activity a = top();
        if (a == null) return;
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null || answered.contains(r)) return;
        answered.add(r);
        shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            return; // an implicit intent (browser, store, mail): no such app runs here
        }
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).controller.pause().stop();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : stack) if (!e.controller.get().isDestroyed()) e.controller.destroy();
            stack.clear();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (requestCode >= 0 && !stack.isEmpty()) {
            shadowOf(c.get()).setCallingActivity(top().getComponentName());
            shadowOf(c.get()).setCallingPackage(top().getPackageName());
        }
        stack.add(new Entry(c, intent, requestCode));
        c.setup();
    }

    /** Presses the Back key on the screen on top. */
    public void back() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(300);
    }

    /** Every window now shown (screens, dialogs, popups), the topmost last. */
    public static List<View> windows() {
        List<View> out = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) out.add(v);
        }
        return out;
    }

    /** The texts of the windows shown over the screen on top (dialogs and popups), topmost first. */
    public List<String> overlayTexts() {
        List<String> out = new ArrayList<>();
        List<View> all = windows();
        View screen = top() == null ? null : top().getWindow().getDecorView();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) == screen) break;
            out.addAll(visibleTexts(all.get(i)));
        }
        return out;
    }

    /** Taps the view that shows this text, in the topmost window that has one (as a user taps a label). */
    public void tap(String text) {
        List<View> all = windows();
        for (int i = all.size() - 1; i >= 0; i--) {
            View v = find(all.get(i), text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                settle(300);
                return;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\"; screen: " + visibleTexts(top()) + " overlays: " + overlayTexts());
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The texts that the screen on top shows, in view order. */
    public static List<String> visibleTexts(Activity a) {
        return a == null ? new ArrayList<>() : visibleTexts(a.getWindow().getDecorView());
    }

    /** The texts that a view tree shows (a screen or a dialog), in view order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException ignored) { }
    }
}
