/*
 * Draws a row of count dots centered across the view, with the dot at currentIndex in white and
 * the rest in gray. onMeasure works out the starting x and the vertical center y, and onDraw steps
 * distance pixels to the right for each dot. setCurIndicatorIndex and setIndicatorCount redraw at
 * once, but the starting x is only worked out again on the next measure.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.branefen.didicarbaby.R;

public class IndicatorView extends View {
	public Paint paint;
	public static final String LOG_TAG = IndicatorView.class.getName();
	public int x, y;// 初始坐标
	public int distance = 60;// 两个小圆点的占的空间
	public int currentIndex = 0;// 当前选中位置
	
	public IndicatorView(Context context) {
		this(context, null);
	}
	
	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = x;
		// The first dot is at x + distance, so with width 300, count 3 and distance 60, x = 30 and
		// the dots sit at 90, 150 and 210, centered on 150.
		for (int i = 0; i < count; i++) {
			cx += distance;
			
			if (i == currentIndex) {
				paint.setColor(getResources().getColor(R.color.white));
			} else {
				paint.setColor(getResources().getColor(R.color.gray));
			}
			
			canvas.drawCircle(cx, y, circleRadius, paint);
		}
		
	}

	public int count = 0;// 小圆点个数
	public int circleRadius = 12;//圆点半径
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wd = MeasureSpec.getSize(widthMeasureSpec);
		int hd = MeasureSpec.getSize(heightMeasureSpec);
		// Reserves count + 1 gaps of distance so that the row is centered; this only runs on
		// measure, so a later change of count or distance keeps the old x until the next layout.
		x = (wd - (count + 1) * distance) / 2;
		y = hd / 2;
		
		// The measure mode is ignored, and the view always takes the full size it is offered.
		setMeasuredDimension(wd, hd);
	}
	
	public void setDistance(int pix) {
		// No invalidate here, so the new spacing is only seen on the next draw and the next
		// measure.
		this.distance = pix;
	}
	
	public void setDotRadio(int radius){
		this.circleRadius = radius;
	}
	
	/**
	 * 当前选中位置
	 *
	 * @param curIndex
	 */
	public void setCurIndicatorIndex(int curIndex) {
		this.currentIndex = curIndex;
		invalidate();
	}
	
	/** 记录个数 */
	public void setIndicatorCount(int count) {
		this.count = count;
		invalidate();
	}
}
