/*
 * Redraws itself every frame while visible, placing each ring by how much time has passed since
 * the first draw. Each ring's phase, from 0 to 1, sets both its radius and its transparency, so
 * the rings grow while fading.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A waiting animation: rings grow out of the middle of the view and fade as they spread, a new
 * ring starting every third of a wave, for as long as the view is shown.
 */
public class CircleWaveView extends View {

    private static final long WAVE_TIME = 2400;
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime = -1;

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF2597F5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = getDrawingTime();
        // The clock starts at the first draw, so every ring begins from its own offset at that
        // moment.
        if (startTime < 0) {
            startTime = now;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // The shared time fraction plus a third per ring, wrapped into [0, 1) by the next
            // line. For example, 1200 ms elapsed gives 0.5, so the three rings sit at 0.5, 0.833
            // and 0.167.
            float phase = ((now - startTime) % WAVE_TIME) / (float) WAVE_TIME + i / (float) RINGS;
            phase -= (int) phase;
            // Alpha goes from 120 at the centre to 0 at the full radius, so each ring fades out
            // just as it reaches the edge.
            paint.setAlpha((int) (120 * (1 - phase)));
            canvas.drawCircle(cx, cy, maxRadius * phase, paint);
        }
        // The next frame is only scheduled while this view is VISIBLE. Once it is hidden the loop
        // stops and restarts on the next draw, with the time continuing from the first startTime.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
