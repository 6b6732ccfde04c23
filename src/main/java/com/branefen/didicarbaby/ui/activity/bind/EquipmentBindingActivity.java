/*
 * Lists the car devices that can be bound and sends a tapped device type on to the next binding
 * screen. On each resume it first shows the device items already held by the CarDeviceManager
 * singleton. It then shows a loading indicator and asks the manager to refresh, passing an
 * EquipmentBindingListener built around this activity; onRequestFinished hides the indicator
 * again. The DeviceBindAdapter gets this activity as its LinkCallback, so a tap on a row comes
 * back through onLink together with the carId and entrance read from the launching intent.
 */
package com.branefen.didicarbaby.ui.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindItem;

import app.manager.CarDeviceManager;
import app.bind.EquipmentBindingListener;
import app.brilerix.adapter.DeviceBindAdapter;
import app.ui.callback.LinkCallback;

import com.branefen.didicarbaby.common.Logger;

import java.util.List;

/**
 * 设备绑定
 */
public class EquipmentBindingActivity extends BaseActivity implements View.OnClickListener, LinkCallback {

    public static final String TAG = EquipmentBindingActivity.class.getSimpleName();

    public ListView deviceListView;
    public Integer carId;
    public String entrance;
    public List<CarDeviceBindItem> deviceList;

    /**
     * Static entry that only forwards to updateDeviceList on the given activity, for callers that
     * hold the instance.
     */
    public static void refreshDeviceList(EquipmentBindingActivity bindingActivity) {
        bindingActivity.updateDeviceList();
    }

    public final void updateDeviceList() {
        Logger.log(TAG, "updateDeviceList");
        // Reads the shared list straight from the manager. When it is null or empty, the adapter
        // already on the ListView is left in place and nothing is redrawn.
        deviceList = CarDeviceManager.getInstance().bindItems;
        if (deviceList != null && deviceList.size() > 0) {
            Logger.log(TAG, "updateDeviceList,listDevice size > 0");
            // A new adapter is built on every non-empty update, with this activity passed as the
            // LinkCallback that receives row taps.
            DeviceBindAdapter deviceInfoAdapter = new DeviceBindAdapter(this, deviceList, EquipmentBindingActivity.this);
            deviceListView.setAdapter(deviceInfoAdapter);
            deviceInfoAdapter.notifyDataSetChanged();
        }
    }

    /** The device list request of onResume has ended. */
    public void onRequestFinished() {
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_binding);

        // carId falls back to -1 when the extra is absent, and entrance stays null in that case;
        // both are passed unchanged to the next screen.
        this.carId = getIntent().getIntExtra("carId", -1);
        this.entrance = getIntent().getStringExtra("entrance");

        findViewById(R.id.layout_title_back).setOnClickListener(this);
        TextView tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText(getResources().getString(R.string.txt_selectdeviceforcarbay));

        deviceListView = findViewById(R.id.lv_equipment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached list is drawn before the refresh starts, so the screen is not blank while the
        // request runs.
        updateDeviceList();
        Logger.log(TAG,"requestDeviceList ");
        showLoading("");

        CarDeviceManager.getInstance().refreshDevices(new EquipmentBindingListener(EquipmentBindingActivity.this));
    }

    @Override
    public void onLink(String typeId) {
        // When checkNetwork returns true, the tap is dropped without any navigation.
        if (checkNetwork()) {
            return;
        }
        // A user who is not logged in is sent to LoginActivity instead of the binding screens.
        if (!AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent;
        // Type ids "2" and "12134" open DevicesBindExplainActivity. Any other id, null included,
        // opens BindDevicesActivity. Both targets receive typeId, entrance and carId.
        if (String.valueOf(2).equals(typeId) || String.valueOf(12134).equals(typeId)) {
            intent = new Intent(EquipmentBindingActivity.this, DevicesBindExplainActivity.class);
        } else {
            intent = new Intent(EquipmentBindingActivity.this, BindDevicesActivity.class);
        }
        intent.putExtra("typeId", typeId);
        intent.putExtra("entrance", entrance);
        intent.putExtra("carId", carId);
        startActivity(intent);
    }
}
