/*
 * Shows one subscribed driving route on an AMap map and lets the user compare three route
 * strategies, delete the subscription, or push its destination to a bound car device. The route
 * item comes from the intent's "list" extra, or, when that extra is absent, from a detail request
 * keyed by the "id" extra; setUpViews must have filled that item and the pathType table before
 * setUpMap runs. Route results arrive asynchronously in onCalculateRouteSuccess, which chains
 * three calculateDriveRoute calls by advancing the shared current field, filling one tab per
 * result and drawing only the first. Delete and send-to-device requests share one onSucess
 * callback and are told apart by the type field, while an EventBus post of a type-1 item restarts
 * the route chain.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberActivity;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoadSubscriptionPathDetailEntity;
import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;
import com.branefen.didicarbaby.entity.LoadSubscriptionPathListEntityItemHashMap;
import com.branefen.didicarbaby.entity.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RequestSinaResultCallBack;
import com.branefen.didicarbaby.iface.SendPathToDeviceCallback;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.widget.DialogSendPathToDevice;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog;
import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 路况详情
 *
 */
@SuppressLint("UseSparseArrays")
public class LoadConditionPathDetailActivity extends BaseActivity implements AMapNaviListener,
        View.OnClickListener, RequestResultCallBack {

    /**
     * Shared navigation instance obtained from AMapNavi.getInstance; setUpMap registers this
     * activity as its listener, so each route result lands in onCalculateRouteSuccess.
     */
    private AMapNavi aMapNavi;
    /**
     * llTitleLayout wraps the three strategy tabs and is made visible when the first route of a
     * chain is computed; tabs 1 to 3 correspond to pathType keys 1 to 3.
     */
    private LinearLayout llTitleLayout, llTitleLayout1, llTitleLayout2,
            llTitleLayout3;
    private TextView tvTitle1, tvTitle2, tvTitle3, tvTime1, tvTime2, tvTime3,
            tvKm1, tvKm2, tvKm3;
    private View viewLine1, viewLine2;
    private MapView mapView;
    private AMap amap;;
    /**
     * Overwritten in toRouteSearch from the subscription item's coordinates before each route
     * calculation reads them.
     */
    NaviLatLng endLatlng = new NaviLatLng(39.955846, 116.352765);
    NaviLatLng startLatlng = new NaviLatLng(39.925041, 116.437901);
    /**
     * One-element origin and destination lists handed to calculateDriveRoute; toRouteSearch clears
     * and refills them on every call, so each holds one point at most.
     */
    List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
    List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
    /**
     * Overlays stored by strategy code; addLoadCondtion clears the whole map before drawing, so
     * only the most recently added overlay is visible.
     */
    private HashMap<Integer, RouteOverLay> routeOverlays = new HashMap<Integer, RouteOverLay>();
    // 当前的路径,默认：时间优先
    private int current = 1;
    /**
     * Maps a strategy code to its tab label and is filled by getTitleName; refreshLayout reads
     * only codes 0, 2 and 4.
     */
    private HashMap<Integer, String> titleStr;
    /**
     * Maps a tab index to an AMap drive strategy code and is filled by getPathType: 1 to 4, 2 to
     * 0, 3 to 2.
     */
    private HashMap<Integer, Integer> pathType;
    /**
     * Taken from the "back_flag" extra; when true, finish also opens the route list screen.
     */
    private boolean backFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes first so that findViewById in setUpMapView can find the map view.
        setContentView(R.layout.load_condition_path_detail);
        setUpMapView(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps onEventMainThread receiving posts
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    private void setUpMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        setUpMap();
    }

    private void setUpMap() {
        amap = mapView.getMap();
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        // The listener is added before any calculateDriveRoute call, so the callbacks of the
        // searches started below reach this activity.
        aMapNavi.addAMapNaviListener(this);
        // With no item from the intent, the route comes from the detail request, whose onSucess
        // starts the same strategy chain. Otherwise the chain starts right here with
        // pathType.get(1), which is strategy 4.
        if (mLoadSubscriptionPathListEntityItem == null) {
            requestLoadSubscribeDetail();
        } else {
            // When isCanDelete is 1 or 2 and Config.getLocationData returns a value, the item's
            // start latitude, longitude and city are replaced by that stored location before
            // routing.
            if(((mLoadSubscriptionPathListEntityItem.getIsCanDelete() == 1) || (mLoadSubscriptionPathListEntityItem.getIsCanDelete() ==2)) 
                    && (Config.getLocationData(this) != null)){
                mLoadSubscriptionPathListEntityItem.setStartGpsLat(String.valueOf(Config.getLocationData(this).getLat()));
                mLoadSubscriptionPathListEntityItem.setStartGpsLon(String.valueOf(Config.getLocationData(this).getLng()));
                mLoadSubscriptionPathListEntityItem.setStartCity(String.valueOf(Config.getLocationData(this).getCity()));
            }
            toRouteSearch(pathType.get(1));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Tears down the navigation instance that setUpMap took from getInstance and on which it
        // registered this activity's listener.
        aMapNavi.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscription id from the "id" extra, with 0 as the default; used both to fetch the detail
     * and to delete the subscription.
     */
    private int id;

    @Override
    public void setUpViews() {
        // getExtras() is dereferenced directly, so the launching intent must carry at least one
        // extra.
        id = this.getIntent().getExtras().getInt("id", 0);
        mLoadSubscriptionPathListEntityItem  = 
                (LoadSubscriptionPathListEntityItem) getIntent().getExtras().getSerializable("list");
        backFlag = this.getIntent().getExtras().getBoolean("back_flag",false);

        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText("查看路线订阅");
        findViewById(R.id.ll_path_navigation).setOnClickListener(this);
        findViewById(R.id.ll_path_detail_cancle).setOnClickListener(this);
        llTitleLayout = (LinearLayout) findViewById(R.id.ll_title_layout);
        llTitleLayout1 = (LinearLayout) findViewById(R.id.ll_title_1_layout);
        llTitleLayout2 = (LinearLayout) findViewById(R.id.ll_title_2_layout);
        llTitleLayout3 = (LinearLayout) findViewById(R.id.ll_title_3_layout);
        llTitleLayout1.setOnClickListener(this);
        llTitleLayout2.setOnClickListener(this);
        llTitleLayout3.setOnClickListener(this);

        tvTitle1 = (TextView) findViewById(R.id.tv_title1);
        tvTitle2 = (TextView) findViewById(R.id.tv_title2);
        tvTitle3 = (TextView) findViewById(R.id.tv_title3);
        tvTime1 = (TextView) findViewById(R.id.tv_time1);
        tvTime2 = (TextView) findViewById(R.id.tv_time2);
        tvTime3 = (TextView) findViewById(R.id.tv_time3);
        tvKm1 = (TextView) findViewById(R.id.tv_km1);
        tvKm2 = (TextView) findViewById(R.id.tv_km2);
        tvKm3 = (TextView) findViewById(R.id.tv_km3);
        viewLine1 = findViewById(R.id.view_line_1);
        viewLine2 = findViewById(R.id.view_line_2);
        // Both tables must exist before setUpMap runs, because it reads pathType for the first
        // search.
        getTitleName();
        getPathType();
        findViewById(R.id.ll_path_share).setOnClickListener(this);
    }

    /**
     * The subscription being shown. The detail response and EventBus updates replace it, and
     * routing, sharing, deletion and device sending all read it.
     */
    private LoadSubscriptionPathListEntityItem mLoadSubscriptionPathListEntityItem;

    // 开始搜索路径规划方案
    private void toRouteSearch(int strategy) {
        // Without an item there is nothing to route, so no route callback follows and the chain
        // does not start.
        if (mLoadSubscriptionPathListEntityItem == null) {
            return;
        }
        // The item stores coordinates as strings. Double.parseDouble throws NumberFormatException
        // for non-numeric text and NullPointerException for null, and neither is caught here.
        startLatlng = new NaviLatLng(
                Double.parseDouble(mLoadSubscriptionPathListEntityItem
                        .getStartGpsLat()),
                Double.parseDouble(mLoadSubscriptionPathListEntityItem
                        .getStartGpsLon()));
        endLatlng = new NaviLatLng(
                Double.parseDouble(mLoadSubscriptionPathListEntityItem
                        .getEndGpsLat()),
                Double.parseDouble(mLoadSubscriptionPathListEntityItem
                        .getEndGpsLon()));

        Logger.i("ylg", "详情 startLatlng = " + startLatlng
                + ", endLatlng = " + endLatlng);
        // Clearing before adding keeps exactly one origin and one destination per calculation.
        startList.clear();
        endList.clear();
        startList.add(startLatlng);
        endList.add(endLatlng);
        // Null means no waypoints. strategy is the AMap drive strategy code taken from pathType.
        aMapNavi.calculateDriveRoute(startList, endList, null, strategy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_return_view:
            finish();
            break;
        // Tabs only redraw a route already stored in mAMapNaviPath. For example, tapping tab 2
        // looks up pathType.get(2) = 0 and draws mAMapNaviPath.get(0); if that route has not
        // arrived yet the map stays unchanged, while setTitleBg still moves the highlight.
        case R.id.ll_title_1_layout:
            current = 1;
            addLoadCondtion(mAMapNaviPath.get(pathType.get(current)),
                    pathType.get(current));
            setTitleBg();
            break;
        case R.id.ll_title_2_layout:
            current = 2;
            addLoadCondtion(mAMapNaviPath.get(pathType.get(current)),
                    pathType.get(current));
            setTitleBg();
            break;
        case R.id.ll_title_3_layout:
            current = 3;
            addLoadCondtion(mAMapNaviPath.get(pathType.get(current)),
                    pathType.get(current));
            setTitleBg();
            break;
        case R.id.ll_path_navigation:
            // setAddsData sends the destination to a bound device; no on-phone guidance is
            // started.
            setAddsData();
            break;
        case R.id.ll_path_detail_cancle:
            // The confirm dialog's ok button leads to requestCancelLoadSubscribe through
            // cancelLoadConditionBack.
            showDialog("您，真的不再考虑下吗？");
            break;
        // Opens AddPathSubscriberActivity with the current item under "list" and fromFlag set to
        // false.
        case R.id.ll_path_share:
            Intent it = new Intent();
            it.setClass(this, AddPathSubscriberActivity.class);
            it.putExtra("list", mLoadSubscriptionPathListEntityItem);
            it.putExtra("fromFlag", false);
            startActivity(it);
            break;
        default:
            break;
        }
    }

    // 路径规划成功后回调方法
    @Override
    public void onCalculateRouteSuccess() {
        // Trace with current starting at 1: the first result is stored under strategy 4, shown in
        // tab 1 and drawn, then current becomes 2 and strategy 0 is requested. Its result fills
        // tab 2 and requests strategy 2 with current at 3. That third result fills tab 3, and the
        // chain stops with current left at 3.
        if (current == 1) {
            // Clearing only on the first step drops routes from an earlier chain, such as one
            // restarted by onEventMainThread.
            mAMapNaviPath.clear();
            llTitleLayout.setVisibility(View.VISIBLE);
            // 获取路径规划线路，显示到地图上
            AMapNaviPath naviPath = aMapNavi.getNaviPath();
            mAMapNaviPath.put(pathType.get(current), naviPath);
            refreshLayout(naviPath, pathType.get(current));
            // setTitleBg runs only in this branch, while current is still 1, so tab 1 is
            // highlighted even though current ends the chain at 3.
            setTitleBg();
            // 显示路径图并进行画线显示
            addLoadCondtion(naviPath, pathType.get(current));
            current++;
            // Each next search starts from inside the previous success callback, so the strategies
            // are requested one at a time in tab order.
            toRouteSearch(pathType.get(current));
        } else if (current == 2) {
            AMapNaviPath naviPath = aMapNavi.getNaviPath();
            mAMapNaviPath.put(pathType.get(current), naviPath);
            refreshLayout(naviPath, pathType.get(current));
            current++;
            toRouteSearch(pathType.get(current));
        } else if (current == 3) {
            AMapNaviPath naviPath = aMapNavi.getNaviPath();
            mAMapNaviPath.put(pathType.get(current), naviPath);
            refreshLayout(naviPath, pathType.get(current));
        }
    }

    /**
     * Labels are keyed by AMap drive strategy code; only codes 0, 2 and 4 are reachable through
     * pathType.
     */
    @SuppressLint("UseSparseArrays")
    private void getTitleName() {
        titleStr = new HashMap<Integer, String>();
        titleStr.put(0, "速度优先");
        titleStr.put(1, "费用优先");
        titleStr.put(2, "距离优先");
        titleStr.put(3, "普通路优先");
        titleStr.put(4, "时间优先");
        titleStr.put(12, "规避拥堵且不走收费道路");
        titleStr.put(13, "多路径算路");
    }

    /**
     * Tab order is time, speed, distance. setUpMap, onClick and onCalculateRouteSuccess all go
     * through this table, and a new code only shows in a tab if refreshLayout's switch has a case
     * for it.
     */
    private void getPathType() {
        pathType = new HashMap<Integer, Integer>();
        pathType.put(1, 4);// 时间
        pathType.put(2, 0);// 速度
        pathType.put(3, 2);// 距离
    }

    /**
     * Picks the tab from the strategy code, not from current: 4 fills tab 1, 0 fills tab 2, 2
     * fills tab 3, and any other code is ignored. The time text comes from PublicClass.setTime
     * applied to getAllTime().
     */
    protected void refreshLayout(AMapNaviPath naviPath, int strategy) {
        switch (strategy) {
        case 0:
            tvTitle2.setText(titleStr.get(strategy));
            tvTime2.setText(PublicClass.setTime(naviPath.getAllTime()));
            tvKm2.setText(setKM(naviPath.getAllLength()));
            break;
        case 2:
            tvTitle3.setText(titleStr.get(strategy));
            tvTime3.setText(PublicClass.setTime(naviPath.getAllTime()));
            tvKm3.setText(setKM(naviPath.getAllLength()));
            break;
        case 4:
            tvTitle1.setText(titleStr.get(strategy));
            tvTime1.setText(PublicClass.setTime(naviPath.getAllTime()));
            tvKm1.setText(setKM(naviPath.getAllLength()));
            break;
        default:
            break;
        }
    }

    /**
     * Divides by 1000 and formats to two decimals in the default locale. For example, 12340 gives
     * "12.34  公里" with two spaces before the unit, and 0 gives "0.00  公里".
     */
    private String setKM(int allLength) {
        return String.format("%.2f", (float) allLength / 1000) + "  公里";
    }

    // 绘制路线
    private void addLoadCondtion(AMapNaviPath naviPath, int strategy) {
        // A null path, such as that of a tab whose route has not been computed, leaves the map as
        // it was.
        if (naviPath == null) {
            return;
        }
        // 清空地图上的所有覆盖物
        amap.clear();
        RouteOverLay routeOverLay = new RouteOverLay(amap, naviPath,this);
        // Turns on traffic colouring of the drawn route line.
        routeOverLay.setTrafficLine(true);
        routeOverLay.setStartPointBitmap(BitmapFactory.decodeResource(
                getResources(), R.drawable.ic_marker_start));
        routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(
                getResources(), R.drawable.ic_marker_end));
        routeOverLay.zoomToSpan();
        routeOverLay.addToMap();
        // Replaces any earlier overlay stored under the same strategy code.
        routeOverlays.put(strategy, routeOverLay);
    }

    /**
     * Highlights the tab whose index is in current with the title background and white time text,
     * and resets the other two tabs to normal colours. At most one divider shows: viewLine2 for
     * tab 1, viewLine1 for tab 3, and none for tab 2; any other value of current leaves both
     * dividers hidden.
     */
    private void setTitleBg() {
        viewLine1.setVisibility(View.GONE);
        viewLine2.setVisibility(View.GONE);
        if (1 == current) {
            llTitleLayout1
                    .setBackgroundDrawable(getResources()
                            .getDrawable(
                                    R.drawable.load_condition_add_path_detail_title_bg));
            llTitleLayout2.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.white));
            llTitleLayout3.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.white));
            tvTitle1.setTextColor(getResources().getColor(
                    R.color.path_detail_title_1_normal));
            tvTitle2.setTextColor(getResources().getColor(
                    R.color.path_detail_title_normal));
            tvTitle3.setTextColor(getResources().getColor(
                    R.color.path_detail_title_normal));
            tvTime1.setTextColor(getResources().getColor(R.color.white));
            tvTime2.setTextColor(getResources().getColor(
                    R.color.path_detail_title_time_normal));
            tvTime3.setTextColor(getResources().getColor(
                    R.color.path_detail_title_time_normal));
            tvKm1.setTextColor(getResources().getColor(
                    R.color.path_detail_title_1_normal));
            tvKm2.setTextColor(getResources().getColor(
                    R.color.path_detail_title_km_normal));
            tvKm3.setTextColor(getResources().getColor(
                    R.color.path_detail_title_km_normal));
            viewLine2.setVisibility(View.VISIBLE);
        } else if (2 == current) {
            llTitleLayout2
                    .setBackgroundDrawable(getResources()
                            .getDrawable(
                                    R.drawable.load_condition_add_path_detail_title_bg));
            llTitleLayout1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.white));
            llTitleLayout3.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.white));
            tvTitle1.setTextColor(getResources().getColor(
                    R.color.path_detail_title_normal));
            tvTitle2.setTextColor(getResources().getColor(
                    R.color.path_detail_title_1_normal));
            tvTitle3.setTextColor(getResources().getColor(
                    R.color.path_detail_title_normal));
            tvTime1.setTextColor(getResources().getColor(
                    R.color.path_detail_title_time_normal));
            tvTime2.setTextColor(getResources().getColor(R.color.white));
            tvTime3.setTextColor(getResources().getColor(
                    R.color.path_detail_title_time_normal));
            tvKm1.setTextColor(getResources().getColor(
                    R.color.path_detail_title_km_normal));
            tvKm2.setTextColor(getResources().getColor(
                    R.color.path_detail_title_1_normal));
            tvKm3.setTextColor(getResources().getColor(
                    R.color.path_detail_title_km_normal));
        } else if (3 == current) {
            llTitleLayout3
                    .setBackgroundDrawable(getResources()
                            .getDrawable(
                                    R.drawable.load_condition_add_path_detail_title_bg));
            llTitleLayout1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.white));
            llTitleLayout2.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.white));
            tvTitle1.setTextColor(getResources().getColor(
                    R.color.path_detail_title_normal));
            tvTitle2.setTextColor(getResources().getColor(
                    R.color.path_detail_title_normal));
            tvTitle3.setTextColor(getResources().getColor(
                    R.color.path_detail_title_1_normal));
            tvTime1.setTextColor(getResources().getColor(
                    R.color.path_detail_title_time_normal));
            tvTime2.setTextColor(getResources().getColor(
                    R.color.path_detail_title_time_normal));
            tvTime3.setTextColor(getResources().getColor(R.color.white));
            tvKm1.setTextColor(getResources().getColor(
                    R.color.path_detail_title_km_normal));
            tvKm2.setTextColor(getResources().getColor(
                    R.color.path_detail_title_km_normal));
            tvKm3.setTextColor(getResources().getColor(
                    R.color.path_detail_title_1_normal));
            viewLine1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detail lookup by id. The response arrives in onSucess as a LoadSubscriptionPathDetailEntity,
     * which starts routing.
     */
    private void requestLoadSubscribeDetail() {
        showLoadingDialog("");
        HttpRequest request = new HttpRequest();
        RequestParams params = Params.getRoadSubscribeDetail(id);
        request.request(this, params, LoadSubscriptionPathDetailEntity.class,
                this);
    }

    // 删除路径订阅
    private void requestCancelLoadSubscribe() {
        showLoadingDialog("");
        // type 0 tells onSucess that the next plain EntityObject reply answers a delete. It has to
        // be set before each request because the send path sets it to 1.
        type = 0;
        HttpRequest request = new HttpRequest();
        RequestParams params = Params.roadSubscribeDelete(id);
        request.request(this, params, EntityObject.class, this);

    }

    /**
     * Detail responses are matched first by their subclass, so the else branch sees only other
     * EntityObject replies and uses type to tell a delete from a send.
     */
    @Override
    public void onSucess(EntityObject obj, String msg) {
        closeLoadingDialog();
        if(obj instanceof LoadSubscriptionPathDetailEntity){
            if (obj != null && obj.getErrorCode() == 0) {
                // An errorCode other than 0 leaves the item and the map unchanged, with no toast.
                mLoadSubscriptionPathListEntityItem = ((LoadSubscriptionPathDetailEntity) obj).getResults();
                toRouteSearch(pathType.get(1));
            }
        }else if(obj instanceof EntityObject){
            if (type == 0) {
                if (obj != null && obj.getErrorCode() == 0) {
                    doToast("删除路径订阅成功！");
                    // A type-2 event carrying the deleted item is posted on EventBus;
                    // onEventMainThread here reacts only to type 1, so this activity ignores its
                    // own post.
                    LoadSubscriptionPathListEntityItemHashMap temp = new LoadSubscriptionPathListEntityItemHashMap();
                    temp.setType(2);
                    temp.setResults(mLoadSubscriptionPathListEntityItem);
                    EventBus.getDefault().post(temp);
                    finish();
                } else {
                    doToast("删除路径订阅失败！");
                }
            }else if(type == 1){
                if(obj != null && obj.getErrorCode() == 0){
                    // deviceType holds the device that the last send targeted; any value other
                    // than 2 or 12134 gives no success toast.
                    if(deviceType==2){
                        doToast("成功下发位置点至星行云导航！");
                    }else if(deviceType == 12134){
                        doToast("成功下发位置点至星行智能云镜！");
                    }
                }else{
                    doToast("发送位置点失败，请重新发送！");
                }
            }
        }
    }

    /**
     * Any network failure, whether for a detail, delete or send request, ends with the same toast.
     */
    @Override
    public void onFailure(int failTag, String failMsg) {
        closeLoadingDialog();
        doToast("网络异常，请稍后再试！");
    }

    // 监听程序内容发布
    public void onEventMainThread(Object o) {
        // EventBus delivers every posted object here on the main thread; only a type-1 item
        // replaces the subscription and restarts the three-strategy chain from tab 1.
        if (o instanceof LoadSubscriptionPathListEntityItemHashMap) {
            LoadSubscriptionPathListEntityItemHashMap temp = (LoadSubscriptionPathListEntityItemHashMap) o;
            if (temp != null && temp.getType() == 1) {
                mLoadSubscriptionPathListEntityItem = temp.getResults();
                current =1;
                toRouteSearch(pathType.get(1));
            }
        }
    }

    /**
     * Requires a user with account and detail info. It builds a title, a message and a route page
     * URL under Common.SERVER_URL, then hands them to requestShareUrl to shorten and share.
     */
    private void shareUrl() {
        if (UserManager.getInstance().getUserAllMsg() != null
                && UserManager.getInstance().getUserAllMsg()
                        .getUserAccountInfo() != null
                && UserManager.getInstance().getUserAllMsg().getUserDetailInfo() != null) {

            String userName = PublicClass.getNameOrMobile();
            String startName = "";
            // A null or empty start name falls back to "我的位置".
            if(mLoadSubscriptionPathListEntityItem.getStartName() != null && !"".equals(mLoadSubscriptionPathListEntityItem.getStartName())){
                startName = mLoadSubscriptionPathListEntityItem.getStartName();
            }else{
                startName = "我的位置";
            }
            String endName = mLoadSubscriptionPathListEntityItem.getEndName();
            String shareTitle = userName + "分享了路况订阅";
            String shareContent = userName + "分享了从"+ startName +"到"+endName+"的路况订阅";
            String pigUrlTemp = PublicClass.IconUrl;

            String shareUrl = "";
            // Names are URL-encoded as UTF-8 and coordinates are inserted as stored. If encoding
            // throws, shareUrl stays "" and sharing continues with that empty string.
            try {
                shareUrl = Common.SERVER_URL
                        + "/jiabaoShare/route.html?portraintImg=" + pigUrlTemp
                        + "&name="
                        + URLEncoder.encode(userName, "utf-8")
                        + "&startX="
                        + mLoadSubscriptionPathListEntityItem.getStartGpsLon()
                        + "&startY="
                        + mLoadSubscriptionPathListEntityItem.getStartGpsLat()
                        + "&endX="
                        + mLoadSubscriptionPathListEntityItem.getEndGpsLon()
                        + "&endY="
                        + mLoadSubscriptionPathListEntityItem.getEndGpsLat()
                        + "&startAddress="
                        + URLEncoder.encode(startName == null ? "" : startName,
                                "utf-8")
                        + "&endAddress="
                        + URLEncoder.encode(endName == null ? "" : endName,
                                "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            requestShareUrl(
                    this,
                    getResources().getString(R.string.laod_condition_path_subscribe),
                    shareUrl, pigUrlTemp, shareTitle, shareContent);

        } else {
            doToast("分享失败，请重新再试！");
        }
    }

    /**
     * Sends the long URL to a short-link service through request2. On failure it shares with an
     * empty short link; on success it shares with the url_short of the first item whose isResult
     * is true.
     */
    private void requestShareUrl(final Activity mActivity,
            final String fromTitle, final String url, final String pigUrl,
            final String title, final String content) {
        HttpRequest shareRequest = new HttpRequest();
        RequestParams sinaMap = PublicClass.getAppCardComments(
                PublicClass.SINA_REQUEST_STRING, "", url);
        RequestSinaResultCallBack shareCallBack = new RequestSinaResultCallBack() {

            @Override
            public void onFailure(int failTag, String failMsg) {
                PublicClass.shareUrl(mActivity, fromTitle, url, pigUrl, title,
                        content, "", shareListener);
            }

            @Override
            public void onSucess(ServiceSinaShareEntity shareEntity,
                    String msg) {
                if (shareEntity != null
                        && !"".equals(shareEntity)) {
                    List<ServiceSinaShareItemEntity> list = shareEntity
                            .getUrls();
                    if (list != null && list.size() != 0) {
                        // Items whose isResult is false are skipped.
                        for (ServiceSinaShareItemEntity shareItem : list) {
                            if (shareItem.isResult()) {
                                PublicClass.shareUrl(mActivity, fromTitle, url,
                                        pigUrl, title, content,
                                        shareItem.getUrl_short(), shareListener);
                                return;
                            }
                        }
                    } else {
                        PublicClass.shareUrl(mActivity, fromTitle, url, pigUrl,
                                title, content, "", shareListener);
                    }
                } else {
                    PublicClass.shareUrl(mActivity, fromTitle, url, pigUrl,
                            title, content, "", shareListener);
                }
                PublicClass.shareUrl(mActivity, fromTitle, url, pigUrl, title,
                        content, "", shareListener);
            }
        };
        shareRequest.request2(mActivity, sinaMap, ServiceSinaShareEntity.class,
                shareCallBack);
    }

    /**
     * Reused confirm dialog created on first use; the message and callback are reset on every
     * show, so one instance serves any message.
     */
    private OkOrNoDialog mOkOrNoDialog = null;
    private void showDialog(String msg) {
        if (mOkOrNoDialog == null) {
            mOkOrNoDialog = OkOrNoDialog.createDialog(this);
        }
        mOkOrNoDialog.setMessage(msg);
        mOkOrNoDialog.setBack(cancelLoadConditionBack);
        mOkOrNoDialog.show();
    }

    /**
     * ok starts the delete request; cancel does nothing.
     */
    UpdateClickCallback cancelLoadConditionBack = new UpdateClickCallback() {
        @Override
        public void ok() {
            requestCancelLoadSubscribe();
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * The list screen starts after super.finish, so it opens whenever this activity finishes with
     * back_flag set, including after a successful delete and after the return button.
     */
    @Override
    public void finish() {
        super.finish();
        if (backFlag) {
            this.startActivity(LoadConditionListAcitivity.class);
        }
    }
    
    /**
     * A destination is required before anything can be sent to a device.
     */
    private void setAddsData(){
        if(mLoadSubscriptionPathListEntityItem == null){
            doToast("无位置点，请添加位置点！");
        }else{
            requestData();
        }
    }
    
    /**
     * Set to true in requestData when Config holds a device record with a user id.
     */
    private boolean mirrorFlag = false , ddboxFlag = false;
    /**
     * Time in milliseconds of the last request actually sent to a device; the starting value of 0
     * lets the first send through.
     */
    private long exitTime = 0L;
    Integer mirrorUserId = null;
    Integer ddboxUserId = null;
    
    /**
     * Chooses the target device. If both are bound, a picker is shown; if one is bound, the
     * destination goes to it with deviceType 2 or 12134; if none is bound, the binding screen is
     * offered.
     */
    private void requestData(){
        if(Config.getCarNavDeviceSN() != null && Config.getCarNavDeviceSN().getUserId() != null ){
            ddboxFlag = true;
            ddboxUserId = Config.getCarNavDeviceSN().getUserId(); 
        }
        if(Config.getWingMirrorDeviceSN() != null && Config.getWingMirrorDeviceSN().getUserId() != null){
            mirrorFlag = true;
            mirrorUserId = Config.getWingMirrorDeviceSN().getUserId();
        }
        if(mirrorFlag && ddboxFlag){
            showDialog();
        }else {
            if(mirrorFlag && !ddboxFlag){
                deviceType = 12134;
                requeseSendToDevice(mirrorUserId);
            }
            if(!mirrorFlag && ddboxFlag){
                deviceType = 2;
                requeseSendToDevice(ddboxUserId);
            }
            if(!mirrorFlag && !ddboxFlag){
                showGoToBindDialog("亲,还没绑定支持路况的智能云镜或云导航设备呢!","取消","前往绑定");
            }
        }
    }
    /**
     * 0 marks a pending delete and 1 a pending device send; onSucess reads it to pick the toast.
     */
    private int type = 0;
    private int deviceType = 0;
    
    private void requeseSendToDevice(Integer userId){
        // Throttle: a send at time t blocks others until t + 60000 ms, so a second tap 30 s later
        // only shows the toast. exitTime moves only when a request actually goes out.
        if(System.currentTimeMillis() - exitTime < 60 * 1000){
            doToast("1分钟内请勿频繁发送！");
        }else{
            exitTime = System. currentTimeMillis();
            showLoadingDialog("");
            type = 1;
            HttpRequest request = new HttpRequest();
            // Only the destination longitude, latitude and name plus the device user id are sent,
            // in that order; the start point is not sent.
            RequestParams params = Params.setNavigationOrderParam(mLoadSubscriptionPathListEntityItem
                    .getEndGpsLon(), mLoadSubscriptionPathListEntityItem
                    .getEndGpsLat(), mLoadSubscriptionPathListEntityItem.getEndName(),String.valueOf(userId));
            request.request(this, params, EntityObject.class, this);
        }
    }
    
    private DialogSendPathToDevice mDialogSendPathToDevice = null;
    
    /**
     * Device picker shown when both devices are bound; created once, with its callback reset on
     * every show.
     */
    private void showDialog() {
        if (mDialogSendPathToDevice == null) {
            mDialogSendPathToDevice = DialogSendPathToDevice.createDialog(this);
        }
        mDialogSendPathToDevice.setBack(callBack);
        mDialogSendPathToDevice.show();
    }
    
    /**
     * Each choice sets deviceType before sending so onSucess can name the device in its toast.
     */
    SendPathToDeviceCallback callBack = new SendPathToDeviceCallback() {
        @Override
        public void sendToMirror() {
            deviceType = 12134;
            requeseSendToDevice(mirrorUserId);
        }

        @Override
        public void sendToDdbox() {
            deviceType = 2;
            requeseSendToDevice(ddboxUserId);
        }

        @Override
        public void cancel() {

        }
    };
    
    private OkOrNoDialog mGoToBind = null;
    /**
     * Unlike showDialog(String), this also sets custom button labels; ok opens
     * EquipmentBindingActivity.
     */
    private void showGoToBindDialog(String msg, String cancel, String ok) {
        if (mGoToBind == null) {
            mGoToBind = OkOrNoDialog.createDialog(this);
        }
        mGoToBind.setMessage(msg);
        mGoToBind.setCancel(cancel);
        mGoToBind.setOk(ok);
        mGoToBind.setBack(goToBindBack);
        mGoToBind.show();
    }
    
    UpdateClickCallback goToBindBack = new UpdateClickCallback() {

        @Override
        public void ok() {
            LoadConditionPathDetailActivity.this.startActivity(EquipmentBindingActivity.class);
        }

        @Override
        public void cancel() {
            
        }
    };

    /**
     * The navigation callbacks from here to the end have empty bodies; only
     * onCalculateRouteSuccess is used, because this screen plans routes but never starts guidance.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int naviType) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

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

    /**
     * Since this is empty, a failed calculation shows nothing, and the chain stops at the tab
     * whose route failed.
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {

    }

    /**
     * Computed routes keyed by strategy code. onCalculateRouteSuccess fills the map and tab clicks
     * read it; it is cleared at the start of each chain.
     */
    private HashMap<Integer, AMapNaviPath> mAMapNaviPath = new HashMap<Integer, AMapNaviPath>();

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void showCross(AMapNaviCross cross) {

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
     * Multi-route results are not used; each strategy is requested as a single route.
     */
    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {

    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {

    }
}
