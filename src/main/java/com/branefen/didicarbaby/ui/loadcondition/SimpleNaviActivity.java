/*
 * Full-screen turn-by-turn navigation toward a destination that arrives as lat/lon string extras.
 * onCreate wires the navigation view and the shared navigator, then starts continuous
 * high-accuracy location. The first successful fix becomes the start point, and its straight-line
 * distance to the destination decides between a drive route, a walk route or a toast. When the
 * navigator reports a calculated route, onCalculateRouteSuccess starts guidance. The back key and
 * the view's back button both open one reusable confirm dialog whose OK stops navigation and
 * finishes; onDestroy detaches the listener and releases the location client.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for the navigator, its view and the location client at once; callbacks it has
 * no use for are left empty.
 */
public class SimpleNaviActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener, AMapLocationListener {
    /**
     * Comes from AMapNavi.getInstance, a shared instance, which is why onDestroy removes this
     * listener rather than only dropping the reference.
     */
    private AMapNavi mAMapNavi;
    private AMapNaviView mAMapNaviView;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Added in onCreate with only an icon; each successful fix in onLocationChanged moves it to
     * the device position.
     */
    private Marker locationMarker;

    /**
     * Never reassigned in this class, so onCalculateRouteSuccess takes the GPS branch.
     */
    private boolean isGps = true; //是否使用GPS导航，否则为模拟导航

    /**
     * Both initial values are overwritten before routing: endLatlng in onCreate from lat/lon,
     * startLatlng from the first good fix.
     */
    private NaviLatLng startLatlng = new NaviLatLng(39.955846, 116.352765);//起点
    private NaviLatLng endLatlng = new NaviLatLng(39.955846, 116.352765);//终点
    /**
     * Single-element lists handed to calculateDriveRoute; initCalculateDriveRoute clears and
     * refills them so repeated calls don't pile up points.
     */
    private List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
    /**
     * Passed unchanged as the last argument of calculateDriveRoute; setUpViews overrides it from
     * the "type" extra.
     */
    private int type = 1;
    /**
     * Destination kept as text and parsed with Double.parseDouble both in onCreate and on the
     * first fix, which throws NumberFormatException for non-numeric text.
     */
    private String lat = "0";
    private String lon = "0";

    /**
     * Cleared on the first successful fix so the camera move and route planning happen once; later
     * fixes only move the marker.
     */
    private boolean firstFlag = true; //是否是第一次定位

    /**
     * Created lazily by showDialog and reused for every later back press.
     */
    private OkOrNoDialog mOkOrNoDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_basic_navi);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The navigation view needs the activity lifecycle forwarded; onResume, onPause and
        // onDestroy pass on the matching calls.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // Registers this activity for navigator callbacks, including onCalculateRouteSuccess,
        // which starts guidance.
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.setBroadcastMode(2);
        mAMapNavi.startGPS();
        setAmapNaviViewOptions();
        // The marker gets no position here; it appears where the first successful fix puts it.
        locationMarker = mAMapNaviView.getMap().addMarker(new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.current_location_marker))));

        // Uses lat and lon as they hold at this point; with the "0" defaults the destination
        // becomes 0,0.
        endLatlng = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lon));

        // Location starts last, after the navigator and the marker exist, because
        // onLocationChanged uses both.
        setUpLocation();
    }

    //计算驾车路线
    private void initCalculateDriveRoute() {
        endList.clear();
        endList.add(endLatlng);
        startList.clear();
        startList.add(startLatlng);
        // Null means no waypoints. The result comes back asynchronously through
        // onCalculateRouteSuccess or onCalculateRouteFailure.
        mAMapNavi.calculateDriveRoute(startList, endList,
                null, type);
    }

    //计算步行路线
    private void initCalculateWalkRoute() {
        // Walk routing takes the two points directly, so the lists are not touched.
        mAMapNavi.calculateWalkRoute(startLatlng, endLatlng);
    }


    @Override
    @SuppressLint("NewApi")
    public void setUpViews() {
        // getExtras() returns null when the intent carries no extras, and the defaults stay.
        // Missing keys fall back to type 4 and coordinates "0".
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type", 4);
            lat = getIntent().getExtras().getString("lat", "0");
            lon = getIntent().getExtras().getString("lon", "0");
        }


    }

    private void setAmapNaviViewOptions() {
        // Guards against a failed view lookup; otherwise all options are gathered in one object
        // and applied in a single setViewOptions call.
        if (mAMapNaviView == null) {
            return;
        }
        AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
        viewOptions.setSettingMenuEnabled(true);
        viewOptions.setNaviNight(false);
        viewOptions.setReCalculateRouteForYaw(true);//偏航后重新计算路线
        viewOptions.setReCalculateRouteForTrafficJam(true);//拥堵后重新计算路线
        viewOptions.setTrafficInfoUpdateEnabled(true);//路况信息更新开关
        viewOptions.setCameraInfoUpdateEnabled(true);//电子眼更新开关

        viewOptions.setScreenAlwaysBright(true);

        //这块控制导航条设置颜色
        viewOptions.setNaviViewTopic(getResources().getColor(R.color.title_bg));

        viewOptions.setTrafficLine(true);
        viewOptions.setLaneInfoShow(true);//设置导航界面是否显示车道线信息。
        viewOptions.setCrossDisplayEnabled(true);//是否支持路口放大图的功能
        viewOptions.setCrossDisplayShow(true);
        viewOptions.setAutoChangeZoom(true);
        viewOptions.setAutoDrawRoute(true); //设置自动绘制路径
        mAMapNaviView.setViewOptions(viewOptions);
    }

    private void setUpLocation() {

        // Built with the application context and released in onDestroyLoaction.
        locationClient = new AMapLocationClient(getApplicationContext());

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        option.setOnceLocation(false);//连续定位

        // Listener and options are set before startLocation, which begins delivering fixes to
        // onLocationChanged.
        locationClient.setLocationListener(this);
        locationOption = option;
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    // 释放定位客户端
    private void onDestroyLoaction() {
        // The null check plus nulling the fields makes a second call a no-op.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Detaches from the shared navigator before stopping it, so the destroyed activity
        // receives no further callbacks.
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.stopNavi();
        onDestroyLoaction();
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        Logger.i("ylg", "lat = " + location.getCoord().getLatitude() + ", log" + location.getCoord().getLongitude());
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }


    @Override
    public void onCalculateRouteSuccess() {

        if (isGps) {
            mAMapNavi.startNavi(1); // GPS导航
        } else {
            mAMapNavi.startNavi(2); // 模拟导航
        }
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onGetNavigationText(int textType, String text) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onStartNavi(int naviType) {
    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ids) {

    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    public void OnUpdateTrafficFacility(
            AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void showCross(AMapNaviCross cross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                             byte[] laneRecommendedInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onLockMap(boolean locked) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the navigation view closes the screen without the confirm dialog.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {

        // Returning true marks the click as handled, so the view takes no default back action.
        showDialog(getResources().getString(R.string.exit_navigation));


        return true;
    }

    @Override
    public void onNaviMapMode(int mapMode) {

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the same confirm dialog as the view's back
        // button; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog(getResources().getString(R.string.exit_navigation));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A nonzero error code marks a failed fix; it is ignored and firstFlag stays set, so
        // planning waits for a good fix.
        if (location.getErrorCode() != 0) {
            return;
        }
        locationMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        Logger.i("ylg", "导航定位数据");

        if (firstFlag) {
            // Centers on the fix at zoom 18 with no tilt and north up.
            mAMapNaviView.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 18, 0, 0)));
            firstFlag = false;

            // Straight-line distance in meters to the intent destination. For example 800 goes to
            // a drive route, 320 to a walk route, and 30 only shows the toast; since firstFlag is
            // already false, no later fix retries planning.
            float distance = AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
            // Set before either route method runs, because both read startLatlng.
            startLatlng = new NaviLatLng(location.getLatitude(), location.getLongitude());
            if (distance > 500) {
                initCalculateDriveRoute();
            } else if (distance > 50) {
                initCalculateWalkRoute();
            } else {
                doToast("距离太近无法规划导航！");
            }

        }

    }


    private void initLocationMarker(double lat, double lng) {
    }

    // 确认对话框
    private void showDialog(String msg) {
        // Created once and reused; message and callback are reapplied on each show.
        if (mOkOrNoDialog == null) {
            mOkOrNoDialog = OkOrNoDialog.createDialog(SimpleNaviActivity.this);
        }
        mOkOrNoDialog.setMessage(msg);

        mOkOrNoDialog.setBack(callBack);
        mOkOrNoDialog.show();
    }

    UpdateClickCallback callBack = new UpdateClickCallback() {

        @Override
        public void ok() {

            // Stops guidance before finish; onDestroy calls stopNavi again during teardown.
            mAMapNavi.stopNavi();
            finish();

        }


        @Override
        public void cancel() {

        }

    };

}
