package com.lanmerel.app01.framework.notification;

import android.content.Context;

/**
 * Used to handler badges (number bubbles) on icons
 */
public class ETBadgeHandler {

    /**
     * Currently does nothing
     * @param context The current context or activity
     * @param badgeStr The number of the badge
     */
    public static void updateBadge(Context context, String badgeStr){
    }
}
