/*
 * Lists the account's bound devices and links them to the binding, unbinding and per-device web
 * pages. The list is requested from CarDeviceManager on create, on the bind broadcast and on each
 * DeviceBindingCar EventBus event. onRequestAccountDeviceList2Success drops unbound items, and if
 * none remain it opens the binding screen and closes itself. For certain type ids it then requests
 * flow data per device and merges each answer into the matching row. The adapter's PairCallback
 * triggers a record-info request whose URL opens in a web activity.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.libaccount.http.entity.brilerix.device.CarFlowEntity;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoEntity;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoItem;
import com.branefen.libaccount.http.inface.carbay.GetDeviceRecordInfoCallBack;
import com.branefen.libaccount.http.inface.carbay.GetFlowByUserIdCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack2;
import com.branefen.libaccount.login.LoginManager;
import com.branefen.libaccount.util.Config;

import app.ui.adapter.DeviceBindAdapter;
import app.callback.PairCallback;
import app.manager.CarDeviceManager;
import app.net.util.AppUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备
 */

public class MineDeviceActivity extends BaseActivity implements View.OnClickListener, RequestAccountDeviceListCallBack2, AdapterView.OnItemClickListener, PairCallback, GetFlowByUserIdCallBack, GetDeviceRecordInfoCallBack {

    public TextView titleView;
    public TextView emptyTextView;
    public RelativeLayout emptyLayout;
    public ListView deviceListView;
    public ImageButton bindButton;

    public DeviceBindAdapter deviceAdapter;
    /**
     * One Intent is reused for every row tap, and each tap overwrites its "item" extra.
     */
    public Intent unbindIntent = new Intent();
    /**
     * Filtered list shared with the adapter; the flow and click callbacks index into it. It is
     * null until the first successful list response.
     */
    public List<CarDeviceBindInfoItem> devices;

    /**
     * userId from the last onPair call, appended to the record web URL when non-empty.
     */
    public String userId="";
    /**
     * Refetches the list when the bind action is broadcast. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    public BroadcastReceiver bindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.branefen.Carintelligent.bind")) {
                CarDeviceManager.getInstance().requestDevicesWithCallback(MineDeviceActivity.this, MineDeviceActivity.this);
            }
        }
    };

    /**
     * Result code 20 from any activity this screen started closes this screen as well.
     */
    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        if (20 == arg1) {
            finish();
        }
        super.onActivityResult(arg0, arg1, arg2);
    }

    /**
     * The device's userId is passed as the request argument; onGetFlowByUserIdSuccess matches the
     * answer back to a row by that same userId.
     */
    public void loadFlow(Integer iccid) {
        BindDevicesManager.getInstance().getFlowByUserId(iccid, this, this);
    }

    /**
     * An empty pairNumber sends no request, but userId is still stored. Otherwise pairNumber is
     * parsed as the record type.
     */
    @Override
    public void onPair(String pairNumber,String userId) {
        this.userId=userId;
        if (!TextUtils.isEmpty(pairNumber)) {
            int type = Integer.parseInt(pairNumber);
            showLoading("");
            BindDevicesManager.getInstance().getDeviceRecordInfo(type,this,this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deviceactivity);

        findViewById(R.id.base_back_btn).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.base_title_txt);
        emptyTextView = (TextView) findViewById(R.id.empty_devices);
        emptyLayout = findViewById(R.id.empty_devices_layout);

        titleView.setText(getResources().getString(R.string.mine_deviceinfo));
        deviceListView = (ListView) findViewById(R.id.devicelistview);
        bindButton = (ImageButton) findViewById(R.id.device_add_btn);

        deviceAdapter = new DeviceBindAdapter(this, null);
        deviceAdapter.listener = this;
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(this);

        bindButton.setOnClickListener(this);
        IntentFilter bindFilter = new IntentFilter();
        // Loading is shown before the first fetch and hidden in either list callback.
        showLoading("");
        CarDeviceManager.getInstance().requestDevicesWithCallback(this, this);

        bindFilter.addAction("com.branefen.Carintelligent.bind");
        // EventBus and receiver registration here are undone in onDestroy; the two must stay
        // paired.
        EventBus.getDefault().register(this);
        registerReceiver(bindReceiver, bindFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bindReceiver);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives every posted object on the main thread, and only DeviceBindingCar triggers a
     * refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object obj) {
        if (obj instanceof DeviceBindingCar) {
            //run on main ui thread
            CarDeviceManager.getInstance().requestDevicesWithCallback(this, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back_btn:
                finish();
                break;
            case R.id.device_add_btn:
                Intent intent = new Intent();
                intent.setClass(this, EquipmentBindingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Items with bind status 0 are removed through the iterator, which allows removal while
     * looping. For example [bound, 0, bound] leaves two rows; an empty result opens the binding
     * screen and finishes this one.
     */
    @Override
    public void onRequestAccountDeviceList2Success(CarDeviceBindInfoEntity2 entity) {
        hideLoading();
        devices = entity.getList();

        Iterator<CarDeviceBindInfoItem> iterator = devices.iterator();
        while (iterator.hasNext()) {
            CarDeviceBindInfoItem next = iterator.next();
            if (next.getBindStatus().intValue() == 0) {
                iterator.remove();
            }
        }

        if (devices.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTextView.setText(R.string.none_device);
            deviceListView.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.setClass(this, EquipmentBindingActivity.class);
            startActivity(intent);
            finish();
        } else {
            emptyLayout.setVisibility(View.GONE);
            deviceListView.setVisibility(View.VISIBLE);
        }
        // The adapter receives the same list instance, so row positions match indexes into
        // devices.
        deviceAdapter.items = devices;
        deviceAdapter.notifyDataSetChanged();

        // Only items whose type id string equals "2", "12134" or "9" get a flow request, one
        // request per matching item.
        if (devices != null && devices.size() != 0) {
            for (CarDeviceBindInfoItem deviceInfo : devices) {
                if (String.valueOf(2).equals(deviceInfo.getTypeId())
                        || String.valueOf(12134).equals(deviceInfo.getTypeId())
                        || String.valueOf(9).equals(deviceInfo.getTypeId())) {
                    loadFlow(deviceInfo.getUserId());
                }
            }
        }
    }


    @Override
    public void onRequestAccountDeviceList2Failure(int errorCode, String errorMessage) {
        hideLoading();
        showToast("暂无设备信息！");
    }


    /**
     * The clicked position indexes devices directly. The result of request 100 is only checked for
     * code 20 in onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        unbindIntent.putExtra("item", devices.get(arg2));
        unbindIntent.setClass(this, MineDeviceUnbindActivity.class);
        startActivityForResult(unbindIntent, 100);
    }
    

    /**
     * A null entity or an empty userId is ignored. Otherwise only the first row whose userId
     * string matches receives the flow data and the list is redrawn.
     */
    @Override
    public void onGetFlowByUserIdSuccess(CarFlowEntity entity) {
        hideLoading();
        if (entity == null || TextUtils.isEmpty(entity.getResults().getUserId())) {
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (entity.getResults().getUserId().equals(String.valueOf(devices.get(i).getUserId()))) {
                devices.get(i).setmCarFlowItem(entity.getResults());
                deviceAdapter.items = devices;
                deviceAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onGetFlowByUserIdFailure(int errorCode, String errorMessage) {
        showToast(errorMessage);
    }

    /**
     * Caches the URL in urlMap keyed by type, then appends source, version, optional userId, phone
     * and sessionId. sessionId is left empty when the account is not logged in.
     */
    @Override
    public void onGetDeviceRecordInfoSuccess(DeviceRecordInfoEntity entity) {
        hideLoading();
        DeviceRecordInfoItem item = entity.getResults();
        if(item == null || TextUtils.isEmpty(item.getUrl())){
            return;
        }
        CarDeviceManager.getInstance().urlMap.put(String.valueOf(item.getType()),item.getUrl());
        StringBuffer sb = new StringBuffer(item.getUrl());
        sb.append(AppUtils.newBuilder("&source=android&version=").append(Config.getVersonCode(this)).toString());
        if(!TextUtils.isEmpty(userId)){
            sb.append(AppUtils.newBuilder("&userId=").append(userId).toString());
        }
        sb.append(AppUtils.newBuilder("&phone=").append(AccountManager.getInstance().getAccountMobile()).toString());

        sb.append("&sessionId=");
        if(AccountManager.getInstance().isLogin()){
            sb.append(LoginManager.getInstance().getSessionId());
        }

        Intent intent = new Intent();
        intent.putExtra("url", sb.toString());
        intent.putExtra("title","");
        // The web page opens with an empty title and loadFlag false.
        intent.putExtra("loadFlag",false);
        intent.setClass(this,HomePageWedActivity.class);
        startActivity(intent);

    }

    @Override
    public void onGetDeviceRecordInfoFailure(int errorCode, String errorMessage) {
        hideLoading();
        showToast(errorMessage);
    }
}
