/*
 * Abstract base for tabbed activities that host fragments, sharing BaseActivity's toast,
 * analytics, update-dialog, share-callback and home/screen-lock behaviour. Each setContentView
 * overload opens a fragment transaction before calling setUpViews. Subclasses add their tab
 * fragments there with addFragment and then call commit. After that, setCurrentFramentByTag
 * switches tabs by hiding every other registered fragment and showing the chosen one in its own
 * transaction. tabMap holds the tag-to-fragment pairs that tab switching relies on.
 */
package com.branefen.didicarbaby.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.UpdateEntity;
import com.branefen.didicarbaby.event.EventManager;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.service.UpdateDownloadService;
import com.branefen.didicarbaby.ui.brilerix.ActivityExplain;
import com.branefen.didicarbaby.ui.gesdurelock.HomeKeyEventBroadCastReceiver;
import com.branefen.didicarbaby.ui.gesdurelock.ScreenObserver;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "NewApi", "CommitTransaction" })
public abstract class BaseFragmentActivity extends FragmentActivity {
	
	// These tag strings serve as tabMap keys when tab fragments are added and as the TAG_Extra
	// value of tab-change broadcasts.
	public static final String TAG_LOAN = "TAG_LOAN";
	public static final String TAG_MINE = "TAG_MINE"; // 我的
	public static final String TAG_INTELLIGENT = "TAG_INTELLIGENT";
	public static final String TAG_CAHHEADLINE = "TAG_CAHHEADLINE";
	public static final String TAG_CARMIRROR_PHOTO = "TAG_CARMIRROR_PHOTO";
	public static final String TAG_POSITIONINFORM = "TAG_POSITIONINFORM";
	public static final String TAG_SERVICE = "TAG_SERVICE"; // 服务
	
	// BaseActivity.changeTabBroadCast sends this action with the tab tag under TAG_Extra.
	public static final String TAB_CHANGE_RECEIVER = "com.branefen.didicarbaby.broadcast.TAB_CHANGE"; // 底部tab切换广播
	public static final String TAG_Extra = "TAB_NAME"; // 底部tab切换广播参数
	
	// Holds the last tag passed to setCurrentFramentByTag and stays null until a tab is shown.
	public String currentTag;
	// Holds every fragment passed to addFragment, keyed by tag. A repeated tag replaces the
	// earlier entry, so only the later fragment is hidden or shown on tab switches.
	private Map<String, Fragment> tabMap = new HashMap<String, Fragment>();
	private FragmentManager fragmentMgr;
	// Opened by initFragment for the initial adds, then replaced by each setCurrentFramentByTag
	// call, which commits its own transaction.
	private FragmentTransaction fragmentTrans;
	private LoadView loadView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView = new LoadView(this);
		// The listeners registered here are released in onDestroy through unRegisterReceiver.
		setHomeAndScreenGesdureLock();
		PublicClass.context = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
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
		Intent intent = new Intent(BaseFragmentActivity.this, ActivityExplain.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id); // 车型的id
		intent.putExtra("type", type); // 跳转类型
		startActivity(intent);
	}
	
	/**
	 * toast message
	 * @param msg
	 */
	public void doToast(String msg) {
		if(!Tools.isEmpty(msg)) {
			Toast.makeText(BaseFragmentActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * toast message
	 * @param msgId
	 */
	public void doToast(int msgId) {
		doToast(getString(msgId));
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The transaction must exist before setUpViews, where subclasses call addFragment. A
		// second setContentView call opens a new transaction, and any adds left uncommitted on the
		// old one are never applied.
		initFragment();
		setUpViews();
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initFragment();
		setUpViews();
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initFragment();
		setUpViews();
	}
	
	/**
	 * 添加fragment到当前事务
	 * @param id
	 * @param fragment
	 * @param tag
	 */
	public void addFragment(int id, Fragment fragment, String tag) {
		// Only queues the add on the open transaction; nothing appears until commit runs. It must
		// be used before setCurrentFramentByTag replaces fragmentTrans.
		fragmentTrans.add(id, fragment, tag);
		tabMap.put(tag, fragment);
	}
	
	public void commit() {
		// Commits the initial adds; a FragmentTransaction can be committed only once.
		fragmentTrans.commit();
	}
	
	/**
	 * 设置当前fragment
	 * @param tag
	 */
	public void setCurrentFramentByTag(String tag) {
		// A null or empty tag leaves the current tab unchanged. The tag must already be in tabMap,
		// since its fragment is passed to show.
		if(!Tools.isEmpty(tag)) {
			currentTag = tag;
			fragmentTrans = fragmentMgr.beginTransaction();
			// For example, with TAG_MINE and TAG_SERVICE added, selecting TAG_SERVICE hides the
			// TAG_MINE fragment and shows the TAG_SERVICE one in a single transaction.
			for(String s : tabMap.keySet()) {
				if(!s.equals(tag)) {
					Fragment fragment = tabMap.get(s);
					fragmentTrans.hide(fragment);
				}
			}
			Fragment fragment = tabMap.get(tag);
			// commitAllowingStateLoss lets the switch go through even after the activity state has
			// been saved, but the change is then not kept in that saved state.
			fragmentTrans.show(fragment).commitAllowingStateLoss();
		}
	}
	
	// Called by every setContentView overload after initFragment, so fragmentTrans is ready for
	// addFragment.
	public abstract void setUpViews();
	
	/**
	 * new fragmentManager
	 */
	private void initFragment() {
		fragmentMgr = getSupportFragmentManager();
		fragmentTrans = fragmentMgr.beginTransaction();
	}
	
	public void showLoadingDialog(String msg) {
		// loadView is created in onCreate and never cleared in this class, so this works for the
		// activity's whole life.
		loadView.showView(msg);
	}
	
	public void closeLoadingDialog() {
		if(loadView != null) {
			loadView.dismessView();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the home-key receiver and screen observer registered in onCreate, then the
		// share SDK's hold on this activity.
		unRegisterReceiver();
		UMShareAPI.get(this).release();
	}
	
	/**
	 * HOME键和睡眠键监听
	 */
	public void setHomeAndScreenGesdureLock() {
		receiver = new HomeKeyEventBroadCastReceiver();
		// This action fires when system dialogs close, such as on a Home press.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));   
		mScreenObserver = new ScreenObserver(this);    
		//start监听  
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			
			@Override
			public void onScreenOn() {
				
			}
			
			@Override
			public void onScreenOff() {
				// Screen-off sets up the gesture lock for this activity; screen-on does nothing.
				PublicClass.initGesdureLock(BaseFragmentActivity.this);
			}
		});
	}
	
	/**
	 * 检测版本更新
	 */
	public void checkUpdate(RequestResultCallBack callBack) {
		HttpRequest httpRequest = new HttpRequest();
		RequestParams params = Params.getCheckUpdateParam("amobile", getPackageName());
		// The response is parsed as UpdateEntity and passed to callBack.
		httpRequest.request(this, params, UpdateEntity.class, callBack);
	}
	
	private HomeKeyEventBroadCastReceiver receiver;
	private ScreenObserver mScreenObserver;
	
	public void unRegisterReceiver() {
		// Each field is nulled after release, so repeat calls do nothing.
		if(receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if(mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
			mScreenObserver = null;
		}
	}
	
	/**
	 * 显示更新提示框
	 */
	public void showUpdateDialog(String msg, final int versionCode, final String url, final UpdateClickCallback callBack, boolean isCheckBox) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BaseFragmentActivity.this);
		View view = LayoutInflater.from(BaseFragmentActivity.this).inflate(R.layout.update_tip_dialog, null);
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
		// Only the two buttons close the dialog, so a non-null callBack always gets ok or cancel.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.mine_check_update_confirm, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A checked box turns update tips off for this versionCode; unchecked keeps them
				// on.
				if(checkBox.isChecked()) {
					Config.setIsUpdateTip(BaseFragmentActivity.this, false, versionCode);
				} else {
					Config.setIsUpdateTip(BaseFragmentActivity.this, true, versionCode);
				}
				// The service intent has no extras, so url and versionCode reach the download only
				// through these shared static fields.
				PublicClass.url = url;
				PublicClass.versionCode = versionCode;
				Intent intent = new Intent(BaseFragmentActivity.this, UpdateDownloadService.class);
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
				// Records the same tip preference as the confirm button without starting the
				// download.
				if(checkBox.isChecked()) {
					Config.setIsUpdateTip(BaseFragmentActivity.this, false, versionCode);
				} else {
					Config.setIsUpdateTip(BaseFragmentActivity.this, true, versionCode);
				}
				if(callBack != null) {
					callBack.cancel();
				}
			}
		});
		builder.show();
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
			 // Only QQ and the two WeChat targets produce an error toast; failures on other
			 // platforms show nothing.
			 if (SHARE_MEDIA.QQ == share_media) {
				 doToast("分享出错：" + throwable.getMessage());
			 } else if(SHARE_MEDIA.WEIXIN == share_media || SHARE_MEDIA.WEIXIN_CIRCLE == share_media ) {
				 doToast("分享出错：" + throwable.getMessage());
			 }
		 }
		 
		 @Override
		 public void onCancel(SHARE_MEDIA share_media) {
			 doToast("取消分享！");
		 }
	 };
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands activity results to the share SDK so it can complete shares started from this
		// activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data); 
	}
}
