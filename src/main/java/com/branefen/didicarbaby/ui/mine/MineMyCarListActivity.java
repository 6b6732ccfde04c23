/*
 * Shows the signed-in account's cars and works in one of three modes chosen from the launching
 * intent: plain "my cars" (tap to edit, long-press to delete), binding a scanned device to a
 * chosen car, or binding a chosen car to a given user. setUpViews reads the mode, wires the list
 * and buttons and requests the car list. Every HTTP reply comes back through onSucess, which tells
 * replies apart by entity class and, for plain EntityObject replies, by the type field set just
 * before each request. EventBus events trigger a reload of the list.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.MineMyCarAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarBindDeviceEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMyCarListDataEntityItem;
import com.branefen.didicarbaby.entity.MineMyCarListEntity;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.branefen.didicarbaby.ui.widget.DelelteOrCancelDialog;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class MineMyCarListActivity extends BaseActivity implements
        RequestResultCallBack, View.OnClickListener {

    public static String Tag = "MineMyCarListActivity";
    private ListView mListView;
    private ImageButton imgb_add;
    private MineMyCarAdapter mMineMyCarAdapter;
    private List<MineMyCarListDataEntityItem> mList;

    private MineMyCarListEntity mMineMyCarListEntity;
    private String userId;
    /**
     * Row picked by the last long-press; callBack.ok() deletes that row's car and onSucess removes
     * the same index from mList once the delete succeeds.
     */
    private int currentPosition = 0;
    // true 表示我的车辆，false 表示绑定车辆
    private boolean fromFlag = true;
    private Button btBinding;

    private RelativeLayout nodata_rel;
    private TextView tvwNoData;
    // 请求类型：0 删除车辆，1 绑定车辆
    private int type = 0;
    /**
     * Binding mode: 0 for plain my-cars, 1 when opened from BindDevicesActivity (sn/code from the
     * intent), 2 when opened with MineDeviceUnbindActivity.CAR_FROM (carId/plateNumber from the
     * intent). Only 1 and 2 do anything on bt_binding.
     */
    private int typeFrom = 0;
    // 扫描得到的设备信息
    private String sn = "";
    private String code = "";
    /**
     * Car currently chosen for binding; in mode 2 it starts from the intent, and any row tap in a
     * binding mode overwrites it.
     */
    private String carId;
    private String plateNumber;

    /**
     * Built on first use by showDialog and then reused.
     */
    private DelelteOrCancelDialog mDelelteOrCancelDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_my_car_list);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setUpViews() {
        // Only sent by requestChangeCarBinding; the car list itself is fetched for
        // Config.getAccountId(), not for this id.
        userId = getIntent().getStringExtra("userId");

        // An intent with neither "from" value leaves fromFlag true and typeFrom 0, which is plain
        // my-cars mode.
        if (MineDeviceUnbindActivity.CAR_FROM.equals(getIntent().getStringExtra("from"))) {
            fromFlag = false;
            typeFrom = 2;
            carId = getIntent().getStringExtra("carId");
            plateNumber = getIntent().getStringExtra("plateNumber");
        } else if ("BindDevicesActivity".equals(
                getIntent().getStringExtra("from"))) {
            fromFlag = false;
            typeFrom = 1;
            sn = getIntent().getStringExtra("SN");
            code = getIntent().getStringExtra("CODE");
        }
        findViewById(R.id.ll_return_view).setOnClickListener(this);

        imgb_add = (ImageButton) findViewById(R.id.imgb_add);
        imgb_add.setOnClickListener(this);

        btBinding = (Button) findViewById(R.id.bt_binding);
        btBinding.setOnClickListener(this);

        tvwNoData = (TextView) findViewById(R.id.no_data_tv);
        nodata_rel = (RelativeLayout) findViewById(R.id.nodata_rel);

        mListView = (ListView) findViewById(R.id.listview);
        // Starts with no data; rows appear only after onSucess passes the loaded list to
        // updateData.
        mMineMyCarAdapter = new MineMyCarAdapter(this, null);
        mListView.setAdapter(mMineMyCarAdapter);
        mMineMyCarAdapter.setFromFlag(fromFlag);

        if (fromFlag) {
            ((TextView) findViewById(R.id.titleView)).setText("我的车辆");
            btBinding.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.titleView)).setText("绑定车辆");
            btBinding.setVisibility(View.VISIBLE);
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps that come before the list has loaded are ignored.
                if (mList == null) {
                    return;
                }
                if (position < mList.size()) {
                    if (fromFlag) {
                        // 我的车辆
                        Intent intent = new Intent();
                        intent.setClass(MineMyCarListActivity.this,
                                MineSettingCarActivity.class);
                        //条目，直接跳到编辑车信息的页面
                        intent.putExtra("type", 1);
                        intent.putExtra("list", (Serializable) mList
                                .get(position));
                        startActivity(intent);
                    } else {
                        // 绑定车辆
                        setFlag();
                        carId = mList.get(position).getId() + "";
                        plateNumber = mList.get(position).getPlateNumber();
                        mList.get(position).setSelect(true);
                        mMineMyCarAdapter.notifyDataSetChanged();
                    }

                }

            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // In binding modes a long-press is consumed and does nothing.
                if (!fromFlag) {
                    return true;
                }
                if (mList != null && position < mList.size()) {
                    // A car can be deleted only when Tools.isEmpty reports its type id as empty;
                    // otherwise a toast says a device is bound to it.
                    if (Tools.isEmpty(mList.get(position).getTypeId())) {
                        currentPosition = position;
                        showDialog();
                    } else {
                        doToast("已绑定设备，不能删除！");
                    }
                }

                return true;
            }
        });

        requestGetCarListInfo();
    }

    /**
     * Clears the select flag on every loaded row and redraws; it assumes mList has already been
     * loaded, which the item-click path checks first.
     */
    protected void setFlag() {

        for (MineMyCarListDataEntityItem entity : mList) {
            entity.setSelect(false);
        }
        mMineMyCarAdapter.notifyDataSetChanged();
    }

    /**
     * 获取车辆信息
     */
    public void requestGetCarListInfo() {
        showLoadingDialog(null);
        RequestParams params;
        params = Params.getUserCarInfo(Config.getAccountId());

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, MineMyCarListEntity.class, this);
    }

    /**
     * 删除车辆信息
     *
     * @param carId
     */
    public void requestDeleteCarInto(String carId) {
        // Set before sending so that onSucess, which receives only a generic EntityObject for both
        // delete and rebind, knows which one succeeded or failed.
        type = 0;
        showLoadingDialog(null);
        RequestParams params = Params.deleteCarInfo(carId);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, EntityObject.class, this);
    }

    /**
     * 绑定车辆
     *
     * @param bindUserId
     * @param bindCarId
     */
    public void requestChangeCarBinding(String bindUserId, String bindCarId) {
        type = 1;
        showLoadingDialog(null);
        RequestParams params = Params.changeCarBinding(bindUserId, bindCarId);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, EntityObject.class, this);
    }

    /**
     * Binds the scanned sn/code to the car in the carId field. The reply arrives as a
     * CarBindDeviceEntity and has its own branch in onSucess, so the type field is not set here.
     */
    private final void requestCarBindDevice(String sn, String code) {
        RequestParams params = Params.CarBindDevice(sn, code, carId);
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.request(this, params, CarBindDeviceEntity.class, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;

            case R.id.imgb_add:
                Intent intent = new Intent();
                intent.setClass(this, MineSettingCarActivity.class);
                //新加车，到编辑页面
                intent.putExtra("type", 0);
                startActivity(intent);
                break;

            case R.id.bt_binding:
                // Mode 2 sends the request only when a userId was passed in; mode 1 sends it
                // unconditionally with whatever car was last chosen.
                if (2 == typeFrom) {
                    // 将所选车辆绑定到该用户
                    if (!Tools.isEmpty(userId)) {
                        requestChangeCarBinding(userId, carId);
                    }
                } else if (1 == typeFrom) {
                    // 将扫描的设备绑定到所选车辆
                    requestCarBindDevice(sn, code);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onSucess(EntityObject entityObject, String otherStr) {
        closeLoadingDialog();
        if (entityObject != null
                && entityObject instanceof MineMyCarListEntity) {

            if (entityObject.getErrorCode() == 0) {
                mMineMyCarListEntity = (MineMyCarListEntity) entityObject;
                // 绑定信息 更新到本地
                saveBind(mMineMyCarListEntity);
                if (mMineMyCarListEntity == null
                        || mMineMyCarListEntity.getResults() == null
                        || mMineMyCarListEntity.getResults().size() == 0) {

                    mListView.setVisibility(View.GONE);
                    nodata_rel.setVisibility(View.VISIBLE);
                    tvwNoData.setText(R.string.no_car);
                    if (mMineMyCarListEntity.getResults() == null
                            || mMineMyCarListEntity.getResults().size() == 0) {
                        if (1 == typeFrom) {// sn
                            // 直接通过sn直接转入到添加车辆

                            imgb_add.performClick();
                        }
                    }
                    return;
                }
                mListView.setVisibility(View.VISIBLE);
                nodata_rel.setVisibility(View.GONE);
                mList = mMineMyCarListEntity.getResults();

                // Marks the first row whose plate matches the chosen car again. In mode 2 this is
                // the plate passed in the intent, so that car appears preselected.
                if (!Tools.isEmpty(plateNumber)) {
                    for (MineMyCarListDataEntityItem data : mList) {

                        if (plateNumber.equals(data.getPlateNumber())) {
                            data.setSelect(true);
                            break;
                        }
                    }
                }

                mMineMyCarAdapter.updateData(mList);

            } else {
                mListView.setVisibility(View.GONE);
                nodata_rel.setVisibility(View.VISIBLE);
                tvwNoData.setText("暂无车辆");
                //跳转到扫描添加车辆
                if (1 == typeFrom) {
                    Intent intent = new Intent();
                    intent.setClass(this, MineSettingCarActivity.class);
                    //新加车，到编辑页面
                    intent.putExtra("type", 0);
                    intent.putExtra("typeFrom", typeFrom);
                    intent.putExtra("SN", sn);
                    intent.putExtra("CODE", code);
                    startActivity(intent);
                    finish();
                }
            }
        } else if (entityObject instanceof CarBindDeviceEntity) {

            // A CarBindDeviceEntity reply with a nonzero error code lands in the failure toast.
            if (entityObject != null
                    && entityObject.getErrorCode() == 0) {
                doToast("绑定设备成功！");
                EventBus.getDefault().post(new DeviceBindingCar());
                // After a device binding succeeds, this calls destoryAll on the
                // RegistActivtiyManager instance and then closes this screen as well.
                RegistActivtiyManager.getInstance().destoryAll();
                finish();
            } else {
                doToast("绑定设备失败！");
            }
        } else if (entityObject != null
                && entityObject instanceof EntityObject) {

            if (entityObject.getErrorCode() == 0) {
                // 删除成功
                if (type == 0) {
                    // Removes by the stored long-press index and shows the shortened list; the
                    // server is not asked for the list again.
                    mList.remove(currentPosition);
                    mMineMyCarAdapter.updateData(mList);
                    doToast("删除成功！");

                } else if (1 == type) {// 绑定成功
                    doToast("绑定成功！");
                    DeviceBindingCar event = new DeviceBindingCar();
                    event.setPlateNumber(plateNumber);
                    // The event carries the bound plate number; onEventMainThread here reloads
                    // only for DeviceBindingCar events that have no plate number.
                    EventBus.getDefault().post(event);
                    finish();
                }
            } else {
                // 删除失败
                if (type == 0) {
                    doToast("删除失败，请重试！");

                } else if (1 == type) {// 绑定失败
                    doToast("绑定失败，请重试！");
                }
            }

        }
    }

    private void saveBind(MineMyCarListEntity mMineMyCarListEntity) {
        Config.saveUserBindMessage(this, mMineMyCarListEntity);
    }


    @Override
    public void onFailure(int errorCode, String msg) {
        closeLoadingDialog();
        mListView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every event posted on the default EventBus. A reload happens when the event's
     * toString() equals "MineMyCarListActivity", or when it is a DeviceBindingCar whose plate
     * number Tools.isEmpty reports as empty.
     */
    public void onEventMainThread(Object event) {
        if ("MineMyCarListActivity".equals(event.toString())) {
            requestGetCarListInfo();
        }

        if (event instanceof DeviceBindingCar) {
            DeviceBindingCar car = (DeviceBindingCar) event;
            if (Tools.isEmpty(car.getPlateNumber())) {
                requestGetCarListInfo();
            }
        }
    }

    /**
     * 确认删除车辆的对话框
     */
    private void showDialog() {
        // The dialog is created once, but its callback is set again on every show.
        if (mDelelteOrCancelDialog == null) {
            mDelelteOrCancelDialog = DelelteOrCancelDialog
                    .createDialog(this);

        }
        mDelelteOrCancelDialog.setBack(callBack);
        mDelelteOrCancelDialog.show();
    }

    /**
     * Confirm handler: deletes the car at currentPosition by sending its id as a string; cancel
     * does nothing.
     */
    UpdateClickCallback callBack = new UpdateClickCallback() {

        @Override
        public void ok() {
            requestDeleteCarInto(mList
                    .get(currentPosition).getId()
                    + "");
        }

        @Override
        public void cancel() {

        }
    };


}
