/*
 * Keeps one line of text within the view's width by measuring it with a scratch Paint and stepping
 * the size down. Three things can change the fit: new text, a new width or a new requested size.
 * Each of them ends in refitText, which always starts again from maxTextSize, so text that gets
 * shorter grows back.
 */
package com.branefen.didicarbaby.ui.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size until the text fits its width. The size set
 * in the layout (or by setTextSize) is the largest size used; it never goes below minTextSize.
 */
public class AutofitTextView extends TextView {

    /**
     * Largest size in pixels, taken from the layout or from the size last requested through
     * setTextSize.
     */
    private float maxTextSize;
    /**
     * Floor of 8sp in pixels; with a scaled density of 2 that is 16 px.
     */
    private float minTextSize;
    /**
     * Copy of the view's paint used only for measuring, so trial sizes never reach the drawn text.
     */
    private final Paint testPaint = new Paint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics());
        setSingleLine(true);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Read back after the call, so the value is in pixels whatever unit was passed.
        maxTextSize = getTextSize();
        refitText(getText().toString(), getWidth());
    }

    private void refitText(String text, int viewWidth) {
        // Before the first layout the width is 0 and there is nothing to fit yet.
        if (viewWidth <= 0 || text == null || maxTextSize <= 0) {
            return;
        }
        // Starting at, say, 48 px, the loop tries 47, 46 and so on, one pixel at a time, until the
        // text fits this width or the size reaches minTextSize. Text that still does not fit at
        // the floor is left wider than the view.
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        float size = maxTextSize;
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        while (size > minTextSize && testPaint.measureText(text) > available) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // Goes to the superclass directly, because the override would reset maxTextSize to
            // this shrunken size and later text could never grow back.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change of height alone does not affect the width fit.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
