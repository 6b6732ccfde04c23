/*
 * Builds the settings screen: setUpViews wires click listeners, and onClick routes each tap by
 * view id to another screen or action. Cache clearing deletes two cache directories on a worker
 * thread and reports back through the handler, which shows a toast and closes the loading dialog.
 * The gesture-lock switch is redrawn from PublicClass's stored flag on every onResume. Items that
 * need an account save a code in Config.jumpToActivity_flag before opening login. The EventBus
 * subscriber, registered in onCreate and removed in onDestroy, replays that click once login
 * reports back.
 */
package com.branefen.didicarbaby.ui.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineModifyPwdActivity;
import com.branefen.didicarbaby.ui.brilerix.BrilerixTips;
import com.branefen.didicarbaby.ui.gesdurelock.CreateGestureLockAcitivity;
import com.branefen.didicarbaby.ui.gesdurelock.TestGestureLockAcitivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 我的 - 设置
 */
@SuppressLint("HandlerLeak")
public class MineSetting extends BaseActivity implements View.OnClickListener {
	/** 清除缓存 */
	private View setting_clear_cache;
	/** 欢迎界面 */
	private View setting_welcome;
	/** 版本信息 */
	private View setting_version_msg;
	private TextView titleView;
	private Button exit;
	private View saftyView;

	/**
	 * Divider shown together with the modify-gesture row; every use checks it for null first.
	 */
	private View lockLine;
	private LinearLayout amendGesdureLayout; 
	private ImageView gesdureLockOk;
	
	/**
	 * Local copy of the gesture-lock state: reloaded in initGesdureLock and flipped at once when
	 * the switch is tapped.
	 */
	private boolean lockFlog = false;
	private LinearLayout llExit;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				doToast(R.string.mine_clear_cache);
			} else {
				doToast(R.string.mine_clear_no_cache);
			}
			closeLoadingDialog();
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_settting);
		EventBus.getDefault().register(this);
	}

	@Override
	public void setUpViews() {
		setting_clear_cache = findViewById(R.id.setting_item_clear_cache);
		setting_welcome = findViewById(R.id.setting_welcome);
		setting_version_msg = findViewById(R.id.setting_version);
		setting_clear_cache.setOnClickListener(this);
		setting_welcome.setOnClickListener(this);
		setting_version_msg.setOnClickListener(this);
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.my_setting);
		
		findViewById(R.id.mine_item_record).setOnClickListener(this);
		exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		findViewById(R.id.ll_setting_message).setOnClickListener(this);
		saftyView = findViewById(R.id.safty_view);
		saftyView.setOnClickListener(this);
		
		gesdureLockOk = (ImageView) findViewById(R.id.ok);
    	amendGesdureLayout = (LinearLayout) findViewById(R.id.amend_gesdure);
    	
    	gesdureLockOk.setOnClickListener(this);
    	amendGesdureLayout.setOnClickListener(this);
	
		llExit = (LinearLayout) findViewById(R.id.ll_exit);
		// Applies the logout-row visibility for the current login state; the login event handler
		// calls this again.
		setEixtGone();
	}

	private void setEixtGone() {
		// An empty account id is treated as logged out, so the logout row is hidden.
		if (Tools.isEmpty(Config.getAccountId())){
			llExit.setVisibility(View.GONE);
		}else{
			llExit.setVisibility(View.VISIBLE);
		}
	}
	
    /**
     * Runs from onResume, so the switch shows the stored flag again after the create or verify
     * gesture screen closes.
     */
    private void initGesdureLock(){
    	//初始化界面时，同时判断账号之前是否设置了密码，如果已经设置，则界面滑动按钮状态为已按下
    	lockFlog = PublicClass.getGesdureFlag(this);
    	if(lockFlog){
    		amendGesdureLayout.setVisibility(View.VISIBLE);
    		gesdureLockOk.setImageResource(R.drawable.btn_open);
    		if (lockLine != null) lockLine.setVisibility(View.VISIBLE);
    	}else{
    		amendGesdureLayout.setVisibility(View.GONE);
    		gesdureLockOk.setImageResource(R.drawable.btn_close);
    		if (lockLine != null) lockLine.setVisibility(View.GONE);
    	}
    }
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.ll_return_view: {
			finish();
			break;
		}
		case R.id.setting_item_clear_cache: {// 清除缓存
			clearCache();
			break;
		}
		case R.id.ok: {// 手势密码
			// The icon and row flip before the gesture screen opens. Turning off opens the verify
			// screen with the "close" extra; turning on opens the create screen. If that screen
			// leaves the stored flag unchanged, the next onResume puts the old state back.
			if(lockFlog){
				lockFlog = false;
				gesdureLockOk.setImageResource(R.drawable.btn_close);
				amendGesdureLayout.setVisibility(View.GONE);
				if (lockLine != null) lockLine.setVisibility(View.GONE);
				Intent intent  =  new Intent();
				intent.putExtra("close", "close_gerture_lock");
				intent.setClass(this, TestGestureLockAcitivity.class);
				startActivity(intent);
			}else{
				lockFlog = true;
				gesdureLockOk.setImageResource(R.drawable.btn_open);
				amendGesdureLayout.setVisibility(View.VISIBLE);
				if (lockLine != null) lockLine.setVisibility(View.VISIBLE);
				Intent intent  =  new Intent();
				intent.setClass(this, CreateGestureLockAcitivity.class);
				intent.putExtra("from", "MineDetailInfo");
				startActivity(intent);
			}
			break;
		}
		case R.id.amend_gesdure:{
			Intent intent = new Intent();
			intent.setClass(this, TestGestureLockAcitivity.class);
			startActivity(intent);
			break;
		}
		case R.id.setting_welcome: {// 欢迎页
			Intent intent = new Intent(MineSetting.this, MineGuideActivity.class);
			intent.putExtra("from", 2);
			startActivity(intent);
			break;
		}
		case R.id.setting_version: {// 版本信息
			startActivity(MineVersionMsg.class);
			break;
		}
		case R.id.exit: {// 退出登录
			exit();
			break;
		}
		case R.id.ll_setting_message: {// 消息设置
			if (Tools.isEmpty(Config.getAccountId())) {
				// Code 32 marks message settings as the pending target; onEventMainThread clicks
				// it again after login.
				Config.jumpToActivity_flag = 32;
				startActivity(LoginActivity.class);
			} else {
				startActivity(BrilerixTips.class);
			}
			break;
		}
		case R.id.mine_item_record: {// 绑定记录
			toRecord();
			break;
		}
		case R.id.safty_view: {// 密码管理
			if (Tools.isEmpty(Config.getAccountId())) {
				// Code 33 marks password management as the pending target, replayed the same way
				// as 32.
				Config.jumpToActivity_flag = 33;
				startActivity(LoginActivity.class);
			} else {
				toPwdEdit();
			}
			break;
		}

		default:
			break;
		}

	}

	private void toRecord() {
		startActivity(MineRecord.class);
	};

	/**
	 * 清理缓存
	 */
	public void clearCache() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定清理所有缓存吗？");
		// The negative button carries the confirm label and starts the work. The positive button
		// below is cancel, and its null listener just dismisses the dialog.
		builder.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showLoadingDialog(null);
				new Thread() {
					@Override
					public void run() {
						// Success means only that a directory existed, not what deletion returned.
						// Example: only the image cache exists, so isOK becomes true and message 0
						// shows the cleared toast.
						boolean isOK = false;
						File imgCache = new File(Common.SDCARD_CACHE_IMG_PATH);
						if (imgCache != null && imgCache.exists()) {
							Tools.deleteDirFile(imgCache);
							isOK = true;
						}
						File downCache = new File(Common.SDCARD_CACHE_DOWNLOAD_PATH);
						if (downCache != null && downCache.exists()) {
							Tools.deleteDirFile(downCache);
							isOK = true;
						}
						if (isOK) {
							// The worker thread must not touch views, so the result goes through
							// the handler.
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(1);
						}
					}
				}.start();
			}

		});
		builder.setPositiveButton(R.string.popupwindow_btn_cancel_txt, null);
		builder.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initGesdureLock();
	}

	public void exit() {
		// Clears the stored login state before closing the screen.
		UserManager.getInstance().clearLoginStatus(this);
		finish();
	}
	
	public void toPwdEdit(){
		startActivity(MineModifyPwdActivity.class);
	}
	
	/**
	 * EventBus calls this on the main thread for any posted object, and it acts only when the
	 * event's toString equals LoginActivity.TAG.
	 */
	public void onEventMainThread(Object event) {
		if (LoginActivity.TAG.equals(event.toString())) {
			setEixtGone();
			// 登录成功后继续登录前点击的操作
			switch (Config.jumpToActivity_flag) {
			case 32:
				findViewById(R.id.ll_setting_message).performClick();
				Config.jumpToActivity_flag = 0;
				break;
			case 33:
				findViewById(R.id.safty_view).performClick();
				Config.jumpToActivity_flag = 0;
				break;
			default:
				break;
			}
		}
	}

}
