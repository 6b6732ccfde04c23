/*
 * Wraps one receiver for SCREEN_ON and SCREEN_OFF and forwards each broadcast to the current
 * ScreenStateListener. requestScreenStateUpdate sets the listener and registers the receiver, and
 * stopScreenStateUpdate unregisters it and drops the listener. The two calls must be paired,
 * because unregistering a receiver that was never registered makes unregisterReceiver throw.
 */
package com.branefen.didicarbaby.ui.gesdurelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕开关监听
 */
public class ScreenObserver {

	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();
	}

	public ScreenObserver(Context context) {
		mContext = context;
		// One receiver per observer, reused by every register and unregister call.
		mScreenReceiver = new ScreenBroadcastReceiver();
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive while there is no listener are dropped.
			if (mScreenStateListener == null) {
				return;
			}
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				mScreenStateListener.onScreenOff();
			}
		}
	}

	/**
	 * Reports every change of the screen state until stopScreenStateUpdate.
	 */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		mScreenStateListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// The system sends these screen actions only to receivers registered in code, as here, not
		// to those declared in a manifest.
		mContext.registerReceiver(mScreenReceiver, filter);
	}

	public void stopScreenStateUpdate() {
		mContext.unregisterReceiver(mScreenReceiver);
		mScreenStateListener = null;
	}
}
