/*
 * Lists the account's bound devices and, when a device type is tapped, opens the screen chosen for
 * that type. The list comes from an account-devices request fired in setUpViews and answered in
 * onSucess. A tap while logged out sets the shared flag Config.jumpToActivity_flag to 21 and opens
 * login. The login event on EventBus then triggers a new device fetch, and its reply replays the
 * remembered tap and clears the flag. onDestroy unregisters from EventBus and resets the flag to
 * 0.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.EquipmentBindingAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarDeviceBindInfoEntity1;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.EquipmentBindingClickBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.brilerix.BindDevicesActivity;
import com.branefen.didicarbaby.ui.carintelligent.CarIntelligentExplaipageBindActivity;
import com.branefen.didicarbaby.ui.carintelligent.CarIntelligentRearviewMirror_Guidpage;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.mine.MineMyCarListActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 功能：设备管理（绑定/查看设备）
 * 
 */
public class EquipmentBindingActivity extends BaseActivity implements
		View.OnClickListener, RequestResultCallBack, EquipmentBindingClickBack {
	private TextView tvTitle;
	private ListView listview;
	private EquipmentBindingAdapter mEquipmentBindingAdapter;
	/**
	 * Type id of the last tapped device, kept so the tap can be replayed after login.
	 */
	private String currentClickDeviceType = "";
	/**
	 * -1 when the launching intent carries no carId; it is forwarded unchanged to the bind screen.
	 */
	private Integer carId;
	private String entrance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment_binding);
		EventBus.getDefault().register(this);
		addToActivityManager();
	}

	/** 获取用户所有绑定设备 */
	private void requestAccountDevices() {
		showLoadingDialog("");
		HttpRequest request = new HttpRequest();
		request.request(this, Params.accountdevices(),
				CarDeviceBindInfoEntity1.class, this);
	}

	@Override
	public void setUpViews() {
		carId = getIntent().getIntExtra("carId", -1);
		entrance = getIntent().getStringExtra("entrance");
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.titleView);
		tvTitle.setText(getResources().getString(R.string.il_bind_device_title));
		listview = (ListView) findViewById(R.id.list_device_bingding);
		mEquipmentBindingAdapter = new EquipmentBindingAdapter(this, null, this);
		listview.setAdapter(mEquipmentBindingAdapter);

		// 请求账号所有设备信息
		requestAccountDevices();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		removeFromActivityManager();
		Config.jumpToActivity_flag = 0;
		super.onDestroy();
	}

	@Override
	public void onSucess(EntityObject entity, String response) {
		closeLoadingDialog();
		if ((entity != null) && (entity.getErrorCode() == 0)
				&& (entity instanceof CarDeviceBindInfoEntity1)) {
			List<CarDeviceBindItem> list = ((CarDeviceBindInfoEntity1) entity)
					.getList();
			// The adapter is updated only with a non-empty list, so an empty reply leaves whatever
			// it already shows.
			list = PublicClass.addCarDeviceBindItem(list);
			if ((list != null) && (list.size() > 0)) {
				mEquipmentBindingAdapter.updata(list);
			}
			// setOnClick sets 21 when the user had to log in first. Replaying here and resetting
			// to 0 makes the deferred tap run once.
			if (Config.jumpToActivity_flag==21) {
				setOnClick(currentClickDeviceType);
				Config.jumpToActivity_flag=0;
			}
		} else if (entity != null) {
			doToast(entity.getMsg());
		}
	}

	@Override
	public void onFailure(int statusCode, String error_msg) {
		closeLoadingDialog();
		doToast(error_msg);
	}

	/**
	 * EventBus calls this on the main thread for every posted object. Devices are refreshed only
	 * for a notice whose text equals LoginActivity.TAG, and only once an account id is set.
	 */
	public void onEventMainThread(Object obj) {
		if (LoginActivity.TAG.equals(obj.toString())) {
			if (!Tools.isEmpty(Config.getAccountId())) {// 用户登录成功标志处理
				requestAccountDevices();
			}
		}
	}

	@Override
	public void onClickBack(String typeId) {
		currentClickDeviceType = typeId;
		setOnClick(typeId);
	}

	/**
	 * Checks the network first, then either routes by type id or, with no account id, defers the
	 * tap through the login flow.
	 */
	private void setOnClick(String typeId) {
		if (!Tools.checkNetworkEnable(this)) {
			doToast("网络异常,请检查网络连接!");
			return;
		}
		if (!Tools.isEmpty(Config.getAccountId())) {
			// Type ids 1, 6, 8, 9 and any unlisted id open BindDevicesActivity with entrance and
			// carId. Id 2 opens CarIntelligentExplaipageBindActivity and 12134 opens
			// CarIntelligentRearviewMirror_Guidpage, both without carId. The entrance is passed
			// through only when it equals MineMyCarListActivity.Tag; otherwise it is sent as main.
			if (String.valueOf(1).equals(typeId)
					|| String.valueOf(6).equals(typeId)
					|| String.valueOf(8).equals(typeId)
					|| String.valueOf(9).equals(typeId)) {
				Intent intent = new Intent(EquipmentBindingActivity.this,
						BindDevicesActivity.class);
				intent.putExtra("typeId", typeId);
				if (MineMyCarListActivity.Tag.equals(entrance)) {
					intent.putExtra("entrance", entrance);
				} else {
					intent.putExtra("entrance", "main");
				}
				intent.putExtra("carId", carId);
				startActivity(intent);
			} else if (String.valueOf(2)
					.equals(typeId)) {
				Intent intent = new Intent(EquipmentBindingActivity.this,
						CarIntelligentExplaipageBindActivity.class);
				intent.putExtra("typeId", typeId);
				startActivity(intent);
			} else if (String.valueOf(12134)
					.equals(typeId)) {
				Intent intent = new Intent(EquipmentBindingActivity.this,
						CarIntelligentRearviewMirror_Guidpage.class);
				intent.putExtra("entrance", "main");
				intent.putExtra("typeId",
						String.valueOf(12134));
				startActivity(intent);
			} else {
				Intent intent = new Intent(EquipmentBindingActivity.this,
						BindDevicesActivity.class);
				intent.putExtra("typeId", typeId);
				if (MineMyCarListActivity.Tag.equals(entrance)) {
					intent.putExtra("entrance", entrance);
				} else {
					intent.putExtra("entrance", "main");
				}
				intent.putExtra("carId", carId);
				startActivity(intent);
			}

		} else {
			Config.jumpToActivity_flag = 21;
			startActivity(new Intent(EquipmentBindingActivity.this,
					LoginActivity.class));
		}
	}

}
