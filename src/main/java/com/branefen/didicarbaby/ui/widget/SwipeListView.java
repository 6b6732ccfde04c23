/*
 * At most one row is open at a time, and openRow remembers it. On a down event,
 * onInterceptTouchEvent records the start point and the row under the finger. A down anywhere
 * other than the open row closes it and spends the whole gesture doing so. A mostly horizontal
 * move past the slop turns into a swipe. This happens in onInterceptTouchEvent when a child got
 * the down event, and in onTouchEvent when the list itself did. While swiping, onTouchEvent
 * scrolls the touched row horizontally, and on up it snaps the row fully open or closed.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped left to show a view at their right end, such as a delete
 * button. A row is a horizontal layout whose last child is that right view, laid out past the
 * row's right edge; swiping scrolls the row by up to the right view's width. A row swiped more
 * than half way stays open; touching another row, or swiping back, closes it.
 */
public class SwipeListView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The visible row under the down point, or null when the down event landed outside every row.
     */
    private View touchedRow;
    private View openRow;
    private boolean swiping;
    /** The gesture only closed an open row; it is not a click or a scroll. */
    private boolean closing;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width of the row's last child, or 0 for a row without at least two children; a width of 0
     * means the row cannot be swiped. This is the laid-out width, so it is also 0 before layout.
     */
    private static int rightWidth(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            closing = false;
            int position = pointToPosition((int) downX, (int) downY);
            // pointToPosition gives an adapter position; subtracting the first visible position
            // turns it into a child index.
            touchedRow = position == INVALID_POSITION ? null
                    : getChildAt(position - getFirstVisiblePosition());
            // A down event anywhere else, including outside all rows, closes the open row and
            // intercepts. The closing flag then makes onTouchEvent swallow the rest of the
            // gesture.
            if (openRow != null && openRow != touchedRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
                closing = true;
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchedRow != null) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // The horizontal part must pass the slop and outweigh the vertical part. With a slop
            // of 16, dx 40 and dy 10 start a swipe, while dx 40 and dy 50 stay a list scroll.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && rightWidth(touchedRow) > 0) {
                swiping = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closing) {
            return true;
        }
        // Covers gestures the list itself received from the down event, where no child consumed
        // the touch and onInterceptTouchEvent is not consulted for moves.
        if (!swiping && touchedRow != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && rightWidth(touchedRow) > 0) {
                swiping = true;
                // The list was tracking this touch as a press or a scroll. Passing it a cancelled
                // copy ends that tracking, so the row is not clicked and the list does not scroll
                // during the swipe. The copy is then recycled.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!swiping || touchedRow == null) {
            return super.onTouchEvent(ev);
        }
        int width = rightWidth(touchedRow);
        // A row that is already open starts from its full width, so dragging right closes it.
        int start = touchedRow == openRow ? width : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With a 200 px right view, a closed row dragged 80 px left gives scroll 0 - (-80)
                // = 80. An open row dragged 50 px right gives 200 - 50 = 150.
                int scroll = (int) (start - (ev.getX() - downX));
                touchedRow.scrollTo(Math.max(0, Math.min(width, scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200 px right view, a scrollX of 101 snaps open and becomes openRow, while
                // 100 snaps closed.
                if (touchedRow.getScrollX() > width / 2) {
                    touchedRow.scrollTo(width, 0);
                    openRow = touchedRow;
                } else {
                    touchedRow.scrollTo(0, 0);
                    if (openRow == touchedRow) {
                        openRow = null;
                    }
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }
}
