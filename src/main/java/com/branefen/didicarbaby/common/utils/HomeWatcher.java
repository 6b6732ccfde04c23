/*
 * Watches system broadcasts so a screen can react when the user leaves by the home or recent apps
 * key. The listener may be set before or after startWatch, since it is read when each broadcast
 * arrives. startWatch and stopWatch must be called on the same instance, because the receiver
 * lives in mReceiver.
 */
package com.branefen.didicarbaby.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * HOME键监听: between startWatch and stopWatch, tells the listener when the system closes its
 * dialogs for the home key (reason "homekey") or the recent apps key (reason "recentapps").
 */
public class HomeWatcher {

	static final String SYSTEM_REASON = "reason";
	static final String SYSTEM_HOME_KEY = "homekey";
	static final String SYSTEM_RECENT_APPS = "recentapps";

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private final Context mContext;
	private OnHomePressedListener mListener;
	private BroadcastReceiver mReceiver;

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		// A second startWatch is ignored so the receiver is never registered twice.
		if (mReceiver != null) {
			return;
		}
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				// Broadcasts with no reason, or with any reason other than the two keys, are
				// ignored.
				if (mListener == null || reason == null) {
					return;
				}
				if (SYSTEM_HOME_KEY.equals(reason)) {
					mListener.onHomePressed();
				} else if (SYSTEM_RECENT_APPS.equals(reason)) {
					mListener.onHomeLongPressed();
				}
			}
		};
		// The receiver stays registered on mContext until stopWatch, which should run before that
		// context ends.
		mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch() {
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			// Clearing the field lets startWatch register again and makes a second stopWatch do
			// nothing.
			mReceiver = null;
		}
	}
}
