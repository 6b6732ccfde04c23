/*
 * Shows one of four guide pages, chosen by the integer "type" extra. Types 1, 2 and 4 put a fixed
 * drawable into the image view. Type 3 hides the scroll view that holds that image and shows a
 * WebView loading a page from a constant URL instead. onCreate sets the layout that setUpViews
 * then searches for its views. On the WebView path, the base class's loading dialog is shown while
 * a page loads and closed when it finishes.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * 产品介绍
 */
public class BrilerixGuideDetail extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private WebView mWebView;
	private ScrollView svGuideDetail;
	/**
	 * Holds the WebView settings; it is only assigned on the type 3 path, through setWebview.
	 */
	private WebSettings webSetting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brilerix_guide_detail);
	}

	@Override
	public void setUpViews() {
		titleView = (TextView) findViewById(R.id.titleView);
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.wb);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		svGuideDetail = (ScrollView) findViewById(R.id.sv_guide_detail);
		titleView.setText(R.string.car_bady_title_guide_txt);
		ImageView ivImage = (ImageView) findViewById(R.id.guide_des);
		
		// getExtras() must return a bundle here. Any type other than 1 to 4 leaves the layout as
		// inflated, with no image set and no web page loaded.
		int type = getIntent().getExtras().getInt("type");
		if(type == 1){
			ivImage.setImageResource(R.drawable.ic_guide_detail_intro);//产品介绍
		} else if(type == 2){
			ivImage.setImageResource(R.drawable.ic_guide_detail_app);//APP
		} else if(type == 3){
			// Type 3 replaces the image area with the web view rather than setting an image.
			svGuideDetail.setVisibility(View.GONE); //车型适配表
			mWebView.setVisibility(View.VISIBLE);
			setWebview();
		} else if(type == 4){
			ivImage.setImageResource(R.drawable.ic_guide_detail_buy_and_contact);//联系咨询
		}

	}

	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return_view:
				finish();
				break;
			default:
				break;
			}
		}
	 
	 /**
	     * 显示webview
	     */
	    private void setWebview() {
	        // JavaScript, file access and DOM storage are switched on for the page. Overview mode
	        // with a wide viewport fits the page to the screen width. LOAD_NO_CACHE fetches the
	        // table from the network on every visit.
	        webSetting = mWebView.getSettings();
	        webSetting.setJavaScriptEnabled(true);
	        //设置WebView属性, 能够执行JavaScript脚本
	        webSetting.setAllowFileAccess(true);
	        webSetting.setLoadWithOverviewMode(true);
	        webSetting.setUseWideViewPort(true);
	        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
	        webSetting.setDomStorageEnabled(true);
	        webSetting.setBlockNetworkImage(false);
	        webSetting.setBlockNetworkLoads(false);
	        webSetting.setGeolocationEnabled(true);
	        //加载需要显示的网页
	        mWebView.loadUrl(Common.CAR_TYPE_ADAPTATION_URL);
	        mWebView.setWebViewClient(new WebViewClient(){
	            @Override
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {
	                super.onPageStarted(view, url, favicon);
	                showLoadingDialog(null);
				}
	            @Override
	            public void onPageFinished(WebView view, String url) {
	                super.onPageFinished(view, url);
	                closeLoadingDialog();
	            }

	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            	return true;
	            }
	        });
	    }
	
}
