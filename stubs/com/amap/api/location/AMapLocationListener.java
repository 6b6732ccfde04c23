// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationListener (the phone's fix can't be had here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
