/*
 * Draws a faint full ring, a bright arc over it and a centred percentage, all worked out again on
 * every frame from the view's size and the two fields max and progress. The setters only store a
 * value and post a redraw, so they can be called from any thread. The setters and onDraw lock the
 * same view, so a frame never draws a progress clamped against one max with a different max.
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
 * A round loading indicator: a ring filled clockwise to progress out of max, with the percentage
 * in the middle.
 */
public class RoundProgressBars extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBars(Context context) {
        this(context, null);
    }

    public RoundProgressBars(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A stroke of 3 dp in pixels. The track and the progress arc use the same width so the arc
        // covers the track exactly.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public synchronized void setMax(int max) {
        if (max > 0) {
            this.max = max;
            postInvalidate();
        }
    }

    /**
     * May be called from the thread that loads the picture; the view redraws on the main thread.
     */
    public synchronized void setProgress(int progress) {
        // Clamped into 0..max, so the arc never sweeps past a full circle and the text never goes
        // above 100%.
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A stroke is drawn centred on its path, so the oval is the largest centred square inset
        // by half the stroke. For example, a 200x100 view with a 6 px stroke gives size 100 and an
        // oval from (53,3) to (147,97).
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; a progress of 25 out of 100 sweeps
        // 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        textPaint.setTextSize(size / 4);
        // Integer division truncates, so 2 out of 3 shows 66%. The baseline is moved down by half
        // of ascent plus descent so the glyphs sit centred on the view's middle.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
