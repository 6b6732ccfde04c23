/*
 * Shows a static shop introduction screen from the activity_shop_introduce layout; setUpViews sets
 * the title and makes the return view finish the activity.
 */
package com.branefen.didicarbaby.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;

public class ShopIntroduceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_introduce);
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.shop_introduce_title);
		findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
