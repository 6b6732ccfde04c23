/*
 * Hosts a web page inside this activity. onCreate inflates the web layout and calls initWebView.
 * That method reads the target address from the launching intent, appends a user id chosen by
 * device type, configures the WebView with its client callbacks and loads the page. The back key
 * steps back through the page history before leaving the activity, and the page is reloaded each
 * time the activity pauses.
 */
package com.branefen.didicarbaby.ui.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;

import app.manager.CarDeviceManager;
import ui.activity.callback.CarMusicWebChromeClient;
import ui.activity.callback.PageWebViewClient;

// 千里传音web页
public class CarSendMusicWebView extends BaseActivity implements View.OnClickListener {

    public ProgressBar progressBar;
    public WebView webView;
    public WebSettings webSettings;
    public Button actionButton;

    public String pageUrl;
    public String functionName;
    public TextView titleView;
    public int deviceType = 0;

    public void initWebView() {
        // Defaults to 1 when the extra is absent; the value picks which user id CarDeviceManager
        // returns further down.
        deviceType = getIntent().getIntExtra("device_type", 1);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            // The suffix starts with "&", so the passed url is expected to already carry a query
            // part; the user id is concatenated directly after "didiNo=". When the url extra is
            // empty, both pageUrl and functionName stay unset.
            pageUrl = getIntent().getStringExtra("url") + "&didiNo=";
            functionName = getIntent().getStringExtra("functionname");
        }
        findViewById(R.id.title_back_image_button_left).setOnClickListener(this);
        actionButton = (Button) findViewById(R.id.title_rigth_btn);
        actionButton.setOnClickListener(this);
        View nextButton = findViewById(R.id.menu_item_image_button_right_next1);
        nextButton.setOnClickListener(this);
        // Both right-hand title buttons are hidden, so in normal use only the back image reaches
        // onClick.
        actionButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressBar);
        titleView = (TextView) findViewById(R.id.title_center_text);
        webView = (WebView) findViewById(R.id.webview);
        // functionName is only read when a url was supplied, so the fixed title appears only for a
        // launch that carried both extras.
        if (!TextUtils.isEmpty(functionName)) {
            titleView.setText("千里传音");
        }
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new CarMusicWebChromeClient(this));
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setGeolocationEnabled(true);
        // For example, url "…?a=b" and user id "42" produce "…?a=b&didiNo=42". An empty id leaves
        // the url ending in "&didiNo=".
        String userIdByType = CarDeviceManager.getInstance().getUserIdByType(deviceType);
        if (!TextUtils.isEmpty(userIdByType)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(pageUrl);
            stringBuilder.append(userIdByType);
            pageUrl = stringBuilder.toString();
        }
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.menu_item_image_button_right_next1) {
            openExplainPage(getString(R.string.coast_desc), 2131231260, 4);
        } else if (id == R.id.title_back_image_button_left) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview_layout);
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back with page history steps back inside the WebView and returns false. Any other key,
        // or back with no history, gets default handling, which for back closes the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.webView.goBack();
        return false;
    }

    @Override
    public void onPause() {
        // Every pause restarts the current page, so the page is in a freshly loaded state when the
        // activity returns.
        this.webView.reload();
        super.onPause();
    }


}
