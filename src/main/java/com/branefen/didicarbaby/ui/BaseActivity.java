/*
 * Abstract base for the app's plain activities that hooks shared behaviour into the lifecycle.
 * onCreate builds the loading view, records the activity in PublicClass.context and registers
 * home-key and screen-off listeners. onDestroy undoes those registrations and releases the share
 * SDK. Every setContentView overload calls the subclass's setUpViews right after the layout is
 * set. onResume reports to analytics and dispatches any queued push messages once the first page
 * has loaded. The remaining helpers cover toasts, navigation, HTTP requests, saving login data and
 * a version-update dialog that starts the download service.
 */
package com.branefen.didicarbaby.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.AccountInfoEntity;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.entity.UpdateEntity;
import com.branefen.didicarbaby.event.EventManager;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.service.UpdateDownloadService;
import com.branefen.didicarbaby.ui.brilerix.ActivityExplain;
import com.branefen.didicarbaby.ui.gesdurelock.HomeKeyEventBroadCastReceiver;
import com.branefen.didicarbaby.ui.gesdurelock.ScreenObserver;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.branefen.didicarbaby.ui.widget.OkOrNoDialog1;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;

public abstract class BaseActivity extends Activity {

	public final int FROM_GALLERY = 0x1000; // 相册获取头像
	public final int FROM_CAMERA = 0x2000; // 拍照获取头像
	public final int FROM_CAMERA_CROP = 0x3000; // 拍照并裁剪头像
	public final int HEAD_ICON_SIZE = 320; // 裁剪的头像大小（h*w）
	public String BINDCAR_BROADCAST = "BINDCAR_BROADCAST"; // 绑定汽车信息广播
	/**
	 * Created in onCreate and nulled in onDestroy; every show and close helper checks for null, so
	 * calls after destruction do nothing.
	 */
	private LoadView loadView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView = new LoadView(this);
		// Each activity overwrites this field as it is created, and BaseFragmentActivity writes it
		// too, so the static holds the most recently created activity rather than necessarily the
		// visible one.
		PublicClass.context = this;
		// These listeners are released in onDestroy through unRegisterReceiver, so a subclass that
		// overrides onDestroy must still call super.
		setHomeAndScreenGesdureLock();
	}
	
	/**
	 * 上传event
	 * @param event
	 */
	public void uploadEvent(String event) {
		EventManager.uploadClickedEvent(this, event);
	}
	
	/**
	 * 跳转到介绍页
	 * @param title 标题
	 * @param id 车型的id
	 * @param type 跳转类型
	 */
	public void toIntroducePage(String title, int id, int type) {
		Intent intent = new Intent(this, ActivityExplain.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id); // 车型的id
		intent.putExtra("type", type); // 跳转类型
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("didihuActivity");	
		MobclickAgent.onResume(this);
		// Queued push messages are replayed only once the first page has loaded. Each entry is
		// routed through PublicClass.pushToIntent with this activity, then the shared list is
		// cleared so the next resumed screen does not route them again. A null or empty list does
		// nothing.
		if(DdhApp.isLoadingFirstPageFlag) {
	        if(PublicClass.pushList != null) {
	        	if(PublicClass.pushList.size() > 0) {
		        	for(int i = 0; i < PublicClass.pushList.size();i ++) {
		        		PublicClass.pushToIntent(this, PublicClass.pushList.get(i));
		        	}
		        	PublicClass.pushList.clear();
	        }
        }
	  }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("didihuActivity");		
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// This runs after the layout is attached, so subclasses can look up views in setUpViews;
		// calling setContentView a second time runs setUpViews again.
		setUpViews();
	}
	

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		setUpViews();
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		setUpViews();
	}
	
	/**
	 * Called by every setContentView overload; subclasses bind their views and listeners here
	 * rather than in onCreate.
	 */
	public abstract void setUpViews();
	
	/**
	 * 把当前activity添加到ActivityManager中管理
	 */
	public void addToActivityManager() {
		RegistActivtiyManager.getInstance().addToList(BaseActivity.this);
	}
	
	/**
	 * 请求网络
	 * @param params
	 * @param resultType
	 * @param callBack
	 */
	public void httpRequest(RequestParams params, Type resultType, RequestResultCallBack callBack) {
		HttpRequest httpRequest = new HttpRequest();
		// A fresh HttpRequest is made for each call; the response is parsed into resultType and
		// handed to callBack.
		httpRequest.request(this, params, resultType, callBack);
	}
	
	/**
	 * 把当前activity从ActivityManager中移除
	 */
	public void removeFromActivityManager() {
		RegistActivtiyManager.getInstance().removeFromList(BaseActivity.this);
	}
	
	/**
	 * toast message
	 * @param msg
	 */
	public void doToast(String msg) {
		// Messages that Tools.isEmpty reports as empty show no toast.
		if(!Tools.isEmpty(msg)) {
			Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * toast message
	 * @param msgId
	 */
	public void doToast(int msgId) {
		doToast(getString(msgId));
	}
	
	public void startActivity(Class<?> cls) {
		Intent intent = new Intent(BaseActivity.this, cls);
		startActivity(intent);
	}
	
	public void startActivity(Class<?> cls, Intent intent) {
		// Keeps the caller's extras and flags and only replaces the target component.
		intent.setClass(BaseActivity.this, cls);
		startActivity(intent);
	}
	
	/**
	 * 显示loading dialog
	 * @param msg
	 */
	public void showLoadingDialog(String msg) {
		if(loadView != null) {
			loadView.showView(msg);
		}
	}
	
	
	/**
	 * 显示loading dialog
	 * @param msg
	 * @param isCancel
	 */
	public void showLoadingDialog(String msg, boolean isCancel) {
		if(loadView != null) {
			loadView.showView(msg, isCancel);
		}
	}
	
	/**
	 * 关闭loading dialog
	 */
	public void closeLoadingDialog() {
		if(loadView != null) {
			loadView.dismessView();
		}
	}
	
	/**
	 * 保存登录信息
	 * @param data
	 * @param loginName
	 * @param password
	 */
	public void saveLoginData(LoginData data, String loginName, String password) {
		// Updates the in-memory user first, then persists the name and password with auto-login
		// switched on. For example, saveLoginData(d, "u1", "pw") stores account u1 with autoLogin
		// true.
		UserManager.getInstance().setUserData(BaseActivity.this, data);
		UserManager.getInstance().ACCOUNT = loginName;
		saveAccountData(loginName, password, true);
	}
	
	/**
	 * 保存账号信息
	 * @param loginName
	 * @param password
	 * @param isAutoLogin
	 */
	public void saveAccountData(String loginName, String password, boolean isAutoLogin) {
		AccountInfoEntity accountInfo = new AccountInfoEntity();
		accountInfo.setAccountId(loginName);
		accountInfo.setPassword(password);
		accountInfo.setAutoLogin(isAutoLogin);
		Config.saveAccountInfo(BaseActivity.this, accountInfo);
	}
	
	/**
	 * 检测版本更新
	 */
	public void checkUpdate(RequestResultCallBack callBack) {
		HttpRequest httpRequest = new HttpRequest();
		// The response is parsed as UpdateEntity before it reaches callBack.
		RequestParams params = Params.getCheckUpdateParam("amobile", getPackageName());
		httpRequest.request(this, params, UpdateEntity.class, callBack);
	}
	
	/**
	 * 显示更新提示框
	 */
	public void showUpdateDialog(String msg, final int versionCode, final String url, final UpdateClickCallback callBack, boolean isCheckBox) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
		View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.update_tip_dialog, null);
		TextView updateMsg = (TextView)view.findViewById(R.id.update_msg);
		updateMsg.setText(msg);
		final CheckBox checkBox = (CheckBox)view.findViewById(R.id.no_tip);
		if(isCheckBox) { // 是否显示不提示选择框
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		checkBox.setVisibility(View.GONE);
		checkBox.setChecked(false);
		builder.setTitle(R.string.new_version);
		builder.setView(view);
		// The dialog is not cancelable, so it closes only through one of the two buttons, and a
		// non-null callBack always receives ok or cancel.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.mine_check_update_confirm, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A checked box turns update tips off for this versionCode; otherwise tips stay on
				// for it.
				if(checkBox.isChecked()) {
					Config.setIsUpdateTip(BaseActivity.this, false, versionCode);
				} else {
					Config.setIsUpdateTip(BaseActivity.this, true, versionCode);
				}
				// The service intent carries no extras, so url and versionCode reach the download
				// only through these static fields, which are set before startService.
				PublicClass.url = url;
				PublicClass.versionCode = versionCode;
				Intent intent = new Intent(BaseActivity.this, UpdateDownloadService.class);
				startService(intent);
				doToast(R.string.mine_update_ing);
				if(callBack != null) {
					callBack.ok();
				}
			}
		});
		
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Writes the same tip preference as the confirm button, but no download starts.
				if(checkBox.isChecked()) {
					Config.setIsUpdateTip(BaseActivity.this, false, versionCode);
				} else {
					Config.setIsUpdateTip(BaseActivity.this, true, versionCode);
				}
				if(callBack != null) {
					callBack.cancel();
				}
			}
		});
		builder.show();
	}
	
	@Override
	protected void onDestroy() {
		// Drops this activity from the registration list and from the home and screen listeners
		// before the framework tears it down.
		removeFromActivityManager();
		unRegisterReceiver();
		if(loadView != null) {
			loadView.dismessView();	
			// Nulling the field makes later showLoadingDialog or closeLoadingDialog calls no-ops.
			loadView = null;
		}
		super.onDestroy();
		// Releases the share SDK's hold on this activity after super.onDestroy.
		UMShareAPI.get(this).release();
	}  
	
	/**
	 * 切换底部tab的广播
	 * @param tabFlag tab的标签
	 */
	public void changeTabBroadCast(String tabFlag) {
		// The broadcast carries action TAB_CHANGE_RECEIVER and the tab tag under TAG_Extra, for
		// example BaseFragmentActivity.TAG_MINE; a tab receiver matches on these two values.
		Intent changeTabIntent = new Intent();
		changeTabIntent.setAction(BaseFragmentActivity.TAB_CHANGE_RECEIVER);
		changeTabIntent.putExtra(BaseFragmentActivity.TAG_Extra, tabFlag);
		sendBroadcast(changeTabIntent);
	}
	
	private HomeKeyEventBroadCastReceiver receiver;
	private ScreenObserver mScreenObserver;
	
	/**
	 * HOME键和睡眠键监听
	 */
	public void setHomeAndScreenGesdureLock() {
		receiver = new HomeKeyEventBroadCastReceiver();
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, such as on a
		// Home press.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));    
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			
			@Override
			public void onScreenOn() {
				
			}
			
			@Override
			public void onScreenOff() {
				// Screen-off triggers the gesture-lock setup with this activity; screen-on is
				// ignored.
				PublicClass.initGesdureLock(BaseActivity.this);
			}
		});
	}
	
	/**
	 * 解除HOME键和睡眠键监听
	 */
	public void unRegisterReceiver() {
		// Each field is nulled after release, so a second call does nothing instead of
		// unregistering twice.
		if(receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if(mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
			mScreenObserver = null;
		}
	}
	
	 public UMShareListener shareListener = new UMShareListener() {
		 
		 @Override
		 public void onStart(SHARE_MEDIA share_media) {
		 }
			
		 @Override
		 public void onResult(SHARE_MEDIA share_media) {         
			 doToast("分享成功！");
		 }

		 @Override
		 public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			 // Only QQ and the two WeChat targets get an error toast; failures on any other
			 // platform are silent. The toast text comes from throwable.getMessage().
			 if(SHARE_MEDIA.QQ == share_media) {
				 doToast("分享出错：" + throwable.getMessage());
			 } else if(SHARE_MEDIA.WEIXIN == share_media 
					   || SHARE_MEDIA.WEIXIN_CIRCLE == share_media ) {
				 doToast("分享出错：" + throwable.getMessage());
			 }
		 }
		 
		 @Override
		 public void onCancel(SHARE_MEDIA share_media) {
			 doToast("取消分享！");
		 }
	 };
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the share SDK receives the results of the third-party screens it launched.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data); 
	}
	 
	 private OkOrNoDialog1 mOpenGps = null;
	 
	 private void openGpsShowDialog(String msg, UpdateClickCallback back) {
		 // The dialog is created once on first use and then reused; each call only swaps in the
		 // new message and callback before showing it.
		 if(mOpenGps == null) {
			 mOpenGps = OkOrNoDialog1.createDialog(this);
		 }
		 mOpenGps.setMessage(msg);
		 mOpenGps.setBack(back);
		 mOpenGps.show();
	 }
}
