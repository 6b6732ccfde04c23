/*
 * Replaces TextView's text drawing and keeps its line breaking. It walks the lines of the TextView
 * layout and draws each one either plainly or one character at a time with added spacing.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that justifies its text: every line but the last of a paragraph is stretched to the
 * full width by spreading the spare room evenly between its characters.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there are no lines to walk, so normal drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // super.onDraw is not called on this path, so the paint's color and drawable state are set
        // here by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float baseline = getPaddingTop() + layout.getLineBaseline(i);
            // A line that ends in a newline, or the last line, is drawn left-aligned. So is any
            // line under two characters, which has no gap to widen.
            boolean lastOfParagraph = line.endsWith("\n") || i == layout.getLineCount() - 1;
            String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            if (lastOfParagraph || shown.length() < 2) {
                canvas.drawText(shown, getPaddingLeft(), baseline, paint);
                continue;
            }
            float lineWidth = paint.measureText(shown);
            // The spare width is split across the gaps between characters. A 300 px view holding a
            // 240 px line of 7 characters gets 60 / 6 = 10 px after each character but the last.
            float gap = (viewWidth - lineWidth) / (shown.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < shown.length(); c++) {
                String ch = String.valueOf(shown.charAt(c));
                canvas.drawText(ch, x, baseline, paint);
                // Each step is the character's own measured width plus the shared gap.
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
