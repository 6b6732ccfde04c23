package com.branefen.didicarbaby.ui.activity.shine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;

import d.d.a.b_2;
import d.d.a.o.c_2;
import d.d.a.o.h.h_2;
import d.d.a.o.h.i_2;

/**
 * Shows a theme image across the full screen width, with its height scaled up by the same
 * whole-number factor.
 */
public class ShineThemePhotoActivity extends BaseActivity {

    public TextView titleView;
    public ImageView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initView();
    }

    public void initView() {
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText("详情页");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoView = (ImageView) findViewById(R.id.phontImageView);
        Intent intent = getIntent();
        String imagePath = intent.getExtras().getString("imagePath");
        // The custom target does its own scaling and drawing. Its empty callbacks mean the
        // placeholder and error drawables are never shown by it.
        b_2.a(this).b().a(imagePath).a(getResources().getDrawable(R.drawable.ic_theme_default)).a(new i_2() {
                @Override
                public c_2 a() {
                    return null;
                }

                @Override
                public void a(Drawable placeholder) {
                }

                @Override
                public void b(h_2 cb) {
                }

                @Override
                public void a(h_2 cb) {
                }

                @Override
                public void a(c_2 resource) {
                }

                @Override
                public void b(Drawable errorDrawable) {
                }

                @Override
                public void c(Drawable placeholder) {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onDestroy() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void a(Object resource, d.d.a.o.i.b_2 transition) {
                    // This assumes the request chain delivers a Bitmap. Any other resource type
                    // throws ClassCastException here.
                    Bitmap pbm = (Bitmap) resource;
                    int srcWidth = pbm.getWidth();
                    int srcHeight = pbm.getHeight();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int targetWidth = metrics.widthPixels;
                    float scaleX;
                    float scaleY;
                    // Both branches divide integers and put the larger value on top, so the factor
                    // is a whole number of at least 1. For example, 1080 over 400 gives 2, and
                    // 2000 over 1080 gives 1.
                    if (targetWidth > srcWidth) {
                        scaleX = targetWidth / srcWidth;
                        scaleY = scaleX;
                    } else {
                        scaleX = srcWidth / targetWidth;
                        scaleY = scaleX;
                    }
                    int targetHeight = (int) (srcHeight * scaleY);
                    // This keeps the displayed height from ever falling below the source height.
                    if (targetHeight < srcHeight) {
                        targetHeight = srcHeight;
                    }
                    photoView.setImageBitmap(zoomBitmap(pbm, targetWidth, targetHeight));
                }

                // Width and height are scaled independently to hit the exact target size, so the
                // aspect ratio can change. For example, 400x300 to 1080x600 scales by 2.7 and 2.0.
                private Bitmap zoomBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
                    int srcWidth = bitmap.getWidth();
                    int srcHeight = bitmap.getHeight();
                    float scaleWidth = ((float) targetWidth) / srcWidth;
                    float scaleHeight = ((float) targetHeight) / srcHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    // This returns a new bitmap and leaves the source bitmap as it is.
                    Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
                    return newbm;
                }
            });
    }
}
