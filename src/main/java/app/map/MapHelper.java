/*
 * Holds an AMap map with its UI settings, view and owning activity, and places markers on the map.
 * The map fields are public and are not set here, so aMap must be assigned before addMarker is
 * called.
 */
package app.map;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class MapHelper implements Runnable {

    public AMap aMap;
    public UiSettings uiSettings;
    public MapView mapView;
    public Activity activity;
    public MapHelper(Activity activity) {
        new Handler();
        this.activity = activity;
    }

    @Override
    public void run() {


    }

    public final void addMarker(LatLng position, int icon){
        // Perspective, dragging and z-index 5 are the same for every marker; only the position and
        // the icon resource vary.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.perspective(true);
        markerOptions.draggable(true);
        markerOptions.zIndex(5.0f);
        // 将Bitmap设置为该MarkerOptions对象
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), icon)));
        // 向地图上添加Marker，并显示
        aMap.addMarker(markerOptions);
    }

}
