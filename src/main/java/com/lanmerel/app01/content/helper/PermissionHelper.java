package com.lanmerel.app01.content.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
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
        // registering after the activity has started makes registerForActivityResult throw.
        ActivityResultLauncher<String> launcher = act.registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (callback != null)
                callback.didRequestPermissionResult(isGranted);
        });

        launcher.launch(permission);
    }

    public static boolean hasNotificationPermission(Activity act) {
        return hasPermission(act, Manifest.permission.POST_NOTIFICATIONS);
    }

    public static void requestNotificationPermission(AppCompatActivity act, final PermissionHelperCallback callback) {
        // When the permission is already held, the callback runs at once with true and no prompt
        // is shown.
        if (hasNotificationPermission(act)) {
            if (callback != null)
                callback.didRequestPermissionResult(true);
        } else {
            requestPermission(act, Manifest.permission.POST_NOTIFICATIONS, callback);
        }
    }
}
