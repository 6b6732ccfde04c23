/*
 * Receives AMap location fixes and routes each one of two ways: to a caller's LocationListener
 * when one is set, or otherwise to the map's location-changed listener, also moving a marker to
 * the fix.
 */
package com.branefen.didicarbaby.ui.brilerix.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * 定位(有地图和无地图展示)
 */
public class DiDiAMapLocation implements AMapLocationListener {
    /** 监听器对应的Marker对象 */
    private Marker mMarker;
    /** 刷新地图的监听器 */
    private LocationSource.OnLocationChangedListener mLocationChangedListenter;
    /** 定位的监听器 */
    private LocationListener mLocationListener;

    /** 设置监听 */
    public void setLocationListener(LocationListener listener) {
        this.mLocationListener = listener;
    }

    /** 定位监听 */
    public void setOnLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        this.mLocationChangedListenter = listener;
    }

    /** 设置光标 */
    public void setMarker(Marker marker) {
        this.mMarker = marker;
    }

    public static interface LocationListener {
        void onLocationListener(AMapLocation amapLocation);
    }

    /**
     * A set LocationListener wins: it receives every non-null fix, including ones with a nonzero
     * error code, and the map path is skipped.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mLocationListener != null) {
            // 返回获取到的经纬度
            if (amapLocation != null) {
                mLocationListener.onLocationListener(amapLocation);
            }
            return;
        }
        // The map path runs only for fixes with error code 0, after activate has supplied the map
        // listener. mMarker must be set by then, as setPosition is called on it without a check.
        if (mLocationChangedListenter != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
            mLocationChangedListenter.onLocationChanged(amapLocation);
            mMarker.setPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        }
    }

}
