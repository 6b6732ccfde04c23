/*
 * Lets the user pick a destination on an AMap map and send it to a paired car device, drawing the
 * car's reported position and a driving route to the chosen point. A one-shot location fix, a map
 * tap (reverse geocoded first) or the result of a separate search activity each start a POI
 * search. onPoiSearched turns the results into the list shown by MarkerAdapter and makes one entry
 * the destination through setMarkerPosition. The car position comes from an HTTP request made on
 * every resume; toRouteSearch needs both that position (odbPoiMsg) and the destination fields
 * before it asks for a drive route. The adapter's callback sends the selected entry to the server,
 * at most once per minute.
 */
package com.branefen.didicarbaby.ui.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.BrilerixLocationEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.loadcondition.AddPathSubscriberSearchActivity;
import com.branefen.didicarbaby.ui.navigation.amap.DrivingRouteOverlay;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every AMap search callback, the location callback, clicks and both HTTP request types are
 * handled by this one activity, so the fields below are shared state between those callbacks.
 */
public class NavigationOrderMapAcitivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AMapLocationListener, View.OnClickListener, RequestResultCallBack, AMap.OnMapClickListener, RouteSearch.OnRouteSearchListener
{
    private MapView mapView;
    private AMap aMap;
    private LatLonPoint lat;
    private ListView list;
    private GeocodeSearch geocoderSearch;
    private EditText edittext;
    private PoiSearch.Query query;
    private PoiResult poiResult;
    private List<PoiItem> poiItems;
    private PoiSearch poiSearch;
    /**
     * Reset to 0 by each doSearchQuery, so only the first page of 30 results is ever requested.
     */
    private int currentPage = 0;
    private String searchName;
    private Marker mStartMarker;
    private Marker marker1;
    private RouteSearch routeSearch;
    private LatLonPoint poit;
    private NaviLatLng mNaviEnd = new NaviLatLng();
    private TextView sendAdress;
    private BrilerixLocationEntity odbPoiMsg;
    private Handler mhandler = new Handler();
    private Marker mEndMarker;
    private TextView textSearch;
    /**
     * 1000 means no list row has been tapped since the last result list was built; setAddsData
     * then sends entry 0. Tapping row 3 sets it to 3 and entry 3 is sent, until the next POI
     * result resets it to 1000.
     */
    private int initPosition = 1000;
    private ArrayList<MarkerEntenry> MarkerEntenryList;
    private MarkerAdapter mMarkerAdapter;
    /**
     * Read from the "device_type" extra, defaulting to 1; requestData uses it to choose which
     * configured device id goes with the request.
     */
    private int deviceType = 1;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Marker locationMarker;
    /**
     * Set whenever a destination is chosen. If toRouteSearch finds no car position yet, this flag
     * makes it refetch the car location, and onSucess clears it and retries the route once.
     */
    private boolean againRequestAicheWeizhi = false;
    /**
     * -1 in either coordinate means no destination has been chosen yet, and toRouteSearch refuses
     * to run.
     */
    private double destinationLat = -1;
    private double destinationLon = -1;
    /**
     * Stays false until the user picks a place explicitly (list tap or search activity result).
     * Until then, the automatic selection made from the location fix moves the marker but computes
     * no route.
     */
    private boolean firstFlag = false;
    /**
     * While true, setMarkerPosition moves the camera to the destination; addMarker clears it once
     * the car marker is drawn, so the camera then stays on the car.
     */
    private boolean firstLocationFlag = true;
    /**
     * Time of the last send attempt, used by setAddsData for the 60-second limit; onFailure and a
     * failed send response also reset it, so a failure starts a new cooldown.
     */
    private long exitTime = 0;
    /**
     * Never assigned, so it keeps the int default 0; both search launches and onActivityResult
     * compare against it.
     */
    private static int REQUEST_START_CODE;
    /**
     * Passed to every MarkerAdapter that is built; when the adapter invokes it, the currently
     * selected entry is sent through setAddsData.
     */
    private MarkerAdapter.SetDataBack mSetDataBack = new MarkerAdapter.SetDataBack()
    {
        @Override
        public void seDataBack()
        {
            setAddsData();
        }
    };
    /**
     * Created lazily by startProgressDialog and set back to null when dismissed, so each request
     * gets a fresh dialog.
     */
    private CustomProgressDialog progressDialog = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUpMapView looks up the map view. setUpMap also attaches
        // a listener to list, so list must already be assigned by setUpViews before this point.
        setContentView(R.layout.car_navigation_order);
        setUpMapView(savedInstanceState);
        // Starts the one-shot location fix whose result lands in onLocationChanged and seeds the
        // first POI search.
        setUpLocation();
    }
    
    /**
     * 初始化控件
     */
    @Override
    public void setUpViews()
    {
        // The same value is sent with the car-location request and decides the device id used when
        // sending.
        deviceType = getIntent().getIntExtra("device_type", 1);
        list = (ListView) findViewById(R.id.list);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText("预约导航");
        sendAdress = (TextView) findViewById(R.id.send_adress);
        edittext = (EditText) findViewById(R.id.car_navigation_order_edit);
        textSearch = (TextView) findViewById(R.id.text_search);
        // The edit text is not typed into here; a click on it opens the search activity instead.
        edittext.clearFocus();
        sendAdress.setOnClickListener(this);
        edittext.setOnClickListener(this);
        textSearch.setOnClickListener(this);
    }
    
    private void setUpLocation()
    {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        locationOption.setWifiScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }
    
    /**
     * 地图
     *
     * @param savedInstanceState
     */
    private void setUpMapView(Bundle savedInstanceState)
    {
        mapView = (MapView) findViewById(R.id.mapview);
        // The MapView must receive onCreate with the saved state before getMap and the other
        // lifecycle forwards are used.
        mapView.onCreate(savedInstanceState);
        if (aMap == null)
        {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationType(1);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        aMap.setOnMapClickListener(this);
        setUpMap();
        BitmapDescriptor locationBitMapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.current_location_marker));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(locationBitMapDescriptor);
        // This marker starts without a position; onLocationChanged moves it to the phone's fix.
        locationMarker = aMap.addMarker(markerOptions);
    }
    
    private void setUpMap()
    {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        MyLocationStyle mylocationstyle = new MyLocationStyle();
        mylocationstyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_navigation_order_marker_start));
        aMap.setMyLocationStyle(mylocationstyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A row tap is an explicit choice, so firstFlag turns on here. As a result, the
                // following setMarkerPosition also starts a route search from the car to this row.
                closeInput(edittext);
                if (!firstFlag)
                {
                    firstFlag = true;
                    mMarkerAdapter.setFirstFlag(firstFlag);
                }
                initPosition = position;
                mMarkerAdapter.setPosition(position);
                // Coordinates are kept as strings in MarkerEntenry and parsed back to doubles
                // here.
                setMarkerPosition(Double.parseDouble(MarkerEntenryList.get(position).getLatitude()), Double.parseDouble(MarkerEntenryList.get(position).getLongitude()));
            }
        });
        // Start and end markers are added without a position; the route overlay later draws its
        // own start and end icons.
        mStartMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_start))));
        mEndMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_end))));
    }
    
    /**
     * 生命周期方法
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
        // The car position is refetched on every resume; the response arrives in onSucess as a
        // BrilerixLocationEntity.
        getCarLocation();
    }
    
    /**
     * 获取车辆位置信息
     */
    private void getCarLocation()
    {
        RequestParams params = Params.getNewPoiParams(2, deviceType);
        HttpRequest httpRequest = new HttpRequest();
        // Both this request and the send in requestData report to this activity; onSucess tells
        // them apart by the entity class.
        httpRequest.request(NavigationOrderMapAcitivity.this, params, BrilerixLocationEntity.class, this);
    }
    
    /**
     * 方法必须重写
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
    }
    
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The map view and the location client are both torn down here, and the client fields are
        // nulled after the client's own onDestroy.
        mapView.onDestroy();
        
        if (null != locationClient)
        {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        
    }
    
    /**
     * 绘制自定义覆盖物
     *
     * @param resourceID
     * @return
     */
    @SuppressLint("InflateParams")
    private View getMarkerView(int resourceID)
    {
        
        // Inflated with no parent because the view is only rendered into a marker bitmap via
        // BitmapDescriptorFactory.fromView.
        View view = LayoutInflater.from(this).inflate(R.layout.maker_view, null);
        
        ImageView coverBackground = (ImageView) view.findViewById(R.id.marker_image);
        
        coverBackground.setImageResource(resourceID);
        
        return view;
    }
    
    /**
     * 点poi搜索
     *
     * @param point
     * @param name
     */
    protected void doSearchQuery(LatLonPoint point, String name)
    {
        // searchName and query are kept so onPoiSearched can move the exact title match to the
        // front and ignore results from an older query.
        searchName = name;
        currentPage = 0;
        query = new PoiSearch.Query(name, "", "");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        // With a null point no search starts at all, so the list and destination stay as they are.
        if (point != null)
        {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(point, 2000, true));// 设置搜索区域为以lp点为圆心，其周围2000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
        
    }
    
    /**
     * 搜索
     *
     * @param name
     */
    protected void doSearchQuery(String name)
    {
        // Same query setup as the bounded overload, but without a search bound, so the search area
        // is not limited to a point.
        searchName = name;
        currentPage = 0;
        query = new PoiSearch.Query(name, "", "");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
        
    }
    
    /**
     * 响应逆地理编码
     */
    public void getAddress(LatLonPoint latLonPoint)
    {
        // Looks for an address within 200 metres of the point; the result is handled
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }
    
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode)
    {
        // The handler proceeds only when rCode is 1000. It then searches near the tapped point
        // stored in lat by onMapClick, using the building name as the keyword.
        if (rCode == 1000)
        {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null)
            {
                doSearchQuery(lat, result.getRegeocodeAddress().getBuilding());
            }
        }
        
    }
    
    /**
     * 响应地理编码
     */
    public void getLatlon(final String name)
    {
        GeocodeQuery query = new GeocodeQuery(name, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }
    
    private void setMarkerPosition(double latitude, double longitude)
    {
        // The destination is stored before toRouteSearch runs, because that method reads these
        // fields.
        destinationLat = latitude;
        destinationLon = longitude;
        // Set before toRouteSearch so that, if the car position is still missing, it triggers a
        // refetch instead of a toast.
        againRequestAicheWeizhi = true;
        if (firstFlag)
        {
            toRouteSearch();
        }
        // Only one destination marker exists at a time; the previous one is removed before the new
        // one is added.
        if (marker1 != null)
        {
            marker1.remove();
        }
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        // The camera follows the destination only until the car marker has been drawn.
        if (firstLocationFlag)
        {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(point), 15));
        }
        marker1 = aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromView(getMarkerView(R.drawable.car_navigation_order_marker_end))).setFlat(true).perspective(true).draggable(true));
    }
    
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode)
    {
        // Code 1000 with a non-empty list is the handled success path; 27 and 32 get network and
        // key error toasts, and any other code gets a generic error toast.
        if (rCode == 1000)
        {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0)
            {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                
            }
            else
            {
                Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT).show();
            }
        }
        else if (rCode == 27)
        {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
        }
        else if (rCode == 32)
        {
            Toast.makeText(this, R.string.error_key, Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(this, R.string.error_other, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onPoiSearched(PoiResult result, int rCode)
    {
        // The list is emptied before the result is checked, so a failed or stale search leaves an
        // empty list on screen.
        MarkerEntenryList = new ArrayList<MarkerEntenry>();
        mMarkerAdapter = new MarkerAdapter(this, MarkerEntenryList, mSetDataBack);
        list.setAdapter(mMarkerAdapter);
        mMarkerAdapter.notifyDataSetChanged();
        if (rCode == 1000)
        {
            if (result != null && result.getQuery() != null)
            {// 搜索poi的结果
                // Results for a query that has since been replaced by a newer doSearchQuery are
                // dropped.
                if (result.getQuery().equals(query))
                {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    MarkerEntenryList = new ArrayList<MarkerEntenry>();
                    for (int i = 0; i < poiItems.size(); i++)
                    {
                        MarkerEntenry markerEntenry = new MarkerEntenry();
                        markerEntenry.setTitle(poiItems.get(i).getTitle());
                        // The detail line joins province, city, district and snippet with no
                        // separators.
                        markerEntenry.setContent(poiItems.get(i).getProvinceName() + poiItems.get(i).getCityName() + poiItems.get(i).getAdName() + poiItems.get(i).getSnippet());
                        markerEntenry.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude() + "");
                        markerEntenry.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude() + "");
                        MarkerEntenryList.add(markerEntenry);
                    }
                    
                    if (MarkerEntenryList != null && MarkerEntenryList.size() > 0)
                    {
                        // An entry whose title equals the search keyword moves to index 0.
                        // Searching "X" with results [A, X, B] gives [X, A, B], so X becomes the
                        // destination.
                        for (int i = 0; i < MarkerEntenryList.size(); i++)
                        {
                            if (searchName.equals(MarkerEntenryList.get(i).getTitle()))
                            {
                                MarkerEntenry markerEntenry = MarkerEntenryList.get(i);
                                MarkerEntenryList.remove(i);
                                MarkerEntenryList.add(0, markerEntenry);
                                break;
                            }
                        }
                        // Entry 0 becomes the destination; this also starts a route search if the
                        // user has already picked explicitly.
                        setMarkerPosition(Double.parseDouble(MarkerEntenryList.get(0).getLatitude()), Double.parseDouble(MarkerEntenryList.get(0).getLongitude()));
                        mMarkerAdapter = new MarkerAdapter(this, MarkerEntenryList, mSetDataBack);
                        list.setAdapter(mMarkerAdapter);
                        // The new adapter must be given the current firstFlag, because it starts
                        // from its own state.
                        mMarkerAdapter.setFirstFlag(firstFlag);
                        mMarkerAdapter.notifyDataSetChanged();
                        // A new list invalidates any earlier row tap, so sending falls back to
                        // entry 0.
                        initPosition = 1000;
                    }
                }
                
            }
        }
        
    }
    
    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1)
    {
    }
    
    @Override
    public void onLocationChanged(AMapLocation aLocation)
    {
        if (aLocation != null)
        {
            Logger.i("ylg", "aLocation");
            locationMarker.setPosition(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()));
            // Searches POIs within the bounded area around the phone's fix, using the street
            // number as the keyword; the result fills the first list.
            doSearchQuery(new LatLonPoint(aLocation.getLatitude(), aLocation.getLongitude()), aLocation.getStreetNum());
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_return_view:
                finish();
                break;
            // The edit field and the search text both open the same search activity with
            // "fromFlag" true; the pick comes back in onActivityResult.
            case R.id.car_navigation_order_edit:
                closeInput(edittext);
                Intent intent = new Intent();
                intent.setClass(this, AddPathSubscriberSearchActivity.class);
                intent.putExtra("fromFlag", true);
                startActivityForResult(intent, REQUEST_START_CODE);
                break;
            case R.id.text_search:
                closeInput(edittext);
                Intent intent1 = new Intent();
                intent1.setClass(this, AddPathSubscriberSearchActivity.class);
                intent1.putExtra("fromFlag", true);
                startActivityForResult(intent1, REQUEST_START_CODE);
                break;
        }
    }
    
    private void setAddsData()
    {
        if (MarkerEntenryList != null && MarkerEntenryList.size() != 0)
        {
            // Sends are limited to one per 60 000 ms: a send at t blocks another at t+30 s, while
            // t+61 s is allowed.
            if (System.currentTimeMillis() - exitTime < 1 * 60 * 1000)
            {
                doToast("1分钟内请勿频繁发送！");
                return;
            }
            // The timestamp is updated before requestData, so the cooldown starts even if
            // requestData then stops for a missing device id.
            exitTime = System.currentTimeMillis();
            if (initPosition == 1000)
            {
                requestData(MarkerEntenryList.get(0).getLongitude(), MarkerEntenryList.get(0).getLatitude(), MarkerEntenryList.get(0).getTitle());
            }
            else
            {
                requestData(MarkerEntenryList.get(initPosition).getLongitude(), MarkerEntenryList.get(initPosition).getLatitude(), MarkerEntenryList.get(initPosition).getTitle());
            }
        }
        else
        {
            doToast("无位置点，请添加位置点！");
        }
    }
    
    /**
     * 设置数据
     *
     * @param longitude
     * @param latitude
     * @param title
     */
    private void requestData(String longitude, String latitude, String title)
    {
        Integer carNavDeviceId = null;
        // A device type of 2 or 12134 needs a configured device with a user id, or the send is
        // abandoned with a toast. Other types go ahead with a null id.
        if (deviceType == 2)
        {
            if (Config.getCarNavDeviceSN() != null && Config.getCarNavDeviceSN().getUserId() != null)
            {
                carNavDeviceId = Config.getCarNavDeviceSN().getUserId();
            }
            else
            {
                doToast("无法获取云导航嘀嘀号！");
                return;
            }
        }
        else if (deviceType == 12134)
        {
            if (Config.getWingMirrorDeviceSN() != null && Config.getWingMirrorDeviceSN().getUserId() != null)
            {
                carNavDeviceId = Config.getWingMirrorDeviceSN().getUserId();
            }
            else
            {
                doToast("无法获取智能云镜嘀嘀号！");
                return;
            }
        }
        // The dialog is shown only after the device id has been resolved, so the early returns
        // above never leave it open.
        startProgressDialog();
        // Longitude is passed before latitude here, matching this method's own parameter order.
        RequestParams params = Params.setNavigationOrderParam(longitude, latitude, title, String.valueOf(carNavDeviceId));
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(NavigationOrderMapAcitivity.this, params, EntityObject.class, this);
    }
    
    private void startProgressDialog()
    {
        if (progressDialog == null)
        {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("请求中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }
    
    private void stopProgressDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    @Override
    public void onSucess(EntityObject object, String successFlag)
    {
        // Called for every response type, including car-location responses that never showed the
        // dialog; it does nothing when no dialog exists.
        stopProgressDialog();
        if (object.getErrorCode() == 0 && object instanceof BrilerixLocationEntity)
        {
            odbPoiMsg = (BrilerixLocationEntity) object;
            // A map latitude or longitude of exactly 0 is treated as no position, and no car
            // marker is drawn.
            if (odbPoiMsg.getPoi() != null && odbPoiMsg.getPoi().getMaplat() != 0 && odbPoiMsg.getPoi().getMaplon() != 0)
            {
                poit = new LatLonPoint(odbPoiMsg.getPoi().getMaplat(), odbPoiMsg.getPoi().getMaplon());
                mNaviEnd.setLatitude(poit.getLatitude());
                mNaviEnd.setLongitude(poit.getLongitude());
                // The marker work is posted to the handler created with the activity, so it runs
                // as a separate step after this callback returns.
                mhandler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        toCarLocation(poit);
                    }
                });
            }
            // If a destination was chosen before the car position was known, the route is retried
            // here once; clearing the flag first stops toRouteSearch from refetching again.
            if (againRequestAicheWeizhi)
            {
                againRequestAicheWeizhi = false;
                toRouteSearch();
            }
        }
        else if (object.getErrorCode() == 3003)
        {
            
        }
        else if (object.getErrorCode() == 0 && object instanceof EntityObject)
        {
            if (deviceType == 2)
            {
                doToast("预约导航成功！");
            }
            else if (deviceType == 12134)
            {
                doToast("预约导航成功！");
            }
        }
        else if (object.getErrorCode() != 1 && object.getErrorCode() != 0 && object instanceof EntityObject && !(object instanceof BrilerixLocationEntity))
        {
            doToast("预约导航失败！");
            exitTime = System.currentTimeMillis();
        }
    }
    
    private void toCarLocation(LatLonPoint latLonPoint)
    {
        if (latLonPoint != null)
        {
            // The icon depends on how fresh the stored car position is; timeoutLocation decides.
            if (!timeoutLocation())
            {
                addMarker(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), R.drawable.sercice_mycar);
            }
            else
            {
                addMarker(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), R.drawable.sercice_old_mycar);
            }
        }
    }
    
    @Override
    public void onFailure(int code, String errorMsg)
    {
        stopProgressDialog();
        doToast("请求失败！");
        exitTime = System.currentTimeMillis();
    }
    
    /**
     * 把LatLng对象转化为LatLonPoint对象
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon)
    {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }
    
    /**
     * 把LatLonPoint对象转化为LatLon对象
     */
    public static LatLng convertToLatLng(LatLonPoint point)
    {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
    
    private void addMarker(LatLng latlng, int aiche)
    {
        if (aMap == null && latlng == null)
        {
            return;
        }
        
        // From now on, setMarkerPosition no longer moves the camera away from the car.
        firstLocationFlag = false;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
        aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(getMarkerView(aiche))).draggable(true));
    }
    
    /**
     * Returns true when the car position's storage time is one hour or more in the past. For
     * example, stored at 10:00:00 and checked at 11:00:00 gives 3 600 000 ms, which counts as
     * stale. If parsing fails, date keeps the current time, so the result is false.
     */
    private boolean timeoutLocation()
    {
        if (odbPoiMsg == null)
        {
            return false;
        }
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            date = sdf.parse(odbPoiMsg.getPoi().getStorageTime());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() - date.getTime() >= 60 * 60 * 1000)
        {
            return true;
        }
        return false;
    }
    
    /**
     * 隐藏软键盘
     *
     * @param editText 输入框
     */
    private void closeInput(EditText editText)
    {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active.
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }
    
    @Override
    public void onMapClick(LatLng latLng)
    {
        // Stored so onRegeocodeSearched can centre its POI search on the tapped point rather than
        // on the geocoded address.
        lat = new LatLonPoint(latLng.latitude, latLng.longitude);
        getAddress(new LatLonPoint(latLng.latitude, latLng.longitude));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_START_CODE)
        {
            // Without returned data, nothing changes.
            if (data != null)
            {
                String name = data.getStringExtra("name");
                String address = data.getStringExtra("city");
                double lat = data.getDoubleExtra("lat", 0.0);
                double lgt = data.getDoubleExtra("lgt", 0.0);
                // Searches the chosen name around the returned point. firstFlag is set below
                // before the asynchronous result arrives, so the resulting setMarkerPosition also
                // computes a route.
                doSearchQuery(new LatLonPoint(lat, lgt), name);
                if (!firstFlag)
                {
                    firstFlag = true;
                    if (mMarkerAdapter != null)
                    {
                        mMarkerAdapter.setFirstFlag(firstFlag);
                    }
                }
            }
        }
    }
    
    private void toRouteSearch()
    {
        // The route starts at the car entity's latitude/longitude fields, not the map coordinates
        // used for the car marker, and ends at the stored destination.
        if (odbPoiMsg != null && odbPoiMsg.getPoi() != null && destinationLat != -1 && destinationLon != -1)
        {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(odbPoiMsg.getPoi().getLatitude(), odbPoiMsg.getPoi().getLongitude()), new LatLonPoint(destinationLat, destinationLon));
            // Drive query with strategy 0 and no waypoints or avoid areas; the result arrives in
            // onDriveRouteSearched.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
        else
        {
            // Called from setMarkerPosition, the flag is true and the car location is refetched.
            // Called from onSucess, the flag has just been cleared and a toast reports the missing
            // car address instead, which ends the loop.
            if (!againRequestAicheWeizhi)
            {
                Toast.makeText(this, getResources().getString(R.string.obd_addr_null), Toast.LENGTH_SHORT).show();
            }
            else
            {
                getCarLocation();
            }
        }
    }
    
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode)
    {
        if (1000 == rCode && driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0)
        {
            // Only the first returned path is drawn.
            final DrivePath drivePath = driveRouteResult.getPaths().get(0);
            int dis = (int) drivePath.getDistance();
            // The map is cleared first, which also removes the location, car and destination
            // markers before the route overlay is drawn.
            aMap.clear();
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.setStartIcon(R.drawable.ic_marker_start);
            drivingRouteOverlay.setEndIcon(R.drawable.ic_marker_end);
            drivingRouteOverlay.setThroughPointIconVisibility(false);
            drivingRouteOverlay.setNodeIconVisibility(false);
            drivingRouteOverlay.addToMap();
            // Fits the camera to the whole route.
            drivingRouteOverlay.zoomToSpan();
        }
    }
    
    /**
     * Only drive routes are requested here, so the bus and walk callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i)
    {
    }
    
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i)
    {
    }
}
