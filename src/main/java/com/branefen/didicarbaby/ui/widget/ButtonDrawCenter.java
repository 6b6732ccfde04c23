/*
 * Centres the content by letting Button draw it left-aligned as usual, through a canvas shifted
 * right by half the unused width.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A Button whose left drawable and text are drawn together in the middle of the button, not
 * with the drawable at the left edge.
 */
public class ButtonDrawCenter extends Button {

    public ButtonDrawCenter(Context context) {
        this(context, null);
    }

    public ButtonDrawCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The content is laid out from the left and then shifted to the middle in onDraw.
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a left drawable, the button draws normally with the left gravity set in the
        // constructor.
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            // For example, a 300 px wide button with 20 px padding on each side and a 160 px body
            // leaves 100 px free, so the content shifts right by 50 px.
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            // save and restore keep the shift from affecting anything drawn on this canvas
            // afterwards.
            canvas.save();
            canvas.translate(free / 2f, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
