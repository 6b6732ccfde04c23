// Stand-in for AMap navigation SDK's com.amap.api.navi.AMapNavi (the navigation SDK can't be had
// here): a driving or walking route joins the start, the way points and the end in straight legs
// (driving at an average 30 km/h, walking at 5 km/h); each calculation replaces getNaviPath()
// and reports to the listeners on the main thread, as the SDK does. Starting navigation reports
// onStartNavi and the route's start as the first position.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath naviPath;
    private boolean navigating;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Always true and changes nothing, unlike AMap, which sets its voice broadcast mode.
     */
    public boolean setBroadcastMode(int mode) {
        return true;
    }

    public boolean startGPS() {
        return true;
    }

    public boolean stopGPS() {
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null) {
            points.addAll(from);
        }
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        if (to != null) {
            points.addAll(to);
        }
        // Straight legs at a fixed 30 / 3.6 ≈ 8.33 m/s, so a 1000 m path takes 120 s; AMap follows
        // roads and the strategy to give its own length and time.
        return calculate(points, 30 / 3.6, strategy);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        return calculate(points, 5 / 3.6, 0);
    }

    /**
     * Only the start position is reported, once; no later positions or arrival follow, unlike
     * AMap, which keeps reporting them as navigation goes on.
     */
    public boolean startNavi(final int type) {
        if (naviPath == null) {
            return false;
        }
        navigating = true;
        final AMapNaviLocation start = new AMapNaviLocation(naviPath.getStartPoint());
        post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onStartNavi(type);
                    l.onLocationChange(start);
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void destroy() {
        navigating = false;
        listeners.clear();
        naviPath = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private boolean calculate(List<NaviLatLng> points, double speed, int strategy) {
        for (NaviLatLng p : points) {
            if (p == null) {
                points = null;
                break;
            }
        }
        if (points == null || points.size() < 2) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : new ArrayList<>(listeners)) {
                        // Any null point, or fewer than two points, gives this fixed failure code
                        // 2 instead of a route.
                        l.onCalculateRouteFailure(2);
                    }
                }
            });
            return false;
        }
        double length = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            length += distance(points.get(i), points.get(i + 1));
        }
        final AMapNaviPath path = new AMapNaviPath(new ArrayList<>(points), (int) Math.round(length),
                (int) Math.round(length / speed), strategy);
        post(new Runnable() {
            @Override
            public void run() {
                naviPath = path;
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double s = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(s), Math.sqrt(1 - s));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
