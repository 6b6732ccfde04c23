/*
 * Starts a background thread that posts the stored statistics batch, but only when a pending batch
 * exists in preferences.
 */
package com.branefen.didicarbaby.gsc.utils;

import android.content.Context;

public class GSCHttpTimer {

	static GSCHttpUtil gsc;

	public void update(final Context context) {

		gsc = new GSCHttpUtil(context);

		if (LogFileUtil.getGSCDatas(context) != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					gsc.httpPostMsg();
				}
			}).start();
		}
	}
}
