/*
 * Keeps the list, the index of the chosen entry and a pixel offset. onDraw places entry i at (i -
 * selected) item spaces plus the offset from the centre. A drag changes the offset and moves the
 * index each time the offset passes half a space. Release animates the offset back to zero and
 * reports the chosen string.
 */
package com.branefen.didicarbaby.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of strings. The chosen string sits in the middle, largest and opaque; the
 * others get smaller and fainter away from it. Dragging moves the strings; on release the
 * nearest one snaps to the middle and is reported through onSelectListener. setData chooses the
 * middle entry of the list.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> data = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener selectListener;
    /**
     * Index of the chosen entry. It is 0 for an empty list, where drawing and dragging do nothing.
     */
    private int selected;
    /** How far the strings are dragged from their rest position, in pixels (down is positive). */
    private float offset;
    private float lastY;
    /**
     * The running snap animation. A new drag cancels it so it cannot overwrite the offset.
     */
    private ValueAnimator snapAnimator;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF333333);
    }

    public void setData(List<String> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
        // The list is copied into data, so later changes to datas do not show. With 5 entries,
        // index 2 is chosen; with 4 entries, also index 2.
        selected = data.size() / 2;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    private float maxTextSize() {
        // Sizes follow the view's height. A 200 px tall view gives 50 px text for the chosen entry
        // and 70 px between entries.
        return getHeight() / 4f;
    }

    private float itemSpace() {
        return maxTextSize() * 1.4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty() || getHeight() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float space = itemSpace();
        for (int i = 0; i < data.size(); i++) {
            float distance = (i - selected) * space + offset;
            // fraction is the distance from the centre as a share of half the height, capped at 1.
            // Entries at or past the edge are not drawn.
            float fraction = Math.min(1f, Math.abs(distance) / (getHeight() / 2f));
            if (fraction >= 1f) {
                continue;
            }
            // An entry halfway to the edge (fraction 0.5) is drawn at 0.75 of the size with alpha
            // (int) (255 * 0.6) = 153.
            float scale = 1f - 0.5f * fraction;
            paint.setTextSize(maxTextSize() * scale);
            paint.setAlpha((int) (255 * (1f - 0.8f * fraction)));
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline to
            // centre the glyphs on cy + distance.
            float y = cy + distance - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(data.get(i), cx, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                lastY = event.getY();
                // Stops a scrolling parent from taking the drag once the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Moving a whole item space shifts the choice by one, within the list.
                float space = itemSpace();
                // With a 70 px space, dragging down 80 px passes 35, so the choice moves up one
                // and the offset drops to 10. At the first or last entry, the offset keeps growing
                // instead.
                while (offset > space / 2 && selected > 0) {
                    selected--;
                    offset -= space;
                }
                while (offset < -space / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += space;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapBack();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void snapBack() {
        // The remaining offset animates to 0 over 150 ms. selected is already final when the
        // animation starts.
        snapAnimator = ValueAnimator.ofFloat(offset, 0);
        snapAnimator.setDuration(150);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        snapAnimator.start();
        // The listener is called at once, before the animation ends. It is also called after a
        // cancelled gesture and after a tap that never moved.
        if (selectListener != null) {
            selectListener.onSelect(data.get(selected));
        }
    }
}
