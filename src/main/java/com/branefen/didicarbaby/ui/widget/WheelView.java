/*
 * After TosGallery draws its items, two lines are drawn across the middle slot, the same slot
 * TosGallery centres items into. The lines therefore frame whichever item the gallery has snapped
 * to the middle.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A TosGallery drawn as a picking wheel: two lines frame the item in the middle.
 */
public class WheelView extends TosGallery {

    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFCCCCCC);
        // Lines one dp thick.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the lines appear over the items rather than under them.
        super.dispatchDraw(canvas);
        if (getChildCount() > 0) {
            int itemHeight = getChildAt(0).getHeight();
            // A 500 px list with 100 px items puts the lines at 200 and 300.
            float top = (getHeight() - itemHeight) / 2f;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
