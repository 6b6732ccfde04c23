/*
 * Shows three full-screen guide images in a ViewPager built in code, and ends the guide when the
 * adapter calls operation. The mode comes from the "from" extra, which defaults to 2, so an intent
 * without it behaves like the settings path.
 */
package com.branefen.didicarbaby.ui.mine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.GuideViewPageAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.iface.GuideCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.MainActivity;

/**
 * 欢迎页 guide pages. A tap on the last page ends the guide: from the first launch ("from" 1) it
 * records that the guide was seen and opens the main page; from the settings ("from" 2) it only
 * closes.
 */
public class MineGuideActivity extends BaseActivity implements GuideCallback {

	private int from;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		from = getIntent().getIntExtra("from", 2);
		pager = new ViewPager(this);
		// A view needs an id for the framework to save and restore its state, such as the current
		// page, when the activity is recreated.
		pager.setId(R.id.view_pager);
		setContentView(pager);
	}

	@Override
	public void setUpViews() {
		pager.setAdapter(new GuideViewPageAdapter(this, this,
				new int[]{R.drawable.guide_0, R.drawable.guide_1, R.drawable.guide_2}));
	}

	@Override
	public void operation() {
		if (from == 1) {
			// The first-launch flag is cleared before the main page opens. In both modes, finish
			// then removes the guide from the back stack.
			Config.setIsFirstTime(this, false);
			startActivity(MainActivity.class);
		}
		finish();
	}
}
