/*
 * BaseActivity's hooks run unchanged except setUpViews, which adds nothing, and neither extra is
 * read.
 */
package com.branefen.didicarbaby.ui.mine.personinfo;

import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * Payment for an event application, opened with "from" and "orderId". The tree has no screen of its own for this; it opens empty.
 */
public class PayTypeActivity extends BaseActivity {

	@Override
	public void setUpViews() {
	}
}
