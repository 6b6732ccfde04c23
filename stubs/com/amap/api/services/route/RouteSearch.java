// Stand-in for AMap search SDK's com.amap.api.services.route.RouteSearch (the web service can't
// be had here): a driving route joins the start, the points passed by and the end in straight
// legs, at an average 30 km/h; the result reaches the listener on the main thread.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {

    public static final int DRIVING_SINGLE_DEFAULT = 0;

    /** Metres a second the stand-in's routes are driven at (30 km/h). */
    static final double SPEED = 30 / 3.6;

    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            // The avoid polygons and avoid road are dropped in this stub, and mode is never read
            // when a route is planned, unlike AMap, which plans by mode and routes around what is
            // to be avoided.
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        FromAndTo ft = query.getFromAndTo();
        final List<DrivePath> paths = new ArrayList<>();
        int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        if (ft != null && ft.getFrom() != null && ft.getTo() != null) {
            List<LatLonPoint> points = new ArrayList<>();
            points.add(ft.getFrom());
            if (query.getPassedByPoints() != null) {
                points.addAll(query.getPassedByPoints());
            }
            points.add(ft.getTo());
            List<DriveStep> steps = new ArrayList<>();
            float total = 0;
            for (int i = 0; i + 1 < points.size(); i++) {
                float d = (float) StandIn.distance(points.get(i), points.get(i + 1));
                total += d;
                String instruction = i + 2 < points.size() ? "直行到途经点" : "直行到达终点";
                steps.add(new DriveStep(instruction, "直行", "", d, Arrays.asList(points.get(i), points.get(i + 1))));
            }
            paths.add(new DrivePath(total, Math.round(total / SPEED), steps));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        final int rCode = code;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(new DriveRouteResult(query, paths), rCode);
                }
            }
        });
    }
}
