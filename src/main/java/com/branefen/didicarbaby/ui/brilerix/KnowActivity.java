/*
 * Lists four guide entries. A click on one opens GuideDetailActivity with the matching GUIDE_
 * constant in the "guide" extra. That activity switches on the same constants, so their values
 * must stay in step. The return row finishes with RESULT_OK.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;

public class KnowActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Values sent as the "guide" extra. GuideDetailActivity reads a missing extra as 0, the same
	 * page as GUIDE_PRODUCT_INTRO.
	 */
	public static final int GUIDE_PRODUCT_INTRO = 0,
			GUIDE_APP = 1,
			GUIDE_BUY_AND_CONTACT = 2,
			GUIDE_CAR_CATEGORY = 3;
	
	private LinearLayout mLLProductIntro,
			mLLAPP,mLLBuyAndContact,mLLCarCategory;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_know);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setUpViews() {
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.titleView);
		tvTitle.setText(getResources().getString(R.string.car_bady_guide_title_txt));
		mLLProductIntro = (LinearLayout) findViewById(R.id.ll_product_intro);
		mLLAPP = (LinearLayout) findViewById(R.id.ll_app);
		mLLBuyAndContact = (LinearLayout) findViewById(R.id.ll_buy_contact);
		mLLCarCategory = (LinearLayout) findViewById(R.id.ll_car_category);
		
		mLLProductIntro.setOnClickListener(this);
		mLLAPP.setOnClickListener(this);
		mLLBuyAndContact.setOnClickListener(this);
		mLLCarCategory.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Reuses the intent that started this activity rather than building a new one. Its other
		// extras therefore travel to GuideDetailActivity too, and each click overwrites "guide"
		// and the target class on the same object.
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.ll_return_view:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.ll_product_intro:
			intent.putExtra("guide", GUIDE_PRODUCT_INTRO);
			intent.setClass(KnowActivity.this, GuideDetailActivity.class);
			// All four entries use request code 0, so the request code cannot tell them apart.
			startActivityForResult(intent,0);
			break;
		case R.id.ll_app:
			intent.putExtra("guide", GUIDE_APP);
			intent.setClass(KnowActivity.this, GuideDetailActivity.class);
			startActivityForResult(intent,0);
			break;
		case R.id.ll_car_category:
			intent.putExtra("guide", GUIDE_CAR_CATEGORY);
			intent.setClass(KnowActivity.this, GuideDetailActivity.class);
			startActivityForResult(intent,0);
			break;
		case R.id.ll_buy_contact:
			intent.putExtra("guide", GUIDE_BUY_AND_CONTACT);
			intent.setClass(KnowActivity.this, GuideDetailActivity.class);
			startActivityForResult(intent,0);
			break;
		default:
			break;
		}
	}
	
	
}
