/*
 * Each onDraw allocates two bitmaps the size of the view. The picture is drawn centre-cropped into
 * the first. An opaque circle is painted into the second, and the picture is drawn over it with
 * SRC_IN, so only the pixels inside the circle remain. That result goes onto the view's canvas,
 * and both bitmaps are recycled. The superclass onDraw is never called, so the image view's own
 * scaling and matrix take no part in drawing.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture as a circle: the picture, scaled to cover the view, is
 * drawn through a round mask with a SRC_IN transfer mode.
 */
public class XCRoundImageViewByXfermode extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PorterDuffXfermode srcIn = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public XCRoundImageViewByXfermode(Context context) {
        super(context);
    }

    public XCRoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (drawable == null || w == 0 || h == 0) {
            return;
        }
        // A drawable with no intrinsic size, such as a colour, which reports -1, is sized to the
        // view instead.
        int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
        int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
        // The larger ratio is used so the picture covers both sides. A 200x100 picture in a
        // 100x100 view gets scale 1 and is drawn from x = -50, so both sides are cut off.
        float scale = Math.max(w * 1f / dw, h * 1f / dh);
        int sw = Math.round(dw * scale);
        int sh = Math.round(dh * scale);

        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas pictureCanvas = new Canvas(picture);
        drawable.setBounds((w - sw) / 2, (h - sh) / 2, (w - sw) / 2 + sw, (h - sh) / 2 + sh);
        drawable.draw(pictureCanvas);

        Bitmap masked = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(masked);
        paint.setXfermode(null);
        // The circle's diameter is the shorter side. In a view that is not square, the strips
        // beyond the circle also stay transparent.
        maskCanvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        paint.setXfermode(srcIn);
        // SRC_IN keeps picture pixels only where the circle already has alpha, and uses that
        // alpha, so the circle's anti-aliased edge also shapes the picture's edge.
        maskCanvas.drawBitmap(picture, 0, 0, paint);
        paint.setXfermode(null);

        canvas.drawBitmap(masked, 0, 0, null);
        picture.recycle();
        masked.recycle();
    }
}
