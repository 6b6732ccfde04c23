/*
 * Draws a time-series chart: horizontal grid lines with value labels, time labels along the
 * bottom, and the samples joined by straight or curved segments, with the sample at maxindex
 * marked by a dot and its value. setData stores the samples, clears the cached x positions and
 * widens the layout in proportion to the time span. onSizeChanged fixes the plot height and left
 * margin once. onDraw draws the grid, lets drawAllYLine compute the x positions, and only after
 * that turns the samples into points with getPoints.
 */
package com.branefen.didicarbaby.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;

@SuppressLint( "Instantiatable" )
public class LineGraphicView extends View {

    public enum Linestyle {
        Line, Curve
    }

    public Context mContext;
    public Paint mPaint;
    public Resources res;
    public DisplayMetrics dm;
    public Linestyle mStyle = Linestyle.Curve;

    public int averageValue;
    public int maxValue;
    public int spacingHeight;
    /**
     * Plot height in pixels; 0 means onSizeChanged derives it from the view height minus
     * marginBottom.
     */
    public int bheight = 0;
    /**
     * Left margin in pixels, 45dp once measured; grid lines start here and value labels sit at
     * half of it.
     */
    public int blwidh;
    public boolean isMeasure = true;
    public int marginTop = 20;

    public int marginBottom = 40;
    public String startTime;
    public String endtime;
    public ArrayList<String> xRawDatas;
    public ArrayList<Integer> xRawIntData = new ArrayList<Integer>();
    public ArrayList<Double> yRawData;
    public int effective_time_difference;
    /**
     * Cached x pixel for each plotted sample; when empty, drawAllYLine recomputes it on the next
     * draw.
     */
    public ArrayList<Integer> xList = new ArrayList<Integer>();
    /**
     * Count of leading samples whose timestamps do not decrease; only these get points.
     */
    public int effective_num;
    public int maxindex;
    public String averagespeed;

    public Point[] mPoints;
    public static final int CIRCLE_SIZE = 10;

    public int canvasHeight;
    public int canvasWidth;

    @SuppressLint( "Instantiatable" )
    public LineGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LineGraphicView(Context context) {
        this(context, null);
    }

    /**
     * Rounds dp to the nearest pixel: 2.5dp at density 3.0 gives 7.5 + 0.5 = 8.
     */
    private int dip2px(float dpValue) {
        final float scale = dm.density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void drawAllXLine(Canvas canvas) {
        // Draws spacingHeight + 1 lines from bottom to top in integer steps: bheight 400,
        // spacingHeight 4 and marginTop 20 give y = 420, 320, 220, 120, 20, labelled 0,
        // averageValue, 2 × averageValue and so on.
        for (int i = 0; i < spacingHeight + 1; i++) {
            canvas.drawLine(blwidh, bheight - bheight / spacingHeight * i + marginTop, canvasWidth
                    - blwidh / 2, bheight - bheight / spacingHeight * i + marginTop, mPaint);
            String yLabel = String.valueOf(i * averageValue);
            drawText(yLabel, blwidh / 2, bheight - (bheight / spacingHeight * i) + marginTop, canvas);
        }
    }

    private void drawAllYLine(Canvas canvas) {
        // Filled once per setData: each timestamp maps linearly onto blwidh to canvasWidth -
        // blwidh, so times 0, 300, 600 with width 1000 and blwidh 100 give x = 100, 500, 900.
        if (xList.size() == 0) {
            for (int i = 0; i < effective_num; i++) {
                xList.add(blwidh + (int) ((float) (xRawIntData.get(i) - xRawIntData.get(0))
                        / effective_time_difference * (canvasWidth - blwidh * 2)));
            }
        }
        int lasttime = 0;
        // Time labels use evenly spaced index positions, not xList. The first sample draws the
        // left axis and startTime, and the last draws endtime. A middle label appears only when
        // more than 900 units have passed since the previous label and the final timestamp is over
        // 300 units beyond that label, which keeps labels from crowding.
        for (int i = 0; i < yRawData.size(); i++) {
            if (i == 0) {
                canvas.drawLine(blwidh + (canvasWidth - blwidh) / yRawData.size() * i, marginTop,
                        blwidh + (canvasWidth - blwidh) / yRawData.size() * i, bheight + marginTop,
                        mPaint);
                drawText(startTime, blwidh / 2, bheight + dip2px(26), canvas);
                lasttime = xRawIntData.get(i);
            } else if (i == yRawData.size() - 1) {
                drawText(endtime, blwidh / 2 + (canvasWidth - blwidh)
                        / yRawData.size() * i, bheight + dip2px(26), canvas);
            }else if( xRawIntData.get(i) - lasttime > 900 && xRawIntData.get(xRawIntData.size() - 1)-lasttime> 300){
                String xRawData = xRawDatas.get(i);
                drawText(xRawData, blwidh / 2 + (canvasWidth - blwidh) / yRawData.size() * i, bheight + dip2px(26), canvas);
                lasttime = xRawIntData.get(i);
            }
        }
    }

    private void drawLine(Canvas canvas) {
        Point startp = new Point();
        Point endp = new Point();
        // Joins consecutive points with straight segments; fewer than two points draw nothing.
        for (int i = 0; i < mPoints.length - 1; i++) {
            startp = mPoints[i];
            endp = mPoints[i + 1];
            canvas.drawLine(startp.x, startp.y, endp.x, endp.y, mPaint);
        }

    }

    private void drawScrollLine(Canvas canvas) {
        Point startp = new Point();
        Point endp = new Point();
        for (int i = 0; i < mPoints.length - 1; i++) {
            startp = mPoints[i];
            endp = mPoints[i + 1];
            // Both control points share the midpoint x and take the height of their own end, so
            // each segment leaves and enters its points horizontally and the joins stay smooth.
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

    /**
     * Draws left-aligned 12dp text with its baseline at startY.
     */
    private void drawText(String text, int startX, int startY, Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dip2px(12));
        textPaint.setColor(res.getColor(2131099827));
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, startX, startY, textPaint);
    }

    /**
     * Draws centered 15dp text. Index 1 selects the colour also used for the data line, and any
     * other index selects the normal label colour.
     */
    private void drawText_2(String text, int startX, int startY, Canvas canvas, int index) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dip2px(15));
        if (1 == index) {
            textPaint.setColor(res.getColor(2131099708));
        } else {
            textPaint.setColor(res.getColor(2131099827));
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, startX, startY, textPaint);
    }

    private Point[] getPoints() {
        // Makes one point per cached x position, so xList must be filled first. y scales the value
        // against maxValue: value 30, max 60, bheight 400 and marginTop 20 give 400 - 200 + 20 =
        // 220.
        Point[] points = new Point[xList.size()];
        for (int i = 0; i < xList.size(); i++) {
            double graphHeight = (double)(bheight);
            double value = yRawData.get(i);
            double max = (double)maxValue;
            int y =  bheight - (int)((value/max)*graphHeight);
            points[i] = new Point(xList.get(i), y + marginTop);
        }
        return points;
    }

    private void initView() {
        // Reads the default display's metrics, which dip2px and setlayoutsize rely on.
        res = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);
    }

    private void setlayoutsize(){
        int widthPixels;
        // Samples stop at the first decreasing timestamp: 100, 200, 50 gives effective_num 2.
        effective_num = xRawIntData.size();
        for (int i = 0; i < xRawIntData.size()-1; i++) {
            if (xRawIntData.get(i)> xRawIntData.get(i+1)){
                effective_num = i+1;
                break;
            }
        }
        effective_time_difference = xRawIntData.get(effective_num - 1) - xRawIntData.get(0);

        // Up to 600 units the chart is one screen wide; beyond that it grows in proportion, so
        // 1800 units make it three screens wide.
        if (effective_time_difference<= 10*60){
            widthPixels = dm.widthPixels;
        }else{
            widthPixels = (int) ((float) effective_time_difference / (10*60) * dm.widthPixels);
        }
        setLayoutParams(new RelativeLayout.LayoutParams(widthPixels, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDraw(Canvas canvas) {
        mPaint.setColor(res.getColor(2131099862));
        drawAllXLine(canvas);
        // drawAllYLine must run before getPoints because it fills xList, which sets how many
        // points there are.
        drawAllYLine(canvas);
        mPoints = getPoints();
        mPaint.setColor(res.getColor(2131099708));
        mPaint.setStrokeWidth(dip2px(2.5f));
        mPaint.setStyle(Paint.Style.STROKE);
        if (mStyle == Linestyle.Curve) {
            drawScrollLine(canvas);
        } else {
            drawLine(canvas);
        }
        mPaint.setStyle(Paint.Style.FILL);
        // maxindex must index into mPoints; the dot marks that sample, and its value is drawn 20
        // pixels above it.
        canvas.drawCircle(mPoints[maxindex].x, mPoints[maxindex].y, CIRCLE_SIZE, mPaint);
        drawText_2("" + yRawData.get(maxindex) + "", mPoints[maxindex].x, mPoints[maxindex].y - 20, canvas, 1);
        // The average speed is centered on the screen width, not the view width, at the same
        // height as the time labels.
        drawText_2("" + averagespeed + "", dm.widthPixels / 2, bheight + dip2px(26), canvas,2);
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width follows every size change, such as the wider layout that setData sets.
        canvasWidth = getWidth();
        // Height, bottom margin and left margin are fixed on the first size change only; a height
        // set earlier through setBheight is kept.
        if (isMeasure) {
            canvasHeight = getHeight() - dip2px(20);
            if (bheight == 0) {
                bheight = canvasHeight - marginBottom;
            }
            blwidh = dip2px(45);
            isMeasure = false;
        }
    }

    public void setBheight(int bheight) {
        this.bheight = bheight;
    }

    public void setData(ArrayList<Double> yRawData, ArrayList<String> xRawData,
                        ArrayList<Integer> xRawIntData, int maxValue, int averageValue, int maxIndex,
                        String averagespeed, String startTime, String endtime) {
        this.maxValue = maxValue;
        this.averageValue = averageValue;
        mPoints = new Point[yRawData.size()];
        this.xRawDatas = xRawData;
        this.yRawData = yRawData;
        // Integer division sets the number of grid bands: maxValue 120 and averageValue 30 give 4.
        this.spacingHeight = maxValue / averageValue;
        this.xRawIntData = xRawIntData;
        // Clearing forces drawAllYLine to recompute x positions for the new timestamps.
        xList.clear();
        this.maxindex = maxIndex;
        this.averagespeed = averagespeed;
        this.startTime = startTime;
        this.endtime = endtime;
        // Runs last because it reads the new timestamps.
        setlayoutsize();
    }


    public void setMarginb(int marginb) {
        this.marginBottom = marginb;
    }

    public void setMargint(int margint) {
        this.marginTop = margint;
    }

    public void setMstyle(Linestyle mstyle) {
        this.mStyle = mstyle;
    }

    /**
     * Changes only the label step; spacingHeight keeps the value setData computed.
     */
    public void setPjvalue(int pjvalue) {
        this.averageValue = pjvalue;
    }

    /**
     * Changes the vertical scale of the points; the grid band count stays as it is until the next
     * setData.
     */
    public void setTotalvalue(int totalvalue) {
        this.maxValue = totalvalue;
    }
}
