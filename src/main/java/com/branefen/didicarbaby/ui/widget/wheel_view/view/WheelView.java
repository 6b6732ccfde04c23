/*
 * Keeps a current index plus a pixel offset and turns them together. Every drag step, fling step
 * and settling step passes through turn, which moves the current item by whole rows and keeps the
 * offset within half a row. Touch events go to a GestureDetector while the pressed flag holds
 * settling off. computeScroll feeds Scroller positions to turn and, once a fling ends, halves the
 * offset each frame until the item sits in the middle. onDraw reads only currentItem, offset and
 * the adapter, so each state change is followed by invalidate.
 */
package com.branefen.didicarbaby.ui.widget.wheel_view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.branefen.didicarbaby.ui.widget.wheel_view.adapter.ArrayWheelAdapter;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.OnWheelChangedListener;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.OnWheelClickedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the items of an ArrayWheelAdapter. The current item is in the middle
 * between two lines; visibleItems items are shown. Dragging and flinging turn the wheel, which
 * stops with an item in the middle; a cyclic wheel goes round from the last item to the first.
 * Changing listeners hear each change of the current item, clicking listeners each tap.
 */
public class WheelView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    private ArrayWheelAdapter<?> adapter;
    /**
     * Index into the adapter; it is 0 again after a new adapter is set.
     */
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * A 40dp row height in pixels, fixed at construction; all row arithmetic uses it.
     */
    private final int itemHeight;
    /** How far the items are turned from rest, in pixels (down is positive). */
    private int offset;
    /**
     * Scroller position already applied, so each frame turns only by the difference.
     */
    private int lastScrollerY;
    /** A finger is on the wheel, so it does not settle yet. */
    private boolean pressed;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF333333);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(density);
        itemHeight = (int) (40 * density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a fling at once and leaves the offset for settling.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is the previous position minus the new one, so its negation moves the items
                // with the finger.
                turn((int) -dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                lastScrollerY = 0;
                // The fling starts at 0 with bounds of 1000 rows either way; turn clamps at the
                // ends of a wheel that does not go round.
                scroller.fling(0, 0, 0, (int) vy, 0, 0, -itemHeight * 1000, itemHeight * 1000);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Counts the rows between the tap and the middle, rounded. With a height of 400
                // and rows of 80, a tap at y 330 gives 1.625, so the item 2 rows below the current
                // one. The offset is not taken into account.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                int item = index(currentItem + rows);
                // A tap beyond the first or last item of a wheel that does not go round hits no
                // item and calls no listener.
                if (item >= 0) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(WheelView.this, item);
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        adapter = viewAdapter;
        // Set directly, so changing listeners are not told of this reset.
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // The wheel shows at least one row.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Stops any fling so it cannot move the wheel away from the item just set.
        scroller.forceFinished(true);
        offset = 0;
        int target = index(index);
        // When the index is out of range on a wheel that does not go round, only the offset and
        // the fling are reset.
        if (target >= 0) {
            changeCurrent(target);
        }
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item shown at index, wrapping round for a cyclic wheel; -1 if there is none. */
    private int index(int index) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            // The double modulo keeps negative indexes in range: with 12 items, -1 gives 11 and 25
            // gives 1.
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private void changeCurrent(int item) {
        int old = currentItem;
        currentItem = item;
        if (old != item) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, item);
            }
        }
    }

    private void turn(int delta) {
        offset += delta;
        // With rows of 80, an offset of 30 plus a drag of 20 is 50, which is past half a row. The
        // previous item then becomes current and the offset becomes -30. A long fling step can
        // pass several rows in one call.
        while (offset > itemHeight / 2 && index(currentItem - 1) >= 0) {
            offset -= itemHeight;
            changeCurrent(index(currentItem - 1));
        }
        while (offset < -itemHeight / 2 && index(currentItem + 1) >= 0) {
            offset += itemHeight;
            changeCurrent(index(currentItem + 1));
        }
        // Past either end of a wheel that does not go round, the items only move half a row.
        offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            turn(y - lastScrollerY);
            lastScrollerY = y;
            postInvalidateOnAnimation();
        } else if (offset != 0 && !pressed) {
            // At rest the current item settles in the middle.
            offset = Math.abs(offset) <= 2 ? 0 : offset / 2;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Up and cancel clear pressed, which lets computeScroll start settling after the
        // invalidate below.
        pressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        if (!pressed) {
            invalidate();
        }
        // Consumes every event so the whole gesture reaches this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows plus padding; for example, 5 rows of 80 give 400 px.
        // resolveSize keeps the height within what the parent allows.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // One extra row on each side, so rows sliding in under the offset are already drawn; with
        // 5 visible items the loop draws indexes -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int item = index(currentItem + i);
            if (item < 0) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Distance from the middle, scaled to half the visible height. With 5 items and rows
            // of 80, a row 160 px away has distance 0.8 and alpha 255 × 0.4 = 102. No row falls
            // below about a quarter of full opacity.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (visibleItems / 2f + 0.5f)));
            textPaint.setAlpha((int) (255 * (1f - 0.75f * distance)));
            CharSequence text = adapter.getItemText(item);
            if (text != null) {
                // Subtracting half of ascent plus descent puts the vertical centre of the glyphs
                // on y.
                canvas.drawText(text.toString(), cx, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
        // The two lines bound the middle row, whose item is the current one when the offset is 0.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
