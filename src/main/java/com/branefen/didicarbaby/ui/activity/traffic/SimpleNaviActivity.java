/*
 * Shows a turn-by-turn navigation screen toward a destination whose coordinates and route strategy
 * arrive in the launching intent. onCreate wires the navigation view and engine to this activity
 * as listener, then starts a continuous high-accuracy location client. The first successful fix in
 * onLocationChanged becomes the origin and, by straight-line distance, picks a drive route, a walk
 * route or a too-close message. A successful route calculation then starts navigation in
 * onCalculateRouteSuccess. Back presses and the view's back button both go through a shared
 * confirm dialog before the screen closes.
 */
package com.branefen.didicarbaby.ui.activity.traffic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.OkOrNoDialog;

import app.callback.ConfirmListener;
import com.branefen.didicarbaby.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class SimpleNaviActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener, AMapLocationListener {
    public String tag = SimpleNaviActivity.class.getSimpleName();

    public AMapNaviView naviView;
    public AMapNavi navi;

    /**
     * Added in onCreate with only an icon; it gets a position from the first successful location
     * fix and follows each later one.
     */
    public Marker locationMarker;

    /**
     * 初始化定位
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Replaced by the first successful location fix before any route is requested.
     */
    public NaviLatLng origin = new NaviLatLng(39.955846, 116.352765);// 起点
    /**
     * Placeholder only. onCreate always overwrites it with the coordinates from the intent (0, 0
     * when the intent has none).
     */
    public NaviLatLng destination = new NaviLatLng(39.955846, 116.352765);// 终点
    /**
     * Reused single-element lists for calculateDriveRoute; onLocationChanged clears and refills
     * them so stale points never carry over.
     */
    public List<NaviLatLng> origins = new ArrayList<NaviLatLng>();
    public List<NaviLatLng> destinations = new ArrayList<NaviLatLng>();
    public int routeStrategy = 1;// 路径规划策略
    /**
     * Read only in onCalculateRouteSuccess to pick the navigation mode; nothing here sets it
     * false.
     */
    public boolean gpsNavi = true;
    /**
     * Cleared after the first successful fix, so route planning runs once per activity.
     */
    public boolean firstLocation = true;

    /**
     * Kept as strings and parsed with Double.parseDouble in onCreate and again in
     * onLocationChanged, so both must hold valid numbers.
     */
    public String destLatitude = "0";
    public String destLongitude = "0";

    @SuppressLint("NewApi")
    public void readIntentParams() {
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            routeStrategy = intent.getExtras().getInt("type", 4);
            destLatitude = intent.getExtras().getString("lat", "0");
            destLongitude = intent.getExtras().getString("lon", "0");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);

        // Must run before destination is built below, since that parse reads the fields it sets.
        readIntentParams();
        naviView = (AMapNaviView) findViewById(R.id.traffic_navi_view);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        navi = AMapNavi.getInstance(getApplicationContext());
        // Registers this activity for route and guidance callbacks; onDestroy removes it.
        navi.addAMapNaviListener(this);

        //设置发广播通道
        navi.setBroadcastMode(2);
        //开启GPS
        navi.startGPS();

        if (naviView != null) {
            // 自定义导航界面UI
            AMapNaviViewOptions options = new AMapNaviViewOptions();
            options.setSettingMenuEnabled(true);// 设置导航setting地图是否显示(是否显示菜单按钮)
            options.setNaviNight(false); // 设置导航是否是夜间模式
            options.setReCalculateRouteForYaw(true);// 设置是否偏航自动重算(true:开启,false:关闭)
            options.setReCalculateRouteForTrafficJam(true);// 设置是否在拥堵的时候自动重选
            options.setTrafficInfoUpdateEnabled(true);// 设置是否显示路况信息
            options.setCameraInfoUpdateEnabled(true);// 设置向导上方是否显示摄像头播报信息
            options.setScreenAlwaysBright(true);// 开启常亮
            options.setNaviViewTopic(getResources().getColor(R.color.light_g));// 设置导航界面颜色
            options.setTrafficLine(true);// 设置路况线
            options.setLaneInfoShow(true);// 设置是否显示道路信息及备选车道
            options.setCrossDisplayEnabled(true);// 设置路口路感打开
            options.setCrossDisplayShow(true);// 设置路口放大图
            options.setAutoChangeZoom(true);// 设置地图是否自动改变比例尺
            options.setAutoDrawRoute(true);//自动绘制路线

            naviView.setViewOptions(options);
        }

        // The marker is only created when the view has a map; onLocationChanged checks for null
        // before moving it.
        AMap aMap = naviView.getMap();
        if (aMap != null) {
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.navi_bg))));
        }

        destination = new NaviLatLng(Double.parseDouble(destLatitude), Double.parseDouble(destLongitude));

        /**
         * 初始化定位监听器
         */
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //持续定位
        locationOption.setOnceLocation(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener before stopping, then destroys the location client and nulls both
        // its fields so nothing touches them afterwards.
        navi.removeAMapNaviListener(this);
        navi.stopNavi();
        navi.stopGPS();
        naviView.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume keeps the navigation view in step with the activity
        // lifecycle.
        naviView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onStartNavi(int naviType) {

    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void showCross(AMapNaviCross cross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                             byte[] laneRecommendedInfo) {

    }

    @Override
    public void onCalculateRouteSuccess() {
        // Reached once a requested route is ready; with gpsNavi true the real-GPS mode 1 is used,
        // otherwise mode 2.
        if (gpsNavi) {
            navi.startNavi(1);
        } else {
            navi.startNavi(2);//模拟导航
        }
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    /*navi view Listener 实现方法*/
    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the view closes at once, with no confirm dialog.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // Returning true marks the back click as handled, so the view takes no default action.
        showExitDialog(getResources().getString(R.string.exit_navi_tip));
        return true;
    }

    @Override
    public void onNaviMapMode(int mapMode) {
    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onNaviTurnClick() {
    }


    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean locked) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat timeRange) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo roadRange) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed and routed to the confirm dialog; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog(getResources().getString(R.string.exit_navi_tip));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The ok branch stops guidance before finishing; cancel leaves navigation running and just
     * dismisses.
     */
    public ConfirmListener exitListener = new ConfirmListener() {
        @Override
        public void ok() {
            navi.stopNavi();
            finish();
        }

        @Override
        public void cancel() {

        }
    };

    public OkOrNoDialog exitDialog = null;

    /**
     * Creates the dialog lazily once and reuses it; message and listener are set again on every
     * call.
     */
    public final void showExitDialog(String msg) {
        if (exitDialog == null) {
            exitDialog = OkOrNoDialog.createDialog(SimpleNaviActivity.this);
        }
        exitDialog.setMessage(msg);
        exitDialog.setBack(exitListener);
        exitDialog.show();
    }

    //导航位置回调
    @Override
    public void onLocationChange(AMapNaviLocation location) {
        // Logs the engine's own position updates, separate from the location-client fixes in
        // onLocationChanged.
        Logger.debug(tag, "lat = " + location.getCoord().getLatitude() + ", log" + location.getCoord().getLongitude());
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 move the marker or trigger planning; failed fixes are
        // logged and otherwise skipped.
        if (locationMarker != null && amapLocation.getErrorCode() == 0) {
            locationMarker.setPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        }
        Logger.debug(tag, "导航定位数据");
        if (firstLocation && amapLocation.getErrorCode() == 0) {
            naviView.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 18f, 0, 0)));
            // Cleared before the distance check, so even the too-close branch does not retry on
            // later fixes.
            firstLocation = false;
            //计算两个坐标之间的直线距离
            float distance = AMapUtils.calculateLineDistance(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), new LatLng(Double.parseDouble(destLatitude), Double.parseDouble(destLongitude)));
            origin = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // Example: 800 m gives a drive route with routeStrategy, 200 m a walk route, 30 m the
            // message and no route.
            if (distance > 500) {
                destinations.clear();
                destinations.add(destination);
                origins.clear();
                origins.add(origin);
                navi.calculateDriveRoute(origins, destinations, null, routeStrategy);
            } else if (distance > 50) {
                navi.calculateWalkRoute(origin, destination);
            } else {
                showToast("距离太近无法规划导航！");
            }
        }
    }
}
