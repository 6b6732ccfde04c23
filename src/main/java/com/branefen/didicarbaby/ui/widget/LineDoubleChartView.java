/*
 * Draws a single-series line chart over five weekly slots. addData stores the values, resets
 * listDate to five fixed week labels and invalidates. onDraw picks sizes from the view width and
 * draws the grid and labels. When values are present it draws the dots, then drawDate, which
 * paints the segments, filled areas and value labels over them. Each helper recomputes xScale and
 * the vertical scale from base, base_x and the view size, so value i always lies on vertical grid
 * line i.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class LineDoubleChartView extends View {
    Paint gridPaintLine;
    Paint PaintLine;
    Paint pathPaint;
    Paint titlePaint;
    Paint pointPaint;
    Paint paintValue;
    Paint paintRectPaint;
    int i = 1;
    private ArrayList<Float> listData;
    /**
     * Created non-null so the bottom labels can be drawn before any data arrives.
     */
    private ArrayList<String> listDate = new ArrayList<String>();
    private int base = 35;
    /**
     * Four columns give five vertical lines, one per week label; a value at index 5 or beyond
     * falls right of the grid.
     */
    private int base_x = 4;
    private int base_y = 7;
    private int pointRad = 8;

    private int l_padding = 5;
    /**
     * Extra downward shift of the bottom labels, non-zero only in the 720 to 1000 width tier.
     */
    private int l_padding_bottom = 0;
    private int v_padding = 0;
    private int v_text_padding = 0;



    public LineDoubleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    int measuredWidth;
    int measuredHeight;

    /**
     * Stores the caller's list itself; each call clears and rebuilds the five labels, so repeated
     * calls never duplicate them.
     */
    public void addData(ArrayList<Float> listData) {
        this.listData = new ArrayList<>();
        this.listData = listData;
        listDate.clear();
        listDate.add("第一周");
        listDate.add("第二周");
        listDate.add("第三周");
        listDate.add("第四周");
        listDate.add("第五周");
        invalidate();
    }

    private void init() {

        gridPaintLine = new Paint();
        gridPaintLine.setStyle(Paint.Style.STROKE);
        gridPaintLine.setColor(Color.rgb(204, 204, 204));
        gridPaintLine.setAntiAlias(true);

        paintValue = new Paint();
        paintValue.setAntiAlias(true);
        paintValue.setColor(Color.rgb(255, 255, 255));
        paintValue.setTextAlign(Paint.Align.CENTER);

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(2f);
        pathPaint.setColor(Color.rgb(71, 255, 21));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(2f);
        pointPaint.setColor(Color.rgb(71, 255, 21));

        PaintLine = new Paint();
        PaintLine.setAntiAlias(true);
        PaintLine.setStrokeWidth(2f);
        PaintLine.setColor(Color.rgb(71, 255, 21));

        titlePaint = new Paint();
        titlePaint.setColor(Color.rgb(255, 255, 255));
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(40);


        paintRectPaint = new Paint();
        paintRectPaint.setColor(Color.rgb(71, 255, 21));
        paintRectPaint.setAntiAlias(true);
        paintRectPaint.setStyle(Paint.Style.FILL);
        paintRectPaint.setAlpha(50);
        paintRectPaint.setStrokeWidth(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //设置各个位置的距离点
        if (getWidth() > 1000) {
            PaintLine.setStrokeWidth(2f);
            pointRad = 12;
            base = 40;
            l_padding = 12;
            v_padding = base + 40;
            l_padding_bottom = 0;
            v_text_padding = 15;
            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
        } else if (getWidth() > 720) {
            PaintLine.setStrokeWidth(2f);
            pointRad = 12;
            base = 35;
            l_padding = 12;
            v_padding = base + 40;
            l_padding_bottom = 2;
            v_text_padding = 15;
            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
        } else if (getWidth() > 480) {
            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 5;
            v_padding = base + 24;
            l_padding_bottom = 0;
            v_text_padding = 10;
            paintValue.setTextSize(24);
            titlePaint.setTextSize(18);
        } else {
            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 5;
            v_padding = base + 18;
            l_padding_bottom = 0;
            v_text_padding = 10;
            paintValue.setTextSize(18);
            titlePaint.setTextSize(15);
        }

        drawGrid(canvas);

        //底部数据
        drawButtomText(canvas);


        // Returns before any Collections.max call on an empty list; the dots are drawn before
        // drawDate, so the segments, fills and value text paint over them.
        if (listData == null || listData.size() <= 0) {
            return;
        } else {
            drawButtomText(canvas);
            //画点
            drawCircle(canvas);
            //画数据
            drawDate(canvas);
        }
    }

    //网格
    private void drawGrid(Canvas canvas) {
        int sWid = getWidth();//控件得宽度

        // Integer column width: at width 800 with base 35, (800 - 70) / 4 = 182, so vertical lines
        // fall at 35, 217, 399, 581 and 763 while horizontal lines end at 765.
        int xScale = (sWid - base * 2) / base_x;//得到x轴的单位坐标
        int stopY = getHeight() - base;
        int yScale = stopY / base_y;//得到y轴的单位坐标
        //画x轴
        for (int i = 0; i <= base_x; i++) {//控制每x轴得坐标点
            canvas.drawLine(base + xScale * i, 0, base + xScale * i, stopY, gridPaintLine);//竖线
        }

        //画y轴
        for (int j = 0; j <= base_y; j++) {
            canvas.drawLine(base + 0, 0 + yScale * j, sWid - base, 0 + yScale * j, gridPaintLine);//横线
        }
    }

    //底部数值
    private void drawButtomText(Canvas canvas) {
        int xScale = (getWidth() - base * 2) / base_x;//得到x轴的单位坐标
        int stopY = getHeight() - base;

        for (int i = 0; i < listDate.size(); i++) {
            if (i == 0 || i == listDate.size() - 1) {

                if (i == 0) {
                    // The y works out to height + l_padding_bottom - 2, which is 2 pixels above
                    // the bottom edge, or on it in the tier where l_padding_bottom is 2. The first
                    // and last labels move 20 pixels inward because text is centered on x.
                    canvas.drawText(listDate.get(i), 0 + xScale * i + 20 + base, stopY + l_padding_bottom + base - 2, titlePaint);
                } else {
                    canvas.drawText(listDate.get(i), 0 + xScale * i - 20 + base, stopY + l_padding_bottom + base - 2, titlePaint);
                }

            } else {
                canvas.drawText(listDate.get(i), 0 + xScale * i + base, stopY + l_padding_bottom + base - 2, titlePaint);
            }
        }


    }

    //画折线图
    private void drawDate(Canvas canvas) {
        Path path = new Path();
        Path rectPath = new Path();

        int sWidth = getWidth();
        int xScale = (sWidth - base * 2) / base_x;//得到x轴的单位坐标
        int stopY = getHeight() - base;
        // Pixels per unit, computed the same way as in drawCircle: height 500, base 35, v_padding
        // 75 and max 10 give (500 - 70 - 75) / 10 = 35.5. A max of 0 gives 0 and keeps every point
        // on the baseline.
        float maxDame = Collections.max(listData) == 0 ? 0 : (getHeight() - base * 2 - v_padding) / (Collections.max(listData)).floatValue();//每单位数值对应的高度

        LinearGradient mLGShader = new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{Color.argb(20, 0, 128, 0), Color.argb(25, 0, 128, 0), Color.argb(20, 0, 128, 0)}, null, Shader.TileMode.CLAMP);
        pathPaint.setShader(mLGShader);

        // path gets the gradient fill and rectPath the translucent green fill; both start at the
        // left end of the baseline and rise through every point.
        path.moveTo(0 + base, stopY);//从零点开始画线
        rectPath.moveTo(0 + base, stopY);
        for (int i = 0; i < listData.size(); i++) {//控制画折线的个数
            float cot = (listData.get(i));
            path.lineTo(base + xScale * i, stopY - (cot * maxDame));
            rectPath.lineTo(base + xScale * i, stopY - cot * maxDame);
            if (i != listData.size() - 1) {
                //画点之间得线
                canvas.drawLine(base + xScale * i, stopY - ((listData.get(i)) * maxDame), base + xScale * (i + 1), stopY - ((listData.get(i + 1)) * maxDame), PaintLine);
            } else {
                //路径闭合
                rectPath.lineTo(base + xScale * i, stopY - cot * maxDame);
                // Dropping to the baseline under the last point lets close() return along the
                // baseline to (base, stopY).
                rectPath.lineTo(base + xScale * i, stopY);
            }
        }
        //路径闭合
        rectPath.lineTo(0 + base, stopY);
        rectPath.close();


        canvas.drawPath(rectPath, paintRectPaint);
        rectPath.reset();
        // From the last point, the gradient path runs straight to the baseline's right end at
        // sWidth - base, so its fill reaches the grid's right edge, unlike rectPath.
        path.lineTo(sWidth - base, stopY);
        path.close();

        canvas.save();//保存当前画布
        canvas.drawPath(path, pathPaint);
        canvas.restore();
        path.reset();//释放path变量

        //画数值
        for (int i = 0; i < listData.size(); i++) {

            //首尾两个数值向内偏移，避免超出边界
            if (i == 0 || i == listDate.size() - 1) {
                // The end-shift test compares with listDate's size, which is always 5, so it
                // applies to index 4. The first value moves to x = 2 * base, and the last drops
                // the base term, shifting left by base.
                if (i == 0) {
                    canvas.drawText(listData.get(i) + "", xScale * i + base * 2,
                            stopY - ((listData.get(i)) * maxDame) - v_text_padding, paintValue);

                } else {
                    canvas.drawText(listData.get(i) + "",
                            xScale * i, stopY - ((listData.get(i)) * maxDame) - v_text_padding, paintValue);
                }
            } else {
                canvas.drawText(listData.get(i) + "",
                        base + xScale * i, stopY - ((listData.get(i)) * maxDame) - v_text_padding, paintValue);
            }
        }


    }

    //画点
    private void drawCircle(Canvas canvas) {
        int xScale = (getWidth() - base * 2) / base_x;//得到x轴的单位坐标
        int stopY = getHeight() - base;
        float maxDame = Collections.max(listData) == 0 ? 0 : (getHeight() - base * 2 - v_padding) / (Collections.max(listData)).floatValue();//每单位数值对应的高度

        for (int i = 0; i < listData.size(); i++) {
            //计算画点的坐标
            canvas.drawCircle((base + xScale * i), stopY - ((listData.get(i)) * maxDame), pointRad + 2, pointPaint);
        }
    }

    public void addData(ArrayList<Float> firstData, ArrayList<Float> secondData) {
    }


}
