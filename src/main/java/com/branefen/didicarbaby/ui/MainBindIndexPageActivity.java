/*
 * Entry page for binding a device to the account. Each of four tiles opens a bind or explanation
 * screen, passing a typeId string that picks the device kind. A fifth link skips to MainActivity
 * and closes this page. The update download service is stopped on destroy only when the page was
 * not closed through finish().
 */
package com.branefen.didicarbaby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.service.UpdateDownloadService;
import com.branefen.didicarbaby.ui.carintelligent.CarIntelLigentExplaiPageActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;

/**
 * @描述 绑定页
 */
public class MainBindIndexPageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * One Intent is reused for every click, so extras from an earlier tap stay on it. For example,
	 * "entrance"="index" set by the recorder tile is still present when the nav tile is tapped
	 * afterwards.
	 */
	private Intent intent = new Intent();
	private View toBindCarcorder, obd, nav, key;
	private TextView toMain;
	/**
	 * Stays true unless finish() runs. onDestroy reads it to decide whether to stop
	 * UpdateDownloadService.
	 */
	private boolean cencleService = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_bind_index_page);
		addToActivityManager();
		initUI();
	}

	@Override
	public void setUpViews() {
	}

	private void initUI() {
		toBindCarcorder = (LinearLayout) findViewById(R.id.index_bind_carcorder);
		obd = (LinearLayout) findViewById(R.id.index_bind_obd);
		nav = (RelativeLayout) findViewById(R.id.index_bind_nav);
		key = (RelativeLayout) findViewById(R.id.index_bind_key);
		toMain = (TextView) findViewById(R.id.index_bind_toMain);

		toBindCarcorder.setOnClickListener(this);
		obd.setOnClickListener(this);
		nav.setOnClickListener(this);
		key.setOnClickListener(this);
		toMain.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The recorder and OBD tiles share one bind screen and differ only in typeId, "6" or "1".
		case R.id.index_bind_carcorder:
			intent.setClass(MainBindIndexPageActivity.this,
					BdXingCheJlActivity.class);
			intent.putExtra("typeId", "6");
			intent.putExtra("entrance", "index");
			startActivity(intent);
			break;
		case R.id.index_bind_obd:
			intent.setClass(MainBindIndexPageActivity.this,
					BdXingCheJlActivity.class);
			intent.putExtra("typeId", "1");
			intent.putExtra("entrance", "index");
			startActivity(intent);
			break;
		// The nav and key tiles open the explanation screen with typeId "2" or "7" and add no
		// entrance extra of their own.
		case R.id.index_bind_nav:
			intent.setClass(MainBindIndexPageActivity.this,
					CarIntelLigentExplaiPageActivity.class);
			intent.putExtra("typeId", "2");
			startActivity(intent);
			break;
		case R.id.index_bind_key:
			intent.setClass(MainBindIndexPageActivity.this,
					CarIntelLigentExplaiPageActivity.class);
			intent.putExtra("typeId", "7");
			startActivity(intent);
			break;
		case R.id.index_bind_toMain:
			startActivity(MainActivity.class);
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onDestroy() {
		if (cencleService) {
			stopService(new Intent(this, UpdateDownloadService.class));
		}
		removeFromActivityManager();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		cencleService = false;
	}

}
