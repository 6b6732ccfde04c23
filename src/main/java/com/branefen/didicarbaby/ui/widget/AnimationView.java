/*
 * Runs a looping car animation on a SurfaceView from its own thread: the car body slides up into a
 * box the size of the body image, the tail light fades out and in, then a scan line sweeps up and
 * down revealing a colour car image above it. run locks the surface about every 10 ms, calls
 * moveBackgroundCar every frame and calls startScan once STATUS turns to scanning. destory stops
 * and joins that thread before recycling the bitmaps.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.enums.AnimationStatus;

public class AnimationView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	private String TAG = "AnimationView";

	private Bitmap car_background_bitmap;// 车背景
	private Bitmap tail_bitmap;// 尾灯
	private Bitmap scan_bitmap;// 上下移动
	private Bitmap can_forground_bitmap;// 车前彩图

	private SurfaceHolder holder;// 定义画布
	private Paint paint;// 画笔
	/**
	 * Volatile so the drawing loop sees the false that destory writes from another thread; nothing
	 * sets it back to true.
	 */
	private volatile boolean isRunning = true;// 开启线程的标记
	private Thread thread;// 线程
	/**
	 * Starts at the body height, fully below the clip box, and drops by 10 each frame until it
	 * reaches 0.
	 */
	private int car_move_y;// 车自上而下移动
	private int tail_alpha = 255;// 尾灯闪的透明度
	int tailAlphaDirection = -1;// 向下
	int shineCount = 0;// 尾灯闪烁次数
	int scan_y = 0;// 扫描线移动的坐标
	int scan_a_b = 1;// 1 或者-1,1向下
	private Context mContext;// 内容
	private int mWidth = 0;// 宽
	private int mHeight = 0;// 高
	/** 动画状态 */
	private AnimationStatus STATUS;

	public AnimationView(Context context, AttributeSet set) {
		super(context, set);
		mContext = context;
		STATUS = AnimationStatus.ANIMATION_BACKGROUND_MOVE;
		init();
		initResources();
		setKeepScreenOn(true);
	}

	private void init() {// 初始化
		holder = getHolder();
		holder.addCallback(this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		setFocusable(true);
	}

	/**
	 * 初始化图片资源
	 * */
	private void initResources() {
		car_background_bitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.car_model_1);
		tail_bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.car_model_tail);
		scan_bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.car_model_scan);
		can_forground_bitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.car_model_2);

		// 设置初始位置
		scan_y = -scan_bitmap.getHeight();
		car_move_y = car_background_bitmap.getHeight();
		// 整个区域的高宽
		mWidth = car_background_bitmap.getWidth();
		mHeight = car_background_bitmap.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	/**
	 * 车身和尾灯的移动
	 * 1.车身进入
	 * 2.尾灯闪3次
	 * 3.切换到扫描状态
	 */
	public void moveBackgroundCar(Canvas canvas) {
		// Runs every frame in every status, so after the slide-in it keeps redrawing the white
		// ground, the full-strength tail light and the settled body beneath the scan overlay.
		if (canvas != null) {
			canvas.drawColor(Color.WHITE);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawColor(Color.WHITE);
			canvas.save();
			//绘制矩形裁剪区域
			Rect mRect = new Rect(0, 0, mWidth, mHeight);
			//对Canvas进行裁剪
			canvas.clipRect(mRect);
			// With a body 95 px high the offset goes 95, 85, ..., 5, then -5, which is drawn on
			// that frame. The next frame takes the else branch, snaps the offset to 0 and starts
			// the tail light.
			if (car_move_y > 0) {
				car_move_y -= 10;
			} else {
				//尾灯闪三次
				if (shineCount < 3) {
					// From 255 the counter becomes 1 and alpha falls 235, ..., 15, turns there and
					// climbs back to 255, where the counter rises again. Because the first frame
					// already counts, it reaches 3 after two full fade cycles.
					if (tail_alpha < 20) {
						tailAlphaDirection = 1;
					} else if (tail_alpha >= 255) {
						tailAlphaDirection = -1;
						shineCount++;
					}
					tail_alpha += 20 * tailAlphaDirection;
				} else {
					tail_alpha = 255;
					// 切换状态，进入扫描状态
					STATUS = AnimationStatus.ANIMATION_SCAN_CAR;
				}
				car_move_y = 0;// 车身已移动到位
				paint.setAlpha(tail_alpha);
				//绘制尾灯
				if (!tail_bitmap.isRecycled()) {
					canvas.drawBitmap(tail_bitmap, 0, car_move_y, paint);
				}
			}
			paint.setAlpha(255);
			//绘制车身
			if (!car_background_bitmap.isRecycled()) {
				canvas.drawBitmap(car_background_bitmap, 0, car_move_y, paint);
				canvas.restore();
			}
		}
	}

	/**
	 * 扫描车线
	 */
	private void startScan(Canvas canvas) {
		// The outer clip keeps drawing inside the colour image, and the inner save, clip and
		// restore shows that image only above scan_y. The line bitmap is drawn centred on scan_y,
		// outside the inner clip.
		paint.setAlpha(255);
		if (canvas != null) {
			// 1.对当前画布状态进行保存
			canvas.save();
			if (!can_forground_bitmap.isRecycled()) {
				// 绘制矩形裁剪区域
				canvas.clipRect(new Rect(0, 0, can_forground_bitmap.getWidth(),
						can_forground_bitmap.getHeight()));
				// 在当前画布做一个标记，为每次重绘后切割
				canvas.save();
				// 绘制矩形裁剪区域
				canvas.clipRect(new Rect(0, 0,
						can_forground_bitmap.getWidth(), scan_y));
				// 绘制车
				canvas.drawBitmap(can_forground_bitmap, 0, car_move_y, null);
				canvas.restore();
			}
			if (!scan_bitmap.isRecycled()) {
				// 绘制移动的线
				canvas.drawBitmap(scan_bitmap, 0,
						scan_y - scan_bitmap.getHeight() / 2, paint);
			}
			//恢复画布
			canvas.restore();
			// Starting from minus the line height, scan_y climbs 10 per frame, turns back at
			// mHeight and turns again at 0.
			if (scan_y <= 0) {
				scan_a_b = 1;
			} else if (scan_y >= mHeight) {
				scan_a_b = -1;
			}
			scan_y += 10 * scan_a_b;
		}
	}

	@Override
	public void run() {
		while (isRunning) {
			try {
				// lockCanvas gives null while the surface is not ready; that frame is skipped and
				// tried again on the next pass.
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					//尾灯闪烁和车移动
					moveBackgroundCar(canvas);
					if (STATUS == AnimationStatus.ANIMATION_SCAN_CAR)//扫描车
						startScan(canvas);
					//解锁画布
					holder.unlockCanvasAndPost(canvas);
				}
				Thread.sleep(10);// 睡眠时间为了保存画面一定时间
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		init();
		// Keeps a repeated surfaceCreated from starting a second drawing thread.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		Log.i(TAG, "surfaceCreated");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i(TAG, "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed");
	}

	/**
	 * 停止，释放资源
	 */
	public void destory() {
		// The loop checks isRunning on each pass, so the thread stops after its current frame, and
		// it is joined before the bitmaps are recycled. The draw methods check isRecycled before
		// drawing each bitmap.
		isRunning = false;
		Thread drawThread = thread;
		thread = null;
		// Skips the join when called on the drawing thread itself, because that would wait
		// forever. If the wait is interrupted, the interrupt flag is restored.
		if (drawThread != null && drawThread != Thread.currentThread()) {
			try {
				drawThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (car_background_bitmap != null
				&& !car_background_bitmap.isRecycled())
			car_background_bitmap.recycle();
		if (tail_bitmap != null && !tail_bitmap.isRecycled())
			tail_bitmap.recycle();
		if (can_forground_bitmap != null && !can_forground_bitmap.isRecycled())
			can_forground_bitmap.recycle();
	}
}
