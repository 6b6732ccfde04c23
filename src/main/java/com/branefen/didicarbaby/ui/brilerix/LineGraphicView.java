/*
 * Draws a speed-over-time chart: horizontal grid lines with value labels, time labels along the
 * bottom, the data as a curve or as straight segments, a dot and label at the top speed, and the
 * average speed under the chart. setData stores the series and widens the view in proportion to
 * the time span. onSizeChanged then fixes the plotting height and left margin. The first onDraw
 * turns the x values into pixel columns in xList, which getPoints pairs with y values. setData
 * must run before the view draws.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.branefen.didicarbaby.R;

import java.util.ArrayList;

@SuppressLint("Instantiatable")
class LineGraphicView extends View {
	
	private String startTime;
	
	private String endtime;
	
	private String averagespeed;
	
	/**
	 * Time labels shown under the chart, indexed like yRawData.
	 */
	private ArrayList<String> xRawDatas;
	
	private ArrayList<Double> yRawData;
	
	/**
	 * Numeric x values in the same order as yRawData. Their differences set both the horizontal
	 * spacing and the view width.
	 */
	private ArrayList<Integer> xRawIntData = new ArrayList<Integer>();
	
	/**
	 * Pixel x of each plotted point, one for each entry of the leading nondecreasing run of
	 * xRawIntData. setData clears it and the next draw refills it.
	 */
	private ArrayList<Integer> xList = new ArrayList<Integer>();
	
	private Point[] mPoints;
	
	private Context mContext;
	
	private Resources res;
	
	private Paint mPaint;
	
	private Linestyle mStyle = Linestyle.Curve;

	/**
	 * Top of the value scale; a value equal to it is drawn on the top grid line.
	 */
	private int maxValue;
	
	/**
	 * Value step between grid lines, also used as the label increment. It must be nonzero, since
	 * setData divides by it.
	 */
	private int averageValue;
	
	/**
	 * Index of the top speed. onDraw reads mPoints at this index, so it must be below the size of
	 * xList.
	 */
	private int maxindex;
	
	/**
	 * Number of grid intervals: maxValue / averageValue, using integer division.
	 */
	private int spacingHeight;
	
	/**
	 * Plot height in pixels. It stays 0 until setBheight sets it or onSizeChanged derives it.
	 */
	private int bheight = 0;
	
	private int blwidh;
	
	private boolean isMeasure = true;
	
	private int canvasHeight;
	
	private int canvasWidth;
	
	private int marginTop = 20;
	
	private int marginBottom = 40;
	
	private DisplayMetrics dm;
	
	/**
	 * effective_num counts the leading nondecreasing x values. effective_time_difference is the
	 * span from the first to the last of them.
	 */
	private int effective_num ,effective_time_difference;
	
	private enum Linestyle {
		Line, Curve
	}
	
	private static final int CIRCLE_SIZE = 10;
	

	@SuppressLint("Instantiatable")
	public LineGraphicView(Context context,AttributeSet attrs) {
        super(context, attrs);
		this.mContext = context;
		initView();
	}
	
	public LineGraphicView(Context context) {
		this(context,null);
    }

	private void initView() {
		res = mContext.getResources();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The width follows every size change, such as the wider layout that setData sets. The
		// height is taken only on the first size change; bheight keeps any value given through
		// setBheight.
		canvasWidth = getWidth();
		if (isMeasure) {
			canvasHeight = getHeight()-dip2px(20);
			if (bheight == 0) {
				bheight = (canvasHeight-marginBottom);
			}
			// Left margin of 45dp. The grid value labels are drawn at half this width.
			blwidh = dip2px(45);
			isMeasure = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(res.getColor(R.color.lineGraphicView_x_line));
		drawAllXLine(canvas);
		drawAllYLine(canvas);
		// Points are rebuilt on each draw from xList and the current bheight.
		mPoints = getPoints();
		mPaint.setColor(res.getColor(R.color.car_track_color));
		mPaint.setStrokeWidth(dip2px(2.5f));
		mPaint.setStyle(Paint.Style.STROKE);
		if (mStyle == Linestyle.Curve) drawScrollLine(canvas);
		else drawLine(canvas);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(mPoints[maxindex].x, mPoints[maxindex].y, CIRCLE_SIZE, mPaint);
		drawText_2("最高时速："+String.valueOf(yRawData.get(maxindex))+"公里/小时", mPoints[maxindex].x, mPoints[maxindex].y-20,canvas,1);
		// Centered at half the screen width taken from dm, not half the view width. The two differ
		// once setData makes the view wider than the screen.
		drawText_2("平均时速："+averagespeed+"公里/小时", dm.widthPixels/2, bheight+dip2px(26),canvas,2);
	}


	private void drawAllXLine(Canvas canvas) {	
		// Draws spacingHeight + 1 lines from the bottom up. Example: maxValue 120 and averageValue
		// 20 give 6 intervals. With bheight 400 the step is 400 / 6 = 66 by integer division, so
		// with marginTop 20 the lines sit at y 420, 354, and so on up to 24, labeled 0 to 120.
		for (int i = 0; i < spacingHeight + 1; i++) {
			canvas.drawLine(blwidh, bheight - (bheight / spacingHeight * i) + marginTop,
					canvasWidth - (blwidh/2), bheight - (bheight / spacingHeight * i) + marginTop,
					mPaint);
			drawText(String.valueOf(averageValue * i), blwidh/2, bheight
					- (bheight / spacingHeight * i)+marginTop,canvas);
		}
	}
	
	private void drawAllYLine(Canvas canvas){
		int xRawIntSize = xList.size();
		int START_Time = 0;
		// xList is filled on the first draw after setData, and later draws reuse it.
		if ( xRawIntSize == 0) {
			for(int k = 0; k < effective_num; k++){
				xList.add(blwidh + (int)(((float)(xRawIntData.get(k) - xRawIntData.get(0))/effective_time_difference)*(canvasWidth-2*blwidh)));
			}
		}
		// Time labels are spaced by index across the width, not by xList. Only the first index
		// gets a vertical axis line, drawn at blwidh.
		for (int i = 0; i < yRawData.size(); i++) {
			if (i == 0) {
				canvas.drawLine(blwidh+(canvasWidth-blwidh)/yRawData.size()*i,marginTop,blwidh+(canvasWidth-blwidh) / yRawData.size()*i,bheight+marginTop,mPaint);
				drawText(startTime,blwidh/2,(bheight+dip2px(26)),canvas);
				START_Time = xRawIntData.get(i);
			}else if (i == yRawData.size()-1) {
				drawText(endtime,(canvasWidth-blwidh)/yRawData.size()*i+blwidh/2,(bheight+dip2px(26)),canvas);
			}else if (xRawIntData.get(i) - START_Time > 900) {
				if (xRawIntData.get(xRawIntData.size()-1) - START_Time > 300 ){
					START_Time = xRawIntData.get(i);
					drawText(xRawDatas.get(i), (canvasWidth-blwidh) / yRawData.size()*i+blwidh/2,(bheight+dip2px(26)),canvas);
				}
			}
		}
	}
	
	private void drawScrollLine(Canvas canvas) {
		Point startp = new Point();
		Point endp = new Point();
		// Each segment is a cubic curve whose two control points share the midpoint x and take the
		// start's and the end's y. The line therefore leaves and enters every point level.
		for (int i = 0; i < mPoints.length - 1; i++) {
			startp = mPoints[i];
			endp = mPoints[i + 1];
			int wt = (startp.x + endp.x) / 2;
			Point p3 = new Point();
			Point p4 = new Point();
			p3.y = startp.y;
			p3.x = wt;
			p4.y = endp.y;
			p4.x = wt;
			Path path = new Path();
			path.moveTo(startp.x, startp.y);
			path.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
			canvas.drawPath(path, mPaint);
		}
	}

	private void drawLine(Canvas canvas) {
		Point startp = new Point();
		Point endp = new Point();
		for (int i = 0; i < mPoints.length - 1; i++) {
			startp = mPoints[i];
			endp = mPoints[i + 1];
			canvas.drawLine(startp.x, startp.y, endp.x, endp.y, mPaint);
		}
	}
	
	private void drawText(String text, int startX, int startY,Canvas canvas) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(dip2px(12));
		p.setColor(res.getColor(R.color.driveNotes_textview_color));
		p.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text, startX, startY, p);
	}
	
	private void drawText_2(String text,int startX,int startY,Canvas canvas,int styleflag){
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(dip2px(15));
		if (1 == styleflag) {
			p.setColor(res.getColor(R.color.car_track_color));
		}else{
			p.setColor(res.getColor(R.color.driveNotes_textview_color));
		}
		p.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, startX, startY, p);
	}

	private Point[] getPoints() {
		Point[] points = new Point[xList.size()];
		for (int i = 0; i < xList.size(); i++) {
			// Example: bheight 400, maxValue 120 and a value of 60 give 400 - 200 = 200, then 220
			// after adding marginTop 20. The division is done on Double, so values are not
			// truncated before scaling.
			int pjh = bheight - (int) ((bheight * (yRawData.get(i) / maxValue)));
			points[i] = new Point(xList.get(i), pjh+marginTop);
		}
		return points;
	}
	
	public void setData(ArrayList<Double> yRawData,ArrayList<String> xRawData,ArrayList<Integer> xRawIntData,int maxValue,int averageValue,int maxindex,String averagespeed,String startTime,String endtime) {
		this.maxValue = maxValue;
		this.averageValue = averageValue;
		// Sized to the full series, but onDraw replaces it with getPoints, which has one point for
		// each xList entry.
		mPoints = new Point[yRawData.size()];
		this.xRawDatas = xRawData;
		this.yRawData  = yRawData;
		spacingHeight = maxValue/averageValue;
		this.xRawIntData = xRawIntData;
		// Clearing makes the next draw recompute the pixel columns for the new series.
		xList.clear();
		this.maxindex = maxindex;
		this.averagespeed = averagespeed;
		this.startTime = startTime;
		this.endtime = endtime;
		setlayoutsize();
	}
	
	private void setlayoutsize() {
		effective_num = xRawIntData.size();
		// Example: x values 0, 300, 900, 100 stop at the drop after 900, so effective_num is 3 and
		// the span is 900. Since 900 > 600, the width becomes 1.5 screen widths; a span of 600 or
		// less keeps one screen width. The list must not be empty, since get(0) is read.
		for (int i = 0; i < xRawIntData.size() - 1; i++) {
			if (xRawIntData.get(i) > xRawIntData.get(i + 1)) {
				effective_num = i + 1;
				break;
			}
		}
		effective_time_difference = xRawIntData.get(effective_num - 1) - xRawIntData.get(0);

		int set_width;
		if (effective_time_difference <= 600) {
			set_width = dm.widthPixels;
		}else{
			set_width = (int)((dm.widthPixels)*(effective_time_difference/600.0f));
		}

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(set_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
	}

	public void setBheight(int bheight) {
		this.bheight = bheight;
	}
	
	/**
	 * Changing the scale through these setters after setData leaves spacingHeight at the value
	 * setData computed.
	 */
	public void setTotalvalue(int totalValue) {
		this.maxValue = totalValue;
	}
	
	public void setPjvalue(int intervalValue) {
		this.averageValue = intervalValue;
	}
	
	public void setMargint(int intervalValue) {
		this.marginTop = intervalValue;
	}
	
	public void setMarginb(int intervalValue){
		this.marginBottom = intervalValue;
	}
	
	public void setMstyle(Linestyle mStyle) {
		this.mStyle = mStyle;
	}
	
	/**
	 * Rounds to the nearest pixel: at density 3, 45dp gives 135.5, and the cast to int makes it
	 * 135.
	 */
	private int dip2px(float dpValue) {  
        final float scale = dm.density;
        return (int) (dpValue * scale + 0.5f);  
	} 

}
