/*
 * Draws a full faint ring and a white arc over it. The arc length follows the field shown, which
 * only the animator started in update changes. Each animation frame stores the new value and
 * requests a redraw, and onDraw recomputes the centred square and the arc from the current size.
 */
package com.branefen.didicarbaby.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round score bar: a faint full ring with an arc over it for the score (0 to 100).
 * update(score, time) lets the arc grow to the score over time milliseconds.
 */
public class CircleBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float shown;
    private ValueAnimator animator;

    public CircleBar(Context context) {
        this(context, null);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public void update(int score, int time) {
        int target = Math.max(0, Math.min(100, score));
        // A running animation is cancelled first so two animators never write shown at once. Each
        // update restarts the arc from 0.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, target);
        // A negative time is treated as 0, so the arc jumps almost at once to the score.
        animator.setDuration(Math.max(0, time));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Centres a square of the smaller side and insets it by half the stroke so the whole
        // stroke stays inside the view.
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at 12 o'clock (-90°) and sweeps clockwise. For example, shown 25 gives 90°,
        // reaching 3 o'clock.
        canvas.drawArc(oval, -90, 360 * shown / 100f, false, arcPaint);
    }
}
