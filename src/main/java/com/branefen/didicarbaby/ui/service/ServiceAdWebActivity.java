/*
 * Reads the advert from the intent, hides the layout's add_lay part, and loads the advert's URL in
 * a WebView with JavaScript and DOM storage enabled. A WebChromeClient drives the progress bar as
 * pages load. The back key steps through the WebView's history before closing the activity, while
 * the return view closes it at once.
 */
package com.branefen.didicarbaby.ui.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.AdvItemEntity;
import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * The web page of an advert on the service page, from the "adItem" extra.
 */
public class ServiceAdWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private ProgressBar webloadBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_add_page_lay);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setUpViews() {
        AdvItemEntity adItem = (AdvItemEntity) getIntent().getSerializableExtra("adItem");
        findViewById(R.id.add_lay).setVisibility(View.GONE);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        webloadBar = (ProgressBar) findViewById(R.id.webloadBar);
        mWebView = (WebView) findViewById(R.id.wb);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hidden only at exactly 100 and shown for any lower value, so the bar reappears
                // whenever a new page starts loading.
                webloadBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                webloadBar.setProgress(newProgress);
            }
        });
        // A missing item or URL leaves the WebView blank instead of failing.
        if (adItem != null && adItem.getUrl() != null) {
            mWebView.loadUrl(adItem.getUrl());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_return_view) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; otherwise the default handling
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
