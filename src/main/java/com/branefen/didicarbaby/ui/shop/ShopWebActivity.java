/*
 * Shows a web page inside the app, with the URL and title taken from the intent's "url" and
 * "title" extras. setUpViews reads the extras and then calls showWebView, which configures the
 * WebView, keeps link navigation inside it and loads the URL. The return view and the hardware
 * back key step back through the page history before finishing the activity. JavaScript alerts
 * become native dialogs, and the activity's pause/resume/destroy are passed on to the WebView.
 */
package com.branefen.didicarbaby.ui.shop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * webview显示内容
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class ShopWebActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTitle;
	private WebView mWebView;
	private WebSettings webSettings;
	private String url;

	private boolean loadFlag = true;

	private String fromTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_web);
	}

	@Override
	public void setUpViews() {
		// "load" defaults to true; when false, page loads show no loading dialog.
		loadFlag = getIntent().getBooleanExtra("load", true);
		url = getIntent().getStringExtra("url");
		fromTitle = getIntent().getStringExtra("title");
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.titleView);
		tvTitle.setText(fromTitle);
		mWebView = (WebView) findViewById(R.id.wb);
		webSettings = mWebView.getSettings();
		showWebView();
	}

	@SuppressWarnings("deprecation")
	private void showWebView() {
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		// Pages are always fetched from the network instead of from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);// 允许加载网络资源
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		MyWebChromeClient mwc = new MyWebChromeClient();
		mWebView.setWebChromeClient(mwc);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); // 表示覆盖点击跳转
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Opens on every page start, redirects included, and is closed in onPageFinished.
				if (loadFlag)
					showLoadingDialog(null);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadFlag)
					closeLoadingDialog();
			}
		});
		mWebView.loadUrl(url);
	}

	/** 支持javascript的方法 */
	public class MyWebChromeClient extends WebChromeClient {

		/**
		 * Replaces JavaScript alerts with a non-cancelable native dialog. Returning true marks the
		 * alert as handled, and confirm() on OK lets the page script continue.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult finalJsResult) {
			new AlertDialog.Builder(view.getContext())
			.setMessage(message)
			.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							finalJsResult.confirm();
						}
					}).setCancelable(false).create().show();
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		// Released before super.onDestroy tears down the activity.
		mWebView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the WebView along with the activity, matching the pause in onPause.
		mWebView.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_return_view) {
			// Steps back through page history first, closing the screen only when none remains.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses WebView processing while the activity is in the background.
		mWebView.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks the WebView's history first; default back handling runs only when
		// there is no history.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
