/*
 * Shows one recorded trip: the header figures come from the DriverScoreDetailData passed in the
 * intent, then a track request is chosen by device type, and its response is drawn on the map as
 * start and end markers plus a speed-colored polyline. Once a track arrives, its first and last
 * points are reverse-geocoded one after the other, start then end, through onRegeocodeSearched.
 * The resulting addresses and cities gate route subscription and sharing, and the end point feeds
 * navigation. The same track fills the speed and time lists that the details popup plots, so the
 * popup opens only after a track with moving points has been received.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.AvgSpeer;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.SpannableBuilderUtils;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriverScoreDetailData;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;
import com.branefen.libaccount.http.entity.brilerix.track.OBDTravelLocusData;
import com.branefen.didicarbaby.entity.OBDTravelLocusDataList;
import com.branefen.didicarbaby.entity.OtherEquipmentTravelLocusData;
import com.branefen.didicarbaby.entity.OtherEquipmentTravelLocusDataList;
import com.branefen.didicarbaby.entity.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RequestSinaResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.brilerix.map.AMapHelper;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberActivity;
import com.branefen.didicarbaby.ui.activity.traffic.SimpleNaviActivity;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog1;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 行驶记录页面
 */
public class DriveNotesActivity extends BaseActivity implements View.OnClickListener,
        RequestResultCallBack, GeocodeSearch.OnGeocodeSearchListener {

    public static final String TAG = "DriveNotesActivity";
    /**
     * activity对象
     */
    private Activity mActivity = null;
    /**
     * 高德地图帮助工具类
     */
    private AMapHelper mMapHelper = null;

    /**
     * 行驶详情view
     */
    private View view_DrivingDetailsData;

    /**
     * Text views inside the details popup; they are looked up again each time showDetailsDataPop
     * inflates a fresh layout, so they are null until the popup is first built.
     */
    private TextView total_mileage_tv;
    private TextView mTvRushTurn;
    private TextView mTvRushUp;
    private TextView mTvRushSlow;
    private TextView mTvOverSpeed;
    // 声明布局管理器
    private LayoutInflater inflater;
    // 声明弹出菜单控件
    private PopupWindow DrivingDetailsData_window;
    /**
     * True while the details popup is showing; onClick, onPause and onBackPressed check it so the
     * popup is neither opened twice nor dismissed when hidden.
     */
    private boolean DrivingDetailsData_window_flag = false;
    /**
     * 地址查询标记：0查询起点，1查询终点
     */
    private int address_flag = 0;

    /**
     * Start and end of the trip filled by the track response (coordinates) and by the two
     * reverse-geocode results (addresses and cities); zero or empty values mean that step has not
     * completed yet.
     */
    private String start_address;
    private String end_address;
    private double start_lat;
    private double start_lon;
    private double end_lat;
    private double end_lon;
    private String start_city;
    private String end_city;

    /**
     * Device serial put into the share URL: taken from the bound OBD device for type 1, or from
     * the track response for the other device types.
     */
    private String sn = null;
    private int deviceType;
    private String subDeviceType;

    /**
     * Per-point graph data built by initSpeedandTime from moving points only: time of day in
     * seconds since midnight, the same time as HH:mm text, and the speed value.
     */
    private ArrayList<Integer> timelist_int;
    private ArrayList<String> timelist_String;
    private ArrayList<Double> speedlist;
    /**
     * Index into speedlist of the highest speed, and that speed plus 10 as an int, both handed to
     * the line graph.
     */
    private int maxspeed_index;
    private int maxspeed;
    private LineGraphicView lineg;
    /**
     * 行驶详情弹出框关闭按钮
     */
    private ImageView driving_details_close_img;

    /**
     * Trip summary received through the intent; setKnownData reads it first and most later steps
     * depend on it.
     */
    private DriverScoreDetailData mCurrentDriverScoreDetail;

    /**
     * 上方bar
     */
    private RelativeLayout rl_title_bar;

    private RelativeLayout data_rel;
    /**
     * 打开行驶详情弹出框
     */
    private ImageView driving_details_open_img;

    /**
     * 路况订阅
     */
    private ImageViewWithTextView road_traffic_subscription_it;

    private ImageViewWithTextView navigation_it;
    /**
     * 分享
     */
    private ImageViewWithTextView share_it;
    //打开GPS的回调接口
    UpdateClickCallback openGpsBack = new UpdateClickCallback() {

        @Override
        public void ok() {
            PublicClass.intentGPSActivity(DriveNotesActivity.this);
        }

        @Override
        public void cancel() {
        }
    };
    private OkOrNoDialog1 mOpenGps = null;

    private Button mBtns;

    private Button mBtnv;

    private Button mBtnt;

    private TextView departure_address_mian_tv;
    private TextView destination_address_main_tv;

    private TextView departure_time_mian_tv;
    private TextView destination_time_main_tv;

    private TextView departure_address_tv;
    private TextView destination_address_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_notes);
        // The MapView must receive onCreate with the saved state before it is used, matching the
        // onSaveInstanceState and onDestroy forwarding further down.
        mMapHelper = new AMapHelper(this);
        // 初始化地图
        mMapHelper.initMapView();
        mMapHelper.getMapView().onCreate(savedInstanceState);
        mMapHelper.getUiSettings().setZoomControlsEnabled(false);
        // 显示已知的行程数据
        setKnownData();
        // 请求行驶轨迹
        requestTravelLocusData();
    }

    /**
     * Reads the trip summary from the intent and shows its times and addresses, using a zero
     * timestamp or the not-getting-address text where a field is empty; it relies on setUpViews
     * having bound these text views already.
     */
    private void setKnownData() {
        mCurrentDriverScoreDetail = (DriverScoreDetailData) getIntent().getSerializableExtra("obd_driver_score_detail");

        if (Tools.isEmpty(mCurrentDriverScoreDetail.getBeginTime())) {
            departure_time_mian_tv.setText("0000-00-00 00:00:00");
        } else {
            departure_time_mian_tv.setText(mCurrentDriverScoreDetail.getBeginTime());
        }

        if (Tools.isEmpty(mCurrentDriverScoreDetail.getEndTime())) {
            destination_time_main_tv.setText("0000-00-00 00:00:00");
        } else {
            destination_time_main_tv.setText(mCurrentDriverScoreDetail.getEndTime());
        }
        if (Tools.isEmpty(mCurrentDriverScoreDetail.getStartaddress())) {
            departure_address_mian_tv.setText(R.string.not_getting_address);
        } else {
            departure_address_mian_tv.setText(mCurrentDriverScoreDetail.getStartaddress());
        }
        if (Tools.isEmpty(mCurrentDriverScoreDetail.getEndaddress())) {
            destination_address_main_tv.setText(R.string.not_getting_address);
        } else {
            destination_address_main_tv.setText(mCurrentDriverScoreDetail.getEndaddress());
        }
    }

    /**
     * Resets the three header buttons to zero distance, speed and time, so device types with no
     * track request still show a defined header.
     */
    @SuppressLint("StringFormatMatches")
    private void setDefaultData() {
        mBtns.setText(getString(R.string.car_bady_km_txt, 0));
        mBtnv.setText(getString(R.string.car_bady_v_txt, 0));
        mBtnt.setText(getString(R.string.car_bady_time_txt, 0));
    }

    /**
     * 初始化view
     */
    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText("行驶记录");
        mBtns = (Button) findViewById(R.id.btn_s);
        mBtnv = (Button) findViewById(R.id.btn_v);
        mBtnt = (Button) findViewById(R.id.btn_t);

        departure_address_mian_tv = (TextView) findViewById(R.id.departure_address_mian_tv);
        destination_address_main_tv = (TextView) findViewById(R.id.destination_address_main_tv);
        departure_time_mian_tv = (TextView) findViewById(R.id.departure_time_mian_tv);
        destination_time_main_tv = (TextView) findViewById(R.id.destination_time_main_tv);

        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        data_rel = (RelativeLayout) findViewById(R.id.data_rel);
        road_traffic_subscription_it = (ImageViewWithTextView) findViewById(
                R.id.road_traffic_subscription_it);
        // A missing extra gives -1, which matches no branch in requestTravelLocusData, so no track
        // is requested.
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // 根据设备类型决定是否显示路况订阅功能
        if (12134 == deviceType) {
            subDeviceType = getIntent().getStringExtra("subDeviceType");
            if ("CLOUD_DOG".equals(subDeviceType)) {
                road_traffic_subscription_it.setVisibility(View.GONE);
            } else {
                road_traffic_subscription_it.setVisibility(View.VISIBLE);
                road_traffic_subscription_it.setOnClickListener(this);
            }
        } else {
            road_traffic_subscription_it.setVisibility(View.GONE);
        }

        navigation_it = (ImageViewWithTextView) findViewById(R.id.navigation_it);
        share_it = (ImageViewWithTextView) findViewById(R.id.share_it);
        driving_details_open_img = (ImageView) findViewById(R.id.driving_details_open_img);
        driving_details_open_img.setOnClickListener(this);
        navigation_it.setOnClickListener(this);
        share_it.setOnClickListener(this);
        data_rel.setOnClickListener(this);
        setDefaultData();
    }

    /**
     * 请求行驶历程数据
     */
    private void requestTravelLocusData() {
        // Type 1 requests the track by the bound OBD device serial and the trip's begin and end
        // times; types 12134, 2, 6 and 8 request it by the record id instead. Either response
        // comes back to onSucess through this activity as the callback.
        if (1 == deviceType) {
            CarDeviceBindInfoItem obdDevice = Config.getOBDDevice();
            // Needs a device with bind status 1 and a serial; otherwise only a toast is shown and
            // the header keeps its zero defaults.
            if ((obdDevice != null && obdDevice.getBindStatus().intValue() == 1) && obdDevice
                    .getSn() != null && (mCurrentDriverScoreDetail != null)) {
                setSVTData();
                String startTime = mCurrentDriverScoreDetail.getBeginTime();
                String endTime = mCurrentDriverScoreDetail.getEndTime();
                RequestParams params = Params
                        .getOBDTravelLocus(Config.getOBDDevice().getSn(),
                                startTime, endTime);
                new HttpRequest().request(this, params, OBDTravelLocusDataList.class, this);
            } else {
                // 未绑定OBD时
                doToast(R.string.car_bady_bind_devices_tip_txt);
            }
        } else if ((12134 == deviceType) ||
                2 == deviceType ||
                6 == deviceType ||
                8 == deviceType) {
            if (mCurrentDriverScoreDetail != null) {
                setSVTData();
                RequestParams params = Params
                        .getOtherEquipmentTravelLocus(mCurrentDriverScoreDetail.getId());
                new HttpRequest()
                        .request(this, params, OtherEquipmentTravelLocusDataList.class, this);
            }
        }
    }

    /**
     * 设置头部数据
     */
    private void setSVTData() {
        // Fills the header from the summary: mileage to two decimals (for example "12.345" becomes
        // "12.35"), the average speed, and the total time in minutes.
        if (Tools.isEmpty(mCurrentDriverScoreDetail.getMileage())) {
            mBtns.setText("0");
        } else {
            mBtns.setText(String.format("%.2f", Double.parseDouble(mCurrentDriverScoreDetail.getMileage())));
        }
        if (!Tools.isEmpty(mCurrentDriverScoreDetail.getAverageSpeed())) {
            // 平均速度为-1时按里程和时长计算
            if (-1 == Double.parseDouble(mCurrentDriverScoreDetail.getAverageSpeed())) {
                if (mCurrentDriverScoreDetail.getTotalTime() > 0
                        && !Tools.isEmpty(mCurrentDriverScoreDetail.getMileage())) {
                    int speed1 = (int) (Double.parseDouble(mCurrentDriverScoreDetail.getMileage())
                            / (mCurrentDriverScoreDetail.getTotalTime() / 3600.0d));
                    mBtnv.setText("" + speed1);
                }
            } else {
                mBtnv.setText(mCurrentDriverScoreDetail.getAverageSpeed());
            }
        }
        // Total time is divided by 60 for minutes, so 1800 s shows as 30.
        mBtnt.setText("" + (mCurrentDriverScoreDetail.getTotalTime() / 60));
    }
    /**
     * 设置急加速/急转弯/急减速/超速的个数
     *
     */
    private void setRushData() {

        // Each count is combined with the same suffix text and item text size through
        // SpannableBuilderUtils before being set on its popup view.
        String hypotext = getResources().getString(R.string.car_bady_hypo_txt);
        float textsize = getResources().getDimension(R.dimen.text_size_drive_score_item);
        SpannableStringBuilder showText1 = SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getRushUpNO(), hypotext, textsize, -1);
        SpannableStringBuilder showText2 = SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getRushSlowNO(), hypotext, textsize, -1);
        SpannableStringBuilder showText3 = SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getRushTurnNO(), hypotext, textsize, -1);
        SpannableStringBuilder showText4 = SpannableBuilderUtils.SpannableString(mCurrentDriverScoreDetail.getOverSpeedNO(), hypotext, textsize, -1);

        mTvRushUp.setText(showText1);
        mTvRushSlow.setText(showText2);
        mTvRushTurn.setText(showText3);
        mTvOverSpeed.setText(showText4);
    }

    @Override
    public void onClick(View v) {
        // One Intent is created for every click, but only the subscription branch fills and starts
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_return_view:
                // Returns result code -1, which equals Activity.RESULT_OK, before closing.
                setResult(-1);
                finish();
                break;
            case R.id.data_rel:
                // Both the data area and the open arrow lead to the same popup; the flag stops it
                // from being built again while it is showing.
                if (!DrivingDetailsData_window_flag) {
                    showDetailsDataPop();
                }
                break;
            case R.id.driving_details_open_img:
                if (!DrivingDetailsData_window_flag) {
                    showDetailsDataPop();
                }
                break;
            case R.id.road_traffic_subscription_it:    // 点击路途订阅
                // Subscribing needs both reverse-geocode results and non-zero coordinates; before
                // the end address has been resolved, only the toast is shown.
                if (Tools.isEmpty(start_city) ||
                        start_lat == 0 ||
                        start_lon == 0 ||
                        Tools.isEmpty(start_address) ||
                        Tools.isEmpty(end_city)
                        || end_lat == 0 || end_lon == 0 ||
                        Tools.isEmpty(end_address)) {
                    doToast("还未获取到具体地址，不能订阅");
                } else {
                    LoadSubscriptionPathListEntityItem entityItem = new LoadSubscriptionPathListEntityItem();
                    entityItem.setStartCity(start_city);
                    entityItem.setStartGpsLat(start_lat + "");
                    entityItem.setStartGpsLon(start_lon + "");
                    entityItem.setStartName(start_address);
                    entityItem.setEndCity(end_city);
                    entityItem.setEndGpsLat(end_lat + "");
                    entityItem.setEndGpsLon(end_lon + "");
                    entityItem.setEndName(end_address);
                    intent.setClass(DriveNotesActivity.this, AddPathSubscriberActivity.class);
                    intent.putExtra("list", entityItem);
                    startActivity(intent);
                }
                break;
            case R.id.navigation_it:
                // Navigation starts directly when GPS is on; otherwise the reusable dialog asks
                // the user to enable it.
                if (PublicClass.isGPSOpen(DriveNotesActivity.this)) {
                    goToGPSActivity();
                } else {
                    openGpsShowDialog(
                            getResources().getString(R.string.open_gps));
                }
                break;
            case R.id.share_it: // 分享
                shareUrl();
                break;
            case R.id.driving_details_close_img:
                if (DrivingDetailsData_window != null && DrivingDetailsData_window_flag) {
                    DrivingDetailsData_window.dismiss();
                    DrivingDetailsData_window_flag = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取分享URL
     */
    private void shareUrl() {
        // Sharing needs the logged-in user's account and detail info, because the portrait goes
        // into the URL.
        if (UserManager.getInstance().getUserAllMsg() == null
                || UserManager.getInstance().getUserAllMsg().getUserAccountInfo() == null
                || UserManager.getInstance().getUserAllMsg().getUserDetailInfo() == null) {
            doToast("分享失败，请重新再试！");
            return;
        }
        // Start and end addresses come only from reverse geocoding, so sharing fails with the same
        // toast until both lookups have finished.
        if (mCurrentDriverScoreDetail != null && !Tools.isEmpty(start_address) &&
                !Tools.isEmpty(end_address)) {
            String icon_url = PublicClass.IconUrl;
            String user_name = PublicClass.getNameOrMobile();
            String content_title = user_name + "分享了行车轨迹";
            String content = user_name + "从" + start_address + "到" + end_address + "," +
                    mCurrentDriverScoreDetail.getTotalTime() / 60 + "分钟"
                    + "行驶了" + mCurrentDriverScoreDetail.getMileage() + "公里。";
            String url1 = "";
            // The share page path depends on the device type: type 1 uses the track page with the
            // serial, and the other types add the record id. Any other type leaves the path empty.
            if (1 == deviceType) {
                sn = Config.getOBDDevice().getSn();
                url1 = "/jiabaoShare/track.html?";
            } else if ((12134 == deviceType) ||
                    2 == deviceType ||
                    6 == deviceType ||
                    8 == deviceType) {
                url1 = "/jiabaoShare/track2.html?id=" + mCurrentDriverScoreDetail.getId() + "&";
            }
            String url;
            try {
                // The user name and addresses are URL-encoded; the begin and end times only have
                // spaces replaced by %20, and currentTime keeps the part of the begin time before
                // the first space.
                url = Common.SERVER_URL + url1 +
                        "portrainImg=" +
                        UserManager.getInstance().getUserAllMsg().getUserDetailInfo().getPortrait()
                        +
                        "&userName=" + URLEncoder.encode(user_name, "utf-8") +
                        "&currentTime=" +
                        mCurrentDriverScoreDetail.getBeginTime().split(" ")[0] +
                        "&startAddrs=" + URLEncoder.encode(start_address, "utf-8") +
                        "&endAddrs=" + URLEncoder.encode(end_address, "utf-8") +
                        "&distance=" + mCurrentDriverScoreDetail.getMileage() +
                        "&aveSpeed=" + mCurrentDriverScoreDetail.getAverageSpeed() +
                        "&time=" + mCurrentDriverScoreDetail.getTotalTime() +
                        "&startDate=" +
                        mCurrentDriverScoreDetail.getBeginTime().replaceAll(" ", "%20") +
                        "&endDate=" +
                        mCurrentDriverScoreDetail.getEndTime().replaceAll(" ", "%20") +
                        "&sn=" + sn;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If encoding fails, an empty URL is still passed on to requestShareUrl.
                url = "";
            }
            requestShareUrl(this, "行驶轨迹", url, icon_url, content_title, content);
        } else {
            doToast("分享失败，请重新再试！");
        }
    }

    /**
     * 分享地址化短
     *
     * @param mActivity    Context
     * @param icon         缩略图
     * @param title        标题
     * @param shareContent 内容
     */
    private void requestShareUrl(final Activity mActivity,
                                 final String msgType,
                                 final String shareUrl,
                                 final String icon,
                                 final String title,
                                 final String shareContent) {
        // Asks for a shortened form of the share URL, then always calls PublicClass.shareUrl once
        // with the full URL; the short URL is filled only when a returned entry reports success.
        HttpRequest httpRequest = new HttpRequest();
        RequestParams params = PublicClass
                .getAppCardComments(PublicClass.SINA_REQUEST_STRING, "", shareUrl);
        RequestSinaResultCallBack callback = new RequestSinaResultCallBack() {
            @Override
            public void onSucess(ServiceSinaShareEntity result, String tag) {
                if (result != null && !"".equals(result)) {
                    List<ServiceSinaShareItemEntity> urls = result.getUrls();
                    boolean iscontent = false;
                    if (urls != null && urls.size() != 0) {
                        // Takes the first entry whose result flag is true and stops, so later
                        // entries are ignored.
                        for (ServiceSinaShareItemEntity tmp : urls) {
                            if (tmp.isResult()) {
                                PublicClass.shareUrl(mActivity, msgType, shareUrl, icon, title, shareContent,
                                        tmp.getUrl_short(), shareListener);
                                iscontent = true;
                                break;
                            }
                        }
                    } else {
                        // An empty or missing list shares with an empty short URL and marks the
                        // share as done, so the fallback below does not share a second time.
                        PublicClass.shareUrl(mActivity, msgType, shareUrl, icon, title, shareContent,
                                "", shareListener);
                        iscontent = true;
                    }
                    // 没有可用的短链接时使用原链接分享
                    if (!iscontent) {
                        PublicClass.shareUrl(mActivity, msgType, shareUrl, icon, title, shareContent,
                                "", shareListener);
                    }
                } else {
                    PublicClass.shareUrl(mActivity, msgType, shareUrl, icon, title, shareContent,
                            "", shareListener);
                }
            }

            @Override
            public void onFailure(int errorCode, String tag) {
                // A failed shortening request still shares, using only the full URL.
                PublicClass.shareUrl(mActivity, msgType, shareUrl, icon, title, shareContent, "",
                        shareListener);
            }
        };
        httpRequest.request2(mActivity, params, ServiceSinaShareEntity.class, callback);
    }

    private void openGpsShowDialog(String msg) {
        // The dialog is created once and reused; its message and callback are set again on every
        // call.
        if (mOpenGps == null) {
            mOpenGps = OkOrNoDialog1.createDialog(DriveNotesActivity.this);
        }
        mOpenGps.setMessage(msg);
        mOpenGps.setBack(openGpsBack);
        mOpenGps.show();
    }

    /**
     * 导航到终点
     */
    public void goToGPSActivity() {
        // Navigation targets the end point, passed as strings; both stay 0.0 until a track
        // response has arrived.
        Intent intent = new Intent(this, SimpleNaviActivity.class);
        intent.putExtra("lat", end_lat+"");
        intent.putExtra("lon", end_lon+"");
        startActivity(intent);
    }

    /**
     * 显示行驶详情窗口
     */
    private void showDetailsDataPop() {
        // 指定布局管理器
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 找到弹出菜单的布局文件
        view_DrivingDetailsData = inflater.inflate(R.layout.driving_details_data, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Popup height is the screen height minus two and a half title bars: for example 1920 -
        // 2.5 * 144 = 1560 px.
        int screenHeight = dm.heightPixels - (int) (rl_title_bar.getHeight() * 2.5);

        // 实例化PopupWindow对象
        DrivingDetailsData_window = new PopupWindow(view_DrivingDetailsData,
                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        // The popup is not focusable, so back presses reach onBackPressed, which closes it.
        DrivingDetailsData_window.setFocusable(false);
        DrivingDetailsData_window.setAnimationStyle(R.style.driving_details_data_anim_style);
        total_mileage_tv = (TextView) view_DrivingDetailsData.findViewById(R.id.total_mileage_tv);
        mTvRushUp = (TextView) view_DrivingDetailsData.findViewById(R.id.tv_rushup);
        mTvRushSlow = (TextView) view_DrivingDetailsData.findViewById(R.id.tv_rushslow);
        mTvRushTurn = (TextView) view_DrivingDetailsData.findViewById(R.id.tv_rushturn);
        mTvOverSpeed = (TextView) view_DrivingDetailsData.findViewById(R.id.tv_overSpeed);
        departure_address_tv = (TextView) view_DrivingDetailsData
                .findViewById(R.id.departure_address_tv);
        destination_address_tv = (TextView) view_DrivingDetailsData
                .findViewById(R.id.destination_address_tv);
        // Addresses here come from the trip summary, not from the reverse-geocode results used for
        // sharing and subscription.
        if (Tools.isEmpty(mCurrentDriverScoreDetail.getStartaddress())) {
            departure_address_tv.setText(R.string.not_getting_address);
        } else {
            departure_address_tv.setText(mCurrentDriverScoreDetail.getStartaddress());
        }

        if (Tools.isEmpty(mCurrentDriverScoreDetail.getEndaddress())) {
            destination_address_tv.setText(R.string.not_getting_address);
        } else {
            destination_address_tv.setText(mCurrentDriverScoreDetail.getEndaddress());
        }

        lineg = (LineGraphicView) view_DrivingDetailsData.findViewById(R.id.lineg);
        // 给菜单项设置内容
        total_mileage_tv.setText(Tools.isEmpty(mCurrentDriverScoreDetail.getMileage()) ? "0"
                : "" + String.format("%.2f",Double.parseDouble(mCurrentDriverScoreDetail.getMileage())));
        driving_details_close_img = (ImageView) view_DrivingDetailsData
                .findViewById(R.id.driving_details_close_img);
        driving_details_close_img.setOnClickListener(this);

        if (mCurrentDriverScoreDetail != null) {
            setRushData();
        }

        // The popup is shown only when all three graph lists hold data; otherwise just a toast
        // appears and the flag stays false.
        if (null == speedlist || speedlist.size() == 0 || timelist_String == null
                || timelist_String.size() == 0 ||
                (timelist_int == null || timelist_int.size() == 0)) {
            doToast(R.string.no_data_tips2);
        } else {
            // Begin and end times must be in "yyyy-MM-dd HH:mm:ss" form, because characters 11 to
            // 16 are taken as HH:mm labels.
            lineg.setData(speedlist, timelist_String, timelist_int, maxspeed, 10, maxspeed_index,
                    mCurrentDriverScoreDetail.getAverageSpeed(),
                    mCurrentDriverScoreDetail.getBeginTime().substring(11, 16),
                    mCurrentDriverScoreDetail.getEndTime().substring(11, 16));
            // 显示PopupWindow窗口
            DrivingDetailsData_window_flag = true;
            DrivingDetailsData_window.showAsDropDown(rl_title_bar);
        }
    }

    /**
     * Expects a non-empty list: the first point gets the start marker, the last gets the end
     * marker plus a background marker, and both use map coordinates.
     */
    private void setMarker(List<OBDTravelLocusData> list) {
        // 标注汽车的起点和终点
        OBDTravelLocusData point_start = list.get(0);
        OBDTravelLocusData point_end = list.get(list.size() - 1);

        LatLng latLng_start = new LatLng(point_start.getMaplat(), point_start.getMaplon());
        LatLng latLng_end = new LatLng(point_end.getMaplat(), point_end.getMaplon());
        mMapHelper.addMarker(latLng_start, R.drawable.ic_marker_start);
        mMapHelper.addMarker(latLng_end, R.drawable.ic_marker_end);
        mMapHelper.addBgMarker(latLng_end, R.drawable.marker_bg);
    }

    /**
     * Builds one color per processed point from the speed color table, keyed by the point's speed
     * parsed as a whole number, so each speed string must be an integer such as "0".
     */
    private void drawPath(List<OBDTravelLocusData> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // 1、初始化平均速度与颜色的对应表
        AvgSpeer.getAgrSpeerColorHashMap();
        // 2、获取按速度处理后的轨迹点
        List<OBDTravelLocusData> speerDateList = AvgSpeer.getSpeerDateList(list);
        // 3、按每个点的速度取颜色绘制渐变轨迹线

        // 线段颜色的数量必须和坐标点的数量一致
        List<Integer> colors = new ArrayList<>();
        PolylineOptions options = new PolylineOptions();
        for (int i = 0; i < speerDateList.size(); i++) {
            OBDTravelLocusData tmp = speerDateList.get(i);
            options.add(new LatLng(tmp.getMaplat(), tmp.getMaplon()));
            colors.add(colors.size(), AvgSpeer.agrSpeerColorHashMap
                    .get(Integer.valueOf((int) Integer.parseInt(speerDateList.get(i).getSpeed()))));

        }
        // Line width 12 with gradient colors and z-index 10.
        options.width(12);
        options.useGradient(true);
        options.colorValues(colors);
        options.zIndex(10);

        mMapHelper.addPolyline(options);
    }

    /**
     * Bounds include every point, but the camera moves only when there are more than two points,
     * with 11 px of padding; otherwise the map keeps its current view.
     */
    private void setMoveCamera(List<OBDTravelLocusData> list) {
        // 必须有两个以上点位置的时候，设置合适的缩放级别
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            OBDTravelLocusData data = list.get(i);
            LatLng latLng = new LatLng(data.getMaplat(), data.getMaplon());
            builder.include(latLng);
        }
        if (list.size() > 2) {
            mMapHelper.getAMap().moveCamera(
                    CameraUpdateFactory.newLatLngBounds(builder.build(), 11));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mMapHelper.getMapView().onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行MapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapHelper.getMapView().onSaveInstanceState(outState);
    }

    @Override
    public void onSucess(EntityObject result, String tag) {
        // The loading dialog is closed on every response; a non-zero error code shows the server
        // message instead.
        closeLoadingDialog();
        if (result.getErrorCode() == 0) {
            if (result instanceof OBDTravelLocusDataList) {
                OBDTravelLocusDataList datas = (OBDTravelLocusDataList) result;
                if (datas != null && datas.getList() != null) {
                    if (datas.getList().size() == 0) {
                        doToast("暂无行驶轨迹");
                    } else {
                        // Markers and graph data come first; the endpoints are then stored and
                        // only the start address is requested here, and onRegeocodeSearched chains
                        // the end lookup.
                        setMarker(datas.getList());
                        initSpeedandTime(datas.getList());
                        drawPath(datas.getList());
                        setMoveCamera(datas.getList());
                        start_lat = datas.getList().get(0).getMaplat();
                        start_lon = datas.getList().get(0).getMaplon();
                        end_lat = datas.getList().get(datas.getList().size() - 1).getMaplat();
                        end_lon = datas.getList().get(datas.getList().size() - 1).getMaplon();
                        getAddress(new LatLonPoint(start_lat, start_lon));
                    }
                }
            } else if (result instanceof OtherEquipmentTravelLocusDataList) {
                OtherEquipmentTravelLocusDataList dataList = (OtherEquipmentTravelLocusDataList) result;
                if (dataList.getResults().getGpsList() != null
                        && dataList.getResults().getGpsList().size() != 0) {
                    // Converts the other-device points to the OBD type so the same marker, path,
                    // graph and camera methods can draw them; the serial for sharing comes from
                    // this response.
                    List<OBDTravelLocusData> tmp = dataConversion(dataList.getResults().getGpsList());
                    setMarker(tmp);
                    drawPath(tmp);
                    initSpeedandTime(tmp);
                    setMoveCamera(tmp);
                    sn = dataList.getResults().getSn();
                    start_lat = tmp.get(0).getMaplat();
                    start_lon = tmp.get(0).getMaplon();
                    end_lat = tmp.get(tmp.size() - 1).getMaplat();
                    end_lon = tmp.get(tmp.size() - 1).getMaplon();
                    getAddress(new LatLonPoint(start_lat, start_lon));
                } else {
                    doToast("暂无行驶轨迹");
                }
            }
        } else {
            doToast(result.getMsg());
        }
    }

    /**
     * OtherEquipmentTravelLocusData数据转换为OBDTravelLocusData数据
     */
    private List<OBDTravelLocusData> dataConversion(List<OtherEquipmentTravelLocusData> list) {
        // Maps each point field by field: g-prefixed coordinates become the map coordinates, raw
        // lat and lng become the plain coordinates. A null altitude, GPS time or speed becomes
        // "0", and the OBD-only fields are set to empty strings.
        List<OBDTravelLocusData> tmp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OBDTravelLocusData itemdata = new OBDTravelLocusData();
            if (list.get(i).getAlt() == null) {
                itemdata.setAltitude("0");
            } else {
                itemdata.setAltitude(list.get(i).getAlt());
            }
            if (list.get(i).getGpsTime() == null) {
                itemdata.setGpsTime("0");
            } else {
                itemdata.setGpsTime(list.get(i).getGpsTime());
            }
            itemdata.setLattitude(list.get(i).getLat());
            itemdata.setLongitude(list.get(i).getLng());
            itemdata.setMaplat(list.get(i).getgLat());
            itemdata.setMaplon(list.get(i).getgLng());
            if (list.get(i).getSpeed() == null) {
                itemdata.setSpeed("0");
            } else {
                itemdata.setSpeed(list.get(i).getSpeed());
            }
            itemdata.setSn("");
            itemdata.setStorageTime("");
            itemdata.setReceiveTime("");
            itemdata.setType("");
            tmp.add(itemdata);
        }
        return tmp;
    }

    @Override
    protected void onPause() {
        // Closing the popup on pause means it never stays attached while the activity is in the
        // background.
        if (DrivingDetailsData_window != null && DrivingDetailsData_window_flag) {
            DrivingDetailsData_window.dismiss();
            DrivingDetailsData_window_flag = false;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // The first back press only closes an open popup; a second press leaves the activity.
        if (DrivingDetailsData_window != null && DrivingDetailsData_window_flag) {
            DrivingDetailsData_window.dismiss();
            DrivingDetailsData_window_flag = false;
        } else {
            super.onBackPressed();
        }
    }


    public void getAddress(LatLonPoint latLonPoint) {

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        // A new search object is made for each lookup; its result arrives asynchronously in
        // onRegeocodeSearched.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);

    }

    private void initSpeedandTime(List<OBDTravelLocusData> tmp) {

        // Rebuilds the graph lists from scratch. Points with zero speed are skipped; for moving
        // points the speed is always added, and time entries only when the GPS time is exactly 19
        // characters long.
        speedlist = new ArrayList<>();
        timelist_String = new ArrayList<>();
        timelist_int = new ArrayList<>();
        for (int i = 0; i < tmp.size(); i++) {
            if (Double.parseDouble(tmp.get(i).getSpeed()) != 0) {

                speedlist.add(Double.parseDouble(tmp.get(i).getSpeed()));

                if (tmp.get(i).getGpsTime().length() == 19) {
                    timelist_String.add(tmp.get(i).getGpsTime().substring(11, 16));
                    // Converts HH:mm:ss to seconds of the day: "08:15:30" gives 8 * 3600 + 15 * 60
                    // + 30 = 29730.
                    timelist_int.add(Integer.parseInt(tmp.get(i).getGpsTime().substring(11, 13)) * 3600 +
                            +Integer.parseInt(tmp.get(i).getGpsTime().substring(14, 16)) * 60 +
                            Integer.parseInt(tmp.get(i).getGpsTime().substring(17, 19)));
                }
            }
        }

        // Finds the first index of the highest speed; the graph ceiling is that speed truncated
        // plus 10, so 87.5 gives 97. With no moving points the ceiling is 10 and the index is left
        // unchanged.
        double maxsp = 0;
        for (int i = 0; i < speedlist.size(); i++) {
            if (speedlist.get(i) > maxsp) {
                maxsp = speedlist.get(i);
                maxspeed_index = i;
            }
        }
        maxspeed = (int) maxsp + 10;
    }

    /**
     * 添加区域
     */
    private void addPoly(List<OBDTravelLocusData> datas) {

        // Add a drawn polygon.
        List<LatLng> ls = new ArrayList<>();
        // Uses the plain latitude and longitude rather than the map coordinates, and adds a
        // polygon only when there are at least three points.
        for (OBDTravelLocusData obd : datas) {
            LatLng latLng = new LatLng(obd.getLattitude(), obd.getLongitude());
            ls.add(latLng);
        }
        if (ls.size() > 2) {
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(ls);
            mMapHelper.addPolygon(polygonOptions);
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // A failed track request closes the loading dialog and shows the message; the header keeps
        // its summary values.
        closeLoadingDialog();
        doToast(msg);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only a successful lookup with a formatted address is used; if the start lookup fails,
        // the end lookup is never started.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress()
                    != null) {
                // Flag 0 stores the start address and city, switches to 1 and then requests the
                // end point, so start and end are resolved strictly in that order.
                if (address_flag == 0) {
                    start_address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    start_city = regeocodeResult.getRegeocodeAddress().getCity();
                    address_flag = 1;
                    getAddress(new LatLonPoint(end_lat, end_lon));
                } else if (address_flag == 1) {
                    end_address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    end_city = regeocodeResult.getRegeocodeAddress().getCity();
                }
                regeocodeResult.getRegeocodeAddress().getPois();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
