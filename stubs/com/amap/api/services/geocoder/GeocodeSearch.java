// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch (the web service
// can't be had here): a name is looked up and a point named through the places of
// com.amap.api.services.core.StandIn; the answer reaches the listener on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandIn;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> list = new ArrayList<>();
        // The query's city is ignored, where the SDK limits the lookup to it.
        LatLonPoint p = StandIn.place(query.getLocationName(), null);
        if (p != null) {
            list.add(new GeocodeAddress(query.getLocationName().trim(), StandIn.province(), StandIn.city(), p));
        }
        final int code = p != null ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, list), code);
                }
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final LatLonPoint p = query.getPoint();
        RegeocodeAddress address = null;
        int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        if (p != null) {
            // The query's coordinate type is never read, so GPS and AMap points are named alike,
            // where the SDK tells them apart.
            String name = StandIn.addressAt(p, query.getRadius());
            List<PoiItem> pois = new ArrayList<>();
            pois.add(new PoiItem(String.valueOf(name.hashCode()), p, name, ""));
            address = new RegeocodeAddress(name, StandIn.province(), StandIn.city(), name, pois);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        final RegeocodeResult result = new RegeocodeResult(query, address);
        final int rCode = code;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, rCode);
                }
            }
        });
    }
}
