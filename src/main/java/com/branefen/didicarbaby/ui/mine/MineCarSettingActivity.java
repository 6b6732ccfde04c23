/*
 * Shows and edits five vehicle alert switches: fault, low voltage, overspeed, collision and
 * trailer. The current settings are loaded into switchData during setup. Each tap flips one value
 * locally and sends the whole set back, and a successful save triggers a reload that redraws the
 * icons. Until the first load succeeds, taps other than back are ignored and nothing is sent.
 */
package com.branefen.didicarbaby.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.BrilerixSwitchEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

public class MineCarSettingActivity extends BaseActivity implements RequestResultCallBack,View.OnClickListener
{
	private ImageView back;
	/**
	 * img1 to img5 are, in order, the fault, low voltage, overspeed, collision and trailer
	 * switches.
	 */
	private Button img1,img2,img3,img4,img5;
	/**
	 * The last loaded settings, which onClick also edits in place; null until a load succeeds.
	 */
	private BrilerixSwitchEntity switchData;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_car_setting);
	}

	@Override
	public void setUpViews()
	{
		back = (ImageView) findViewById(R.id.to_set_back);
		img1 = (Button) findViewById(R.id.img1);
		img2 = (Button) findViewById(R.id.img2);
		img3 = (Button) findViewById(R.id.img3);
		img4 = (Button) findViewById(R.id.img4);
		img5 = (Button) findViewById(R.id.img5);
		back.setOnClickListener(this);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);
		img5.setOnClickListener(this);
		
		getSwitchData();

	}
	/**
	 * A value of 1 shows the enabled icon; any other value shows the disabled one.
	 */
	private void setReflushView()
	{
		if(switchData != null)
		{
			if(switchData.getFault() == 1)// 故障
				img1.setBackgroundResource(R.drawable.icon_warm_enable);
			else
				img1.setBackgroundResource(R.drawable.icon_car_disnable);
			
			if(switchData.getLowVoltage() == 1)// 低压
				img2.setBackgroundResource(R.drawable.icon_warm_enable);
			else
				img2.setBackgroundResource(R.drawable.icon_car_disnable);
			
			if(switchData.getOverSpeed() == 1)// 超速
				img3.setBackgroundResource(R.drawable.icon_warm_enable);
			else
				img3.setBackgroundResource(R.drawable.icon_car_disnable);
			
			if(switchData.getCollision() == 1)// 碰撞
				img4.setBackgroundResource(R.drawable.icon_warm_enable);
			else
				img4.setBackgroundResource(R.drawable.icon_car_disnable);
			
			if(switchData.getTrailer() == 1)// 拖车
				img5.setBackgroundResource(R.drawable.icon_warm_enable);
			else
				img5.setBackgroundResource(R.drawable.icon_car_disnable);
		}
	}
	
	
	private void getBindMsg()
	{
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getBindMsgParam(), MineMessageAllEntity.class, this);
	}
	/**
	 * The loading dialog shown here is closed in onSucess or onFailure.
	 */
	private void getSwitchData()
	{
		showLoadingDialog(null);
		HttpRequest request = new HttpRequest();
		request.request(this, Params.getSwitchDataParam(), BrilerixSwitchEntity.class, this);
	}
	/**
	 * Sends all eight values, including ignition, water temperature and POI privacy, which this
	 * screen never changes, so those are resent as loaded.
	 */
	public void request()
	{
		// 开关数据尚未加载成功时不提交
		if(switchData == null)
			return;
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getSwitchSetParam(switchData.getIgnition(),
				switchData.getFault(),
				switchData.getLowVoltage(),
				switchData.getWaterTemp(),
				switchData.getOverSpeed(),
				switchData.getCollision(),
				switchData.getTrailer(),
				switchData.getPoiPrivacy()),
				EntityObject.class, this);
	}
	
	
	@Override
	public void onClick(View v)
	{
		// 开关数据尚未加载成功时只响应返回
		if(switchData == null && v.getId() != R.id.to_set_back)
			return;
		switch (v.getId())
		{
		case R.id.to_set_back:
			finish();
			break;
		case R.id.img1:
			// 0 becomes 1, and any other value becomes 0.
			if(switchData.getFault() == 0)
				switchData.setFault(1);
			else
				switchData.setFault(0);
			break;
		case R.id.img2:
			if(switchData.getLowVoltage() == 0)
				switchData.setLowVoltage(1);
			else
				switchData.setLowVoltage(0);
			break;
		case R.id.img3:
			if(switchData.getOverSpeed() == 0)
				switchData.setOverSpeed(1);
			else
				switchData.setOverSpeed(0);
			break;
		case R.id.img4:
			if(switchData.getCollision() == 0)
				switchData.setCollision(1);
			else
				switchData.setCollision(0);
			break;
		case R.id.img5:
			if(switchData.getTrailer() == 0)
				switchData.setTrailer(1);
			else
				switchData.setTrailer(0);
			break;

		default:
			break;
		}
		// Reached after every case, so each toggle is sent at once; the icons change only after
		// the reload that follows a successful save.
		request();
	}

	@Override
	public void onSucess(EntityObject result, String json)
	{
		closeLoadingDialog();
		// Checked first because every result is an EntityObject, so the else branch handles the
		// save reply.
		if(result instanceof BrilerixSwitchEntity)
		{
			switchData = (BrilerixSwitchEntity)result;
			setReflushView();
		}
		else if(result instanceof EntityObject)
		{
			getSwitchData();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg)
	{
		// Only closes the dialog; switchData keeps whatever values it holds.
		closeLoadingDialog();
	}
}
