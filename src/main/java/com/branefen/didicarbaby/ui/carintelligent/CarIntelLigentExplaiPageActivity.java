/*
 * Shows an explanation screen chosen by the "typeId" extra, which sets the title and a decoded
 * image for "7", "2" and "1". For "1" the return view is hidden and disabled and the back key is
 * swallowed. The only way out is then the "开始体验" button, whose result depends on the "entrance"
 * extra. The bitmap decoded in initUI is released in onDestroy.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.MainActivity;

public class CarIntelLigentExplaiPageActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout back;
	private TextView title;
	private ImageView img;
	private Bitmap bmp;
	private TextView submit;
	private String typeId;// 1OBD 2 导航
	private String entrance;// 跳转入口

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_intel_ligent_explai_page);
		addToActivityManager();
		// typeId drives initUI, onClick and onKeyDown. entrance is read only by the start button.
		typeId = getIntent().getExtras().getString("typeId");
		entrance = getIntent().getExtras().getString("entrance");
		initUI();
	}

	private void initUI() {
		back = (LinearLayout) findViewById(R.id.ll_return_view);
		title = (TextView) findViewById(R.id.titleView);
		img = (ImageView) findViewById(R.id.imageView1);
		submit = (TextView) findViewById(R.id.textview1);
		back.setOnClickListener(this);
		// A typeId other than these three leaves bmp null, so the image view is given null.
		if (typeId.equals("7")) {
			title.setText("智能钥匙");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_key_explain);
		} else if (typeId.equals("2")) {
			title.setText("云导航");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_nav_explain);
		} else if (typeId.equals("1")) {
			// Together with onKeyDown, hiding and disabling the return view leaves the start
			// button as the only exit.
			back.setVisibility(View.INVISIBLE);
			back.setEnabled(false);
			title.setText("OBD安装说明");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_obd_explain);
			submit.setText("开始体验");
			submit.setVisibility(View.VISIBLE);
			submit.setOnClickListener(this);
		}
		img.setImageBitmap(bmp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			this.finish();
			break;
		case R.id.textview1:
			if (typeId.equals("1")) {
				// Any entrance other than "main", null included, opens MainActivity before this
				// screen closes.
				if ("main".equals(entrance)) {// 主页进来的就直接finish
					this.finish();
				} else {// 绑定OBD后
					startActivity(new Intent(this, MainActivity.class));
					this.finish();
				}
			} else if (typeId.equals("2")) {

			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The bitmap is recycled only if it is still live, and the field is then cleared so it
		// cannot be recycled a second time.
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}
		removeFromActivityManager();
		super.onDestroy();
	}

	/**
	 * 按键触发事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is swallowed for OBD. For other types it is passed on to
			// super.
			if (typeId.equals("1")) {// OBD不让回，用户没办法只能体验
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setUpViews() {

	}
}
