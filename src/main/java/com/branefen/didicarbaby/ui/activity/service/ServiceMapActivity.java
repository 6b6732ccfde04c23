/*
 * Shows a device's last reported position on an AMap map beside the phone's own location, with the
 * driving distance between them and a reverse-geocoded address. Each resume asks BrileRixManager
 * for the device position, and its success callback stores destination, redraws the markers and
 * starts reverse geocoding and a route search. The phone position comes from LocationManager2,
 * either its cached lastLocation or a later onLocation callback, and is kept in currentLocation.
 * Route search and sharing both need currentLocation and destination, so the distance appears only
 * once both have arrived, in either order. Sharing builds a link in share, and the static doShare
 * sends it by SMS, QQ or WeChat using the shareType and shareUrl that share stored. Buttons also
 * toggle traffic, open a layer popup, start navigation and subscribe to the device's point.
 */
package com.branefen.didicarbaby.ui.activity.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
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
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.traffic.SimpleNaviActivity;
import com.branefen.didicarbaby.ui.widget.PickerView;
import com.branefen.didicarbaby.ui.widget.dialogs.OkOrNoDialog1;
import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.push.BrilerixLocationEntity;
import com.branefen.libaccount.http.entity.brilerix.push.LoadSubscriptionPointDetailEntityItem;
import com.branefen.libaccount.http.inface.carbay.RequestAddPointSubscriberCallback;
import com.branefen.libaccount.http.inface.carbay.RequestDeviceNewPOICallback;
import com.branefen.libaccount.login.LoginManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.callback.ConfirmListener;
import app.manager.LocationManager2;
import ui.activity.callback.ShareCommentsCallback;
import com.branefen.didicarbaby.common.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 爱车实时位置地图
 */

public class ServiceMapActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener,
        GeocodeSearch.OnGeocodeSearchListener, RequestDeviceNewPOICallback, LocationManager2.LocationListener, RequestAddPointSubscriberCallback {

    public String tag = ServiceMapActivity.class.getSimpleName();

    /**
     * Overwritten in initViews from the "device_type" intent extra, defaulting to 1; it is sent
     * with every position request and written into the share link.
     */
    public int deviceType = 1;
    public MapView mapView;
    public ImageView layerButton;
    public ImageView trafficButton;
    public ImageView hourButton;
    public TextView addressText, timeText;
    public TextView distanceText, unitText;
    public LinearLayout noDataLayout, infoLayout;

    public AMap aMap;
    /**
     * Added in onCreate with a transparent icon and only repositioned by moveToCurrentLocation.
     */
    public Marker locationMarker;
    public PopupWindow layerPopup, sharePopup;
    public PopupWindow hourPopup;
    public GeocodeSearch geocodeSearch;

    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity; onRequestDeviceNewPOISuccess uses it to defer marker work until after its own
     * synchronous map updates.
     */
    public Handler handler = new Handler();
    /**
     * Latest device position from a successful request; navigation, subscription and doShare all
     * check it and its POI for null before use.
     */
    public BrilerixLocationEntity carLocation;
    /**
     * Static, so the traffic-layer choice outlives this activity instance and is reapplied by
     * onCreate and initViews the next time the screen opens.
     */
    public static boolean isOpen = true;
    /**
     * Track whether layerPopup and hourPopup are showing, so a second tap on the same button
     * dismisses the popup instead of creating another one.
     */
    public boolean isShowLayer = false;
    public boolean showHourPopup = false;
    /**
     * Filled only by a successful reverse geocode in onRegeocodeSearched; the navigate button
     * refuses to subscribe while either is empty.
     */
    public String address, city;
    public String shareUrl;


    /**
     * Set from LocationManager2's cached fix in onResume or from the first onLocation callback,
     * and used as the route start.
     */
    public Location currentLocation = null;
    /**
     * Device coordinates set in onRequestDeviceNewPOISuccess; it is the route end and the
     * endX/endY of the share link.
     */
    public LatLonPoint destination = null;
    /**
     * Hour count shown in the share text and link, starting at "3" and replaced by whatever the
     * share popup's picker selects ("1" to "5").
     */
    public String hours = "3";
    public int shareType;// 1为短信，2为qq，3为微信
    /**
     * Cleared by the first onLocation fix, so later fixes no longer move the camera or re-run the
     * route search.
     */
    public boolean isFirst = true;
    public OkOrNoDialog1 exitDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before the map is set up because it reads deviceType and binds every
        // button that later handlers touch.
        setContentView(R.layout.activity_service_map);
        initViews();
        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMap; onResume, onPause,
        // onDestroy and onSaveInstanceState forward the other lifecycle calls.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Applies the static traffic flag so a toggle made on an earlier visit carries over.
        aMap.setTrafficEnabled(isOpen);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.animateCamera(CameraUpdateFactory.zoomTo(18f));
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.mipmap.transparent_icon))));
    }

    /**
     * Asks for the address within a 200 metre radius of the point in the given coordinate system;
     * the answer arrives asynchronously in onRegeocodeSearched.
     */
    public void requestRegeocode(LatLonPoint point) {
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Records the channel first so doShare can read it, then builds the link only when both
     * positions are known; otherwise it shows the location failure toast. In every case the share
     * popup is dismissed at the end.
     */
    public final void share(int on) {
        shareType = on;
        if (currentLocation != null && destination != null) {
            UMImage image = new UMImage(ServiceMapActivity.this, HttpConst.IconUrl);
            String account = AccountManager.getInstance().getNameOrMobile();
            final String title = account + "共享了爱车实时位置";
            final String desc = account + "共享了爱车实时位置给你，共享有效时间" + hours + "小时。点击进行查看";
            // The timestamp has a space between date and time, which is replaced with %20 below;
            // the account name is URL-encoded with UTF-8, while the other values, portrait URL
            // included, are appended as they are.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String time = sdf.format(new Date(System.currentTimeMillis()));
            String userHeadUrl = LoginManager.getInstance().getUserPortrait();
            System.out.println("图片地址=" + userHeadUrl);
            try {
                shareUrl = new StringBuilder().append(HttpConst.SERVER_URL).append("/jiabaoShare/share.html?hour=")
                        .append(hours).append("&dateTime=")
                        .append(time.replaceAll(" ", "%20"))
                        .append("&mapType=2&type=")
                        .append(deviceType)
                        .append("&portraintImg=")
                        .append(userHeadUrl).append("&name=")
                        .append(URLEncoder.encode(account, "utf-8"))
                        .append("&endX=")
                        .append(destination.getLongitude()).append("&endY=")
                        .append(destination.getLatitude()).toString();

                // Hands the link, title, description and image to BrileRixManager together with a
                // ShareCommentsCallback; the UTF-8 encoding above is the only step that can throw
                // here, and that case is just printed.
                BrileRixManager.getInstance().shareGetAppCardComments(AccountConst.SINA_REQUEST_STRING,
                        "", shareUrl, new ShareCommentsCallback(ServiceMapActivity.this,title, desc, image), this);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            showToastRes(R.string.map_location_fail);
        }
        if (sharePopup!=null && sharePopup.isShowing()){
            sharePopup.dismiss();
        }
    }

    /**
     * Passes the device's map coordinates as strings under "lat" and "lon"; callers check that
     * both are non-zero and that GPS is enabled first.
     */
    public void openNavi() {
        Intent intent = new Intent(ServiceMapActivity.this, SimpleNaviActivity.class);
        String lat = "" + carLocation.getPoi().getMaplat();
        String lon = "" + carLocation.getPoi().getMaplon();
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        startActivity(intent);
    }

    public void initViews() {
        deviceType = getIntent().getIntExtra("device_type", 1);
        findViewById(R.id.im_back).setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.postion_info);
        titleText.setOnClickListener(this);

        layerButton = (ImageView) findViewById(R.id.map_petcard_layer);
        layerButton.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.action0);
        timeText = (TextView) findViewById(R.id.action1);
        distanceText = (TextView) findViewById(R.id.action2);
        unitText = (TextView) findViewById(R.id.action3);
        trafficButton = (ImageView) findViewById(R.id.map_petcard_traffic);
        // Chooses the traffic icon to match the static flag, so the button and map state agree
        // from the start.
        if (isOpen) {
            trafficButton.setImageResource(R.mipmap.tezx);
        } else {
            trafficButton.setImageResource(R.mipmap.tezx_unselected);
        }
        trafficButton.setOnClickListener(this);
        findViewById(R.id.backhome).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.navigate).setOnClickListener(this);
        findViewById(R.id.im_refresh).setOnClickListener(this);
        findViewById(R.id.im_location).setOnClickListener(this);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);
    }

    /**
     * Reuses one dialog instance, replacing its message and listener on every call, so the GPS
     * warnings from onResume and from the navigation button share it.
     */
    public final void showDialog(String msg) {
        if (null == exitDialog) {
            exitDialog = OkOrNoDialog1.createDialog(this);
        }
        exitDialog.setMessage(msg);
        exitDialog.setBack(confirmListener);
        exitDialog.show();
    }

    /**
     * Confirming opens the system location settings; cancelling does nothing.
     */
    public ConfirmListener confirmListener = new ConfirmListener() {
        @Override
        public void ok() {
            BaseActivity.openLocationSettings(ServiceMapActivity.this);
        }

        @Override
        public void cancel() {
        }
    };

    @Override
    public void onBackPressedSupport() {
        // A back press while the share popup is showing only closes the popup; the next one leaves
        // the screen.
        if (null != sharePopup && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        //没网络时，所有点击事件屏蔽掉
        if (checkNetwork()) return;

        switch (v.getId()) {
            case R.id.backhome:
                // A device position with either coordinate exactly 0 counts as missing and gives
                // the no-device toast instead of navigation.
                if (carLocation != null && carLocation.getPoi() != null &&
                        carLocation.getPoi().getMaplat() != 0 && carLocation.getPoi().getMaplon() != 0) {
                    if (isGpsEnabled()) {
                        openNavi();
                    } else {
                        String gpsWarn = getResources().getString(R.string.open_gps_tip);
                        showDialog(gpsWarn);
                    }
                } else {
                    showToastRes(R.string.device_noexist_str);
                }
                return;
            case R.id.share:
                // 创建一个PopuWindow对象
                View shareView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_post_share, null);
                sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sharePopup.setFocusable(false);
                sharePopup.setBackgroundDrawable(new ColorDrawable(0xffe9edf6));
                sharePopup.setOutsideTouchable(true);
                sharePopup.setAnimationStyle(R.style.ActionSheetDialogMenuAnim);
                hourButton = (ImageView) shareView.findViewById(R.id.select_share_time);
                hourButton.setOnClickListener(this);
                shareView.findViewById(R.id.btn_share_qq).setOnClickListener(this);
                shareView.findViewById(R.id.btn_share_weixin).setOnClickListener(this);
                shareView.findViewById(R.id.btn_sendmessage_share).setOnClickListener(this);
                PickerView hourpicker = (PickerView) shareView.findViewById(R.id.share_time_pickerview);
                // This local list shadows the hours field, which is why the picker listener writes
                // through ServiceMapActivity.this.
                List<String> hours = new ArrayList<>();
                // Fills the picker with "1" to "5"; the loop stops before 6.
                for (int i = 1; i < 6; i++) {
                    hours.add(i + "");
                }
                hourpicker.setData(hours);
                hourpicker.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        ServiceMapActivity.this.hours = text;
                    }
                });
                sharePopup.showAtLocation((View) findViewById(R.id.share), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.navigate:
                // Subscription needs the reverse-geocoded address and city as well as the device
                // POI; the result arrives in onRequestAddPointSubscriberSuccess or
                // onRequestAddPointSubscriberFailure, which hide the loading view.
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(city)) {
                    showToast("未定位到具体位置信息，无法订阅");
                    return;
                }
                if (carLocation == null || carLocation.getPoi() == null) {
                    String falseWarn = getResources().getString(R.string.device_off_noBrileRixService);
                    showToast(falseWarn);
                    return;
                }
                showLoading("");
                BrileRixManager.getInstance().requestAddPointSubscriber(address, city, carLocation.getPoi().getMaplat(),
                        carLocation.getPoi().getMaplon(), ServiceMapActivity.this, ServiceMapActivity.this);
                break;
            case R.id.im_back:
            case R.id.tv_title:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.map_petcard_layer:
                if (isShowLayer) {
                    layerPopup.dismiss();
                    isShowLayer = false;
                } else {
                    // 创建一个PopuWindow对象
                    View petcardLayer = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_petcard_layer, null);
                    // The layer popup is two thirds of the screen width; the negative offsets
                    // shift it left by its own width and up by the button's height, so it opens to
                    // the left of the button and level with it.
                    int w = getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
                    int h = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layerPopup = new PopupWindow(petcardLayer, w, h);
                    layerPopup.setFocusable(false);
                    layerPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    layerPopup.setOutsideTouchable(true);
                    layerPopup.showAsDropDown(layerButton, -layerPopup.getWidth(), -layerButton.getHeight());// 这个只要下移自己设定好偏移量值就可以了
                    isShowLayer = true;
                }
                break;
            case R.id.map_petcard_traffic:
                // Flips the static flag, then updates both the button icon and the map layer so
                // they stay in step.
                isOpen = !isOpen;
                if (aMap == null) {
                    aMap = mapView.getMap();
                }
                trafficButton.setImageResource(isOpen ? R.mipmap.tezx : R.mipmap.tezx_unselected);
                aMap.setTrafficEnabled(isOpen);
                break;
            case R.id.select_share_time:
                if (showHourPopup) {
                    hourPopup.dismiss();
                    showHourPopup = false;
                } else {
                    // 创建一个PopuWindow对象
                    View shareTimeView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_share_time, null);
                    hourPopup = new PopupWindow(shareTimeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    hourPopup.setFocusable(false);
                    hourPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    hourPopup.setOutsideTouchable(true);
                    int[] location = new int[2];
                    hourButton.getLocationInWindow(location);
                    // Positions the hour popup from the hour button's window coordinates, placed
                    // just below the button's bottom edge.
                    hourPopup.showAtLocation((View) findViewById(R.id.share), Gravity.BOTTOM, location[0] - 664, location[1] + hourButton.getHeight());// 这个只要下移自己设定好偏移量值就可以了
                    showHourPopup = true;
                }
                break;
            case R.id.btn_share_qq://qq分享
                share(2);
                break;
            case R.id.btn_share_weixin://微信分享
                share(3);
                break;
            case R.id.btn_sendmessage_share:
                share(1);// 默认没有图片
                break;
            case R.id.im_refresh:
            case R.id.im_location:
                // Both buttons re-request the device position, and the success callback then
                // redraws the markers and recomputes the route.
                showLoading("定位中...");
                BrileRixManager.getInstance().requestDeviceNewPOI(2, deviceType, this, this);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the length of the first returned driving path. Examples: 2345 m gives 2345/100 =
     * 23.45, rounded to 23, divided by 10, so "2.3" km; 150000 m gives 150 km; 500 m stays "500"
     * metres; 0 or less shows the none text; 1000000 m and above shows the distance_lessthan_100
     * text without a unit.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    // The path length is a float, cast here to whole metres before the range
                    // checks.
                    int distance = (int) drivePath.getDistance();
                    if (distance >= 1000 && distance <= 100000) {
                        distanceText.setText(String.valueOf(Math.round((double) distance / 100) / 10.0));
                        unitText.setText(R.string.km);
                    } else if (distance <= 0) {
                        distanceText.setText(R.string.str_none);
                        unitText.setVisibility(View.INVISIBLE);
                    } else if (distance > 100000 && distance < 1000000) {
                        distanceText.setText(String.valueOf(Math.round(distance / 1000f)));
                        unitText.setText(R.string.km);
                    } else if (distance >= 1000000) {
                        distanceText.setText(R.string.distance_lessthan_100);
                        unitText.setVisibility(View.INVISIBLE);
                    } else {
                        distanceText.setText(String.valueOf(distance));
                        unitText.setText(R.string.meter);
                    }
                    // Any successful path swaps in the info layout, whichever distance branch ran.
                    infoLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        } else if (rCode == 27) {
            System.out.println("error_network");
        } else if (rCode == 32) {
            System.out.println("error_key");
        } else if (rCode == 3003) {
            distanceText.setText(R.string.distance_lessthan_100);
            unitText.setVisibility(View.INVISIBLE);
        } else {
            System.out.println("error_other");
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Moves the camera to the first forward-geocode hit at zoom 15 and logs it, with a toast for
     * an empty result and for each error code.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                if (address != null) {
                    LatLonPoint latLng = address.getLatLonPoint();
                    if (latLng != null) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.getLatitude(),
                                latLng.getLongitude()), 15));
                        String addressName = "经纬度值:" + latLng + "\n位置描述:"
                                + address.getFormatAddress();
                        Logger.d(tag, "onGeocodeSearched,address name:" + addressName);
                        return;
                    }
                }
            }
            showToastRes(R.string.location_nofind);
        } else if (rCode == 27) {
            showToastRes(R.string.error_network);
        } else if (rCode == 32) {
            showToastRes(R.string.error_key);
        } else {
            showToastRes(R.string.location_nofind_error);
        }

    }

    @Override
    public void onPause() {
        // Removing this listener on pause pairs with onResume, which adds it back only when no
        // cached fix is used.
        super.onPause();
        mapView.onPause();
        /** start for amap */
        ArrayList<LocationManager2.LocationListener> listeners = LocationManager2.InstanceHolder.INSTANCE.listeners;
        if (listeners != null) {
            listeners.remove(this);
        }
        /** end for amap */
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null) {
            if (result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                address = result.getRegeocodeAddress().getFormatAddress();
                city = result.getRegeocodeAddress().getCity();
                addressText.setText(address + "附近");
            }
        } else {
            addressText.setText("无位置");
        }
    }

    /**
     * Clears the timestamp and switches to the no-data layout, showing the server's error message.
     */
    @Override
    public void onRequestDeviceNewPOIFailure(int errorCode, String errorMessage) {
        hideLoading();
        timeText.setText("");
        showToast(errorMessage);
        infoLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestDeviceNewPOISuccess(BrilerixLocationEntity carPosVo) {
        hideLoading();
        if (null == carPosVo) {
            showToast("无车辆位置!");
            return;
        }
        carLocation = carPosVo;
        if (carLocation.getPoi() != null) {
            double lat = carLocation.getPoi().getMaplat();
            double lng = carLocation.getPoi().getMaplon();
            if (Math.abs(lat) > 0.1 && Math.abs(lng) > 0.1) {
                infoLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                destination = new LatLonPoint(lat, lng);
                // Runs after this method returns, so it comes after aMap.clear() and the first
                // marker below, and its status marker is added on top of them.
                handler.post(() -> {
                    requestRegeocode(destination);
                    if (destination != null) {
                        boolean isTimeout = false;
                        if (carLocation != null && carLocation.getPoi() != null) {
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // If the stored time cannot be parsed, date keeps the current
                                // time, the age works out near 0 and the fresh icon is used.
                                date = sdf.parse(carLocation.getPoi().getStorageTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // One hour is 3600000 ms; a position stored 90 minutes ago is 5400000
                            // ms old, so it gets the timeout icon and text colour.
                            isTimeout = (System.currentTimeMillis() - date.getTime()) >= 3600000L;// 1小时
                        }
                        if (!isTimeout) {
                            addIconMarker(new LatLng(destination.getLatitude(), destination.getLongitude()), R.mipmap.location_off);
                            timeText.setTextColor(getResources().getColor(R.color.text_blue));
                        } else {
                            addIconMarker(new LatLng(destination.getLatitude(), destination.getLongitude()), R.mipmap.location_off_timeout);
                            timeText.setTextColor(getResources().getColor(R.color.text_timeout));
                        }
                    }
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            toLatLng(destination), 15));
                    searchRoute();
                    timeText.setText(carLocation.getPoi().getStorageTime());
                });
                // Clearing the map removes every marker added earlier, including those from
                // previous refreshes.
                aMap.clear();
                final LatLng latLng = new LatLng(lat, lng);
                CameraPosition.Builder builder = CameraPosition.builder()
                        .target(latLng).zoom(15).tilt(0).bearing(0);
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
                addIconMarker(latLng, R.mipmap.location_icon);

            } else {
                infoLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Warns on every resume while GPS is off, with the dialog offering the location settings.
        if (!isGpsEnabled()) {
            String gpsWarn = getResources().getString(R.string.gps_warn);
            showDialog(gpsWarn);
        }

        /** start for amap */
        final LocationManager2 locationMgr2 = LocationManager2.InstanceHolder.INSTANCE;
        // On the first resume, or while no location is held, a cached fix from LocationManager2 is
        // used directly; otherwise this activity registers for fix callbacks.
        if ((isFirst || currentLocation == null) && null != locationMgr2.lastLocation) {
            currentLocation = locationMgr2.lastLocation;
            moveToCurrentLocation();
        } else {
            ArrayList<LocationManager2.LocationListener> listeners = locationMgr2.listeners;
            if (listeners != null)
                listeners.add(this);
        }
        // The device position is requested on every resume, so returning to the screen always
        // refreshes it.
        showLoading("定位中...");
        BrileRixManager.getInstance().requestDeviceNewPOI(2, deviceType, ServiceMapActivity.this, ServiceMapActivity.this);
        /** end for amap */
    }

    /**
     * Moves the own-location marker and the camera to currentLocation at zoom 15, then tries the
     * route search, which only runs once destination is also known.
     */
    public final void moveToCurrentLocation() {
        if (currentLocation == null) return;
        double latitude = currentLocation.getLatitude();
        double longitude = currentLocation.getLongitude();
        Logger.d(tag, "当前位置gps:Latitude:" + latitude + ",Longitude:" + longitude);
        locationMarker.setPosition(new LatLng(latitude, longitude));
        CameraPosition.Builder builder = CameraPosition.builder()
                .target(new LatLng(latitude, longitude)).zoom(15).tilt(0).bearing(0);
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        searchRoute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Inflates the marker layout, sets the given image and turns the view into a draggable marker
     * at latLng.
     */
    public final void addIconMarker(LatLng latLng, int resId) {
        if (null == aMap && null == latLng) return;
        LayoutInflater inflater = LayoutInflater.from(ServiceMapActivity.this);
        View weChatView = inflater.inflate(R.layout.layout_pet_marker, null);
        ImageView indicatorImg = (ImageView) weChatView.findViewById(R.id.pet_marker);
        indicatorImg.setImageResource(resId);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(weChatView);
        aMap.addMarker(new MarkerOptions().position(latLng).icon(bitmapDescriptor).draggable(true));
    }

    /**
     * Does nothing until both ends are known; each call makes a new RouteSearch whose driving
     * result goes to onDriveRouteSearched. The query uses mode 0, no pass-by points, no avoid
     * areas and an empty avoid-road name.
     */
    public final void searchRoute() {
        if (currentLocation != null && destination != null) {
            RouteSearch mRouteSearch = new RouteSearch(ServiceMapActivity.this);
            mRouteSearch.setRouteSearchListener(this);
            final LatLonPoint startPoint = new LatLonPoint(
                    currentLocation.getLatitude(),
                    currentLocation.getLongitude());
            final LatLonPoint endPoint = new LatLonPoint(destination.getLatitude(),
                    destination.getLongitude());
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    startPoint, endPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }


    @Override
    public void onLocation(AMapLocation aMapLocation) {
        // Only the first non-null fix is used; later callbacks leave the map and route unchanged.
        if (aMapLocation != null && isFirst) {
            isFirst = false;
            currentLocation = aMapLocation;
            moveToCurrentLocation();
        }
    }

    /**
     * Reads the shareUrl and shareType that share stored on the activity. For deviceType 1 it
     * stops with a toast when the device position is missing; unlisted shareType values send
     * nothing.
     */
    public static void doShare(final ServiceMapActivity activity, String title, String desc, UMImage image) {

        if (1 == activity.deviceType) {
            if (activity.carLocation == null || activity.carLocation.getPoi() == null) {
                String falseWarn = activity.getResources().getString(R.string.device_off_noBrileRixService);
                activity.showToast(falseWarn);
                return;
            }
        }

        // SMS gets plain text with the link appended, while QQ and WeChat get a web card with
        // title, description and thumbnail.
        String content = desc + "\n" + activity.shareUrl;
        UMWeb web = new UMWeb(activity.shareUrl);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(desc);
        switch (activity.shareType) {
            case 1:
                // Only the SMS text has each "看" replaced by "收".
                new ShareAction(activity).withText(content.replaceAll("看", "收")).setPlatform(SHARE_MEDIA.SMS).setCallback(activity.shareListener).share();
                break;
            case 2:
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(activity.shareListener).share();
                break;
            case 3:
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(activity.shareListener).share();
                break;
        }
    }

    @Override
    public void onRequestAddPointSubscriberFailure(int errorCode, String errorMessage) {
        hideLoading();
        // Error code 2016 only shows the server's message and keeps the layout; any other code
        // shows a fixed failure toast and switches to the no-data layout.
        if (2016 == errorCode) {
            showToast(errorMessage);
        } else {
            showToast("添加堵点订阅失败！");
            infoLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestAddPointSubscriberSuccess(LoadSubscriptionPointDetailEntityItem loadSubscriptionPointDetailEntityItem) {
        // Only hides the loading view and confirms; the map and layouts stay as they are.
        hideLoading();
        showToast("添加堵点订阅成功");
    }
}
