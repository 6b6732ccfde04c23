/*
 * Draws a fuel-cost chart: a translucent white triangle outline with a dashed centre line, and
 * inside it a filled green triangle whose three corners come from three driving figures. addData
 * stores the rapid speed-change count, the idle-timeout count and the average speed, then calls
 * invalidate. onDraw re-runs init, which reads the current view size, rebuilds the paints and
 * calls calculatePositionXY to turn the three figures into pixel vertices. onDraw then draws the
 * background first and the data triangle over it.
 */
package com.branefen.didicarbaby.ui.widget.oil;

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
 * 代码描述：用来显示传入数据的图
 **/
public class CostOilAnalyzeChartView extends View {

    public Paint mPaint;
    public Paint bacPaint;
    public Paint bacPaintLine;
    public Paint bacPaintDottedLine;
    /**
     * Copied from getWidth/getHeight on every init, so they are zero when init runs from the
     * constructor, before layout.
     */
    public int height, widht;
    /**
     * Pixel coordinates of the three data vertices, recomputed by calculatePositionXY from
     * changeSpeedSize, errerSize and speedHour.
     */
    public int changSpeedX, changSpeedY, speedHourX, speedHourY, errerSizeX, errerSizeY;
    /**
     * Drawing extent used by calculatePositionXY; equals the view width and height read at the
     * last init.
     */
    public int circleX, circleY;

    //急速增加次数，急减速次数
    public int changeSpeedSize = 0;
    //超时怠速次数
    public int errerSize = 0;
    public float speedHour = 0;
    //急变速点总值和最大在坐标值
    public int changSpeedMax = 7;
    /**
     * Second, wider scale: a count above changSpeedMax is scaled against this value, and a count
     * above this value is clamped to it.
     */
    public int changSpeedMax1 = 12;
    //怠速超时次数总值和最大在坐标值
    public int errerSizeMax = 7;
    public int errerSizeMax1 = 12;
    //平均时速的最值 和区间
    public float speedHourMax = 70;
    public float speedHourMax1 = 120;

    //背景区间
    public float baseCar = 50;
    /**
     * Pixel inset from the view edges, used for the outline and the bottom vertices.
     */
    public int base = 3;

    public CostOilAnalyzeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Because onDraw calls this on every frame, the vertices always use the real laid-out size and
     * the latest addData values, not the zero size seen at construction.
     */
    private void init() {
        height = getHeight();
        widht = getWidth();
        circleX = widht;
        circleY = height;

        mPaint = new Paint();
        mPaint.setColor(Color.rgb(75, 229, 84));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(220);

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
     * 初始化三个坐标点，并在范围内按比例算出实际值的X,Y坐标点
     */
    private void calculatePositionXY() {
        //急速变点的坐标点
        if (changeSpeedSize <= changSpeedMax) {
            // Moves left from the centre as the count grows. With width 200, centre minus inset is
            // 97; a count of 0 gives 97 - 97*50/120 = 56, and a count of 7 gives 97 - 97*120/120 =
            // 0.
            changSpeedX = (int) (circleX / 2 - base
                    - ((circleX / 2 - base) * (changeSpeedSize * 10 + baseCar)) / (changSpeedMax * 10 + baseCar));
            changSpeedY = circleY - base;
        } else if (changeSpeedSize > changSpeedMax && changeSpeedSize <= changSpeedMax1) {
            changSpeedX = (int) (circleX / 2 - base
                    - ((circleX / 2 - base) * (changeSpeedSize * 10 + baseCar)) / (changSpeedMax1 * 10 + baseCar));
            changSpeedY = circleY - base;
        } else {
            // An out-of-range count is written back into the field, so the scaling below and later
            // draws use 12.
            changeSpeedSize = changSpeedMax1;
            changSpeedX = (int) (circleX / 2 - base
                    - ((circleX / 2 - base) * (changeSpeedSize * 10 + baseCar)) / (changSpeedMax1 * 10 + baseCar));
            changSpeedY = circleY - base;
        }


        // 怠速待遇的坐标点
        if (errerSize <= errerSizeMax) {
            // Mirror of the rapid-change vertex: the same scaling is added to the centre, so the
            // point moves right as idle timeouts grow. With width 200, a count of 0 gives 137 and
            // a count of 7 gives 194.
            errerSizeX = (int) (circleX / 2 - base
                    + ((circleX / 2 - base) * (errerSize * 10 + baseCar)) / (errerSizeMax * 10 + baseCar));
            errerSizeY = circleY - base;
        } else if (errerSize > errerSizeMax && errerSize <= errerSizeMax1) {
            errerSizeX = (int) (circleX / 2 - base
                    + ((circleX / 2 - base) * (errerSize * 10 + baseCar)) / (errerSizeMax1 * 10 + baseCar));
            errerSizeY = circleY - base;
        } else {
            errerSize = errerSizeMax1;
            errerSizeX = (int) (circleX / 2 - base
                    + ((circleX / 2 - base) * (errerSize * 10 + baseCar)) / (errerSizeMax1 * 10 + baseCar));
            errerSizeY = circleY - base;
        }

        //平均速度的坐标点
        if (speedHour <= speedHourMax) {
            // Stays on the vertical centre line, and only Y depends on the speed. With height 200,
            // speed 0 gives 197 - 100*120/120 = 97, and speed 70 gives 197 - 100*50/120 = 155.
            speedHourX = circleX / 2;
            speedHourY = (int) ((circleY - base)
                    - ((circleY - 2 * baseCar) * (speedHourMax - speedHour + baseCar)) / (speedHourMax + baseCar));
        } else if (speedHour > speedHourMax && speedHour <= speedHourMax1) {
            speedHourX = circleX / 2;
            speedHourY = (int) ((circleY - base)
                    - ((circleY - 2 * baseCar) * (speedHourMax1 - speedHour + baseCar)) / (speedHourMax1 + baseCar));
        } else {
            speedHour = speedHourMax1;
            speedHourX = circleX / 2;
            speedHourY = (int) (circleY - base
                    - ((circleY - 2 * baseCar) * (speedHourMax1 - speedHour + baseCar)) / (speedHourMax1 + baseCar));

        }
    }

    /**
     * Draws the triangle fill, then its three solid edges, then a dashed line from the apex down
     * to the bottom near the centre.
     */
    private void backGroub(Canvas canvas) {
        int h = getHeight();
        int w = getWidth();
        Path path = new Path();
        path.moveTo(0 + base, h - base);
        path.lineTo(w / 2, 0 + base);
        path.lineTo(w - base, h - base);
        path.close();
        canvas.drawPath(path, bacPaint);


        canvas.drawLine(0 + base, h - base, w / 2, 0 + base, bacPaintLine);
        canvas.drawLine(w / 2, 0 + base, w - base, h - base, bacPaintLine);
        canvas.drawLine(0 + base, h - base, w - base, h - base, bacPaintLine);


        // The dash effect stays on bacPaintLine, so it is set only after the solid edges; the next
        // init builds a fresh paint, so those edges stay solid on every frame.
        DashPathEffect effect = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        bacPaintLine.setPathEffect(effect);

        Path path1 = new Path();
        path1.moveTo(w / 2, 0 + base);
        path1.lineTo(w / 2 - base, h - base);

        canvas.drawPath(path1, bacPaintLine);


    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-initialises here because the view size is only known once it has been laid out.
        init();
        //背景图
        backGroub(canvas);
        // The vertex order left, top, right closes into the triangle laid over the background.
        Path path = new Path();
        path.moveTo(changSpeedX, changSpeedY);
        path.lineTo(speedHourX, speedHourY);
        path.lineTo(errerSizeX, errerSizeY);
        path.close();
        canvas.drawPath(path, mPaint);
        path.reset();
    }

    /**
     * @param mChangeSpeedSize 总急变点的次数
     * @param mErrerSize       总怠速超时的次数
     * @param mSpeedHour       平均时速
     */
    public void addData(int mChangeSpeedSize, int mErrerSize, float mSpeedHour) {
        // Values are stored raw, and calculatePositionXY clamps them on the next draw triggered by
        // invalidate.
        this.changeSpeedSize = mChangeSpeedSize;
        this.errerSize = mErrerSize;
        this.speedHour = mSpeedHour;
        invalidate();
    }
}
