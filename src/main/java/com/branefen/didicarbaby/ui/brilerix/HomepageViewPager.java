/*
 * A ViewPager that, for every down, move, cancel and up event it receives, asks its parent chain
 * not to intercept touches and then dispatches normally. The request passes up through each
 * ancestor ViewGroup. An enclosing scroller such as HomePageScrollView therefore cannot take over
 * a gesture that has reached the pager, so horizontal page swipes stay with the pager.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * HomepageViewPager: 车辙车宝ViewPager
 * <p>
 */
public class HomepageViewPager extends ViewPager {

    private static final String TAG = "HomepageViewPager";

    /**
     * 滑动距离及坐标 归还父控件焦点
     */
    int lastX = -1;
    /**
     * Raw screen coordinates of the previous move event. Both start at -1 until the first
     * ACTION_MOVE sets them.
     */
    int lastY = -1; 
    
    public HomepageViewPager(Context context) {
        super(context);
    }   
    
    public HomepageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getRawX and getRawY give screen coordinates, which do not shift as the pager scrolls its
        // pages.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int dealtX = 0;
        int dealtY = 0;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 保证子View能够接收到Action_move事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        } // end switch

        // The disallow request only affects ancestors; the pager's own handling of the event is
        // unchanged.
        return super.dispatchTouchEvent(ev);
    }

}
