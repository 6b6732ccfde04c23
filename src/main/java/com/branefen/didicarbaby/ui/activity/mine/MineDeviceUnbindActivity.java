/*
 * Shows the details of one bound car device, taken from the launching Intent's "item" extra, and
 * offers unbinding, a record web page, plate selection and real-name auth. bindViews fills the
 * views and picks one of two layouts by type id: a card and flow panel, or a plain panel whose
 * unbind control opens a confirmation dialog. The record page URL comes from CarDeviceManager's
 * cache, or else from a network fetch whose reply fills that cache. A successful unbind clears
 * stored bind data, broadcasts, sets result 20 and finishes. The activity is registered on
 * EventBus from onCreate to onDestroy so plate changes can reach it.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.DialogUtils;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoEntity;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoItem;
import com.branefen.libaccount.http.entity.devices.DeviceUnBindEntity;
import com.branefen.libaccount.http.inface.DeviceUnbindCallBack;
import com.branefen.libaccount.http.inface.carbay.GetDeviceRecordInfoCallBack;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.util.Config;

import app.manager.CarDeviceManager;
import app.ui.mine.listener.DeviceUnbindCancelListener;
import app.ui.mine.listener.DeviceUnbindConfirmListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener and as the callback for both network calls it starts, so their
 * replies land in the on...Success and on...Failure methods below.
 */
public class MineDeviceUnbindActivity extends BaseActivity implements View.OnClickListener, GetDeviceRecordInfoCallBack, DeviceUnbindCallBack {
    /** 解绑 */
    public TextView unbindView;
    /** 设备类型 */
    public TextView deviceTypeView;
    /** 设备SN号 */
    public TextView snView;
    /** 机主ID */
    public TextView userIdView;
    /** 详情 */
    public TextView detailView;

    /** 流量包 */
    public TextView packageNameView;
    /** 车牌号 */
    public TextView plateNumberView;

    /** 开始时间 */
    public TextView validateStartView;
    /** 到期时间 */
    public TextView validateEndView;

    public LinearLayout flowLayout;
    public LinearLayout trafficLayout;
    public LinearLayout cardLayout;

    public TextView authView;

    public TextView flowTotalView;
    public TextView flowUsedView;
    public TextView flowRemainView;

    public TextView seqNoView;
    public TextView imsiView;
    public TextView imeiView;
    public TextView iccidView;
    public TextView cardStatusView;

    /** 设备信息 */
    public CarDeviceBindInfoItem deviceBindInfo;

    /**
     * String form of the item's user id, set in bindViews; the plate row opens the car list only
     * when it is non-empty.
     */
    public String userId = null;

    /**
     * Static entry that forwards to unbindDevice on the given instance, so deviceBindInfo must
     * already be set by bindViews.
     */
    public static void startUnbind(MineDeviceUnbindActivity unbindActivity) {
        unbindActivity.unbindDevice();
    }

    /**
     * Requests the unbind for the item's user id and passes this activity twice, as it is both the
     * Activity and the DeviceUnbindCallBack that receives the result.
     */
    public final void unbindDevice() {
        BindDevicesManager.getInstance().unBindDevice(String.valueOf(deviceBindInfo.getUserId()),
                this, this);
    }

    /**
     * Must run after setContentView, because every lookup targets the activity_mine_card_detail
     * layout. It reads the item, wires the click targets, and then fills the views only when the
     * item is present.
     */
    public void bindViews() {
        Bundle bundle = getIntent().getExtras();
        deviceBindInfo = (CarDeviceBindInfoItem) bundle.get("item");
        findViewById(R.id.left_text).setOnClickListener(this);
        deviceTypeView = (TextView) findViewById(R.id.title_texts);
        validateStartView = (TextView) findViewById(R.id.tv_bind_pass1);
        validateEndView = (TextView) findViewById(R.id.tv_bind_pass);
        userIdView = (TextView) findViewById(R.id.tv_bind_type1);
        snView = (TextView) findViewById(R.id.tv_bind_type2);
        unbindView = (TextView) findViewById(R.id.right_text);
        detailView = (TextView) findViewById(R.id.db_card_detail);
        detailView.setOnClickListener(this);
        plateNumberView = (TextView) findViewById(R.id.tv_boxdevice_number);
        plateNumberView.setOnClickListener(this);
        packageNameView = (TextView) findViewById(R.id.db_card_flow);
        flowLayout = (LinearLayout) findViewById(R.id.flow_layout);
        trafficLayout = (LinearLayout) findViewById(R.id.traffic_layout);
        cardLayout = (LinearLayout) findViewById(R.id.card_detail_layout);

        authView = (TextView) findViewById(R.id.tv_boxdevice_auth);
        flowTotalView = (TextView) findViewById(R.id.tv_flow_total);
        flowUsedView = (TextView) findViewById(R.id.tv_flow_uesed);
        flowRemainView = (TextView) findViewById(R.id.tv_flow_remain);

        seqNoView = (TextView) findViewById(R.id.tv_boxdevice_seqno);
        imsiView = (TextView) findViewById(R.id.tv_boxdevice_imsi);
        imeiView = (TextView) findViewById(R.id.tv_boxdevice_imei);
        iccidView = (TextView) findViewById(R.id.tv_boxdevice_iccid);
        cardStatusView = (TextView) findViewById(R.id.tv_boxdevice_card_state);

        authView.setOnClickListener(this);

        // With no item, every view keeps its layout defaults and the unbind control never gets a
        // listener.
        if (null != deviceBindInfo) {
            userId = deviceBindInfo.getUserId() + "";

            deviceTypeView.setText(deviceBindInfo.getType());
            // The start date decides both rows: when it is null, the start and end rows are hidden
            // even if an end date exists.
            if (null != deviceBindInfo.getValidateStart()) {
                validateStartView.setText(deviceBindInfo.getValidateStart());
                validateEndView.setText(deviceBindInfo.getValidateEnd());
            }
            else {
                validateStartView.setVisibility(View.GONE);
                validateEndView.setVisibility(View.GONE);
            }
            userIdView.setText(new StringBuilder().append(deviceBindInfo.getUserId()).toString());
            snView.setText(new StringBuilder().append(deviceBindInfo.getSn()).toString() != null ? deviceBindInfo.getSn() : "");
            if (!TextUtils.isEmpty(deviceBindInfo.getPlateNumber())) {
                plateNumberView.setText(deviceBindInfo.getPlateNumber());
            }

            if (!TextUtils.isEmpty(deviceBindInfo.getPackageName())) {
                packageNameView.setText(deviceBindInfo.getPackageName());
            }

            if (!TextUtils.isEmpty(deviceBindInfo.getImei())) {
                imeiView.setText(deviceBindInfo.getImei());
            }

            // The type id is compared as a string, so only "12134" and "2" get the card panel.
            // That panel hides unbind, shows the card and flow sections and hides the traffic
            // section; all other types hide the card panel.
            if (String.valueOf(12134).equals(deviceBindInfo.getTypeId()) || String.valueOf(2).equals(deviceBindInfo.getTypeId())) {
                unbindView.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.VISIBLE);
                trafficLayout.setVisibility(View.GONE);

                // The auth control starts disabled. Below, only pass value 2 or a value outside 0
                // to 3 enables it, and a null pass leaves it disabled with its layout text.
                authView.setEnabled(false);
                if (null != deviceBindInfo.getPass()) {
                    switch (deviceBindInfo.getPass()) {
                        case 0:
                            authView.setText("");
                            break;
                        case 1:
                            authView.setText("");
                            break;
                        case 2:
                            authView.setText("");
                            authView.setEnabled(true);
                            break;
                        case 3:
                            authView.setText("");
                            break;
                        default:
                            authView.setText("");
                            authView.setEnabled(true);
                            break;
                    }
                }

                // 流量 显示隐藏
                if (deviceBindInfo.getmCarFlowItem() != null) {
                    if (deviceBindInfo.getmCarFlowItem().getCardType() != null) {
                        if (deviceBindInfo.getmCarFlowItem().getCardType() == 0) {
                            flowLayout.setVisibility(View.GONE);
                            trafficLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (3 == deviceBindInfo.getmCarFlowItem().getCardType()) {
                                flowTotalView.setText("");
                                flowUsedView.setText(new StringBuilder().append(deviceBindInfo
                                        .getmCarFlowItem().getUsed() != null ? deviceBindInfo
                                        .getmCarFlowItem().getUsed() : "").append("").toString());
                                flowRemainView.setText("");
                            } else {
                                flowTotalView.setText(new StringBuilder().append(deviceBindInfo
                                        .getmCarFlowItem().getFlowTotal() != null ? deviceBindInfo
                                        .getmCarFlowItem().getFlowTotal() : "").append("").toString());
                                flowUsedView.setText(new StringBuilder().append(deviceBindInfo
                                        .getmCarFlowItem().getUsed() != null ? deviceBindInfo
                                        .getmCarFlowItem().getUsed() : "").append("").toString());
                                flowRemainView.setText(new StringBuilder().append(deviceBindInfo
                                        .getmCarFlowItem().getRemain() != null ? deviceBindInfo
                                        .getmCarFlowItem().getRemain() : "").append("").toString());
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(deviceBindInfo.getSeqNo())) {
                    seqNoView.setText(deviceBindInfo.getSeqNo());
                }
                if (!TextUtils.isEmpty(deviceBindInfo.getImsi())) {
                    imsiView.setText(deviceBindInfo.getImsi());
                }
                if (!TextUtils.isEmpty(deviceBindInfo.getIccid())) {
                    iccidView.setText(deviceBindInfo.getIccid());
                }
                if (!TextUtils.isEmpty(deviceBindInfo.getCardStatus())) {
                    cardStatusView.setText(deviceBindInfo.getCardStatus());
                }
            }
            else {
                unbindView.setVisibility(View.VISIBLE);
                // Only this branch attaches the listener, so the unbind dialog can be opened only
                // for types outside the card panel.
                unbindView.setOnClickListener(this);
                cardLayout.setVisibility(View.GONE);
            }

        }
    }

    /** Handle TAB Action **/
    public void sendTabChange(String curTabName) {
        // Sends the tab-change action with the tab name under "TAB_NAME", for any receiver
        // registered for that action.
        Intent intent = new Intent();
        intent.setAction("com.branefen.didicarbaby.broadcast.TAB_CHANGE");
        intent.putExtra("TAB_NAME", curTabName);
        this.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_text:
                this.finish();
                break;
            case R.id.right_text:
                // Unbinding does not start here; the dialog's confirm and cancel listeners, built
                // around this activity, decide what follows.
                DialogUtils.createDialog(this, -1, R.string.dialog_unbind_device_title,
                        new DeviceUnbindConfirmListener(this), new DeviceUnbindCancelListener(this)).show();
                break;
            case R.id.db_card_detail:
                // A URL cached for this type id is opened directly. With none, the URL is fetched,
                // and onGetDeviceRecordInfoSuccess caches it so that a later click can take the
                // direct path.
                String url = CarDeviceManager.getInstance().getRecordUrl(deviceBindInfo.getTypeId());
                if (TextUtils.isEmpty(url)) {
                    // parseInt throws NumberFormatException when the type id is not a decimal
                    // integer, so the fetch path relies on numeric type ids.
                    int typeId = Integer.parseInt(deviceBindInfo.getTypeId());
                    showLoading("");
                    BindDevicesManager.getInstance().getDeviceRecordInfo(typeId, this, this);
                } else {
                    // The cached path appends source, version, an optional userId and the phone,
                    // but not the alipay, homePage and sessionId parameters added on the fetch
                    // path. Example: "…?a=1" with version 5 and user 42 becomes
                    // "…?a=1&source=android&version=5&userId=42&phone=" followed by the account
                    // mobile.
                    StringBuilder urlBuilder = new StringBuilder(url);
                    urlBuilder.append("&source=android&version=")
                            .append(Config.getVersonCode(this));
                    if (deviceBindInfo.getUserId() != null) {
                        urlBuilder.append("&userId=").append(deviceBindInfo.getUserId());
                    }
                    urlBuilder.append("&phone=").append(
                            AccountManager.getInstance().getAccountMobile());
                    Intent intent = new Intent();
                    intent.putExtra("url", urlBuilder.toString());
                    intent.putExtra("title", "");
                    intent.putExtra("loadFlag", false);
                    intent.setClass(this, HomePageWedActivity.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.tv_boxdevice_number:
                // Opens the car list for choosing a plate; a DeviceBindingCar event, if one is
                // posted, updates the plate shown here through onEventMainThread.
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent();
                    intent.setClass(this, MineMyCarListActivity.class);
                    intent.putExtra("from", "MineDeviceUnbindActivity");
                    intent.putExtra("userId", userId);
                    intent.putExtra("", deviceBindInfo.getCarId());
                    intent.putExtra("plateNumber", deviceBindInfo.getPlateNumber());
                    startActivity(intent);
                }
                break;
            case R.id.tv_boxdevice_auth:
                // 启动认证
                StringBuffer authUrl=new StringBuffer();

                // The URL is the coupon host plus a fixed path with accessFrom=app, and then
                // userId when the item has one. It opens in SayWebActivity with from 3 and
                // isNeedNavigate 1.
                authUrl.append(HttpConst.COUPON_URL+"/ddh-smartcar/authen/realNameAuth.do?accessFrom=app");
                if (deviceBindInfo.getUserId()!=null){
                    authUrl.append("&userId="+deviceBindInfo.getUserId());
                }

                Intent intent = new Intent();
                intent.putExtra("url", authUrl.toString());
                intent.putExtra("from", 3);
                intent.putExtra("isNeedNavigate", 1);
                intent.setClass(this, SayWebActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_card_detail);
        bindViews();
        // Registering after bindViews means events only arrive once the views are bound; onDestroy
        // unregisters so the bus drops this destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onGetDeviceRecordInfoFailure(int code, String message) {
        // Clears the spinner shown before the fetch and shows the server's message.
        hideLoading();
        showToast(message);
    }

    @Override
    public void onGetDeviceRecordInfoSuccess(DeviceRecordInfoEntity response) {
        hideLoading();
        DeviceRecordInfoItem recordInfoItem = response.getResults();
        // When the reply has no item or an empty URL, nothing opens, although the spinner is still
        // cleared.
        if (recordInfoItem != null && !TextUtils.isEmpty(recordInfoItem.getUrl())) {
            // The key is the type returned in the reply, not the item's type id, so later clicks
            // hit the cache only when the two match as strings.
            CarDeviceManager.getInstance().urlMap.put(String.valueOf(recordInfoItem.getType()),
                    recordInfoItem.getUrl());

            StringBuffer urlBuffer = new StringBuffer(recordInfoItem.getUrl());
            urlBuffer.append("&alipay=1&homePage=0&source=android&version=").append(
                    Config.getVersonCode(this));
            if (deviceBindInfo.getUserId() != null) {
                urlBuffer.append("&userId=").append(deviceBindInfo.getUserId());
            }
            urlBuffer.append("&phone=").append(AccountManager.getInstance().getAccountMobile());
            // The sessionId key is always sent, but its value is appended only while the account
            // is logged in.
            urlBuffer.append("&sessionId=");
            if (AccountManager.getInstance().isLogin()) {
                urlBuffer.append(LoginManager.getInstance().getSessionId());
            }

            Intent intent = new Intent();
            intent.putExtra("url", urlBuffer.toString());
            intent.putExtra("title", "");
            intent.putExtra("loadFlag", false);
            intent.setClass(this, HomePageWedActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Receives any posted object on the main thread and acts only on DeviceBindingCar, copying its
     * plate into the item and into the plate row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object obj) {
        if (obj instanceof DeviceBindingCar) {
            DeviceBindingCar result = (DeviceBindingCar) obj;
            if (null != result) {
                deviceBindInfo.setPlateNumber(result.getPlateNumber());
                plateNumberView.setText(result.getPlateNumber());
            }
        }
    }

    @Override
    public void onDeviceUnbindSuccess(DeviceUnBindEntity response) {
        hideLoading();
        // Clears stored bind keys, records the state as unbound, and wipes the OBD message and
        // check-score data before notifying the rest of the app.
        Config.removeODBBrandKey(this, "bind_sn");
        Config.removeODBBrandKey(this, "");
        Config.removeODBBrandKey(this, "");
        Config.removeODBBrandKey(this, "CheckCarData");
        // 解绑成功，存储当前为解除绑定状态
        Config.saveODBBrand(this, "bind", "unbind");
        Config.removeOBDMessage(this);
        Config.clearOBDCheckScore(this);

        sendTabChange("TAG_MINE");
        Intent intent = new Intent();
        intent.setAction("com.branefen.Carintelligent.unbind");
        this.sendBroadcast(intent);

        // The caller gets result code 20 with an empty Intent; setResult has to come before finish
        // for the result to be delivered.
        setResult(20, new Intent());

        // Posts an empty DeviceBindingCar to every subscriber on the default bus.
        EventBus.getDefault().post(new DeviceBindingCar());

        finish();
    }

    @Override
    public void onDeviceUnbindFailure(int code, String message) {
        hideLoading();
        showToast(message);
    }
}
