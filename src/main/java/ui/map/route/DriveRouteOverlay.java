/*
 * Creates a driving route layer from one planned DrivePath, storing the map and the start and end
 * points converted to map coordinates. It only stores this data; the inherited marker and line
 * lists stay empty here.
 */
package ui.map.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DriveRouteOverlay extends RouteOverlay {
    public DrivePath drivePath;

    /**
     * 通过此构造函数创建驾车路线图层。
     *
     * @param context 当前activity。
     * @param amap    地图对象。
     * @param path    {@link DrivePath} 驾车路径规划的一个方案。
     * @param start   车的起点。 {@link LatLonPoint}
     * @param end     终点。{@link LatLonPoint}
     */
    public DriveRouteOverlay(Context context, AMap amap, DrivePath path,LatLonPoint start, LatLonPoint end) {
        super(context);
        this.map = amap;
        // The plan that a caller later draws.
        this.drivePath = path;
        // The search service's LatLonPoint type differs from the map's LatLng, so both ends are
        // converted; a null point throws NullPointerException.
        startPoint = LatLngConverter.toLatLng(start);
        endPoint = LatLngConverter.toLatLng(end);
    }


}
