/*
 * Shows a device explanation screen after binding, choosing the title and image from the "typeId"
 * extra: "7", "2", "1" or "12134". It also reads a "deviceStatus" extra. It records an "event_gps"
 * event when the screen for "2" resumes. The bitmap decoded in initUI is recycled in onDestroy,
 * and the return view closes the screen unless typeId "1" has hidden it.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;

/**
 * 智能硬件绑定成功页面
 */
public class CarIntelligentExplaipageBindActivity extends BaseActivity
		implements View.OnClickListener {

	private LinearLayout back;
	private TextView title;
	private ImageView image1;
	private ImageView image2;
	private Bitmap bmp;
	private String typeId;// 1OBD 2 导航
	private String entrance;// 跳转入口
	/**
	 * 智能硬件状态 0
	 * 等待使用，无OBD或者主机，只有在OBD绑定主机之前添加OBD的时候引导使用 1 正在使用，需要连接OBD，确保正常工作
	 */
	private int deviceStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_intelligent_explaipage_bind);
		addToActivityManager();
		typeId = getIntent().getExtras().getString("typeId");
		entrance = getIntent().getExtras().getString("entrance");
		// If the extra is missing, deviceStatus falls back to 0.
		deviceStatus = getIntent().getExtras().getInt("deviceStatus", 0);
		initUI();
	}

	@Override
	protected void onResume() {
		// 第三页 云导航：app进入第三页(云导航界面)
		if ("2".equals(typeId)) {
			// This runs on every resume, so coming back to this screen records the event again.
			uploadEvent("event_gps");
		}
		super.onResume();
	}

	private void initUI() {
		back = (LinearLayout) findViewById(R.id.ll_return_view);
		title = (TextView) findViewById(R.id.titleView);
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		back.setOnClickListener(this);
		if (typeId.equals("7")) {
			title.setText("智能钥匙");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_key_explain);
		} else if (typeId.equals("2")) {
			title.setText("云导航");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_nav_explain);
			if (deviceStatus == 0) {
			}
			if (deviceStatus == 1) {
			}
		} else if (typeId.equals("1")) {
			// For "1" the return view is hidden and disabled, which leaves the back key to close
			// the screen.
			back.setVisibility(View.INVISIBLE);
			back.setEnabled(false);
			title.setText("OBD安装说明");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_obd_explain);
		} else if (typeId.equals("12134")) {
			title.setText("智能云镜");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_nav_explain);
			if (deviceStatus == 0) {
			}
			if (deviceStatus == 1) {
			}
		}
		// An unknown typeId leaves bmp null, and image1 then keeps whatever the layout gave it.
		if (bmp != null) {
			image1.setImageBitmap(bmp);
		}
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
		// The field is set to null after recycling, so the bitmap is never recycled twice.
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}
		removeFromActivityManager();
		super.onDestroy();
	}

	@Override
	public void setUpViews() {
	}
}
