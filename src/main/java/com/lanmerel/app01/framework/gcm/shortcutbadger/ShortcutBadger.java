package com.lanmerel.app01.framework.gcm.shortcutbadger;

import android.content.Context;
import android.content.Intent;

/**
 * Number on the launcher icon (unread chat messages). Launchers that support badges listen for the
 * BADGE_COUNT_UPDATE broadcast; the others ignore it.
 */
public class ShortcutBadger {

    private static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";
    private static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    private static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    private final Context mContext;

    private ShortcutBadger(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ShortcutBadger with(Context context) {
        return new ShortcutBadger(context);
    }

    public static void setBadge(Context context, int badgeCount) {
        with(context).count(badgeCount);
    }

    /**
     * Shows badgeCount on the icon of the launcher activity; 0 removes the badge.
     */
    public void count(int badgeCount) {
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return;
        }

        Intent intent = new Intent(INTENT_ACTION);
        intent.putExtra(INTENT_EXTRA_BADGE_COUNT, Math.max(badgeCount, 0));
        intent.putExtra(INTENT_EXTRA_PACKAGENAME, mContext.getPackageName());
        intent.putExtra(INTENT_EXTRA_ACTIVITY_NAME, launchIntent.getComponent().getClassName());
        mContext.sendBroadcast(intent);
    }
}
