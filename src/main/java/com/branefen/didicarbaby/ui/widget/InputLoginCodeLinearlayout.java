/*
 * A LinearLayout whose onInterceptTouchEvent always returns true. Every touch event is kept from
 * its children and goes to this layout's own onTouchEvent instead.
 */
package com.branefen.didicarbaby.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InputLoginCodeLinearlayout extends LinearLayout {

	@SuppressLint("NewApi")
	public InputLoginCodeLinearlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The super constructor with defStyleRes only exists from API 21, so calling it on older
	 * devices fails.
	 */
	@SuppressLint("NewApi")
	public InputLoginCodeLinearlayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public InputLoginCodeLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputLoginCodeLinearlayout(Context context) {
		super(context);
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        return true;//Touch Events的拦截层，返回 true 表示不向下分发
    }
	
}
