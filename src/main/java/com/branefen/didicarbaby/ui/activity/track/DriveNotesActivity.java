/*
 * Shows one recorded trip: it fills the header from the DriverScoreDetailData passed in the
 * launching intent, asks BrileRixManager for the track points, draws them on the AMap view and
 * turns the first and last points into addresses. The request depends on deviceType: type 1
 * fetches OBD points by bound serial number and time range, and the other listed types fetch by
 * trip id, with those results converted to OBDTravelLocusData. drawTrack fills the chart lists and
 * the start and end coordinates, then starts a two-step reverse geocode through geocodeStage:
 * start first, then end. The click handlers read these fields for the score popup, navigation,
 * sharing and route subscription, so those actions only have full data after both asynchronous
 * steps have finished.
 */
package com.branefen.didicarbaby.ui.activity.track;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberActivity;
import com.branefen.didicarbaby.ui.activity.traffic.SimpleNaviActivity;
import com.branefen.didicarbaby.ui.widget.ImageViewWithTextView;
import com.branefen.didicarbaby.ui.widget.LineGraphicView;
import com.branefen.didicarbaby.ui.widget.dialogs.OkOrNoDialog1;
import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriverScoreDetailData;
import com.branefen.libaccount.http.entity.brilerix.track.OBDTravelLocusData;
import com.branefen.libaccount.http.entity.brilerix.track.OtherTravelLocusData;
import com.branefen.libaccount.http.entity.brilerix.track.OtherTravelLocusGpsList;
import com.branefen.libaccount.http.inface.carbay.RequestTravelLocusListOBDCallback;
import com.branefen.libaccount.http.inface.carbay.RequestTravelLocusListOtherCallback;
import com.branefen.libaccount.login.LoginManager;

import app.callback.ConfirmListener;
import app.manager.CarDeviceManager;
import app.map.MapHelper;
import app.ui.theme.ColorTable;
import app.common.core.ui.share.callback.ShareResultCallback;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.utils.SpannableBuilderUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶日志
 */
public class DriveNotesActivity extends BaseActivity implements View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener, RequestTravelLocusListOBDCallback, RequestTravelLocusListOtherCallback {

    /**
     * Used as the log tag when the share URL is logged.
     */
    public static final String TAG = DriveNotesActivity.class.getSimpleName();

    /**
     * Holds the MapView, its AMap and UI settings, all wired up in onCreate before any track is
     * drawn.
     */
    public MapHelper mapHelper;
    // 行车驾驶评分
    public DriverScoreDetailData scoreDetail;
    /**
     * A new window is built each time the score details are opened while none is showing, and it
     * is replaced on the next open.
     */
    public PopupWindow popupWindow;

    /**
     * Header views are bound in initViews; onCreate must call initViews before setting their text.
     */
    public TextView beginTimeText;
    public TextView endTimeText;
    public TextView startAddressText;
    public TextView endAddressText;

    /**
     * These four are assigned only when the score popup is inflated, so they stay null until then.
     */
    public TextView rushUpText;
    public TextView rushSlowText;
    public TextView rushTurnText;
    public TextView overSpeedText;
    /**
     * Filled by the reverse geocode callback from the track's end points, not from scoreDetail;
     * sharing and subscription stay disabled while either one is empty.
     */
    public String startAddress;
    public String endAddress;

    /**
     * These show mileage, average speed and duration in minutes; onCreate overwrites the initViews
     * placeholders when scoreDetail is present.
     */
    public Button mileageButton;
    public Button avgSpeedButton;
    public Button durationButton;
    public RelativeLayout anchorLayout;
    /**
     * Tracks whether popupWindow is on screen, so back, pause and the popup's OK button know
     * whether to dismiss it.
     */
    public boolean popupShowing = false;

    /**
     * Chart values computed in drawTrack: maxSpeed is the top nonzero speed plus 10, and
     * maxSpeedIndex is that speed's position in speeds.
     */
    public int maxSpeed;
    public int maxSpeedIndex;
    /**
     * Parallel chart series built from nonzero-speed points; the score popup refuses to show while
     * any of them is null or empty.
     */
    public ArrayList<String> timeLabels;
    public ArrayList<Integer> timeSeconds;
    public ArrayList<Double> speeds;

    /**
     * Start and end of the drawn track; zero coordinates are treated as not yet known by the
     * subscription check.
     */
    public String startCity;
    public double startLat;
    public double startLon;
    public String endCity;
    public double endLat;
    public double endLon;
    /**
     * Only set by onRegeocodeSearched, which moves it from 0 to 1 after the start address arrives.
     */
    public int geocodeStage = 0;  //0: 请求start地址  1:请求end地址

    /**
     * Serial number added to the share URL; type 1 takes it from the bound device at share time,
     * other types take it from the track response.
     */
    public String sn = null;
    /**
     * Read from the intent in initViews with -1 as default, so onCreate's request branch depends
     * on initViews running first.
     */
    public int deviceType;

    /**
     * Created lazily on the first location prompt and reused afterwards.
     */
    public OkOrNoDialog1 dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews and the map lookup, since both call
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_notes);
        initViews();
        mapHelper = new MapHelper(this);
        // The map view is found through mapHelper's activity, so MapHelper must have been given
        // this activity.
        mapHelper.mapView = (MapView) mapHelper.activity.findViewById(R.id.id_map_view);
        // The AMap and its settings are fetched only once; later code reaches them through
        // mapHelper.
        if (mapHelper.aMap == null) {
            mapHelper.aMap = mapHelper.mapView.getMap();
            mapHelper.uiSettings = mapHelper.aMap.getUiSettings();
        }
        // MapView needs its own lifecycle calls; onDestroy and onSaveInstanceState forward the
        // matching ones.
        mapHelper.mapView.onCreate(savedInstanceState);
        mapHelper.uiSettings.setZoomControlsEnabled(false);

        // Both addresses fall back to the same string resource, and both times to an all-zero
        // timestamp, when the intent has no usable values.
        String startAddr = getResources().getString(R.string.car_baby_track);
        String endAddr = getResources().getString(R.string.car_baby_track);
        String beginTime = "0000-00-00 00:00:00";
        String endTime = "0000-00-00 00:00:00";

        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra, the header keeps its defaults and no track is requested.
            scoreDetail = (DriverScoreDetailData) intent.getSerializableExtra("obd_driver_score_detail");
            if (scoreDetail != null) {
                beginTime = scoreDetail.getBeginTime();
                endTime = scoreDetail.getEndTime();
                String start = scoreDetail.getStartaddress();
                String end = scoreDetail.getEndaddress();

                // Empty values from the score are replaced by the defaults above, so the text
                // views never get an empty string.
                if (TextUtils.isEmpty(beginTime)) beginTime = "0000-00-00 00:00:00";
                if (TextUtils.isEmpty(endTime)) endTime = "0000-00-00 00:00:00";
                if (!TextUtils.isEmpty(start)) startAddr = start;
                if (!TextUtils.isEmpty(end)) endAddr = end;
            }
        }

        beginTimeText.setText(beginTime);
        endTimeText.setText(endTime);
        startAddressText.setText(startAddr);
        endAddressText.setText(endAddr);

        if (scoreDetail != null) {
            String mileage = scoreDetail.getMileage();

            // An empty mileage becomes "0" so the parse below does not fail; a null or non-numeric
            // average speed is not guarded and would throw.
            if (TextUtils.isEmpty(mileage)) {
                mileage = "0";
            }
            int duration = scoreDetail.getTotalTime();
            // 平均速度
            String speed = scoreDetail.getAverageSpeed();
            // A value of -1 marks a missing average; the duration check avoids dividing by a
            // zero-hour trip, and "0" is used in that case.
            if (-1 == Double.parseDouble(speed)) {
                if (duration != 0) {
                    speed = String.valueOf((int) (Double.parseDouble("0") / ((double) duration / (double) 3600)));
                } else {
                    speed = "0";
                }
            }
            // Mileage is parsed and shown with two decimals, for example "3.5" becomes "3.50".
            mileageButton.setText(String.format("%.2f", Double.parseDouble(mileage)));
            avgSpeedButton.setText(speed);
            // Total time is treated as seconds and shown in whole minutes, for example 1250
            // seconds becomes 20.
            durationButton.setText(String.valueOf(duration / 60));

            // deviceType was read in initViews, which ran above; type 1 needs a bound OBD device
            // with a serial number before requesting points.
            if (1 == deviceType) {
                CarDeviceBindInfoItem carDeviceBindInfo = CarDeviceManager.getInstance().getTypeOneItem();
                if (null != carDeviceBindInfo && carDeviceBindInfo.getBindStatus() == 1 && null != carDeviceBindInfo.getSn()) {
                    String startTime = scoreDetail.getBeginTime();
                    String finishTime = scoreDetail.getEndTime();
                    // Results come back through onRequestTravelLocusListOBDSuccess or Failure on
                    // this activity, which then calls drawTrack.
                    BrileRixManager.getInstance().requestTravelLocusListOBD(carDeviceBindInfo.getSn(), startTime, finishTime, this, this);
                } else {
                    showToastRes(R.string.obd_is_not_boud);
                }
            }
            else if (12134 == deviceType || 2 == deviceType || 6 == deviceType || 8 == deviceType) {
                // These types request the track by the trip's id; the response arrives in
                // onRequestTravelLocusListOtherSuccess.
                int id = scoreDetail.getId();
                BrileRixManager.getInstance().requestTravelLocusListOther(id, this, this);
            }
        }
    }

    /**
     * Binds views and click listeners, reads deviceType from the intent, and sets placeholder
     * texts; onCreate relies on all of this being done before it runs.
     */
    public void initViews() {
        findViewById(R.id.id_tv_title_back).setOnClickListener(this);
        TextView titleBar = (TextView) findViewById(R.id.id_tv_title_content);
        titleBar.setText("行驶记录");
        // The title doubles as a back control, handled with the back arrow in onClick.
        titleBar.setOnClickListener(this);

        mileageButton = (Button) findViewById(R.id.id_btn_mileage);
        avgSpeedButton = (Button) findViewById(R.id.id_btn_avg_speed);
        durationButton = (Button) findViewById(R.id.id_btn_duration);
        startAddressText = (TextView) findViewById(R.id.id_tv_start_address);
        endAddressText = (TextView) findViewById(R.id.id_tv_end_address);
        beginTimeText = (TextView) findViewById(R.id.id_tv_begin_time);
        endTimeText = (TextView) findViewById(R.id.id_tv_end_time);
        anchorLayout = (RelativeLayout) findViewById(R.id.id_rl_anchor);

        findViewById(R.id.id_btn_look_score_details).setOnClickListener(this);
        findViewById(R.id.id_bt_phone_map).setOnClickListener(this);
        findViewById(R.id.tv_share_track).setOnClickListener(this);
        findViewById(R.id.id_tv_look_score_details).setOnClickListener(this);

        ImageViewWithTextView subscriptionButton = (ImageViewWithTextView) findViewById(R.id.id_tv_subscription_address);
        // -1 when the extra is missing, which matches none of the request branches in onCreate.
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // The subscription button appears only for type 12134 whose subDeviceType is not
        // "CLOUD_DOG"; it gets a click listener only when shown.
        if (12134 == deviceType) {
            String subDeviceType = getIntent().getStringExtra("subDeviceType");
            if ("CLOUD_DOG".equals(subDeviceType)) {
                subscriptionButton.setVisibility(View.GONE);
            } else {
                subscriptionButton.setVisibility(View.VISIBLE);
                subscriptionButton.setOnClickListener(this);
            }
        } else {
            subscriptionButton.setVisibility(View.GONE);
        }

        // Placeholders formatted with zero; onCreate replaces them with plain numbers when a score
        // is present.
        mileageButton.setText(getString(R.string.mileage_value, 0));
        avgSpeedButton.setText(getString(R.string.avg_speed_value, 0));
        durationButton.setText(getString(R.string.duration_value, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Required by MapView so its map resources are released with the activity.
        mapHelper.mapView.onDestroy();
    }

    @Override
    public void onPause() {
        // The popup is dismissed before pausing so it does not stay attached to a window that is
        // leaving the screen.
        if (null != popupWindow && popupShowing) {
            popupWindow.dismiss();
            popupShowing = false;
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView stores its own state in the same bundle that onCreate later hands to
        // mapView.onCreate.
        mapHelper.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // An open score popup is dismissed; otherwise onBackPressed also runs.
        if (null != popupWindow && popupShowing) {
            popupWindow.dismiss();
            popupShowing = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_title_back:
            case R.id.id_tv_title_content:
                // Returns RESULT_OK to the caller whichever back control is tapped.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.id_btn_look_score_details:
            case R.id.id_tv_look_score_details:
                // A second tap while the popup is open does nothing.
                if (!popupShowing) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View contentView = inflater.inflate(R.layout.layout_driving_score, null);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // Java evaluates this left to right as heightPixels minus 10 times the anchor
                    // height divided by 4, for example 1920 - 10*100/4 = 1670 pixels.
                    int height = metrics.heightPixels - 2 * 5 * anchorLayout.getHeight() / 4;
                    popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT, height);
                    // A non-focusable popup leaves key handling to the activity, so back reaches
                    // onBackPressedSupport.
                    popupWindow.setFocusable(false);
                    popupWindow.setAnimationStyle(R.style.popup_window_anim);

                    TextView mileage = (TextView) contentView.findViewById(R.id.id_driving_log_mileage);
                    rushUpText = (TextView) contentView.findViewById(R.id.id_burst_up);
                    rushSlowText = (TextView) contentView.findViewById(R.id.id_burst_slow);
                    rushTurnText = (TextView) contentView.findViewById(R.id.id_burst_turn);
                    overSpeedText = (TextView) contentView.findViewById(R.id.id_over_speed);
                    TextView startAddr = (TextView) contentView.findViewById(R.id.id_driving_log_start_address);
                    TextView endAddr = (TextView) contentView.findViewById(R.id.id_driving_log_end_address);
                    // The OK button is handled in this same onClick under id_ok.
                    contentView.findViewById(R.id.id_ok).setOnClickListener(this);

                    LineGraphicView graphicView = (LineGraphicView) contentView.findViewById(R.id.id_line_graphic);
                    // Fallbacks match onCreate, and the mileage defaults to "0" so the parse below
                    // always gets a number.
                    String startAddrStr = getResources().getString(R.string.car_baby_track);
                    String endAddrStr = getResources().getString(R.string.car_baby_track);
                    String mileageStr = "0";
                    if (scoreDetail != null) {
                        String start = scoreDetail.getStartaddress();
                        String end = scoreDetail.getEndaddress();
                        String mile = scoreDetail.getMileage();

                        if (!TextUtils.isEmpty(start)) startAddrStr = start;
                        if (!TextUtils.isEmpty(end)) endAddrStr = end;
                        if (!TextUtils.isEmpty(mile)) mileageStr = mile;

                        // 平均速度
                        String speed = scoreDetail.getAverageSpeed();
                        // Same -1 fallback as onCreate; the result is passed to the chart as its
                        // average label.
                        if (-1 == Double.parseDouble(speed)) {
                            int duration = scoreDetail.getTotalTime();
                            if (duration != 0) {
                                speed = String.valueOf((int) (Double.parseDouble("0") / ((double) duration / (double) 3600)));
                            } else {
                                speed = "0";
                            }
                        }
                        String beginTime = scoreDetail.getBeginTime();
                        String endTime = scoreDetail.getEndTime();

                        // The chart needs data from drawTrack and times at least 16 characters
                        // long, in the form yyyy-MM-dd HH:mm:ss, because characters 11 to 16 are
                        // cut out as HH:mm.
                        if (speeds != null && timeLabels != null && timeSeconds != null
                                && speeds.size() > 0 && timeLabels.size() > 0 && timeSeconds.size() > 0
                                && !TextUtils.isEmpty(beginTime) && beginTime.length() >= 16
                                && !TextUtils.isEmpty(endTime) && endTime.length() >= 16) {
                            graphicView.setData(speeds, timeLabels, timeSeconds, maxSpeed, 10, maxSpeedIndex, speed, beginTime.substring(11, 16), endTime.substring(11, 16));
                            // The flag is set only when the window is actually shown; otherwise
                            // only a toast appears and popupWindow is built but not displayed.
                            popupShowing = true;
                            popupWindow.showAsDropDown(anchorLayout);
                        } else {
                            showToastRes(R.string.no_driving_details);
                        }
                    }

                    // These views are filled whether or not the popup was shown; without
                    // scoreDetail the popup is never shown at all.
                    startAddr.setText(startAddrStr);
                    endAddr.setText(endAddrStr);
                    mileage.setText(String.format("%.2f", Double.parseDouble(mileageStr)));

                    if (scoreDetail != null) {
                        String unit = getResources().getString(R.string.str_nums);
                        float textSize = getResources().getDimension(R.dimen.text_size_15);

                        // Each count is built with the shared unit string, a 15-size text
                        // dimension and white color.
                        SpannableStringBuilder upHp = SpannableBuilderUtils.SpannableString(scoreDetail.getRushUpNO(), unit, textSize, Color.WHITE);
                        SpannableStringBuilder slowHp = SpannableBuilderUtils.SpannableString(scoreDetail.getRushSlowNO(), unit, textSize, Color.WHITE);
                        SpannableStringBuilder turnHp = SpannableBuilderUtils.SpannableString(scoreDetail.getRushTurnNO(), unit, textSize, Color.WHITE);
                        SpannableStringBuilder speedHp = SpannableBuilderUtils.SpannableString(scoreDetail.getOverSpeedNO(), unit, textSize, Color.WHITE);

                        rushUpText.setText(upHp);
                        rushSlowText.setText(slowHp);
                        rushTurnText.setText(turnHp);
                        overSpeedText.setText(speedHp);
                    }
                }
                break;
            case R.id.id_ok:
                // The popup's OK button only dismisses it when it is showing.
                if (null != popupWindow && popupShowing) {
                    popupWindow.dismiss();
                    popupShowing = false;
                }
                break;
            case R.id.id_bt_phone_map:
                // Navigation targets the end of the drawn track; before drawTrack runs, endLat and
                // endLon are still 0.
                if (isGpsEnabled()) {
                    Intent navigation = new Intent(DriveNotesActivity.this, SimpleNaviActivity.class);
                    navigation.putExtra("lat", "" + endLat);
                    navigation.putExtra("lon", "" + endLon);
                    startActivity(navigation);
                } else {
                    String msg = getResources().getString(R.string.open_location_tip);
                    // When GPS is off, a reusable dialog asks the user and, on OK, dialogCallback
                    // opens the location settings.
                    if (null == dialog) {
                        dialog = OkOrNoDialog1.createDialog(this);
                    }
                    dialog.setMessage(msg);
                    dialog.setBack(dialogCallback);
                    dialog.show();
                }
                break;
            case R.id.tv_share_track:
                // Sharing needs the logged-in user's account and detail info, because the portrait
                // comes from the detail info.
                if (null != LoginManager.getInstance().getUserAllMsg() &&
                        null != LoginManager.getInstance().getUserAllMsg().getUserAccountInfo() &&
                        null != LoginManager.getInstance().getUserAllMsg().getUserDetailInfo()) {
                    // Both geocoded addresses must be present, so sharing is refused until the
                    // reverse geocode chain has finished.
                    if (null != scoreDetail && !TextUtils.isEmpty(startAddress) && !TextUtils.isEmpty(endAddress)) {
                        final String icon = HttpConst.IconUrl;
                        String nickName = AccountManager.getInstance().getNameOrMobile();
                        final String title = nickName + "分享了行车轨迹";

                        // Total time is divided by 60 to give whole minutes in the share text.
                        String content = nickName + "从" + startAddress + "到" + endAddress
                                + "," + scoreDetail.getTotalTime() / 60 + "分钟行驶了" + scoreDetail.getMileage() + "公里。";

                        String sharePath = "";
                        // Type 1 uses track.html and takes sn from the bound device now; the other
                        // listed types put the trip id in track2.html and keep the sn stored from
                        // the track response.
                        if (1 == deviceType) {
                            CarDeviceBindInfoItem carDeviceBindInfo = CarDeviceManager.getInstance().getTypeOneItem();
                            sn = carDeviceBindInfo.getSn();
                            sharePath = "/jiabaoShare/track.html?";
                        }
                        else if (12134 == deviceType || 2 == deviceType || 6 == deviceType || 8 == deviceType) {
                            int id = scoreDetail.getId();
                            sharePath = "/jiabaoShare/track2.html?id=" + id + "&";
                        }

                        String url = "";
                        try {
                            // Nickname and addresses are URL-encoded as UTF-8; currentTime is the
                            // date part before the first space, and spaces in the two timestamps
                            // become %20.
                            url = HttpConst.SERVER_URL + sharePath
                                    + "portrainImg=" + LoginManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait()
                                    + "&userName=" + URLEncoder.encode(nickName, "utf-8")
                                    + "&currentTime=" + scoreDetail.getBeginTime().split(" ")[0]
                                    + "&startAddrs=" + URLEncoder.encode(startAddress, "utf-8")
                                    + "&endAddrs=" + URLEncoder.encode(endAddress, "utf-8")
                                    + "&distance=" + scoreDetail.getMileage()
                                    + "&aveSpeed=" + scoreDetail.getAverageSpeed()
                                    + "&time=" + scoreDetail.getTotalTime()
                                    + "&startDate=" + scoreDetail.getBeginTime().replaceAll(" ", "%20")
                                    + "&endDate=" + scoreDetail.getEndTime().replaceAll(" ", "%20")
                                    + "&sn=" + sn;
                        } catch (UnsupportedEncodingException e) {
                            // If UTF-8 encoding is reported unsupported, the URL falls back to an
                            // empty string and the share still goes ahead.
                            e.printStackTrace();
                            url = "";
                        }
                        Logger.info(TAG, "分享url=" + url);
                        final String shareUrl = url;
                        final String shareContent = content;
                        // The share request takes the built URL, and a ShareResultCallback
                        // carrying the title, content and icon.
                        BrileRixManager.getInstance().shareGetAppCardComments(AccountConst.SINA_REQUEST_STRING, "", shareUrl, new ShareResultCallback(this, this, "行程轨迹", shareUrl,
                                icon, title, shareContent), this);
                    } else {
                        showToast("分享失败，请重新再试！");
                    }
                } else {
                    showToast("分享失败，请重新再试！");
                }
                break;
            case R.id.id_tv_subscription_address:
                // Every city, coordinate and address must be known first, which only happens after
                // both reverse geocode steps; a coordinate of exactly 0 counts as missing.
                if (TextUtils.isEmpty(startCity) || startLat == 0 || startLon == 0 || TextUtils.isEmpty(startAddress)
                        || TextUtils.isEmpty(endCity) || endLat == 0 || endLon == 0 || TextUtils.isEmpty(endAddress)) {
                    showToast("还未获取到具体地址，不能订阅");
                } else {
                    // The route's start and end, with coordinates as strings, go to
                    // AddPathSubscriberActivity in one serializable item.
                    LoadSubscriptionPathListEntityItem entityItem = new LoadSubscriptionPathListEntityItem();
                    entityItem.setStartCity(startCity);
                    entityItem.setStartGpsLat(startLat + "");
                    entityItem.setStartGpsLon(startLon + "");
                    entityItem.setStartName(startAddress);

                    entityItem.setEndCity(endCity);
                    entityItem.setEndGpsLat(endLat + "");
                    entityItem.setEndGpsLon(endLon + "");
                    entityItem.setEndName(endAddress);

                    Intent intent = new Intent();
                    intent.setClass(this, AddPathSubscriberActivity.class);
                    intent.putExtra("list", entityItem);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Requires a non-empty list, since the first and last elements are read at once; both callers
     * check this. It draws markers and a speed-colored polyline, builds the chart series, fits the
     * camera and starts reverse geocoding of the start point.
     */
    public final void drawTrack(List<OBDTravelLocusData> list) {

        OBDTravelLocusData first = list.get(0);
        OBDTravelLocusData last = list.get(list.size() - 1);

        LatLng startPoint = new LatLng(first.getMaplat(), first.getMaplon());
        LatLng endPoint = new LatLng(last.getMaplat(), last.getMaplon());

        mapHelper.addMarker(startPoint, R.drawable.icon_start_point);
        mapHelper.addMarker(endPoint, R.drawable.icon_end_point);

        // An image overlay is placed at the end point in addition to its marker.
        mapHelper.aMap.addGroundOverlay(new GroundOverlayOptions().position(endPoint, 2E06F, 2E06F)
                .image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mapHelper.activity.getResources(), R.drawable.bg_end_point))));

        if (list.size() != 0) {
            // colorMap must be filled before the lookups in the polyline loop below.
            ColorTable.initColorMap();
            // The real speed strings are saved because the loop below overwrites each point's
            // speed with a color key and the chart needs the originals.
            List<String> rawSpeeds = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                rawSpeeds.add(list.get(i).getSpeed());
            }
            List<OBDTravelLocusData> mapVector = list;
            if (mapVector != null && mapVector.size() != 0) {
                for (int i = 0; i < mapVector.size(); i++) {
                    // Speeds fall into bands 10 wide: for example 57.3 passes < 60 and >= 50, so
                    // it becomes keys[5]. Values below 10, including negatives, get keys[0], 120
                    // and above get keys[12], and a NaN matches no comparison and falls into the
                    // last else with keys[0].
                    if (Float.parseFloat(mapVector.get(i).getSpeed()) < 10) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[0]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 20 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 10) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[1]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 30 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 20) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[2]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 40 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 30) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[3]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 50 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 40) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[4]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 60 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 50) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[5]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 70 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 60) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[6]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 80 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 70) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[7]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 90 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 80) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[8]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 100 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 90) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[9]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 110 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 100) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[10]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) < 120 && Float.parseFloat(mapVector.get(i).getSpeed()) >= 110) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[11]));
                    } else if (Float.parseFloat(mapVector.get(i).getSpeed()) >= 120) {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[12]));
                    } else {
                        mapVector.get(i).setSpeed(String.valueOf(ColorTable.keys[0]));
                    }
                }
            } else {
                // Not reached for a non-empty list, so the polyline branch always runs here.
                mapVector = null;
            }
            if (mapVector != null) {
                // One color per point, in the same order as the points, lets the gradient polyline
                // shade each segment by speed.
                List<Integer> colors = new ArrayList<Integer>();
                //各段颜色不同
                PolylineOptions polylineOptions = new PolylineOptions();
                for (int i = 0; i < mapVector.size(); i++) {
                    OBDTravelLocusData obdTravelLocusData = mapVector.get(i);
                    LatLng point = new LatLng(obdTravelLocusData.getMaplat(), obdTravelLocusData.getMaplon());
                    polylineOptions.add(point);
                    // The key's string form is parsed back as an int for the colorMap lookup, so
                    // the keys must print as whole numbers; adding at index size() appends.
                    colors.add(colors.size(), ColorTable.colorMap.get(Integer.parseInt(mapVector.get(i).getSpeed())));
                }
                polylineOptions.width(12);
                polylineOptions.useGradient(true);
                polylineOptions.colorValues(colors);
                polylineOptions.zIndex(10);
                // The polyline is drawn with width 12, a gradient and z-index 10.
                mapHelper.aMap.addPolyline(polylineOptions);
                // Each point gets its original speed back from rawSpeeds, so later parsing sees
                // real values and the caller's list is left as it came in.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSpeed(rawSpeeds.get(i));
                }
            }
        }

        speeds = new ArrayList<Double>();
        timeLabels = new ArrayList<String>();
        timeSeconds = new ArrayList<Integer>();
        // Zero-speed points are skipped. A nonzero point adds a label and seconds only when its
        // time is exactly 19 characters, so speeds can end up longer than the other two lists.
        for (int i = 0; i < list.size(); i++) {
            if (Double.parseDouble(list.get(i).getSpeed()) != 0) {
                speeds.add(Double.parseDouble(list.get(i).getSpeed()));
                if (list.get(i).getGpsTime().length() == 19) {
                    timeLabels.add(list.get(i).getGpsTime().substring(11, 16));
                    // HH:mm:ss is turned into seconds since midnight, for example 08:30:15 gives
                    // 8*3600 + 30*60 + 15 = 30615.
                    timeSeconds.add(Integer.parseInt(list.get(i).getGpsTime().substring(11, 13)) * 3600 + Integer.parseInt(list.get(i).getGpsTime().substring(14, 16)) * 60 + Integer.parseInt(list.get(i).getGpsTime().substring(17, 19)));
                }
            }
        }

        // A strict greater-than keeps the first index of a tied maximum; with no nonzero speeds,
        // maxSpeedIndex keeps its earlier value and maxSpeed becomes 10.
        double max = 0;
        for (int i = 0; i < speeds.size(); i++) {
            if (speeds.get(i) > max) {
                max = speeds.get(i);
                maxSpeedIndex = i;
            }
        }
        // Adds 10 of headroom and truncates, for example 87.6 gives 97.
        maxSpeed = (int) (max + 10);


        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Every point is included in the bounds, but the camera only moves when there are more
        // than two points, using a padding of 11.
        for (int i = 0; i < list.size(); i++) {
            OBDTravelLocusData obdTravelLocusData = list.get(i);
            boundsBuilder.include(new LatLng(obdTravelLocusData.getMaplat(), obdTravelLocusData.getMaplon()));
        }

        if (list.size() > 2) {
            mapHelper.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 11));
        }

        // These coordinates feed navigation, the subscription check and the second geocode step,
        // which reads endLat and endLon when the start result arrives.
        startLat = list.get(0).getMaplat();
        startLon = list.get(0).getMaplon();
        endLat = list.get(list.size() - 1).getMaplat();
        endLon = list.get(list.size() - 1).getMaplon();

        LatLonPoint startLatPoint = new LatLonPoint(startLat, startLon);
        // Only the start is requested here; onRegeocodeSearched requests the end after the start
        // address comes back.
        reverseGeocode(startLatPoint);

    }

    /**
     * 逆编码地址
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {

        // 第一个参数表示逆地理编码查询条件：经纬度；第二个参数表示范围多少米；第三个参数表示高德
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);

        // 加载geocodesearch对象
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // A new GeocodeSearch is made for each call, and its result goes back to
        // onRegeocodeSearched on this activity.
        geocodeSearch.setOnGeocodeSearchListener(this);

        // 调用异步请求函数
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        // A failure code or a result without a formatted address leaves the fields unchanged; at
        // stage 0 the end is then never requested, so sharing and subscription stay refused.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // The stage decides which pair of fields the result fills; storing the start also
                // moves to stage 1 and starts the end lookup with the saved end coordinates.
                if (geocodeStage == 0) {
                    startAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    startCity = regeocodeResult.getRegeocodeAddress().getCity();
                    geocodeStage = 1;
                    LatLonPoint endLatPoint = new LatLonPoint(endLat, endLon);
                    reverseGeocode(endLatPoint);
                } else if (geocodeStage == 1) {
                    // At stage 1 the end address and city are stored and no further request is
                    // made.
                    endAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    endCity = regeocodeResult.getRegeocodeAddress().getCity();
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRequestTravelLocusListOBDSuccess(List<OBDTravelLocusData> travelLocusDataList) {
        // A null or empty list only shows a toast, which keeps drawTrack's non-empty precondition.
        if (null != travelLocusDataList && travelLocusDataList.size() > 0) {
            drawTrack(travelLocusDataList);
        } else {
            showToast("暂无行驶轨迹");
        }
    }

    @Override
    public void onRequestTravelLocusListOBDFailure(int Code, String errMsg) {
        // The server's error message is shown as it is.
        showToast(errMsg);
    }

    @Override
    public void onRequestTravelLocusListOtherSuccess(OtherTravelLocusData travelLocusData) {
        // A missing or empty GPS list only shows a toast; otherwise sn is stored for sharing.
        if (null != travelLocusData && null != travelLocusData.getGpsList() && travelLocusData.getGpsList().size() > 0) {
            sn = travelLocusData.getSn();
            List<OtherTravelLocusGpsList> gpsList = travelLocusData.getGpsList();
            List<OBDTravelLocusData> obdTravelLocusDatas = new ArrayList<OBDTravelLocusData>();
            OBDTravelLocusData obdTravelData = null;
            for (int i = 0; i < gpsList.size(); i++) {
                obdTravelData = new OBDTravelLocusData();
                // Missing altitude, time and speed become "0" so drawTrack can parse speed. A time
                // of "0" is shorter than 19 characters, so such points add speeds without chart
                // labels.
                if (null == gpsList.get(i).getAlt()) {
                    obdTravelData.setAltitude("0");
                } else {
                    obdTravelData.setAltitude(gpsList.get(i).getAlt());
                }
                if (null == gpsList.get(i).getGpsTime()) {
                    obdTravelData.setGpsTime("0");
                } else {
                    obdTravelData.setGpsTime(gpsList.get(i).getGpsTime());
                }
                obdTravelData.setLattitude(gpsList.get(i).getLat());
                obdTravelData.setLongitude(gpsList.get(i).getLng());

                // The gLat and gLng values go into the map fields, which drawTrack uses for
                // markers, the polyline and the bounds.
                obdTravelData.setMaplat(gpsList.get(i).getgLat());
                obdTravelData.setMaplon(gpsList.get(i).getgLng());
                if (null == gpsList.get(i).getSpeed()) {
                    obdTravelData.setSpeed("0");
                } else {
                    obdTravelData.setSpeed(gpsList.get(i).getSpeed());
                }
                // Fields drawTrack does not read are filled with empty strings.
                obdTravelData.setSn("");
                obdTravelData.setStorageTime("");
                obdTravelData.setReceiveTime("");
                obdTravelData.setType("");
                obdTravelLocusDatas.add(obdTravelData);
            }
            // The converted list is non-empty here, so drawTrack's precondition holds.
            drawTrack(obdTravelLocusDatas);
        } else {
            showToast("暂无行驶轨迹");
        }

    }

    @Override
    public void onRequestTravelLocusListOtherFailure(int Code, String errMsg) {
        // The server's error message is shown as it is.
        showToast(errMsg);
    }

    /**
     * Used by the location prompt: OK opens the system location settings, and cancel only closes
     * the dialog.
     */
    public ConfirmListener dialogCallback = new ConfirmListener() {
        @Override
        public void ok() {
            BaseActivity.openLocationSettings(DriveNotesActivity.this);
        }

        @Override
        public void cancel() {
        }
    };

}
