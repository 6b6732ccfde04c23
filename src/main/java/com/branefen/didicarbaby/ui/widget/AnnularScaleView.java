/*
 * Draws every mark on each onDraw, computing its end points from its angle and sizing everything
 * from the view's current width and height. update is the only way to change the score; it clamps
 * the value and requests a redraw.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of 100 scale marks over a 270 degree arc, open at the bottom. update(score) lights the
 * first score marks (0 to 100) and shows the score in the middle.
 */
public class AnnularScaleView extends View {

    private static final int MARKS = 100;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int score;

    public AnnularScaleView(Context context) {
        this(context, null);
    }

    public AnnularScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        markPaint.setStrokeWidth(2 * density);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void update(int score) {
        // Out-of-range scores are pinned: 130 becomes 100 and -5 becomes 0.
        this.score = Math.max(0, Math.min(MARKS, score));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the rounded caps stay inside the view.
        float outer = Math.min(cx, cy) - markPaint.getStrokeWidth();
        float inner = outer * 0.85f;
        // i runs from 0 to MARKS inclusive, so marks sit at both ends of the arc. Angles grow
        // clockwise because canvas y points down, so 135° is lower left and the arc ends at 405°,
        // which is lower right, leaving the gap at the bottom.
        for (int i = 0; i <= MARKS; i++) {
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / MARKS);
            // Strictly less than score, so score 30 lights i = 0..29 and score 0 lights none.
            markPaint.setColor(i < score ? Color.WHITE : 0x55FFFFFF);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin,
                    markPaint);
        }
        textPaint.setTextSize(outer * 0.5f);
        // ascent is negative and descent positive, so moving the baseline down by minus half their
        // sum centres the glyphs vertically on cy.
        canvas.drawText(String.valueOf(score), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2,
                textPaint);
    }
}
