/*
 * Turns whatever drawable the view holds into a bitmap and wraps it in a clamped BitmapShader with
 * a matrix that scales and centres it. The circle is then painted with that shader. setup rebuilds
 * bitmap, shader and matrix whenever the image or the view's size changes, and onDraw only paints
 * the circle. Because onDraw never calls the ImageView implementation, the usual ImageView drawing
 * is replaced entirely.
 */
package com.branefen.didicarbaby.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture clipped to the largest circle that fits the view, scaled
 * to cover the circle and centred.
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private Bitmap bitmap;
    private BitmapShader shader;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setup();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, which report -1, get a 1×1 bitmap instead of an
        // invalid size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return result;
    }

    private void setup() {
        bitmap = toBitmap(getDrawable());
        // Until the view has been laid out, or while it holds no picture, the shader is null and
        // onDraw paints nothing. onSizeChanged calls setup again once a size exists.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            shader = null;
            invalidate();
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float size = Math.min(getWidth(), getHeight());
        // Scales by the shorter bitmap side so the picture covers the circle. For example, a
        // 200×400 bitmap in a 100×100 view gets scale 0.5 and becomes 100×200. The translation
        // below is then (0, -50), which shows the middle part.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shader == null) {
            return;
        }
        // The radius is half the smaller side, so a wide view shows a centred circle with empty
        // space on either side.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                bitmapPaint);
    }

    /**
     * Drops the picture and its shader; called when the screen goes away.
     */
    public void destory() {
        // After this, onDraw paints nothing until a new image or a size change runs setup again.
        bitmapPaint.setShader(null);
        shader = null;
        bitmap = null;
    }
}
