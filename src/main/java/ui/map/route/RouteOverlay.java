/*
 * Holds the state of a route drawn on an AMap: the map, asset access, the markers and polylines
 * placed, the collected points, and the start and end data. It starts empty and visible, and
 * subclasses fill in the map and endpoints.
 */
package ui.map.route;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    public Context context;
    public AMap map;
    public AssetManager assets;

    /**
     * Start with no elements; nothing here adds to markers or polylines.
     */
    public List<Marker> markers;
    public List<Polyline> polylines;
    public List<LatLng> points;

    public BitmapDescriptor startDescriptor;
    public BitmapDescriptor endDescriptor;

    public Bitmap startBitmap, endBitmap, arrowBitmap, lineBitmap, tipBitmap;
    public LatLng startPoint;
    public LatLng endPoint;
    public Marker startMarker;
    public Marker endMarker;


    /**
     * True from construction; nothing here changes it.
     */
    public boolean visible;

    public RouteOverlay(Context context){
        this.markers = new ArrayList<>();
        this.polylines = new ArrayList<>();
        this.points = new ArrayList<>();
        this.visible = true;
        this.context = context;
        // The context must be non-null because its resources are read at once.
        this.assets = context.getResources().getAssets();
    }

    /**
     * 获取线的颜色
     */
    public int getLineColor() {
        // The fixed hex color is parsed again on every call.
        return Color.parseColor("#537edc");
    }

    public void addPoint(LatLng point) {
        // Appended in call order, with no duplicate check.
        points.add(point);
    }

}
