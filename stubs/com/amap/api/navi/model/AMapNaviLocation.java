// Stand-in for AMap navigation SDK's com.amap.api.navi.model.AMapNaviLocation: a position during navigation.
package com.amap.api.navi.model;

/**
 * Keeps only the coordinate, where the SDK class also carries speed, bearing and time.
 */
public class AMapNaviLocation {

    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
