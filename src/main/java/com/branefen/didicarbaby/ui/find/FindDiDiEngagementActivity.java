/*
 * Extends BaseActivity and meets its setUpViews hook with an empty body, adding no views or
 * behaviour here.
 */
package com.branefen.didicarbaby.ui.find;

import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * The events list (叮叮友活动), opened from the find page and from an application's "back to events". The tree has no screen of its own for this; it opens empty.
 */
public class FindDiDiEngagementActivity extends BaseActivity {

	@Override
	public void setUpViews() {
	}
}
