/*
 * A ScrollView that leaves a gesture to its children once the finger has moved further
 * horizontally than vertically, so sideways swipes inside it are not taken over by vertical
 * scrolling. The totals on each axis add up from ACTION_DOWN.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HomePageScrollView extends ScrollView {

	/*
	 * 记录Down事件有效的X,Y坐标轴
	 */
	private float xLast;
	private float yLast;

	/**
	 * distance用来记录每一个事件（Down,Move,UP）事件中X,Y轴偏离距离
	 */
	private float xDistance;
	private float yDistance;
	
	public HomePageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		 switch (event.getAction()) {
		  case MotionEvent.ACTION_DOWN:
			  
			  // A new gesture resets both totals and the reference point.
			  xDistance = yDistance = 0f;
			  xLast = event.getX();
			  yLast = event.getY();
			  break;
		  case MotionEvent.ACTION_MOVE:
			  
			  final float curX = event.getX();
			  final float curY = event.getY();
			  
			  xDistance += Math.abs(curX - xLast);
			  yDistance += Math.abs(curY - yLast);
			  xLast = curX;
			  yLast = curY;

			  // Example: moves of (10, 3) then (8, 4) give totals of 18 and 7, so false is
			  // returned and the child keeps the events. When the vertical total is larger or
			  // equal, ScrollView decides as usual.
			  if(xDistance > yDistance){
				  return false;
			  }
		 }
		return super.onInterceptTouchEvent(event);
	}
}
