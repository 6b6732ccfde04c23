// Stand-in for AMap navigation SDK's com.amap.api.navi.model.AMapNaviPath: a calculated route.
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

public class AMapNaviPath {

    private final List<NaviLatLng> coords;
    private final int allLength;
    private final int allTime;
    private final int strategy;

    public AMapNaviPath(List<NaviLatLng> coords, int allLength, int allTime, int strategy) {
        this.coords = coords;
        this.allLength = allLength;
        this.allTime = allTime;
        this.strategy = strategy;
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Seconds. */
    public int getAllTime() {
        return allTime;
    }

    public int getStrategy() {
        return strategy;
    }

    public List<NaviLatLng> getCoordList() {
        return coords;
    }

    /**
     * In this stub the start and end points are read from the coordinate list, so an empty list
     * throws IndexOutOfBoundsException; the SDK keeps them as fields of their own.
     */
    public NaviLatLng getStartPoint() {
        return coords.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coords.get(coords.size() - 1);
    }

    public LatLngBounds getBoundsForPath() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (NaviLatLng p : coords) {
            b.include(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        return b.build();
    }
}
