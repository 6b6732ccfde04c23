// Stand-in for AMap's web services (geocoding, input tips, POI and route search), which can't be
// had here: the places they answer with. A name is placed once, at a point of its own a few km
// around the phone's position (system property amap.location "lat,lon", default central
// Shenzhen) or at "lat,lon" when the name is written so; reverse geocoding names the nearest
// placed name within the radius, else the coordinates. The city is amap.city (default 深圳市).
// Answers are handed to the listener on the main thread, as the SDK does.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StandIn {

    private static final Map<String, LatLonPoint> PLACES = new LinkedHashMap<>();

    private StandIn() {
    }

    public static String city() {
        return System.getProperty("amap.city", "深圳市");
    }

    public static String province() {
        return System.getProperty("amap.province", "广东省");
    }

    /** The district an input tip names: province and city. */
    public static String district() {
        return province() + city();
    }

    /** The phone's position. */
    public static LatLonPoint here() {
        LatLonPoint p = parse(System.getProperty("amap.location", "22.543099,114.057868"));
        return p != null ? p : new LatLonPoint(22.543099, 114.057868);
    }

    /** The point of a name, placed near around (or near here() when null) the first time it is asked for. */
    public static synchronized LatLonPoint place(String name, LatLonPoint around) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        name = name.trim();
        // Strips a leading province-and-city prefix, as input tips carry, so prefixed and bare
        // names share one point, while a name that is only the prefix stays whole.
        if (name.startsWith(district()) && name.length() > district().length()) {
            name = name.substring(district().length());
        }
        LatLonPoint p = PLACES.get(name);
        if (p == null) {
            p = parse(name);
            if (p == null) {
                // The centre counts only at first placement, and a stored name keeps its point
                // whatever around later calls pass.
                LatLonPoint c = around != null ? around : here();
                int h = name.hashCode();
                // The hash gives a distance of 1 to 9.999 km and a bearing in whole degrees from
                // its higher bits. A latitude degree is taken as 111 km and a longitude degree as
                // 111 km times cos(latitude).
                double km = 1 + Math.floorMod(h, 9000) / 1000.0;
                double angle = Math.floorMod(h >>> 7, 360) * Math.PI / 180;
                p = new LatLonPoint(round(c.getLatitude() + km / 111.0 * Math.cos(angle)),
                        round(c.getLongitude() + km / (111.0 * Math.cos(Math.toRadians(c.getLatitude()))) * Math.sin(angle)));
            }
            PLACES.put(name, p);
        }
        return p;
    }

    /** The placed names that contain keyword, keyword itself first (placing it). */
    public static synchronized List<String> names(String keyword, LatLonPoint around) {
        List<String> names = new ArrayList<>();
        if (place(keyword, around) == null) {
            return names;
        }
        names.add(keyword.trim());
        for (String name : PLACES.keySet()) {
            if (name.contains(keyword.trim()) && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /** The placed name nearest to p within radius metres, or null. */
    public static synchronized String nameAt(LatLonPoint p, double radius) {
        String best = null;
        double bestDistance = radius;
        for (Map.Entry<String, LatLonPoint> e : PLACES.entrySet()) {
            double d = distance(p, e.getValue());
            if (d <= bestDistance) {
                best = e.getKey();
                bestDistance = d;
            }
        }
        return best;
    }

    /** An address for a point: the nearest placed name, else the city and the coordinates. */
    public static String addressAt(LatLonPoint p, double radius) {
        String name = nameAt(p, radius);
        if (name != null) {
            return name;
        }
        return String.format(Locale.US, "%s(%.4f,%.4f)", city(), p.getLatitude(), p.getLongitude());
    }

    /** Straight-line distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double s = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(s), Math.sqrt(1 - s));
    }

    /** Runs r on the main thread after the caller returns. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static LatLonPoint parse(String s) {
        if (s == null) {
            return null;
        }
        String[] v = s.trim().split("\\s*,\\s*");
        if (v.length != 2) {
            return null;
        }
        try {
            return new LatLonPoint(Double.parseDouble(v[0]), Double.parseDouble(v[1]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double round(double v) {
        return Math.round(v * 1e6) / 1e6;
    }
}
