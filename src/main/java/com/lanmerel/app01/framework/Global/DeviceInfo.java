package com.lanmerel.app01.framework.Global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanmerel.app01.content.MyApplication;

import java.util.UUID;

/**
 * App version and device values sent with every request and shown in the support mail.
 */
public class DeviceInfo {

    /**
     * The versionName of the installed package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null || info.versionName == null) {
            return "";
        }
        return info.versionName;
    }

    /**
     * The versionCode of the installed package, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        return info.versionCode;
    }

    /**
     * Android has no identifier for the vendor like iOS, so one is made at the first call: a random
     * id kept in the app's preferences, the same while the app stays installed and another on each
     * phone, even of the same model. No permission is needed.
     */
    public static String getVentorID() {
        SharedPreferences prefs = MyApplication.getApplication().getSharedPreferences("singol", Context.MODE_PRIVATE);
        String id = prefs.getString("vendorID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("vendorID", id).apply();
        }
        return id;
    }

    public static String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Manufacturer and model, e.g. "Xiaomi Mi 9"; the model alone when it already starts with the
     * manufacturer's name.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
