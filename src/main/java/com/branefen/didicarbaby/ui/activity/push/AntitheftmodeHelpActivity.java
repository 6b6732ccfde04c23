/*
 * Shows a fixed help screen for anti-theft mode: a title, four images, and a back button that
 * closes the activity.
 */
package com.branefen.didicarbaby.ui.activity.push;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;

import app.net.util.NetworkUtils;

public class AntitheftmodeHelpActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anitheftmode_help);
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(R.string.anitheftmode_help_title);
        findViewById(R.id.back_button).setOnClickListener(this);

        firstImage = (ImageView) findViewById(R.id.anitheftmode_help_image1);
        secondImage = (ImageView) findViewById(R.id.anitheftmode_help_image2);
        thirdImage = (ImageView) findViewById(R.id.anitheftmode_help_image3);
        fourthImage = (ImageView) findViewById(R.id.anitheftmode_help_image4);
        // All four images get the same scaleImage arguments, so they are sized by one rule, and
        // this activity is passed as the context.
        NetworkUtils.scaleImage(firstImage, 1065, 483, this);
        NetworkUtils.scaleImage(secondImage, 1065, 483, this);
        NetworkUtils.scaleImage(thirdImage, 1065, 483, this);
        NetworkUtils.scaleImage(fourthImage, 1065, 483, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
            default:
                break;
        }
    }
}
