/*
 * Keeps three matrices. baseMatrix fits and centres the picture in the view, zoomMatrix holds the
 * user's zoom and pan on top of it, and drawMatrix is their product, handed to the view. Touch
 * events go to a scale detector and a gesture detector, which change zoomMatrix and call apply.
 * apply corrects the position, rebuilds drawMatrix and sets it on the view. update resets both
 * matrices from the current picture and view size; it runs on construction and on every size
 * change.
 */
package com.branefen.didicarbaby.ui.widget.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the picture is first fitted to the view and centred; two fingers
 * zoom it (up to MAX_SCALE), one finger moves a zoomed picture, a double tap zooms in or back.
 * A single tap goes to OnPhotoTapListener with the tap's place as fractions of the picture's
 * width and height, or else to the view's click listener; a long press goes to the long click
 * listener set here. Call update() when the picture of the view changes.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    /**
     * The fit-to-view transform; it stays identity while the picture or the view has no size.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan relative to the fitted picture. Its x scale is the zoom level that getScale
     * reads, where 1 means fitted.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * baseMatrix followed by zoomMatrix; apply rebuilds it and displayRect reads it.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        // The MATRIX scale type makes the view draw with the matrix from setImageMatrix, which
        // apply relies on.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getScale();
                        float factor = detector.getScaleFactor();
                        // The new level is clamped to 1..MAX_SCALE, and zoomMatrix is scaled by
                        // the ratio about the pinch focus. At level 2.5 with factor 1.5, the
                        // target 3.75 is cut to 3, so the post scale is 1.2.
                        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                        zoomMatrix.postScale(target / scale, target / scale,
                                detector.getFocusX(), detector.getFocusY());
                        apply();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        // A fitted picture cannot be panned. dx and dy are the distance moved
                        // since the last event (old minus new), so negating them moves the picture
                        // with the finger.
                        if (getScale() > 1f) {
                            zoomMatrix.postTranslate(-dx, -dy);
                            apply();
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float scale = getScale();
                        // Toggles the zoom about the tap point. Below 2 it goes to 2, so from 1.5
                        // it scales by 4/3; at 2 or above it returns to 1.
                        float target = scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                        zoomMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                        apply();
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // This runs only after the double-tap wait, so a double tap never also
                        // counts as a tap. Fractions: with left 100, width 800 and a tap at x 500,
                        // x is 0.5. A tap outside the picture, or with no photo listener, becomes
                        // performClick.
                        RectF rect = displayRect();
                        if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                            photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                    (e.getX() - rect.left) / rect.width(),
                                    (e.getY() - rect.top) / rect.height());
                        } else {
                            PhotoViewAttacher.this.imageView.performClick();
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (longClickListener != null) {
                            longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                        }
                    }
                });
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change of width or height refits; a plain move does not.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    update();
                }
            }
        });
        // Fits at once, using whatever picture and size the view has now.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Fits the view's current picture again and drops any zoom.
     */
    public void update() {
        // The room for the picture excludes the view's padding.
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Both matrices are reset, so any zoom is dropped. If the picture or the view has no size
        // yet, the base stays identity.
        baseMatrix.reset();
        zoomMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio and centres the picture. A 400x200 picture in a
            // 1000x1000 view is scaled by 2.5 to 1000x500 and moved down by 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Only the x scale is read; every scale applied here is uniform, so x and y agree.
        return values[Matrix.MSCALE_X];
    }

    private RectF displayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The picture's own bounds, mapped through drawMatrix, give where it is drawn in view
        // coordinates.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps a zoomed picture covering the view where it can, then shows the result. */
    private void apply() {
        // The matrix is built once to measure the picture, then again after the correction is
        // added to zoomMatrix.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF rect = displayRect();
        if (rect != null) {
            float width = imageView.getWidth();
            float height = imageView.getHeight();
            float dx = 0;
            float dy = 0;
            // On each axis, a picture no larger than the view is centred, and a larger one has any
            // gap at an edge closed. With view width 1000, width 800 at left 50 gives dx 50, so
            // left becomes 100. Width 1500 at left 30 gives dx −30.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no picture the touch is not consumed, so the view handles it in its own way.
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed picture keeps the gesture; a parent pager may take it otherwise.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Consumes every touch while a picture is set.
        return true;
    }
}
