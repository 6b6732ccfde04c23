/*
 * Builds the smart-car tab: an auto-rotating ad banner on top and, below it, one page per device
 * type from the server's function list, with a scrolling title strip and an underline that follows
 * paging. Every network reply comes back through onSucess, which tells replies apart by entity
 * class and fills shared fields such as res, mdataBing, adList and the per-type request flags.
 * Selecting a page runs setTitle, which records deviceType, deviceName and deviceStatus; those
 * fields then steer the record-info and offline checks, the renewal dialog, grid-tap navigation
 * and bind prompts. Broadcasts, EventBus events after login or binding, and the refresh label all
 * re-request the device list. The receiver and EventBus registration made in onActivityCreated,
 * and the banner timer, are released in onDestroy.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.gif.GIFResultBack;
import com.branefen.didicarbaby.ui.activity.track.CarTracksActivity;
import com.branefen.didicarbaby.ui.activity.service.DriverCarRecordActivity;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.IntelligentCarGridAdapter;
import com.branefen.didicarbaby.adapter.IntelligentCarListAdapter;
import com.branefen.didicarbaby.adapter.ViewPagerAdapterWebAd;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.CarDeviceBindInfoEntity;
import com.branefen.didicarbaby.entity.CarDeviceStatuEntity;
import com.branefen.didicarbaby.entity.DeviceOffLineEntity;
import com.branefen.didicarbaby.entity.DeviceRecordInfoEntity;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.brilerix.ads.ServiceAdvertiseList;
import com.branefen.didicarbaby.entity.ServiceAdvertisListEntity;
import com.branefen.didicarbaby.entity.UserDeviceStatusEntity;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusItem;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusTypeItem;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.PushMessageListener;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.ToDeviceBandCallBack;
import com.branefen.didicarbaby.iface.ToShopCallBack;
import com.branefen.didicarbaby.iface.WebAdPageCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.MainActivity;
import com.branefen.didicarbaby.ui.brilerix.BindDevicesActivity;
import com.branefen.didicarbaby.ui.brilerix.BrilerixCost;
import app.ui.adapter.ViewListPagerAdapter;
import com.branefen.didicarbaby.ui.carcorder.CarCorderMainActivity;
import com.branefen.didicarbaby.ui.carservice.CarServiceWebActivity;
import com.branefen.didicarbaby.ui.find.HomePageWedActivity;
import com.branefen.didicarbaby.ui.loadcondition.LoadConditionListAcitivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.mine.MineMsgManager;
import com.branefen.didicarbaby.ui.activity.service.NavigationOrderMapAcitivity;
import com.branefen.didicarbaby.ui.activity.service.ServiceMapActivity;
import com.branefen.didicarbaby.ui.service.ServiceWebActivity;
import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;
import com.branefen.didicarbaby.ui.activity.service.EdogActivity;
import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;
import com.branefen.didicarbaby.ui.activity.service.ShareMeetActivity;
import com.branefen.didicarbaby.ui.activity.msg.VoicePhotographActivity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 智能汽车
 */
public class CarIntelLigentFragment extends BaseFragment implements RequestResultCallBack, View.OnClickListener, PushMessageListener, GIFResultBack {
    /**
     * Besides tagging log lines, this string is the EventBus payload posted after a device list
     * loads, so other subscribers can match on it.
     */
    public static String TAG = "CarIntelLigentFragment";

    /**
     * One Intent shared by many navigation branches; branches that only call setClass keep any
     * extras earlier branches put on it, while some branches replace it with a fresh Intent.
     */
    private Intent intent = new Intent();

    private MainActivity mMainActivity;

    /**
     * Bind info from the last CarDeviceBindInfoEntity reply; sElectevents asks for it again only
     * while this is still null.
     */
    private CarDeviceBindInfoEntity mdataBing;

    private ProgressDialog myDialog = null;

    private boolean manualUpdateFlag = false;

    private View mainView;

    private ImageView msgWarn;

    private ViewPager adViewPager;

    private FrameLayout mAdTopLayout;

    private List<View> adViewList;

    private List<ImageView> docList;

    private LinearLayout adDocContainer;

    private ImageView closeView;

    private View tipView;

    private List<ServiceAdvertiseList> adList;

    private LayoutInflater mInflater;

    private ViewPager gridViewPager;

    private ViewListPagerAdapter gridViewAdapter;

    private List<View> pageViews;

    private ImageView mTabLine;

    private HorizontalScrollView title_scrollview;

    /**
     * Number of device-type pages built by initPageView; the tab-line math in
     * GuidePageChangeListener multiplies and divides by it.
     */
    private int pagerSize = 0;

    /**
     * Index i of this list matches page i of gridViewPager and title i of title_tv_list, which is
     * how setTitle maps a page position back to its device data.
     */
    private List<UserDeviceStatusTypeItem> deviceStatusTypeItemList = new ArrayList<UserDeviceStatusTypeItem>();

    private List<TextView> title_tv_list;

    /**
     * Screen width in pixels, read in onActivityCreated before any page is built; each title cell
     * and the tab underline are one quarter of it.
     */
    private int screenWidth;

    private LinearLayout tab_line_lin;

    private LinearLayout layoutlin;

    /**
     * Type of the currently selected device page, set by setTitle; it defaults to 1 until the
     * first list arrives, and it decides the renewal key, bind target and dialog name used
     * elsewhere.
     */
    private int deviceType = 1;

    /**
     * The selected page's getBind() value; the code treats 1 as bound and passes the raw value on
     * to the bind screens.
     */
    private int deviceStatus = 0;

    private String deviceName = "";

    /**
     * Explanation link from the last handled record-info reply; the explain buttons send it to
     * SayWebActivity, replacing null with an empty string.
     */
    private String explainUrl = "";

    private TextView refresh;

    private CarDeviceStatuEntity mCarDeviceStatuEntity;

    private DeviceRecordInfoItem mDeviceRecordInfoItem;

    private ServiceAdvertisListEntity mServiceAdvertisListEntity;

    /**
     * All five flags start true; onSucess clears the one matching the current deviceType after it
     * handles a record-info reply, and setTitle then stops requesting record info for that type
     * while still checking offline status.
     */
    private boolean isOBDFlag = true;     // true代表需要请求  false代表不需要请求

    private boolean isMirrorFlag = true;  // true代表需要请求  false代表不需要请求

    private boolean isCloudFlag = true;   // true代表需要请求  false代表不需要请求

    private boolean isGPSFlag = true;   // true代表需要请求  false代表不需要请求

    private boolean isTachogerphFlag = true;   // true代表需要请求  false代表不需要请求

    /**
     * Last successful device-status reply; it is set even when its list is empty, so sElectevents
     * will not request again after that.
     */
    private UserDeviceStatusEntity res;

    /**
     * Updated by setTitle only when type 12134 is selected, and passed on only for that type to
     * CarTracksActivity.
     */
    private String subDeviceType;

    /**
     * Both this action and ACTIONBIND are handled identically by myReceiver.
     */
    private static final String ACTION = "com.branefen.Carintelligent.unbind";

    private static final String ACTIONBIND = "com.branefen.Carintelligent.bind";

    private ImageButton mIBBind;

    /**
     * On either bind-change broadcast, reloads the device pages and the bind info; registered in
     * onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION) || action.equals(ACTIONBIND)) {
                requestUserDeviceStatus();
                UserManager.getInstance().requestUserDeviceBindInfo(getActivity(), CarIntelLigentFragment.this, UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
            }
        }
    };

    /**
     * The ad adapter calls back with the index of the tapped page; since initAdViewPager builds
     * adViewList in the same order as adList, that index picks the matching ad entry.
     */
    private WebAdPageCallBack webAdCallback = new WebAdPageCallBack() {

        @Override
        public void toAdWebPage(int viewIndex) {
            if (!Tools.checkNetworkEnable(mMainActivity)) {
                doToast("网络异常,请检查网络连接!");
                return;
            }
            if (adList == null) {
                return;
            }
            uploadEvent("event_banner");
            // urlType 0 opens the ad's jump URL, urlType 1 opens an in-app target by function code
            // with an empty URL; any other urlType, or type 0 with an empty URL, does nothing
            // after the event upload.
            if (adList.get(viewIndex).getUrlType() == 0) { // 跳转外部连接
                String adUrl = adList.get(viewIndex).getJumpUrl();
                if (!Tools.isEmpty(adUrl)) {
                    // The function code is null-checked, so an external link with no code is sent
                    // with code 0.
                    if (adList.get(viewIndex).getFunctionCode() == null) {
                        mMainActivity.intentToActivity(adUrl, 0, false);
                    } else {
                        mMainActivity.intentToActivity(adUrl, adList.get(viewIndex).getFunctionCode(), false);
                    }
                }
            } else if (1 == adList.get(viewIndex).getUrlType()) {
                mMainActivity.intentToActivity("", adList.get(viewIndex).getFunctionCode(), false);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.carintelligentfragment_layout, container, false);
        // The host must be a MainActivity, or this cast throws; the reference is used for requests
        // and for intentToActivity navigation.
        mMainActivity = (MainActivity) getActivity();
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onEventMainThread receive login and binding events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Screen width is read here, before setUpViews fires the first request, because
        // initPageView and initTabLine divide it by four.
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        IntentFilter filter = new IntentFilter();

        filter.addAction(ACTION);
        filter.addAction(ACTIONBIND);

        getActivity().registerReceiver(myReceiver, filter);

        // setUpViews also sends the first device-status and ad requests, so the receiver and width
        // must already be set.
        setUpViews();

        // Registers this fragment with MineMsgManager as a push message listener;
        // receiveNewMessage is the callback and does nothing.
        MineMsgManager.getInstance(getActivity()).registPushMessageListener(this);
    }


    /**
     * Fills in whatever has not loaded yet: bind info only for a logged-in account (id non-empty
     * and not "0") with no bind info, the device list while res is null, and ads while no ad reply
     * has arrived; once all are loaded a call sends nothing.
     */
    public void sElectevents() {
        if (!Tools.isEmpty(Config.getAccountId()) && !"0".equals(Config.getAccountId())) {
            if (mdataBing == null) {
                UserManager.getInstance().requestUserDeviceBindInfo(getActivity(), CarIntelLigentFragment.this, UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
            }
        }
        if (res == null) {
            requestUserDeviceStatus();
        }
        if (mServiceAdvertisListEntity == null) {
            getAdData();
        }
    }

    @SuppressLint("NewApi")
    private void setUpViews() {
        gridViewPager = (ViewPager) mainView.findViewById(R.id.gridview_viewpager);
        title_scrollview = (HorizontalScrollView) mainView.findViewById(R.id.title_scrollview);
        tab_line_lin = (LinearLayout) mainView.findViewById(R.id.tab_line_lin);
        layoutlin = (LinearLayout) mainView.findViewById(R.id.layoutlin);
        mTabLine = (ImageView) mainView.findViewById(R.id.tab_line);
        adViewPager = (ViewPager) mainView.findViewById(R.id.ad_viewpager);
        mAdTopLayout = (FrameLayout) mainView.findViewById(R.id.fl_top_ad_layout);
        adDocContainer = (LinearLayout) mainView.findViewById(R.id.ad_doc_container);
        tipView = mainView.findViewById(R.id.main_tip_view);
        closeView = (ImageView) mainView.findViewById(R.id.shine_theme_cance);
        closeView.setOnClickListener(this);
        msgWarn = (ImageView) mainView.findViewById(R.id.msg_warn_img);
        msgWarn.setOnClickListener(this);

        mIBBind = (ImageButton) mainView.findViewById(R.id.ib_carintelli_equipment_binding);
        mIBBind.setOnClickListener(this);
        refresh = (TextView) mainView.findViewById(R.id.carintelli_refresh_tx);
        refresh.setOnClickListener(this);

        // Keeps the banner's dot indicators in step with the visible ad, whether paged by hand or
        // by the scroll timer.
        adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                setCurrentSelectItem(arg0);
            }
        });

        // Both replies return through onSucess, routed by their entity classes.
        requestUserDeviceStatus();
        getAdData();
    }

    /**
     * Sends the function-list request with the session id when an account is logged in and with
     * null otherwise; the reply class UserDeviceStatusEntity is what onSucess uses to route it.
     */
    private void requestUserDeviceStatus() {
        Log.d("tester", "requestUserDeviceStatus");
        HttpRequest mHttpRequest = new HttpRequest();
        RequestParams requestParams = null;
        if (!Tools.isEmpty(Config.getAccountId()) && !"0".equals(Config.getAccountId())) {
            requestParams = Params.getFunctionlist(UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
        } else {
            requestParams = Params.getFunctionlist(null);
        }
        mHttpRequest.requests(DdhApp.getInstance(), requestParams, UserDeviceStatusEntity.class, this, 1);
    }

    @Override
    public void onSucess(EntityObject object, String tag) {
        Log.d("tester", "test");
        // The loading dialog is closed for every reply kind, before any branch runs.
        closeLoadingDialog();
        if (object != null && object.getErrorCode() == 0 && object instanceof UserDeviceStatusEntity) {
            res = (UserDeviceStatusEntity) object;
            // An empty or missing list shows the refresh label and leaves the existing pages
            // untouched; res is still kept.
            if (res.getList() == null || res.getList().size() == 0) {
                refresh.setVisibility(View.VISIBLE);
                return;
            }
            refresh.setVisibility(View.INVISIBLE);
            deviceStatusTypeItemList = res.getList();
            initPageView(deviceStatusTypeItemList);
            // Publishes the list through PublicClass and posts TAG so other screens can read the
            // same data.
            PublicClass.deviceStatusList = deviceStatusTypeItemList;
            EventBus.getDefault().post(TAG);
        } else if (object instanceof CarDeviceBindInfoEntity) {
            mdataBing = (CarDeviceBindInfoEntity) object;
            Config.saveUserDeciceBindInfo(getActivity(), mdataBing);
        } else if (object instanceof DeviceOffLineEntity) {
            DeviceOffLineEntity entity = (DeviceOffLineEntity) object;
            if (entity != null && entity.getErrorCode() == 0) {
                // The remind text is shown only when isOffLine() returns false and the reply has
                // error code 0.
                if (!entity.isOffLine()) {
                    doToast(entity.getRemind());
                }
            }
        } else if (object instanceof DeviceRecordInfoEntity) {
            if (object != null && object.getErrorCode() == 0) {
                DeviceRecordInfoEntity entity = (DeviceRecordInfoEntity) object;
                mDeviceRecordInfoItem = entity.getResults();
                if (mDeviceRecordInfoItem != null) {
                    // Caches the renew item and URL under the type as a string key, for example
                    // "1"; intentToActitiy and the renewal button read them back with
                    // String.valueOf(deviceType).
                    PublicClass.saveDeviceRenewItem(mDeviceRecordInfoItem.getType() + "", mDeviceRecordInfoItem);
                    PublicClass.saveDeviceRenewUrl(mDeviceRecordInfoItem.getType() + "", mDeviceRecordInfoItem.getUrl());
                    // An active service shows the reminder with its remaining days; an expired one
                    // shows it only when Config.getExpiredInfoOld accepts the day count. Either
                    // way the flag cleared is chosen from the fragment's current deviceType, not
                    // from the reply.
                    if (!mDeviceRecordInfoItem.isExpire()) {
                        changeHeadIcon(mDeviceRecordInfoItem.getDay());
                        explainUrl = mDeviceRecordInfoItem.getExplainurl();
                        // Types 1, 2, 12134, 8 and 6 each own one flag; any other current type
                        // clears none, so its record info keeps being requested.
                        if (1 == deviceType) {
                            isOBDFlag = false;
                        } else if (2 == deviceType) {
                            isCloudFlag = false;
                        } else if (12134 == deviceType) {
                            isMirrorFlag = false;
                        } else if (8 == deviceType) {
                            isGPSFlag = false;
                        } else if (6 == deviceType) {
                            isTachogerphFlag = false;
                        }
                    } else {
                        if (Config.getExpiredInfoOld(mDeviceRecordInfoItem.getDay())) {
                            changeHeadIcon(mDeviceRecordInfoItem.getDay());
                            explainUrl = mDeviceRecordInfoItem.getExplainurl();
                            if (1 == deviceType) {
                                isOBDFlag = false;
                            } else if (2 == deviceType) {
                                isCloudFlag = false;
                            } else if (12134 == deviceType) {
                                isMirrorFlag = false;
                            } else if (8 == deviceType) {
                                isGPSFlag = false;
                            } else if (6 == deviceType) {
                                isTachogerphFlag = false;
                            }
                        }
                    }
                }
            }
        } else if (object != null && object.getErrorCode() == 0 && object instanceof ServiceAdvertisListEntity) {
            // Ads are rebuilt only from a successful reply; initAdViewPager ignores a null results
            // list.
            mServiceAdvertisListEntity = (ServiceAdvertisListEntity) object;
            initAdViewPager(mServiceAdvertisListEntity.getResults());
        }
    }

    @Override
    public void onFailure(int failureCode, String responseString) {
        closeLoadingDialog();
        doToast("数据请求失败，请重试！");
    }

    //统计点击上报
    private void youmengcount(int functionId) {
        switch (functionId) {
            case 1:
                uploadEvent("event_location");
                break; //位置查询
            case 2:
                uploadEvent("event_start_warning");
                break; //设防
            case 4:
                uploadEvent("event_navigation_order");
                break; //导航执行单
            case 5:
                uploadEvent("event_detect");
                break; //车况热修
            case 6:
                uploadEvent("event_drive_score");
                break; //驾驶评分
            case 7:
                uploadEvent("event_expend");
                break; //费用分析
            case 9:
                uploadEvent("event_tachograph");
                break; //4G行车记录仪
            case 10:
                uploadEvent("event_edog");
                break; //车载电子狗
            case 11:
                uploadEvent("event_share_location");
                break; //位置分享
            case 20:
                uploadEvent("event_open_car_boot");
                break; //远程开后盖
            case 22:
                uploadEvent("event_speech_control");
                break; //语音控制
            case 23:
                uploadEvent("event_control_centre");
                break; //云控中心
            case 26:
                uploadEvent("event_driving_track");
                break; //行车轨迹
            case 30:
                uploadEvent("event_dd_traffic");
                break; //嘀嘀交通
            case 81:
                uploadEvent("event_ignition");
                break; //点火
            case 82:
                uploadEvent("event_shut_down");
                break; //熄火
            case 83:
                uploadEvent("event_unlock");
                break; //解锁
            case 84:
                uploadEvent("event_lock");
                break; //锁车
            case 1000:
                uploadEvent("event_send_music");
                break; //千里传音
        }

    }

    //跳转操作
    private void intentToActitiy(UserDeviceStatusItem item) {
        if (!Tools.checkNetworkEnable(getActivity())) {
            doToast("网络异常,请检查网络连接!");
            return;
        }
        //是否是续费过来的展示
        if (PublicClass.getDeviceRenewItem(String.valueOf(deviceType)) != null) {
            if (!PublicClass.getDeviceRenewItem(String.valueOf(deviceType)).isExpire()) {
                changeHeadIcon(0);
                return;
            }
        }

        // A null useStatus or a value of 1 lets the tap through; 3 shows a coming-soon message,
        // and any other value returns silently.
        if (item.getUseStatus() != null) {
            if (1 != item.getUseStatus()) {//非正常状态进入
                if (3 == item.getUseStatus()) {  //待发布
                    doToast("功能正在加速开发中，敬请期待！");
                }
                return;
            }
        }

        // An item with its own URL always opens in HomePageWedActivity. Parameters are joined with
        // "?" or "&" depending on whether the URL already has a query, e.g. page.html becomes
        // page.html?source=android&phone=P&version=V while page.html?a=1 becomes
        // page.html?a=1&source=android&phone=P&version=V.
        if (!Tools.isEmpty(item.getUrl())) {
            Intent tt = new Intent(getActivity(), HomePageWedActivity.class);

            StringBuffer url = new StringBuffer();
            url.append(item.getUrl());
            if (item.getUrl().indexOf("?") < 0) {
                url.append("?");
                url.append("source=android");

            } else {
                url.append("&source=android");
            }
            url.append("&phone=" + Config.getPhone()).append("&version=" + Config.getVersonCode(getActivity()));

            tt.putExtra("functionCode", item.getFunction());
            tt.putExtra("loadFlag", false);
            tt.putExtra("url", url.toString());
            startActivity(tt);
            return;
        }
        int fID = item.getFunctionId();
        // In most cases status 1 opens the feature and any other status goes to isDontToBindPage,
        // with either a fixed index (1 or 6) or the current deviceType. Case 34 ignores status, 20
        // only shows a message, 22 and 23 do nothing, and 28 and 29 act only when unbound.
        switch (fID) {
            case 7:
                if (1 == item.getStatus()) {
                    intent.setClass(getActivity(), BrilerixCost.class);
                    startActivity(intent);
                } else {
                    isDontToBindPage(1);
                }
                break;
            case 6:
                if (1 == item.getStatus()) {
                    intent.putExtra("type", 1);
                    intent.setClass(getActivity(), CarDetectionActivity.class);
                    startActivity(intent);
                } else {
                    isDontToBindPage(1);
                }
                break;
            case 10:
                if (1 == item.getStatus()) {
                    intent.setClass(getActivity(), EdogActivity.class);
                    startActivity(intent);
                } else {
                    isDontToBindPage(6);
                }
                break;
            case 5:
                if (1 == item.getStatus()) {
                    intent.putExtra("type", 0);
                    intent.setClass(getActivity(), CarCheckAndGradeActivity.class);
                    startActivity(intent);
                } else {
                    isDontToBindPage(1);
                }
                break;
            case 24:
                if (1 == item.getStatus()) {
                    startActivity(DriverCarRecordActivity.class);
                } else {
                    isDontToBindPage(1);
                }
                break;
            case 2:
                if (1 == item.getStatus()) {
                    intent.putExtra("serverItem", Utils.getCarLauncher());
                    intent.putExtra("from", 110);
                    intent.putExtra("device_type", deviceType);
                    intent.setClass(getActivity(), ServiceWebActivity.class);
                    startActivity(intent);
                } else {
                    isDontToBindPage(deviceType);
                }
                break;
            case 1:
                if (1 == item.getStatus()) {
                    intent.setClass(getActivity(), ServiceMapActivity.class);
                    intent.putExtra("device_type", deviceType);
                    startActivity(intent);
                } else {
                    isDontToBindPage(deviceType);
                }
                break;
            case 4:
                if (1 == item.getStatus()) {
                    intent.setClass(getActivity(), NavigationOrderMapAcitivity.class);
                    intent.putExtra("device_type", deviceType);
                    startActivity(intent);
                } else {
                    isDontToBindPage(deviceType);
                }
                break;
            case 11:
                if (1 == item.getStatus()) {
                    intent.setClass(getActivity(), ShareMeetActivity.class);
                    intent.putExtra("device_type", deviceType);
                    startActivity(intent);
                } else {
                    isDontToBindPage(deviceType);
                }
                break;
            case 20:
                doToast("功能开发中...");
                break;
            case 21:
                if (1 == item.getStatus()) {
                    intent.setClass(getActivity(), FindCarActivity.class);
                    intent.putExtra("device_type", deviceType);
                    startActivity(intent);
                } else {
                    isDontToBindPage(deviceType);
                }
                break;
            case 30:
                if (1 == item.getStatus()) {
                    // Builds the subscription list URL from Common.SERVER_URL with the session and
                    // size=5; a new Intent is made here so extras left on the shared one are not
                    // carried over.
                    String sessionId = UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
                    String serverUrl = Common.SERVER_URL + "/didi-cb-admin/roadSubscribe/list.shtml";
                    StringBuffer url = new StringBuffer().append(serverUrl).append("?session=").append(sessionId);
                    url.append("&size=5");
                    intent = new Intent(getActivity(), LoadConditionListAcitivity.class);
                    intent.putExtra("url", url.toString());
                    intent.putExtra("deviceType", deviceType);
                    startActivity(intent);
                } else {
                    isDontToBindPage(deviceType);
                }
                break;
            case 1000:
                if (1 == item.getStatus()) {
                    intent.setClass(getActivity(), CarSendMusicWebView.class);
                    intent.putExtra("device_type", deviceType);
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("functionname", "千里传音");
                    startActivity(intent);
                } else {
                    isDontToBindPage(deviceType);
                }
                break;
            case 9:
                if (1 == item.getStatus()) {
                    intent.setClass(getActivity(), CarCorderMainActivity.class);
                    startActivity(intent);
                } else {
                    isDontToBindPage(6);
                }
                break;
            case 23: //云控中心
                break;
            case 22: //语音控制
                break;
            case 25: { //驾驶报告
                if (1 == item.getStatus()) {
                    // The report URL carries the session, appRoute=app, the OBD serial from Config
                    // and the user's mobile number; only the base URL is logged.
                    String user = UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
                    String serverUrl = Common.WCARTLAUNCH + "/obd-v3.3/obd/index.html";
                    StringBuffer url = new StringBuffer();
                    url.append(serverUrl);
                    url.append("?session=");
                    url.append(user);
                    url.append("&appRoute=app");
                    url.append("&sn=");
                    url.append(Config.getOBDDeviceSN());
                    url.append("&tel=");
                    url.append(UserManager.getInstance().getMobile());
                    Logger.i("debug", "url = " + serverUrl);
                    intent = new Intent();
                    intent.putExtra("url", url.toString());
                    intent.putExtra("title", "驾驶报告");
                    intent.putExtra("load", false);
                    intent.setClass(getActivity(), CarServiceWebActivity.class);
                    startActivity(intent);
                } else {
                    isDontToBindPage(1);
                }
            }
            break;
            case 34: {   //车内摄像头
                intent.setClass(getActivity(), VoicePhotographActivity.class);
                intent.putExtra("device_type", deviceType);
                startActivity(intent);
            }
            break;
            case 26:    // 行车轨迹
                if (1 == item.getStatus()) {
                    intent = new Intent(getActivity(), CarTracksActivity.class);
                    intent.putExtra("deviceType", deviceType);
                    // The sub type extra is added only for type 12134, matching when setTitle
                    // records it.
                    if (12134 == deviceType) {
                        intent.putExtra("subDeviceType", subDeviceType);
                    }
                    startActivity(intent);
                } else {
                    isDontToBindPage(deviceType);
                }
                break;
            case 27:    // 行车记录
                if (1 == item.getStatus()) {
                    intent.setClass(getActivity(), MainCarRecordFragmentActivity.class);
                    startActivity(intent);
                } else {
                    isDontToBindPage(deviceType);
                }
                break;
            case 28:    // 搜宠
            {
                if (1 == item.getStatus()) {
                } else {
                    isDontToBindPage(deviceType);
                }
            }
            break;
            case 29:    // 图传
            {
                if (1 == item.getStatus()) {
                } else {
                    isDontToBindPage(deviceType);
                }
            }
            break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_head_img:
                manualUpdateFlag = true;
                break;
            case R.id.shine_theme_cance: {
                doToastNet();
                // fillAfter keeps the tip view at the animation's end position; it is made visible
                // before the animation starts.
                Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.move_tip_top_animation);
                translateAnimation.setFillAfter(true);
                tipView.setVisibility(View.VISIBLE);
                tipView.startAnimation(translateAnimation);
                break;
            }
            case R.id.msg_warn_img: {
                doToastNet();
                intent.setClass(getActivity(), CarErrorMessageBoxActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ib_carintelli_equipment_binding: {  //智能设备绑定
                doToastNet();
                intent.setClass(getActivity(), EquipmentBindingActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.imageView3: // 取消
                // imageView3 gets this listener only inside changeHeadIcon, after dlg has been
                // created.
                dlg.dismiss();
                break;
            case R.id.imageView1: // 说明
            // Both explain buttons share this branch and open the explain page for the current
            // deviceType.
            case R.id.imageView5:
                doToastNet();
                Intent tt = new Intent(getActivity(), SayWebActivity.class);
                tt.putExtra("from", 1);
                tt.putExtra("url", explainUrl == null ? "" : explainUrl);
                tt.putExtra("isNeedNavigate", 1);
                tt.putExtra("deviceType", deviceType);
                startActivity(tt);
                break;
            case R.id.imageView2: // 续费
            {
                StringBuffer urlStr = null;
                // Renewal needs a URL cached for the current type by onSucess; without one it
                // shows a message and stops.
                if (Tools.isEmpty(PublicClass.getDeviceRenewUrl(String.valueOf(deviceType)))) {
                    doToast("链接为空，无法续费界面！");
                    break;
                }
                urlStr = new StringBuffer(PublicClass.getDeviceRenewUrl(String.valueOf(deviceType)));
                // Every appended parameter starts with "&", so the cached URL is expected to carry
                // its own query part; userId is added when Config.getUserId is non-empty but its
                // value comes from getDeviceUserId for the current type.
                urlStr.append("&source=android&version=" + Config.getVersonCode(mMainActivity));

                if (!Tools.isEmpty(Config.getUserId(mMainActivity))) {
                    urlStr.append("&userId=");
                    urlStr.append(Config.getDeviceUserId(mMainActivity, deviceType));
                }

                urlStr.append("&phone=" + Config.getPhone());

                // The sessionId key is always appended; its value is filled only when an account
                // id exists, otherwise the URL ends with "sessionId=".
                urlStr.append("&sessionId=");
                if (!Tools.isEmpty(Config.getAccountId())) {
                    urlStr.append(Config.getSessionId());
                }

                Intent intent = new Intent();
                intent.putExtra("url", urlStr.toString());
                intent.putExtra("title", "嘀嘀虎商城");
                intent.putExtra("loadFlag", false);
                intent.setClass(getActivity(), HomePageWedActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.carintelli_refresh_tx:
                doToastNet();
                // Re-requests the device list; a non-empty reply hides this label again.
                requestUserDeviceStatus();
                break;
        }
    }

    /**
     * Only shows the network message when offline; it returns to the caller, so the actions after
     * it in onClick run either way.
     */
    private void doToastNet() {
        if (!Tools.checkNetworkEnable(getActivity())) {
            doToast("网络异常,请检查网络连接!");
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases what onActivityCreated and the banner set up; it needs the activity still
        // attached to unregister the receiver.
        super.onDestroy();
        getActivity().unregisterReceiver(myReceiver);
        EventBus.getDefault().unregister(this);
        stopTimer();
    }


    /**
     * Routes an unbound feature to a bind screen by index, which is either a device type or a
     * fixed 1 or 6. Indexes 1 and 6 use a fresh Intent for BdXingCheJlActivity; 7 and 12134 reuse
     * the shared Intent, 12134 adding a "from" extra; 2 opens the bind explain page; any other
     * value, such as 8, opens nothing.
     */
    private void isDontToBindPage(int index) {
        Intent tt = null;
        String typeId = "";
        if (index == 1 || index == 6) {
            if (index == 1) {
                tt = new Intent(getActivity(), BdXingCheJlActivity.class);
            } else if (index == 6) {
                tt = new Intent(getActivity(), BdXingCheJlActivity.class);
            }
            tt.putExtra("typeId", String.valueOf(index));
            tt.putExtra("entrance", "main");
            tt.putExtra("deviceStatus", deviceStatus);
            startActivity(tt);
        } else if (index == 7) {
            intent.setClass(getActivity(), BdXingCheJlActivity.class);
            intent.putExtra("typeId", "7");
            intent.putExtra("entrance", "main");
            intent.putExtra("deviceStatus", deviceStatus);
            startActivity(intent);
        } else if (index == 2) {
            typeId = "2";
            intent.setClass(getActivity(), CarIntelligentExplaipageBindActivity.class);
            intent.putExtra("typeId", typeId);
            intent.putExtra("deviceStatus", deviceStatus);
            startActivity(intent);
        } else if (index == 12134) {
            intent.setClass(getActivity(), BdXingCheJlActivity.class);
            intent.putExtra("entrance", "main");
            intent.putExtra("typeId", "12134");
            intent.putExtra("from", "CarIntelLigentFragment");
            intent.putExtra("deviceStatus", deviceStatus);
            startActivity(intent);

        }
    }

    /**
     * Sends nothing when the identifier is empty; the reply is handled in onSucess's
     * DeviceOffLineEntity branch.
     */
    private void requestGetDeviceOffLineStatus(String sn, int deviceType) {
        if (Tools.isEmpty(sn)) {
            return;
        }
        HttpRequest mHttpRequest = new HttpRequest();
        RequestParams requestParams = null;
        requestParams = Params.getDeviceOffLineRemind(sn, deviceType);
        mHttpRequest.request(mMainActivity, requestParams, DeviceOffLineEntity.class, this);
    }


    /**
     * The reply is handled in onSucess's DeviceRecordInfoEntity branch, which caches renewal data
     * and may show the reminder.
     */
    private void requestGetDeviceRecordInfo(int deviceType) {
        HttpRequest mHttpRequest = new HttpRequest();
        RequestParams requestParams = null;
        requestParams = Params.getDeviceRecordInfo(deviceType);
        mHttpRequest.request(mMainActivity, requestParams, DeviceRecordInfoEntity.class, this);
    }


    /**
     * The renewal reminder dialog, kept so a second reminder is not stacked while one is still
     * showing.
     */
    Dialog dlg;

    /**
     * The dialog names the device with deviceName, or with a per-type default when that is empty;
     * day 0 selects the expired text and any other value the days-left text, e.g. day 5 reads that
     * 5 days remain.
     */
    private void changeHeadIcon(int day) {
        String str;
        if (Tools.isEmpty(deviceName)) {
            if (deviceType == 1) {
                str = "驾宝盒子";
            } else if (deviceType == 2) {
                str = "云导航";
            } else if (deviceType == 12134) {
                str = "智能云镜";
            } else {
                str = "嘀嘀虎";
            }
        } else {
            str = deviceName;
        }
        // A new dialog is built only when none exists or the previous one is no longer showing.
        if (dlg == null || !dlg.isShowing()) {
            dlg = new AlertDialog.Builder(getActivity()).create();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.renewlayout, null);
            // The dialog cannot be cancelled by back or outside taps; the close button
            // (imageView3) dismisses it through onClick.
            dlg.setCancelable(false);
            dlg.show();
            dlg.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvinfo = (TextView) layout.findViewById(R.id.textView1);
            String word;
            if (day != 0) {
                word = "<html><body><strong>你的</strong><font color=\"#FF3030\">" + str + "</font><strong>服务期还有</strong><font color=\"#FF3030\" >" + day + "</font><strong>天到期,</strong><br/><strong>为了不影响使用,请及时续费！</strong></body></html>";
            } else {
                word = "<html><body><strong>你的</strong><font color=\"#FF3030\">" + str + "</font><strong>服务已经到期，请及时续费！</strong></body></html>";
            }
            tvinfo.setText(Html.fromHtml(word) + "(如已续费请忽略)");
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            // Widens the dialog window to the full display width after show() so the custom layout
            // spans the screen.
            lp.width = d.getWidth();
            dlg.getWindow().setAttributes(lp);
            layout.findViewById(R.id.imageView3).setOnClickListener(this);
            layout.findViewById(R.id.imageView1).setOnClickListener(this);
            layout.findViewById(R.id.imageView2).setOnClickListener(this);
            layout.findViewById(R.id.imageView5).setOnClickListener(this);
        }
    }

    /**
     * Banner auto-scroll timer; startScroll creates it once and stopTimer cancels it.
     */
    private Timer timer;

    /**
     * Delay and period of the banner timer in milliseconds: the first advance comes after 4 s,
     * then one every 4 s.
     */
    private final int TIME_DT = 4000;

    @SuppressLint("NewApi")
    private void initAdViewPager(ArrayList<ServiceAdvertiseList> list) {
        if (list == null || getActivity() == null) {
            return;
        }
        adList = list;
        adDocContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewList = new ArrayList<View>();
        docList = new ArrayList<ImageView>();
        for (int i = 0; i < list.size(); i++) {
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.service_ad_view_index, null, false);
            setTopAdViewPageHeight();
            ImageView ivImage = (ImageView) layout.findViewById(R.id.ad_image);
            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
            adViewList.add(layout);
            ImageLoader.getInstance().displayImage(list.get(i).getPictureUrl0(), ivImage, DdhApp.options);
            ImageView ivDoc = new ImageView(getActivity());
            ivDoc.setImageResource(R.drawable.doc_u);
            // One LayoutParams object is shared by every dot, so all dots get the same 5-pixel
            // margins.
            params.setMargins(5, 5, 5, 5);
            ivDoc.setLayoutParams(params);
            if (list.size() > 1) {
                docList.add(ivDoc);
                adDocContainer.addView(ivDoc);
            }
        }
        adViewPager.setAdapter(new ViewPagerAdapterWebAd(getActivity(), adViewList, webAdCallback));
        // startScroll does nothing when a timer already exists, so reloading ads keeps a single
        // schedule.
        startScroll();
        setCurrentSelectItem(0);
    }

    //动态广告
    private void startScroll() {
        // The task runs on the timer thread, computes the next index and posts the page change to
        // the UI thread; with three ads the sequence is 0, 1, 2, 0, since the last page wraps to
        // the first.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                int currentIndex;

                @SuppressLint("NewApi")
                @Override
                public void run() {
                    currentIndex = adViewPager.getCurrentItem();
                    if (currentIndex == adViewList.size() - 1) {
                        currentIndex = 0;
                    } else {
                        currentIndex++;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adViewPager.setCurrentItem(currentIndex, true);
                        }
                    });

                }
            }, TIME_DT, TIME_DT);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Resets every dot, then lights the one at arg0; when there are dots, arg0 must be below their
     * count.
     */
    private void setCurrentSelectItem(int arg0) {
        for (ImageView iv : docList) {
            iv.setImageResource(R.drawable.doc_u);
        }
        if (docList.size() > 0) {
            docList.get(arg0).setImageResource(R.drawable.doc_s);
        }
    }

    /**
     * The reply is handled in onSucess's ServiceAdvertisListEntity branch, which rebuilds the
     * banner.
     */
    private void getAdData() {
        HttpRequest mHttpRequest = new HttpRequest();
        RequestParams requestParams = Params.getadvertiselist(0, 10, 6);
        mHttpRequest.request(mMainActivity, requestParams, ServiceAdvertisListEntity.class, this);
    }

    /**
     * Index of the selected device page, shared by title clicks, the page listener, the tab line
     * and setTitle.
     */
    int currentItem;

    @SuppressLint("NewApi")
    private void initPageView(List<UserDeviceStatusTypeItem> datalist) {
        if (getActivity() == null) return;
        mInflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();
        pagerSize = datalist.size();
        title_tv_list = new ArrayList<TextView>();
        layoutlin.removeAllViews();
        boolean first = true;
        for (int i = 0; i < pagerSize; i++) {
            RelativeLayout device_type_layout = (RelativeLayout) mInflater.inflate(R.layout.carintelligent_devicelist_title, null);
            TextView device_name_tv = (TextView) device_type_layout.findViewById(R.id.device_name_tv);
            ViewGroup.LayoutParams layoutParams = device_name_tv.getLayoutParams();
            // Each title takes a quarter of the screen, so four fit and further ones scroll inside
            // title_scrollview.
            layoutParams.width = screenWidth / 4;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            device_name_tv.setLayoutParams(layoutParams);
            device_name_tv.setTextColor(getResources().getColor(R.color.carintelligent_title_color));
            device_name_tv.setText(datalist.get(i).getBindName());

            title_tv_list.add(device_name_tv);

            final int position = i;
            device_name_tv.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    // Paging to the clicked title lets onPageSelected run setTitle for it.
                    currentItem = position;
                    gridViewPager.setCurrentItem(currentItem);
                }
            });
            layoutlin.addView(device_type_layout);
            final List<UserDeviceStatusItem> gridviewTypelistItem = datalist.get(i).getList();

            View mGirdviewPagerItem;

            if (datalist.get(i).getBind() == 1) {

                if (first) {
                    currentItem = i;
                    first = false;
                }

                mGirdviewPagerItem = mInflater.inflate(R.layout.carintelligentfragment_layout_pager_item, null);
                GridView car_gridview = (GridView) mGirdviewPagerItem.findViewById(R.id.car_gridview);
                IntelligentCarGridAdapter mIntelligentCarGridAdapter = new IntelligentCarGridAdapter(getActivity(), null, datalist.get(i).getDeviceType());
                car_gridview.setAdapter(mIntelligentCarGridAdapter);
                mIntelligentCarGridAdapter.refreshData(gridviewTypelistItem);
                car_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Taps outside the list captured for this page are ignored.
                        if (gridviewTypelistItem == null || gridviewTypelistItem.size() < 0 || position >= gridviewTypelistItem.size()) {
                            return;
                        }
                        UserDeviceStatusItem item = gridviewTypelistItem.get(position);
                        youmengcount(item.getFunctionId());
                        // A URL item on an unbound status goes to the bind flow for the current
                        // deviceType; every other tap goes to intentToActitiy, which applies its
                        // own checks.
                        if (!Tools.isEmpty(item.getUrl()) && item.getUrl().length() > 0) {
                            if (1 != item.getStatus()) {//设备未绑定引导页跳转
                                isDontToBindPage(deviceType);
                            } else {
                                intentToActitiy(item);
                            }
                        } else {
                            intentToActitiy(item);
                        }
                    }
                });
            } else {
                mGirdviewPagerItem = mInflater.inflate(R.layout.carintelligentfragment_layout_pager_item_notbind, null);
                ListView not_bind_list = (ListView) mGirdviewPagerItem.findViewById(R.id.not_bind_list);
                IntelligentCarListAdapter mIntelligentCarListAdapter = new IntelligentCarListAdapter(getActivity(), datalist.get(i).getImgList(), datalist.get(i).getDeviceType(), tscallback, tdbcallback);
                not_bind_list.setAdapter(mIntelligentCarListAdapter);
            }
            pageViews.add(mGirdviewPagerItem);
            // These branches only log which device types are bound.
            if (1 == datalist.get(i).getDeviceType()) {//驾宝盒子绑定
                if (1 == datalist.get(i).getBind()) {
                    Log.i(TAG, "驾宝盒子已绑定");
                }
            } else if (12134 == datalist.get(i).getDeviceType()) { //智能云镜绑定
                if (1 == datalist.get(i).getBind()) {
                    Log.i(TAG, "智能云镜已绑定");
                }
            } else if (2 == datalist.get(i).getDeviceType()) {//云导航绑定
                if (1 == datalist.get(i).getBind()) {
                    Log.i(TAG, "云导航已绑定");
                }
            } else if (6 == datalist.get(i).getDeviceType()) {//行车记录仪
                if (1 == datalist.get(i).getBind()) {
                    Log.i(TAG, "行车记录仪已绑定");
                }
            } else if (8 == datalist.get(i).getDeviceType()) {
                if (1 == datalist.get(i).getBind()) {
                    Log.i(TAG, "GPS已绑定");
                }
            }
        }
        gridViewAdapter = new ViewListPagerAdapter(pageViews);
        gridViewAdapter.notifyDataSetChanged();
        gridViewPager.setAdapter(gridViewAdapter);
        // The listener is attached before the page is set; setTitle is then called directly so the
        // selected page's type, status and its record and offline requests are set right after
        // each reload.
        gridViewPager.setOnPageChangeListener(new GuidePageChangeListener());
        gridViewPager.setCurrentItem(currentItem);//设置当前页
        setTitle(currentItem);
        initTabLine();
    }

    /**
     * Places the underline under the selected title: for width 1080 and currentItem 2 it is 270
     * wide with a left margin of 540.
     */
    private void initTabLine() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        lp.width = screenWidth / 4;
        lp.leftMargin = currentItem * (screenWidth / 4);
        mTabLine.setLayoutParams(lp);
    }

    /**
     * Highlights the title at position and copies that page's name, type and bind value into the
     * shared fields. For a bound type 1, 2, 12134, 8 or 6 it requests record info while that
     * type's flag is still true, and checks offline status on every call; types 1 and 8 are
     * identified by device serial, the others by device user id.
     */
    public void setTitle(int position) {

        for (int i = 0; i < title_tv_list.size(); i++) {
            if (position == i) {
                title_tv_list.get(i).setTextColor(getResources().getColor(R.color.carintelligent_title_color));
            } else {
                title_tv_list.get(i).setTextColor(getResources().getColor(R.color.car_gridview_textview_color));
            }
        }
        if (deviceStatusTypeItemList != null && deviceStatusTypeItemList.size() > 0) {
            deviceName = deviceStatusTypeItemList.get(position).getBindName();
            deviceType = deviceStatusTypeItemList.get(position).getDeviceType();
            if (12134 == deviceType) {
                subDeviceType = deviceStatusTypeItemList.get(position).getSubDeviceType();
            }
            deviceStatus = deviceStatusTypeItemList.get(position).getBind();
        }
        if (1 == deviceType) {
            if (1 == deviceStatus) {
                if (isOBDFlag) {
                    requestGetDeviceRecordInfo(deviceType);
                }
                requestGetDeviceOffLineStatus(Config.getDeviceSn(getActivity(), deviceType), deviceType);
            }
        } else if (2 == deviceType) {
            if (1 == deviceStatus) {
                if (isCloudFlag) {
                    requestGetDeviceRecordInfo(deviceType);
                }
                requestGetDeviceOffLineStatus(Config.getDeviceUserId(getActivity(), deviceType), deviceType);
            }
        } else if (12134 == deviceType) {
            if (1 == deviceStatus) {
                if (isMirrorFlag) {
                    requestGetDeviceRecordInfo(deviceType);
                }
                requestGetDeviceOffLineStatus(Config.getDeviceUserId(getActivity(), deviceType), deviceType);
            }
        } else if (8 == deviceType) {
            if (1 == deviceStatus) {
                if (isGPSFlag) {
                    requestGetDeviceRecordInfo(deviceType);
                }
                requestGetDeviceOffLineStatus(Config.getDeviceSn(getActivity(), deviceType), deviceType);
            }
        } else if (6 == deviceType) {
            if (1 == deviceStatus) {
                if (isTachogerphFlag) {
                    requestGetDeviceRecordInfo(deviceType);
                }
                requestGetDeviceOffLineStatus(Config.getDeviceUserId(getActivity(), deviceType), deviceType);
            }
        }
    }

    /**
     * Moves the tab underline while the device pages are dragged and updates the selection when a
     * page settles.
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // The factor screenWidth/4*pagerSize*1.0/pagerSize is just a quarter of the screen.
            // Dragging from the current page: margin = quarter*offset + currentItem*quarter, e.g.
            // width 1080, currentItem 1, offset 0.5 gives 135 + 270 = 405.
            if (arg0 - currentItem == 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
                lp.leftMargin = (int) ((screenWidth / 4 * pagerSize * 1.0 / pagerSize) * arg1 + (currentItem * (screenWidth / 4 * pagerSize / pagerSize)));
                mTabLine.setLayoutParams(lp);
            } else if (arg0 - currentItem > 0) {// 向右滑
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
                lp.leftMargin = (int) (-(1 - arg1) * (screenWidth / 4 * pagerSize * 1.0 / pagerSize) + (arg0 * (screenWidth / 4 * pagerSize / pagerSize)));
                mTabLine.setLayoutParams(lp);
            } else if (arg0 - currentItem < 0) {// 向左滑
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
                lp.leftMargin = (int) (-(1 - arg1) * (screenWidth / 4 * pagerSize * 1.0 / pagerSize) + (currentItem * (screenWidth / 4 * pagerSize / pagerSize)));
                mTabLine.setLayoutParams(lp);
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            currentItem = arg0;
            // Pages 0 and 1 scroll the title strip fully left; page 3 and beyond scroll toward the
            // end, which HorizontalScrollView clamps to its limit; page 2 leaves the strip where
            // it is.
            if (arg0 != 1 && arg0 != 0) {
                if (arg0 > 3 || arg0 == 3) {
                    title_scrollview.scrollTo(screenWidth / 4 * pagerSize, 0);
                }
            } else {
                title_scrollview.scrollTo(0, 0);
            }
            setTitle(currentItem);
        }
    }

    /**
     * An empty shop link opens the dialer with a fixed number through ACTION_DIAL, which dials
     * nothing on its own; a non-empty one opens through MainActivity with function code 0.
     */
    private ToShopCallBack tscallback = new ToShopCallBack() {

        @Override
        public void toShop(String shopLink) {
            if (Tools.isEmpty(shopLink)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                mMainActivity.intentToActivity(shopLink, 0, false);
            }
        }
    };

    private void setTopAdViewPageHeight() {
        // Resizes the top ad frame through PublicClass.setWidgetPara; initAdViewPager calls it
        // once for each ad it builds.
        PublicClass.setWidgetPara(mAdTopLayout, 5, 2, getActivity());
    }

    @Override
    public void callbackResult() {
    }

    @Override
    public void receiveNewMessage() {
    }

    /**
     * EventBus calls this on the main thread for every posted object. A string equal to
     * LoginActivity.TAG means a login: with an account id it reloads bind info and the device
     * list, then opens any bind screen queued in Config.jumpToActivity_flag by tdbcallback and
     * resets the flag to 0 so it opens once; values outside 21–25 open nothing.
     */
    public void onEventMainThread(Object object) {

        if (LoginActivity.TAG.equals(object.toString())) {
            if (!Tools.isEmpty(Config.getAccountId())) {
                UserManager.getInstance().requestUserDeviceBindInfo(getActivity(), CarIntelLigentFragment.this, UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
                requestUserDeviceStatus();
                Intent intent = new Intent();
                switch (Config.jumpToActivity_flag) {
                    case 21: //云导航
                    {
                        intent.setClass(mMainActivity, CarIntelligentExplaipageBindActivity.class);
                        intent.putExtra("typeId", "2");
                        startActivity(intent);
                        Config.jumpToActivity_flag = 0;
                    }
                    break;
                    case 22: //智能云镜
                    {
                        intent.setClass(mMainActivity, CarIntelligentRearviewMirror_Guidpage.class);
                        startActivity(intent);
                        Config.jumpToActivity_flag = 0;
                    }
                    break;
                    case 23: //行车记录仪 6
                    {
                        intent.putExtra("typeId", "6");
                        intent.setClass(mMainActivity, BindDevicesActivity.class);
                        startActivity(intent);
                        Config.jumpToActivity_flag = 0;
                    }
                    break;
                    case 24: //嘀嘀盒子
                    {
                        intent.putExtra("typeId", "1");
                        intent.setClass(mMainActivity, BindDevicesActivity.class);
                        startActivity(intent);
                        Config.jumpToActivity_flag = 0;
                    }
                    break;
                    case 25: //导航仪GPS 8
                    {
                        intent.putExtra("typeId", "8");
                        intent.setClass(mMainActivity, BindDevicesActivity.class);
                        startActivity(intent);
                        Config.jumpToActivity_flag = 0;
                    }
                    break;

                    default:
                        break;
                }
            } else {
                // Without an account id only the device list is reloaded.
                requestUserDeviceStatus();
            }
        }
        // A binding event with a non-empty plate number is ignored; an empty one reloads the
        // device list.
        if (object instanceof DeviceBindingCar) {
            String plateNumber = ((DeviceBindingCar) object).getPlateNumber();
            if (!Tools.isEmpty(plateNumber)) {
                return;
            }
            requestUserDeviceStatus();
        }
    }

    /**
     * Called from the unbound device list. A logged-in user goes straight to the bind screen for
     * the type; types 2 and 12134 have their own pages and any other type uses BindDevicesActivity
     * with the type as a string.
     */
    private ToDeviceBandCallBack tdbcallback = new ToDeviceBandCallBack() {

        @Override
        public void toBandActivity(int type) {
            if (!Tools.isEmpty(Config.getAccountId())) {
                Intent intent = new Intent();
                switch (type) {
                    case 1: //嘀嘀盒子
                    {
                        intent.putExtra("typeId", "1");
                        intent.setClass(mMainActivity, BindDevicesActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                    case 2: //云导航
                    {
                        intent.setClass(mMainActivity, CarIntelligentExplaipageBindActivity.class);
                        intent.putExtra("typeId", "2");
                        startActivity(intent);
                    }
                    break;
                    case 12134: //智能云镜
                    {
                        intent.setClass(mMainActivity, CarIntelligentRearviewMirror_Guidpage.class);
                        intent.putExtra("typeId", "12134");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                    default:
                        intent.putExtra("typeId", String.valueOf(type));
                        intent.setClass(mMainActivity, BindDevicesActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            } else {
                // A user who is not logged in gets the bind target queued for after login: 1 to
                // 24, 2 to 21, 12134 to 22, 6 to 23, 8 to 25. Any other type leaves the flag as it
                // was, and the login screen opens either way.
                switch (type) {
                    case 1: //嘀嘀盒子
                        Config.jumpToActivity_flag = 24;
                        break;
                    case 2: //云导航
                        Config.jumpToActivity_flag = 21;
                        break;
                    case 12134: //智能云镜
                        Config.jumpToActivity_flag = 22;
                        break;
                    case 6: //行车记录仪
                        Config.jumpToActivity_flag = 23;
                        break;
                    case 8: // 导航仪GPS
                        Config.jumpToActivity_flag = 25;
                        break;
                }
                startActivity(new Intent(mMainActivity, LoginActivity.class));
            }

        }
    };
}
