/*
 * Shows one connection help page, chosen by the integer extra "guide". Values 0 to 2 set a
 * matching title and swap the guide image inside the scroll view. Value 3 hides the scroll view
 * and instead loads the car-type adaptation page into the WebView. Both the back control and the
 * title close the screen with RESULT_OK.
 */
package com.branefen.didicarbaby.ui.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.HttpConst;

import me.yokeyword.fragmentation.SupportActivity;

public class GuideDetailActivity extends SupportActivity implements View.OnClickListener {

    public ImageView guideImageView;
    public TextView titleView;
    public WebView webView;
    public WebSettings webSettings;
    public ScrollView scrollView;

    /**
     * Must run after setContentView, because every lookup goes through the inflated layout. The
     * title set here stays when no guide value matches.
     */
    public void initViews() {
        findViewById(R.id.guide_title_back).setOnClickListener(this);
        titleView = findViewById(R.id.tv_title_name);
        titleView.setText(R.string.text_how_link);
        titleView.setOnClickListener(this);
        guideImageView = findViewById(R.id.img_back);
        webView = findViewById(R.id.mweb);
        scrollView = findViewById(R.id.scrollView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_name:
            case R.id.guide_title_back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_device_bind_guide_detail);
        initViews();
        Intent intent = getIntent();
        // Without a guide extra the screen keeps the defaults set in initViews. A value outside 0
        // to 3 falls through the switch the same way.
        if (intent == null || !intent.hasExtra("guide")) {
            return;
        }
        int guide = intent.getIntExtra("guide", 0);
        switch (guide) {
            case 0:
                titleView.setText(R.string.msg_car_box_no_show);
                guideImageView.setImageResource(R.drawable.guide_0);
                break;
            case 1:
                titleView.setText(R.string.msg_car_box_not_link);
                guideImageView.setImageResource(R.drawable.guide_1);
                break;
            case 2:
                titleView.setText(R.string.msg_obd_not_link);
                guideImageView.setImageResource(R.drawable.guide_2);
                break;
            case 3:
                titleView.setText(R.string.text_car_info);
                scrollView.setVisibility(View.GONE);
                // The settings enable JavaScript, DOM storage, file access, geolocation, network
                // images and network loads. They turn off the cache with LOAD_NO_CACHE and fit the
                // page to the screen width through wide viewport and overview mode.
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webSettings.setDomStorageEnabled(true);
                webSettings.setBlockNetworkImage(false);
                webSettings.setBlockNetworkLoads(false);

                webSettings.setGeolocationEnabled(true);
                // The WebView is made visible right after the load starts, taking the place of the
                // hidden scroll view.
                webView.loadUrl(HttpConst.CAR_TYPE_ADAPTATION_URL);
                webView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
