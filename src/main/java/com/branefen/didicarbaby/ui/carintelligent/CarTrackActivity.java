/*
 * Shows one on/off switch for track privacy, drawn from the poiPrivacy flag the server returns. On
 * start it sends two requests, one for bind messages and one for switch settings, and onSucess
 * tells the responses apart by entity class. A tap flips the flag in switchData at once and sends
 * all eight switch flags. If the request fails, the flip is undone and the image redrawn.
 * switchData is the state shared between the activity and UpdateSwitch.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.BrilerixSwitchEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

public class CarTrackActivity extends BaseActivity implements RequestResultCallBack, View.OnClickListener {

	/**
	 * Stays null until the switch request succeeds. onClick ignores taps until then.
	 */
	private BrilerixSwitchEntity switchData;
	private MineMessageAllEntity allMsg;
	private ImageView car_track_tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_track);
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText("轨迹开关");
		car_track_tip = (ImageView) findViewById(R.id.iv_warn_icon8);
		car_track_tip.setOnClickListener(this);
		findViewById(R.id.ll_return_view).setOnClickListener(this);

		// Both responses come back to this activity. Whichever arrives first closes the loading
		// dialog shown by getSwitchData.
		getBindMsg();
		getSwitchData();
	}

	private void getBindMsg() {
		HttpRequest request = new HttpRequest();
		RequestParams params = Params.getBindMsgParam();
		request.request(CarTrackActivity.this, params, MineMessageAllEntity.class, CarTrackActivity.this);
	}

	private void setSwitchData() {
		// Only the value 1 shows the open image. Any other value shows the closed image.
		switch (switchData.getPoiPrivacy()) {
		case 1:
			car_track_tip.setImageResource(R.drawable.btn_open);
			break;

		default:
			car_track_tip.setImageResource(R.drawable.btn_close);
			break;
		}

	}

	private void getSwitchData() {
		showLoadingDialog(null);
		HttpRequest request = new HttpRequest();
		RequestParams params = Params.getSwitchDataParam();
		request.request(CarTrackActivity.this, params, BrilerixSwitchEntity.class, CarTrackActivity.this);
	}

	@Override
	public void onSucess(EntityObject enbity, String requestPDID) {
		closeLoadingDialog();
		if (enbity.getErrorCode() == 0 && enbity instanceof MineMessageAllEntity) {
			allMsg = (MineMessageAllEntity) enbity;
		} else if (enbity.getErrorCode() == 0 && enbity instanceof BrilerixSwitchEntity) {
			switchData = (BrilerixSwitchEntity) enbity;
			setSwitchData();
		} else if (enbity.getErrorCode() == 4009) {
			doToast(enbity.getMsg());
		} else {
			doToast(getResources().getString(R.string.network_exception));
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		closeLoadingDialog();
		doToast(getResources().getString(R.string.network_exception));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		default:
			// The default case covers the track image, the only other view with this listener.
			if (switchData == null) {
				break;
			}
			UpdateSwitch updateSwitch = new UpdateSwitch((ImageView) view);
			updateSwitch.request();
			break;
		}
	}

	/**
	 * One instance is made per tap. recoverData is a toggle, so a second call restores the value
	 * the first call flipped.
	 */
	class UpdateSwitch implements RequestResultCallBack {

		private ImageView switchImage;

		public void request() {
			showLoadingDialog(null);
			// The flag is flipped before the parameters are built, so the request carries the new
			// value. For example, a flag of 1 is sent as 0, and on failure 1 - 0 puts 1 back.
			recoverData();
			HttpRequest request = new HttpRequest();
			RequestParams params = Params.getSwitchSetParam(switchData.getIgnition(), switchData.getFault(), switchData.getLowVoltage(), switchData.getWaterTemp(), switchData.getOverSpeed(), switchData.getCollision(), switchData.getTrailer(), switchData.getPoiPrivacy());
			request.request(CarTrackActivity.this, params, EntityObject.class, UpdateSwitch.this);
		}

		// 切换对应开关的状态
		private void recoverData() {
			// Only a tap on the track image flips poiPrivacy.
			if (switchImage == car_track_tip) {
				switchData.setPoiPrivacy(1 - switchData.getPoiPrivacy());
			}
		}

		public UpdateSwitch(ImageView switchImage) {
			this.switchImage = switchImage;
		}

		@Override
		public void onSucess(EntityObject enbity, String requestPDID) {
			closeLoadingDialog();
			if (enbity.getErrorCode() == 0) {
				doToast(R.string.car_bady_common_update_success);
				// On success, redraws from switchData, which already holds the flipped value.
				setSwitchData();
			} else {
				doToast(R.string.car_bady_common_update_failed);
				// On an error code, the second flip undoes the first before redrawing.
				recoverData();
				setSwitchData();
			}
		}

		@Override
		public void onFailure(int errorCode, String msg) {
			doToast(R.string.car_bady_common_update_failed);
			closeLoadingDialog();
			recoverData();
			setSwitchData();
		}

	}
}
