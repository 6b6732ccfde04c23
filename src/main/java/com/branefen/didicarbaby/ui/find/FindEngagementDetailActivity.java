/*
 * Subclasses BaseActivity and fills its setUpViews hook with a body that does nothing.
 */
package com.branefen.didicarbaby.ui.find;

import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * One event's details, opened with "activityId" and "from". The tree has no screen of its own for this; it opens empty.
 */
public class FindEngagementDetailActivity extends BaseActivity {

	@Override
	public void setUpViews() {
	}
}
