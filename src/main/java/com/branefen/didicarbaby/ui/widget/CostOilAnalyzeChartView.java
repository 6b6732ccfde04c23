/*
 * Draws a triangular chart. A translucent white isosceles triangle with solid edges and a dashed
 * centre line fills the view. Over it sits a green triangle whose corners come from three inputs:
 * changeSpeedSize moves the left corner along the base, errerSize moves the right corner along the
 * base, and speedHour moves the top corner along the centre line. addData stores the inputs and
 * calls invalidate. onDraw then calls init, which reads the current size, rebuilds the paints and
 * recomputes the corners through calculatePositionXY, before drawing the background and then the
 * data triangle.
 */
package com.branefen.didicarbaby.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 *费用分析
 *
 */
public class CostOilAnalyzeChartView extends View {
    Paint mPaint;
    Paint bacPaint;
    Paint bacPaintLine;
    Paint bacPaintDottedLine;

    private int height;
    private int  widht;

    private int changeSpeedSize=0;
    private int changSpeedX;
    private int changSpeedY;

    private int circleX;
    private int circleY;

    private int errerSize=0;
    private int errerSizeX;
    private int errerSizeY;

    private float speedHour=0;
    private int speedHourX;
    private int speedHourY;

    /**
     * Each input has two scale limits. Values up to the first limit use it as the scale's full
     * range, values up to the second limit use the second one, and larger values are clamped in
     * calculatePositionXY.
     */
    private int changSpeedMax=7;
    private int changSpeedMax1=12;
    private int errerSizeMax=7;
    private int errerSizeMax1=12;
    private float speedHourMax=70;
    private float speedHourMax1=120;
    /**
     * Added to every input before scaling, so a zero input still lies some way out from the centre
     * of the base.
     */
    private float baseCar=50;

    //边框补偿
    private  int base=3;

    /**
     * When init runs here the view has not been laid out yet, so width and height read as 0;
     * onDraw calls init again to get the real size.
     */
    public CostOilAnalyzeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
}

    /**
     * circleX and circleY are simply the view's full width and height, which all corner positions
     * are scaled against.
     */
    private void init() {
        height = this.getHeight();
        widht = this.getWidth();
        circleX = widht;
        circleY = height;
        mPaint = new Paint();
        mPaint.setColor(Color.rgb(75, 229, 84));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(220);

        //底色
        bacPaint = new Paint();
        bacPaint.setColor(Color.rgb(255, 255, 255));
        bacPaint.setStyle(Paint.Style.FILL);
        bacPaint.setAntiAlias(true);
        bacPaint.setAlpha(100);

        bacPaintLine = new Paint();
        bacPaintLine.setColor(Color.rgb(255, 255, 255));
        bacPaintLine.setAntiAlias(true);
        bacPaintLine.setStrokeWidth(2);
        bacPaintLine.setStyle(Paint.Style.STROKE);

        bacPaintDottedLine = new Paint();
        bacPaintDottedLine.setColor(Color.rgb(255, 255, 255));
        bacPaintDottedLine.setAntiAlias(true);
        bacPaintDottedLine.setAlpha(100);
        calculatePositionXY();
    }

    /**
     * addData 传递数据
     * @param changeSpeedSize
     * @param errerSize
     * @param speedHour
     */
    public void addData(int changeSpeedSize,int errerSize,float speedHour) {
        this.changeSpeedSize = changeSpeedSize;
        this.errerSize  = errerSize;
        this.speedHour = speedHour;
        invalidate();
    }

    /**
     * calculatePositionXY (计算点位置)
     */
    private void calculatePositionXY(){
        /**
         * chang Speed
         */
        if (changeSpeedSize <= changSpeedMax){
            // With a width of 200, the half-width minus base is 97. A value of 0 gives 97 -
            // 50*97/120 = 56, and a value of 7 gives 97 - 120*97/120 = 0, so larger values push
            // the corner toward the left edge.
            changSpeedX = (int) (circleX/2 - base -(baseCar+changeSpeedSize*10)*(circleX/2 - base)/(changSpeedMax*10 + baseCar));
            changSpeedY = circleY - base;
        }else if (changeSpeedSize > changSpeedMax && changeSpeedSize <= changSpeedMax1){
            // Uses the wider 170 denominator. With a width of 200, a value of 8 gives 97 -
            // 130*97/170 = 22, so the corner jumps back inward when the scale changes; a value of
            // 12 gives 0.
            changSpeedX = (int) (circleX/2 - base -(baseCar+changeSpeedSize*10)*(circleX/2 - base)/(changSpeedMax1*10 + baseCar));
            changSpeedY = circleY - base;
        }else{
            // This overwrites the stored field with 12, so the clamped value stays in place until
            // addData is called again.
            changeSpeedSize = changSpeedMax1;
            changSpeedX = (int) (circleX/2 - base -(baseCar+changeSpeedSize*10)*(circleX/2 - base)/(changSpeedMax1*10 + baseCar));
            changSpeedY = circleY - base;
        }

        /**
         *  Errer
         */
        if (errerSize <= errerSizeMax){
            // Mirrors the left corner to the right of centre. With a width of 200, a value of 0
            // gives 97 + 40 = 137 and a value of 7 gives 194.
            errerSizeX = (int) (circleX/2 - base + (baseCar + errerSize*10)*(circleX/2 - base)/(errerSizeMax*10 + baseCar));
            errerSizeY = circleY - base;
        }else if (errerSize > errerSizeMax && errerSize<= errerSizeMax1){
            errerSizeX = (int) (circleX/2 - base + (baseCar + errerSize*10)*(circleX/2 - base)/(errerSizeMax1*10 + baseCar));
            errerSizeY = circleY - base;
        }else{
            errerSize = errerSizeMax1;
            errerSizeX = (int) (circleX/2 - base + (baseCar + errerSize*10)*(circleX/2 - base)/(errerSizeMax1*10 + baseCar));
            errerSizeY = circleY - base;
        }

        /**
         * SpeedHour
         */
        if (speedHour <= speedHourMax){
            speedHourX = circleX/2;
            // With a height of 200 the factor circleY - 100 is 100. A speed of 70 gives 197 -
            // 50*100/120 = 155 and a speed of 0 gives 197 - 100 = 97, so a higher speed puts the
            // top corner lower. When the height is under 100 the factor is negative.
            speedHourY = (int) (circleY - base - (baseCar+(speedHourMax - speedHour))*(circleY - baseCar*2)/(baseCar + speedHourMax));
        }else if (speedHour > speedHourMax && speedHour <= speedHourMax1){
            speedHourX = circleX/2;
            // With a height of 200, a speed of 120 gives 197 - 50*100/170 = 167.
            speedHourY = (int) (circleY - base - (baseCar+(speedHourMax1 - speedHour))*(circleY - baseCar*2)/(baseCar + speedHourMax1));
        }else {
            // This clamps to speedHourMax (70) but then applies the 120 scale, so with a height of
            // 200 any speed above 120 gives 197 - 100*100/170 = 138.
            speedHour = speedHourMax;
            speedHourX = circleX/2;
            speedHourY = (int) (circleY - base - (baseCar+(speedHourMax1 - speedHour))*(circleY - baseCar*2)/(baseCar + speedHourMax1));
        }

    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Running init on every draw picks up the laid-out size and gives bacPaintLine a new paint
        // without the dash effect added at the end of the previous draw.
        init();
        // The background is drawn first so the data triangle is painted over it.
        backGroub(canvas);
        Path p = new Path();
        //三角形顶点坐标
        p.moveTo(changSpeedX, changSpeedY);//左下顶点
        p.lineTo(speedHourX, speedHourY);//上顶点
        p.lineTo(errerSizeX, errerSizeY);//右下顶点
        p.close();
        canvas.drawPath(p, mPaint);
        p.reset();
    }

    /**
     * 底色
     * @param canvas
     */
    private void backGroub(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        Path p = new Path();
        //等腰三角形顶点坐标
        p.moveTo(0 + base, h  - base);//左下顶点
        p.lineTo(w/2, 0 + base);//上顶点
        p.lineTo(w - base, h - base);//右下顶点
        p.close();
        canvas.drawPath(p, bacPaint);

        canvas.drawLine(0 + base, h - base, w/2, 0 + base, bacPaintLine);
        canvas.drawLine(w/2, 0 + base, w-base, h-base, bacPaintLine);
        canvas.drawLine(0 + base, h - base, w-base, h-base, bacPaintLine);

        //画虚线
        float [] f = {3F, 3F, 3F, 3F};
        // Dashes of 3 px drawn and 3 px skipped, offset by 1 px.
        final float phase = 1F;
        DashPathEffect dashPathEffect = new DashPathEffect(f, phase); //线条，间距
        // This changes the shared line paint, so only the centre line drawn after this point is
        // dashed; the three edges above were already drawn solid.
        bacPaintLine.setPathEffect(dashPathEffect);
        Path p1 = new Path();
        p1.moveTo(w/2, 0 + base);
        // The dashed line ends base pixels to the left of the centre of the base.
        p1.lineTo(w/2 - base, h - base);
        canvas.drawPath(p1, bacPaintLine);
    }
}
