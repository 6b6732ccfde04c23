/*
 * Draws the scanning overlay on top of a camera preview. Each draw reads the framing rectangle
 * from CameraManager.instance, dims everything outside it, and then either shows the captured
 * result bitmap or draws green corner brackets, a moving scan line and candidate points. Points
 * reach the view through addPossibleResultPoint. They are shown large for one frame, smaller for
 * the next, and then dropped. While no result bitmap is set, onDraw re-invalidates the frame
 * region every 10 ms and moves the line down by 5 px each time, which produces the animation.
 */
package com.branefen.libcamera.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.branefen.libcamera.R;
import com.google.zxing.ResultPoint;

import app.scan.core.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 *自定义 view 相机预览扫描框界面
 */
public final class ViewfinderView extends View {

    /** 四个绿色边角对应的长度 */
    public int ScreenRate;

    /** 四个绿色边角对应的宽度 */
    private static final int CORNER_WIDTH = 10;

    /** 中间那条线每次刷新移动的距离 */
    private static final int SPEEN_DISTANCE = 5;

    /** 手机的屏幕密度 */
    public static float density;

    /**
     * One Paint is reused for every shape, and each group sets its color before drawing, so the
     * color carries over from the previous step.
     */
    public Paint paint;
    public Bitmap resultBitmap;
    public final int maskColor;
    public final int resultColor;
    public final int possibleResultPointColor;
    /**
     * Points collected since the last draw; onDraw swaps in a fresh set whenever this one is
     * non-empty.
     */
    public Collection<ResultPoint> possibleResultPoints;
    /**
     * Points from the previous frame, redrawn once as smaller dots; null when that frame had none.
     */
    public Collection<ResultPoint> lastPossibleResultPoints;

    public boolean scanInitialized;
    /**
     * Keeps its value between draws and is set to frame.top only on the first draw that has a
     * frame.
     */
    public int scanLineY;   //扫描线y

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Static, so each new instance overwrites it.
        density = context.getResources().getDisplayMetrics().density;
        // For example, a density of 3.0 gives corner legs 60 px long.
        ScreenRate = (int)(20 * density);

        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        possibleResultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<>(5);
    }

    /**
     * 清除扫描结果
     */
    public void resetResultBitmap() {
        // The delayed redraw loop runs only in the scanning branch, so this invalidate is what
        // restarts the animation after a result was shown.
        resultBitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //中间的扫描框
        Rect frame = CameraManager.instance.getFramingRect();
        // Without a frame nothing is drawn and no further redraw is posted.
        if (frame == null) {
            return;
        }

        // 初始化中间线滑动的最上边和最下边
        if (!scanInitialized){
            scanInitialized=true;
            scanLineY = frame.top;
            int scanLineBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        //画出扫描框外面的阴影部分，共四个部分，扫描框的上面到屏幕上面，扫描框的下面到屏幕下面， 扫描框的左边到屏幕左边
        //扫描框的右边到屏幕右边
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side and bottom bands start one pixel past frame.right and frame.bottom, so those
        // edge pixels stay unmasked.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(0xFF);
            // Drawn unscaled at the frame's top-left corner.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        }else {
            //绘制扫描框边角
            paint.setColor(0xFF00FF00);
            // Each corner is two rectangles: a leg ScreenRate long and CORNER_WIDTH thick, one
            // horizontal and one vertical.
            canvas.drawRect(frame.left, frame.top, frame.left + ScreenRate, frame.top + CORNER_WIDTH, paint);//左上角横
            canvas.drawRect(frame.left, frame.top, frame.left+CORNER_WIDTH, frame.top + ScreenRate, paint);  //左上角竖

            canvas.drawRect(frame.right - ScreenRate, frame.top, frame.right, frame.top + CORNER_WIDTH, paint);    //右上角横
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + ScreenRate, paint); //右上角竖

            canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + ScreenRate, frame.bottom, paint);    //左下角横
            canvas.drawRect(frame.left, frame.bottom - ScreenRate, frame.left + CORNER_WIDTH, frame.bottom, paint);    //左下角竖

            canvas.drawRect(frame.right - ScreenRate, frame.bottom - CORNER_WIDTH, frame.right, frame.bottom, paint);   //右下角横
            canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - ScreenRate, frame.right, frame.bottom, paint);  //右下角竖

            //改变扫描线y位置，往下移动。
            scanLineY += SPEEN_DISTANCE;
            // With top 100 and bottom 400, the line is drawn at 105, 110, … 395; reaching 400
            // resets it to 100, so one sweep takes 60 frames.
            if (scanLineY >= frame.bottom) {
                scanLineY = frame.top;
            }
            //绘制移动的扫描线
            canvas.drawRect(frame.left + 5, scanLineY - 3, frame.right - 5, scanLineY + 3, paint);

            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // Clearing the old points here makes the faded dots disappear one frame after new
            // points stop arriving.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(possibleResultPointColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are relative to the frame's top-left corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(0x7F);
                paint.setColor(possibleResultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            //只刷新扫描框的内容，其他地方不刷新
            //刷新扫描框的上下左右，局部刷新。
            postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * Points accumulate here until the next onDraw consumes them.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
}
