/*
 * Shows a web page in an embedded WebView: the disclaimer by default, or the official site when
 * the "code" extra is 0. Navigation stays inside the view, and a loading indicator is shown as
 * each page starts and hidden when it finishes. setZoomControlGone uses reflection to replace the
 * WebView's private zoom controller with one whose controls are hidden.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;

import java.lang.reflect.Field;

/**
 * 服务协议，官网
 */

@SuppressLint("NewApi")
public class RuleActivity extends BaseActivity {
	public WebView webView;
	/**
	 * Default page; it is replaced only when code is 0.
	 */
	public String lt = "http://home.example/disclaimer.html";

	public void initViews() {

        // 获取跳回标识码
		int code = getIntent().getIntExtra("code", -1);
		// code defaults to -1 when the extra is missing, so only an explicit 0 selects the
		// official site. Every other value shows the agreement title and the disclaimer page.
		if(code == 0){
			((TextView)findViewById(R.id.activity_title)).setText("官网");
			lt = "http://home.example";
		}else{
			((TextView)findViewById(R.id.activity_title)).setText("服务协议");
		}
		webView = (WebView)findViewById(R.id.webView);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		WebSettings webSettings = webView.getSettings();
		findViewById(R.id.activity_back_imgview).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		webSettings.setJavaScriptEnabled(true);// 支持javascript
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		// Uses any cached copy, even an expired one, and goes to the network only when nothing is
		// cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
		webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
		webSettings.setSupportZoom(true); // 支持缩放
		webView.loadUrl(lt);//加载url
		//使用自己的WebViewClient来处理，而不是打开系统浏览器
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hideLoading();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Called for every page start, including links followed inside the view; each is
				// paired with hideLoading in onPageFinished.
				showLoading(null);
			}
			
			// Returning false lets this WebView load every navigation the page starts, so links
			// inside it open here instead of in a browser.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 return false;
			}
		});
		
		
		findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		
		initViews();
	}

	// 通过反射替换缩放控制器，并隐藏缩放按钮
	public void setZoomControlGone(View view){
		Field field;
		try {
			// Looks up the private field by name on WebView. If it is absent, NoSuchFieldException
			// is caught and printed, and the view is left as it was.
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				// If view is not a WebView, set throws IllegalArgumentException, which is caught
				// and printed.
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}
	
}
