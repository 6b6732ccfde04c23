/*
 * Shows a web page in a WebView, taking its address from the "WebLoadUrl" intent extra, under a
 * title bar whose text comes from the "WebLoadTitle" extra or from the page itself. onCreate wires
 * the back button and title taps to finish, configures the WebView settings and then loads the
 * address. The WebViewClient keeps link navigation inside this view. The chrome client reads the
 * hasFixedTitle flag set in onCreate to decide whether page titles may replace the bar text. A
 * back key press on the WebView closes the activity instead of stepping back through its history.
 */
package com.branefen.didicarbaby.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

import com.branefen.didicarbaby.common.Logger;

public class WebActivity extends Activity implements View.OnClickListener, View.OnKeyListener {

	public TextView titleView;
	public WebView webView;
	public String url;

	public void closePage() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.title_name:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);

		findViewById(R.id.btn_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);

		Intent intent = getIntent();
		String strUrl = intent.getStringExtra("WebLoadUrl");
		if (TextUtils.isEmpty(strUrl)) {
			Logger.log("WebActivity", "url is empty!!");
			finish();
		}
		String strTitle = intent.getStringExtra("WebLoadTitle");
		if (!TextUtils.isEmpty(strTitle)) {
			// The flag is set before loading starts, so onReceivedTitle never overwrites a title
			// the caller supplied.
			hasFixedTitle = true;
			titleView.setText(strTitle);
		}
		
		this.url = strUrl;
		webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);
		// App cache files go into the app-private "cache" directory, and the path is set before
		// the cache is enabled below.
		ws.setAppCachePath(this.getDir("cache", Context.MODE_PRIVATE).getPath());
		ws.setAllowFileAccess(true);
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(true);
		ws.setLoadsImagesAutomatically(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setBuiltInZoomControls(true);
		// Wide viewport together with overview mode scales the page so its full width fits the
		// screen.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		
		webView.setOnKeyListener(this);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		webView.loadUrl(url);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is matched, so closePage runs once per press rather than again on key
		// up. Returning true consumes the event, so the WebView does not handle back itself.
		if (event.getAction() == KeyEvent.ACTION_DOWN && android.view.KeyEvent.KEYCODE_BACK == keyCode) {
			closePage();
			return true;
		}
		return false;
	}

	public WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this view and returning true keeps every followed link inside
			// this activity.
			view.loadUrl(url);
			return true;
		}
	};

	/**
	 * Written only in onCreate and read by chromeClient when a page title arrives.
	 */
	public boolean hasFixedTitle = false;
	public WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			
			// Only show the page title when no fixed title was passed and it doesn't look like a URL
			if (!hasFixedTitle
					&& !(TextUtils.isEmpty(title) || title.contains("html") || title.contains("/") || title.contains("?"))) {
				titleView.setText(title);
			}
		}
	};
}
