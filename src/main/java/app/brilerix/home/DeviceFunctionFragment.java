/*
 * Shows the functions of one device type on the home screen: a grid of function tiles when the
 * device is bound, or a banner list with shop and bind actions when it is not. statusType drives
 * both the layout and every click, so it must be set before onCreateView runs. A tile tap passes
 * through a network check, a possible service-expiry dialog and use-status gates. It then opens
 * either a web page with query parameters added or a native screen picked by functionId. The
 * dialog's buttons come back through onClick, which dismisses the dialog and clears expireDialog.
 */
package app.brilerix.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.bind.BindDevicesActivity;
import com.branefen.didicarbaby.ui.activity.bind.DevicesBindExplainActivity;
import com.branefen.didicarbaby.ui.activity.function.CarCheckAndGradeActivity;
import com.branefen.didicarbaby.ui.activity.function.BrilerixCost;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.ui.activity.main.DeviceGuideActivity;
import com.branefen.didicarbaby.ui.activity.mine.HomePageWedActivity;
import com.branefen.didicarbaby.ui.activity.msg.VoicePhotographActivity;
import com.branefen.didicarbaby.ui.activity.push.CarCorderActivity;
import com.branefen.didicarbaby.ui.carservice.CarServiceWebActivity;
import com.branefen.didicarbaby.ui.activity.push.FindCarActivity;
import com.branefen.didicarbaby.ui.activity.service.CarSendMusicWebView;
import com.branefen.didicarbaby.ui.activity.service.DriverCarRecordActivity;
import com.branefen.didicarbaby.ui.activity.service.EdogActivity;
import com.branefen.didicarbaby.ui.activity.service.NavigationOrderMapAcitivity;
import com.branefen.didicarbaby.ui.activity.service.ServiceMapActivity;
import com.branefen.didicarbaby.ui.activity.service.ServiceWebActivity;
import com.branefen.didicarbaby.ui.activity.service.ShareMeetActivity;
import com.branefen.didicarbaby.ui.activity.track.CarDetectionActivity;
import com.branefen.didicarbaby.ui.activity.track.CarTracksActivity;
import com.branefen.didicarbaby.ui.activity.traffic.RoadTrafficActivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusItem;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusTypeItem;
import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoItem;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.util.Config;
import com.umeng.analytics.MobclickAgent;

import app.manager.CarDeviceManager;
import app.brilerix.adapter.BannerAdapter;
import app.brilerix.adapter.DeviceStatusAdapter;
import app.ui.base.BaseFragment;
import app.home.listener.OnPageSelectListener;
import app.home.listener.OnValueListener;
import com.branefen.didicarbaby.common.Logger;
import common.ToastUtils;

import java.util.List;
import java.util.Objects;

/**
 * 设备功能界面
 */
public class DeviceFunctionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used both as the log tag and as the page name reported to the analytics agent in onResume
     * and onPause.
     */
    public static final String TAG = DeviceFunctionFragment.class.getSimpleName();

    public ListView listView;
    public GridView gridView;
    /**
     * Read by onCreateView, the item listener and onClick but never assigned here, so the owner
     * must set it before the view is created; otherwise no adapter is attached.
     */
    public UserDeviceStatusTypeItem statusType;
    /**
     * Kept so a second tap cannot stack another dialog while one is showing; onClick sets it back
     * to null after any button closes it.
     */
    public Dialog expireDialog;
    /**
     * Filled when the expiry dialog is built and read later by the two manage buttons in onClick,
     * so it holds the explain link of the last device record shown.
     */
    public String explainUrl;

    /**
     * 去商城
     */
    public OnValueListener toShopListener = new OnValueListener() {
        // A true result from checkNetwork() or a logged-out user stops the flow before the value
        // is used; logged-out users are sent to the login screen instead.
        @Override
        public void onValue(String value) {
            if (checkNetwork()) {
                return;
            }
            if (!isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                return;
            }

            Logger.d(TAG, "ToShopCallBack,toShop url + \n" + value);
            // A null or empty value dials a fixed service number. ACTION_DIAL only opens the
            // dialer with the number filled in and does not place the call.
            if (TextUtils.isEmpty(value)) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            } else {
                Intent intent = new Intent(getContext(), HomePageWedActivity.class);
                StringBuilder stringBuilder = new StringBuilder(value);
                // Only the first added parameter needs a separator choice. For example, "a/b"
                // becomes "a/b?source=android" and "a/b?x=1" becomes "a/b?x=1&source=android";
                // phone and version then always follow with "&".
                if (!value.contains("?")) {
                    stringBuilder.append("?");
                    stringBuilder.append("source=" + "android");
                } else {
                    stringBuilder.append("&source=" + "android");
                }

                stringBuilder.append("&phone=").append(AccountManager.getInstance().getAccountMobile()).append("&version=")
                        .append(Config.getVersonCode(getContext()));
                // functionCode 0 marks this page as the shop entry rather than a device function;
                // the tile path below passes the item's own functionId instead.
                intent.putExtra("functionCode", 0);
                intent.putExtra("loadFlag", false);
                intent.putExtra("url", stringBuilder.toString());
                startActivity(intent);
            }
        }
    };

    /**
     * 绑定设备
     */
    public OnPageSelectListener bindListener = new OnPageSelectListener() {
        @Override
        public void onPageSelected(int position) {
            // The page position is used directly as the device type id, not as a list index. For
            // example, position 5 opens the bind screen with typeId "5".
            String typeId = String.valueOf(position);
            if (checkNetwork()) {
                return;
            }
            if (!isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                return;
            }

            Intent intent;
            // Types 2 and 12134 open the bind explanation screen; every other type opens the
            // regular bind screen. Either way the type travels as the "typeId" extra.
            if (String.valueOf(2).equals(typeId)
                    || String.valueOf(12134).equals(typeId)) {
                intent = new Intent(getActivity(), DevicesBindExplainActivity.class);
            } else {
                intent = new Intent(getActivity(), BindDevicesActivity.class);
            }

            intent.putExtra("typeId", typeId);
            startActivity(intent);
        }
    };

    /**
     * 条目点击
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (null == statusType) {
                return;
            }
            List<UserDeviceStatusItem> datas = statusType.getList();
            // A tap on a position past the end of the status list, or with no list, is ignored
            // silently.
            if (null == datas || position >= datas.size()) {
                return;
            }

            UserDeviceStatusItem data = datas.get(position);
            if (checkNetwork()) {
                return;
            }

            int deviceType = statusType.getDeviceType();

            // The service record is looked up by the device type as a string. Without a record,
            // the expiry dialog is skipped and the tap goes straight to the use-status checks.
            DeviceRecordInfoItem deviceRecord = CarDeviceManager.getInstance().getRecordInfo(String.valueOf(deviceType));
            if (null != deviceRecord) {
                //设备显示服务到期提醒
                boolean expireFlag = deviceRecord.isExpire();
                // showTip starts true and is narrowed only for an expired record, to days 0, 1, 7
                // or 30. For example, an expired record with day 3 skips the dialog and falls
                // through to the function handling below.
                boolean showTip = true;
                if (expireFlag) {
                    int day = deviceRecord.getDay();
                    boolean notify = (0 == day || 1 == day || 7 == day || 30 == day);
                    showTip = notify;
                }

                if (showTip) {
                    explainUrl = deviceRecord.getExplainurl();

                    String deviceName = statusType.getBindName();
                    // When the bound device has no name, a fixed default name is chosen by type:
                    // one each for types 1, 2 and 12134, and a shared one for any other type.
                    if (TextUtils.isEmpty(deviceName)) {
                        if (deviceType == 1) {
                            deviceName = "驾宝盒子";
                        } else if (deviceType == 2) {
                            deviceName = "云导航";
                        } else if (deviceType == 12134) {
                            deviceName = "智能云镜";
                        } else {
                            deviceName = "嘀嘀虎";
                        }
                    }

                    // If the dialog is already on screen, the tap is swallowed; it neither reopens
                    // the dialog nor opens the function.
                    if (expireDialog != null && expireDialog.isShowing()) {
                        return;
                    }

                    expireDialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.app_layout_dialog, null);
                    // Because the dialog cannot be cancelled, the back key and outside taps do not
                    // close it. Only the buttons wired below, all handled in onClick, can dismiss
                    // it.
                    expireDialog.setCancelable(false);
                    expireDialog.show();

                    expireDialog.addContentView(v, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView txtTitle = (TextView) v.findViewById(R.id.dialog_title);
                    StringBuilder builder = new StringBuilder();
                    builder.append("<html><body><strong>你的</strong>");
                    builder.append("<font color=\"#FF3030\">");
                    builder.append(deviceName);
                    builder.append("</font>").append("<strong>服务已经到期，请及时续费！</strong></body></html>");
                    // The title places the device name between a fixed expiry notice and a
                    // trailing note telling the user to ignore it if already renewed.
                    txtTitle.setText(Html.fromHtml(builder.toString()) + "(如已续费请忽略)");

                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams layoutParams = Objects.requireNonNull(expireDialog.getWindow()).getAttributes();
                    // Setting the window width to the display width makes the dialog span the full
                    // screen instead of the theme's default width.
                    layoutParams.width = display.getWidth();

                    expireDialog.getWindow().setAttributes(layoutParams);

                    // The four buttons map to three onClick branches: cancel, renew, and two
                    // manage ids that share one branch.
                    v.findViewById(R.id.xuf_cancel).setOnClickListener(DeviceFunctionFragment.this);
                    v.findViewById(R.id.dialog_xufei).setOnClickListener(DeviceFunctionFragment.this);

                    v.findViewById(R.id.zxfw_manager).setOnClickListener(DeviceFunctionFragment.this);
                    v.findViewById(R.id.dialog_ljmanager).setOnClickListener(DeviceFunctionFragment.this);
                    // Returning here means the tap that raised the dialog never opens the
                    // function; the user acts through the dialog buttons instead.
                    return;
                }
            }

            // A null use status skips this gate. Status 3 shows a "coming soon" toast, and any
            // value other than 1 (for example 2) ends the tap with no feedback.
            if (null != data.getUseStatus()) {
                int status = data.getUseStatus();
                if (3 == status) {
                    showToast("功能正在加速开发中，敬请期待！");
                    return;
                } else if (1 != status) {
                    return;
                }
            }

            Intent intent;
            // A function whose status is not 1 sends the user to setup screens: type 2 to the bind
            // explanation screen, and others to the device guide, with an extra "from" flag for
            // type 12134. Both carry the type id and bind state.
            if (1 != data.getStatus()) {
                if (2 == deviceType) {
                    intent = new Intent(getContext(), DevicesBindExplainActivity.class);
                } else {
                    intent = new Intent(getContext(), DeviceGuideActivity.class);
                    intent.putExtra("entrance", "main");
                    if (12134 == deviceType) {
                        intent.putExtra("from", "CarIntelligentFragment");
                    }
                }
                intent.putExtra("typeId", String.valueOf(deviceType));
                intent.putExtra("deviceStatus", statusType.getBind());
                startActivity(intent);
            } else {
                // A non-empty item URL wins over functionId. It opens the same web screen as the
                // shop, with the same source/phone/version parameters and the item's functionId as
                // functionCode.
                String url = data.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Integer functionId = data.getFunctionId();
                    Intent WebViewintent = new Intent(getContext(), HomePageWedActivity.class);
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(url)) {
                        builder.append(url);

                        if (!url.contains("?")) {
                            builder.append("?");
                            builder.append("source=" + "android");
                        } else {
                            builder.append("&source=" + "android");
                        }

                        builder.append("&phone=").append(AccountManager.getInstance().getAccountMobile()).append("&version=")
                                .append(Config.getVersonCode(getContext()));
                        WebViewintent.putExtra("functionCode", functionId);
                        WebViewintent.putExtra("loadFlag", false);
                        WebViewintent.putExtra("url", builder.toString());
                        startActivity(WebViewintent);
                    }
                } else {
                    // With no URL, functionId selects a native screen. Ids 20 and 27 only show a
                    // toast, and ids not listed in the switch do nothing.
                    int functionId = data.getFunctionId();

                    Logger.d(TAG, "gotoFunctionPage,id:" + functionId + ",deviceType:" + deviceType);

                    switch (functionId) {  //当前点击的item是哪个功能
                        case 7:
                            startActivity(new Intent(getContext(), BrilerixCost.class));
                            break;
                        case 6:
                            intent = new Intent(getContext(), CarDetectionActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            break;
                        case 5:
                            intent = new Intent(getContext(), CarCheckAndGradeActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                            break;
                        case 24:
                            startActivity(new Intent(getContext(), DriverCarRecordActivity.class));
                            break;
                        case 1000:
                            intent = new Intent(getContext(), CarSendMusicWebView.class);
                            // Most device-specific screens receive the type under "device_type",
                            // but the track screen (case 26) reads it as "deviceType", so the key
                            // must match each target.
                            intent.putExtra("device_type", deviceType);
                            intent.putExtra("url", "");
                            intent.putExtra("functionname", "千里传音");
                            startActivity(intent);
                            break;
                        case 34:
                            intent = new Intent(getContext(), VoicePhotographActivity.class);
                            intent.putExtra("device_type", deviceType);
                            startActivity(intent);
                            break;
                        case 20:
                            showToast("功能开发中...");
                            break;
                        case 21:  //查找车辆页面
                            intent = new Intent(getContext(), FindCarActivity.class);
                            intent.putExtra("device_type", deviceType);
                            startActivity(intent);
                            break;
                        case 2:  //云防盗
                            // The anti-theft entry has no item of its own, so one is built here
                            // with a fixed link constant, name and description, and passed with
                            // from 110 to the service web screen.
                            ServiceItemEntity serviceItemEntity = new ServiceItemEntity();
                            serviceItemEntity.setAppId("0");
                            serviceItemEntity.setAppLogoUrl("null");
                            serviceItemEntity.setAppLink(HttpConst.STARTLAUNCH);
                            serviceItemEntity.setAppType("myCarLauncher");
                            serviceItemEntity.setAppDesc("车辆启动提醒");
                            serviceItemEntity.setAppName("云防盗");
                            intent = new Intent(getContext(), ServiceWebActivity.class);
                            intent.putExtra("serverItem", serviceItemEntity);
                            intent.putExtra("from", 110);
                            intent.putExtra("device_type", deviceType);
                            startActivity(intent);
                            break;
                        case 1:  //调用服务导航页面
                            intent = new Intent(getContext(), ServiceMapActivity.class);
                            intent.putExtra("device_type", deviceType);
                            startActivity(intent);
                            break;
                        case 26:  //行程轨迹查询
                            intent = new Intent(getContext(), CarTracksActivity.class);
                            intent.putExtra("deviceType", deviceType);
                            // Only type 12134 also passes its sub device type to the track screen.
                            if(12134 == deviceType){
                                intent.putExtra("subDeviceType",statusType.getSubDeviceType());
                            }
                            startActivity(intent);
                            break;
                        case 27:
                            ToastUtils.show(getContext(), "暂未开放此功能！", Toast.LENGTH_SHORT);
                            break;
                        case 30: //路况转播
                            startActivity(new Intent(getContext(), RoadTrafficActivity.class));
                            break;
                        case 4:  //导航点餐
                            intent = new Intent(getContext(), NavigationOrderMapAcitivity.class);
                            intent.putExtra("device_type", deviceType);
                            startActivity(intent);
                            break;
                        case 25:  //驾驶报告
                            // The report URL is the base constant plus a fixed path, with session
                            // id, the preferred device's serial number and the account mobile as
                            // parameters. The log line prints only base and path, leaving the
                            // session id out of the log.
                            String sessionId = LoginManager.getInstance().getSessionId();
                            StringBuilder reportUrl = new StringBuilder();
                            reportUrl.append(HttpConst.WCARTLAUNCH);
                            reportUrl.append("/obd-v3.3/obd/index.html" + "?session=");
                            reportUrl.append(sessionId);
                            reportUrl.append("&appRoute=app");
                            reportUrl.append("&sn=");
                            reportUrl.append(CarDeviceManager.getInstance().getPreferredItem().getSn());
                            reportUrl.append("&tel=");
                            reportUrl.append(AccountManager.getInstance().getAccountMobile());

                            Logger.i(TAG, "url = " + HttpConst.WCARTLAUNCH + "/obd-v3.3/obd/index.html");
                            Intent reportIntent = new Intent(getContext(), CarServiceWebActivity.class);
                            reportIntent.putExtra("url", reportUrl.toString());
                            reportIntent.putExtra("title", "驾驶报告");
                            reportIntent.putExtra("load", false);
                            startActivity(reportIntent);
                            break;
                        case 11:
                            intent = new Intent(getContext(), ShareMeetActivity.class);
                            intent.putExtra("device_type", deviceType);
                            startActivity(intent);
                            break;
                        case 10:  //电子狗
                            startActivity(new Intent(getContext(), EdogActivity.class));
                            break;
                        case 9:
                            startActivity(new Intent(getContext(), CarCorderActivity.class));
                            break;
                    }
                }

            }
        }
    };

    /**
     * The layout switches on getBind(): value 1 shows the function grid with the tap handler, and
     * any other value shows the banner list with the shop and bind listeners. The unused view is
     * hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.am_home_bind_device, null);
        gridView = (GridView) rootView.findViewById(R.id.kh_gridview);
        listView = (ListView) rootView.findViewById(R.id.home_ye_listview);

        // If statusType or the context is null, neither adapter is attached and both views keep
        // their layout defaults.
        if (null != statusType && null != getContext()) {
            if (statusType.getBind() == 1) {    //绑定状态
                DeviceStatusAdapter adapter = new DeviceStatusAdapter(getContext(), statusType.getList(), statusType.getDeviceType());
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(itemClickListener);
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {    //未绑定状态
                BannerAdapter bannerAdapter = new BannerAdapter(getContext(), statusType.getImgList(), statusType.getDeviceType(), toShopListener, bindListener);
                listView.setAdapter(bannerAdapter);
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics agent can time how long the page is
        // visible.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onClick(View v) {
        // This handler is reached only from the expiry dialog's buttons, which exist only after
        // statusType passed the null check in the item listener.
        int deviceType = statusType.getDeviceType();
        switch (v.getId()) {
            case R.id.dialog_xufei:
                // The renewal link is fetched by device type. When it is empty, a toast is shown
                // and the method returns before dismissing, so the dialog stays open.
                String url = CarDeviceManager.getInstance().getRecordUrl(String.valueOf(deviceType));
                if (TextUtils.isEmpty(url)) {
                    showToast("链接为空，无法续费界面！");
                    return;
                }

                StringBuilder stringBuilder1 = new StringBuilder(url);
                // Parameters are appended with "&" only, so the stored renewal link is expected to
                // already contain a query. userId is added only when one exists, and sessionId is
                // left empty for a logged-out user.
                stringBuilder1.append("&source=" + "android").append("&version=").append(Config.getVersonCode(getContext()));
                if (!TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId())) {
                    stringBuilder1.append("&userId=");
                    stringBuilder1.append(BindDevicesManager.getInstance().getDeviceUserId());
                }
                stringBuilder1.append("&phone=");
                stringBuilder1.append(AccountManager.getInstance().getAccountMobile());
                stringBuilder1.append("&sessionId=");
                if (AccountManager.getInstance().isLogin()) {
                    stringBuilder1.append(LoginManager.getInstance().getSessionId());
                } else {
                    stringBuilder1.append("");
                }
                if (getActivity() != null) {
                    Intent entine1 = new Intent();
                    entine1.putExtra("url", stringBuilder1.toString());
                    entine1.putExtra("title", "嘀嘀虎商城");
                    entine1.putExtra("loadFlag", false);
                    entine1.setClass(getActivity(), HomePageWedActivity.class);
                    startActivity(entine1);
                }
                // Dismissing and then nulling lets the next qualifying tap build a fresh dialog
                // instead of being blocked by the isShowing check.
                expireDialog.dismiss();
                expireDialog = null;
                break;
            case R.id.dialog_ljmanager:
            case R.id.zxfw_manager:
                // With no network the method returns early and the dialog stays open, unlike the
                // renew branch, which always closes it after a successful link lookup.
                if (checkNetwork()) {
                    return;
                }
                if (getActivity() != null) {
                    Intent entine = new Intent(getActivity(), SayWebActivity.class);
                    entine.putExtra("from", 1);
                    // Falls back to an empty string when the last shown record had no explain
                    // link, so the web screen always gets a non-null URL.
                    entine.putExtra("url", !TextUtils.isEmpty(explainUrl) ? explainUrl : "");
                    entine.putExtra("isNeedNavigate", 1);
                    entine.putExtra("deviceType", deviceType);
                    startActivity(entine);
                }
                expireDialog.dismiss();
                expireDialog = null;
                break;
            case R.id.xuf_cancel:
                // Cancel only closes the dialog; the function that was tapped is not opened
                // afterwards.
                expireDialog.dismiss();
                expireDialog = null;
                break;
            default:
                break;
        }
    }

}
