/*
 * Single hook that receives each new AMap location fix.
 */
package com.branefen.didicarbaby.iface;

import com.amap.api.location.AMapLocation;

/**
 * 定位变化回调接口
 *
 */
public interface LocationChangeListener {
	void onLocationChanged(AMapLocation _location);
}
