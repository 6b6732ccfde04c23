/*
 * Shows one bound device, passed in as the "item" extra, and offers renew, real-name verification,
 * car change and unbind actions. setUpViews reads the extra and finds the views, then initUI fills
 * them. For two type ids it hides unbind and shows SIM and flow details, and for other types it
 * shows unbind. Renew opens a URL cached per type id when one exists; otherwise it fetches the URL
 * and opens it from onSucess. A confirmed unbind sends the request, then on success clears stored
 * OBD keys, broadcasts the unbind action, sets result 20, posts DeviceBindingCar and finishes,
 * while incoming DeviceBindingCar events update the shown plate number.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.SayWebActivity;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.ui.widget.dialogs.DialogUtils;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.didicarbaby.entity.DeviceRecordInfoEntity;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.find.HomePageWedActivity;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

public class MineDeviceUnbindActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
    private CarDeviceBindInfoItem item;
    private TextView title, name, sn, unbind;
    private TextView startTime, endTime;
    private TextView renew_tv;
    private TextView tvwComboName;
    private TextView tvwPass;
    private TextView tvwTotal;
    private TextView tvwUsed;
    private TextView tvwRemain;
    private TextView tvwSeqNo;
    private TextView tvwImsi;
    private TextView tvwImei;
    private TextView tvwIccid;
    private TextView tvwCardStatus;
    private LinearLayout llSimYes;
    private LinearLayout llSimNo;
    private LinearLayout llIsObd;
    private TextView tvwCarNum;
    /**
     * Passed as the "from" extra when the car list screen is opened from here.
     */
    public static String CAR_FROM = "MineDeviceUnbindActivity";
    /**
     * Text form of the item's userId, set in initUI; it stays null when no item was passed, which
     * disables the car-number click.
     */
    private String userId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_device_unbind);
        // Views are not found here but in setUpViews; the EventBus subscription made here is
        // removed in onDestroy.
        EventBus.getDefault().register(this);
    }

    /** 初始化控件 **/
    @Override
    public void setUpViews() {
        // Reads the item that MineDeviceActivity puts under the "item" key when a list row is
        // tapped.
        this.item = (CarDeviceBindInfoItem) getIntent().getExtras().get("item");
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.titleView);
        startTime = (TextView) this.findViewById(R.id.mine_device_starttimed);
        endTime = (TextView) this.findViewById(R.id.mine_device_endtimed);
        name = (TextView) this.findViewById(R.id.mine_device_name);
        sn = (TextView) this.findViewById(R.id.mine_device_sn);
        unbind = (TextView) this.findViewById(R.id.mine_device_unbind);
        renew_tv = (TextView) findViewById(R.id.renew_tv);
        renew_tv.setOnClickListener(this);
        tvwCarNum = (TextView) this.findViewById(R.id.tvw_car_num);
        tvwCarNum.setOnClickListener(this);
        tvwComboName=(TextView) findViewById(R.id.tvw_combo_name);
        llSimYes=(LinearLayout) findViewById(R.id.ll_sim_yes);
        llSimNo=(LinearLayout) findViewById(R.id.ll_sim_no);
        llIsObd=(LinearLayout) findViewById(R.id.ll_is_obd);
        tvwPass=(TextView) findViewById(R.id.tvw_pass);
        tvwTotal=(TextView) findViewById(R.id.tvw_total_flow);
        tvwUsed=(TextView) findViewById(R.id.tvw_used_flow);
        tvwRemain=(TextView) findViewById(R.id.tvw_remain_flow);
        tvwSeqNo=(TextView) findViewById(R.id.tvw_seqNo);
        tvwImsi=(TextView) findViewById(R.id.tvw_imsi);
        tvwImei=(TextView) findViewById(R.id.tvw_imei);
        tvwIccid=(TextView) findViewById(R.id.tvw_iccid);
        tvwCardStatus=(TextView) findViewById(R.id.tvw_card_status);

        tvwPass.setOnClickListener(this);
        // initUI must run after every view above has been found, because it writes to them.
        initUI();
    }

    /** 初始化 **/
    private void initUI() {
        // Without an item nothing is filled in, and the views keep their layout defaults.
        if (item == null) {
            return;
        }
        // Concatenation turns the numeric id into text; a null id becomes the text "null".
        userId = item.getUserId() + "";
        title.setText(item.getType());

        // Start and end dates are shown or hidden together, depending only on whether the start
        // date is present.
        if (item.getValidateStart() != null) {
            startTime.setText(item.getValidateStart());
            endTime.setText(item.getValidateEnd());
        } else {
            startTime.setVisibility(View.GONE);
            endTime.setVisibility(View.GONE);
        }
        name.setText(item.getUserId() + "");
        sn.setText(item.getSn() + "" == null ? "" : item.getSn());
        if(!Tools.isEmpty(item.getPlateNumber())){
            tvwCarNum.setText(item.getPlateNumber());
        }
        if(!Tools.isEmpty(item.getPackageName())){
            tvwComboName.setText(item.getPackageName());
        }
        if(!Tools.isEmpty(item.getImei())){
            tvwImei.setText(item.getImei());
        }
        // For these two type ids the unbind control is hidden and the SIM block is shown and
        // filled. Every other type shows the unbind control, and its click listener is attached
        // only in that case.
        if(String.valueOf(12134).equals(item.getTypeId())||String.valueOf(2).equals(item.getTypeId())){
            unbind.setVisibility(View.GONE);
            llIsObd.setVisibility(View.VISIBLE);
            llSimYes.setVisibility(View.VISIBLE);
            llSimNo.setVisibility(View.GONE);
            initSimData();
        }else{
            unbind.setVisibility(View.VISIBLE);
            unbind.setOnClickListener(this);
            llIsObd.setVisibility(View.GONE);
        }
    }

    /**初始化sim卡数据**/
    private void initSimData(){
        // The verification text becomes clickable only for status 2 or an unlisted status, so the
        // user can start verification from it; for 0, 1 and 3 it stays disabled. A null status
        // leaves both the text and the disabled state untouched.
        tvwPass.setEnabled(false);
        if(item.getPass()!=null){
            switch (item.getPass()){
                case 0:
                    tvwPass.setText("审核中");
                    break;
                case 1:
                    tvwPass.setText("已实名认证");
                    break;
                case 2:
                    tvwPass.setText("审核不通过");
                    tvwPass.setEnabled(true);
                    break;
                case 3:
                    tvwPass.setText("重新审核中");
                    break;
                default:
                    tvwPass.setText("未实名认证");
                    tvwPass.setEnabled(true);
                    break;
            }
        }

        // The flow item is attached by MineDeviceActivity when its flow reply arrives; without it,
        // the flow fields keep their defaults. Card type 0 swaps in the no-SIM block, 3 shows
        // unlimited total and remaining with used in M, and any other value shows all three in M,
        // with null shown as 0. Example: total 1024, used null, remain 512 gives 1024M, 0M, 512M.
        if(item.getmCarFlowItem()!=null&&item.getmCarFlowItem().getCardType()!=null){
            if(item.getmCarFlowItem().getCardType()==0){ //无卡
                llSimYes.setVisibility(View.GONE);
                llSimNo.setVisibility(View.VISIBLE);
            }else if(3 == item.getmCarFlowItem().getCardType()){
                tvwTotal.setText("不限流量");
                tvwUsed.setText((item.getmCarFlowItem().getUsed() == null ? "0" : item.getmCarFlowItem().getUsed()) + "M");
                tvwRemain.setText("不限流量");
            }else{
                tvwTotal.setText((item.getmCarFlowItem().getFlowTotal() == null ? "0" : item.getmCarFlowItem().getFlowTotal()) + "M");
                tvwUsed.setText((item.getmCarFlowItem().getUsed() == null ? "0" : item.getmCarFlowItem().getUsed()) + "M");
                tvwRemain.setText((item.getmCarFlowItem().getRemain() == null ? "0" : item.getmCarFlowItem().getRemain()) + "M");
            }
        }
        if(!Tools.isEmpty(item.getSeqNo())){
            tvwSeqNo.setText(item.getSeqNo());
        }
        if(!Tools.isEmpty(item.getImsi())){
            tvwImsi.setText(item.getImsi());
        }
        if(!Tools.isEmpty(item.getIccid())){
            tvwIccid.setText(item.getIccid());
        }
        if(!Tools.isEmpty(item.getCardStatus())){
            tvwCardStatus.setText(item.getCardStatus());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.tvw_car_num:
                // userId is set in initUI and is null only when no item was passed.
                if (!Tools.isEmpty(userId)) {
                    Intent intent = new Intent();
                    intent.setClass(this, MineMyCarListActivity.class);
                    intent.putExtra("from", CAR_FROM);
                    intent.putExtra("userId", userId);
                    intent.putExtra("carId", item.getCarId());
                    intent.putExtra("plateNumber", item.getPlateNumber());
                    startActivity(intent);
                }
                break;
            case R.id.tvw_pass:
                StringBuffer url=new StringBuffer();
                // Builds the verification page URL from Common.COUPON_URL, adds userId only when
                // the item has one, and opens it in SayWebActivity.
                url.append(Common.COUPON_URL+"/ddh-smartcar/authen/realNameAuth.do?accessFrom=app");
                if(item.getUserId()!=null){
                    url.append("&userId=");
                    url.append(item.getUserId());
                }
                Intent intent=new Intent();
                intent.putExtra("url",url.toString());
                intent.putExtra("from",3);
                intent.putExtra("isNeedNavigate",1);
                intent.setClass(this, SayWebActivity.class);
                startActivity(intent);
                break;
            case R.id.renew_tv: {
                // A cached renew URL for this type id is opened directly; otherwise the URL is
                // fetched and opened from onSucess through setRenewUrl.
                if (Tools.isEmpty(PublicClass.getDeviceRenewUrl(item.getTypeId()))) {
                    requestGetDeviceRecordInfo(Integer.parseInt(item.getTypeId()));
                } else {
                    // This direct path adds no alipay, homePage or sessionId parameters, whereas
                    // setRenewUrl does.
                    StringBuffer advertUrl = new StringBuffer(PublicClass.getDeviceRenewUrl(item.getTypeId()));
                    advertUrl.append("&source=android&version=" + Config.getVersonCode(this));
                    if (item.getUserId() != null) {
                        advertUrl.append("&userId=");
                        advertUrl.append(item.getUserId());
                    }

                    advertUrl.append("&phone=" + Config.getPhone());

                    Intent intent2 = new Intent();
                    intent2.putExtra("url", advertUrl.toString());
                    intent2.putExtra("title", "嘀嘀虎商城");
                    intent2.putExtra("loadFlag", false);
                    intent2.setClass(MineDeviceUnbindActivity.this, HomePageWedActivity.class);
                    startActivity(intent2);
                }

            }
                break;

            case R.id.mine_device_unbind:
                showUnBindDialog();
                break;
            default:
                break;
        }

    }

    /** obd 解绑 **/
    private final void requestUnBindOBD() {
        // The unbind request is keyed by the item's userId; its reply comes back as a plain
        // EntityObject, which onSucess handles in its else branch.
        RequestParams unBindParam = Params.getOBDUnBindOBDParam(String.valueOf(item.getUserId()));
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, unBindParam, EntityObject.class, this);
    }

    private void requestGetDeviceRecordInfo(int deviceType) {
        showLoadingDialog("");
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, Params.getDeviceRecordInfo(deviceType), DeviceRecordInfoEntity.class, this);
    }

    /** 请求返回成功回调 **/
    @Override
    public void onSucess(EntityObject result, String tg) {
        closeLoadingDialog();
        // Two request kinds share this callback: renew-info replies arrive as
        // DeviceRecordInfoEntity, and anything else is treated as the unbind reply.
        if (result instanceof DeviceRecordInfoEntity) {
            if (result != null && result.getErrorCode() == 0) {
                DeviceRecordInfoEntity entity = (DeviceRecordInfoEntity) result;
                DeviceRecordInfoItem deviceRecordInfoItem = entity.getResults();
                if (deviceRecordInfoItem != null && !Tools.isEmpty(deviceRecordInfoItem.getUrl())) {
                    // Caches the URL under the reply's type, so the next renew click for this type
                    // skips the request.
                    PublicClass.saveDeviceRenewUrl(String.valueOf(deviceRecordInfoItem.getType()), deviceRecordInfoItem.getUrl());
                    setRenewUrl(deviceRecordInfoItem.getUrl());
                }
            }
        } else {
            if (result.getErrorCode() == 0) {
                // On success, the stored binding keys, OBD messages and check score are cleared
                // and the bind flag is set to "unbind" before other screens are notified.
                Config.removeODBBrandKey(this, "bind_sn");
                Config.removeODBBrandKey(this, "sn");
                Config.removeODBBrandKey(this, "bind_car");
                Config.removeODBBrandKey(this, "CheckCarData");
                Config.saveODBBrand(this, "bind", "unbind");
                Config.removeOBDMessage(this);
                Config.clearOBDCheckScore(this);
                // The tab-change call, the unbind broadcast, result 20 and the DeviceBindingCar
                // post let the device list close and other subscribers reload; setResult has to
                // come before finish for the result to be delivered.
                changeTabBroadCast("TAG_MINE");
                Intent intent = new Intent();
                intent.setAction("com.branefen.Carintelligent.unbind");
                sendBroadcast(intent);
                setResult(20, new Intent());
                // 更新EventBus消息订阅者，已解绑
                EventBus.getDefault().post(new DeviceBindingCar());
                finish();
            } else {
                // On a nonzero error code the server message is shown and the screen stays open.
                Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /** 请求错误回调 **/
    @Override
    public void onFailure(int t, String stg) {
        closeLoadingDialog();
        // The failure text from the request is shown as given.
        doToast(stg);
    }

    // 解绑对话框
    private void showUnBindDialog() {
        DialogUtils.createDialog(MineDeviceUnbindActivity.this, -1, R.string.dailog_unbind_msg, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is sent first and the loading dialog is shown right after it;
                // onSucess or onFailure closes that dialog.
                dialog.dismiss();
                /** 发送OBD 解绑请求 **/
                requestUnBindOBD();
                showLoadingDialog(null);
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    @Override
    protected void onDestroy() {
        removeFromActivityManager();
        // Removes the subscription made in onCreate before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Object event) {
        // Any DeviceBindingCar event updates the plate on both the item and the view, including
        // the one this screen posts itself after unbinding.
        if (event instanceof DeviceBindingCar) {
            DeviceBindingCar car = (DeviceBindingCar) event;

            if (car != null) {
                item.setPlateNumber(car.getPlateNumber());
                tvwCarNum.setText(car.getPlateNumber());
            }
        }
    }

    /**
     * Unlike the cached path in onClick, this adds alipay and homePage parameters, plus a
     * sessionId key whose value is filled only when an account id is set.
     */
    private void setRenewUrl(String url) {
        StringBuffer advertUrl = new StringBuffer(url);
        advertUrl.append("&alipay=1&homePage=0&source=android&version=" + Config.getVersonCode(this));
        if (item.getUserId() != null) {
            advertUrl.append("&userId=" + item.getUserId());
        }
        advertUrl.append("&phone=" + Config.getPhone());
        advertUrl.append("&sessionId=");
        if(!Tools.isEmpty(Config.getAccountId())){
            advertUrl.append(Config.getSessionId());
        }


        Intent intent = new Intent();
        intent.putExtra("url", advertUrl.toString());
        intent.putExtra("title", "嘀嘀虎商城");
        intent.putExtra("loadFlag", false);
        intent.setClass(MineDeviceUnbindActivity.this, HomePageWedActivity.class);
        startActivity(intent);
    }
}
