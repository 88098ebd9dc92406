package com.lanmerel.app01.framework.plugin;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.BreakIterator;

/**
 * A TextView that shrinks its text until it fits its width, its maxLines and, when the height is
 * fixed, its height. The size from the layout (or setTextSize) is the largest it uses.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    private float mMaxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mMaxTextSize = getTextSize();
        resizeText(getWidth(), getHeight());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            resizeText(w, h);
        }
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Called from the TextView constructor too, before mMaxTextSize is set.
        if (mMaxTextSize <= 0 || availableWidth <= 0 || text == null || text.length() == 0) {
            return;
        }

        // A wrap_content height grows with the text, so only a fixed height limits it.
        int availableHeight = -1;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            availableHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        }

        float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        TextPaint paint = new TextPaint(getPaint());
        float textSize = mMaxTextSize;
        while (textSize > minTextSize && !isFitting(text, paint, textSize, availableWidth, availableHeight)) {
            textSize -= 1;
        }
        textSize = Math.max(textSize, minTextSize);

        if (textSize != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private boolean isFitting(CharSequence text, TextPaint paint, float textSize, int availableWidth, int availableHeight) {
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);

        int maxLines = getMaxLines();
        if (maxLines > 0 && layout.getLineCount() > maxLines) {
            return false;
        }
        // A single word wider than the view is broken in the middle, which also means too large.
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > availableWidth) {
                return false;
            }
        }
        // A line that starts where no line break is allowed (for example inside a word) means a word
        // was split because it is wider than the view.
        BreakIterator lineBreaks = BreakIterator.getLineInstance();
        lineBreaks.setText(text.toString());
        for (int i = 1; i < layout.getLineCount(); i++) {
            if (!lineBreaks.isBoundary(layout.getLineStart(i))) {
                return false;
            }
        }
        return availableHeight <= 0 || layout.getHeight() <= availableHeight;
    }
}
