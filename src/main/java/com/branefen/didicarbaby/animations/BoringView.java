/*
 * Plays a one-shot frame animation on a transparent SurfaceView drawn above the window.
 * startAnimation runs the run loop on a new thread. Each pass locks the canvas and has
 * loadNextFrame decode the next drawable, found by name. It then clears, centres, draws and
 * recycles that frame before posting the canvas. Once the index passes frameCount, stop ends the
 * loop and the thread posts animationEnd to the listener on the UI thread, while surfaceChanged
 * supplies the size used for centring.
 */
package com.branefen.didicarbaby.animations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.branefen.didicarbaby.R;

import app.net.util.AppUtils;

public class BoringView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public AnimationEndCallback listener;
	public int width, height;
	/**
	 * Set false by stop on the UI thread and polled by the drawing thread; volatile makes that
	 * change visible to the drawing thread.
	 */
	public volatile boolean running = true;
	public SurfaceHolder surfaceHolder;
	public Bitmap currentBitmap;
	public Paint paint;
	public int frameIndex = 0;
	/**
	 * Last index drawn, inclusive: indexes 0 through 15 give 16 frames before loadNextFrame stops
	 * the loop.
	 */
	public int frameCount = 15;
	public Resources resources;

	public Class<R.drawable> drawableClass = null;

	public BoringView(Context context, AttributeSet attr) {
		super(context, attr);
		drawableClass = R.drawable.class;
		resources = context.getResources();
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		// With the surface on top and a translucent format, the pixels cleared before each frame
		// let the window underneath show through.
		this.setZOrderOnTop(true);
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		this.setFocusable(true);
	}

	public void loadNextFrame() {

		if (frameIndex > frameCount) {
			stop();
			return;
		}
		// 通过反射按名称查找不同的动画图片
		String resName = AppUtils.newBuilder("c").append(frameIndex).toString();
		try {
			int id = drawableClass.getDeclaredField(resName).getInt(null);
			currentBitmap = BitmapFactory.decodeResource(resources, id);
			// The index moves on only after both the field lookup and the decode have succeeded.
			frameIndex++;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Plays the frames once on a new thread and tells the listener on the main thread when they are done.
	 */
	public void startAnimation() {
		// stop leaves running false, so without setting it again here the loop would exit at once
		// on a second start.
		running = true;
		new Thread() {
			@Override
			public void run() {
				BoringView.this.run();
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.animationEnd();
						}
					}
				});
			}
		}.start();
	}

	public void addAnimatinListener(AnimationEndCallback listener) {
		this.listener = listener;
	}

	public void stop() {
		this.running = false;
		this.frameIndex = 0;
	}

	@Override
	public void run() {
		while (running) {
			Canvas canvas = surfaceHolder.lockCanvas();
			if(canvas != null){
				loadNextFrame();
				if (currentBitmap != null && !currentBitmap.isRecycled()) {
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					// 计算图片相对于canvas的位置，放在中间
					int x = (width - currentBitmap.getWidth()) / 2;
					int y = (height - currentBitmap.getHeight()) / 2;
					// With a 1080-pixel-wide surface and a 400-pixel frame, x is (1080 - 400) / 2
					// = 340; before surfaceChanged runs, width and height are 0 and the offsets go
					// negative.
					canvas.drawBitmap(currentBitmap, x, y, paint);
					// The bitmap is freed right after it is drawn, so at most one decoded frame is
					// held at a time.
					currentBitmap.recycle();
					currentBitmap = null;

				}
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
			try {
				// 周期性地更新画面
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.width = width;
		this.height = height;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view has left its window, so a running loop can never draw again.
		stop();
	}
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 动画结束的回调未实现，总是抛出空指针异常
			throw null;
		}
	};
}
