// Stand-in for AMap navigation SDK's com.amap.api.navi.AMapNaviView (the navigation SDK can't be
// had here): a frame holding AMap's own MapView, whose map and lifecycle it hands on.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

public class AMapNaviView extends FrameLayout {

    private final MapView mapView;
    private AMapNaviViewListener listener;
    private AMapNaviViewOptions options;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public AMap getMap() {
        return mapView.getMap();
    }

    /**
     * The listener is kept but never called, where the SDK view reports its buttons and its
     * loading through it.
     */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    /**
     * The options are stored but never applied to the bare map shown here.
     */
    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
    }
}
