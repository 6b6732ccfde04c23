/*
 * Shows a drawable through its own matrix, drawMatrix, which onDraw hands to the base ImageView,
 * with the scale type locked to MATRIX. onTouchEvent feeds every event to the scale detector and,
 * when no pinch is running, to the tap detector, whose listener pans, pinches, double-tap zooms
 * and flings by posting changes to drawMatrix. Each handler first copies scale and translation
 * into currentScale, transX and transY, then uses the static bound helpers to keep a smaller image
 * centered and a larger one covering the view. ZoomAnimation and FlingAnimation rewrite the matrix
 * each frame, and isAnimating blocks scroll and fling after a pinch snap-back until clearAnimation
 * runs.
 */
package tw.com.pelnovan.IPCamViewer.didihu.wight;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

import app.model.motion.CurveCalculator;
import app.core.common.viewer.widget.motion.TouchGestureHandler;
import app.net.util.AppUtils;

import androidx.core.view.ViewCompat;

/**
 * An ImageView which supports double-touch, pan, pinch-zoom and fling.
 */

public class TouchImageView extends ImageView{

    /** The image drawn in this ImageView. */
    public Drawable drawable;

    //////////////////////////
    // Mutable state.
    //////////////////////////

    /** Current 3x3 affine image matrix, used for positioning images. */
    public final Matrix drawMatrix = new Matrix();

    /** Buffer for reading values out of the image matrix. */
    public final float[] matrixValues = new float[9];

    /**
     * onFling loads the start position, bounds, direction and timing into it, and FlingAnimation
     * reads panOutput and tiltOutput from it on each frame.
     */
    public final CurveCalculator flinger = new CurveCalculator();

    /** Dispatches touch events to the gesture and scale detectors. */
    public final TouchGestureHandler gestureDetector;

    /** Fixed width of the loaded image. */
    public int imageWidth;
    /** Fixed height of the loaded image. */
    public int imageHeight;
    /**
     * Upper zoom limit, enforced in onScale and double-tap. getMinScale also caps the fit scale at
     * this value, so with the default 1 an image smaller than the view is never enlarged.
     */
    public float maxScale = 1f;

    /**
     * Copy of the displaying information last read from the image matrix.
     */
    public float currentScale, transX, transY;

    /** Focus of the previous scale step; null at the start of a scale gesture. */
    public Float focusX, focusY;

    /** Set while a snap-back animation runs; scroll and fling are ignored meanwhile. */
    public boolean isAnimating;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the gesture listener, wraps it in a TouchGestureHandler and sets MATRIX through the
     * base setter, which skips this class's setScaleType check.
     */
    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TouchGestureHandler.Listener listener = new TouchGestureHandler.Listener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                /*
                 * Double-tap toggles between the minimum and the maximum scale.
                 */
                refreshMatrixValues(TouchImageView.this);

                // Zoom to the next step, defaults to minimum
                float minScale = minScaleOf(TouchImageView.this);
                // Any scale above the fit scale drops back to it, and otherwise the image zooms to
                // maxScale. With a fit of 0.5 and a max of 1, 0.8 goes to 0.5 and 0.5 goes to 1.
                float targetScale = currentScale > minScale ? minScale : maxScale;

                // Makes double tap focus stay on tapping point
                float targetX = e.getX() - targetScale / currentScale * (e.getX() - transX);
                float targetY = e.getY() - targetScale / currentScale * (e.getY() - transY);
                // The zero-delta correction centers the image on an axis where the target size is
                // smaller than the view, and pulls it back inside the bounds otherwise.
                targetX += getFixedTranslation(getMeasuredWidth(), imageWidth * targetScale, targetX, 0);
                targetY += getFixedTranslation(getMeasuredHeight(), imageHeight * targetScale, targetY, 0);

                // clearAnimation also resets isAnimating. ZoomAnimation reads its start values in
                // its constructor, so it is created after the previous animation is cleared.
                clearAnimation();
                ZoomAnimation animation = new ZoomAnimation(targetScale, targetX, targetY);
                animation.setDuration(300);
                startAnimation(animation);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (isAnimating) {
                    // Ignore fling commands while animating.
                    return false;
                }
                fetchMatrixValues();

                final float mr = getMeasuredWidth(), mb = getMeasuredHeight();
                // Allowed range of transX. A narrower image gets the centered offset at both ends,
                // for example view 1000 and image 600 give 200 for each. A wider one runs from
                // view minus image up to 0, stored as maxPan=-500 and minPan=0 for an image of
                // 1500.
                float minPan = (mr - imageWidth * currentScale) / 2, maxPan;
                if (minPan > 0) {
                    // Width < View
                    maxPan = minPan;
                } else {
                    maxPan = mr - imageWidth * currentScale;
                    minPan = 0;
                }

                // The same bounds for the vertical axis, computed from the view height.
                float minTilt = (mb - imageHeight * currentScale) / 2, maxTilt;
                if (minTilt > 0) {
                    maxTilt = minTilt;
                } else {
                    maxTilt = mb - imageHeight * currentScale;
                    minTilt = 0;
                }

                // The flinger takes rounded pixel values for its start and limits.
                flinger.panStart = Math.round(transX);
                flinger.tiltStart = Math.round(transY);
                flinger.panMax = Math.round(maxPan);
                flinger.tiltMax = Math.round(maxTilt);
                flinger.panMin = Math.round(minPan);
                flinger.tiltMin = Math.round(minTilt);
                double speedX = Math.round(velocityX);
                double speedY = Math.round(velocityY);
                // The velocity is reduced to a unit direction vector, and its magnitude drives the
                // timing below.
                double speed = Math.hypot(speedX, speedY);
                flinger.tiltSpeed = speedY / speed;
                flinger.panSpeed = speedX / speed;
                // Duration grows with the cube root of the fling speed.
                flinger.et = (int) Math.round(Math.pow(Math.abs(speed), 1.0 / 3.0) * 50.0);
                // Distance is a quarter of speed times duration in pixels. At 8000 px/s, et is
                // round(20 * 50) = 1000 ms and dt is 8000 * 1000 / 4 / 1000 = 2000.
                flinger.dt = (int) Math.round(speed * flinger.et / 4.0 / 1000.0);
                flinger.computePan(1);
                flinger.computeTilt(1);

                clearAnimation();
                // set-up post-frame
                FlingAnimation flingAnimation = new FlingAnimation();
                flingAnimation.setDuration(flinger.et);
                // A linear interpolator makes flinger.update receive the plain elapsed fraction
                // 0..1 of et.
                flingAnimation.setInterpolator(new LinearInterpolator());

                startAnimation(flingAnimation);

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                refreshMatrixValues(TouchImageView.this);

                float scaledW = imageWidth * currentScale;
                float scaledH = imageHeight * currentScale;

                float targetX, targetY;
                {
                    // Pulls the pinch focus onto the image edge when it lies outside a drawn image
                    // that does not reach the view's edge.
                    targetX = getDragTranslation(getMeasuredWidth(), scaledW, transX, detector.getFocusX());
                    targetY = getDragTranslation(getMeasuredHeight(), scaledH, transY, detector.getFocusY());
                    // Focus is null on the first step after onScaleBegin, so that step does not
                    // pan. On later steps, focus movement since the last step becomes a pan,
                    // bounded by getBoundedDelta.
                    if (focusX != null && focusY != null) {
                        float dx = getBoundedDelta(getMeasuredWidth(), scaledW, transX, targetX - focusX);
                        float dy = getBoundedDelta(getMeasuredHeight(), scaledH, transY, targetY - focusY);
                        if (dx != 0 || dy != 0) {
                            drawMatrix.postTranslate(dx, dy);
                        }
                    }
                }

                float minScale = minScaleOf(TouchImageView.this);
                float scaleFactor;
                {
                    scaleFactor = detector.getScaleFactor();
                    float targetScale = currentScale * scaleFactor;

                    // Clamps the step so the result lands on a limit. At current 0.5, min 0.5 and
                    // factor 0.9, the factor becomes 1. At current 0.9, max 1 and factor 1.2, it
                    // becomes 1/0.9, about 1.11.
                    if (targetScale < minScale) {
                        scaleFactor = minScale / currentScale;
                    } else if (targetScale > maxScale) {
                        scaleFactor = maxScale / currentScale;
                    }
                    // Scaling around the focus keeps that image point where it is on screen.
                    drawMatrix.postScale(scaleFactor, scaleFactor, targetX, targetY);

                    // Remember the focus for the next scale step.
                    focusX = targetX;
                    focusY = targetY;
                }

                // Stops any running zoom or fling, which would otherwise keep rewriting the matrix
                // on its frames during the pinch.
                clearAnimation();
                ViewCompat.postInvalidateOnAnimation(TouchImageView.this);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Clears the focus so a new pinch does not pan from the previous gesture's last
                // focus.
                focusX = null;
                focusY = null;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                refreshMatrixValues(TouchImageView.this);

                float scaledWidth = imageWidth * currentScale;
                float scaledHeight = imageHeight * currentScale;
                // Corrections needed after the pinch: centering on a short axis, or pulling an
                // edge back onto the view on a long one.
                float tweenX = getFixedTranslation(getMeasuredWidth(), scaledWidth, transX, 0);
                float tweenY = getFixedTranslation(getMeasuredHeight(), scaledHeight, transY, 0);

                // Shifts under one pixel on both axes are left alone, and no animation runs.
                if (Math.abs(tweenX) < 1.0f && Math.abs(tweenY) < 1.0f) {
                    return;
                }
                float targetX = transX + tweenX, targetY = transY + tweenY;
                clearAnimation();
                // Keeps the current scale and only slides the translation into place over 200 ms.
                ZoomAnimation animation = new ZoomAnimation(currentScale, targetX, targetY);
                animation.setDuration(200);
                startAnimation(animation);

                // Set after clearAnimation, which would reset it, so scroll and fling are ignored
                // while the snap-back runs.
                isAnimating = true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isAnimating) {
                    // Ignore scroll commands while animating.
                    return false;
                }
                fetchMatrixValues();

                float scaledW = imageWidth * currentScale;
                float scaledH = imageHeight * currentScale;

                // distanceX is the reverse of finger movement, so it is negated. With view 1000,
                // scaled 1500 and transX -100, a drag of 150 to the right (distanceX -150) would
                // reach 50, so the step is limited to 100 to land at 0.
                float dripX = getFixedTranslation(getMeasuredWidth(), scaledW, transX, -distanceX);
                float dripY = getFixedTranslation(getMeasuredHeight(), scaledH, transY, -distanceY);
                drawMatrix.postTranslate(dripX, dripY);

                clearAnimation();
                ViewCompat.postInvalidateOnAnimation(TouchImageView.this);

                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        };

        this.gestureDetector = new TouchGestureHandler(context, listener);

        super.setScaleType(ScaleType.MATRIX);
    }

    /**
     * Returns the smaller value of the following:
     * minimum of fitToScreen scale(both x and y)
     * max scale.
     */
    private float getMinScale() {
        // With view 1080x1920 and image 4000x3000, this gives min(0.27, 0.64) = 0.27. With no
        // drawable both image sizes are 0, the float divisions give infinity for a sized view, and
        // the result falls back to maxScale.
        float minScale = Math.min((float) getMeasuredWidth() / imageWidth,
                (float) getMeasuredHeight() / imageHeight);
        return minScale > maxScale ? maxScale : minScale;
    }

    /* Scales the image to fit the view and centers it. */
    public final void fitToScreen() {
        float measureWidth = getMeasuredWidth();
        float measureHeight = getMeasuredHeight();

        // Starts from identity so earlier pans and zooms do not carry over.
        drawMatrix.reset();
        float minScale = getMinScale();
        drawMatrix.postScale(minScale, minScale);

        float[] m = new float[9];
        drawMatrix.getValues(m);
        // Centers the scaled image. For view 1080x1920 and image 4000x3000 at 0.27, dx is 0 and dy
        // is (1920 - 810) / 2 = 555.
        float dx = (measureWidth - imageWidth * minScale) / 2;
        float dy = (measureHeight - imageHeight * minScale) / 2;
        drawMatrix.postTranslate(dx, dy);
        invalidate();
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public static void refreshMatrixValues(TouchImageView v) {
        v.fetchMatrixValues();
    }

    /** Reads the current scale and translation from the image matrix. */
    public final void fetchMatrixValues() {
        final float[] values = matrixValues;
        drawMatrix.getValues(values);
        // Only MSCALE_X is read, since every scale this class applies uses the same factor on both
        // axes.
        currentScale = values[Matrix.MSCALE_X];
        transX = values[Matrix.MTRANS_X];
        transY = values[Matrix.MTRANS_Y];
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        fetchMatrixValues();

        // Lets a parent view ask whether the image can still pan in a direction before it takes
        // the drag.
        return canScroll(getMeasuredWidth(), imageWidth * currentScale, transX, direction);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean canScrollVertically(int direction) {
        fetchMatrixValues();

        return canScroll(getMeasuredHeight(), imageHeight * currentScale, transY, direction);
    }

    /**
     * A negative direction can scroll while the start edge is off-screen (translation < 0). A
     * positive one can while the end edge is past the view. With view 1000 and scaled 1500, transX
     * -500 cannot scroll further positive. A direction of 0 returns false.
     */
    public static boolean canScroll(float measuredSize, float scaledImageSize, float translation, int direction) {
        if (direction < 0) {
            return Math.round(translation) < 0;
        } else if (direction > 0) {
            float fixedW = measuredSize - Math.round(scaledImageSize);
            return Math.round(translation) > fixedW;
        }
        return false;
    }


    // ImageView implementation methods.

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Refit the image when the view's size changes.
        int beforeWidth = getMeasuredWidth(), beforeHeight = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fires on the first measure too, since the earlier size is 0, and on any later size
        // change.
        if (beforeWidth != getMeasuredWidth() || beforeHeight != getMeasuredHeight()) {
            fitToScreen();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Set the matrix and draw super internal.
        super.setImageMatrix(drawMatrix);
        super.onDraw(canvas);
    }

    /** See {@link #getImageMatrix()}. */
    @Override
    public void setImageMatrix(Matrix matrix) {
        // A null matrix resets the view to identity, and an equal matrix skips the redraw.
        if (matrix == null)
            matrix = new Matrix();

        if (!drawMatrix.equals(matrix)) {
            drawMatrix.set(matrix);
            invalidate();
        }
    }

    /**
     * Returns the matrix used for drawing; use {@link #fetchMatrixValues()} to read its values.
     */
    @Override
    public Matrix getImageMatrix() {
        // Returns the live field, so changing the returned matrix changes what is drawn.
        return drawMatrix;
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        // Any call, including those from gesture handlers, ends the block on scroll and fling.
        this.isAnimating = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchGestureHandler gestureDetector = this.gestureDetector;
        // The scale detector sees every event, so it can start a pinch at any time.
        gestureDetector.scaleDetector.onTouchEvent(event);

        // Taps, scrolls and flings are only handled while no scale gesture is in progress.
        if (!gestureDetector.scaleDetector.isInProgress()) {
            gestureDetector.tapDetector.detector.onTouchEvent(event);
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Size and fit are updated only when the drawable actually changes, and a null drawable
        // clears both image sizes.
        if (this.drawable != drawable) {
            this.drawable = drawable;
            if (drawable != null) {
                this.imageWidth = drawable.getIntrinsicWidth();
                this.imageHeight = drawable.getIntrinsicHeight();
                // A layout's image is set by the base constructor, before drawMatrix exists;
                // onMeasure fits it then.
                if (drawMatrix != null) {
                    fitToScreen();
                }
            } else {
                this.imageWidth = this.imageHeight = 0;
            }
        }

    }

    @Override
    public void setScaleType(ScaleType type) {
        // Other scale types would fight with the matrix that onDraw installs on every frame.
        if (type != ScaleType.MATRIX) {
            throw new IllegalArgumentException("Unsupported scaleType. Only ScaleType.MATRIX is allowed.");
        }
        super.setScaleType(type);
    }

    /**
     * Returns the translation change that centers an image smaller than the view, or keeps a
     * larger image within the view's bounds after moving by delta.
     */
    public static float getFixedTranslation(float contentSize, float scaledImageSize, float translation, float delta) {
        // Returns a change to add to translation, not a new position. For a smaller image with
        // view 1000, scaled 600 and translation 150, it returns 50. For view 1000, scaled 1500,
        // translation -400 and delta -200, the target -600 passes -500, so it returns -100.
        float dx = contentSize - scaledImageSize;
        float target;
        if (dx / 2 > 0) {
            // Fit smaller dimension to center:
            target = dx / 2 - translation;
        } else {
            // Clamp to content bounds:
            target = translation + delta;
            if (target > 0) {
                target = -translation;
            } else if (target < dx) {
                target = dx - translation;
            } else {
                target = delta;
            }
        }
        return target;
    }


    /** Keeps a scale focus coordinate within the drawn image. */
    public static float getDragTranslation(float viewSize, float contentSize, float translation, float value) {
        // For view 1000 and a 600-wide image at 200, focus 100 moves to 200 and focus 900 moves to
        // 800. The end check runs only when the start check does not fire.
        if (translation > 0 && value < translation) {
            // Focus before the image's start edge: snap to the edge.
            value = translation;
        } else if (translation < viewSize - contentSize) {
            if (value > translation + contentSize) {
                // Focus beyond the image's end edge: snap to the edge.
                value = translation + contentSize;
            }
        }

        return value;
    }

    /**
     * Limits a focus shift so the image does not move past the bounds allowed by the view's size.
     */
    public static float getBoundedDelta(float viewSize, float scaled, float translation, float delta) {
        // A smaller image may sit in [0, view-scaled] and a larger one in [view-scaled, 0]. A
        // translation outside the range may move back toward it, and one inside is clamped to it.
        // Sitting exactly on a bound, or moving further out, gives 0. For view 1000 and scaled
        // 1500, translation -450 and delta -100 become -50.
        float lowerBound = viewSize > scaled ? 0 : viewSize - scaled, upperBound = viewSize > scaled ? viewSize - scaled : 0;

        if (translation < lowerBound && delta > 0) {
            if (translation + delta > upperBound) {
                delta = upperBound - translation;
            }
            return delta;
        } else if (translation > upperBound && delta < 0) {
            if (translation + delta < lowerBound) {
                delta = lowerBound - translation;
            }
            return delta;
        } else if (translation > lowerBound && translation < upperBound) {
            float current = translation + delta;
            if (current < lowerBound) {
                delta = lowerBound - translation;
                return delta;
            } else if (current > upperBound) {
                delta = upperBound - translation;
                return delta;
            } else {
                return delta;
            }
        } else {
            delta = 0;
            return delta;
        }
    }

    public static float minScaleOf(TouchImageView v) {
        return v.getMinScale();
    }

    // Fixed-step animation.

    public class ZoomAnimation extends Animation {
        public float startScale;
        public float startX;
        public float startY;
        public float endScale;
        public float endX;
        public float endY;

        /**
         * Start values come from the matrix at construction, so the animation is built just before
         * it starts.
         */
        public ZoomAnimation(float endScale, float targetX, float targetY) {
            refreshMatrixValues(TouchImageView.this);
            this.startScale = currentScale;
            this.startX = transX;
            this.startY = transY;
            this.endScale = endScale;
            this.endX = targetX;
            this.endY = targetY;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // The interpolated time is [0..1].
            refreshMatrixValues(TouchImageView.this);

            // The last frame writes the target values directly, so rounding in earlier frames does
            // not leave the image slightly off.
            if (interpolatedTime >= 1.0f) {
                // Set the end values exactly on the last frame.
                drawMatrix.getValues(matrixValues);

                matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = endScale;
                matrixValues[Matrix.MTRANS_X] = endX;
                matrixValues[Matrix.MTRANS_Y] = endY;
                drawMatrix.setValues(matrixValues);
            } else {
                float now = AppUtils.mapRange(endScale, startScale, interpolatedTime, startScale);
                // Turns the interpolated absolute scale into a relative step from the scale the
                // matrix holds on this frame.
                float scaleFactor = now / currentScale;

                // With no pivot, scaling is about the origin and multiplies the translation too,
                // which the next step corrects.
                drawMatrix.postScale(scaleFactor, scaleFactor);
                drawMatrix.getValues(matrixValues);

                // Move from the translation after scaling to the interpolated target.
                float fixX = matrixValues[Matrix.MTRANS_X], fixY = matrixValues[Matrix.MTRANS_Y];
                // Moves to the linearly interpolated translation. With startX -100, endX 0 and
                // time 0.5, the target is -50; if scaling left fixX at -80, dx is 30.
                float dx = (endX - startX) * interpolatedTime + startX - fixX;
                float dy = (endY - startY) * interpolatedTime + startY - fixY;
                drawMatrix.postTranslate(dx, dy);
            }
            ViewCompat.postInvalidateOnAnimation(TouchImageView.this);
        }
    }

    public class FlingAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            flinger.update(interpolatedTime);

            fetchMatrixValues();
            // panOutput and tiltOutput are treated as absolute translations, so each frame moves
            // the matrix by the gap between them and the current position.
            float dripX = flinger.panOutput - transX,
                    dripY = flinger.tiltOutput - transY;
            drawMatrix.postTranslate(dripX, dripY);
            ViewCompat.postInvalidateOnAnimation(TouchImageView.this);
        }
    }
}
