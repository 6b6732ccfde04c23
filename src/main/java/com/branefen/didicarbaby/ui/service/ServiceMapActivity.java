/*
 * Shows the car's last reported position on an AMap map next to the phone's own one-shot location
 * fix, with the driving distance, the reverse-geocoded address, navigation, jam-point subscription
 * and location sharing. Car data comes back through the HttpRequest callbacks onSucess and
 * onFailure, and request_flag tells onFailure which request failed; the phone fix comes back in
 * onLocationChanged. toRouteSearch only queries once both odbPoiMsg and myCurrentLocation are set,
 * so whichever of the two arrives second starts the drive route that onDriveRouteSearched formats.
 * Sharing runs from the popup through setShareContent, requestShareUrl and setShareContent2, which
 * share mapUrl and typeShare.
 */
package com.branefen.didicarbaby.ui.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.BrilerixLocationEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoadSubscriptionPointDetailEntity;
import com.branefen.didicarbaby.entity.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.didicarbaby.entity.ShareCarSpaceEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RequestSinaResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.brilerix.ImageViewWithTextView;
import com.branefen.didicarbaby.ui.loadcondition.SimpleNaviActivity;
import com.branefen.didicarbaby.ui.widget.CostAnalyzeDialog;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog1;
import com.branefen.didicarbaby.ui.widget.PickerView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 爱车定位界面
 */
public class ServiceMapActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, AMapLocationListener, RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    private View view_map_help;
    private PopupWindow map_help_window;
    private ImageView help;
    private ImageView traffic_img;
    /**
     * Static, so the traffic on/off choice outlives this activity instance and is applied again by
     * setUpViews (icon) and setUpMapView (map layer) the next time the screen opens in the same
     * process.
     */
    private static boolean traffic_flag = true;
    private MapView mapView;
    private AMap amap;

    /**
     * Phone-position marker; it is added without a position in setUpMapView and only placed once
     * onLocationChanged accepts a fix.
     */
    private Marker locationMarker;
    /**
     * The single car marker kept by addMarker, which removes the previous one before adding a new
     * one.
     */
    private Marker carMarker;
    private TextView smap_time;
    private TextView smap_addr;
    private TextView smap_km;
    private TextView smap_km_company;
    private TextView juli_tv;
    private RelativeLayout router;
    private ImageViewWithTextView navigation_it;
    private ImageViewWithTextView road_traffic_subscription_it;
    private ImageViewWithTextView share_it;
    private LinearLayout no_data_rel;
    private LinearLayout bottom_lin;
    private Button refresh_btn;
    private ImageView to_set_back;
    private ImageView to_set_reflush;
    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    /**
     * Last successful car-position response; many methods treat a null value or a null getPoi() as
     * "no car data".
     */
    private BrilerixLocationEntity odbPoiMsg;
    private PopupWindow location_sharing_window;
    private View view_location_sharing;
    private LayoutInflater inflater;
    private ImageButton share_qq;
    private ImageButton share_sms;
    private ImageButton share_wx;
    private PickerView minute_pv;
    private List<String> minute_pv_data;

    private Marker geoMarker;
    private Marker regeoMarker;
    /**
     * Filled by onRegeocodeSearched; the subscription button refuses to send until both the
     * address and the city are set.
     */
    private String carAddressName;
    private String carCity;
    private GeocodeSearch geocoderSearch;
    /**
     * Set only by the first successful fix in onLocationChanged, after which later fixes are
     * ignored; the share buttons also require it to be non-null.
     */
    private Location myCurrentLocation;
    /**
     * Car point built from maplat/maplon in onSucess; used for the reverse geocode, the camera
     * move and the endX/endY share parameters.
     */
    private LatLonPoint poit;
    private RouteSearch mARouteSearch;
    private RouteOverLay mRouteOverLay;
    /**
     * Route start (phone position), filled in onLocationChanged and read by toRouteSearch.
     */
    private NaviLatLng mNaviStart = new NaviLatLng();
    /**
     * Route end (car position), filled in onSucess from poit.
     */
    private NaviLatLng mNaviEnd = new NaviLatLng();
    ShareCarSpaceEntity shareEntity;

    private final String url = "market://details?id=com.autonavi.minimap";
    /**
     * Starts at 1; onSucess only recentres on the car with a tip when this is 2.
     */
    private int currentStatu = 1;

    private PopupWindow share_help_window;

    private ImageView location_sharing_explain_img;

    /**
     * Record whether this code last showed the help popups, so the next tap on the same icon
     * dismisses instead of showing again.
     */
    private boolean map_help_window_flag = false;
    private boolean share_help_window_flag = false;

    /**
     * Share validity in hours as text; starts at "3" and is replaced by the picker selection, then
     * goes into both the share text and the hour URL parameter.
     */
    private String times = "3";
    private boolean flag = false;
    /**
     * Handler created on the main thread, used by onSucess to run the map updates after the
     * callback returns.
     */
    private Handler mhandler = new Handler();

    /**
     * Read from the "device_type" extra, default 1; value 1 requires car data before sharing, and
     * the value is also sent to the server and put into the share URL as type.
     */
    private int deviceType = 1;
    private final int REQUEST_DATA = 0x00;
    private final int REQUEST_SUBSCRIPTION = 0x01;
    /**
     * Set just before each request so onFailure can tell a car-data failure from a subscription
     * failure.
     */
    private int request_flag = 0x00; //请求数据标示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before setUpMapView, which looks up the MapView by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_map);
        setUpMapView(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs its state saved alongside the activity's so mapView.onCreate can restore
        // it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setUpViews() {

        // Missing extra falls back to 1.
        deviceType = this.getIntent().getIntExtra("device_type", 1); //1爱车宝2民交宝

        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText(getResources().getString(R.string.car_location));
        to_set_reflush = (ImageView) findViewById(R.id.to_set_reflush);

        help = (ImageView) findViewById(R.id.location_map_help);
        help.setOnClickListener(this);

        smap_time = (TextView) findViewById(R.id.smap_time);
        smap_addr = (TextView) findViewById(R.id.smap_addr);
        smap_km = (TextView) findViewById(R.id.smap_km);
        smap_km_company = (TextView) findViewById(R.id.smap_km_company);
        juli_tv = (TextView) findViewById(R.id.juli_tv);

        traffic_img = (ImageView) findViewById(R.id.traffic_img);
        if (traffic_flag) {//交通状况是否处于开启状态
            traffic_img.setImageResource(R.drawable.traffic_open_icon);
        } else {
            traffic_img.setImageResource(R.drawable.traffic_close_icon);
        }

        traffic_img.setOnClickListener(this); //开启、关闭交通状况
        router = (RelativeLayout) this.findViewById(R.id.click_router);
        road_traffic_subscription_it = (ImageViewWithTextView) this.findViewById(R.id.road_traffic_subscription_it);
        navigation_it = (ImageViewWithTextView) this.findViewById(R.id.navigation_it);
        share_it = (ImageViewWithTextView) this.findViewById(R.id.share_it);
        road_traffic_subscription_it.setOnClickListener(this);
        navigation_it.setOnClickListener(this);
        share_it.setOnClickListener(this);
        router.setOnClickListener(this);
        to_set_reflush.setOnClickListener(this);
        no_data_rel = (LinearLayout) findViewById(R.id.no_data_rel);
        bottom_lin = (LinearLayout) findViewById(R.id.bottom_lin);
        refresh_btn = (Button) findViewById(R.id.refresh_btn);
        refresh_btn.setOnClickListener(this);


        // Only prompts; the screen still loads the car position without GPS.
        if (!PublicClass.isGPSOpen(this)) {
            openGpsShowDialog(getResources().getString(R.string.gps_addss_hint));
        }
    }

    /**
     * 初始化AMap对象
     */
    private void setUpMapView(Bundle savedInstanceState) {
        // MapView requires onCreate with the saved state before getMap or any other use; the other
        // lifecycle calls are forwarded in onResume, onPause and onDestroy.
        mapView = (MapView) findViewById(R.id.location_map);
        mapView.onCreate(savedInstanceState);
        if (amap == null) {
            amap = mapView.getMap();
        }
        //默认开启交通状况
        amap.setTrafficEnabled(traffic_flag);
        //设置缩放按钮不显示
        amap.getUiSettings().setZoomControlsEnabled(false);
        // Initial zoom only; car and phone positions later animate the camera to zoom 15.
        amap.animateCamera(CameraUpdateFactory.zoomTo(18));

        amap.setMyLocationType(1);// 定位模式
        // One GeocodeSearch is reused for every reverse geocode; results come back to
        // onRegeocodeSearched on this activity.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        setUpLocation();
        locationMarker = amap.addMarker(new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.current_location_marker))));

    }

    /**
     * 设置定位
     */
    private void setUpLocation() {
        // Each call builds a new client with this activity as listener and starts it;
        // setOnceLocation(true) asks for a single fix, and setRelaseUpLoaction destroys the client
        // held in the field.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationOption.setOnceLocation(true);// 设置定位一次选项
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 释放定位
     */
    private void setRelaseUpLoaction() {
        // Clears the fields after onDestroy so a second call does nothing.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The car position is requested again on every resume, so returning to the screen
        // refreshes it.
        getCarLocation();
        // Restarts location once when GPS is on; firstLocationFlag then stays false for the rest
        // of this instance.
        if (PublicClass.isGPSOpen(this) && firstLocationFlag) {
            setUpLocation();
            firstLocationFlag = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 获取最后的坐标
     */
    private void getCarLocation() {
        // Set before sending so onFailure closes the loading dialog and shows the no-data panel
        // for this request.
        request_flag = REQUEST_DATA;
        // The loading dialog is closed in onSucess or onFailure.
        showLoadingDialog("定位中...");
        RequestParams tReq = Params.getNewPoiParams(2, deviceType);
        new HttpRequest().request(this, tReq, BrilerixLocationEntity.class, this);
    }

    /**
     * 定位到车辆所在位置
     *
     * @param lpp
     */
    private void toCarLocation(LatLonPoint lpp) {
        // Picks the car icon and the time colour by age: a fix less than an hour old (see
        // timeoutLocation) gets the current-car icon, an older one the old-car icon and red time
        // text; timeoutLocation reads getPoi(), so this is only called once the poi exists.
        if (lpp != null) {
            boolean state = timeoutLocation();//当前位置信息是否超时，超时返回true
            if (!state) {//未过期
                addMarker(new LatLng(lpp.getLatitude(), lpp.getLongitude()), R.drawable.sercice_mycar);
                smap_time.setTextColor(getResources().getColor(R.color.cost_data_p));
            } else {
                addMarker(new LatLng(lpp.getLatitude(), lpp.getLongitude()), R.drawable.sercice_old_mycar);
                smap_time.setTextColor(getResources().getColor(R.color.red));
            }
        }
        // Uses the poit field, not lpp, so it also runs when lpp is null as long as poit is set.
        amap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(poit), 15));
    }


    /**
     * Recentres on any car data already held, then asks the server for a fresh position.
     */
    private void toCarLocation() {
        //定位中心和最大缩放
        moveToCarLocation(false);
        getCarLocation();
    }

    private void addMarker(LatLng ll, int resId) {
        // The marker icon is a view inflated from maker_view with the given image, turned into a
        // bitmap by BitmapDescriptorFactory.fromView.
        View mMakerView = LayoutInflater.from(this).inflate(R.layout.maker_view, null);
        ImageView image = (ImageView) mMakerView.findViewById(R.id.marker_image);
        image.setImageResource(resId);
        if (amap == null && ll == null) {
            return;
        }
        // Keeps one car marker on the map by removing the old one first.
        if (carMarker != null) {
            carMarker.remove();
        }
        carMarker = amap.addMarker(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromView(mMakerView)).draggable(true));
    }

    /**
     * 实现导航路径规划回调方法
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Only the 1000 branch reads the result; it takes the first drive path's distance in
        // metres.
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                DrivePath drivePath = result.getPaths().get(0);
                int shows = (int) drivePath.getDistance();
                // Worked ranges: 12345 m gives round(123.45)=123, shown as 12.3 km; exactly 100000
                // m gives 100.0 km; 250000 m uses integer division to 250 km; 500 m stays 500 m; 0
                // or less shows the refresh text; 1000000 m or more shows the too-far text.
                if (shows >= 1000 && shows <= 100000) {
                    long done = Math.round(shows / 100.0);
                    double donelast = done / 10.0;
                    smap_km.setText("" + donelast);
                    smap_km_company.setText(R.string.kilometre);
                } else if (shows <= 0) {
                    smap_km.setText(R.string.refresh);
                    smap_km_company.setVisibility(View.INVISIBLE);
                } else if (shows > 100000 && shows < 1000000) {
                    // shows / 1000 is integer division, so the fraction is dropped before
                    // rounding: 250999 m shows 250.
                    int done = Math.round(shows / 1000);
                    smap_km.setText("" + done);
                    smap_km_company.setText(R.string.kilometre);
                } else if (shows >= 1000000) {
                    smap_km.setText(R.string.too_faraway);
                    smap_km_company.setVisibility(View.INVISIBLE);
                } else {
                    smap_km.setText("" + shows);
                    smap_km_company.setText(R.string.meter);
                }

                // A route result also brings back the bottom panel, even if an earlier response
                // had switched to the no-data view.
                bottom_lin.setVisibility(View.VISIBLE); //显示底部车位置相关信息
                no_data_rel.setVisibility(View.GONE); //无数据和网络异常时提示
            }

        } else if (rCode == 27) {
            System.out.println("error_network");
        } else if (rCode == 32) {
            System.out.println("error_key");
        } else if (rCode == 3003) {
            //超出路径规划距离范围
            smap_km.setText(R.string.too_faraway);
            smap_km_company.setVisibility(View.INVISIBLE);
        } else {
            System.out.println("error_other");
        }

        // Cleared after every route callback, whatever the code.
        flag = false;
    }

    @Override
    public void onSucess(EntityObject response, String tag) {
        closeLoadingDialog();
        // A location response with a non-zero error code falls through to the final else and shows
        // the no-data view.
        if (response.getErrorCode() == 0 && response instanceof BrilerixLocationEntity) {
            odbPoiMsg = (BrilerixLocationEntity) response;
            //非零判断
            if (odbPoiMsg.getPoi() == null || odbPoiMsg.getPoi().getMaplat() == 0 || odbPoiMsg.getPoi().getMaplon() == 0) {
                bottom_lin.setVisibility(View.GONE); //隐藏底部车位置相关信息
                no_data_rel.setVisibility(View.VISIBLE); //无数据和网络异常时提示
            } else {
                bottom_lin.setVisibility(View.VISIBLE); //显示底部车位置相关信息
                no_data_rel.setVisibility(View.GONE); //无数据和网络异常时提示
                // poit and mNaviEnd must be set before the posted runnable, which reads them.
                poit = new LatLonPoint(odbPoiMsg.getPoi().getMaplat(), odbPoiMsg.getPoi().getMaplon());
                mNaviEnd.setLatitude(poit.getLatitude());
                mNaviEnd.setLongitude(poit.getLongitude());
                // Posted to the main-thread handler so the geocode, marker, camera, route query
                // and time text run after this callback returns; toRouteSearch here starts the
                // route if the phone fix already arrived.
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getAddress(poit);
                        toCarLocation(poit);
                        toRouteSearch(); //路径规划
                        smap_time.setText(odbPoiMsg.getPoi().getStorageTime() + ""); //定位时间
                    }
                });

            }
            if (currentStatu == 2) {
                moveToCarLocation(true);
            }
        } else if (response instanceof LoadSubscriptionPointDetailEntity) {
            if (response.getErrorCode() == 0) { //返回数据成功
                doToast("添加堵点订阅成功");
            } else { //其他跟返回有关的错误信息
                // Code 2016 shows the server's own message; any other failure a generic one.
                if (response != null && response.getErrorCode() == 2016) {//车辆未绑定
                    doToast(response.getMsg());
                } else {
                    doToast("添加堵点订阅失败！");
                }
            }
        } else if (response.getErrorCode() == 3003) {
            setDataUI();
        } else {
            setDataUI();
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) { //当网络异常或数据有误时执行
        // Only the car-data request closed a loading dialog and owns the bottom panel; a failed
        // subscription just toasts.
        if (request_flag == REQUEST_DATA) {
            closeLoadingDialog();
            // Clears the stale time so the no-data view shows nothing old.
            smap_time.setText("");
            setDataUI();
            Toast.makeText(this, "网络异常，请稍后重试...", Toast.LENGTH_LONG).show();

        } else if (request_flag == REQUEST_SUBSCRIPTION) {
            Toast.makeText(this, "网络异常，请稍后重试...", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 当不能获取到状态数据时的默认显示
     */
    private void setDataUI() {
        bottom_lin.setVisibility(View.GONE); //隐藏底部车位置相关信息
        no_data_rel.setVisibility(View.VISIBLE); //无数据和网络异常时提示
    }

    private void setShareContent() {
        // Share icon comes from PublicClass.IconUrl and the sender name from
        // PublicClass.getNameOrMobile.
        final UMImage image = new UMImage(ServiceMapActivity.this, PublicClass.IconUrl);
        String name = PublicClass.getNameOrMobile();
        final String title = name + "共享了爱车实时位置";
        final String content = name + "共享了爱车实时位置给你，共享有效时间" + times + "小时。点击进行查看";
        // The timestamp is sent as a URL parameter; spaces are replaced by %20 by hand because
        // only the name goes through URLEncoder.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        System.out.println("图片地址=" + UserManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait());
        try {
            // Parameters: hour from times, dateTime, mapType=2, type=deviceType, the portrait
            // address, the UTF-8 encoded name, and endX/endY as the car's longitude/latitude; poit
            // must be non-null, which onClick checks before calling.
            mapUrl = Common.SERVER_URL + "/jiabaoShare/share.html?" +
                    "hour=" + times + "&dateTime=" + (dateString.replaceAll(" ", "%20")) + "&mapType=2&type=" + deviceType + "&portraintImg="
                    + UserManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait()
                    + "&name=" + URLEncoder.encode(name, "utf-8") + "&endX="
                    + poit.getLongitude() + "&endY=" + poit.getLatitude();
            // The long URL is stored in mapUrl first so setShareContent2 can still share it if
            // shortening fails.
            requestShareUrl(this, "爱车追踪", mapUrl, UserManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait(), title, content, image);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    private void setShareContent2(String title, String content, UMImage image) {
        // SMS gets plain text (content, a newline, then mapUrl); the other platforms get mapUrl as
        // a UMWeb card with title, thumbnail and description.
        final String share_txt = content + "\n" + mapUrl;
        UMWeb web = new UMWeb(mapUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述

        // For deviceType 1 sharing also needs car data; any other type shares straight away with
        // the same three platforms.
        if (1 == deviceType) { //爱车宝定位
            if (odbPoiMsg != null && odbPoiMsg.getPoi() != null) {
                // typeShare is set by the share button in onClick: 1 SMS, 2 QQ, 3 WEIXIN; any
                // other value shares nothing.
                if (typeShare == 1) {
                    ShareAction shareAction = new ShareAction(ServiceMapActivity.this);
                    // Every 看 in the SMS text is replaced with 收 before sending.
                    shareAction.withText(share_txt.replaceAll("看", "收"))
                            .setPlatform(SHARE_MEDIA.SMS)
                            .setCallback(shareListener)
                            .share();
                } else if (typeShare == 2) {
                    ShareAction shareAction = new ShareAction(ServiceMapActivity.this);
                    shareAction.withMedia(web)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .share();
                } else if (typeShare == 3) {
                    ShareAction shareAction = new ShareAction(ServiceMapActivity.this);
                    shareAction.withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .share();
                }
            } else {
                doToast(getResources().getString(R.string.obd_null));
            }
        } else { //民交宝定位
            if (typeShare == 1) {
                ShareAction shareAction = new ShareAction(ServiceMapActivity.this);
                shareAction.withText(share_txt.replaceAll("看", "收"))
                        .setPlatform(SHARE_MEDIA.SMS)
                        .setCallback(shareListener)
                        .share();
            } else if (typeShare == 2) {
                ShareAction shareAction = new ShareAction(ServiceMapActivity.this);
                shareAction.withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
            } else if (typeShare == 3) {
                ShareAction shareAction = new ShareAction(ServiceMapActivity.this);
                shareAction.withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
            }
        }
    }

    /*******
     * 申请短链接，成功或失败后都进行分享
     */
    private void requestShareUrl(Activity mActivity, String name, String inMsg, final String portrait, final String title, final String content, final UMImage img) {
        // Sends the long URL to the service named by PublicClass.SINA_REQUEST_STRING; both
        // callbacks go on to share, so a failed request still shares the long URL.
        new HttpRequest().request2(mActivity, PublicClass.getAppCardComments(PublicClass.SINA_REQUEST_STRING, "", inMsg), ServiceSinaShareEntity.class,
                new RequestSinaResultCallBack() {
                    @Override
                    public void onSucess(ServiceSinaShareEntity sinaShareEntity, String tag) {
                        if (sinaShareEntity != null && (!"".equals(sinaShareEntity))) {
                            List<ServiceSinaShareItemEntity> urls = sinaShareEntity.getUrls();
                            if (urls != null && urls.size() != 0) {
                                // Takes the first entry whose result flag is true and overwrites
                                // mapUrl with its short URL; if none succeeds, mapUrl keeps the
                                // long URL.
                                for (ServiceSinaShareItemEntity serviceSinaShareMap : urls) {
                                    if (serviceSinaShareMap.isResult()) {
                                        mapUrl = serviceSinaShareMap.getUrl_short();//获取短连接
                                        break;
                                    }
                                }
                            }
                        }
                        setShareContent2(title, content, img);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        setShareContent2(title, content, img);
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Only the first successful fix is used: once myCurrentLocation is set, later callbacks
        // fall through.
        if (aLocation != null && aLocation.getErrorCode() == 0 && myCurrentLocation == null) {
            if (aLocation != null) {
                myCurrentLocation = aLocation;
                LatLng ll = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
                locationMarker.setPosition(ll);
                mNaviStart.setLatitude(aLocation.getLatitude());
                mNaviStart.setLongitude(aLocation.getLongitude());
                // moveTo(Location) returns early when car data exists, so the phone position only
                // centres the camera while there is no car position.
                moveTo(myCurrentLocation);
                // Starts the route if the car position already arrived; otherwise onSucess starts
                // it later.
                toRouteSearch();
                Log.v(TAG, "当前位置gps:Latitude:" + aLocation.getLatitude() + ",Longitude:"
                        + aLocation.getLongitude());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so every button, including the title back arrow, only toasts
        // while the network is down.
        if (!Utils.isNetworkConnected(this)) {
            doToast("网络已断开，请重新连接网络后重试...");
            return;
        }
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.road_traffic_subscription_it: //车辆堵点信息订阅
                // The address and city come from the reverse geocode of the car point, so
                // subscription waits for onRegeocodeSearched.
                if (carAddressName != null && carAddressName != "" && carCity != null && carCity != "") {
                    requestBlock_subscription();
                } else {
                    doToast("未定位到具体位置信息，无法订阅");
                }
                break;
            case R.id.navigation_it: //车辆导航信息
                // Same zero-coordinate rule as onSucess; goToGPSActivity reads getPoi() and relies
                // on this check.
                if (odbPoiMsg == null || odbPoiMsg.getPoi() == null || odbPoiMsg.getPoi().getMaplat() == 0 || odbPoiMsg.getPoi().getMaplon() == 0) {
                    doToast(R.string.navigation_tips);
                    return;
                }
                if (!PublicClass.isGPSOpen(this)) {
                    openGpsShowDialog(getResources().getString(R.string.open_gps));
                } else {
                    goToGPSActivity();
                }
                break;
            case R.id.share_it:
                showLocationsharingPopwindow();
                break;
            case R.id.ib_share_meet_wx: //微信
                // typeShare must be set before setShareContent, because setShareContent2 picks the
                // platform from it after the asynchronous shorten request returns.
                typeShare = 3;
                if (myCurrentLocation != null && poit != null) {
                    setShareContent();
                } else {
                    doToast(R.string.no_Location_data_tip);
                }
                // The share popup is closed whether or not sharing started.
                if (location_sharing_window != null && location_sharing_window.isShowing()) {
                    location_sharing_window.dismiss();
                }
                break;
            case R.id.ib_share_meet_qq: //QQ
                typeShare = 2;
                if (myCurrentLocation != null && poit != null) {
                    setShareContent();
                } else {
                    doToast(R.string.no_Location_data_tip);
                }
                if (location_sharing_window != null && location_sharing_window.isShowing()) {
                    location_sharing_window.dismiss();
                }
                break;
            case R.id.ib_share_meet_dx: //短信
                typeShare = 1;
                if (myCurrentLocation != null && poit != null) {
                    setShareContent();
                } else {
                    doToast(R.string.no_Location_data_tip);
                }
                if (location_sharing_window != null && location_sharing_window.isShowing()) {
                    location_sharing_window.dismiss();
                }
                break;
            case R.id.to_set_reflush:
                // Manual refresh; unlike refresh_btn it also clears flag.
                flag = false;
                getCarLocation();
                break;
            case R.id.location_map_help:
                // Second tap on the help icon dismisses the popup shown by the first.
                if (map_help_window_flag) { //如果弹框已经显示，再次点击就自动消失
                    map_help_window.dismiss();
                    map_help_window_flag = false;
                } else {
                    showMaphelpwindonw();
                }
                break;
            case R.id.traffic_img: //交通状况开启关闭
                // Both branches flip the static flag and apply it, re-fetching the map if amap is
                // null; the icon shows the new state.
                if (traffic_flag) {//当前是开启状态，点击将变成关闭
                    if (amap == null) {
                        amap = ((MapView) (findViewById(R.id.location_map))).getMap();
                    }
                    traffic_img.setImageResource(R.drawable.traffic_close_icon);
                    traffic_flag = !traffic_flag;
                    amap.setTrafficEnabled(traffic_flag);
                } else {
                    if (amap == null) {
                        amap = ((MapView) (findViewById(R.id.location_map))).getMap();
                    }
                    traffic_img.setImageResource(R.drawable.traffic_open_icon);
                    traffic_flag = !traffic_flag;
                    amap.setTrafficEnabled(traffic_flag);
                }
                break;
            case R.id.click_router:
                break;
            case R.id.refresh_btn:
                getCarLocation();
                break;
            case R.id.location_sharing_explain_img:
                if (share_help_window_flag) {
                    share_help_window.dismiss();
                    share_help_window_flag = false;
                } else {
                    showShareHelpWindow();
                }
                break;
            default:
                flag = false;
                break;
        }
    }

    /**
     * 打开GPS
     */
    private void openGpsShowDialog(String message) {
        // One dialog instance is created lazily and reused; each call sets the message and
        // callback again.
        if (mOpenGps == null) {
            mOpenGps = OkOrNoDialog1.createDialog(this);
        }
        mOpenGps.setMessage(message);
        mOpenGps.setBack(openGpsBack);
        mOpenGps.show();
    }

    /**
     * Confirming hands off to PublicClass.intentGPSActivity; cancelling does nothing.
     */
    UpdateClickCallback openGpsBack = new UpdateClickCallback() {
        @Override
        public void ok() {
            PublicClass.intentGPSActivity(ServiceMapActivity.this);
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * Passes the car's maplat/maplon as strings; caller must make sure odbPoiMsg and its poi are
     * non-null.
     */
    public void goToGPSActivity() {
        // 导航到车辆位置
        Intent intent = new Intent(this, SimpleNaviActivity.class);
        intent.putExtra("lat", "" + odbPoiMsg.getPoi().getMaplat());
        intent.putExtra("lon", "" + odbPoiMsg.getPoi().getMaplon());
        startActivity(intent);
    }


    /**
     * 请求堵点订阅
     */
    private void requestBlock_subscription() {
        // Sends the reverse-geocoded address and city with the car's map coordinates; request_flag
        // is switched so a failure only toasts.
        if (odbPoiMsg != null && odbPoiMsg.getPoi() != null) {
            request_flag = REQUEST_SUBSCRIPTION;
            RequestParams reqData = Params.addPointSubcriber(carAddressName, carCity, odbPoiMsg.getPoi().getMaplat(), odbPoiMsg.getPoi().getMaplon());
            new HttpRequest().request(this, reqData, LoadSubscriptionPointDetailEntity.class,
                    this);

        } else {
            doToast(getResources().getString(R.string.obd_null));
        }
    }

    private void showShareHelpWindow() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.share_help_window, null);
        // A new popup is built on every call and replaces the field.
        share_help_window = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        share_help_window.setFocusable(false);
        share_help_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置点击菜单以外其他地方弹框自动消失
        share_help_window.setOutsideTouchable(true);

        // x is the explain icon's window x minus 664 pixels, and y sits below the icon by the
        // icon's height, measured from the bottom of the screen.
        int[] location = new int[2];
        location_sharing_explain_img.getLocationInWindow(location);
        share_help_window.showAtLocation(findViewById(R.id.share_it), Gravity.BOTTOM,
                location[0] - 664, location[1] + location_sharing_explain_img.getHeight());
        share_help_window_flag = true;

    }

    /**
     * 定位帮助弹框
     */
    @SuppressLint("NewApi")
    private void showMaphelpwindonw() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view_map_help = inflater.inflate(R.layout.map_help_popwindow, null);
        // Width is two thirds of the display width; 1080 px gives 720 px.
        map_help_window = new PopupWindow(view_map_help, getWindowManager()
                .getDefaultDisplay().
                        getWidth() * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        map_help_window.setFocusable(false);
        map_help_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置点击菜单以外其他地方弹框自动消失
        map_help_window.setOutsideTouchable(true);
        // Negative offsets move the popup one popup-width to the left of the help icon and up by
        // the icon's height, so it sits beside the icon.
        map_help_window.showAsDropDown(help, -map_help_window.getWidth(), -help.getHeight());
        map_help_window_flag = true;
    }


    /**
     * 位置共享弹框
     */
    private void showLocationsharingPopwindow() {
        // Rebuilt on each tap, so the picker returns to its initial state and the buttons are
        // bound again to this activity's onClick.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view_location_sharing = inflater.inflate(R.layout.location_sharing, null);
        location_sharing_window = new PopupWindow(view_location_sharing, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        location_sharing_window.setFocusable(false);
        location_sharing_window.setBackgroundDrawable(new ColorDrawable(0xffe9edf6));
        // 设置点击菜单以外其他地方弹框自动消失
        location_sharing_window.setOutsideTouchable(true);
        // 设置PopupWindow弹入弹出动画
        location_sharing_window.setAnimationStyle(R.style.location_sharing_anim_style);
        location_sharing_explain_img = (ImageView) view_location_sharing.findViewById(R.id.location_sharing_explain_img);
        share_wx = (ImageButton) view_location_sharing.findViewById(R.id.ib_share_meet_wx);
        share_qq = (ImageButton) view_location_sharing.findViewById(R.id.ib_share_meet_qq);
        share_sms = (ImageButton) view_location_sharing.findViewById(R.id.ib_share_meet_dx);
        minute_pv = (PickerView) view_location_sharing.findViewById(R.id.iv_vaild_time);

        minute_pv_data = new ArrayList<>();
        // Picker values are "1" to "5" hours.
        for (int i = 1; i < 6; i++) {
            minute_pv_data.add(i + "");
        }
        minute_pv.setData(minute_pv_data);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only a selection changes times; without one the share keeps the previous value.
                times = text;
            }
        });


        location_sharing_explain_img.setOnClickListener(this);
        share_wx.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_sms.setOnClickListener(this);

        location_sharing_window.showAtLocation(findViewById(R.id.share_it), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back closes the share popup first and leaves the activity only on the next press.
        if (location_sharing_window != null && location_sharing_window.isShowing()) {
            location_sharing_window.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private CostAnalyzeDialog mCostAnalyzeDialog = null;

    private void stopDetailDialog() {
        if (mCostAnalyzeDialog != null) {
            mCostAnalyzeDialog.dismiss();
            mCostAnalyzeDialog = null;
        }

    }

    /**
     * Back key-down closes the cost dialog; returning false lets the dialog keep handling the key.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                stopDetailDialog();
            }
            return false;
        }
    };

    /**
     * 路径规划
     */

    private void toRouteSearch() {
        // Needs both ends: car data (mNaviEnd) and a phone fix (mNaviStart); both onSucess and
        // onLocationChanged call this, and only the later call queries.
        if (odbPoiMsg != null && myCurrentLocation != null && odbPoiMsg.getPoi() != null) {
            mARouteSearch = new RouteSearch(this);
            mARouteSearch.setRouteSearchListener(this);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(mNaviStart.getLatitude(), mNaviStart.getLongitude()), new LatLonPoint(mNaviEnd.getLatitude(), mNaviEnd.getLongitude()));
            // Mode 0 with no waypoints or avoid areas; the result comes back asynchronously to
            // onDriveRouteSearched.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mARouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }


    /**
     * 定位中心和最大缩放
     */
    private void moveToCarLocation(boolean isShowTips) {
        // The check reads latitude/longitude while the marker uses maplat/maplon.
        if (odbPoiMsg != null && odbPoiMsg.getPoi() != null
                && odbPoiMsg.getPoi().getLatitude() != 0
                && odbPoiMsg.getPoi().getLongitude() != 0) {
            moveTo();
            addMarker(new LatLng(odbPoiMsg.getPoi().getMaplat(), odbPoiMsg.getPoi().getMaplon()), R.drawable.ic_location_car);
        } else {
            // With no usable car data the whole map is cleared, phone marker included; the tip is
            // shown only when requested and a response exists.
            amap.clear();
            if (odbPoiMsg != null && isShowTips) {
                doToast(getResources().getString(R.string.obd_linestatus));
            }
        }
    }

    /**
     * 如果车辆状态数据不为空，就定位到车辆所在位置
     */
    private void moveTo() {
        if (odbPoiMsg != null && odbPoiMsg.getPoi() != null) {
            // amap.clear() removes every marker and overlay, so the car marker must be added again
            // after this, as moveToCarLocation does.
            amap.clear();
            LatLng locationl = new LatLng(odbPoiMsg.getPoi().getLatitude(), odbPoiMsg.getPoi().getLongitude());
            // Zoom 15, tilt 0, bearing 0.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(locationl, 15, 0, 0));
            amap.animateCamera(cameraUpdate);
        }
    }

    /**
     * 如果车辆状态数据为空，就定位到手机位置
     */
    private void moveTo(Location location) {
        // Car data takes priority: the phone position is ignored for the camera once a car
        // position exists.
        if (odbPoiMsg != null && odbPoiMsg.getPoi() != null) {
            return;
        }
        if (location != null) {
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 15, 0, 0));
            amap.animateCamera(cameraUpdate);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only 1000 with a formatted address stores the address and city; an empty result leaves
        // earlier values and text in place.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                carAddressName = result.getRegeocodeAddress().getFormatAddress(); // 保存具体位置信息
                carCity = result.getRegeocodeAddress().getCity(); //返回城市
                // The address text is the formatted address followed by 附近.
                smap_addr.setText(carAddressName + "附近");
                result.getRegeocodeAddress().getPois();
            }
        } else {
            smap_addr.setText("无位置");
        }
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // Looks for an address within 200 m of the point, treating the point as AMAP coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Uses the first forward-geocode result to move the camera to zoom 15 and move geoMarker
        // there; the other codes show the network, key or generic error toast.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                amap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        convertToLatLng(address.getLatLonPoint()), 15));
                geoMarker.setPosition(convertToLatLng(address.getLatLonPoint()));
                String addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();
                System.out.println(addressName);
            } else {
                Toast.makeText(ServiceMapActivity.this, R.string.no_result,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(ServiceMapActivity.this, R.string.error_network,
                    Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(ServiceMapActivity.this, R.string.error_key,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ServiceMapActivity.this, R.string.error_other,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 经纬度转换
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        // Copies latitude and longitude between the map and search point types, in both
        // directions.
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    /**
     * 经纬度转换
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client and the MapView after the base class teardown.
        setRelaseUpLoaction();
        mapView.onDestroy();
        removeFromActivityManager();
    }

    /**
     * @return true:已过期 false:未过期
     * @Description: (判断是不是超过一个小时)
     */
    private boolean timeoutLocation() {
        // Without a response nothing counts as expired; with one, getPoi() must be non-null.
        if (odbPoiMsg == null) {
            return false;
        }
        Date beginTime = new Date();
        // The storage time must match yyyy-MM-dd HH:mm:ss; if parsing fails, beginTime stays at
        // "now" and the fix counts as fresh.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            beginTime = format.parse(odbPoiMsg.getPoi().getStorageTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long between = (System.currentTimeMillis() - beginTime.getTime());//得到两者的毫秒数，判断是否超过60分钟
        // One hour or more counts as expired: stored 10:00 and now 11:05 gives 65 minutes, so
        // true.
        return between >= 60 * 60 * 1000;
    }

    /**
     * Holds the long share URL, then the short one if shortening succeeds; read by
     * setShareContent2.
     */
    private String mapUrl;
    /**
     * 标记，是否尚未在onResume中重新启动定位
     */
    private boolean firstLocationFlag = true;

    /**
     * Platform chosen by the last share button: 1 SMS, 2 QQ, 3 WEIXIN.
     */
    private int typeShare;
    String TAG = "ServiceMapActivity";

    /**
     * Confirming this callback opens the GPS prompt with the address hint.
     */
    private UpdateClickCallback mIsGpsBack = new UpdateClickCallback() {
        @Override
        public void ok() {
            openGpsShowDialog(getResources().getString(R.string.gps_addss_hint));
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Created on first use in openGpsShowDialog.
     */
    private OkOrNoDialog1 mOpenGps = null;
}
