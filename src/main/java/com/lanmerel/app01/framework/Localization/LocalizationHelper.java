/*
 * Switches the app's UI locale and remembers the choice in default shared preferences so
 * updateLocalized can apply it again later. setLocalization(Context, String) stores the language
 * tag, turns it into a Locale and passes it to setLocalization(Context, Locale). That method
 * updates the context's resource configuration, builds a configuration context on API 17+ and
 * hands the resulting context to every registered Delegate. Delegates live in a static list that
 * whichever static method touches it first creates. getCurrentAppLocale caches the default locale
 * seen on its first call, and no setter here changes that cache.
 */
package com.lanmerel.app01.framework.Localization;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public class LocalizationHelper {

    /**
     * Called synchronously, once per registration, after each setLocalization(Context, Locale)
     * call, with the context that carries the new locale.
     */
    public interface Delegate {
        public void didLocaleContextUpdate(Context context);
    }

    /**
     * Listeners are called in registration order. A delegate added twice is called twice, and
     * removeDelegate drops only its first occurrence.
     */
    private static ArrayList<LocalizationHelper.Delegate> sDelegates;

    private static void initHelper() {
        sDelegates = new ArrayList<>();
    }

    public static void addDelegate(LocalizationHelper.Delegate delegate) {
        if (sDelegates == null) initHelper();
        sDelegates.add(delegate);
    }

    public static void removeDelegate(LocalizationHelper.Delegate delegate) {
        if (sDelegates == null) initHelper();
        sDelegates.remove(delegate);
    }

    private static void callBackDelegate(Context context) {
        if (sDelegates == null) initHelper();
        for(LocalizationHelper.Delegate delegate : sDelegates){
            delegate.didLocaleContextUpdate(context);
        }
    }

    private static final String PrefKey_SavedLocale = "PrefKey_SavedLocale";
    private static final String PrefKey_DefaultLocale = "PrefKey_DefaultLocale";

    private static Locale sAppDefaultLocal;
    /**
     * Set once when the class loads, through getCurrentAppLocale, so it holds the default locale
     * of that moment; later setLocalization calls leave it unchanged.
     */
    public static Locale CurrentAppLocale = getCurrentAppLocale();

    /**
     * The first call stores Locale.getDefault(), and every later call returns that stored value,
     * so a default locale changed afterwards is not reflected here.
     */
    public static Locale getCurrentAppLocale() {
        if (sAppDefaultLocal == null) {
            sAppDefaultLocal = Locale.getDefault();
        }
        return sAppDefaultLocal;
    }

    public static Context setLocalization(Context context, String language) {
        // The raw tag is saved before it is parsed, so updateLocalized later repeats exactly this
        // split on the same string.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LocalizationHelper.PrefKey_SavedLocale, language);
        editor.apply();
        // A tag like "zh-TW" becomes language "zh" with country "TW", a single part such as "en"
        // becomes a language-only Locale, and any parts after the second are ignored.
        String[] languageInfo = language.split("-");
        if (languageInfo.length > 1) {
            return LocalizationHelper.setLocalization(context, new Locale(languageInfo[0], languageInfo[1]));
        }
        else {
            return LocalizationHelper.setLocalization(context, new Locale(languageInfo[0]));
        }
    }

    public static void updateLocalized(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains(LocalizationHelper.PrefKey_SavedLocale)) {
            // The returned context is discarded, so the effect comes from updateConfiguration on
            // this context's resources and from the delegate callbacks. The same tag is also
            // written back to preferences.
            setLocalization(context, preferences.getString(LocalizationHelper.PrefKey_SavedLocale, ""));
        }
    }

    public static void clearLocalized(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.contains(LocalizationHelper.PrefKey_SavedLocale)) {
            SharedPreferences.Editor editor = preferences.edit();
            // Only the stored tag is forgotten; the current configuration is not reset and
            // delegates are not notified.
            editor.remove(LocalizationHelper.PrefKey_SavedLocale);
            editor.apply();
        }
    }

    public static Context setLocalization(Context context, Locale locale) {
        Context c = context;
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        // Only this branch also replaces the process-wide default LocaleList; the older branches
        // change just the configuration.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) { //android 7.1 and up
            conf.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            conf.setLocales(localeList);
            conf.setLocale(locale);
            c = context.createConfigurationContext(conf);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //android 4.2 and up
            conf.setLocale(locale);
            c = context.createConfigurationContext(conf);
        }
        else { // below android 4.2
            // Below API 17 no configuration context is created, so c stays the passed context and
            // the change rests entirely on updateConfiguration below.
            conf.locale = locale;
        }
        try {
            // Also pushes the locale into the passed context's own Resources, so code that keeps
            // using the original context sees it too. A failure here is only logged, and the
            // created context is still returned.
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        catch (Exception e) {
            Log.v("Error", "Update configuration immediately fail");
        }

        // Delegates get the configuration context, or the original context below API 17, before
        // the caller receives it.
        LocalizationHelper.callBackDelegate(c);


        return c;
    }

    public static ContextWrapper getDefaultContextWrapper(Context context) {
        return new ContextWrapper(context);
    }

}
