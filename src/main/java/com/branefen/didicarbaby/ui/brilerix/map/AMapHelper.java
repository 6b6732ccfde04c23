/*
 * Wraps the AMap map and location SDK for an activity. initMapView finds the MapView with id map
 * and caches its AMap and UiSettings. The drawing calls, camera moves, route searches and
 * map-based location all go through that cached AMap, so initMapView must run first. Location
 * works in two modes: a single fix without a map, where a fresh AMapLocationClient feeds a
 * DiDiAMapLocation that forwards to the caller's listener, and a map mode, where a
 * DiDiLocationSource wired to the map moves an animated marker. Route searches reuse one
 * DiDiRouteSearch created on first use.
 */
package com.branefen.didicarbaby.ui.brilerix.map;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.branefen.didicarbaby.R;

import java.util.ArrayList;

/**
 * 高德地图模块辅助类
 */
public class AMapHelper implements Runnable {
    /**
     * Replaced by a new instance on every location request, so only the latest request's listener
     * is held here.
     */
    private DiDiAMapLocation mLocationListener;
    private DiDiLocationSource mLocationSource;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this helper.
     */
    private Handler mHandler = new Handler();

    private MapView mMapView;
    private AMap mAMap;
    private UiSettings mUiSettings;
    private Activity mActivity;
    private Marker mMarker;
    private Marker mBgMarker;

    private DiDiRouteSearch mRouteSearch;

    public AMapHelper(Activity activity) {
        this.mActivity = activity;

    }

    /**
     * 请求定位(无地图)
     */
    public final void requestLoactionWithOutMapView(DiDiAMapLocation.LocationListener listener) {
        // No marker or map listener is set on this instance, so every non-null fix goes straight
        // to the caller's listener.
        mLocationListener = new DiDiAMapLocation();
        mLocationListener.setLocationListener(listener);
        // One fix is asked for; the client stops by itself after handing it on.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        AMapLocationClient client = new AMapLocationClient(mActivity.getApplicationContext());
        client.setLocationOption(option);
        client.setLocationListener(mLocationListener);
        client.startLocation();
        // Posts this helper's run method to mHandler 12000 ms (12 s) after the request starts.
        mHandler.postDelayed(this, 12000);
    }

    /**
     * 请求定位(有地图)
     */
    public final void requestLocationWithMapView() {

        // No LocationListener is set on this instance, so DiDiAMapLocation takes its map path and
        // only passes on fixes whose error code is 0.
        mLocationListener = new DiDiAMapLocation();
        mLocationSource = new DiDiLocationSource(mActivity, mLocationListener);
        // Six frames that the marker below cycles through to animate the position point.
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));

        // Anchor 0.5, 0.5 centres the frames on the position. mAMap must already be set by
        // initAMap, or this call throws a NullPointerException.
        mMarker = mAMap.addMarker((new MarkerOptions())
                .anchor(0.5f, 0.5f)
                .icons(giflist)
                .period(50));

        // 设置定位标记
        mLocationListener.setMarker(mMarker);

        // Style for the SDK's own location icon and accuracy circle, drawn apart from the animated
        // marker added above.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
        mAMap.setMyLocationStyle(myLocationStyle);
        // Rotates the location icon by 180 degrees.
        mAMap.setMyLocationRotateAngle(180);

        // Marker and listener are linked before the source is set and the layer enabled, so the
        // first fix the source delivers can move the marker. Enabling the layer is what leads the
        // map to call activate on the source.
        mAMap.setLocationSource(mLocationSource);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 高德地图,初始化
     */
    public final void initAMap() {
        // The map is fetched only once, so later calls keep the same AMap and UiSettings; mMapView
        // must be set by initMapView first.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
        }
    }

    /**
     * 添加折线
     */
    public final void addPolyline(PolylineOptions options) {
        // Like the other drawing calls, this needs initAMap to have run, since mAMap is used
        // without a null check.
        mAMap.addPolyline(options);
    }

    /**
     * 添加多边形
     */
    public final void addPolygon(PolygonOptions options) {
        mAMap.addPolygon(options);
    }

    /**
     * 添加一个标注
     */
    public final void addMarker(LatLng latlng, String title, String info, int resid) {
        // The marker is draggable, drawn with perspective and shows info as its snippet; its icon
        // bitmap is decoded from the resid drawable.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.snippet(info);
        markerOptions.perspective(true);
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(),
                resid)));

        mAMap.addMarker(markerOptions);
    }

    /**
     * 添加一个标注---(点)
     */
    public final void addMarker(LatLng latlng, int resid) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.perspective(true);
        markerOptions.draggable(true);
        // zIndex 5 draws these point markers above any marker with a lower z-index.
        markerOptions.zIndex(5.0f);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(),
                resid)));

        mAMap.addMarker(markerOptions);
    }

    /**
     * 添加一个背景图层
     */
    public final void addBgMarker(LatLng latlng, int resid) {
        // Ground overlay anchored at latlng, with width and height both 2000000f, stretching the
        // decoded resid image over that square as a backdrop layer.
        GroundOverlayOptions circle = new GroundOverlayOptions().position(latlng, 2000000f, 2000000f)
                .image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), resid)));

        mAMap.addGroundOverlay(circle);
    }

    /**
     * 改变中心点
     * 
     * @param planeMove 镜头移动信息
     */
    public final void changeCamera(CameraUpdate planeMove) {
        // Moves the view at once, without animation.
        mAMap.moveCamera(planeMove);
    }

    /**
     * 路径规划搜索
     */
    public final void searchRouteResult(int routeType, LatLonPoint mStartPoint, LatLonPoint mEndPoint, String city) {
        // One DiDiRouteSearch is created on the first call and reused, bound to the AMap that is
        // current at that call.
        if (mRouteSearch == null) {
            mRouteSearch = new DiDiRouteSearch(mActivity, mAMap);
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // routeType 1 is bus, 2 is driving and 3 is walking; any other value builds no query and
        // searches nothing. For example, routeType 2 sends a DriveRouteQuery with mode 0 and no
        // pass-by points or avoided areas.
        if (routeType == 1) {
            // 公交路径规划
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, city, 0);
            // The bus query uses mode 0, the given city and 0 for the night-bus flag.
            mRouteSearch.searchBusRoute(query);
        } else if (routeType == 2) {
            // 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            mRouteSearch.searchDriveRoute(query);

        } else if (routeType == 3) {
            // 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
            mRouteSearch.searchWalkRoute(query);
        }

    }

    @Override
    public void run() {
    }

    /**
     * 停止定位
     */
    public final void stopLocation() {
    }

    /**
     * 地图控件
     */
    public final void initMapView() {
        // The activity's content view must contain a MapView with id map; initAMap then caches its
        // AMap.
        mMapView = (MapView) mActivity.findViewById(R.id.map);
        initAMap();
    }

    /**
     * Null until initMapView runs; getAMap and getUiSettings likewise return null until then.
     */
    public MapView getMapView() {
        return mMapView;
    }

    public AMap getAMap() {
        return mAMap;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

}
