/*
 * Lists push messages grouped by day and reloads them whenever MineMsgManager reports a new one.
 * onCreate registers a broadcast receiver that closes the screen on the bind action, and adds this
 * activity as a listener of the shared manager. onDestroy removes both again. refreshData builds
 * the groups on a background thread, then on the UI thread puts a fresh adapter on the list and
 * chooses between the list and the empty view.
 */
package com.branefen.didicarbaby.ui.mine;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.PushMessageAdapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.libaccount.http.entity.msg.PushMessageEntity;
import com.branefen.didicarbaby.iface.PushMessageListener;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.brilerix.BrilerixTips;
import com.branefen.didicarbaby.ui.widget.PinnedHeaderListView;
import com.branefen.didicarbady.ui.zxj.newfunction.BdXingCheJlActivity;

import java.util.List;

/**
 * 我的信息箱
 */
public class MineMessageBox extends BaseActivity implements View.OnClickListener,
		PushMessageListener {

	private TextView titleView;
	private PinnedHeaderListView msgListView;
	private LinearLayout empterTx;
	/**
	 * A broadcast with this action closes the screen through myReceiver.
	 */
	private final static String ACTIONBIND = "com.branefen.Carintelligent.bind";
	private PushMessageAdapter msgAdapter;
	private List<PushMessageEntity> itemList;

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(ACTIONBIND)) {
				MineMessageBox.this.finish();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_messagebox);

		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTIONBIND);
		// This registration is undone by unregisterReceiver in onDestroy. Without that pairing,
		// the activity's receiver would stay registered after it is gone.
		registerReceiver(myReceiver, myIntentFilter);

		// Once registered, every addNewMessage on the shared manager calls receiveNewMessage here.
		// The singleton keeps this reference until onDestroy removes it.
		MineMsgManager.getInstance(this).registPushMessageListener(this);
	}

	@Override
	public void setUpViews() {

		findViewById(R.id.ll_return_view).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.my_news_box);

		msgListView = (PinnedHeaderListView) findViewById(R.id.msg_list_view);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		empterTx = (LinearLayout) findViewById(R.id.tv_no_data);

		// The views must be looked up first, because the UI runnable in refreshData uses
		// msgListView and empterTx.
		refreshData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This button navigates rather than deletes. A bound device with a serial number opens
		// BrilerixTips. Otherwise BdXingCheJlActivity opens with typeId "1" and entrance "main".
		case R.id.btn_delete:
			CarDeviceBindInfoItem item = Config.getOBDDevice();
			// Both a bind status of 1 and a non-null serial number are needed for the first
			// branch.
			if (item.getBindStatus() == 1 && item.getSn() != null) {
				startActivity(new Intent(this, BrilerixTips.class));
			} else {
				Intent intent = new Intent(this, BdXingCheJlActivity.class);
				intent.putExtra("typeId", "1");
				intent.putExtra("entrance", "main");
				startActivity(intent);
			}

			break;
		case R.id.ll_return_view:
			this.finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
		MineMsgManager.getInstance(this).unRegistPushMessageListener(this);
	}

	@Override
	public void receiveNewMessage() {
		// Called from MineMsgManager.addNewMessage on that caller's thread, and it starts a full
		// reload.
		refreshData();
	}

	/**
	 * Each call starts its own thread and replaces the adapter. itemList is written on the
	 * background thread and read in the runnable it posts.
	 */
	public void refreshData() {
		showLoadingDialog(null);
		new Thread() {
			@Override
			public void run() {
				// Besides grouping, this clears the manager's unseen messages, removes their local
				// notifications, drops messages older than seven days and saves the rest.
				itemList = MineMsgManager.getInstance(MineMessageBox.this)
						.getAllMessageGroup();

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						msgListView.setAdapter(msgAdapter = new PushMessageAdapter(MineMessageBox.this));
						msgAdapter.refreshData(itemList);

						closeLoadingDialog();

						// A null or empty result shows the empty view. Only the non-empty branch
						// enables btn_delete, and neither branch disables it.
						if (itemList == null || itemList.size() == 0) {
							msgListView.setVisibility(View.GONE);
							empterTx.setVisibility(View.VISIBLE);
						} else {
							findViewById(R.id.btn_delete).setEnabled(true);
							msgListView.setVisibility(View.VISIBLE);
							empterTx.setVisibility(View.GONE);
						}
					}
				});
			}
		}.start();
	}

	// 显示提示对话框
	public void showDeleteTipDialog() {
		if (itemList != null && itemList.size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_exception_title_msg);
			builder.setMessage("是否确定要清除所有消息?");
			builder.setNegativeButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (itemList != null)
								itemList.clear();
							msgAdapter.refreshData(null);
							MineMsgManager.getInstance(MineMessageBox.this).removeMessageList();
							findViewById(R.id.btn_delete).setEnabled(false);
						}
					});

			builder.setPositiveButton(R.string.popupwindow_btn_cancel_txt, null);
			builder.show();
		} else {
			doToast("没有可清除的消息");
		}
	}
}
