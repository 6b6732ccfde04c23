/*
 * ViewPager that, during a horizontal drag, asks its parents to stop intercepting touches, unless
 * the drag would go past the first or last page. The down position kept in sp is compared with
 * each move position. Every event still reaches the ViewPager's own handling, and
 * onInterceptTouchEvent returns false, so the pager never takes events from its children.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.branefen.didicarbaby.common.Logger;

public class MyViewPager extends ViewPager {

    int mActivePointerId;
    MyViewPager viewpager;
    int x = 0;
    int y = 0;
    private PointF sp = new PointF();

    //构造方法要求
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Logger.i("ylg", "move_x = ");
        switch (motionEvent.getAction()) { //解析动作
            case MotionEvent.ACTION_DOWN:
                sp = new PointF(motionEvent.getX(), motionEvent.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // 记录需要移动的x,y轴距离
                PointF ep = new PointF(motionEvent.getX(), motionEvent.getY());
                // Positive when the finger moved left. For example, down at x 300 and now at 200
                // gives 100, so on a middle page with sp.x above 50 the parent is told not to
                // intercept.
                float move_x = sp.x - ep.x; // x轴是否大于零  true为正  false 为零或负数
                Logger.i("ylg", "move_x = " + move_x);

                //第一张向右滑动时不拦截
                if ((move_x < 0) && (this.getCurrentItem() == 0)) {
                    break;
                }
                //如果相对于按下时的位移值大于0 即为向左滑动 getCurrentItem()表示当前展示的item index, 如果 == cnt - 1, 即表示当前是最后一个viewpager
                if (getParent() != null && !((move_x > 0) && (this.getCurrentItem() == this.getAdapter().getCount() - 1)) && (sp.x > 50)) {
                    //请求父和祖先ViewGroup不要截取touch event
                    Logger.i("ylg", "getParent = true");
                    getParent().requestDisallowInterceptTouchEvent(true);

                }
                break;
            case MotionEvent.ACTION_UP:
                return super.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
