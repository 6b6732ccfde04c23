/*
 * A version-information screen: it shows the installed version, starts an update check and routes
 * the rows to other screens. onSucess compares the installed version with the first entry of an
 * UpdateEntity reply, showing either the new version with the update button or the up-to-date
 * text. Rows open the update dialog, the update-content screen, the device's app market page, or
 * RuleActivity with code 0 or 1.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.UpdateEntity;
import com.branefen.didicarbaby.entity.UpdateList;
import com.branefen.libaccount.http.entity.update.UpdateNewVersion;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.activity.mine.RuleActivity;

/**
 * @Description: 版本信息
 */
public class MineVersionMsg extends BaseActivity implements View.OnClickListener, RequestResultCallBack, UpdateClickCallback{

	private TextView titleView, tv_version;
	private Button btImmediatelyUpdate;
	private String versionName;
	/**
	 * Set back to true after every reply, whether it succeeds or fails.
	 */
	private boolean updateClose = true;
	private TextView tvNewVersion;
	/**
	 * Holds the new-version data from the last successful check; the update button reads it.
	 */
	private UpdateNewVersion mUpdateNewVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_version_msg);
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.my_version_info);
		btImmediatelyUpdate = (Button) findViewById(R.id.btn_check_version);
		btImmediatelyUpdate.setOnClickListener(this);
		findViewById(R.id.tv_official).setOnClickListener(this);
		findViewById(R.id.tv_service_rule).setOnClickListener(this);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tvNewVersion = (TextView) findViewById(R.id.tv_new_version);
		findViewById(R.id.ll_give_me_record).setOnClickListener(this);
		findViewById(R.id.ll_update_content).setOnClickListener(this);
		try {
			String version = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			tv_version.setText("V" + version);
			// Kept for the comparison in onSucess; if the package lookup fails it stays null.
			versionName = version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Passes this activity; onSucess below handles an UpdateEntity reply.
		checkUpdate(this);
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.btn_check_version:
			// Uses the data of the last check; onSucess makes this button visible only when that
			// check found a higher version code.
			showUpdateDialog(mUpdateNewVersion.getVersionDesc(), mUpdateNewVersion.getVersionCode(),
					mUpdateNewVersion.getDownloadUrl(), null, false);
			break;
		case R.id.ll_update_content:
			Intent intent = new Intent();
			intent.setClass(MineVersionMsg.this, MineVersionContentActvity.class);
			startActivity(intent);
			break;
		case R.id.ll_give_me_record:
			try {
				// Opens the app-store listing for this package; if no app can handle the market
				// scheme, the exception is caught and a toast shown.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(marketIntent);
			} catch (ActivityNotFoundException anf) {
				doToast("没有找到相关的应用市场");
			}
			break;
		case R.id.tv_official:
			// Code 0 and code 1 select different agreement pages in RuleActivity.
			toRule(0);
			break;
		case R.id.tv_service_rule:
			toRule(1);
			break;
		default:
			break;
		}
	}

	/**打开协议页面
	 * @param code 传给 RuleActivity 的协议类型
	 */
	private void toRule(int code) {
		Intent intent = new Intent(this, RuleActivity.class);
		intent.putExtra("code", code);
		startActivity(intent);
	}

	@Override
	public void onSucess(EntityObject entity, String type) {
		// The loading dialog is closed for any reply type, but only an UpdateEntity is read.
		closeLoadingDialog();
		if (entity instanceof UpdateEntity) {
			UpdateEntity updateEntity = (UpdateEntity) entity;
			if (updateEntity.getErrorCode() == 0) {
				if (updateEntity.getList() != null && updateEntity.getList().size() > 0) {
					// Only the first entry of the reply list is used.
					UpdateList updateList = updateEntity.getList().get(0);
					mUpdateNewVersion = updateList.getNewVersion();
					// For example, if getAppCode gives 10 for the installed name and the server
					// code is 12, it shows "V" plus the new name and the button; at 12 or above,
					// it shows the up-to-date text and removes the button.
					if (Tools.getAppCode(versionName) < mUpdateNewVersion.getVersionCode()) {
						tvNewVersion.setText("V" + mUpdateNewVersion.getVersionName());
						btImmediatelyUpdate.setVisibility(View.VISIBLE);
					} else {
						tvNewVersion.setText(R.string.mine_check_update_new);
						btImmediatelyUpdate.setVisibility(View.GONE);
					}
				} else {
					// An empty list is shown as the server message rather than as up to date.
					doToast(entity.getMsg());
				}
			} else {
				doToast(entity.getMsg());
			}
		}
		updateClose = true;
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		doToast(msg);
		updateClose = true;
	}

	/**
	 * Both dialog callbacks are left empty, so closing or confirming the dialog does nothing on
	 * this screen.
	 */
	@Override
	public void cancel() {
	}

	@Override
	public void ok() {

	}
}
