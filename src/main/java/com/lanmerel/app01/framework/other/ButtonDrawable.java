package com.lanmerel.app01.framework.other;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.Button;

/**
 * Puts a drawable at the start of a Button and centres icon and text through padding computed
 * after layout. Each method sets the drawable at its intrinsic size and measures the text. It then
 * registers a one-shot global-layout listener that reads the button width, sets left and right
 * padding and removes itself. The two methods differ only in the padding formula.
 */
public class ButtonDrawable {
    public static void setDrawableStart(final Button button, Drawable drawable){
        // add a drawable on the left side
        final int imageWidth = drawable.getIntrinsicWidth();
        // setCompoundDrawables draws nothing unless the drawable has explicit bounds, so they are
        // set to its intrinsic size here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // Set to bounds of real size
        button.setCompoundDrawables(drawable, null, null, null);
        // align center
        final Rect bounds = new Rect();
        button.getPaint().getTextBounds(button.getText().toString(), 0, button.getText().length() ,bounds);
        button.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Example: a width of 300, text 100 wide and an icon 40 wide give
                        // (300-100-40)/2-20 = 60 px of padding on each side.
                        int itemInside = (button.getWidth() - bounds.width() - imageWidth) / 2 - 20;
                        button.setPadding(itemInside, 0, itemInside, 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Removing the listener after the first pass stops the padding from
                            // being recomputed on every later layout.
                            button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            button.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    public static void setDrawableStart2(final Button button, Drawable drawable){
        // add a drawable on the left side
        final int imageWidth = drawable.getIntrinsicWidth();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // Set to bounds of real size
        button.setCompoundDrawables(drawable, null, null, null);
        // align center
        final Rect bounds = new Rect();
        button.getPaint().getTextBounds(button.getText().toString(), 0, button.getText().length() ,bounds);
        button.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Example: a width of 300, text 100 wide and an icon 40 wide give
                        // (300-100-40)/3 = 53 by integer division, applied below as -53 on each
                        // side.
                        int itemInside = (button.getWidth() - bounds.width() - imageWidth) / 3;
                        button.setPadding(-(itemInside), 0, -(itemInside), 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            button.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }
}
