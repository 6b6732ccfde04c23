/*
 * Shows an image in a custom view with a movable rectangular crop frame, and produces the cropped
 * image at full resolution. loadImage stores the source and resets state; onDraw, once the view
 * has a size, decodes the source, shrinks it to fit the view, and calls setScale to build an
 * aspect-constrained crop frame. The frame is held as fractions of the image. It is mapped to the
 * screen through the display matrix for drawing, and touches are mapped back through the inverse
 * matrix for dragging. getCroppedBitmap decodes the source again and applies the same fractions.
 */
package com.branefen.didicarbaby.ui.activity.cutview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CutView extends View {
	/**
	 * Current crop frame as fractions of the displayed bitmap; loadImage and setScale each replace
	 * it with a new instance.
	 */
	public CropRect cropRect;

	/**
	 * Image after being fitted to the view in onDraw; null until the view has been measured and
	 * the source decoded.
	 */
	public Bitmap bitmap;
	public int bitmapWidth;
	public int bitmapHeight;
	/**
	 * Offsets that center the fitted bitmap in the view, computed once when the bitmap is built.
	 */
	public int offsetX;
	public int offsetY;

	/**
	 * Factors fed into the display matrix and into getCroppedBitmap, where a negative value
	 * mirrors that axis.
	 */
	public float scaleX =  1.0f;
	public float scaleY =  1.0f;
	/**
	 * Rotation in degrees; an odd number of quarter turns swaps the crop's width and height in
	 * setScale and getCroppedBitmap.
	 */
	public int rotation = 0;

	/**
	 * Bitmap-to-screen transform; setting it to null makes the next onDraw rebuild it from the
	 * offsets, scale factors and rotation.
	 */
	public Matrix matrix;
	/**
	 * Screen-space crop rectangle as left, top, right, bottom, with the values ordered by
	 * normalizeRect.
	 */
	public float[] cropBounds;

	public boolean showOverlay = true;

	/**
	 * Either a file path String or a drawable resource Integer; anything else leaves the view
	 * blank.
	 */
	public Object source;

	public CutView(Context context) {
		super(context);
	}

	public CutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * Decoding is deferred to onDraw because fitting the image needs the view's size, so this only
	 * resets state and schedules a redraw.
	 */
	public void loadImage(Object source) {
		bitmap = null;
		matrix = null;
		rotation = 0;
		scaleX = 1.0f;
		scaleY = 1.0f;
		showOverlay = true;
		this.source = source;
		cropRect = new CropRect();
		invalidate();
	}

	public Paint paint = new Paint();
	/**
	 * Reused scratch arrays for mapping two corner points, shared by onDraw and onTouchEvent.
	 */
	public float[] srcPoints = new float[4];
	public float[] dstPoints = new float[4];

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		// Once a decode succeeds, bitmap is non-null, so later draws skip this block until
		// loadImage clears it.
		if (bitmap == null && getWidth() > 0 && getHeight() > 0) {
			if (source instanceof String) {
				bitmap = BitmapFactory.decodeFile((String) source);
			} else if (source instanceof Integer) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						(Integer) source);
			} else {
				bitmap = null;
			}

			if (bitmap != null) {

				int width = getWidth();
				int height = getHeight();
				Bitmap.Config config = Bitmap.Config.ARGB_8888;

				// calculate scale
				float bitmap_width = bitmap.getWidth();
				float bitmap_height = bitmap.getHeight();


				float scale = 1;

				// Fits the image inside the view, keeping its aspect ratio, by taking the smaller
				// of the two ratios; e.g. a 4000x3000 image in a 1080x1920 view gives min(0.27,
				// 0.64) = 0.27 and a 1080x810 result. The else branch is reached only when the
				// image already fits, so scale stays 1 and the image is never enlarged.
				if (width > 0 && height > 0 && (width < bitmap_width
						|| height < bitmap_height)) {
					float scaleX = width / bitmap_width;
					float scaleY = height / bitmap_height;
					if (scaleX > scaleY) {
						scale = scaleY;
					} else {
						scale = scaleX;
					}
				} else {

					if (width > 0 && width < bitmap_width) {
						scale = width / bitmap_width;
					} else {
						if (height > 0 && height < bitmap_height) {
							scale = height / bitmap_height;
						}
					}

				}
				bitmap_width *= scale;
				bitmap_height *= scale;

				float half_width = bitmap_width / 2;
				float half_height = bitmap_height / 2;

				// step 1 : centering
				Matrix matrix = new Matrix();
				// Translating by half the size difference puts the source center on the target
				// center, so scaling about that center fills the smaller bitmap; in the example
				// above the shift is (-1460, -1095).
				matrix.postTranslate((bitmap_width - bitmap.getWidth()) / 2,
						(bitmap_height - bitmap.getHeight()) / 2);

				// step 2 : rotating at the image center
				matrix.postRotate(0, half_width, half_height);

				// step 3 : scaling
				matrix.postScale(scale, scale, half_width, half_height);

				// The fitted copy replaces the decoded bitmap, so all later drawing and touch math
				// works in its smaller pixel space.
				Bitmap converted = Bitmap.createBitmap((int) bitmap_width,
						(int) bitmap_height, config);

				Canvas cvs = new Canvas(converted);
				cvs.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				cvs.drawBitmap(bitmap, matrix, null);
				bitmap = converted;

				bitmapWidth = bitmap.getWidth();
				bitmapHeight = bitmap.getHeight();
				// E.g. a 1080x810 bitmap in a 1080x1920 view sits at (0, 555).
				offsetX = (getWidth() - bitmap.getWidth()) / 2;
				offsetY = (getHeight() - bitmap.getHeight()) / 2;

				paint.setStrokeJoin(Paint.Join.BEVEL);
				paint.setStrokeCap(Paint.Cap.SQUARE);
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				// Builds the initial 1:1 crop frame and clears matrix so the block below creates
				// it.
				setScale(1.0f);
			}
		}

		if (bitmap != null) {

			// Order matters: the bitmap is first translated into place, then scaled and rotated
			// about its on-screen center so it stays centered.
			if (matrix == null) {
				matrix = new Matrix();

				// step 1 : centering
				matrix.postTranslate(offsetX, offsetY);

				// step 2 : scaling
				matrix.postScale(scaleX, scaleY, offsetX + bitmap.getWidth() / 2, offsetY
						+ bitmap.getHeight() / 2);

				// step 3 : rotating at the image center
				matrix.postRotate(rotation, offsetX + bitmap.getWidth() / 2, offsetY
						+ bitmap.getHeight() / 2);
			}

			canvas.drawBitmap(bitmap, matrix, null);


			// Crop corners go from fractions to bitmap pixels, then through the matrix to screen
			// coordinates.
			srcPoints[0] = cropRect.cropLeft*bitmapWidth;
			srcPoints[1] = cropRect.cropTop*bitmapHeight;
			srcPoints[2] = srcPoints[0] + bitmapWidth*cropRect.cropWidth;
			srcPoints[3] = srcPoints[1] + bitmapHeight*cropRect.cropHeight;

			matrix.mapPoints(dstPoints, srcPoints);
			// Ordering the mapped corners keeps left less than right and top less than bottom even
			// when rotation or mirroring swaps them.
			cropBounds = normalizeRect(dstPoints);

			if (showOverlay) {

				// Four semi-transparent bands darken everything outside the crop bounds: above,
				// left, right and below.
				paint.setColor(0x88000000);
				canvas.drawRect(0, 0, getWidth(), (int) cropBounds[1], paint);
				canvas.drawRect(0, (int) cropBounds[1], (int) cropBounds[0],
						(int) cropBounds[3], paint);
				canvas.drawRect((int) cropBounds[2], (int) cropBounds[1],
						getWidth(), (int) cropBounds[3], paint);
				canvas.drawRect(0, (int) cropBounds[3], getWidth(), getHeight(),
						paint);

				// Each corner gets two 20-pixel strokes that form a bracket pointing into the
				// frame.
				paint.setColor(0xff13EB4B);
				paint.setStrokeWidth(5.0f);
				canvas.drawLine(dstPoints[0], dstPoints[1], cropBounds[0]+20, dstPoints[1],
						paint);
				canvas.drawLine(dstPoints[0], dstPoints[1], cropBounds[0], dstPoints[1]+20,
						paint);

				canvas.drawLine(dstPoints[2], dstPoints[1], cropBounds[2]-20, dstPoints[1],
						paint);
				canvas.drawLine(dstPoints[2], dstPoints[1], cropBounds[2], dstPoints[1]+20,
						paint);

				canvas.drawLine(dstPoints[0], dstPoints[3], cropBounds[0]+20, dstPoints[3],
						paint);
				canvas.drawLine(dstPoints[0], dstPoints[3], cropBounds[0], dstPoints[3]-20,
						paint);

				canvas.drawLine(dstPoints[2], dstPoints[3], cropBounds[2]-20, dstPoints[3],
						paint);
				canvas.drawLine(dstPoints[2], dstPoints[3], cropBounds[2], dstPoints[3]-20,
						paint);

			}
		}
	}

	public PointF downPoint = new PointF();
	public PointF movePoint = new PointF();
	private final static int DRAG_NULL = 0;
	private final static int DRAG_RECT = 1;
	public int dragMode = DRAG_NULL;
    public Matrix inverseMatrix = new Matrix();

	public float[] srcCorners = new float[8];
    public float[] dstCorners = new float[8];
	/**
	 * Lets a single finger drag the crop frame: touches are mapped into fractions of the bitmap,
	 * and the frame moves by the finger's displacement in those units, clamped to the image.
	 * Returns false only when there is no image or frame, so the rest of that gesture isn't
	 * delivered; two or more pointers are consumed with no effect.
	 */
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event) {

		if (bitmap == null || cropRect == null) {
			return false;
		}
		int pointCount = event.getPointerCount();
		switch (pointCount) {
		case 1:
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                srcCorners[0] = cropRect.cropLeft * bitmap.getWidth();
                srcCorners[1] = cropRect.cropTop * bitmap.getHeight();

                srcCorners[2] = (cropRect.cropLeft +cropRect.cropWidth) * bitmap.getWidth();
                srcCorners[3] = cropRect.cropTop * bitmap.getHeight();

                srcCorners[4] = cropRect.cropLeft * bitmap.getWidth();
                srcCorners[5] = (cropRect.cropTop + cropRect.cropHeight) * bitmap.getHeight();

                srcCorners[6] = (cropRect.cropLeft + cropRect.cropWidth) * bitmap.getWidth();
                srcCorners[7] = (cropRect.cropTop + cropRect.cropHeight) * bitmap.getHeight();
                matrix.mapPoints(dstCorners, srcCorners);

                // Inverting the display matrix turns the touch point back into bitmap pixels;
                // dividing by the bitmap size makes it comparable to the crop fractions.
                inverseMatrix.reset();
                matrix.invert(inverseMatrix);

				srcPoints[0] = event.getX();
				srcPoints[1] = event.getY();

                inverseMatrix.mapPoints(dstPoints, srcPoints);
                dstPoints[0] /= (float) bitmap.getWidth();
                dstPoints[1] /= (float) bitmap.getHeight();
                downPoint.set(dstPoints[0], dstPoints[1]);

				// The frame's position at touch-down is the base that each move delta is added to,
				// so deltas do not pile up across events.
				cropStartX = cropRect.cropLeft;
	            cropStartY = cropRect.cropTop;

				// Dragging starts only when the press lands inside the frame; otherwise moves
				// leave the frame where it is.
				if (dstPoints[0] >= cropRect.cropLeft && dstPoints[1] >= cropRect.cropTop
	            && dstPoints[0] <= cropRect.cropLeft+cropRect.cropWidth && dstPoints[1] <= cropRect.cropTop+cropRect.cropHeight) {
					dragMode = DRAG_RECT;
	            }
				break;

			case MotionEvent.ACTION_UP:
				dragMode = DRAG_NULL;
				invalidate();
				break;

			case MotionEvent.ACTION_MOVE:
                inverseMatrix.reset();
                matrix.invert(inverseMatrix);
				srcPoints[0] = event.getX();
				srcPoints[1] = event.getY();

				inverseMatrix.mapPoints(dstPoints, srcPoints);
				dstPoints[0] /= (float) bitmap.getWidth();
				dstPoints[1] /= (float) bitmap.getHeight();
				movePoint.set(dstPoints[0], dstPoints[1]);

				// Delta is in fractions of the image, so a drag across half the bitmap's displayed
				// width shifts cropLeft by 0.5.
				deltaX = movePoint.x - downPoint.x;
	            deltaY = movePoint.y - downPoint.y;

				if (dragMode == DRAG_RECT) {
					cropRect.cropLeft = cropStartX + deltaX;
	                cropRect.cropTop = cropStartY + deltaY;
	                // Clamping keeps the frame inside the range 0 to 1 without changing its size;
	                // e.g. with cropWidth 0.75, a cropLeft of 0.4 becomes 0.25.
	                if(cropRect.cropLeft<=0.0f) {
	                	cropRect.cropLeft=0.0f;
	                }
	                if(cropRect.cropTop<=0.0f) {
	                	cropRect.cropTop=0.0f;
	                }

	                if(cropRect.cropLeft + cropRect.cropWidth >= 1.0f) {
	                	cropRect.cropLeft = 1.0f - cropRect.cropWidth;
	                }

	                if(cropRect.cropTop + cropRect.cropHeight>= 1.0f) {
	                	cropRect.cropTop = 1.0f - cropRect.cropHeight;
	                }
				}

				invalidate();
				break;

			default:
				break;
			}
			return true;

		case 2:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			}
			return true;
		default:

			return true;
		}
	}

	/**
	 * Selects free mode, marked by the ratio value 100, which setScale and setScale16_9 treat as
	 * no constraint; only the matrix is reset here, and the current frame is kept.
	 */
	public void setFree() {
		ratio = 100.0f;
		matrix = null;
		invalidate();
	}

	/**
	 * Crop width divided by height in bitmap pixels.
	 */
	public float ratio = 100.0f; // 自由模式为100
	public float cropStartX, cropStartY;
	public float deltaX, deltaY;

	/**
	 * Rebuilds the frame at the given width-to-height ratio: the image's shorter side is spanned
	 * fully and the other side is sized from it, converted back to a fraction. When rotation is an
	 * odd number of quarter turns, the stored ratio is the reciprocal. E.g. ratio 1 on an 810x1080
	 * bitmap gives cropHeight = 810 / 1080 = 0.75, an 810x810 frame at the top-left.
	 */
	public void setScale(float ratio) {
		cropRect = new CropRect();
		if ((rotation%180)!=0) {
			this.ratio = 1/ratio;
			if (bitmap.getWidth() <= bitmap.getHeight()) {
				cropRect.cropWidth = 1.0f;
			} else {
				cropRect.cropHeight = 1.0f;
			}
		} else  {
			this.ratio = ratio;
			if (bitmap.getWidth() <= bitmap.getHeight()) {
				cropRect.cropWidth = 1.0f;
			} else {
				cropRect.cropHeight = 1.0f;
			}
		}

		showOverlay = true;
		// The value 100 means free mode and leaves the full-image frame.
		if (this.ratio != 100.0f)
			if(bitmap.getWidth() <= bitmap.getHeight()) {
				cropRect.cropHeight = bitmap.getWidth() * cropRect.cropWidth /this.ratio/ bitmap.getHeight();
			}
			else {
				cropRect.cropWidth = this.ratio * bitmap.getHeight() * cropRect.cropHeight / bitmap.getWidth();
			}

		matrix = null;
		invalidate();
	}
	
	

	

	/**
	 * Works like setScale, but if the computed side is larger than the image, it is capped at 1
	 * and the other side is recomputed from the ratio. E.g. ratio 1.78 on a 1080x810 bitmap first
	 * gives cropWidth = 1.78 * 810 / 1080 = 1.335, so the width becomes 1 and cropHeight = 1080 /
	 * 1.78 / 810 = 0.749, a full-width 1080x607 frame.
	 */
	public void setScale16_9(final float ratio) {
		cropRect = new CropRect();
		if ((rotation%180)!=0) {
			this.ratio = 1/ratio;
			if (bitmap.getWidth() <= bitmap.getHeight()) {
				cropRect.cropWidth = 1.0f;
			} else {
				cropRect.cropHeight = 1.0f;
			}
		} else  {
			this.ratio = ratio;
			if (bitmap.getWidth() <= bitmap.getHeight()) {
				cropRect.cropWidth = 1.0f;
			} else {
				cropRect.cropHeight = 1.0f;
			}
		}


		showOverlay = true;
		if (this.ratio != 100.0f)
			if(bitmap.getWidth() <= bitmap.getHeight()) {
				cropRect.cropHeight = bitmap.getWidth() * cropRect.cropWidth /this.ratio/ bitmap.getHeight();
				if (cropRect.cropHeight > 1.0f) {
					cropRect.cropHeight = 1.0f;
					cropRect.cropWidth =  this.ratio * bitmap.getHeight() * cropRect.cropHeight / bitmap.getWidth();
				}
			}
			else {
				cropRect.cropWidth = this.ratio * bitmap.getHeight() * cropRect.cropHeight / bitmap.getWidth();
				if (cropRect.cropWidth > 1.0f) {
					cropRect.cropWidth = 1.0f;
					cropRect.cropHeight = bitmap.getWidth() * cropRect.cropWidth /this.ratio/ bitmap.getHeight();
				}
			}
		
		matrix = null;
		invalidate();
	}

	/**
	 * Returns left, top, right, bottom as the minimum and maximum of the two x values and the two
	 * y values in r.
	 */
	public float[] normalizeRect(float[] r) {
		return new float[] { (r[0] > r[2]) ? r[2] : r[0],
				(r[1] > r[3]) ? r[3] : r[1], (r[0] < r[2]) ? r[2] : r[0],
				(r[1] < r[3]) ? r[3] : r[1] };
	}

	/**
	 * Decodes the source again at full size and cuts out the frame; because the fitted bitmap kept
	 * the aspect ratio, the same fractions select the same region. Returns null when no image has
	 * been displayed.
	 */
	public Bitmap getCroppedBitmap() {
		if (bitmap != null) {

			Bitmap source = null;

			if (this.source instanceof String) {
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				source = BitmapFactory.decodeFile((String) this.source,
						bitmapOptions);
				bitmapOptions.inSampleSize = 1;
			} else if (this.source instanceof Integer) {
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				source = BitmapFactory.decodeResource(getResources(),
						(Integer) this.source, bitmapOptions);
				bitmapOptions.inSampleSize = 1;
			} else {
				source = null;
			}

			// E.g. a 4000x3000 source with cropLeft 0.125 and cropWidth 0.75 gives x = 500 and
			// width = 3000.
			int x = (int) (source.getWidth() * cropRect.cropLeft);
			int y = (int) (source.getHeight() * cropRect.cropTop);
			int width = (int) (source.getWidth() * cropRect.cropWidth);
			int height = (int) (source.getHeight() * cropRect.cropHeight);

			Bitmap cropped = null;
            // An odd number of quarter turns swaps the output's dimensions.
            if (rotation % 180 != 0) {
				cropped = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
			} else {
				cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(cropped);

			Matrix matrix = new Matrix();
			// step 1
			matrix.postTranslate(0 - x, 0 - y);

			// step 2
            float w2 = (width / (float) 2);
            float h2 = (height / (float) 2);
			matrix.postRotate(rotation, w2, h2);

			// step 3
			if (scaleX < 0  || scaleY <0) {
				matrix.postScale(scaleX, scaleY,w2, h2);
				if (rotation%180 != 0 ){
					matrix.postRotate(180, w2, h2);
					if (scaleX < 0  && scaleY < 0) {
						matrix.postRotate(180, w2, h2);
					}
				}
			}
			// After a quarter turn about (w2, h2), the content is centered there but has swapped
			// size, so this shift moves its corner to (0, 0); e.g. a 300x200 frame rotated 90
			// degrees spans x 50..250 and y -50..250, and (-50, 50) brings it to 0..200 and
			// 0..300.
			if (rotation % 180 != 0) {
				matrix.postTranslate((h2 - w2), (w2 - h2));
			}
			canvas.drawBitmap(source, matrix, null);
			return cropped;
		}
		return null;
	}
	
	
	/**
	 * Crop frame in fractions of the image, from 0 to 1; the defaults cover the whole image.
	 */
	public class CropRect {
		public float cropLeft = 0.0f;
		public float cropTop = 0.0f;
		public float cropWidth = 1.0f;
		public float cropHeight = 1.0f;
	}
}
