/*
 * Shows one picture, whose URL comes in the "imagePath" extra, stretched to the full screen width.
 * setUpViews starts the load through ImageRequest. On completion the bitmap is rescaled by zoomImg
 * to the screen width with its height scaled by the same factor; on failure a fixed failure
 * drawable is shown.
 */
package com.branefen.didicarbaby.ui.shine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class ShineThemePhotoActivity extends BaseActivity
{
   private ImageView back;
   private TextView title;
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shine_theme_photo);
   }

    @Override
    public void setUpViews()
    {
        title = (TextView)findViewById(R.id.titleView);
        title.setText("详情页");
        findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        ImageView mImageView = (ImageView) findViewById(R.id.shine_theme_phot_img);
        // getExtras returns null when the intent has no extras, so this line needs the caller to
        // send "imagePath".
        String imgePath = getIntent().getExtras().getString("imagePath");
        new ImageRequest().getImgage(ShineThemePhotoActivity.this, mImageView,
                imgePath, new ImageRequestCallBack()
                {
                    @Override
                    public void onLoadProgress(long total, long current)
                    {
                    }

                    @Override
                    public void onLoadFailed(View view, String imageUri,
                            Drawable failedDrawable)
                    {
                        ((ImageView) view)
                                .setImageDrawable(getResources()
                                        .getDrawable(R.drawable.loadfail));
                    }

                    @Override
                    public void onLoadCompleted(View view, String imageUri,
                            Bitmap bitmap, BitmapDisplayConfig config,
                            BitmapLoadFrom from)
                    {
                        // Screen width comes from the default display each time a load completes.
                        ImageView imageView = (ImageView) view;
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int displayWidth = dm.widthPixels;
                        float scale = 0;
                        if (displayWidth > width) {
                            // The scale is the screen width over the bitmap width, so a
                            // 500-pixel-wide bitmap on a 1080 screen scales by 2.16.
                            scale = (float) displayWidth / width;
                        } else {
                            scale = (float) displayWidth / width;
                        }

                        // Height follows the width's scale, so a 720 x 400 bitmap on a 1080
                        // screen becomes 1080 x 600; it never falls below one pixel.
                        int newHeight = (int) (height * scale);
                        if (newHeight < 1) {
                            newHeight = 1;
                        }
                        // The target width is the screen width itself, so any rounding happens
                        // only in the height.
                        bitmap = zoomImg(bitmap, displayWidth, newHeight);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }
    
    /**
     * Scales x and y separately to reach the exact requested size, so a mismatched pair distorts
     * the picture. For example, 720 x 400 to 1080 x 600 uses 1.5 on both axes. The source bitmap
     * is left as it is.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight){
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Example: 500 x 300 to 1080 x 648 gives factors 2.16 and 2.16.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }
}
