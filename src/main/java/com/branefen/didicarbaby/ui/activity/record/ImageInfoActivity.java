/*
 * Full-screen zoomable viewer: loads the "url" extra into a TouchImageView using the record
 * screen's shared display options, and closes on tap.
 */
package com.branefen.didicarbaby.ui.activity.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.branefen.didicarbaby.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import tw.com.pelnovan.IPCamViewer.didihu.wight.TouchImageView;

@SuppressLint("Registered")
public class ImageInfoActivity extends Activity {

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_info);
        /**实例化操作界面**/
        String url = getIntent().getStringExtra("url");
        TouchImageView detailImage = findViewById(R.id.activity_image_info);
        ImageLoader.getInstance().displayImage(url, detailImage, MainCarRecordFragmentActivity.displayOptions);
        // A single tap closes the viewer and returns to the caller.
        detailImage.setOnClickListener(view -> finish());
    }

}
