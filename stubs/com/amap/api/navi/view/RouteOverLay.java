// Stand-in for AMap navigation SDK's com.amap.api.navi.view.RouteOverLay (the navigation SDK
// can't be had here): draws a calculated route on an AMap as a polyline with start and end
// markers, through AMap's own map classes.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

public class RouteOverLay {

    private final AMap aMap;
    private final AMapNaviPath path;
    private boolean trafficLine;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    private Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;

    /**
     * The context is ignored in this stub, and markers without a set bitmap keep the map's default
     * marker icon.
     */
    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        this.aMap = aMap;
        this.path = path;
    }

    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endBitmap = bitmap;
    }

    public void addToMap() {
        if (aMap == null || path == null) {
            return;
        }
        // Draws one line in one colour, green with traffic on and else blue, where the SDK overlay
        // colours each stretch by its traffic state.
        PolylineOptions line = new PolylineOptions().width(12).color(trafficLine ? Color.GREEN : Color.BLUE);
        for (NaviLatLng p : path.getCoordList()) {
            line.add(toLatLng(p));
        }
        polyline = aMap.addPolyline(line);
        MarkerOptions start = new MarkerOptions().position(toLatLng(path.getStartPoint()));
        if (startBitmap != null) {
            start.icon(BitmapDescriptorFactory.fromBitmap(startBitmap));
        }
        startMarker = aMap.addMarker(start);
        MarkerOptions end = new MarkerOptions().position(toLatLng(path.getEndPoint()));
        if (endBitmap != null) {
            end.icon(BitmapDescriptorFactory.fromBitmap(endBitmap));
        }
        endMarker = aMap.addMarker(end);
    }

    public void zoomToSpan() {
        if (aMap != null && path != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(path.getBoundsForPath(), 100));
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }

    private static LatLng toLatLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
