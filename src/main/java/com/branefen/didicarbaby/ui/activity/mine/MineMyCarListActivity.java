/*
 * Lists the signed-in account's cars and serves two roles, chosen from the launching intent's
 * "from" extra. In plain mode a tap opens the car editor and a long press offers deletion. In bind
 * mode a tap single-selects a car, and the bind button either binds a device (using the SN and
 * CODE extras) or changes a device's car binding. Loading starts from initViews, and the
 * BindDevicesManager callbacks implemented here fill the adapter, update it after a delete or
 * close the screen after a bind. EventBus events received on the main thread trigger reloads while
 * the activity is registered, from onCreate until onDestroy.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.DelelteOrCancelDialog;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.http.entity.brilerix.car.MineMyCarListDataEntityItem;
import com.branefen.libaccount.http.entity.brilerix.car.MineMyCarListEntity;
import com.branefen.libaccount.http.entity.devices.CarBindDeviceEntity;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.libaccount.http.inface.carbay.CarBindDeviceCallBack;
import com.branefen.libaccount.http.inface.carbay.ChangeCarBindingCallBack;
import com.branefen.libaccount.http.inface.carbay.DeleteCarInfoCallBack;
import com.branefen.libaccount.http.inface.carbay.GetUserCarInfoCallBack;
import com.branefen.libaccount.util.Config;

import app.ui.adapter.MyCarAdapter;
import app.callback.ConfirmListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineMyCarListActivity extends BaseActivity implements GetUserCarInfoCallBack, View.OnClickListener, CarBindDeviceCallBack,
        DeleteCarInfoCallBack, ChangeCarBindingCallBack {

    public ListView listView;
    public TextView emptyText;
    public RelativeLayout emptyLayout;
    public MyCarAdapter carAdapter;
    public ImageButton backButton;
    public Button bindButton;
    /**
     * Rows from the last successful load, shared with the adapter and changed in place for
     * selection flags and deletions; null until the first non-empty result.
     */
    public List<MineMyCarListDataEntityItem> carItems;
    public MineMyCarListEntity carListEntity;
    /**
     * carId and plateNumber hold the car chosen in bind mode; for sourceType 2 they start from the
     * intent, and plateNumber also preselects the matching row after loading.
     */
    public String userId, carId, plateNumber;
    /**
     * Row index captured on long press and reused both by the delete confirmation and by the local
     * removal on delete success, so it must not change in between.
     */
    public int selectedIndex = 0;
    /**
     * True unless the intent came from the unbind or bind-device screens; decides whether a tap
     * edits or selects a car.
     */
    public boolean myCarMode = true;
    public int sourceType = 0; // type 0 未指明 1 绑定设备 2 拔出设备
    /**
     * Device serial and code passed to carBindDevice, or forwarded to the car editor when the list
     * fails to load.
     */
    public String deviceSn = "", deviceCode = "";

    /**
     * Created on the first long press and then reused, with deleteCallback attached again before
     * each show.
     */
    public DelelteOrCancelDialog deleteDialog = null;
    public ConfirmListener deleteCallback = new ConfirmListener() {

        @Override
        public void ok() {
            // Deletes the car at selectedIndex using its id as text; the row is removed locally
            // only once the server confirms.
            deleteCar(String.valueOf(carItems.get(selectedIndex).getId()));
        }

        @Override
        public void cancel() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_mine_my_car);
        initViews();
        // Registered after initViews, so the first list request is already in flight; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initViews() {
        userId = getIntent().getStringExtra("userId");
        // Any other or missing "from" value keeps the defaults, myCarMode true and sourceType 0,
        // in which the bind button stays hidden and its click does nothing.
        if ("MineDeviceUnbindActivity".equals(getIntent().getStringExtra("from"))){
            myCarMode = false;
            sourceType = 2;
            carId = getIntent().getStringExtra("carId");
            plateNumber = getIntent().getStringExtra("plateNumber");
        }else if ("BindDevicesActivity".equals(getIntent().getStringExtra("from"))){
            myCarMode = false;
            sourceType = 1;
            deviceSn = getIntent().getStringExtra("SN");
            deviceCode = getIntent().getStringExtra("CODE");
        }

        findViewById(R.id.title_back).setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.title_right_img);
        backButton.setOnClickListener(this);
        bindButton = (Button) findViewById(R.id.save_car_info);
        bindButton.setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.empty_car_list_text);
        emptyLayout = (RelativeLayout) findViewById(R.id.RelativeLayout04);
        listView = (ListView) findViewById(R.id.car_list_view);
        carAdapter = new MyCarAdapter(this, null);
        listView.setAdapter(carAdapter);

        // The adapter gets the same mode flag so its rows render for the current mode.
        carAdapter.selectMode = myCarMode;
        if(myCarMode){
            ((TextView)findViewById(R.id.title)).setText("我的车辆");
            bindButton.setVisibility(View.GONE);
        }else{
            ((TextView)findViewById(R.id.title)).setText("绑定车辆");
            bindButton.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that arrive before the list has loaded or on positions past the
                // data.
                if (carItems != null && position < carItems.size()) {
                    if (myCarMode) {
                        Intent intent = new Intent();
                        intent.setClass(MineMyCarListActivity.this, MineSettingCarActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("list", carItems.get(position));
                        startActivity(intent);
                    }else{
                        // Clearing every flag first keeps at most one row selected; the tapped
                        // row's id and plate then become the binding target.
                        clearSelection();
                        carId = String.valueOf(carItems.get(position).getId());
                        plateNumber = carItems.get(position).getPlateNumber();
                        carItems.get(position).setSelect(true);
                        carAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (myCarMode) {
                    if (carItems != null && position < carItems.size()) {
                        // Only cars with an empty typeId can be deleted; any other car just shows
                        // a toast and keeps its row.
                        if(TextUtils.isEmpty(carItems.get(position).getTypeId())){
                            selectedIndex = position;
                            if(null == deleteDialog){
                                deleteDialog = DelelteOrCancelDialog.createDialog(MineMyCarListActivity.this);
                            }
                            deleteDialog.setBack(deleteCallback);
                            deleteDialog.show();
                        }else{
                            showToast("已绑定设备，不能删除！");
                        }
                    }
                }
                // Returning true consumes the long press in both modes, so it does not also fire
                // the item click.
                return true;
            }
        });

        loadCarList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_img:
                Intent intent = new Intent();
                intent.setClass(this, MineSettingCarActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.save_car_info:
                // The target is whichever carId the last tap set, or the intent's carId for
                // sourceType 2; the change-binding call is skipped when userId is empty.
                if(2 == sourceType) {
                    if (!TextUtils.isEmpty(userId)) {
                        changeCarBinding2(userId, carId);
                    }
                }else if(1 == sourceType){
                    BindDevicesManager.getInstance().carBindDevice(deviceSn, deviceCode, carId, this, this);
                }
                break;
        }
    }

    /**
     * 删除车辆信息
     *
     * @param carId
     */
    public void deleteCar(String carId) {
        // The loading indicator shown here is hidden by whichever delete callback runs.
        showLoading(null);
        BindDevicesManager.getInstance().deleteCarInfo(carId, this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadCarList() {
        showLoading(null);
        // Requests cars for the current account id, not the userId extra; the result arrives in
        // onGetUserCarInfoSuccess or onGetUserCarInfoFailure.
        BindDevicesManager.getInstance().getUserCarInfo(AccountManager.getInstance().getAccountId(), this, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        // Any posted object whose toString is exactly "MineMyCarListActivity" forces a reload, so
        // other screens can request a refresh by posting that string.
        if ("MineMyCarListActivity".equals(event.toString())) {
            loadCarList();
        }
        // A DeviceBindingCar reloads the list only when its plate number is empty, so an event
        // carrying a plate, like the one onChangeCarBindingSuccess posts, is otherwise ignored
        // here.
        if (event instanceof DeviceBindingCar) {
            if(TextUtils.isEmpty(((DeviceBindingCar) event).getPlateNumber())){
                loadCarList();
            }
        }
    }

    @Override
    public void onGetUserCarInfoSuccess(MineMyCarListEntity entity) {
        hideLoading();
        carListEntity = entity;

        // The response is saved through Config before any checks, so an empty result is stored
        // too.
        Config.saveUserBindMessage(this, carListEntity);
        if (null != carListEntity && null != carListEntity.getResults() && carListEntity.getResults().size() != 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            carItems = carListEntity.getResults();
            // Flags only the first row whose plate equals plateNumber; with plateNumber "A1" and
            // rows "B2", "A1", "A1", only the second row is selected.
            if (!TextUtils.isEmpty(plateNumber)) {
                for (MineMyCarListDataEntityItem item : carItems) {
                    if (plateNumber.equals(item.getPlateNumber())) {
                        item.setSelect(true);
                        break;
                    }
                }
            }
            carAdapter.items = carItems;
            carAdapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.empty_car_list);
            // In bind-device mode an empty list clicks the title's right image, which opens
            // MineSettingCarActivity with type 0 so a car can be added.
            if (carListEntity.getResults() == null || carListEntity.getResults().size() == 0) {
                if (sourceType == 1) {
                    backButton.performClick();
                }
            }
        }
    }

    @Override
    public void onGetUserCarInfoFailure(int errorCode, String msg) {
        hideLoading();
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText("暂无车辆");
        // In bind-device mode a failed load opens the car editor with typeFrom 1 and the device SN
        // and CODE, then closes this list.
        if (sourceType == 1) {
            Intent intent = new Intent();
            intent.setClass(this, MineSettingCarActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("typeFrom", sourceType);
            intent.putExtra("SN", deviceSn);
            intent.putExtra("CODE", deviceCode);
            startActivity(intent);

            finish();
        }
    }

    @Override
    public void onCarBindDeviceSuccess(CarBindDeviceEntity entity) {
        hideLoading();
        showToast("绑定设备成功！");
        // Posts a new DeviceBindingCar, with no plate assigned here, so subscribers can react to
        // the binding before this screen closes.
        EventBus.getDefault().post(new DeviceBindingCar());
        finish();
    }

    @Override
    public void onCarBindDeviceFailure(int errorCode, String msg) {
        hideLoading();
        // Failure handlers show the list again and keep the current selection, so the user can
        // retry.
        listView.setVisibility(View.VISIBLE);
        showToast("绑定设备失败！");
    }

    @Override
    public void onDeleteCarInfoSuccess() {
        hideLoading();
        // Removes the row locally instead of reloading; selectedIndex still points at the row
        // chosen by the long press.
        carItems.remove(selectedIndex);
        carAdapter.items = carItems;
        carAdapter.notifyDataSetChanged();
        showToast("删除成功！");
    }

    @Override
    public void onDeleteCarInfoFailure(int errorCode, String msg) {
        hideLoading();
        listView.setVisibility(View.VISIBLE);
        showToast("删除失败，请重试！");
    }

    @Override
    public void onChangeCarBindingSuccess() {
        hideLoading();
        showToast("绑定成功！");
        DeviceBindingCar entity = new DeviceBindingCar();
        // Subscribers receive the plate of the car now bound to the device.
        entity.setPlateNumber(plateNumber);
        EventBus.getDefault().post(entity);
        finish();
    }

    @Override
    public void onChangeCarBindingFailure(int errorCode, String msg) {
        hideLoading();
        listView.setVisibility(View.VISIBLE);
        showToast("绑定失败，请重试！");
    }

    public void changeCarBinding2(String userId, String carId) {
        //更改设备绑定车辆
        showLoading(null);
        // The outcome arrives in onChangeCarBindingSuccess or onChangeCarBindingFailure.
        BindDevicesManager.getInstance().changeCarBinding(userId, carId, this, this);
    }

    public void clearSelection(){
        // Needs carItems to be loaded; its only caller is an item tap that has already checked
        // that carItems is non-null.
        for(MineMyCarListDataEntityItem item:carItems){
            item.setSelect(false);
        }
        carAdapter.notifyDataSetChanged();
    }
}
