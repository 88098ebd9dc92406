package com.lanmerel.app01.content.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.lanmerel.app01.R;

/**
 * Transitions of the popup screens: the same slide DialogHelper uses when it opens a popup (the
 * new screen comes down from the top, the old one goes up).
 */
public class AnimationHelper {

    /**
     * Call right after startActivity of a popup screen.
     */
    public static void intentDialogAnimation(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
    }

    /**
     * Call right after finish() of a popup screen: the popup goes up and away and the screen
     * beneath slides down into place.
     */
    public static void finishExitSlideDown(Activity activity) {
        activity.overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
    }

    /**
     * A view's context may wrap the activity (e.g. a themed context), so the wrappers are opened.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
