// Stand-in for androidx.percentlayout.widget.PercentRelativeLayout (androidx.percentlayout, not served by any
// registry here). The app's layouts use no percent attributes, so it is a plain RelativeLayout.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
