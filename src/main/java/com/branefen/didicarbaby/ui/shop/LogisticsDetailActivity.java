/*
 * Shows the logistics detail screen: it sets the title, wires the back button, and fills
 * add_logistics_info_lay with five rows inflated from logistics_item.
 */
package com.branefen.didicarbaby.ui.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;

/**
 *物流详情
 *
 */
public class LogisticsDetailActivity extends BaseActivity implements
         View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_logistics_detail);
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		((TextView)findViewById(R.id.titleView)).setText("物流详情");
		
		TextView shopNumber = (TextView)findViewById(R.id.textview1);

		TextView expressCompany = (TextView)findViewById(R.id.textView3);

		TextView expressNumber = (TextView)findViewById(R.id.textView4);
		
		LinearLayout logisticsInfoLay = (LinearLayout)findViewById(R.id.add_logistics_info_lay);
		
		// Inflating with a null parent drops the layout_ attributes of the row's root, so addView
		// gives each row the LinearLayout's default parameters.
		View v1 = LayoutInflater.from(this).inflate(R.layout.logistics_item,null);
		View v2 = LayoutInflater.from(this).inflate(R.layout.logistics_item,null);
		View v3 = LayoutInflater.from(this).inflate(R.layout.logistics_item,null);
		View v4 = LayoutInflater.from(this).inflate(R.layout.logistics_item,null);
		View v5 = LayoutInflater.from(this).inflate(R.layout.logistics_item,null);
		
		
		logisticsInfoLay.addView(v1);
		logisticsInfoLay.addView(v2);
		logisticsInfoLay.addView(v3);
		logisticsInfoLay.addView(v4);
		logisticsInfoLay.addView(v5);
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any other id falls through
		// with no action.
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;

		default:
			break;
		}
	}

}
