/*
 * Full-screen viewer that loads the image URL from the "url" extra into a TouchImageView through
 * ImageLoader, using the display options shared from MainCarRecordFragmentActivity; a click on the
 * image closes it.
 */
package com.branefen.didicarbaby.ui.wificardv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.branefen.didicarbaby.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import tw.com.pelnovan.IPCamViewer.didihu.wight.TouchImageView;

public class ImageInfoActivity extends Activity{

    private String url;
    private TouchImageView showImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_info_view);
        setUpViews();
        setOnClickLinsene();
    }

    private void setUpViews(){
        // ImageActivity supplies this extra; if it is absent, url is null and that null is what
        // ImageLoader receives.
        url = getIntent().getStringExtra("url");
        showImage = (TouchImageView) findViewById(R.id.show_img);


        ImageLoader.getInstance().displayImage(url, showImage, MainCarRecordFragmentActivity.options);
    }

    private void setOnClickLinsene(){
        showImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageInfoActivity.this.finish();
            }
        });
    }
}
