/*
 * Draws a line chart on a grid. addData stores the caller's value list and date list, then
 * invalidates so onDraw repaints. Each onDraw first picks sizes from the view width, then draws
 * the grid and date labels. Only when values exist does it draw the filled line, the dots and the
 * value labels. Every helper rebuilds the layout from base, base_x and the view size, so value i
 * always sits at x = base + xScale * i, and unitHeight supplies the shared vertical scale.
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

public class LineChartView extends View {
    Paint gridPaintLine;
    Paint PaintLine;
    Paint pathPaint;
    Paint titlePaint;
    Paint pointPaint;
    Paint paintValue;
    Paint paintRectPaint;
    int i = 1;
    private ArrayList<Float> listData;
    private ArrayList<String> listDate;
    /**
     * Margin in pixels kept left, right and below the grid; onDraw overwrites it on every draw
     * according to the view width.
     */
    private int base = 35;
    /**
     * Number of grid columns; the grid has base_x + 1 vertical lines, and value i is placed on
     * line i.
     */
    private int base_x = 6;
    private int base_y = 7;
    private int pointRad = 5;

    private int l_padding = 5;
    /**
     * Headroom above the tallest point, subtracted in unitHeight so that point's value label still
     * fits inside the view.
     */
    private int v_padding = 0;
    private int v_text_padding = 0;
    private Paint.FontMetrics fontMetrics;


    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    int measuredWidth;
    int measuredHeight;

    /**
     * Keeps the caller's lists themselves, so later changes show on the next redraw; each date
     * must have more than five characters because drawButtomText drops the first five.
     */
    public void addData(ArrayList<Float> listData, ArrayList<String> listdate) {
        this.listData = listData;
        this.listDate = listdate;
        invalidate();
    }

    /**
     * Pixels per unit of value: the height left after both margins and v_padding, divided by the
     * largest value. For example, height 600, base 35, v_padding 55 and max 200 give (600 - 70 -
     * 55) / 200 = 2.375, and the tallest point lands at y = base + v_padding. A max of 0 returns
     * 0, so every point lies on the baseline.
     */
    private float unitHeight() {
        float max = Collections.max(listData);
        return max == 0 ? 0 : (getHeight() - base * 2 - v_padding) / max;
    }

    private void init() {

        gridPaintLine = new Paint();
        gridPaintLine.setStyle(Paint.Style.STROKE);
        gridPaintLine.setColor(Color.rgb(204, 204, 204));
        gridPaintLine.setAntiAlias(true);

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(2f);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(2f);
        pointPaint.setColor(Color.rgb(71, 255, 77));

        paintValue = new Paint();
        paintValue.setAntiAlias(true);
        paintValue.setColor(Color.rgb(255, 255, 255));
        paintValue.setTextSize(24);
        paintValue.setTextAlign(Paint.Align.CENTER);

        PaintLine = new Paint();
        PaintLine.setAntiAlias(true);
        PaintLine.setStrokeWidth(2f);
        PaintLine.setColor(Color.rgb(71, 255, 21));

        titlePaint = new Paint();
        titlePaint.setColor(Color.rgb(255, 255, 255));
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(18);


        paintRectPaint = new Paint();
        paintRectPaint.setColor(Color.rgb(71, 255, 21));
        paintRectPaint.setAntiAlias(true);
        paintRectPaint.setStyle(Paint.Style.FILL);
        // Alpha is set after setColor because Color.rgb yields a fully opaque color, which would
        // otherwise replace the translucency of the fill under the line.
        paintRectPaint.setAlpha(50);
        paintRectPaint.setStrokeWidth(1f);

        fontMetrics = titlePaint.getFontMetrics();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //设置各个位置的距离点
        if (getWidth() > 960) {
            PaintLine.setStrokeWidth(2f);
            pointRad = 12;
            base = 35;
            l_padding = 14;
            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
            v_text_padding = 15;
            v_padding = v_text_padding + 40;
        }
        if (getWidth() > 720) {
            PaintLine.setStrokeWidth(2f);
            pointRad = 12;
            base = 35;
            l_padding = 14;
            v_text_padding = 15;
            v_padding = v_text_padding + 40;
            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
        } else if (getWidth() > 480) {
            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 14;
            v_text_padding = 10;
            v_padding = v_text_padding + 24;
            paintValue.setTextSize(24);
            titlePaint.setTextSize(18);
        } else {
            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 5;
            v_text_padding = 10;
            v_padding = v_text_padding + 18;
            paintValue.setTextSize(18);
            titlePaint.setTextSize(15);
        }

        drawGrid(canvas);

        //底部数据
        if (listDate != null) {
            drawButtomText(canvas);
        }

        // Drawing stops here for a null or empty value list, which also keeps unitHeight from
        // calling Collections.max on an empty list.
        if (listData == null || listData.isEmpty()) {
            return;
        }
        //画数据
        drawDate(canvas);
        //画点
        drawCircle(canvas);
        //画数值
        drawValue(canvas);

    }

    //网格
    private void drawGrid(Canvas canvas) {
        int sWid = getWidth();//控件得宽度

        // Integer division: at width 720 with base 20 the column width is 680 / 6 = 113, so the
        // last vertical line is at 698 while horizontal lines run to 700.
        int xScale = (sWid - base * 2) / base_x;//得到x轴的单位坐标
        int stopY = getHeight() - base;
        int yScale = stopY / base_y;//得到y轴的单位坐标
        //画x轴
        for (int i = 0; i <= base_x; i++) {//控制每x轴得坐标点
            canvas.drawLine(base + xScale * i, 0, base + xScale * i, stopY, gridPaintLine);//竖线
        }

        //画y轴
        for (int j = 0; j <= base_y; j++) {
            // Rows are spaced by stopY / base_y, so horizontal lines go from y = 0 down to the
            // baseline with no top margin.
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
                    // stopY + base equals the view height, so every label's text baseline sits on
                    // the bottom edge of the view.
                    canvas.drawText(listDate.get(i).substring(5), 0 + xScale * i + l_padding + base, stopY + base, titlePaint);
                } else {
                    canvas.drawText(listDate.get(i).substring(5), 0 + xScale * i - l_padding + base, stopY + base, titlePaint);
                }

            } else {
                canvas.drawText(listDate.get(i).substring(5), 0 + xScale * i + base, stopY + base, titlePaint);
            }
        }

    }

    //画折线图
    private void drawDate(Canvas canvas) {
        // path is filled with the gradient shader and rectPath with the translucent
        // paintRectPaint. Both start at the left end of the baseline, rise through every point and
        // return to the baseline, so each encloses the area under the line.
        Path path = new Path();
        Path rectPath = new Path();

        int xScale = (getWidth() - base * 2) / base_x;//得到x轴的单位坐标
        int stopY = getHeight() - base;
        float maxDame = unitHeight();//每单位数值对应的高度

        LinearGradient mLGShader = new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{Color.argb(20, 0, 128, 0), Color.argb(25, 0, 128, 0), Color.argb(20, 0, 128, 0)}, null, Shader.TileMode.CLAMP);
        pathPaint.setShader(mLGShader);

        path.moveTo(0 + base, stopY);//从零点开始画线
        rectPath.moveTo(0 + base, stopY);
        for (int i = 0; i < listData.size(); i++) {//控制画折线的个数
            float cot = (listData.get(i));
            path.lineTo(base + xScale * i, stopY - (cot * maxDame));
            rectPath.lineTo(base + xScale * i, stopY - cot * maxDame);
            // Each segment joins point i to point i + 1 with PaintLine, so the last index only
            // finishes the two fill paths.
            if (i != listData.size() - 1) {
                //画点之间得线
                canvas.drawLine(base + xScale * i, stopY - ((listData.get(i)) * maxDame), base + xScale * (i + 1), stopY - ((listData.get(i + 1)) * maxDame), PaintLine);
            } else {
                //路径闭合
                path.lineTo(base + xScale * i, stopY);
                rectPath.lineTo(base + xScale * i, stopY - cot * maxDame);
                rectPath.lineTo(base + xScale * i, stopY);
            }
        }
        //路径闭合
        rectPath.lineTo(0 + base, stopY);
        rectPath.close();

        canvas.drawPath(rectPath, paintRectPaint);
        rectPath.reset();
        // close() adds the return leg along the baseline to the start point at (base, stopY).
        path.close();

        canvas.save();//保存当前画布
        canvas.drawPath(path, pathPaint);
        canvas.restore();

    }

    //画点
    private void drawCircle(Canvas canvas) {
        int xScale = (getWidth() - base * 2) / base_x;//得到x轴的单位坐标
        int stopY = getHeight() - base;
        float maxDame = unitHeight();//每单位数值对应的高度

        for (int i = 0; i < listData.size(); i++) {
            //计算画点的坐标
            canvas.drawCircle(base + xScale * i, stopY - ((listData.get(i)) * maxDame), pointRad + 2, pointPaint);
        }
    }

    //画坐标上的数值
    private void drawValue(Canvas canvas) {
        int xScale = (getWidth() - base * 2) / base_x;//得到x轴的单位坐标
        int stopY = getHeight() - base;
        float maxDame = unitHeight();//每单位数值对应的高度
        for (int i = 0; i < listData.size(); i++) {
            //首尾两个数值向内偏移，避免超出边界
            if (i == 0 || i == listDate.size() - 1) {

                // The first value's text is centered on its x, so it shifts further right as the
                // value grows: to base * 2 + 10 from 10000, to base * 2 from 100, and to base *
                // 1.5 below that.
                if (i == 0) {
                    if (listData.get(i) >= 10000) {
                        canvas.drawText(listData.get(i) + "", xScale * i + base * 2 + 10, stopY - ((listData.get(i)) * maxDame) - v_text_padding, paintValue);
                    } else if (listData.get(i) >= 100) {
                        canvas.drawText(listData.get(i) + "", xScale * i + base * 2, stopY - ((listData.get(i)) * maxDame) - v_text_padding, paintValue);
                    } else {
                        canvas.drawText(listData.get(i) + "", (float) (xScale * i + base * 1.5),
                                stopY - ((listData.get(i)) * maxDame) - v_text_padding, paintValue);
                    }
                } else {
                    // The last-value test uses listDate's size, so listDate must be set. Values of
                    // 100 or more drop the base term and move left by base; smaller ones move left
                    // by 10.
                    if (listData.get(i) >= 100) {
                        canvas.drawText(listData.get(i) + "", xScale * i, stopY - ((listData.get(i)) * maxDame) - v_text_padding, paintValue);
                    } else {
                        canvas.drawText(listData.get(i) + "", base + xScale * i - 10, stopY - ((listData.get(i)) * maxDame) - v_text_padding, paintValue);
                    }
                }
            } else {
                // Labels sit v_text_padding above their point, and the text is Float's string
                // form, such as 12.0.
                canvas.drawText(listData.get(i) + "", base + xScale * i, stopY - ((listData.get(i)) * maxDame) - v_text_padding, paintValue);
            }
        }
    }

}
