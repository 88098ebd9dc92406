/*
 * Keeps an in-memory list of exception records and persists it to a private SharedPreferences file
 * as JSON objects joined by "||". addException builds a record and starts a background save loop;
 * the isSaving and hasNewException flags, guarded by this object's monitor, collapse bursts so a
 * single worker keeps rewriting until no new exception has arrived. The upload side sets
 * isUploading, and the request's completion callback clears it and drops the records marked as
 * sent. Saving and loading need a context from setContext or the current activity, and do nothing
 * without one.
 */
package com.lanmerel.app01.framework.connection.authorization;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

public class AppExceptionLogHelper implements AppExceptionLogRequest.AppExceptionLogRequestDelegate {

    private static final String Flag_AppExceptionLogs = "Flag_AppExceptionLogs";
    /**
     * split treats its argument as a regex, where "|" is the alternation character, so toArrayList
     * must wrap this separator in Pattern.quote.
     */
    private static final String Split_AppExceptionLogs = "||";

    private static AppExceptionLogHelper sAppExceptionLogHelper;
    private ArrayList<AppExceptionLog> mAppExceptionLogs;
    private AppExceptionLogRequest mAppExceptionLogRequest;

    public static AppExceptionLogHelper SharedHelper() {
        if (sAppExceptionLogHelper == null) {
            sAppExceptionLogHelper = new AppExceptionLogHelper();
        }
        return sAppExceptionLogHelper;
    }

    /**
     * Registers itself as the request's delegate so upload results come back to
     * didAddExceptionLogFinished.
     */
    public AppExceptionLogHelper() {
        mAppExceptionLogRequest = new com.lanmerel.app01.framework.connection.authorization.AppExceptionLogRequest();
        mAppExceptionLogRequest.mDelegate = this;
        mAppExceptionLogs = new ArrayList<>();
    }

    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * A context set through setContext takes priority over the current activity.
     */
    private Context getContext() {
        if (mContext != null) return mContext;
        if (MyApplication.getApplication().mCurrentActivity != null)
            return MyApplication.getApplication().mCurrentActivity;
        return null;
    }

    /**
     * exType comes from Class.toString, for example "class java.io.IOException"; the date keeps
     * milliseconds, and the version strings come from ETUrlConnection's static fields.
     */
    public void addException(String URL, Exception e) {
        AppExceptionLog objAppExceptionLog = new AppExceptionLog();

        SimpleDateFormat ft =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date objDate = new Date();
        objAppExceptionLog.exDate = ft.format(objDate);
        objAppExceptionLog.exType = e.getClass().toString();
        objAppExceptionLog.exDetails = Log.getStackTraceString(e);
        objAppExceptionLog.exURL = URL;
        objAppExceptionLog.appVersion = ETUrlConnection.sAppVersion;
        objAppExceptionLog.osVersion = ETUrlConnection.sDeviceOSVersion;

        // Example: exception A starts the worker; B arrives while A's save is writing, so
        // hasNewException becomes true and the worker runs one more save, which writes A and B
        // together. isSaving is cleared only inside the lock once no new flag is seen, so no
        // exception is left unsaved.
        synchronized (this) {
            mAppExceptionLogs.add(objAppExceptionLog);

            hasNewException = true;
            if (!isSaving) {
                hasNewException = false;
                isSaving = true;
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            saveAppExceptionLog();
                            synchronized (AppExceptionLogHelper.this) {
                                if (!hasNewException) {
                                    isSaving = false;
                                    return;
                                }
                                hasNewException = false;
                            }
                        }
                    }
                });
            }
        }
    }

    private boolean isSaving = false;
    private boolean hasNewException = false;
    private boolean isUploading = false;

    /**
     * Rewrites the whole list each time from toSaveString, which is synchronized. apply() writes
     * to disk asynchronously. With no context the records stay only in memory.
     */
    private void saveAppExceptionLog() {

        if (getContext() == null) return;

        SharedPreferences prefs = getContext().getSharedPreferences("Singol", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(Flag_AppExceptionLogs, toSaveString());
        prefsEditor.apply();

        // If an exception was flagged while this write ran, the flag is cleared here and the full
        // list is written again.
        if (hasNewException) {
            hasNewException = false;
            saveAppExceptionLog();
        }
    }

    /**
     * Replaces the in-memory list, so records added but not yet saved are lost. A missing key
     * gives an empty list.
     */
    public void loadAppExceptionLog() {

        if (getContext() == null) return;

        SharedPreferences prefs = getContext().getSharedPreferences("Singol", Context.MODE_PRIVATE);
        if (prefs.contains(Flag_AppExceptionLogs)) {
            mAppExceptionLogs = toArrayList(prefs.getString(Flag_AppExceptionLogs, ""));
        } else {
            mAppExceptionLogs = new ArrayList<>();
        }
    }

    /**
     * Example: two records give "{...}||{...}", and an empty list gives "". Null entries are
     * skipped and leave no extra separator.
     */
    public synchronized String toSaveString() {
        if (mAppExceptionLogs.size() == 0) return "";
        String saveString = "";
        for (int i = 0; i < mAppExceptionLogs.size(); i++) {
            AppExceptionLog objAppExceptionLog = mAppExceptionLogs.get(i);
            if (objAppExceptionLog != null) {
                saveString += (saveString.isEmpty() ? "" : Split_AppExceptionLogs) + objAppExceptionLog.toJSONString();
            }
        }
        return saveString;
    }

    /**
     * An empty string gives an empty list. Entries that fail to parse are skipped silently, so the
     * others still load.
     */
    public ArrayList<AppExceptionLog> toArrayList(String savedString) {
        ArrayList<AppExceptionLog> objAppExceptionLogs = new ArrayList<>();
        if (!savedString.isEmpty()) {
            String[] items = savedString.split(Pattern.quote(Split_AppExceptionLogs));
            for (int i = 0; i < items.length; i++) {
                try {
                    AppExceptionLog objAppExceptionLog = new AppExceptionLog(items[i]);
                    objAppExceptionLogs.add(objAppExceptionLog);
                } catch (Exception e) {

                }
            }
        }
        return objAppExceptionLogs;
    }


    public void LogInfo() {
        String exceptionLogString = toSaveString();
        Log.e("DevTest", "LogException:" + exceptionLogString);
    }

    /**
     * Does nothing when the list is empty, an upload is already running, or there is no token. The
     * request is recreated here if it was cleared.
     */
    public void uploadExceptionLogData() {
        if (mAppExceptionLogs.size() == 0) return;
        if (isUploading) return;
        if (TokenHelper.Selected_TokenInfo == null) return;

        isUploading = true;
        if (mAppExceptionLogRequest == null) {
            mAppExceptionLogRequest = new com.lanmerel.app01.framework.connection.authorization.AppExceptionLogRequest();
            mAppExceptionLogRequest.mDelegate = this;
        }

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void didAddExceptionLogFinished(boolean success) {
        isUploading = false;
        if (success) {
            for (int i = 0; i < mAppExceptionLogs.size(); i++) {
                AppExceptionLog objAppExceptionLog = mAppExceptionLogs.get(i);
                if (objAppExceptionLog.exSent) {
                    mAppExceptionLogs.remove(objAppExceptionLog);
                    i--;
                }
            }
        }
    }
}
