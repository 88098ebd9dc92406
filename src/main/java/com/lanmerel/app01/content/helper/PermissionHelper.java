/*
 * Checks runtime permissions and requests them through an activity's result registry, passing the
 * grant result to a callback. Each request registers a fresh launcher under a unique key, launches
 * it, and unregisters it when the result arrives. The notification helpers wrap this for
 * POST_NOTIFICATIONS and skip the system dialog when the permission is already held.
 */
package com.lanmerel.app01.content.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class PermissionHelper {
    /**
     * Shared counter that gives each registration its own key, so overlapping requests get
     * separate registry entries.
     */
    private static final AtomicInteger sNextRequestKey = new AtomicInteger();

    public interface PermissionHelperCallback {
        void didRequestPermissionResult(boolean granted);
    }

    public static boolean hasPermission(Activity act, String permission) {
        if (ContextCompat.checkSelfPermission(act, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static void requestPermission(AppCompatActivity act, String permission, final PermissionHelperCallback callback) {
        // A new launcher is registered on every call, so the callback runs once per request;
        // it is registered on the activity's result registry and unregistered once the result arrives.
        final AtomicReference<ActivityResultLauncher<String>> launcherRef = new AtomicReference<>();
        ActivityResultLauncher<String> launcher = act.getActivityResultRegistry().register("PermissionHelper.request." + sNextRequestKey.getAndIncrement(), new ActivityResultContracts.RequestPermission(), isGranted -> {
            // The launcher only exists after register returns, so the result callback reaches it
            // through this reference and skips unregistering if it is still empty.
            ActivityResultLauncher<String> registered = launcherRef.get();
            if (registered != null)
                registered.unregister();
            if (callback != null)
                callback.didRequestPermissionResult(isGranted);
        });

        // Stored before launch so the result callback can find and unregister this launcher.
        launcherRef.set(launcher);
        launcher.launch(permission);
    }

    public static boolean hasNotificationPermission(Activity act) {
        return hasPermission(act, Manifest.permission.POST_NOTIFICATIONS);
    }

    public static void requestNotificationPermission(AppCompatActivity act, final PermissionHelperCallback callback) {
        // When the permission is already granted, the callback gets true at once and no launcher
        // is registered.
        if (hasNotificationPermission(act)) {
            if (callback != null)
                callback.didRequestPermissionResult(true);
        } else {
            requestPermission(act, Manifest.permission.POST_NOTIFICATIONS, callback);
        }
    }
}
