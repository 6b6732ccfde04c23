/*
 * onMeasure and onLayout run the same wrapping loop: each child goes to the right of the previous
 * one, and a new row starts when the child would pass the right padding. The layout pass must keep
 * the same wrapping rule as the measure pass, or the rows it places will not match the measured
 * height. The same spacing separates both neighbours in a row and the rows themselves.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A group of tag views laid out in rows: children are placed left to right and wrap to a new row
 * when the next one does not fit.
 */
public class TagGroup extends ViewGroup {

    private final int spacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8 dp gap in pixels, used both between children and between rows.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing ever wraps, so all children end up in one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the group's own specs minus its padding, so a single
            // tag can be as wide as the group.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > left padding test places the first child of a row even when it is too wide.
            // An oversized child therefore gets a row of its own instead of leaving an empty row
            // before it.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // x moves past a trailing gap, which usedWidth takes off again. With no padding, a
            // maxRight of 100, widths of 40 and a spacing of 8: the first child ends with x at 48,
            // the second fits at 48..88, and the third would reach 136, so it wraps.
            x += w + spacing;
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        // An exact width is used as given. Otherwise the widest row plus the right padding is
        // used, and resolveSize then limits it to an AT_MOST bound.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given to the view. The measure pass ran the same wrapping rule
        // against the measured width, so the rows match when the two widths agree.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
