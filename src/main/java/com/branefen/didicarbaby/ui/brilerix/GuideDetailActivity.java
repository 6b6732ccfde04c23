/*
 * Shows one guide page, chosen by the int "guide" extra that KnowActivity sets. For three of its
 * values, setImageResource puts a picture in the scroll view and sets a matching title. For
 * GUIDE_CAR_CATEGORY it instead hides the scroll view, shows the WebView and loads
 * Common.CAR_TYPE_ADAPTATION_URL. The return row finishes with RESULT_OK.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.ui.BaseActivity;

public class GuideDetailActivity extends BaseActivity implements View.OnClickListener{
	private ScrollView svGuideDetail;
	private ImageView mIvGuideDetail;
	private WebView mWebView;
	private TextView mTvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_detail);
	}
	
	@Override
	public void setUpViews() {
		findViewById(R.id.ll_return_view).setOnClickListener(this);;
		mIvGuideDetail = (ImageView) findViewById(R.id.iv_guide_detail);
		mTvTitle = (TextView) findViewById(R.id.titleView);
		mWebView = (WebView) findViewById(R.id.wb);
		svGuideDetail = (ScrollView) findViewById(R.id.sv_guide_detail);
		// Must follow the findViewById calls above, since setImageResource writes to mTvTitle,
		// svGuideDetail, mWebView and mIvGuideDetail.
		setImageResource();
	}

	@SuppressWarnings("deprecation")
	private void setImageResource() {
		Intent intent = getIntent();
		// A missing extra reads as 0, which is GUIDE_PRODUCT_INTRO. Any value outside the four
		// constants keeps the intro picture and leaves the layout's own title.
		int type = intent.getIntExtra("guide", 0);	
		int resource = R.drawable.ic_guide_detail_intro;
		switch (type) {
		case KnowActivity.GUIDE_PRODUCT_INTRO:
			resource = R.drawable.ic_guide_detail_intro;
			mTvTitle.setText(R.string.car_bady_guide_product_large_txt);
			break;
		case KnowActivity.GUIDE_APP:
			resource = R.drawable.ic_guide_detail_app;
			mTvTitle.setText(R.string.car_bady_guide_app_large_txt);
			break;
		case KnowActivity.GUIDE_BUY_AND_CONTACT:
			resource = R.drawable.ic_guide_detail_buy_and_contact;
			mTvTitle.setText(R.string.car_bady_guide_buy_and_contact_large_txt);
			break;
		case KnowActivity.GUIDE_CAR_CATEGORY:
			resource = -1;
			mTvTitle.setText(R.string.car_bady_guide_no_used_car_category);
			svGuideDetail.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			setWebview();
		default:
			break;
		}
		mIvGuideDetail.setImageResource(resource);
	}
	
	private WebSettings webSetting;
	/*
	 * 初始化webview
	 */
	private void setWebview(){
		// The settings are applied before loadUrl, so the first page load already uses them.
		webSetting = mWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setAllowFileAccess(true); 
		// Wide viewport together with overview mode lets the page lay out at its own width and
		// start zoomed out to fit the screen.
		webSetting.setUseWideViewPort(true);  
		webSetting.setLoadWithOverviewMode(true); 
		// LOAD_NO_CACHE fetches the page from the network on each load rather than from the cache.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetting.setDomStorageEnabled(true);
		webSetting.setBlockNetworkImage(false);
		webSetting.setBlockNetworkLoads(false);
		webSetting.setGeolocationEnabled(true);
		
		mWebView.loadUrl(Common.CAR_TYPE_ADAPTATION_URL);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_return_view) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
