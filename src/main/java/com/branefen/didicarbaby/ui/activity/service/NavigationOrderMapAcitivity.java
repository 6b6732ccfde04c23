/*
 * Lets the user choose a destination for a scheduled drive, plan a driving route to it from the
 * car device's last reported position, and send a navigation request to that device. One phone
 * location fix, a tap on the map (turned into a building name), or a place returned by the search
 * screen each starts a nearby POI search. The matching results fill the list, and the top row
 * becomes the destination through setDestination. The device position comes from BrileRixManager
 * on every resume and is kept in locationEntity. startDriveRoute needs both that position and
 * destLat/destLng. When the position is missing, navigationPending makes the success callback
 * retry route planning once. Tapping a list row returns that place as this activity's result and
 * closes the screen.
 */
package com.branefen.didicarbaby.ui.activity.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberSearchActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.TrafficRoadManager;
import com.branefen.libaccount.http.entity.brilerix.intelligent.MarkerEntenry;
import com.branefen.libaccount.http.entity.brilerix.push.BrilerixLocationEntity;
import com.branefen.libaccount.http.inface.push.GetNewPoiParamsCallBack;
import com.branefen.libaccount.http.inface.trafficroad.TrafficSendNavigation2DeviceCallBack;

import app.ui.adapter.MarkerListAdapter;
import app.manager.CarDeviceManager;
import ui.activity.callback.NavigationItemClickListener;
import ui.map.route.DriveRouteOverlay;
import ui.map.route.LatLngConverter;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约导航：搜索地址、规划驾车路线、将预约导航发送给车载设备
 */

public class NavigationOrderMapAcitivity extends BaseActivity implements
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AMapLocationListener, View.OnClickListener, GetNewPoiParamsCallBack, AMap.OnMapClickListener,RouteSearch.OnRouteSearchListener, TrafficSendNavigation2DeviceCallBack {

    /**
     * Map view whose lifecycle methods are forwarded from onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy; the map stops working correctly if any of these calls is
     * skipped.
     */
    public MapView mapView;
    public AMap aMap;

    /**
     * Handler on the main thread, used to post the device-marker update from the position
     * callback.
     */
    public Handler handler = new Handler();

    /**
     * Static request code passed to startActivityForResult for the search screen and matched in
     * onActivityResult.
     */
    public static int requestCode;
    public ListView listView;
    public TextView confirmView;
    public TextView startView;
    public EditText searchInput;
    /**
     * Becomes true after the first place comes back from the search screen; only then does
     * setDestination go on to plan a route, and its value is copied into each new list adapter.
     */
    public boolean hasPickedStart = false;
    /**
     * Cleared by showMarkerAt once the device marker is shown, so later destination changes add a
     * marker without moving the camera.
     */
    public boolean shouldAnimateCamera = true;//控制延迟动画设置

    public GeocodeSearch geocodeSearch;
    /**
     * Current destination marker; setDestination removes it before adding a new one, so at most
     * one is shown.
     */
    public Marker destMarker; //存放标记

    /**
     * Car-icon marker moved to the phone's location fix in onLocationChanged.
     */
    public Marker locationMarker;

    /**
     * Device-position marker; showMarkerAt replaces it each time, keeping a single instance.
     */
    private Marker entityMarker;

    /**
     * Device type read from the "device_type" intent extra (default 1); it is sent with each
     * position request and selects which device id sendNavigationToDevice uses.
     */
    public int deviceType = 1;
    //获取新的APOI和Marker
    public BrilerixLocationEntity locationEntity;
    /**
     * Set by setDestination and cleared in onGetNewPoiParamsSuccess. While set, a missing device
     * position makes startDriveRoute request the position again instead of showing a toast.
     */
    public boolean navigationPending = false; //是否开始导航操作
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Destination coordinates; -1 in either one means no destination yet, and startDriveRoute
     * refuses to plan a route in that case.
     */
    public double destLat = -1;
    public double destLng = -1;
    public PoiResult poiResult;
    public PoiSearch.Query poiQuery;

    public PoiSearch poiSearch;

    public List<PoiItem> pois;
    /**
     * Rows shown in the list, built from the last accepted POI result and reordered so an exact
     * keyword match comes first.
     */
    public ArrayList<MarkerEntenry> markerEntities;
    public MarkerListAdapter adapter;
    /**
     * Reset to 1000 after each POI result that fills the list.
     */
    public int lastSearchCode = 1000;
    public int pageIndex = 0;

    /**
     * Map point last tapped; the reverse-geocode callback uses it as the centre of the follow-up
     * POI search.
     */
    public LatLonPoint clickedPoint;
    /**
     * Keyword of the latest POI search; onPoiSearched compares result titles against it to choose
     * the top row.
     */
    public String keyword;

    /**
     * Single progress dialog; dismissProgress nulls it, so the next request creates a new one.
     */
    public CustomProgressDialog progressDialog = null;
    public long lastRequestTime = 0;

    /**
     * Device position built from the map coordinates of the last position response; it is handed
     * to updateEntityMarker.
     */
    public LatLonPoint entityPoint;

    /**
     * Mirrors entityPoint's latitude and longitude each time a valid device position arrives.
     */
    public NaviLatLng naviPoint = new NaviLatLng();

    public RouteSearch routeSearch;

    /**
     * Sets up the views, the map and its markers, then starts a single high-accuracy phone
     * location fix. The fix result arrives in onLocationChanged and starts the first POI search.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navi_order_map);

        // Must run before the list listener is set below and before onResume requests a position:
        // it binds listView and reads deviceType from the intent.
        initViews();

        mapView = findViewById(R.id.id_service_order_map);
        // MapView requires onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState); //创建地图

        if (aMap == null) {

            aMap = mapView.getMap();
        }
        // Turns off zoom buttons while the my-location button stays enabled below.
        aMap.getUiSettings().setZoomControlsEnabled(false);

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        //注册监听
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setOnMapClickListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);


        // Replaces the default location dot with the app's own icon.
        MyLocationStyle myLocStyle = new MyLocationStyle();
        myLocStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location));// 设置自定义定位蓝点图标
        aMap.setMyLocationStyle(myLocStyle);


        //定位按钮
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);// 开启定位层并且使用默认LocationSource和定位模式。
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //列表选择响应

        listView.setOnItemClickListener(new NavigationItemClickListener(this));


        final BitmapDescriptor icon_start = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                this.getResources(), R.drawable.icon_markera));

        aMap.addMarker(new MarkerOptions()
                .icon(icon_start));

        final BitmapDescriptor icon_end = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                this.getResources(), R.drawable.icon_markerb));

        aMap.addMarker(new MarkerOptions()
                .icon(icon_end));

        final BitmapDescriptor icon_location = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                this.getResources(), R.drawable.icon_markeridcar));

        // Only this marker is kept in a field; onLocationChanged moves it to each phone fix.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(icon_location));

        //单次高精度定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // Sends location results to onLocationChanged on this activity.
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        // High-accuracy mode with address lookup and Wi-Fi scanning enabled; mock locations are
        // rejected.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        // Single fix: the client reports one location, and the single POI search it triggers
        // happens once per onCreate.
        locationOption.setOnceLocation(true);
        locationOption.setWifiScan(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(2000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();


    }



    /**
     * Destroys the map and the location client; the client references are nulled so this cleanup
     * runs only once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

    }

    /**
     * Requests the device's latest position on every resume. The response arrives in
     * onGetNewPoiParamsSuccess or onGetNewPoiParamsFailure on this activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume(); //地图管理

        // The first argument is always 2 here and in startDriveRoute; the second carries the
        // device type taken from the intent.
        BrileRixManager.getInstance().getNewPoiParams(2, deviceType, this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Binds the list, title, start, search and confirm views and routes their clicks to onClick;
     * the title is fixed to the scheduled-navigation label.
     */
    public void initViews() {

        // Defaults to 1 when the launching intent does not set "device_type".
        this.deviceType = getIntent().getIntExtra("device_type", 1);
        listView = (ListView) findViewById(R.id.lv_service_sub_network);
        findViewById(R.id.ll_common_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_common_title)).setText("预约导航");

        startView = ((TextView) findViewById(R.id.tv_service_navi_start));
        searchInput = ((EditText) findViewById(R.id.et_service_navi_search));

        confirmView = ((TextView) findViewById(R.id.tv_service_navi_confirm));

        searchInput.clearFocus();

        startView.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }


    /**
     * 搜索地址
     *
     * @param latLonPoint
     */
    public void searchAddress(LatLonPoint latLonPoint) {


        // Reverse-geocodes the point within 200 metres, in the AMap coordinate system. The answer
        // comes back asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query); // 设置异步逆地理编码请求
    }

    /**
     * 搜索位置
     *
     * @param latLonPoint
     * @param keyword
     */
    public void searchPoi(LatLonPoint latLonPoint, String keyword) {
        // Keyword and query are updated even when no point is given, so a later result is matched
        // only against the newest query.
        this.keyword = keyword;
        pageIndex = 0;
        // Asks for the first page of up to 30 POIs, with no category or city filter.
        poiQuery = new PoiSearch.Query(keyword, "", "");  // 第一个参数表示所要搜索的关键字，第二参数表示poi搜索类型，第三个参数表示城市区号或者城市名
        poiQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageIndex);//设置查询页码

        // Without a centre point no search is sent, and no callback follows.
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a 2000 metre radius around the point, sorted by distance. Results
            // arrive in onPoiSearched.
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000, true));//设置搜索区域(以点为中心)
            poiSearch.searchPOIAsyn(); //异步搜索
        }
    }


    /**
     * Handles the place returned by the search screen. It searches POIs near that place, using the
     * place name as the keyword, and marks the start as picked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is passed on to the base class only.
        if (requestCode == NavigationOrderMapAcitivity.requestCode) {
            if (data == null) {
                return;
            }
            String name = data.getStringExtra("name");
            data.getStringExtra("city");
            // Missing coordinates default to 0.0, so the POI search is still sent and centred at
            // 0,0.
            double lat = data.getDoubleExtra("lat", 0.0);
            double lgt = data.getDoubleExtra("lgt", 0.0);
            // The search runs asynchronously. hasPickedStart is already true by the time
            // onPoiSearched calls setDestination, so that first result starts route planning.
            searchPoi(new LatLonPoint(lat, lgt), name);
            // Only the first returned place flips the flag; the current adapter is updated so its
            // rows reflect the new state without waiting for a new result.
            if (!hasPickedStart) {
                hasPickedStart = true;
                if (adapter != null) {
                    adapter.selectionActive = hasPickedStart;
                }
            }
        }

    }

    /**
     * The search field and the confirm button both open the search screen for a result; back
     * closes this screen. The start label is accepted but does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;

        switch (view.getId()) {
            case R.id.tv_service_navi_start:

                break;
            case R.id.et_service_navi_search:
            // The keyboard is hidden first so it does not stay open over the search screen.
            case R.id.tv_service_navi_confirm:
                hideKeyboard(searchInput);
                intent = new Intent();
                intent.setClass(NavigationOrderMapAcitivity.this, AddPathSubscriberSearchActivity.class);
                intent.putExtra("fromFlag", true);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    /**
     * A map tap stores the point and reverse-geocodes it. onRegeocodeSearched then runs a POI
     * search around the same point.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Kept in a field because the reverse-geocode callback receives no point to centre the POI
        // search on.
        clickedPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

        searchAddress(new LatLonPoint(latLng.latitude, latLng.longitude)); //根据经纬度搜索地址

    }

    /**
     * Sends the start, end and destination name to the car device with a progress dialog shown.
     * The result arrives in onTrafficSendNavigation2DeviceSuccess or
     * onTrafficSendNavigation2DeviceFailure.
     */
    public final void sendNavigationToDevice(String startPos, String endPos, String destName) {
        Integer deviceId = null;

        // Type 2 and type 12134 each read the device user id from their own CarDeviceManager item.
        // If that item or its id is null, a toast is shown and nothing is sent.
        if(this.deviceType == 2){
            if (CarDeviceManager.getInstance().getTypeTwoItem() == null || CarDeviceManager.getInstance().getTypeTwoItem().getUserId() == null) {
                showToast("无法获取云导航嘀嘀号！");
                return;
            }

            deviceId = CarDeviceManager.getInstance().getTypeTwoItem().getUserId();
        }else if(deviceType == 12134){
            if (CarDeviceManager.getInstance().getSpecialTypeItem() == null || CarDeviceManager.getInstance().getSpecialTypeItem().getUserId() == null) {
                showToast("无法获取智能云镜嘀嘀号！");
                return;
            }

            deviceId = CarDeviceManager.getInstance().getSpecialTypeItem().getUserId();
        }

        // Reuses an existing dialog; it cannot be cancelled, so it stays until a send callback
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("请求中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // The device id is sent as a string, built from the id picked above.
        TrafficRoadManager.getInstance().requestSendNavigationToDevice(startPos, endPos, destName, String.valueOf(deviceId), this, this);

    }

    /**
     * Plans a driving route from the device's reported position to the destination. The route is
     * drawn in onDriveRouteSearched.
     */
    public final void startDriveRoute() {

        // Both a device position and a destination are needed. For example, with destLat still -1
        // the route is never requested.
        if (locationEntity == null || locationEntity.getPoi() == null || destLat == -1 || destLng == -1) {
            // 当前位置不可用
            if (navigationPending) {
                // Asks for the position again; onGetNewPoiParamsSuccess clears navigationPending
                // before calling back here. If the position is still missing on that second pass,
                // the toast is shown instead of another request.
                BrileRixManager.getInstance().getNewPoiParams(2, deviceType, this, this);
            } else {
                Toast.makeText(this, getResources().getString(R.string.gis_no_position_not_allow), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // The route starts at the POI's latitude and longitude, not at the map coordinates
            // used for the device marker.
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(locationEntity.getPoi().getLatitude(), locationEntity.getPoi().getLongitude()), new LatLonPoint(destLat, destLng));
            // Driving mode 0 with no waypoints, no avoid areas and no avoided road.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询
        }


    }

    /**
     * Zooms to level 15 on the given point and replaces the single device marker with one drawn
     * from the given image. It also stops later destination changes from moving the camera.
     */
    public final void showMarkerAt(LatLng latLng, int resource) {

        if (aMap == null && latLng == null) {
            return;
        }
        // Cleared before the camera moves, so setDestination will no longer animate over this
        // view.
        shouldAnimateCamera = false;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

        //绘制标记点图片
        if (entityMarker != null) {
            entityMarker.remove();
        }
        entityMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromView(createMarkerView(resource)))
                .draggable(true));
    }

    /**
     * Draws the device marker in blue when its last storage time is under an hour old, and in gray
     * otherwise.
     */
    public final void updateEntityMarker(LatLonPoint latLng) {
        if (latLng != null) {
            boolean isOffline = false;
            if(null != locationEntity){
                Date locationDateTime= new Date();
                // The storage time must follow this pattern. If it cannot be parsed, the current
                // time is kept, so the device counts as online.
                SimpleDateFormat updateDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    locationDateTime = updateDateTimeFormat.parse(locationEntity.getPoi().getStorageTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // 3,600,000 ms is one hour. For example, a storage time two hours old gives
                // 7,200,000, which is at least that, so the marker turns gray.
                if((System.currentTimeMillis() - locationDateTime.getTime()) >= 3600000){//与当前时间进行比较
                    isOffline = true;
                }
            }

            if(!isOffline){
                showMarkerAt(new LatLng(latLng.getLatitude(), latLng.getLongitude()), R.drawable.blue);
            }else{
                showMarkerAt(new LatLng(latLng.getLatitude(), latLng.getLongitude()), R.drawable.gray);
            }
        }
    }

    /**
     * Inflates the marker layout and sets its icon image; the returned view is turned into a
     * marker bitmap by BitmapDescriptorFactory.fromView.
     */
    @SuppressLint("InflateParams")
    public final View createMarkerView(int resId) {
        View markerView = LayoutInflater.from(this).inflate(R.layout.app_marker_car_location_layout, null);
        ImageView topMarkerView = (ImageView) markerView.findViewById(R.id.app_car_location_car_icon);
        topMarkerView.setImageResource(resId);

        return markerView;
    }

    /**
     * Dismisses and drops the dialog, so a later send or retry builds a fresh one.
     */
    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog =null;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // 重置适配器
        markerEntities = new ArrayList<MarkerEntenry>();
        // Every POI callback first empties the list, even when the result is later rejected.
        adapter = new MarkerListAdapter(this, markerEntities, adapterCallback);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Only a successful result for the current query fills the list; results for earlier
        // queries are ignored.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Older searches may still answer after a newer query has replaced poiQuery.
                if (result.getQuery().equals(poiQuery)) {//是否是同一条
                    poiResult = result;
                    pois = poiResult.getPois();
                    markerEntities = new ArrayList<MarkerEntenry>();
                    for (int i = 0; i < pois.size(); i++) {
                        MarkerEntenry marker = new MarkerEntenry();
                        marker.setTitle(pois.get(i).getTitle());
                        // The row text joins province, city, district and snippet with no
                        // separator.
                        marker.setContent(pois.get(i).getProvinceName() + pois.get(i).getCityName()
                                + pois.get(i).getAdName() + pois.get(i).getSnippet());
                        // Coordinates are stored as strings and parsed back when the destination
                        // is set and when a row is returned.
                        marker.setLatitude(String.valueOf(pois.get(i).getLatLonPoint().getLatitude()));
                        marker.setLongitude(String.valueOf(pois.get(i).getLatLonPoint().getLongitude()));
                        markerEntities.add(marker);
                    }
                    if (markerEntities != null && markerEntities.size() > 0) {
                        for (int i = 0; i < markerEntities.size(); i++) {
                            // Moves the first row whose title exactly equals the keyword to the
                            // top. For example, keyword X with rows A, X, B becomes X, A, B, and
                            // only that first match moves.
                            if (keyword.equals(markerEntities.get(i).getTitle())) {
                                MarkerEntenry marker = markerEntities.get(i);
                                markerEntities.remove(i);
                                markerEntities.add(0, marker);
                                break;
                            }
                        }
                        // Only the top row becomes the destination. setDestination also sets
                        // navigationPending and, once a start has been picked, starts route
                        // planning.
                        setDestination(Double.parseDouble(markerEntities.get(0).getLatitude()), Double.parseDouble(markerEntities.get(0).getLongitude())); //以第一条结果为导航终点

                        // A new adapter is built over the reordered rows and given the current
                        // hasPickedStart state.
                        adapter = new MarkerListAdapter(this, markerEntities, adapterCallback);
                        listView.setAdapter(adapter);
                        adapter.selectionActive = hasPickedStart;
                        adapter.notifyDataSetChanged();
                        // Reset on each search that produced at least one row.
                        lastSearchCode = 1000;
                    }
                }
            }
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rcode) {
        // A successful answer with addresses reads the first one; an empty answer shows the
        // no-result toast.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);

            } else {
                Toast.makeText(NavigationOrderMapAcitivity.this, R.string.gis_no_result, Toast.LENGTH_SHORT).show();
            }
        } else if (rcode == 27) {
            // Result code 27 shows the network-error message, 32 the key-error message, and any
            // other failure a general error.
            Toast.makeText(NavigationOrderMapAcitivity.this, R.string.gis_network_error, Toast.LENGTH_SHORT).show();
        } else if (rcode == 32) {
            Toast.makeText(NavigationOrderMapAcitivity.this, R.string.gis_key_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(NavigationOrderMapAcitivity.this, R.string.gis_error, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Runs a POI search only when the address has a non-empty building name, using that name
        // as the keyword around the tapped point; taps without a building name lead to nothing.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null
                    && !TextUtils.isEmpty(result.getRegeocodeAddress().getBuilding())) {
                searchPoi(clickedPoint, result.getRegeocodeAddress().getBuilding());
            }
        }
    }

    /**
     * Handles the single phone fix from onCreate; fixes with a non-zero error code are ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Only the phone marker moves here; the device marker is driven by the server
            // position.
            locationMarker.setPosition(latLng);

            // Searches near the phone using its street number as the keyword. hasPickedStart is
            // normally still false here, so the top result only becomes the destination marker and
            // no route is planned.
            searchPoi(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), aMapLocation.getStreetNum());
        }

    }


    /**
     * Stores the device position, draws its marker when its map coordinates are non-zero, and
     * resumes route planning if a destination was waiting for a position.
     */
    @Override
    public void onGetNewPoiParamsSuccess(BrilerixLocationEntity response) {
        dismissProgress();

        this.locationEntity = response;

        // A zero map latitude or longitude counts as no position; no marker is drawn, though
        // locationEntity is still replaced.
        if (locationEntity.getPoi() != null && locationEntity.getPoi().getMaplat() != 0 && locationEntity.getPoi().getMaplon() != 0) {

            entityPoint = new LatLonPoint(locationEntity.getPoi().getMaplat(), locationEntity.getPoi().getMaplon());
            naviPoint.setLatitude(entityPoint.getLatitude());
            naviPoint.setLongitude(entityPoint.getLongitude());
            // Posting runs the marker update on the main thread after this callback returns.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // 实时更新设备位置
                    updateEntityMarker(entityPoint);
                }
            });

        }

        // The flag is cleared before calling, so a still-missing position leads to the toast
        // rather than another request.
        if (navigationPending) {
            navigationPending = false;
            startDriveRoute();
        }
    }

    /**
     * Dismisses the dialog, shows a failure toast and records the failure time.
     */
    @Override
    public void onGetNewPoiParamsFailure(int errCode, String errMsg) {
        dismissProgress();
        showToast("请求失败！");
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Types 2 and 12134 show the same success toast; any other type only dismisses the dialog.
     */
    @Override
    public void onTrafficSendNavigation2DeviceSuccess() {

        dismissProgress();

        if (deviceType == 2) {

            showToast("预约导航成功！");
        } else if (deviceType == 12134) {

            showToast("预约导航成功！");
        }
    }

    /**
     * Dismisses the dialog, shows a failure toast and records the failure time.
     */
    @Override
    public void onTrafficSendNavigation2DeviceFailure(int errCode, String errMsg) {
        dismissProgress();
        showToast("预约导航失败！");
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Base class for list callbacks that also exposes the enclosing activity.
     */
    public abstract class MarkerActionHandler implements MarkerListAdapter.MarkerActionListener {
        public final NavigationOrderMapAcitivity outerActivity = NavigationOrderMapAcitivity.this;
    }

    /**
     * Passed to each MarkerListAdapter. A tapped row ends this screen and returns that row's
     * place.
     */
    public MarkerListAdapter.MarkerActionListener adapterCallback = new MarkerActionHandler() {


        @Override
        public void onMarkerClick(int position) {


            // Positions outside the adapter's current rows are ignored.
            if (position < 0 || position >= adapter.markers.size()) {
                return;
            }
            // Reads from the adapter's own list, which matches the rows on screen.
            MarkerEntenry markerEntenry = adapter.markers.get(position);
            //跳转
            Intent intent = new Intent();
            intent.putExtra("title", markerEntenry.getTitle());
            intent.putExtra("desc", markerEntenry.getContent());
            intent.putExtra("lat", Double.valueOf(markerEntenry.getLatitude()));
            // The longitude goes back under the key "Ing", and the title is sent twice, as "title"
            // and "poiString".
            intent.putExtra("Ing", Double.valueOf(markerEntenry.getLongitude()));
            intent.putExtra("poiString", markerEntenry.getTitle());

            // The result must be set before finish so the caller receives it.
            setResult(RESULT_OK, intent);
            NavigationOrderMapAcitivity.this.finish();


        }


    };


    /**
     * Draws the first driving path. It clears the map, draws each step's line plus the connecting
     * segments, places start and end markers, then fits the camera to the whole route.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                List<DrivePath> drivePaths = result.getPaths();
                // Only the first path is drawn; any others are ignored.
                DrivePath drivePath = drivePaths.get(0);
                drivePath.getDistance();
                // clear removes every overlay on the map, including the phone, destination and
                // device markers still held in fields.
                aMap.clear();// 清理地图上的所有覆盖物
                // The overlay holds the path, its start and end points, and the lists of markers,
                // lines and points filled in below.
                DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(this, aMap, drivePath, result.getStartPos(), result.getTargetPos());

                // 移除已有的覆盖物并回收图标
                if (drivingRouteOverlay.startMarker != null) {
                    drivingRouteOverlay.startMarker.remove();
                }
                if (drivingRouteOverlay.endMarker != null) {
                    drivingRouteOverlay.endMarker.remove();
                }
                for (Marker marker : drivingRouteOverlay.markers) {
                    marker.remove();
                }
                for (Polyline polyline : drivingRouteOverlay.polylines) {
                    polyline.remove();
                }
                if (drivingRouteOverlay.startBitmap != null) {
                    drivingRouteOverlay.startBitmap.recycle();
                    drivingRouteOverlay.startBitmap = null;
                }
                if (drivingRouteOverlay.endBitmap != null) {
                    drivingRouteOverlay.endBitmap.recycle();
                    drivingRouteOverlay.endBitmap = null;
                }
                if (drivingRouteOverlay.arrowBitmap != null) {
                    drivingRouteOverlay.arrowBitmap.recycle();
                    drivingRouteOverlay.arrowBitmap = null;
                }
                if (drivingRouteOverlay.lineBitmap != null) {
                    drivingRouteOverlay.lineBitmap.recycle();
                    drivingRouteOverlay.lineBitmap = null;
                }
                if (drivingRouteOverlay.tipBitmap != null) {
                    drivingRouteOverlay.tipBitmap.recycle();
                    drivingRouteOverlay.tipBitmap = null;
                }

                // 绘制路线
                drivingRouteOverlay.startDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        drivingRouteOverlay.context.getResources(), R.drawable.icon_markera));
                drivingRouteOverlay.endDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        drivingRouteOverlay.context.getResources(), R.drawable.icon_markerb));
                // With visible false, the per-step markers in the loop below are not added.
                drivingRouteOverlay.visible = false;
                List<DriveStep> steps = drivingRouteOverlay.drivePath.getSteps();
                // For steps S0, S1 and S2, the points list becomes S0 start, S1 start, S2 start
                // and S2 end. A dotted line joins the route start to S0, and another joins S2's
                // end to the route end.
                for (int i = 0; i < steps.size(); i++) {
                    DriveStep step = steps.get(i);
                    LatLng stepStart = LatLngConverter.toLatLng(step.getPolyline().get(0));
                    drivingRouteOverlay.addPoint(stepStart);
                    // Every step except the last gets the connector checks; the last one goes to
                    // the else branch, which finishes the route.
                    if (i < steps.size() - 1) {
                        // Only the first step gets the dotted lead-in from the route's start
                        // point.
                        if (i == 0) {
                            Polyline polyline = drivingRouteOverlay.map.addPolyline(new PolylineOptions()
                                    .add(drivingRouteOverlay.startPoint, stepStart)
                                    .color(drivingRouteOverlay.getLineColor()).width(10.0F).setDottedLine(true));
                            drivingRouteOverlay.polylines.add(polyline);
                        }
                        // Compares this step's last point with the next step's first point.
                        LatLng stepEnd = LatLngConverter.toLatLng(step.getPolyline()
                                .get(step.getPolyline().size() - 1));
                        LatLng nextStart = LatLngConverter.toLatLng(steps.get(i + 1).getPolyline().get(0));
                        // 相邻路段不相连时补一段连线
                        if (!stepEnd.equals(nextStart)) {
                            // Solid connector drawn only when consecutive steps do not share a
                            // point.
                            Polyline polyline = drivingRouteOverlay.map.addPolyline(new PolylineOptions()
                                    .add(stepEnd, nextStart)
                                    .color(drivingRouteOverlay.getLineColor()).width(10.0F));
                            drivingRouteOverlay.polylines.add(polyline);
                        }
                    } else {
                        // The last step's end point is added so the camera bounds cover it.
                        LatLng stepEnd = LatLngConverter.toLatLng(step.getPolyline()
                                .get(step.getPolyline().size() - 1));
                        drivingRouteOverlay.addPoint(stepEnd);
                        Polyline polyline = drivingRouteOverlay.map.addPolyline(new PolylineOptions()
                                .add(stepEnd, drivingRouteOverlay.endPoint)
                                .color(drivingRouteOverlay.getLineColor()).width(10.0F).setDottedLine(true));
                        drivingRouteOverlay.polylines.add(polyline);
                    }
                    // When visible, each step start gets a marker whose title holds the action and
                    // road, with the step instruction as its snippet.
                    if (drivingRouteOverlay.visible) {
                        AMap map = drivingRouteOverlay.map;
                        MarkerOptions options = new MarkerOptions().position(stepStart)
                                .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                                .snippet(step.getInstruction()).anchor(0.5F, 0.5F);
                        Bitmap carBitmap = drivingRouteOverlay.tipBitmap;
                        try {
                            InputStream stream = drivingRouteOverlay.assets.open("amap_car.png");
                            carBitmap = BitmapFactory.decodeStream(stream);
                            if (carBitmap != null) {
                                carBitmap = Bitmap.createScaledBitmap(carBitmap, (int) (carBitmap.getWidth() * 1.0F),
                                        (int) (carBitmap.getHeight() * 1.0F), true);
                            }
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                        Marker marker = map.addMarker(options.icon(BitmapDescriptorFactory.fromBitmap(carBitmap)));
                        drivingRouteOverlay.markers.add(marker);
                    }
                    // Each step's own polyline is drawn solid, 10 px wide, in the overlay's line
                    // color.
                    AMap map = drivingRouteOverlay.map;
                    PolylineOptions options = new PolylineOptions();
                    List<LatLonPoint> stepPoints = step.getPolyline();
                    ArrayList<LatLng> latLngs = new ArrayList<>();
                    for (LatLonPoint point : stepPoints) {
                        latLngs.add(LatLngConverter.toLatLng(point));
                    }
                    // Every line drawn is kept in the overlay's list.
                    Polyline stepLine = map.addPolyline(options.addAll(latLngs)
                            .color(drivingRouteOverlay.getLineColor()).width(10.0F));
                    drivingRouteOverlay.polylines.add(stepLine);
                }
                // Start and end markers use the A and B icons decoded above.
                drivingRouteOverlay.startMarker = drivingRouteOverlay.map.addMarker(new MarkerOptions()
                        .position(drivingRouteOverlay.startPoint).icon(drivingRouteOverlay.startDescriptor));
                drivingRouteOverlay.endMarker = drivingRouteOverlay.map.addMarker(new MarkerOptions()
                        .position(drivingRouteOverlay.endPoint).icon(drivingRouteOverlay.endDescriptor));

                // 缩放地图以显示整条路线
                if (drivingRouteOverlay.startPoint != null && drivingRouteOverlay.map != null) {
                    // Bounds cover the start, every recorded step point and the end.
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    LatLng startPoint = drivingRouteOverlay.startPoint;
                    builder.include(new LatLng(startPoint.latitude, startPoint.longitude));
                    List<LatLng> wayPoints = drivingRouteOverlay.points;
                    if (wayPoints != null && wayPoints.size() > 0) {
                        for (int i = 0; i < drivingRouteOverlay.points.size(); i++) {
                            builder.include(drivingRouteOverlay.points.get(i));
                        }
                    }
                    LatLng endPoint = drivingRouteOverlay.endPoint;
                    builder.include(new LatLng(endPoint.latitude, endPoint.longitude));
                    LatLngBounds bounds = builder.build();
                    // Moves the camera at once, with 50 px of padding, with no animation.
                    drivingRouteOverlay.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                }
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }



    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    /**
     * 设置导航终点
     *
     * @param lat
     * @param lng
     */
    public final void setDestination(double lat, double lng) {
        // Stores the destination, sets navigationPending, and plans a route only once a start has
        // been picked.
        destLat = lat;
        destLng = lng;
        // Set before startDriveRoute so that a missing device position triggers a new request
        // instead of a toast.
        navigationPending = true;
        //导航处理
        //已确认预约导航地址时，需要进行驾车路线规划
        if(hasPickedStart){
            startDriveRoute();
        }

        if (destMarker != null) {
            destMarker.remove(); //每次删除上次经纬度
        }

        final LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        // After showMarkerAt has run, the camera no longer follows destination changes.
        if (shouldAnimateCamera) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 15));
        }

        //绘制标记点图片
        destMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromView(
                        createMarkerView(R.drawable.app_car_location_orange_download)))
                .setFlat(true)
                .perspective(true)
                .draggable(true));
    }


    /**
     * Hides the soft keyboard for the field's window only when the input method reports itself
     * active.
     */
    public final void hideKeyboard(EditText input) {
        InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard without extra conditions.
        if (inputManager.isActive()) inputManager.hideSoftInputFromWindow(input.getApplicationWindowToken(), 0);
    }
}
