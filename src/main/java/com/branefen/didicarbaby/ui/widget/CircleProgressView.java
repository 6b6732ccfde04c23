/*
 * Holds a clamped progress value and an optional hint, and redraws on every change to either.
 * onDraw recomputes the ring square, the progress arc and the text sizes from the view's current
 * size each time.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress view: a ring filled clockwise to the progress (0 to 100), the progress value
 * in the middle and a hint line (setmTxtHint2) below it.
 */
public class CircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String mTxtHint2;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2597F5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned to 0..100 before being stored and drawn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // A centred square of the smaller side, inset by half the stroke so the stroke is not
        // clipped at the edges.
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at 12 o'clock and sweeps clockwise; progress 40 gives 144°.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, progressPaint);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Text sizes scale with the view. In a 200 px view the number is 50 px with its baseline
        // on the centre line, so it sits above the middle, and the hint is 20 px with its baseline
        // about 33 px lower.
        textPaint.setTextSize(size / 4);
        canvas.drawText(String.valueOf(progress), cx, cy, textPaint);
        // A null hint draws only the number.
        if (mTxtHint2 != null) {
            textPaint.setTextSize(size / 10);
            canvas.drawText(mTxtHint2, cx, cy + size / 6, textPaint);
        }
    }
}
