/*
 * One shared instance owns the location client. initLocation creates the client and starts it with
 * this instance as listener. onLocationChanged keeps each good fix in location and passes it to
 * every registered listener, and getLocation serves the last kept fix. Listeners can register
 * before or after the start, and they only see fixes that arrive while they are registered.
 */
package com.branefen.didicarbaby.common;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.branefen.didicarbaby.iface.LocationChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位管理: keeps the last fix of the AMap client and hands each new fix to the listeners.
 */
public class AppLocationManager implements AMapLocationListener {

	private static AppLocationManager instance;

	private AMapLocationClient locationClient;
	private AMapLocation location;
	private List<LocationChangeListener> listeners = new ArrayList<LocationChangeListener>();

	public static synchronized AppLocationManager getInstance() {
		if (instance == null) {
			instance = new AppLocationManager();
		}
		return instance;
	}

	/**
	 * 开始定位; a second call does nothing.
	 */
	public void initLocation(Context context) {
		if (locationClient != null) {
			return;
		}
		try {
			// The application context keeps the client from holding on to a single screen.
			locationClient = new AMapLocationClient(context.getApplicationContext());
		} catch (Exception e) {
			// the location service could not be set up; getLocation stays null
			e.printStackTrace();
			// locationClient stays null here, so a later initLocation call tries again.
			return;
		}
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationOption(option);
		locationClient.setLocationListener(this);
		locationClient.startLocation();
	}

	/**
	 * 最近一次定位结果, null before the first fix.
	 */
	public AMapLocation getLocation() {
		return location;
	}

	public void addLocationChangedListener(LocationChangeListener listener) {
		// A listener added twice is kept once, so it is not notified twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeLocationChangedListener(LocationChangeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Null results and results with a nonzero error code are dropped, and the previous fix
		// stays in place.
		if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
			return;
		}
		location = aMapLocation;
		// Looping over a copy lets a listener remove itself inside its callback without disturbing
		// the loop.
		for (LocationChangeListener listener : new ArrayList<LocationChangeListener>(listeners)) {
			listener.onLocationChanged(aMapLocation);
		}
	}
}
