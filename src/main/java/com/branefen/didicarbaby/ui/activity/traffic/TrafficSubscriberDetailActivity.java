/*
 * Shows one saved route subscription and lets the user act on it. It reads an id from the
 * launching intent, fetches the subscription's details, then computes three driving routes between
 * its start and end points one after another. Each route's time and distance go into a three-tab
 * bar, and the selected route is drawn on the map. The calculations are chained through navigation
 * callbacks: getMapDriveRoute records the strategy in mCurRouteType, and
 * onCalculateRouteSuccess/Failure read it to store the path and request the next strategy, in the
 * order 4, 0, 2. Buttons delete the subscription after confirmation, open an editing screen, or
 * send the end point to a bound device, with sends throttled to one per minute.
 */
package com.branefen.didicarbaby.ui.activity.traffic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.DialogSendPathToDevice;
import com.branefen.didicarbaby.ui.widget.dialogs.OkOrNoDialog;
import com.branefen.libaccount.TrafficRoadManager;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberDeleteResultEntity;
import com.branefen.libaccount.http.entity.traffic.TafficSubscriberListEntityItem;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSendNavigation2DeviceCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberDeleteCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSubscriberIdDetailCallBack;
import com.google.android.material.tabs.TabLayout;

import app.manager.CarDeviceManager;
import com.branefen.didicarbaby.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for clicks, tab changes, the three network callbacks and the
 * navigation engine, so every result comes back as a method call on this instance.
 */
@SuppressLint("UseSparseArrays")
public class TrafficSubscriberDetailActivity extends BaseActivity
        implements View.OnClickListener, TrafficSubscriberIdDetailCallBack, TrafficSubscriberDeleteCallBack
        , TrafficSendNavigation2DeviceCallBack, TabLayout.OnTabSelectedListener, AMapNaviListener {
    public final String logTag = TrafficSubscriberDetailActivity.class.getSimpleName();
    /**
     * Read from the "id" extra in initUI, defaulting to 0 when the key is absent; used both for
     * the detail request and for the delete request.
     */
    public int subscriberId;
    public TextView firstRouteTimeText;
    public TextView firstRouteDistanceText;
    /**
     * Custom tab views inflated in initUI; their time and distance texts are filled later by
     * updateRouteSummary.
     */
    public View firstRouteTabView;
    public TextView secondRouteTimeText;
    public TextView secondRouteDistanceText;
    public View secondRouteTabView;
    public TextView thirdRouteTimeText;
    public TextView thirdRouteDistanceText;
    public View thirdRouteTabView;
    public MapView mapView;
    public AMap aMap;
    public AMapNavi mapNavi;
    /**
     * Each field holds the path for one strategy (4, 0 and 2 respectively), stored by
     * onCalculateRouteSuccess; each stays null until its calculation succeeds, which
     * drawRouteOnMap checks for.
     */
    public AMapNaviPath firstNaviPaths;
    public AMapNaviPath secondNaviPaths;
    public AMapNaviPath thirdNaviPaths;
    /**
     * Null until the detail request succeeds; the delete and send handlers and getMapDriveRoute
     * return early while it is null.
     */
    public TafficSubscriberListEntityItem subscriberItem;
    /**
     * Created on first use and reused afterwards; each use replaces the button listener.
     */
    public OkOrNoDialog deleteConfirmDialog = null;
    public OkOrNoDialog bindPromptDialog = null;
    /**
     * Single-element lists rebuilt on every getMapDriveRoute call, because calculateDriveRoute
     * takes lists of points.
     */
    public List<NaviLatLng> startLatlngs = new ArrayList();
    public List<NaviLatLng> endLatlngs = new ArrayList();
    public DialogSendPathToDevice sendPathDialog = null;

    /**
     * Set in the send-button handler from the CarDeviceManager lookups, and read right after to
     * decide where to send.
     */
    public boolean hasCameraBinding = false;
    public boolean hasNavigatorBinding = false;

    /**
     * User ids passed to requestSendToDevice; they are filled in together with the matching
     * binding flag.
     */
    public Integer cameraUserId = null;
    public Integer navigatorUserId = null;
    /**
     * Set just before each send so that the success callback can choose its toast; the click
     * handler only ever assigns 2 or 12134.
     */
    public int sendDeviceType = 0;
    /**
     * Epoch milliseconds of the last send that passed the throttle; it starts at 0, so the first
     * send is never refused.
     */
    public long lastSendTime = 0;

    /**
     * Strategy of the calculation in flight; it starts at 4, the first strategy requested once
     * details load.
     */
    public int mCurRouteType = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_subscriber_detail_main);

        // Runs before the detail request because it is what reads subscriberId from the intent.
        initUI();

        // 获取地图控件引用
        mapView = (MapView) findViewById(R.id.map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        mapNavi = AMapNavi.getInstance(getApplicationContext());
        // Registered before any route is calculated so that the success and failure callbacks
        // reach this activity.
        mapNavi.addAMapNaviListener(this);

        // Either detail callback hides the loading indicator; the success callback starts the
        // route chain with strategy 4.
        showLoading("获取订阅详情");
        TrafficRoadManager.getInstance().requestSubscriberPathDetailById(subscriberId, this, this);
    }

    public void initUI() {
        subscriberId = getIntent().getExtras().getInt("id", 0);

        findViewById(R.id.traffic_subscriber_back_btn).setOnClickListener(this);
        TextView title = findViewById(R.id.traffic_title_textview);
        title.setText("查看路线订阅");
        title.setOnClickListener(this);

        findViewById(R.id.traffic_web_navigation_btn).setOnClickListener(this);

        findViewById(R.id.traffic_modify_web_navigation_btn).setOnClickListener(this);
        findViewById(R.id.traffic_delete_web_navigation_btn).setOnClickListener(this);
        // All three tabs share one layout; only their name is set here, and the time and distance
        // views are kept for updateRouteSummary.
        firstRouteTabView = getLayoutInflater().inflate(R.layout.navi_tab_view, null);
        ((TextView) firstRouteTabView.findViewById(R.id.tab_name)).setText(R.string.navi_tab_avoid_congestion);
        firstRouteTimeText = firstRouteTabView.findViewById(R.id.tab_time);
        firstRouteDistanceText = firstRouteTabView.findViewById(R.id.tab_distance);
        secondRouteTabView = getLayoutInflater().inflate(R.layout.navi_tab_view, null);
        ((TextView) secondRouteTabView.findViewById(R.id.tab_name)).setText(R.string.navi_tab_shortest_distance);
        secondRouteTimeText = (TextView) secondRouteTabView.findViewById(R.id.tab_time);
        secondRouteDistanceText = (TextView) secondRouteTabView.findViewById(R.id.tab_distance);
        thirdRouteTabView = getLayoutInflater().inflate(R.layout.navi_tab_view, null);
        ((TextView) thirdRouteTabView.findViewById(R.id.tab_name)).setText(R.string.navi_tab_without_toll_fee);
        thirdRouteTimeText = (TextView) thirdRouteTabView.findViewById(R.id.tab_time);
        thirdRouteDistanceText = (TextView) thirdRouteTabView.findViewById(R.id.tab_distance);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.traffic_web_route_table);
        // The listener is added before the tabs, so selecting the first tab below already calls
        // onTabSelected, which draws nothing while firstNaviPaths is null.
        tabLayout.addOnTabSelectedListener(this);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(firstRouteTabView);
        tabLayout.addTab(tab, true);
        tab = tabLayout.newTab();
        tab.setCustomView(secondRouteTabView);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setCustomView(thirdRouteTabView);
        tabLayout.addTab(tab);
        // The TabLayout's first child is the strip that holds the tab views; dividers are drawn
        // between those views.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tree_item_divider_drawable));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // Releases the navigation engine that was obtained and listened to in onCreate.
        mapNavi.destroy();
    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    /**
     * Skips the failed strategy and requests the next one in the 4, 0, 2 chain; a failure at 2
     * ends the chain. The failed strategy's path field and tab text stay unset.
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        Logger.log(logTag, "onCalculateRouteSuccess mCurRouteType= " + mCurRouteType);
        if (4 == mCurRouteType) {
            getMapDriveRoute(0);
        } else if (0 == mCurRouteType) {
            getMapDriveRoute(2);
        }
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    /**
     * Stores the engine's current path under the strategy just requested, fills that tab's time
     * and distance, and requests the next strategy. Trace: details load, then 4 succeeds, so its
     * path goes to firstNaviPaths, is drawn and 0 is requested. 0 goes to secondNaviPaths and 2 is
     * requested. 2 goes to thirdNaviPaths and the chain stops. Only the first path is drawn here,
     * matching the initially selected tab.
     */
    @Override
    public void onCalculateRouteSuccess() {
        Logger.log(logTag, "onCalculateRouteSuccess mCurRouteType= " + mCurRouteType);
        // 依次计算三种策略的路线：4 -> 0 -> 2
        if (4 == mCurRouteType) {
            firstNaviPaths = mapNavi.getNaviPath();
            updateRouteSummary(4, firstNaviPaths.getAllTime(), firstNaviPaths.getAllLength());
            drawRouteOnMap(firstNaviPaths);
            getMapDriveRoute(0);
        } else if (0 == mCurRouteType) {
            secondNaviPaths = mapNavi.getNaviPath();
            updateRouteSummary(0, secondNaviPaths.getAllTime(), secondNaviPaths.getAllLength());
            getMapDriveRoute(2);
        }else if(2 == mCurRouteType){
            thirdNaviPaths = mapNavi.getNaviPath();
            updateRouteSummary(2, thirdNaviPaths.getAllTime(), thirdNaviPaths.getAllLength());
        }
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
    }

    @Override
    public void notifyParallelRoad(int i) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    /**
     * The toast depends on sendDeviceType; any value other than 2 or 12134 shows none.
     */
    @Override
    public void onTrafficSendNavigation2DeviceSuccess() {
        hideLoading();
        if (sendDeviceType == 2)
            showToast("成功下发位置点至星行云导航！");
        else if (sendDeviceType == 12134)
            showToast("成功下发位置点至星行智能云镜！");
    }

    /**
     * lastSendTime was set before the request, so a resend within a minute of this failure is
     * still refused by the throttle.
     */
    @Override
    public void onTrafficSendNavigation2DeviceFailure(int errCode, String errMsg) {
        hideLoading();
        showToast("发送位置点失败，请重新发送！");
    }

    @Override
    public void onGetSubscriberIdDetailSuccess(TafficSubscriberListEntityItem data) {
        hideLoading();
        // Stored before getMapDriveRoute is called, since that method returns early while
        // subscriberItem is null.
        subscriberItem = data;
        getMapDriveRoute(4);
    }

    @Override
    public void onGetSubscriberIdDetailFailure(int errCode, String errMsg) {
        hideLoading();
        showToast("获取订阅路径信息失败！");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button and the title both close the screen.
            case R.id.traffic_subscriber_back_btn:
            case R.id.traffic_title_textview:
                finish();
                break;
            case R.id.traffic_delete_web_navigation_btn:
                if (subscriberItem == null) {
                    return;
                }
                // An isCanDelete value of 1 or 2 blocks deletion with a toast; any other value
                // goes on to the confirmation dialog.
                if (1 == subscriberItem.getIsCanDelete() || 2 == subscriberItem.getIsCanDelete()) {
                    showToast("常用地址自动生成的路况不能删除！");
                    return;
                }
                if (deleteConfirmDialog == null)
                    deleteConfirmDialog = OkOrNoDialog.createDialog(this);
                deleteConfirmDialog.setMessage("您，真的不再考虑下吗？");
                deleteConfirmDialog.setBack(new OkOrNoDialog.OnDialogBtnClickListener() {
                    @Override
                    public void clickOk() {
                        showLoading("删除订阅");
                        // The delete request is sent only after OK; its result arrives in
                        // onTrafficSubscriberDeleteSuccess or onTrafficSubscriberDeleteFailure.
                        TrafficRoadManager.getInstance().trafficSubscribeDelete(subscriberId, TrafficSubscriberDetailActivity.this, TrafficSubscriberDetailActivity.this);
                    }

                    @Override
                    public void clickNo() {

                    }
                });
                deleteConfirmDialog.show();
                break;
            case R.id.traffic_modify_web_navigation_btn:
                // Opens the add/edit screen in edit mode with the current item, which is still
                // null if the details have not loaded.
                Intent intent = new Intent();
                intent.setClass(this, AddPathSubscriberActivity.class);
                intent.putExtra("FLAG_START_MODE", "FLAG_START_MODE_EDIT");
                intent.putExtra("SubscriberItem", subscriberItem);
                startActivity(intent);
                break;
            case R.id.traffic_web_navigation_btn:
                Logger.log(logTag, "sendNavigationToDevice");
                if (subscriberItem == null) {
                    showToast("无位置点，请添加位置点！");
                    return;
                }
                // Each of the two device lookups sets its binding flag and user id only when it
                // finds an item that has a non-null user id.
                if (CarDeviceManager.getInstance().getTypeTwoItem() == null || CarDeviceManager.getInstance().getTypeTwoItem().getUserId() == null) {

                } else {
                    hasNavigatorBinding = true;
                    navigatorUserId = CarDeviceManager.getInstance().getTypeTwoItem().getUserId();
                }
                if (CarDeviceManager.getInstance().getSpecialTypeItem() == null || CarDeviceManager.getInstance().getSpecialTypeItem().getUserId() == null) {

                } else {
                    hasCameraBinding = true;
                    cameraUserId = CarDeviceManager.getInstance().getSpecialTypeItem().getUserId();
                }

                // With both devices bound, a dialog lets the user pick one; with only one bound,
                // the end point goes straight to it; with none, a prompt is shown whose OK button
                // just closes this screen.
                if (hasCameraBinding) {
                    if (hasNavigatorBinding) {
                        if (sendPathDialog == null)
                            sendPathDialog = DialogSendPathToDevice.createDialog(this);
                        sendPathDialog.setBack(new DialogSendPathToDevice.OnDialogBtnSendPathClickListener() {
                            @Override
                            public void clickCameraBtn() {
                                sendDeviceType = 12134;
                                requestSendToDevice(cameraUserId);
                            }

                            @Override
                            public void clickNavigatorBtn() {
                                sendDeviceType = 2;
                                requestSendToDevice(navigatorUserId);
                            }
                        });
                        sendPathDialog.show();
                    } else {
                        sendDeviceType = 12134;
                        requestSendToDevice(cameraUserId);
                    }
                } else {
                    if (hasNavigatorBinding) {
                        sendDeviceType = 2;
                        requestSendToDevice(navigatorUserId);
                    } else {
                        // A prompt that is still showing is dismissed before it is reconfigured
                        // and shown again.
                        if (bindPromptDialog != null && bindPromptDialog.isShowing())
                            bindPromptDialog.dismiss();
                        if (bindPromptDialog == null)
                            bindPromptDialog = OkOrNoDialog.createDialog(this);
                        bindPromptDialog.setMessage("亲,还没绑定支持路况的智能云镜或云导航设备呢!");
                        bindPromptDialog.setCancel("取消");
                        bindPromptDialog.setOk("前往绑定");
                        bindPromptDialog.setBack(new OkOrNoDialog.OnDialogBtnClickListener() {
                            @Override
                            public void clickOk() {
                                finish();
                            }

                            @Override
                            public void clickNo() {

                            }
                        });
                        bindPromptDialog.show();
                    }
                }
                break;
        }

    }

    /**
     * Refuses the send if less than a minute has passed since the last accepted one. For example,
     * with lastSendTime at 1,000,000, a call at 1,030,000 gives 30,000, which is under 60,000, so
     * it is refused. A call at 1,060,000 gives exactly 60,000, which passes. On success it sends
     * the subscription's end longitude, latitude and name, with the user id as a string.
     */
    public final void requestSendToDevice(Integer userId) {
        Logger.log(logTag, "requestSendToDevice userId= " + userId);
        if (System.currentTimeMillis() - lastSendTime < 60 * 1000) {
            showToast("1分钟内请勿频繁发送！");
            return;
        }
        lastSendTime = System.currentTimeMillis();
        showLoading("发送到设备");
        TrafficRoadManager.getInstance().requestSendNavigationToDevice(subscriberItem.getEndGpsLon(), subscriberItem.getEndGpsLat(), subscriberItem.getEndName(), String.valueOf(userId), this, this);
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    /**
     * Shows a toast and closes this screen once the server confirms the deletion.
     */
    @Override
    public void onTrafficSubscriberDeleteSuccess(TafficSubscriberDeleteResultEntity data) {
        // 显示提示并结束页面
        hideLoading();
        showToast("删除路径订阅成功！");
        finish();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Positions 0, 1 and 2 show the paths for strategies 4, 0 and 2; a path that is still null
     * leaves the map as it is.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                drawRouteOnMap(firstNaviPaths);
                break;
            case 1:
                drawRouteOnMap(secondNaviPaths);
                break;
            case 2:
                drawRouteOnMap(thirdNaviPaths);
                break;
        }
    }

    @Override
    public void onTrafficSubscriberDeleteFailure(int errCode, String errMsg) {
        hideLoading();
        showToast("删除路径订阅失败！");
    }

    public final void drawRouteOnMap(AMapNaviPath curNaviPaths) {
        if (curNaviPaths == null) {
            return;
        }
        // Clears every overlay on the map first, so only the newly chosen route is shown.
        aMap.clear();
        RouteOverLay routeOverLay = new RouteOverLay(aMap, curNaviPaths, this);
        // Colors the line by traffic, adds start and end markers, and moves the camera to fit the
        // route before adding it.
        routeOverLay.setTrafficLine(true);
        routeOverLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.start_poi));
        routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.end_poi));
        routeOverLay.zoomToSpan();
        routeOverLay.addToMap();
    }

    /**
     * strategyFlag picks which tab's texts to update; any value other than 4, 0 or 2 changes
     * nothing.
     */
    public void updateRouteSummary(int strategyFlag, int totalTime, int totalLength) {
        Logger.log(logTag, "updateRouteTimeAndDistance type= " + strategyFlag + ",time" + totalTime + ",distance" + totalLength);
        switch (strategyFlag) {
            case 4:
                firstRouteTimeText.setText(formatTime(totalTime));
                firstRouteDistanceText.setText(formatDistance(totalLength));
                break;
            case 0:
                secondRouteTimeText.setText(formatTime(totalTime));
                secondRouteDistanceText.setText(formatDistance(totalLength));
                break;
            case 2:
                thirdRouteTimeText.setText(formatTime(totalTime));
                thirdRouteDistanceText.setText(formatDistance(totalLength));
                break;
        }
    }

    /**
     * Integer division drops the leftover seconds and zero parts are omitted. For example, 3725 s
     * gives 62 minutes, then 1 hour and 2 minutes, so "1小时2分钟". 3600 gives only "1小时", and
     * anything under 60 s gives an empty string.
     */
    public static String formatTime(int second) {
        String time = "";
        int minute = (second / 60);
        int hour = (minute / 60);
        minute = (minute % 60);
        if (hour != 0) {
            time = time + hour + "小时";
        }
        if (minute != 0) {
            time = time + minute + "分钟";
        }
        return time;
    }

    @SuppressLint("DefaultLocale")
    public final String formatDistance(int distance) {
        return String.format("%.2f", (float) distance / 1000) + "  公里";
    }

    /**
     * Builds the start and end points from the item's string coordinates, latitude first, and asks
     * the engine for one route using the given strategy; the outcome arrives in
     * onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    public final void getMapDriveRoute(int type) {
        Logger.log(logTag, "getMapDriveRoute type= " + type);
        if (subscriberItem == null) {
            Logger.log(logTag, "getMapDriveRoute mTrafficSubscriberItem = null");
            return;
        }
        // This must be set before calculateDriveRoute, because the result callbacks branch on it
        // to know which strategy finished.
        mCurRouteType = type;
        // Double.parseDouble throws NumberFormatException if a coordinate string is not numeric,
        // and NullPointerException if it is null.
        NaviLatLng startLatlng = new NaviLatLng(Double.parseDouble(subscriberItem.getStartGpsLat()), Double.parseDouble(subscriberItem.getStartGpsLon()));
        NaviLatLng endLatlng = new NaviLatLng(Double.parseDouble(subscriberItem.getEndGpsLat()), Double.parseDouble(subscriberItem.getEndGpsLon()));
        Logger.log(logTag, "详情 startLatlng = " + startLatlng + ", endLatlng = " + endLatlng);
        startLatlngs.clear();
        endLatlngs.clear();
        startLatlngs.add(startLatlng);
        endLatlngs.add(endLatlng);
        Logger.log(logTag, "getMapDriveRoute MapNavi.calculateDriveRoute");
        // The waypoint argument is null, so the route goes straight from start to end.
        mapNavi.calculateDriveRoute(startLatlngs, endLatlngs, null, type);
    }
}
