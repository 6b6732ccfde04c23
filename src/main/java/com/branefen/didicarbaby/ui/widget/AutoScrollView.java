/*
 * ScrollView that takes over a touch gesture only while it moves mostly vertically. Once a scroll
 * step is judged horizontal, canScroll stays false and the child keeps the gesture until ACTION_UP
 * resets it.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 当ScrollView和其他组件有嵌套的时候,滑动时滑动事件错乱.
 * 每次Touch时判断用户在X方向和Y方向的位移，如果X方向比较多则不拦截事件，否则拦截.
 */
public class AutoScrollView extends ScrollView {
	private GestureDetector mGestureDetector = new GestureDetector(
			new YScrollDetector());
	View.OnTouchListener mGestureListener;
	private boolean canScroll = true;

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {

			if (canScroll) {
				// 在第一次识别到上下滚动的时候，进行判断，接下来进行上下滚动.
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
         if (ev.getAction() == MotionEvent.ACTION_UP) {
             canScroll = true;
         }
         // With &&, the detector sees an event only when the ScrollView itself would intercept.
         // For example, distanceX 12 and distanceY 5 latch canScroll to false.
         return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
}
