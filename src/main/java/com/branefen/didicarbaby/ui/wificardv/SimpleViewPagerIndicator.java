/*
 * Tab strip for the pager. It lays out two equal-width title TextViews, draws a one-tab-wide
 * underline shifted by the pager's scroll offset, and reports taps through ClickBack with the tab
 * index. The titles are rebuilt on each scroll, so the stored position decides which one gets the
 * highlight colour.
 */
package com.branefen.didicarbaby.ui.wificardv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleViewPagerIndicator extends LinearLayout
{
	private static final int COLOR_TEXT_NORMAL = 0xFF686871;
	private static final int COLOR_INDICATOR_COLOR = 0xFFFF5500;
	private int mIndicatorColor = COLOR_INDICATOR_COLOR;
	private float mTranslationX;
	private Paint mPaint = new Paint();
	private int mTabWidth;
	private int mTabCount;
	private String[] mTitles;
	
	public SimpleViewPagerIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// The underline paint colour and its 5-pixel stroke are fixed here.
		mPaint.setColor(COLOR_INDICATOR_COLOR);
		mPaint.setStrokeWidth(5.0f);
		
	}
	
	private int position = 0;
	
	private ClickBack mClickBack;
	
	public void setmClickBack(ClickBack mClickBack) {
		this.mClickBack = mClickBack;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public interface ClickBack{
		public void back(int position);
	}
	

	public SimpleViewPagerIndicator(Context context)
	{
		this(context, null);
	}
	


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// One tab's width: 720 px over 2 tabs gives 360. setTitles must have run before the first
		// layout, or mTabCount is 0 and the division throws.
		mTabWidth = w / mTabCount;
	}
	
	public void setTitles(String[] titles)
	{
		mTitles = titles;
		mTabCount = titles.length;
		generateTitleView();
	}
	
	public void setIndicatorColor(int indicatorColor)
	{
		this.mIndicatorColor = indicatorColor;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		canvas.save();
		// Drawn after the children so it sits on top, 2 px above the bottom edge and shifted by
		// the scroll translation.
		canvas.translate(mTranslationX, getHeight() - 2);
		canvas.drawLine(0, 0, mTabWidth, 0, mPaint);
		canvas.restore();
	}
	
	public void scroll(int position, float offset)
	{
		// getWidth()/mTabCount is integer division done before the float product: width 720, 2
		// tabs, position 0 and offset 0.5 give 360 * 0.5 = 180.
		mTranslationX = getWidth() / mTabCount * (position + offset);
		generateTitleView();
		invalidate();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		return super.dispatchTouchEvent(event);
	}
	
	
	/**
	 * 初始化tab
	 */
	private void generateTitleView()
	{
		if (getChildCount() > 0)
			this.removeAllViews();

		
		// Both labels share one LayoutParams with width 0 and weight 1, so each gets an equal
		// share of the weight sum. Only mTitles[0] and mTitles[1] are read, so at least two titles
		// are required, and a ClickBack must be set before any tap.
		this.setWeightSum(mTitles.length);
		TextView view = new TextView(getContext());
		LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		view.setGravity(Gravity.CENTER);
		
		if(position==0){
			view.setTextColor(COLOR_INDICATOR_COLOR);
		}else{
			view.setTextColor(COLOR_TEXT_NORMAL);
		}
		
		view.setText(mTitles[0]);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		view.setLayoutParams(lp);
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mClickBack.back(0);
			}
		});
		addView(view);
		
		TextView view2 = new TextView(getContext());
	
		lp.weight = 1;
		view2.setGravity(Gravity.CENTER);
		
		if(position==1){
			view2.setTextColor(COLOR_INDICATOR_COLOR);
		}else{
			view2.setTextColor(COLOR_TEXT_NORMAL);
		}
		
		view2.setText(mTitles[1]);
		view2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		view2.setLayoutParams(lp);
		view2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mClickBack.back(1);
			}
		});
		addView(view2);
		
		
	}
	int num = 0;
	int x = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The x position of each press is recorded, and the event is still passed on to
			// LinearLayout.
			x = (int)event.getX();
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	
	
 }
