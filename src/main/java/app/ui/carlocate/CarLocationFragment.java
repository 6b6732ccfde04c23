/*
 * Shows a car's last reported position on a map next to the phone's own position, with the driving
 * distance, a reverse-geocoded address, navigation and link sharing. onCreateView starts the map
 * and a single location fix, and requestPoiLocation fetches the car record. The success callback
 * stores carEntity and carPoint, reverse geocodes the point and places a timed marker.
 * planDriveRoute only searches once both the phone fix and the car record exist, and its callback
 * fills the distance fields. Text views are looked up in onActivityCreated, so every callback that
 * writes to them assumes that step has run. Sharing moves from the share popup to a platform
 * button, then to shareLocation, which builds shareUrl, and finally to shareContent, which sends
 * it.
 */
package app.ui.carlocate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.push.FindCarActivity;
import com.branefen.didicarbaby.ui.activity.traffic.SimpleNaviActivity;
import com.branefen.didicarbaby.ui.widget.ImageViewWithTextView;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.OkOrNoDialog1;
import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.push.BrilerixLocationEntity;
import com.branefen.libaccount.http.inface.push.GetNewPoiParamByIdCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.callback.ConfirmListener;
import app.manager.CarDeviceManager;
import app.ui.base.BaseFragment;
import com.branefen.didicarbaby.common.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 车辆查询页面
 */
public class CarLocationFragment extends BaseFragment implements GetNewPoiParamByIdCallBack,
        android.view.View.OnClickListener, AMapLocationListener, RouteSearch.OnRouteSearchListener,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Map controller taken from mapView; the click and marker code fetch it again from mapView if
     * it is still null.
     */
    public AMap aMap = null;
    /**
     * Car position, set only when the fetched record has non-zero map coordinates; the three share
     * buttons refuse to share while it is null.
     */
    public LatLonPoint carPoint;

    public View rootView;
    public MapView mapView;
    public ImageView trafficButton, compassView;
    public Marker locationMarker = null;
    public Marker addressMarker = null;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Static, so the traffic layer setting outlives this fragment instance and is applied again to
     * each new map in onCreateView.
     */
    public static boolean trafficOn = true;
    /**
     * Holds only the first location fix; it gates route planning and sharing.
     */
    public Location myLocation;
    /**
     * Route start and end copied from the phone fix and the car point, read by planDriveRoute as
     * the route endpoints.
     */
    public NaviLatLng myNaviPoint = new NaviLatLng();
    public NaviLatLng carNaviPoint = new NaviLatLng();
    public RouteSearch routeSearch;
    public GeocodeSearch geocodeSearch;
    public String regeocodeAddress;
    public BrilerixLocationEntity carEntity;

    public RelativeLayout bottomLayout;
    public TextView statusText;
    public TextView addressText;
    public TextView distanceText;
    public TextView unitText;
    public ImageViewWithTextView extraButton;
    public ImageViewWithTextView naviButton;
    public ImageViewWithTextView shareButton;
    public LinearLayout infoLayout;
    public LinearLayout loadingLayout;
    public Button retryButton;

    /**
     * Chooses what the failure callback does: 0 resets the info panel and shows a toast, 1 only
     * shows a toast. requestPoiLocation sets it back to 0.
     */
    public int requestState = 0;
    /**
     * Value 2 switches on the extra map repaint at the end of the success callback; the default 1
     * skips it.
     */
    public int mode = 1;
    /**
     * Set by the platform buttons: 1 is SMS, 2 is QQ and 3 is WEIXIN, and shareContent picks the
     * platform from it.
     */
    public int shareType;
    public Handler handler = new Handler();
    /**
     * shareUrl is written by shareLocation and read by shareContent, so shareLocation must run
     * first; shareHours goes into both the URL and the share description.
     */
    public String shareUrl, shareHours = "3";
    /**
     * Sent as the type query parameter of the share URL and also compared in shareContent.
     */
    public int shareTypeCodeValue = 12134;

    public TextView cancelText;
    public ImageButton weixinButton, qqButton, smsButton;//分享到微信
    public PopupWindow popupWindow;
    public View popupView;
    public LayoutInflater inflater;

    /**
     * Builds the map, the geocoder and the location client. View lookups for the info panel happen
     * later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_car_locate, container, false);
        mapView = (MapView) rootView.findViewById(R.id.carlocate_mapview);
        // MapView needs the host lifecycle forwarded to it, starting here before getMap; onResume,
        // onPause, onSaveInstanceState and onDestroy below forward the rest.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setTrafficEnabled(trafficOn);
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//设置地图定位样式：定位一次，且将视角移动到地图中心点。

        //地址转换
        geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(this);

        // 初始化定位
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(this);
        // 初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode delivers a single fix to onLocationChanged instead of a stream of updates.
        locationOption.setOnceLocation(true);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

        // The own-position marker is created without a position; onLocationChanged places it when
        // the first fix arrives.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.map_current_location)))
        );
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView.findViewById(R.id.carlocate_car).setVisibility(View.GONE);//隐藏里面的车图标
        compassView = (ImageView) rootView.findViewById(R.id.carlocate_compass);//地图方向下表
        compassView.setVisibility(View.GONE);
        statusText = (TextView) rootView.findViewById(R.id.car_status);//状态时间
        addressText = (TextView) rootView.findViewById(R.id.car_address);//地址
        distanceText = (TextView) rootView.findViewById(R.id.car_distance);//距离：700 || 700m
        unitText = (TextView) rootView.findViewById(R.id.car_unit);//距离：m

        trafficButton = (ImageView) rootView.findViewById(R.id.carlocate_traffic);//路况图标
        // The icon shows the current static traffic state, so a recreated fragment shows the
        // setting the user last chose.
        if (trafficOn) {
            trafficButton.setImageResource(R.drawable.sel_locate_traffic_open);
        } else {
            trafficButton.setImageResource(R.drawable.sel_locate_traffic_close);
        }
        trafficButton.setOnClickListener(this);

        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.carlocate_rl_bottom);
        extraButton = (ImageViewWithTextView) rootView.findViewById(R.id.iv_btn_extra);
        naviButton = (ImageViewWithTextView) rootView.findViewById(R.id.iv_btn_navi);//进入导航按钮
        shareButton = (ImageViewWithTextView) rootView.findViewById(R.id.iv_btn_share);//分享按钮
        extraButton.setOnClickListener(this);
        naviButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.carlocate_loadingparent);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.car_ll_info);
        retryButton = (Button) rootView.findViewById(R.id.retry);//刷新按钮
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When checkNetwork() returns true, every click is ignored, including the popup's cancel
        // and the retry button.
        if (checkNetwork()) {
            return;
        }
        switch (v.getId()) {
            case R.id.carlocate_traffic://路况图标
                // Both branches flip trafficOn, apply it to the map and swap the icon to show the
                // new state; aMap is fetched again first in case it is still null.
                if (trafficOn) {
                    if (aMap == null) {
                        aMap = mapView.getMap();
                    }
                    trafficButton.setImageResource(R.drawable.sel_locate_traffic_close);
                    trafficOn = !trafficOn;
                    aMap.setTrafficEnabled(trafficOn);
                } else {
                    if (aMap == null) {
                        aMap = mapView.getMap();
                    }
                    trafficButton.setImageResource(R.drawable.sel_locate_traffic_open);
                    trafficOn = !trafficOn;
                    aMap.setTrafficEnabled(trafficOn);
                }
                break;

            case R.id.retry://刷新重试
                requestPoiLocation();//强制刷新
                break;

            case R.id.iv_btn_navi://前往导航
                BrilerixLocationEntity entity = carEntity;
                // A latitude or longitude of exactly 0 counts as no fix, so navigation is refused
                // and a failure notice is shown instead.
                if (entity == null || entity.getPoi() == null || entity.getPoi().getMaplat() == 0d || entity.getPoi().getMaplon() == 0d) {
                    handlePosition(R.string.info_notice_getlocation_fail);
                    return;
                }
                boolean isOpens = false;
                Context context = getActivity();
                if (context != null) {
                    // Only the GPS provider is checked. If the fragment is detached, isOpens stays
                    // false and the settings prompt is shown.
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    isOpens = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                }
                if (!isOpens) {
                    // 提示打开系统位置设置
                    String message = getResources().getString(R.string.info_notice_open_location_premiss1);
                    // The dialog is created once and reused; its confirm button calls
                    // openLocationSettings through confirmListener.
                    if (confirmDialog == null) {
                        confirmDialog = OkOrNoDialog1.createDialog(getActivity());
                    }
                    confirmDialog.setMessage(message);
                    confirmDialog.setBack(confirmListener);
                    confirmDialog.show();
                } else {
                    Intent intent = new Intent(getActivity(), SimpleNaviActivity.class);
                    // Coordinates are passed to the navigation screen as strings made by
                    // concatenating the double values.
                    intent.putExtra("lat", carEntity.getPoi().getMaplat() + "");
                    intent.putExtra("lon", carEntity.getPoi().getMaplon() + "");
                    startActivity(intent);
                }
                break;

            case R.id.iv_btn_share://分享
                inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                popupView = inflater.inflate(R.layout.car_locate_share_click_popupwindow, null);

                // A new full-width popup is built on every tap of the share button and is anchored
                // to the bottom of the screen.
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Because the popup is not focusable but is outside-touchable, a touch outside it
                // dismisses it while the buttons inside still get clicks.
                popupWindow.setFocusable(false);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xffe9edf6));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(R.style.Animation);

                weixinButton = (ImageButton) popupView.findViewById(R.id.ib_send_weixin);
                qqButton = (ImageButton) popupView.findViewById(R.id.ib_send_qq);
                smsButton = (ImageButton) popupView.findViewById(R.id.ib_send_sms);
                cancelText = (TextView) popupView.findViewById(R.id.tv_cancel);

                // The popup buttons use this fragment as their listener, so their taps come back
                // into the share and cancel cases of this switch.
                weixinButton.setOnClickListener(this);
                qqButton.setOnClickListener(this);
                smsButton.setOnClickListener(this);
                cancelText.setOnClickListener(this);

                popupWindow.showAtLocation((View) getActivity().findViewById(R.id.iv_btn_share), Gravity.BOTTOM, 0, 0);
                break;

            case R.id.ib_send_sms:
                // shareType is set before the location check, so it keeps the new value even when
                // the share is refused.
                shareType = 1;
                if (myLocation == null || carPoint == null) {
                    handlePosition(R.string.car_locate_location_exception);
                    return;
                }
                shareLocation();
                break;

            case R.id.ib_send_qq:
                shareType = 2;
                if (myLocation == null || carPoint == null) {
                    handlePosition(R.string.car_locate_location_exception);
                    return;
                }
                shareLocation();
                break;

            case R.id.ib_send_weixin:
                shareType = 3;
                if (myLocation == null || carPoint == null) {
                    handlePosition(R.string.car_locate_location_exception);
                    return;
                }
                shareLocation();
                break;

            case R.id.tv_cancel:
                // popupWindow exists here because the cancel text only lives inside a popup that
                // the share case created.
                popupWindow.dismiss();
                break;
        }
    }

    // 打开系统位置设置页面
    public final void openLocationSettings() {
        try {
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK lets the settings screen start as its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        } catch (ActivityNotFoundException ex) {
            // When no activity handles the settings action, the exception is only logged and
            // nothing opens.
            ex.printStackTrace();
        }
    }

    /**
     * 请求定位数据
     */
    public void requestPoiLocation() {
        // Resetting the state to 0 makes a failure of this request hide the info panel and show
        // the retry layout.
        requestState = 0;

        LoadingDialog.getInstance().showLoadingDialog("定位中...");

        // The request is keyed by the user id of the selected device item; without it the loading
        // dialog is closed right away and a toast is shown.
        if (CarDeviceManager.getInstance().getSpecialTypeItem() == null || CarDeviceManager.getInstance().getSpecialTypeItem().getUserId() == null) {
            hideLoading();
            showToast("设备号信息为空，请重试");
        } else {
            // The answer comes back through onGetNewPoiParamByIdSuccess or
            // onGetNewPoiParamByIdFailure, and both close the loading dialog.
            BindDevicesManager.getInstance().getNewPoiParamsByid(CarDeviceManager.getInstance().getSpecialTypeItem().getUserId(),
                    this, this);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        // Only the first non-null fix is used; later fixes leave the marker, the route start and
        // the sharing check unchanged.
        if (myLocation == null) {
            myLocation = location;
            locationMarker.setPosition(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            myNaviPoint.setLatitude(location.getLatitude());
            myNaviPoint.setLongitude(location.getLongitude());
            // The camera centres on the user at zoom 15 only when no car position is known yet;
            // once the car record arrives, its callback moves the camera to the car.
            if (carEntity == null || carEntity.getPoi() == null) {//成功移动到自已的的点s上
                Location mLocation = myLocation;
                if (mLocation != null) {
                    Double geoLat = mLocation.getLatitude();
                    Double geoLng = mLocation.getLongitude();
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(new LatLng(geoLat, geoLng), 15, 0, 0)));
                }
            }
            // This call handles the case where the car record arrived before the fix;
            // planDriveRoute returns without searching if it is still missing.
            planDriveRoute();//车辆路线数据回调中调用
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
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
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止定位服务，否则会一致很耗电
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        mapView.onDestroy();
    }

    @Override
    public void onGetNewPoiParamByIdSuccess(BrilerixLocationEntity response) {
        hideLoading();
        carEntity = response;

        //有数据: 有poi数据 并且 经纬度有效

        if (carEntity.getPoi() != null && carEntity.getPoi().getMaplat() != 0 && carEntity.getPoi().getMaplon() != 0) {
            infoLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

            carPoint = new LatLonPoint(carEntity.getPoi().getMaplat(), carEntity.getPoi().getMaplon());//车辆位置
            carNaviPoint.setLatitude(carPoint.getLatitude());
            carNaviPoint.setLongitude(carPoint.getLongitude());


            // The posted block reads the carEntity and carPoint fields when it runs, not when it
            // is posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reverseGeocode(carPoint);//计算
                    // 根据车位置添加marker，数据超过一小时未更新则用超时图标
                    if (getActivity() != null) {
                        if (carPoint != null) {
                            boolean isChaoSu = false;

                            if (carEntity != null) {
                                Date parse = new Date();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    // If parsing throws, parse keeps the current time, so the
                                    // elapsed time is about 0 and the on-time icon is used.
                                    parse = simpleDateFormat.parse(carEntity.getPoi().getStorageTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // The threshold is 3,600,000 ms. A record stored 90 minutes ago
                                // gives 5,400,000, which is not below it, so it gets the overtime
                                // icon and the light theme colour.
                                if ((System.currentTimeMillis() - parse.getTime()) < 60 * 60 * 1000) {
                                    isChaoSu = false;
                                } else {//超过一小时未更新
                                    isChaoSu = true;
                                }
                            }

                            if (isChaoSu == true) {//超过一小时未更新
                                addMarkerWithIcon(new LatLng(carPoint.getLatitude(), carPoint.getLongitude()), R.drawable.map_overtime);
                                statusText.setTextColor(getResources().getColor(R.color.theme_maincolor_light));
                            } else {
                                addMarkerWithIcon(new LatLng(carPoint.getLatitude(), carPoint.getLongitude()), R.drawable.map_ontime);
                                statusText.setTextColor(getResources().getColor(R.color.xp_statustext_nomal));
                            }
                        }
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(carPoint), 15));//放大到 15层级
                    }
                    // This call covers the case where the phone fix came first; together with the
                    // call in onLocationChanged, whichever input arrives second starts the route.
                    planDriveRoute();//车辆路线数据回调中调用
                    statusText.setText(carEntity.getPoi().getStorageTime() + "");
                }
            });
        } else {
            infoLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }


        // Mode 2 checks the poi's latitude and longitude, not the map coordinates. aMap.clear
        // removes every overlay, including the own-position marker, before the camera moves to
        // latitude and longitude and a track marker is added at the map coordinates.
        if (mode == 2) {
            //有数据 获取经纬度不为空
            if (carEntity != null && carEntity.getPoi() != null
                    && carEntity.getPoi().getLatitude() != 0.0
                    && carEntity.getPoi().getLongitude() != 0.0) {

                if (carEntity != null && carEntity.getPoi() != null) {
                    aMap.clear();
                    LatLng latLng = new LatLng(carEntity.getPoi().getLatitude(),
                            carEntity.getPoi().getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(latLng, 15, 0, 0)));
                }

                // 根据车位置添加marker
                addMarkerWithIcon(
                        new LatLng(carEntity.getPoi().getMaplat(), carEntity.getPoi().getMaplon()),
                        R.drawable.waterpicture_track);
            } else {

                // With no usable position the map is still cleared, but the toast appears only
                // when a record was actually received.
                aMap.clear();
                if (carEntity != null) {
                    String pleaseInput = getResources().getString(R.string.waterpicture_empty_location);
                    showToast(pleaseInput);
                }
            }
        }
    }

    @Override
    public void onGetNewPoiParamByIdFailure(int errorCode, String errorMsg) {

        // Any other requestState value ignores the failure silently.
        if (requestState == 0) {
            hideLoading();
            statusText.setText("");
            infoLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            if (getActivity() != null)
                Toast.makeText(getActivity(), "网络异常，请稍后重试...", Toast.LENGTH_LONG).show();
        } else if (requestState == 1) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), "网络异常，请稍后重试...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 添加自定义图标布局
     */
    public final void addMarkerWithIcon(LatLng latLng, int drawable_id) {
        // A detached fragment has no context to inflate the icon layout, so no marker is added.
        if (getActivity() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The marker icon is rendered from an inflated layout via fromView, so the drawable
        // appears inside that layout's frame.
        View view = inflater.inflate(R.layout.custom_icon_for_currentlocation, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.car_gps_direction);
        imageView.setImageResource(drawable_id);
        if (aMap == null && latLng == null) {
            return;
        }

        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(view)).draggable(true));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Results that arrive after the fragment is detached are dropped before any toast is
        // built.
        if (getActivity() == null) {
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {//显示解析后的地址
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first geocode match is used: the camera moves there and addressMarker
                // is moved to it; the text is only printed.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        toLatLng(address.getLatLonPoint()), 15));
                addressMarker.setPosition(toLatLng(address.getLatLonPoint()));
                String addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();
                System.out.println(addressName);
            } else {
                Toast.makeText(getActivity(), R.string.no_result, Toast.LENGTH_SHORT).show();//无结果
            }
        } else if (rCode == 27) {
            Toast.makeText(getActivity(), R.string.error_network, Toast.LENGTH_SHORT).show();//网络错误
        } else if (rCode == 32) {
            Toast.makeText(getActivity(), R.string.error_key, Toast.LENGTH_SHORT).show();//key错误
        } else {
            Toast.makeText(getActivity(), R.string.error_other, Toast.LENGTH_SHORT).show();//未知错误
        }
    }

    public final void planDriveRoute() {
        // Returns quietly until both the car record and the phone fix exist; both of their
        // callbacks call this method.
        if (carEntity == null || myLocation == null || carEntity.getPoi() == null) {//有错误
            return;
        }

        // A new RouteSearch is made for each call, with this fragment as its listener, so the
        // result comes to onDriveRouteSearched.
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(myNaviPoint.getLatitude(), myNaviPoint.getLongitude()),
                new LatLonPoint(carNaviPoint.getLatitude(), carNaviPoint.getLongitude()));
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);//异步加载对应路径结果数据  ||也可调用同步

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {//路线回调

        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {//有结果
                    // Only the first path is used; its distance in metres is truncated to an int.
                    int distance = (int) (result.getPaths().get(0)).getDistance();
                    {
                        // Distance tiers: 1000 to 100000 m shows km with one decimal, so 2345
                        // becomes round(23.45)=23, then 2.3, and 100000 shows 100.0. Above 100000
                        // and below 1000000, integer division runs before rounding, so 150999
                        // shows 150.
                        if (distance >= 1000 && distance <= 100000) {
                            //不足100km 精确到100米
                            distanceText.setText((double) (Math.round(distance / 100.0)) / 10.0 + "");// 保留一位小数
                            unitText.setText(R.string.common_units_km);
                        } else if (distance <= 0) {//异常距离
                            distanceText.setText(R.string.car_locate_distance_exception);
                            unitText.setVisibility(View.INVISIBLE);
                        } else if (distance > 100000 && distance < 1000000) {
                            //超过100km 精确到 km
                            distanceText.setText(Math.round(distance / 1000) + "");
                            unitText.setText(R.string.common_units_km);
                        } else if (distance >= 1000000) {
                            // A distance of 1,000,000 m or more shows the too-far text and hides
                            // the unit.
                            distanceText.setText(R.string.car_locate_location_far_failure);
                            unitText.setVisibility(View.INVISIBLE);
                        } else {
                            //不足1km 精确到 m
                            distanceText.setText(distance + "");
                            // Distances from 1 to 999 m are shown as plain metres, for example 999
                            // shows "999" with the metre unit.
                            unitText.setText(R.string.common_units_m);
                        }
                    }

                    // A successful route with at least one path always reveals the info panel and
                    // hides the retry layout.
                    infoLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);

                }
            }
        } else if (errorCode == 27) {
            System.out.println("error_network");
        } else if (errorCode == 32) {
            System.out.println("error_key");
        } else if (errorCode == 3003) {//距离超出限制
            // Error code 3003 shows the same too-far text as the tier for 1,000,000 m and above.
            distanceText.setText(R.string.car_locate_location_far_failure);
            unitText.setVisibility(View.INVISIBLE);
        } else {
            System.out.println("error_other");
        }
    }

    @Override//步行回调
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override//公交回调
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    /**
     * 逆地理编码查询
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        // Searches within 200 metres of the point using AMAP coordinates; the answer arrives
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);//第一个参数表示一个Latlng(经纬度)点，第二个参数表示范围多少米，第三个参数表示是交汇点offset mode
        geocodeSearch.getFromLocationAsyn(query);//异步查询
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {//逆地址回调
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The formatted address is kept in regeocodeAddress and shown with a "附近" suffix.
                regeocodeAddress = result.getRegeocodeAddress().getFormatAddress();
                String city = result.getRegeocodeAddress().getCity();
                addressText.setText(regeocodeAddress + "附近");
                result.getRegeocodeAddress().getPois();//详细地址列表（标志，街道，道路）
            }
        } else {
            // Any non-success code is logged and the address line falls back to "无位置".
            Logger.log("zc", "--------------" + rCode);
            addressText.setText("无位置");
        }
    }

    public static LatLng toLatLng(LatLonPoint point) {
        // Copies the latitude and longitude field by field; a null point throws here.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public final void shareLocation() {
        // The share thumbnail comes from HttpConst.IconUrl, not from the user's portrait.
        UMImage imageurl = new UMImage(getActivity(), HttpConst.IconUrl);
        String name = AccountManager.getInstance().getNameOrMobile();
        String shareTitle = name + "共享了爱车实时位置";
        String shareDescription = name + "共享了爱车实时位置给你，共享有效时间" + shareHours + "小时。点击进行查看";

        // Spaces in this timestamp are later replaced with %20, while the slashes and colons go
        // into the URL unencoded.
        String dateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis()));

        System.out.println("图片地址=" + LoginManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait());

        try {
            String shareUrlNew = HttpConst.SERVER_URL;
            // Query parameters: hour, dateTime, mapType=2, type, portraintImg, name (UTF-8
            // encoded), and endX and endY as the car's longitude and latitude. carPoint must be
            // non-null, which onClick checks before calling.
            shareUrl = shareUrlNew + "/jiabaoShare/share.html?hour=" + shareHours + "&dateTime=" + dateTime.replaceAll(" ",
                    "%20") + "&mapType=2&type=" + shareTypeCodeValue
                    + "&portraintImg="
                    + LoginManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait()
                    + "&name=" + URLEncoder.encode(name
                    , "utf-8")
                    + "&endX=" + carPoint.getLongitude()
                    + "&endY=" + carPoint.getLatitude();

            String portrait = LoginManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait();

            // The URL, title, description and image are handed to BrileRixManager wrapped in a
            // ShareResultCallback that holds this fragment; posting to a platform is done by
            // shareContent, which accessShareContent exposes.
            BrileRixManager.getInstance().shareGetAppCardComments(AccountConst.SINA_REQUEST_STRING,
                    "", shareUrl, new ShareResultCallback(this, shareTitle,
                            shareDescription, imageurl), getActivity());
        } catch (
                UnsupportedEncodingException e) {
            // An encoding failure only prints the trace, so nothing is shared.
            e.printStackTrace();
        }

    }

    public final void shareContent(String title, String description, UMImage imageurl) {
        // The SMS text is the description, a newline and the URL; QQ and WEIXIN get the link card
        // built next.
        String content = description + '\n' + shareUrl;

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(imageurl);
        web.setDescription(description);
        if (1 == shareTypeCodeValue) {
            BrilerixLocationEntity entity = carEntity;
            if (entity == null || entity.getPoi() == null) {//有错误
                String pleaseInput = getResources().getString(R.string.car_locate_share_location_exception);
                showToast(pleaseInput);
                return;
            }
        }
        // Any shareType other than 1, 2 or 3 sends nothing. Each branch casts the host to
        // FindCarActivity, so the fragment must be hosted there.
        if (shareType == 1) {
            new ShareAction(getActivity()).withText(content.replaceAll("看", "收"))
                    .setPlatform(SHARE_MEDIA.SMS)
                    .setCallback(((FindCarActivity) getActivity()).shareListener)
                    .share();
        } else if (shareType == 2) {
            new ShareAction(getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.QQ).
                    setCallback(((FindCarActivity) getActivity()).shareListener).share();
        } else if (shareType == 3) {
            new ShareAction(getActivity()).withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN).
                    setCallback(((FindCarActivity) getActivity()).shareListener).share();
        }
    }

    // 供分享结果回调调用
    public static void accessShareContent(CarLocationFragment fragment, String title, String description, UMImage imageurl) {
        // Static entry point that forwards to shareContent on the given fragment.
        fragment.shareContent(title, description, imageurl);
    }

    public static void accessOpenLocationSettings(CarLocationFragment fragment) {
        // Static entry point that forwards to openLocationSettings on the given fragment.
        fragment.openLocationSettings();
    }

    /**
     * Confirming the location prompt opens the system location settings; cancelling does nothing.
     */
    public ConfirmListener confirmListener = new ConfirmListener() {
        @Override
        public void ok() {
            openLocationSettings();
        }

        @Override
        public void cancel() {
        }
    };
    /**
     * Created lazily the first time navigation is attempted with GPS off, and reused afterwards.
     */
    public OkOrNoDialog1 confirmDialog = null;

}
