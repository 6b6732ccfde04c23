/*
 * A custom View that draws a line chart of daily values over evenly spaced columns. addData stores
 * the values and date labels and requests a redraw. onDraw picks sizes from the width, draws the
 * grid, then the bottom labels when dates are set, and, when values are set, the filled line, the
 * points and the value texts. Values are scaled so the largest reaches the top of the drawing area
 * less v_padding; if every value is zero, all points lie on the baseline.
 */
package com.branefen.didicarbaby.ui.widget.oil;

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

/**
 * Title:周月自定义图
 */
public class LineChartView extends View {
    public Paint PaintLine;
    public Paint pathPaint, pointPaint;
    public Paint paintValue;//绘制值的Paint
    public Paint titlePaint;//标题的Paint
    public Paint gridPaintLine;//网格线的Paint
    public Paint paintRectPaint;//填充区域的Paint
    public Paint.FontMetrics fontMetrics;//标题文本高度

    /**
     * Null means only the grid and date labels are drawn.
     */
    public ArrayList<Float> listData;// 要显示的数据
    public ArrayList<String> listDate;//底部Date
    public int lineMode = 1; // 线型，1 为折线
    public int base = 35;// 左右及底部留出的边距
    /**
     * Six intervals give seven column positions, one for each day of a week.
     */
    public int base_x = 6; //x轴分为多少格
    public int base_y = 7; //y轴分为多少格
    public int pointRad = 5; // 点的半径

    public int measuredWidth;
    public int measuredHeight;
    public int l_padding = 5;//底部的原点距离左右两侧的padding

    /**
     * Space kept above the highest point so its value text stays inside the view.
     */
    public int v_padding = 0; //高度预留的padding值。
    public int v_text_padding = 0; //值距离顶部的距离


    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gridPaintLine = new Paint(); //网格线
        gridPaintLine.setStyle(Paint.Style.STROKE);
        gridPaintLine.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        gridPaintLine.setAntiAlias(true);

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(2);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(2);
        pointPaint.setColor(Color.rgb(0x47, 0xFF, 0x4D));

        paintValue = new Paint();
        paintValue.setAntiAlias(true);
        paintValue.setColor(Color.rgb(255, 255, 255));
        paintValue.setTextSize(24);
        paintValue.setTextAlign(Paint.Align.CENTER);

        PaintLine = new Paint();
        PaintLine.setAntiAlias(true);
        PaintLine.setStrokeWidth(2);
        PaintLine.setColor(Color.rgb(0x47, 0xFF, 0x15));

        titlePaint = new Paint();
        titlePaint.setColor(Color.rgb(255, 255, 255));
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER); // 文字居中
        titlePaint.setTextSize(18);

        paintRectPaint = new Paint();
        paintRectPaint.setColor(Color.rgb(0x47, 0xFF, 0x15));
        paintRectPaint.setAntiAlias(true); // 抗锯齿
        paintRectPaint.setStyle(Paint.Style.FILL);
        paintRectPaint.setAlpha(50);
        paintRectPaint.setStrokeWidth(1);

        fontMetrics = titlePaint.getFontMetrics();
    }

    /**
     * 描述：添加数据
     */
    public void addData(ArrayList<Float> listData, ArrayList<String> listdate) {
        // Both lists are kept by reference, so later changes by the caller appear on the next
        // draw.
        this.listData = listData;
        listDate = listdate;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.getWidth() > 960) {
            PaintLine.setStrokeWidth(2);
            pointRad = 12;
            base = 35;
            l_padding = 14;
            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
            v_text_padding =15;
            v_padding = v_text_padding+40;
        }

        // Size tiers are chosen on every draw from the current width: above 720, 481 to 720, and
        // 480 or less. The text sizes, point radius and margins therefore follow the width.
        if (this.getWidth() > 720) {
            PaintLine.setStrokeWidth(2);
            pointRad = 12;
            base = 35;
            l_padding = 14;
            v_text_padding =15;
            v_padding = v_text_padding+40;
            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
        } else if (this.getWidth() > 480) {
            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 14;
            v_text_padding =10;
            v_padding = v_text_padding+24;
            paintValue.setTextSize(24);
            titlePaint.setTextSize(18);
        } else {
            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 5;
            v_text_padding =10;
            v_padding = v_text_padding+18;
            paintValue.setTextSize(18);
            titlePaint.setTextSize(15);
        }

        drawGrid(canvas);

        if (listDate != null) {
            drawButtomText(canvas);
        }
        if (listData == null) {
            return;
        }

        // The area and line are drawn first, then the points, then the value text, so the text
        // sits on top.
        drawDate(canvas);
        drawCircle(canvas);
        drawValue(canvas);
    }

    //显示底部日期
    private void drawButtomText(Canvas canvas) {
        // Column width uses integer division. With width 720 and base 20 it is 680 / 6 = 113. The
        // labels' baseline is startY + base, which is the view's bottom edge, and the first and
        // last labels are moved inward by l_padding.
        int startX = (getWidth() - base * 2) / base_x;
        int startY = getHeight() - base;

        for (int i = 0; i < listDate.size(); i++) {
            if (i == 0 || i == listDate.size() - 1) {
                if (i == 0) {
                    canvas.drawText(listDate.get(i).substring(5), startX * i + base + l_padding, startY + base, titlePaint);
                } else {
                    canvas.drawText(listDate.get(i).substring(5), startX * i + base - l_padding, startY + base, titlePaint);
                }
            } else {
                canvas.drawText(listDate.get(i).substring(5), startX * i + base, startY + base, titlePaint);
            }
        }
    }

    //显示值点
    private void drawCircle(Canvas canvas) {
        int startX = (getWidth() - base * 2) / base_x;
        int startY = getHeight() - base;

        // listData must hold at least one value for Collections.max. The scale maps the largest
        // value to bodyHeight above the baseline.
        float maxCurrentValue = Collections.max(listData);
        float bodyHeight = getHeight() - base * 2 - v_padding;
        // With height 300, base 20 and v_padding 34, bodyHeight is 226. For a maximum of 50 the
        // scale is 4.52, so the value 50 is drawn at y = 280 - 226 = 54.
        float scaleValue = maxCurrentValue == 0 ? 0 : (bodyHeight / maxCurrentValue);

        for (int i = 0; i < listData.size(); i++) {
            canvas.drawCircle(startX * i + base, startY - (listData.get(i) * scaleValue), pointRad + 2, pointPaint);
        }
    }


    //显示折线及填充区域
    private void drawDate(Canvas canvas) {
        // path traces the line and is closed down to the baseline, then filled with a faint
        // gradient through pathPaint. path1 traces the same outline and is filled with the
        // translucent green of paintRectPaint. The visible line segments between neighbouring
        // points are drawn separately with PaintLine.
        Path path = new Path();
        Path path1 = new Path();
        int startX = (getWidth() - base * 2) / base_x;
        int startY = getHeight() - base;

        float maxCurrentValue = Collections.max(listData);
        float bodyHeight = getHeight() - base * 2 - v_padding;
        float currentScaleValue = maxCurrentValue == 0 ? 0 : (bodyHeight / maxCurrentValue);

        LinearGradient shader = new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{
                Color.argb(20, 0x00, 0x80, 0x00), Color.argb(25, 0x00, 0x80, 0x00), Color.argb(20, 0x00, 0x80, 0x00)}, null,
                Shader.TileMode.CLAMP);
        pathPaint.setShader(shader);

        path.moveTo(base + 0, startY);
        path1.moveTo(base + 0, startY);
        for (int i = 0; i < listData.size(); i++) {
            float currentValue = listData.get(i);
            float currentLength = currentValue * currentScaleValue;
            path.lineTo(startX * i + base, startY - currentLength);
            path1.lineTo(startX * i + base, startY - currentLength);
            if (i != listData.size() - 1) {
                canvas.drawLine(startX * i + base, startY - listData.get(i) * currentScaleValue, startX * (i + 1) + base,
                        startY - listData.get(i + 1) * currentScaleValue, PaintLine);
            } else {
                path.lineTo(startX * i + base, startY);
                path1.lineTo(startX * i + base, startY - currentLength);
                path1.lineTo(startX * i + base, startY);
            }
        }

        // Returns path1 to the first column's baseline so the filled shape closes along the
        // bottom.
        path1.lineTo(0 + base, startY);//根据基础封顶
        path1.close();
        canvas.drawPath(path1, paintRectPaint);
        path1.reset();
        path.close();
        canvas.save();
        canvas.drawPath(path, pathPaint);
        canvas.restore();
    }

    //显示网格
    private void drawGrid(Canvas canvas) {
        // Vertical lines are drawn at each column position. Horizontal lines are spaced (height -
        // base) / base_y from the top, so the lowest one lands on the chart's baseline.
        int startX = (getWidth() - base * 2) / base_x;
        int startY = (getHeight() - base) / base_y;
        for (int i = 0; i <= base_x; i++) {
            canvas.drawLine(i * startX + base, 0, i * startX + base, getHeight() - base, gridPaintLine);
        }
        for (int i = 0; i <= base_y; i++) {
            canvas.drawLine(base + 0, i * startY, getWidth() - base, i * startY, gridPaintLine);
        }
    }

    //数值
    private void drawValue(Canvas canvas) {
        // Value text is drawn v_text_padding above each point. The last index is taken from
        // listDate, so dates must be set whenever values are drawn.
        int startX = (getWidth() - base * 2) / base_x;
        int startY = getHeight() - base;

        float maxCurrentValue = Collections.max(listData);
        float bodyHeight = getHeight() - base * 2 - v_padding;
        float scaleValue = maxCurrentValue == 0 ? 0 : (bodyHeight / maxCurrentValue);
        for (int i = 0; i < listData.size(); i++) {
            if (i == 0 || i == listDate.size() - 1) {
                if (i == 0) {
                    // The first value's text is shifted right by an amount that depends on its
                    // size, with larger numbers shifted further, so it stays inside the left edge.
                    if (listData.get(i) >= 10000) {
                        canvas.drawText(listData.get(i) + "", base * 2 + startX * i + 10, startY - (listData.get(i) * scaleValue) - v_text_padding, paintValue);
                    } else if (listData.get(i) >= 100) {
                        canvas.drawText(listData.get(i) + "", base * 2 + startX * i, startY - (listData.get(i) * scaleValue) - v_text_padding, paintValue);
                    } else {
                        canvas.drawText(listData.get(i) + "", (float) (startX * i + base * 1.5), startY - (listData.get(i) * scaleValue) - v_text_padding, paintValue);
                    }
                } else {
                    // The last value's text is shifted left, further for values of 100 or more, so
                    // it stays inside the right edge.
                    if (listData.get(i) >= 100) {
                        canvas.drawText(listData.get(i) + "", startX * i, startY - (listData.get(i) * scaleValue) - v_text_padding, paintValue);
                    } else {
                        canvas.drawText(listData.get(i) + "", startX * i + base - 10, startY - (listData.get(i) * scaleValue) - v_text_padding, paintValue);
                    }
                }
            } else {
                String text = listData.get(i) + "";
                canvas.drawText(text, startX * i + base, startY - (listData.get(i) * scaleValue) - v_text_padding, paintValue);
            }
        }
    }
}
