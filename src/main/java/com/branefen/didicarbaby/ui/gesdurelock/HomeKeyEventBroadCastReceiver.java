/*
 * Filters ACTION_CLOSE_SYSTEM_DIALOGS by its "reason" extra and calls PublicClass.initGesdureLock
 * only when the reason is "homekey"; any other reason is ignored.
 */
package com.branefen.didicarbaby.ui.gesdurelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branefen.didicarbaby.common.PublicClass;

/**
 * HOME键监听: registered for ACTION_CLOSE_SYSTEM_DIALOGS; a press of the home key starts the
 * gesture lock, as turning the screen off does.
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

	/**
	 * The extra's name and the value it carries for a home key press.
	 */
	static final String SYSTEM_REASON = "reason";
	static final String SYSTEM_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& SYSTEM_HOME_KEY.equals(intent.getStringExtra(SYSTEM_REASON))) {
			PublicClass.initGesdureLock(context);
		}
	}
}
