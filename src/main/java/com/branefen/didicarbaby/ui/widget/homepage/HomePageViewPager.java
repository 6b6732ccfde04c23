/*
 * A ViewPager that asks its parent to stop intercepting on each touch event it dispatches. This
 * keeps ancestors such as scroll containers from taking over a gesture that reaches the pager. It
 * records the last raw screen position on each move, then hands every event to the standard
 * ViewPager dispatch.
 */
package com.branefen.didicarbaby.ui.widget.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HomePageViewPager extends ViewPager {

    /**
     * These stay -1 until the first move stores a position.
     */
    public int lastX = -1;
    public int lastY = -1;

    public HomePageViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, so the pager's own scroll offset does not
        // affect them.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        int deltaX;
        int deltaY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The request is made on every action handled here; ViewGroup clears this flag at
                // the start of each new gesture, so it must be set again on ACTION_DOWN.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = Math.abs(x - lastX);
                deltaY = Math.abs(y - lastY);
                getParent().requestDisallowInterceptTouchEvent(true);
                //prevent parent cancel the event
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public HomePageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
