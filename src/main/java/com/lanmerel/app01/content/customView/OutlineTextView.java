/*
 * Draws a TextView's text twice in onDraw, first as a stroke in the outline color and width and
 * then as a normal fill on top, which gives the glyphs an outline. The constructor takes the
 * stroke color, the stroke width and a minimum text size from XML attributes, with fallbacks when
 * none are given, and converts the width from dp to pixels.
 */
package com.lanmerel.app01.content.customView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanmerel.app01.R;

public class OutlineTextView extends TextView {


    private Context mContext;
    public OutlineTextView(Context context) {
        this(context, null);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView);
            // The indices 0 to 2 point into R.styleable.OutlineTextView. When an attribute is
            // missing, the color falls back to the current text color, the width to 0 and the
            // minimum size to the current text size.
            _strokeColor = a.getColor(1, getCurrentTextColor());
            _strokeWidth = a.getFloat(2, DEFAULT_STROKE_WIDTH);
            _textMinSizeWidth = a.getFloat(0, getTextSize());
            a.recycle();
        }else{
            _strokeColor = getCurrentTextColor();
            _strokeWidth = DEFAULT_STROKE_WIDTH;
            _textMinSizeWidth = getTextSize();
        }

        // Rounds to the nearest whole pixel. For example, 2dp at density 2.75 gives 5.5 + 0.5,
        // which is cast to 6. setStrokeWidth skips this conversion and stores its argument as
        // pixels.
        _strokeWidth = dpToPx(context, _strokeWidth);
    }

    /**
     * Scales the text size by the screen height relative to 1776px, never below the minimum size
     */
    private void resizeTextSize(){

        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The screen height is compared with 1776px. A 2664px-tall display gives p = 1.5, so 20px
        // text becomes 30px, unless the result is below _textMinSizeWidth.
        float p = size.y/1776f;
        float curTextSize = getTextSize();
        float tempSize = p*curTextSize;
        if(tempSize < _textMinSizeWidth){//限定最小值
            tempSize = _textMinSizeWidth;
        }else{
            tempSize = p*curTextSize;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSize);

    }
    /**
     * Methods use to set stroke color and width
     */
    public void setStrokeColor(int color) {
        _strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        _strokeWidth = width;
    }

    private final int DEFAULT_STROKE_WIDTH = 0;
    private int _strokeColor;
    private float _strokeWidth;
    private float _textMinSizeWidth;

    public int spToPx(float sp) {
        final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel using scaledDensity, so the user's font scale is included.
        return (int) (sp * scale + 0.5);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The full color state list is saved before setTextColor replaces it with one stroke
        // color, so the second pass can restore the pressed and disabled colors.
        ColorStateList mTextColor = this.getTextColors();
        setTextColor(_strokeColor);
        getPaint().setStrokeWidth(_strokeWidth);
        getPaint().setStyle(Paint.Style.STROKE);
        super.onDraw(canvas);

        // The fill pass is drawn after the outline so that it covers the inner half of the stroke.
        // Only the outer edge stays visible.
        setTextColor(mTextColor);
        getPaint().setStrokeWidth(0);
        getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
