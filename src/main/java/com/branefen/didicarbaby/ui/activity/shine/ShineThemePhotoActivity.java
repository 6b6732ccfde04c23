/*
 * Opens a theme image from the "imagePath" extra and shows it in photoView; the back button closes
 * the screen. Glide loads the image as a bitmap into an anonymous Target. Only onResourceReady
 * acts: it computes the target size from the screen width and sets a scaled copy made by
 * zoomBitmap. The other Target methods have empty bodies, and getRequest returns null.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * Shows a theme image across the full screen width, with its height scaled by the same
 * factor.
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
        // asBitmap makes the loaded resource a Bitmap, which the cast in onResourceReady depends
        // on.
        Glide.with(this).asBitmap().load(imagePath).error(getResources().getDrawable(R.drawable.ic_theme_default)).into(new Target() {
                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                }

                @Override
                public void removeCallback(SizeReadyCallback cb) {
                }

                @Override
                public void setRequest(Request resource) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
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
                public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                    Bitmap pbm = (Bitmap) resource;
                    // The source size is read from the decoded bitmap itself, not from the file.
                    int srcWidth = pbm.getWidth();
                    int srcHeight = pbm.getHeight();
                    DisplayMetrics metrics = new DisplayMetrics();
                    // The full display width is taken from the default display, not from the width
                    // of photoView.
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int targetWidth = metrics.widthPixels;
                    float scaleX;
                    float scaleY;
                    // Both branches scale by the screen width over the source width, so the aspect
                    // ratio is kept. For example, 1080 over 400 gives 2.7, and 1080 over 2000 gives 0.54.
                    if (targetWidth > srcWidth) {
                        scaleX = (float) targetWidth / srcWidth;
                        scaleY = scaleX;
                    } else {
                        scaleX = (float) targetWidth / srcWidth;
                        scaleY = scaleX;
                    }
                    // The cast truncates. A 400x300 source on a 1080 wide screen has scale 2.7,
                    // giving 810; a 2000x3 source gives 1.62, truncated to 1.
                    int targetHeight = (int) (srcHeight * scaleY);
                    // This keeps the displayed height from ever falling below one pixel.
                    if (targetHeight < 1) {
                        targetHeight = 1;
                    }
                    // The view gets a new bitmap scaled to the computed size, so it is drawn at
                    // that size instead of the source's.
                    photoView.setImageBitmap(zoomBitmap(pbm, targetWidth, targetHeight));
                }

                // Scales by separate factors on each axis to reach the requested size, through a
                // Matrix passed to createBitmap with filtering enabled. For a 400x300 source and
                // 1080x810 target, both factors are 2.7. The source bitmap is not changed.
                private Bitmap zoomBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
                    int srcWidth = bitmap.getWidth();
                    int srcHeight = bitmap.getHeight();
                    float scaleWidth = ((float) targetWidth) / srcWidth;
                    float scaleHeight = ((float) targetHeight) / srcHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
                    return newbm;
                }
            });
    }
}
