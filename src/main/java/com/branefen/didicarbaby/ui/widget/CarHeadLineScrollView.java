/*
 * ScrollView that keeps its latest vertical offset in the public scroll_Y. When an over-scroll is
 * clamped at a positive offset, meaning the bottom end rather than the top, it asks its callback
 * to refresh the comments.
 */
package com.branefen.didicarbaby.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.branefen.didicarbaby.iface.CarHeadLineCommentRefreshCallBack;

public class CarHeadLineScrollView extends ScrollView{
	/**
	 * 滚动监听接口
	 */
	private CarHeadLineCommentRefreshCallBack callBack;
	public int scroll_Y;
	private int viewHeight;
	private int width;

	/**
	 * The four-argument ScrollView constructor exists only from API 21, hence the lint
	 * suppression.
	 */
	@SuppressLint("NewApi")
	public CarHeadLineScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes){
		super(context, attrs, defStyle, defStyleRes);
		
	}
	public CarHeadLineScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CarHeadLineScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CarHeadLineScrollView(Context context) {
		super(context);
	}
	
	/**
	 * 设置监听接口
	 * 
	 * @param callBack
	 */
	public void setCallBack(CarHeadLineCommentRefreshCallBack callBack) {
		this.callBack = callBack;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Updated on every scroll, before the version check below.
		scroll_Y = t;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			if (this.getScrollY() != 0) {
				// 当前滚动的距离+原来View的高度=当前拉伸的高度
				int scrollY = this.getScrollY();
				int height = this.getHeight();
				int ScrollViewHeight = this.getPaddingTop()
						+ this.getPaddingBottom() + this.getChildAt(0).getHeight();
			}
		}

	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// Can fire on each clamped over-scroll event while the user keeps pulling at the bottom,
		// so the callback may be called many times in one gesture.
		if(clampedY){
			if(scrollY>0 && callBack != null){
				callBack.CommentRefresh();
			}
		}
	}

}
