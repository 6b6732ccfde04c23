/*
 * Subclasses BaseActivity and fills its setUpViews hook with a body that does nothing.
 */
package com.branefen.didicarbaby.ui.carservice;

import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * Car care articles (我的养护), opened from the find page. The tree has no screen of its own for this; it opens empty.
 */
public class CarServiceKnowledgeMoreActivity extends BaseActivity {

	@Override
	public void setUpViews() {
	}
}
