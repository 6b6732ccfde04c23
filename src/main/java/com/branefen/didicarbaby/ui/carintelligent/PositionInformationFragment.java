/*
 * Shows the user's car on an AMap map next to the phone's own position, and lets the user navigate
 * to the car, switch the live traffic layer and share the car's location. Two inputs arrive on
 * their own: a one-shot location fix started in setUpMapView, and the car position requested by
 * getCarLocation through HttpRequest and answered in onSucess. Once the car point is known, it is
 * reverse-geocoded for an address and marked on the map. When the phone fix is also present, the
 * car point becomes the end of a driving route search, and the route's distance fills the bottom
 * panel. Sharing builds a long URL, tries to shorten it, then hands the result to the Umeng
 * ShareAction. The MapView has to be driven through this fragment's lifecycle callbacks, which
 * forward to it.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.BrilerixLocationEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoadSubscriptionPointDetailEntity;
import com.branefen.didicarbaby.entity.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RequestSinaResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.brilerix.ImageViewWithTextView;
import com.branefen.didicarbaby.ui.activity.traffic.SimpleNaviActivity;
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
import java.util.Date;
import java.util.List;

/**
 * 位置信息
 *
 */
public class PositionInformationFragment extends BaseFragment implements RequestResultCallBack, View.OnClickListener, AMapLocationListener, RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Static, so every instance of this fragment in the process shares the traffic-layer choice,
     * and it survives recreating the view. onActivityCreated reads it to pick the icon, and
     * setUpMapView reads it to set the layer.
     */
    private static boolean traffic_flag = true;
    private LayoutInflater inflater;
    private PopupWindow location_sharing_window, map_help_window, share_help_window;
    private View view_location_sharing, view_map_help;
    private ImageButton share_wx, share_qq, share_sms;
    private MapView mapView;
    private AMap amap;
    private TextView smap_time, smap_addr, smap_km, smap_km_company, juli_tv, cancel_tv;
    private Marker locationMarker, geoMarker, regeoMarker;
    /**
     * Phone position from the first non-null location fix. It stays null until onLocationChanged
     * runs, and while it is null both route search and sharing are skipped.
     */
    private Location myCurrentLocation;
    /**
     * Last successful car-position reply. Navigation, marker placement, the stale-time check and
     * the deviceType 1 share branch all read its poi.
     */
    private BrilerixLocationEntity carPoiMsg;
    private ImageViewWithTextView navigation_it;
    private ImageViewWithTextView road_traffic_subscription_it;
    private ImageViewWithTextView share_it;
    private RelativeLayout router;
    /**
     * Car coordinates built in onSucess from the poi's maplat and maplon, set only when both are
     * non-zero. They are the reverse-geocode target and supply the endX/endY of the share link.
     */
    private LatLonPoint poit;
    private GeocodeSearch geocoderSearch;
    // 声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    // 位置导航 起点
    private NaviLatLng mNaviStart = new NaviLatLng();
    // 位置导航 终点
    private NaviLatLng mNaviEnd = new NaviLatLng();
    private RouteSearch routeSearch;
    //路线
    private RouteOverLay mRouteOverLay;
    private String carAddressName, carCity;
    private LinearLayout no_data_rel, bottom_lin;
    //标识请求服务的返回数据类型
    private int request_flag = 0;
    private boolean flag = false;
    //用于post任务
    private Handler mhandler = new Handler();
    /**
     * When equal to 2, a successful car reply also clears the map and redraws the car through
     * moveToCarLocation.
     */
    private int currentStatu = 1;
    private ImageView traffic_img, to_set_reflush, to_set_back;
    private ImageView location_sharing_explain_img;
    private Button refresh_btn;
    /**
     * Share target chosen in onClick: 1 is SMS, 2 is QQ, 3 is WEIXIN. setShareContent2 reads it
     * only after the asynchronous short-link reply.
     */
    private int typeShare;
    /**
     * Sharing validity in hours; it is written into both the share text and the hour parameter of
     * the share URL.
     */
    private String times = "3";
    /**
     * Holds the long share URL built by setShareContent, replaced by the short link if the
     * shortening request returns one. setShareContent2 uses whichever value it ends up with.
     */
    private String mapUrl;
    private PickerView minute_pv;
    private List<String> minute_pv_data;
    /**
     * Sent as the type parameter of the share URL. It is also compared with 1 in setShareContent2
     * to decide whether a car reply is required before sharing.
     */
    private int deviceType = 12134;
    private ImageView help;
    private View positionInformationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because setUpMapView and onActivityCreated look up all their
        // views from it.
        positionInformationView = inflater.inflate(R.layout.activity_service_map, container, false);
        // 获取地图控件引用
        setUpMapView(savedInstanceState);
        return positionInformationView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards to the MapView so it can restore its own state when setUpMapView later passes
        // this bundle to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /**
         * 定位地图view
         */
        positionInformationView.findViewById(R.id.head_shine).setVisibility(View.GONE);
        help = (ImageView) positionInformationView.findViewById(R.id.location_map_help);
        help.setVisibility(View.GONE);
        smap_time = (TextView) positionInformationView.findViewById(R.id.smap_time);
        smap_addr = (TextView) positionInformationView.findViewById(R.id.smap_addr);
        smap_km = (TextView) positionInformationView.findViewById(R.id.smap_km);
        smap_km_company = (TextView) positionInformationView.findViewById(R.id.smap_km_company);
        juli_tv = (TextView) positionInformationView.findViewById(R.id.juli_tv);
        //路况相关
        traffic_img = (ImageView) positionInformationView.findViewById(R.id.traffic_img);
        // The icon follows the static traffic_flag, which an earlier instance may already have
        // switched.
        if (traffic_flag) {
            traffic_img.setImageResource(R.drawable.traffic_open_icon);
        } else {
            traffic_img.setImageResource(R.drawable.traffic_close_icon);
        }

        traffic_img.setOnClickListener(this);

        router = (RelativeLayout) positionInformationView.findViewById(R.id.click_router);//路径规划

        // These three buttons, router and refresh_btn all route to this fragment's onClick, which
        // dispatches by view id.
        road_traffic_subscription_it = (ImageViewWithTextView) positionInformationView.findViewById(R.id.road_traffic_subscription_it);//路况订阅
        navigation_it = (ImageViewWithTextView) positionInformationView.findViewById(R.id.navigation_it);//导航
        share_it = (ImageViewWithTextView) positionInformationView.findViewById(R.id.share_it);//分享
        road_traffic_subscription_it.setOnClickListener(this);
        navigation_it.setOnClickListener(this);
        share_it.setOnClickListener(this);
        router.setOnClickListener(this);
        no_data_rel = (LinearLayout) positionInformationView.findViewById(R.id.no_data_rel);
        bottom_lin = (LinearLayout) positionInformationView.findViewById(R.id.bottom_lin);

        refresh_btn = (Button) positionInformationView.findViewById(R.id.refresh_btn);
        refresh_btn.setOnClickListener(this);
    }

    /**
     * 初始化地图，设置一些amap的属性
     */
    private void setUpMapView(Bundle savedInstanceState) {
        mapView = (MapView) positionInformationView.findViewById(R.id.location_map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (amap == null) {
            amap = mapView.getMap();
        }
        // The starting zoom of 18 is replaced by zoom 15 once the camera is moved to the car or
        // the phone position.
        amap.setTrafficEnabled(traffic_flag);
        amap.getUiSettings().setZoomControlsEnabled(false);
        amap.animateCamera(CameraUpdateFactory.zoomTo(18f));
        amap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // The geocoder must exist before getAddress is called from onSucess. This fragment
        // receives both its forward and its reverse geocoding callbacks.
        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);
        setUpLocation();
        // Marker for the phone's position, created with no position; onLocationChanged moves it
        // when the first fix arrives.
        locationMarker = amap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.current_location_marker))));
    }

    /**
     * 设置定位
     */
    private void setUpLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(this);
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void setRelaseUpLoaction() {
        // The null guard turns repeated release calls into no-ops, and clearing both fields marks
        // the client as gone.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded to keep rendering in step with the fragment.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 请求汽车位置信息（内容+地理位置）
     */
    public void getCarLocation() {
        // Marks the pending request as the car-position one, so onFailure also closes the loading
        // dialog and resets the panel.
        request_flag = 0;
        showLoadingDialog("定位中...");
        // Without a device SN or its user id there is nothing to query, so the dialog closes at
        // once and no request is sent.
        if (null == Config.getWingMirrorDeviceSN() || Config.getWingMirrorDeviceSN().getUserId() == null) {
            closeLoadingDialog();
            doToast("设备号信息为空，请重试");
        } else {
            RequestParams params = Params.getNewPoiParamsByid(Config.getWingMirrorDeviceSN().getUserId());
            // The reply is parsed as BrilerixLocationEntity and arrives in this fragment's
            // onSucess or onFailure.
            new HttpRequest().request(getActivity(), params, BrilerixLocationEntity.class, this);


        }
    }

    @Override
    public void onDestroy() {
        // 销毁地图
        super.onDestroy();
        // Releasing the location client stops any further fix from reaching onLocationChanged
        // after the map is destroyed.
        setRelaseUpLoaction();
        mapView.onDestroy();
    }

    /**
     * 添加车的位置标记
     */
    private void addMarker(LatLng poit, int resID) {
        // Returns when the fragment is detached, because inflating the marker layout needs the
        // activity.
        if (this.getActivity() == null) {
            return;
        }
        // 构建Marker图标
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.maker_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.marker_image);
        imageView.setImageResource(resID);
        if (null == amap && null == poit) {
            return;
        }
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions().position(poit).icon(BitmapDescriptorFactory.fromView(view)).draggable(true);// 设置marker可拖动
        amap.addMarker(options);
    }

    /**
     * 以车的位置为中心点打开地图
     */
    private void toCarLocation(LatLonPoint poit) {
        if (this.getActivity() == null) {
            return;
        }
        if (poit != null) {
            // A position stored an hour or more ago (see timeoutLocation) gets the old-car icon
            // and a red time label. A fresher one gets the normal icon and colour.
            if (timeoutLocation()) {
                addMarker(new LatLng(poit.getLatitude(), poit.getLongitude()), R.drawable.sercice_old_mycar);
                smap_time.setTextColor(getResources().getColor(R.color.red));
            } else {
                addMarker(new LatLng(poit.getLatitude(), poit.getLongitude()), R.drawable.sercice_mycar);
                smap_time.setTextColor(getResources().getColor(R.color.cost_data_p));
            }
        }

        // Centres the camera on the car point at zoom 15.
        amap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(convertToLatLng(poit),
                        15));
    }

    /**
     * 坐标转化方法
     *
     * @param latlon
     * @return LatLonPoint
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        // Copies latitude and longitude between the search library's point type and the map's
        // type; convertToLatLng below does the reverse.
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    /**
     * 坐标转化方法
     *
     * @param point
     * @return LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 控件点击事件处理类
     */
    @Override
    public void onClick(View v) {
        // Every click, including cancel in the share popup, is refused while there is no network
        // connection.
        if (!Utils.isNetworkConnected(getActivity())) {
            doToast("网络已断开，请重新连接网络后重试...");
            return;
        }
        switch (v.getId()) {
            case R.id.navigation_it:
                // Navigation needs a car reply whose maplat and maplon are both non-zero; a zero
                // in either counts as no position.
                if (carPoiMsg != null && carPoiMsg.getPoi() != null) {
                    if (carPoiMsg.getPoi().getMaplat() != 0 && carPoiMsg.getPoi().getMaplon() != 0) {
                        // With GPS off, a dialog opens; its ok action goes to the system GPS
                        // settings through openGpsBack instead of starting navigation.
                        if (PublicClass.isGPSOpen(getActivity())) {
                            goToGPSActivity();
                        } else {
                            openGpsShowDialog(getResources().getString(R.string.open_gps));
                        }

                    } else {
                        doToast(R.string.navigation_tips);
                    }
                } else {
                    doToast(R.string.navigation_tips);
                }
                break;
            case R.id.share_it:
                // The popup's buttons are wired back to this same onClick and handled by the share
                // cases below.
                showLocationsharingPopwindow();
                break;
            case R.id.ib_share_meet_wx:
                // typeShare is stored first because the share itself finishes later, in the
                // callback of the asynchronous short-link request.
                typeShare = 3;
                // Sharing needs both the phone fix and the car point; poit supplies the link's end
                // coordinates.
                if (myCurrentLocation == null || poit == null) {
                    doToast(R.string.no_Location_data_tip);
                    return;
                }
                setShareContent();
                break;
            case R.id.ib_share_meet_qq:
                typeShare = 2;
                if (myCurrentLocation == null || poit == null) {
                    doToast(R.string.no_Location_data_tip);
                    return;
                }
                setShareContent();

                break;
            case R.id.ib_share_meet_dx:
                typeShare = 1;
                if (myCurrentLocation == null || poit == null) {
                    doToast(R.string.no_Location_data_tip);
                    return;
                }
                setShareContent();
                break;
            case R.id.traffic_img:
                // Both branches flip the static flag, swap the icon and apply the new value to the
                // map, fetching amap from mapView if it is unset.
                if (traffic_flag) {
                    if (amap == null) {
                        amap = mapView.getMap();
                    }
                    traffic_img.setImageResource(R.drawable.traffic_close_icon);
                    traffic_flag = !traffic_flag;
                    amap.setTrafficEnabled(traffic_flag);
                } else {
                    if (amap == null) {
                        amap = mapView.getMap();
                    }
                    traffic_img.setImageResource(R.drawable.traffic_open_icon);
                    traffic_flag = !traffic_flag;
                    amap.setTrafficEnabled(traffic_flag);
                }
                break;
            case R.id.click_router:
                break;
            case R.id.refresh_btn:
                // Requests the car position again, showing the loading dialog; a success replaces
                // carPoiMsg.
                getCarLocation();
                break;
            case R.id.cancel_tv:
                // The popup is non-focusable, so this explicit dismiss is its in-popup way to
                // close.
                location_sharing_window.dismiss();
                break;
            default:
                flag = false;
                break;
        }

    }

    /**
     * 设置分享的内容
     */
    private void setShareContent() {
        final UMImage image = new UMImage(getActivity(), PublicClass.IconUrl);
        String meName = PublicClass.getNameOrMobile();
        final String title = meName + "共享了爱车实时位置";
        final String content = meName + "共享了爱车实时位置给你，共享有效时间" + times + "小时。点击进行查看";
        // The formatted date contains a space, which the URL step below replaces with %20, since
        // only the name goes through URLEncoder.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
        System.out.println("图片地址=" + UserManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait());
        try {
            // Builds the long URL from hour=times, dateTime, mapType=2, type=deviceType, the
            // portrait, the UTF-8 encoded name, then endX=longitude and endY=latitude. For
            // example, times 3 and a car at latitude 30.1, longitude 120.2 end in hour=3 …
            // &endX=120.2&endY=30.1.
            mapUrl = Common.SERVER_URL + "/jiabaoShare/share.html?hour=" + times + "&dateTime=" + date.replaceAll(
                    " ", "%20") + "&mapType=2&type=" + deviceType + "&" + "portraintImg=" + UserManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait() + "&name=" + URLEncoder.encode(meName, "utf-8") + "&endX=" + poit.getLongitude()
                    + "&endY=" + poit.getLatitude();

            // Hands off to the short-link request; sharing continues in that request's callback.
            requestShareUrl(getActivity(), "爱车追踪", mapUrl, UserManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait(), title, content, image);
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding throws, the stack trace is printed and nothing is shared.
            e.printStackTrace();
        }

    }

    /**
     * 获取短链接请求
     */
    private void requestShareUrl(Activity context, final String type, String url, String imageIcon, final String title, final String content, final UMImage image) {
        // Asks the shortening service to shorten url; the reply comes back as
        // ServiceSinaShareEntity through request2.
        RequestParams param = PublicClass.getAppCardComments(PublicClass.SINA_REQUEST_STRING, "", url);
        new HttpRequest().request2(context, param, ServiceSinaShareEntity.class, new RequestSinaResultCallBack() {
            @Override
            public void onSucess(ServiceSinaShareEntity obj, String response) {
                if (obj != null && !"".equals(obj)) {
                    List<ServiceSinaShareItemEntity> shareEntities = obj.getUrls();
                    // Takes the first entry flagged as a result. If there is none, or the list is
                    // empty, mapUrl keeps the long URL.
                    if (shareEntities != null && shareEntities.size() != 0) {
                        for (ServiceSinaShareItemEntity sinaShareEntity : shareEntities) {
                            if (sinaShareEntity.isResult()) {
                                mapUrl = sinaShareEntity.getUrl_short();
                                break;
                            }
                        }
                    }
                }
                // Both success and failure continue to setShareContent2, so a failed shortening
                // still shares, using the long URL.
                setShareContent2(title, content, image);
            }

            @Override
            public void onFailure(int errorType, String errorMsg) {
                setShareContent2(title, content, image);
            }
        });
    }

    private void setShareContent2(String title, String content, UMImage image) {
        // SMS gets plain text (content, a newline, then the URL). QQ and WEIXIN get a UMWeb card
        // with title, thumbnail and description that links to mapUrl.
        String text = content + "\n" + mapUrl;
        UMWeb web = new UMWeb(mapUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述
        // When deviceType is 1, a car reply with a poi is also required, or an error toast is
        // shown. Otherwise the platform is chosen directly from typeShare.
        if (1 == deviceType) {

            if (carPoiMsg != null && carPoiMsg.getPoi() != null) {
                if (typeShare == 1) {
                    // The SMS text swaps one character of the content. The callback listener comes
                    // from the host activity, which must be a FindCarActivity or the cast fails.
                    new ShareAction(getActivity())
                            .withText(text.replaceAll("看", "收"))
                            .setPlatform(SHARE_MEDIA.SMS)
                            .setCallback(((FindCarActivity) getActivity()).shareListener)
                            .share();
                } else if (typeShare == 2) {
                    new ShareAction(getActivity())
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(((FindCarActivity) getActivity()).shareListener)
                            .share();
                } else if (typeShare == 3) {
                    new ShareAction(getActivity())
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(((FindCarActivity) getActivity()).shareListener)
                            .share();
                }
            } else {
                doToast(getResources().getString(R.string.obd_null));
            }
        } else {
            if (typeShare == 1) {
                new ShareAction(getActivity())
                        .withText(text.replaceAll("看", "收"))
                        .setPlatform(SHARE_MEDIA.SMS)
                        .setCallback(((FindCarActivity) getActivity()).shareListener)
                        .share();
            } else if (typeShare == 2) {
                new ShareAction(getActivity())
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(((FindCarActivity) getActivity()).shareListener)
                        .share();
            } else if (typeShare == 3) {
                new ShareAction(getActivity())
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(((FindCarActivity) getActivity()).shareListener)
                        .share();
            }
        }
    }

    /**
     * 爱车分享地图弹窗
     */
    private void showLocationsharingPopwindow() {
        // Each call builds a new inflater, view and PopupWindow, so the button fields point at the
        // latest popup.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view_location_sharing = inflater.inflate(R.layout.location_sharing2, null);
        location_sharing_window = new PopupWindow(view_location_sharing, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being non-focusable with outside touch enabled means a tap outside closes it; cancel_tv
        // closes it too.
        location_sharing_window.setFocusable(false);
        location_sharing_window.setBackgroundDrawable(new ColorDrawable(0xffe9edf6));
        location_sharing_window.setOutsideTouchable(true);
        location_sharing_window.setAnimationStyle(R.style.location_sharing_anim_style);

        share_wx = (ImageButton) view_location_sharing.findViewById(R.id.ib_share_meet_wx);
        share_qq = (ImageButton) view_location_sharing.findViewById(R.id.ib_share_meet_qq);
        share_sms = (ImageButton) view_location_sharing.findViewById(R.id.ib_share_meet_dx);
        cancel_tv = (TextView) view_location_sharing.findViewById(R.id.cancel_tv);
        share_wx.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_sms.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        // Shown at the bottom of the window, using the activity's share_it view as the token view.
        location_sharing_window.showAtLocation((View) getActivity().findViewById(R.id.share_it), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Created lazily on first use and then reused; each show resets its message and callback.
     */
    private OkOrNoDialog1 mOpenGps = null;

    /**
     * Ok opens the system GPS settings; cancel does nothing.
     */
    UpdateClickCallback openGpsBack = new UpdateClickCallback() {
        @Override
        public void ok() {
            PublicClass.intentGPSActivity(getActivity());
        }

        @Override
        public void cancel() {
        }
    };

    private void openGpsShowDialog(final String msg) {
        if (mOpenGps == null) {
            mOpenGps = OkOrNoDialog1.createDialog(getActivity());
        }
        mOpenGps.setMessage(msg);
        mOpenGps.setBack(openGpsBack);
        mOpenGps.show();
    }

    public void goToGPSActivity() {
        Intent intent = new Intent(getActivity(), SimpleNaviActivity.class);
        // Passes the car coordinates as strings under lat and lon. The navigation click has
        // already checked that both are non-zero.
        intent.putExtra("lat", "" + carPoiMsg.getPoi().getMaplat());
        intent.putExtra("lon", "" + carPoiMsg.getPoi().getMaplon());
        startActivity(intent);
    }

    /**
     * 请求结果返回，处理返回结果
     */
    @Override
    public void onSucess(EntityObject object, String response) {
        // Closed first because every reply that lands here ends the loading state, including
        // subscription replies.
        closeLoadingDialog();
        // Only a zero error code on a car-position entity updates the car; other entity types are
        // handled by the branches below.
        if (object.getErrorCode() == 0 && object instanceof BrilerixLocationEntity) {
            carPoiMsg = (BrilerixLocationEntity) object;
            if (carPoiMsg.getPoi() != null) {
                // A zero maplat or maplon means the reply holds no position, so the bottom panel
                // is hidden and the no-data view shown.
                if (carPoiMsg.getPoi().getMaplat() == 0 || carPoiMsg.getPoi().getMaplon() == 0) {
                    bottom_lin.setVisibility(View.GONE);
                    no_data_rel.setVisibility(View.VISIBLE);
                } else {
                    bottom_lin.setVisibility(View.VISIBLE);
                    no_data_rel.setVisibility(View.GONE);
                    // poit and mNaviEnd are set before posting, so the posted work and any later
                    // onLocationChanged see the car as the route end.
                    poit = new LatLonPoint(carPoiMsg.getPoi().getMaplat(), carPoiMsg.getPoi().getMaplon());
                    mNaviEnd.setLatitude(poit.getLatitude());
                    mNaviEnd.setLongitude(poit.getLongitude());
                    // The map work is posted to the handler and runs after this callback returns.
                    // It does the reverse geocode, the marker and camera, the route search
                    // (skipped until the phone fix exists) and the time label.
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getAddress(poit);
                            toCarLocation(poit);
                            toRouteSearch();
                            smap_time.setText(carPoiMsg.getPoi().getStorageTime() + "");
                        }
                    });
                }
            } else {
                bottom_lin.setVisibility(View.GONE);
                no_data_rel.setVisibility(View.VISIBLE);
            }
            // moveToCarLocation clears the map and redraws the car marker; passing true lets it
            // warn when the reply has no usable position.
            if (currentStatu == 2) {
                moveToCarLocation(true);
            }
        } else if (object instanceof LoadSubscriptionPointDetailEntity) {
            if (object.getErrorCode() == 0) {
                doToast("添加堵点订阅成功");
            } else {
                // Error 2016 shows the server's own message; any other failure shows a generic
                // one.
                if (object != null && object.getErrorCode() == 2016) {
                    doToast(object.getMsg());
                } else {
                    doToast("添加堵点订阅失败！");
                }
            }
        } else if (object.getErrorCode() == 3003) {
            setDataUI();
        } else {
            setDataUI();
        }

    }

    /**
     * Hides the distance panel and shows the no-data view, the same state used for a zero position
     * or a failed request.
     */
    private void setDataUI() {
        bottom_lin.setVisibility(View.GONE);
        no_data_rel.setVisibility(View.VISIBLE);
    }

    /**
     * 将搜索到到车的位置加载到中心点
     */
    private void moveTo() {
        if (carPoiMsg != null && carPoiMsg.getPoi() != null) {
            // Clears every marker and overlay, including the phone marker, before recentring;
            // moveToCarLocation redraws the car marker afterwards.
            amap.clear();
            LatLng latLng = new LatLng(carPoiMsg.getPoi().getLatitude(),
                    carPoiMsg.getPoi().getLongitude());
            // Zoom 15, with tilt and bearing both zero.
            CameraPosition cameraPosition = new CameraPosition(latLng, 15,
                    0, 0);
            amap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));
        }
    }

    /**
     * 移动到车的位置
     */

    private void moveToCarLocation(boolean flag) {
        // This check reads the poi's latitude and longitude fields, while the marker below is
        // placed at maplat and maplon.
        if (carPoiMsg != null && carPoiMsg.getPoi() != null
                && carPoiMsg.getPoi().getLatitude() != 0 && carPoiMsg.getPoi().getLongitude() != 0) {
            moveTo();
            addMarker(new LatLng(carPoiMsg.getPoi().getMaplat(), carPoiMsg.getPoi().getMaplon()), R.drawable.ic_location_car);
        } else {
            amap.clear();
            // Warns only when a reply exists and the caller passed true.
            if (null != carPoiMsg && flag) {
                doToast(getResources().getString(R.string.obd_linestatus));
            }
        }
    }

    /**
     * 根据车的位置进行逆地理编码查询
     *
     * @param poit
     */
    public void getAddress(LatLonPoint poit) {
        // Searches within 200 m of the point in AMAP coordinates. The answer arrives
        // asynchronously in onRegeocodeSearched, which fills the address label.
        RegeocodeQuery query = new RegeocodeQuery(poit, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 进来进行路径规划
     */
    private void toRouteSearch() {
        // Called after each car update and after the first phone fix. The search runs only once
        // both the fix and a car reply with a poi exist, so whichever of the two arrives later
        // triggers it.
        if (carPoiMsg != null && myCurrentLocation != null && carPoiMsg.getPoi() != null) {
            routeSearch = new RouteSearch(getActivity());
            routeSearch.setRouteSearchListener(this);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(mNaviStart.getLatitude(), mNaviStart.getLongitude()), new LatLonPoint(mNaviEnd.getLatitude(), mNaviEnd.getLongitude()));
            // Drive mode 0 with no waypoints, avoid areas or avoid roads; the reply arrives in
            // onDriveRouteSearched.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划行车模式查询
        } else if (carPoiMsg != null && carPoiMsg.getPoi() != null) {
            Location location = myCurrentLocation;
        }
    }

    /**
     * 查询车位置相关信息失败
     *
     * @param errorCode
     * @param msg
     */
    @Override
    public void onFailure(int errorCode, String msg) {
        // request_flag 0 marks the car-position request, so it also closes the dialog, clears the
        // time label and shows the no-data view. Flag 1 only shows the toast.
        if (request_flag == 0) {
            closeLoadingDialog();
            smap_time.setText("");
            setDataUI();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络异常，请稍后重试...", Toast.LENGTH_LONG).show();
            }
        } else if (request_flag == 1) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络异常，请稍后重试...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (this.getActivity() == null) {
            return;
        }
        // Only code 1000 reads the result, taking the first address; 27 and 32 get their own
        // toasts and any other code gets a generic one.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                amap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(address.getLatLonPoint()), 15));
                geoMarker.setPosition(convertToLatLng(address.getLatLonPoint()));
                String addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:" + address.getFormatAddress();
                System.out.println(addressName);
            } else {
                Toast.makeText(getActivity(), R.string.no_result, Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(getActivity(), R.string.error_network, Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(getActivity(), R.string.error_key, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.error_other, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 逆地理编码，根据车的位置查询到车的位置相关信息
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Code 1000 with a formatted address stores the address and city and fills the label. Any
        // other code shows the no-position text.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                carAddressName = result.getRegeocodeAddress().getFormatAddress();
                carCity = result.getRegeocodeAddress().getCity();
                smap_addr.setText(carAddressName + "附近");  //显示逆地理编码得到的地址
                result.getRegeocodeAddress().getPois();
            }

        } else {
            Logger.i("zc", "--------------" + rCode);
            smap_addr.setText("无位置");
        }

    }

    /**
     * 车路径信息计算返回值
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first path is used; its distance is in metres and is cast to int.
                    final DrivePath drivePath = result.getPaths().get(0);
                    //distance的单位为米
                    int distance = (int) drivePath.getDistance();
                    // Formatting by metres: 1000 to 100000 shows kilometres to one decimal (2345 →
                    // round(23.45)=23 → 2.3), and 100001 to 999999 shows whole kilometres by
                    // integer division (150999 → 150). 1000000 or more shows the too-far text, 1
                    // to 999 shows metres, and 0 or less shows the refresh text.
                    if (distance >= 1000 && distance <= 100000) {
                        smap_km.setText((Math.round(distance / 100.0) / 10.0) + "");
                        smap_km_company.setText(R.string.kilometre);
                    } else if (distance <= 0) {
                        smap_km.setText(R.string.refresh);
                        smap_km_company.setVisibility(View.INVISIBLE);
                    } else if (distance > 100000 && distance < 1000000) {
                        smap_km.setText(Math.round(distance / 1000) + "");
                        smap_km_company.setText(R.string.kilometre);
                    } else if (distance >= 1000000) {
                        smap_km.setText(R.string.too_faraway);
                        smap_km_company.setVisibility(View.INVISIBLE);
                    } else {
                        smap_km.setText(distance + "");
                        smap_km_company.setText(R.string.meter);
                    }
                    // Any non-empty route result reveals the distance panel and hides the no-data
                    // view.
                    bottom_lin.setVisibility(View.VISIBLE);
                    no_data_rel.setVisibility(View.GONE);
                }
            }
        } else if (rCode == 27) {
            System.out.println("error_network");
        } else if (rCode == 32) {
            System.out.println("error_key");
        } else if (rCode == 3003) {
            smap_km.setText(R.string.too_faraway);
            smap_km_company.setVisibility(View.INVISIBLE);
        } else {
            System.out.println("error_other");
        }
        // Reset after every drive-route reply, whatever its code.
        flag = false;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
    }

    /**
     * 将我的位置设置到中心点
     */
    private void moveTo(Location location) {
        // Skipped once a car reply has a poi, so the camera stays on the car instead of jumping to
        // the phone.
        if (carPoiMsg != null && carPoiMsg.getPoi() != null) {
            return;
        }
        if (location != null) {
            Double geoLat = location.getLatitude();
            Double geoLng = location.getLongitude();
            CameraPosition cameraPosition = new CameraPosition(
                    new LatLng(geoLat, geoLng), 15, 0, 0);
            amap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));
        }
    }

    /**
     * 定位回调监听
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Only the first non-null fix is taken; while myCurrentLocation is set, later fixes are
        // ignored.
        if (null != loc && myCurrentLocation == null) {
            myCurrentLocation = loc;
            locationMarker.setPosition(new LatLng(loc.getLatitude(), loc
                    .getLongitude()));
            // The fix becomes the route start; toRouteSearch then searches at once if a car reply
            // is already present.
            mNaviStart.setLatitude(loc.getLatitude());
            mNaviStart.setLongitude(loc.getLongitude());
            moveTo(myCurrentLocation);
            toRouteSearch();
        }
    }

    /**
     * 判断当前位置信息获取时间是否已超过1小时
     *
     * @return
     */
    private boolean timeoutLocation() {
        // With no car reply, the position is not treated as stale.
        if (carPoiMsg == null) {
            return false;
        }
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The stored time must match yyyy-MM-dd HH:mm:ss. If parsing fails, currentTime stays
            // as now, so diff is about zero and the position counts as fresh.
            currentTime = formatter.parse(carPoiMsg.getPoi().getStorageTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = System.currentTimeMillis() - currentTime.getTime();
        // The threshold is 1000*60*60 = 3600000 ms, one hour; a time exactly one hour old already
        // counts as stale.
        if (diff >= 1000 * 60 * 60) {
            return true;
        } else {
            return false;
        }
    }
}
