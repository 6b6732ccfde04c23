/*
 * Shows a web page whose address and title come from the "url" and "title" intent extras. The
 * WebView runs with JavaScript and DOM storage on and the cache bypassed. JavaScript alerts appear
 * as native dialogs through JsAlertChromeClient, and page navigation is handled by
 * ShopWebViewClient. Both the top back button and the back key step back through the WebView
 * history before the activity finishes. The WebView's resume, pause and destroy calls are tied to
 * the activity lifecycle.
 */
package com.branefen.didicarbaby.ui.activity.push;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;

import app.ui.carlocate.ShopWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class ShopWebActivity extends BaseActivity implements View.OnClickListener {

	public WebView webView;
	public WebSettings webSettings;
	public String url;
	public boolean loadOnStart = true;
	public String pageTitle = "";
	public TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_web_layout);
		initViews();
	}

	public void initViews() {
		this.loadOnStart = getIntent().getBooleanExtra("load", true);
		this.url = getIntent().getStringExtra("url");
		this.pageTitle = getIntent().getStringExtra("title");
		findViewById(R.id.web_top_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.web_top_title);
		titleView.setText(pageTitle);
		webView = (WebView) findViewById(R.id.shop_web_view);
		webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each load come from the network instead of the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);//设置允许网络加载
		webSettings.setBlockNetworkLoads(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); 
		// Replaces the default alert handling so that alert() calls show as Android dialogs.
		JsAlertChromeClient jsAlertChromeClient = new JsAlertChromeClient();
		webView.setWebChromeClient(jsAlertChromeClient);
		webView.setWebViewClient(new ShopWebViewClient(this));
		webView.loadUrl(url);
	}

	/**
	 * 各种js Alert弹出框.
	 */
	public class JsAlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The dialog cannot be cancelled, so only OK calls result.confirm; returning true
			// tells the WebView that the alert is handled and the page waits for that confirm.
			new AlertDialog.Builder(view.getContext()).setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setCancelable(false).create().show();
			return true;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_top_back:
			// Mirrors the back key: it steps back through the page history and finishes only when
			// there is no page to go back to.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is taken over only when history exists; otherwise the default handling runs and
		// the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed before the base class tears the activity down.
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}
}
