/*
 * The layout scrolls itself, keeping scrollY between 0 and the top view's height.
 * onInterceptTouchEvent decides whether a drag belongs to the layout or to the content.
 * onTouchEvent turns each move into scrollBy, and scrollTo clamps the scroll and reports alpha to
 * the listener. onMeasure makes the layout taller than its given height by the top view's height,
 * so fully scrolling reveals a bar and content that exactly fill it. lastY is shared by the
 * intercept and touch handlers so that scrolling continues from the point where the layout took
 * over.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A vertical layout of three children: a top view, a navigation bar and the content (a pager of
 * lists). Dragging up first scrolls the top view away until the bar sticks at the top; only then
 * does the content scroll. Dragging down brings the top view back once the content is at its
 * start (or when setInControl(true) says so). Every move reports how far the top view is hidden
 * as an alpha from 0 (shown) to 255 (hidden) to OnTouchEventMoveListenre.
 */
public class StickyNavLayout extends LinearLayout {

    public interface OnTouchEventMoveListenre {
        void onSlide(int alpha);
    }

    /**
     * Distance in pixels a finger must travel before a drag counts as a scroll, taken from the
     * platform's view configuration.
     */
    private final int touchSlop;
    private OnTouchEventMoveListenre moveListener;
    /**
     * Set from outside and read only when deciding whether a drag down may expand the top view; it
     * can stand in for the content check.
     */
    private boolean inControl;
    /**
     * lastY is the Y of the last event used for scrolling, and each move scrolls by the change
     * from it. downY is where the gesture began and is used only for the slop test.
     */
    private float lastY;
    private float downY;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchEventMoveListenre(OnTouchEventMoveListenre listener) {
        moveListener = listener;
    }

    /**
     * Tells the layout that the content is at its start, so a drag down may bring the top view
     * back.
     */
    public void setInControl(boolean inControl) {
        this.inControl = inControl;
    }

    /**
     * The top view's measured height is the whole scroll range. With no children it is 0, so
     * scrollTo pins the scroll at 0 and reports nothing.
     */
    private int topHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3) {
            return;
        }
        // With the top view scrolled away, bar and content fill the layout.
        View content = getChildAt(2);
        // The content gets exactly the layout's height minus the bar. For example, a 1000 px
        // layout with a 120 px bar and a 300 px top view gives content 880 px and a measured
        // height of 1300 px, which leaves 300 px to scroll.
        int height = getMeasuredHeight() - getChildAt(1).getMeasuredHeight();
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight()
                + getChildAt(1).getMeasuredHeight() + content.getMeasuredHeight());
    }

    /** Whether the scrolling view shown in the content is at its start. */
    private boolean contentAtStart() {
        // Only the third child, the content, is searched for a list or scroll view.
        View scrolling = shownScrollingView(getChildCount() > 2 ? getChildAt(2) : null);
        if (scrolling instanceof AbsListView) {
            AbsListView list = (AbsListView) scrolling;
            // A list counts as at its start when it has no rows, or when its first row is position
            // 0 and is not scrolled above the top padding.
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                    && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        if (scrolling instanceof ScrollView) {
            return scrolling.getScrollY() == 0;
        }
        // Content with no shown list or scroll view always counts as at its start, so a drag down
        // can always expand it.
        return true;
    }

    private View shownScrollingView(View view) {
        // getGlobalVisibleRect returns false for a view with no area on screen, so pager pages
        // scrolled off screen are skipped and only the page shown is searched.
        if (view == null || view.getVisibility() != VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // Depth-first search: the first list or scroll view found wins.
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownScrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from downY, not lastY, so the slop test compares the whole drag so far.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // Collapse while the top view is not yet fully hidden. Expand only while it is
                    // partly hidden and the content cannot scroll up any further.
                    boolean collapse = dy < 0 && getScrollY() < topHeight();
                    boolean expand = dy > 0 && getScrollY() > 0 && (inControl || contentAtStart());
                    if (collapse || expand) {
                        // lastY is reset to the takeover point, so the first scrollBy moves only
                        // by the distance after the takeover and not by the slop already
                        // travelled.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Claims the down event so the layout still receives the rest of the gesture when
                // no child consumes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta and hides more of the top view. For
                // example, lastY 500 and y 480 give scrollBy(0, 20).
                scrollBy(0, (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * View.scrollBy calls scrollTo, so every scroll, from touch or from code, passes through this
     * clamp and report.
     */
    @Override
    public void scrollTo(int x, int y) {
        int top = topHeight();
        y = Math.max(0, Math.min(top, y));
        super.scrollTo(x, y);
        if (moveListener != null && top > 0) {
            // Alpha grows with the hidden share: y 150 of a 300 px top gives 150*255/300 = 127.
            // The listener is called on every scrollTo, even when the clamped value has not
            // changed. A top height of 0 skips the call and so avoids dividing by zero.
            moveListener.onSlide(y * 255 / top);
        }
    }
}
