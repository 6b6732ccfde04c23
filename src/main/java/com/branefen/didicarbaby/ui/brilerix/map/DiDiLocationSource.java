/*
 * Lets the map hand its location-changed listener to a DiDiAMapLocation when the location layer
 * activates, so fixes that object receives reach the map.
 */
package com.branefen.didicarbaby.ui.brilerix.map;

import android.app.Activity;

import com.amap.api.maps.LocationSource;

/**
 * 配合mapview,定位的效果
 */
public class DiDiLocationSource implements LocationSource {
    private DiDiAMapLocation mLocation;
    private Activity mActivity;

    public DiDiLocationSource(Activity activity, DiDiAMapLocation location) {
        this.mLocation = location;
        this.mActivity = activity;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // With a null location object the listener is never stored and no fixes are forwarded.
        if (mLocation != null) {
            mLocation.setOnLocationChangedListener(onLocationChangedListener);
        }
    }

    @Override
    public void deactivate() {
    }

}
