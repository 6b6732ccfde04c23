/*
 * A ScrollView that lets go of a drag whenever the drag has so far been more horizontal than
 * vertical, leaving it to its children, and otherwise intercepts as usual.
 */
package com.branefen.didicarbaby.ui.widget.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HomePageScrollView extends ScrollView {
    public float xDistance, yDistance, xLast, yLast;

    public HomePageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // The distances add up absolute steps since ACTION_DOWN: moves of (10,3) then
                // (5,4) total 15 against 7, so that move is not intercepted.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                if (xDistance > yDistance) {
                    return false;
                }
        }
        // Other actions, and moves that are mostly vertical, fall through to ScrollView's normal
        // interception.
        return super.onInterceptTouchEvent(ev);
    }

}
