/*
 * Splash screen that shows an optional ad, then decides between the guide, a silent auto-login and
 * the main page. setUpViews resets first-run flags on a new version and requests ad data. The ad
 * response loads the image, and any failure or missing ad falls straight into AutoLogin. AutoLogin
 * starts a 3-second timer and, in parallel, either requests login with the stored key and account
 * id or reports at once. Both paths post to one Handler that opens MainActivity only on its second
 * message, so the timer and the login result must both arrive.
 */
package com.branefen.didicarbaby.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.AutoLoginEntity;
import com.branefen.didicarbaby.entity.CarDeviceBindInfoEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoadAdPageEntity;
import com.branefen.libaccount.http.entity.brilerix.ads.LoadAdPageItem;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.entity.UserDeviceStatusEntity;
import com.branefen.didicarbaby.gsc.utils.GSCHttpTimer;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.service.UpdateDownloadService;
import com.branefen.didicarbaby.ui.mine.MineGuideActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class WelcomeActivity extends BaseActivity implements
		RequestResultCallBack, View.OnClickListener {

	/**
	 * Milliseconds, used both for how long the ad stays up and for the offline timer in offLine.
	 */
	private final long TIME = 3000;
	private ImageView ad;
	private LoginData logindata;

	private boolean cencleService = true;
	private CarDeviceBindInfoEntity dataBing;
	private UserDeviceStatusEntity userDeviceStatusEntity;

	/**
	 * Starts at 1 so that the second message to mhandler is the one that opens MainActivity.
	 */
	private int flag = 1;
	/**
	 * Set when the ad is tapped so that the timed AutoLogin after the ad display is skipped,
	 * because onClick already started it.
	 */
	private boolean isClickAdFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		new GSCHttpTimer().update(WelcomeActivity.this);
		PublicClass.loginFlag = true;
	}

	/** 判断新版本就刷新下用户选择的新功能 */
	private void isVersionCode() {
		int code = PublicClass.getVersionCode(this);
		// Comparing the running version code with the stored one makes the reset happen once per
		// new version. Storing the new code at the end stops it repeating.
		if (code != PublicClass.isVersionCode(this)) {
			PublicClass.setCarIsFirstTime(this, true);
			PublicClass.setFindCarIsFirstTime(this, true);
			PublicClass.setVoicePhotoFirstTime(this, true);
			PublicClass.setduifuliFirstTime(this, true);
			Config.setIsFirstTime(this, true);
			PublicClass.setVersionCode(this, code);
		}
	}

	@Override
	public void setUpViews() {
		// 判断新版本就刷新下用户选择的新功能
		isVersionCode();
		ad = (ImageView) findViewById(R.id.ad);
		ad.setOnClickListener(this);
		getAdPhotoData();
	}

	// 第二次收到消息时进入主页
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Trace with flag starting at 1: the first message gives 1 < 2 and raises flag to 2.
			// The second message passes the test, starts MainActivity and resets flag to 0.
			if (flag >= 2) {
				startActivity(MainActivity.class);
				flag = 0;
				finish();
			} else {
				flag++;
			}
		}
	};

	private void AutoLogin() {

		// The timer starts before the login request, so its message and the login path's message
		// are the two that mhandler counts.
		offLine();
		// Auto-login needs both a stored user key and an account id that are non-empty. Otherwise
		// the login path's message is sent immediately and only the timer remains.
		if (UserManager.getInstance().getUserData(WelcomeActivity.this) != null
				&& Config.getAccountInfo(this) != null
				&& !Tools.isEmpty(UserManager.getInstance().getUserData(
						WelcomeActivity.this).getKey())
				&& !Tools.isEmpty(Config.getAccountInfo(this).getAccountId())) {
			// This activity is the callback, so the result returns through onSucess or onFailure.
			UserManager.getInstance().autoLogin(
					WelcomeActivity.this,
					UserManager.getInstance().getUserData(WelcomeActivity.this)
							.getKey(),
					Config.getAccountInfo(WelcomeActivity.this).getAccountId(),
					this);
		} else {
			mhandler.sendEmptyMessage(0);
		}
	}

	public void offLine() {

		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Inside finally, so an interrupted sleep still routes on. On a first run the
					// guide opens and this timer sends no message to mhandler.
					if (Config.isFirstTime(WelcomeActivity.this)) {

						toGuide();
					} else {
						mhandler.sendEmptyMessage(0);
					}
				}

			}
		}.start();
	}

	private void toGuide() {
		Intent intent = new Intent(this, MineGuideActivity.class);
		intent.putExtra("from", 1);
		startActivity(intent);
		finish();
	}

	@Override
	public void onSucess(EntityObject obj, String msg) {
		if (obj instanceof LoadAdPageEntity) {
			loadAdImage((LoadAdPageEntity) obj);
		} else if (obj instanceof AutoLoginEntity) {
			// An error code of 0 is the success case. Any other code still sends the handler
			// message so the splash can move on, and shows the server message.
			if (obj.getErrorCode() == 0) {

				AutoLoginEntity autoLoginEntity = (AutoLoginEntity) obj;
				logindata = new LoginData();
				logindata.setSessionId(autoLoginEntity.getToken());
				logindata.setKey(autoLoginEntity.getKey());
				// 登录成功，保存登录数据
				saveLoginData(logindata, Config
						.getAccountInfo(WelcomeActivity.this).getAccountId(),
						null);

				// On success no handler message is sent here. The login path reports only once the
				// MineMessageAllEntity result arrives.
				UserManager.getInstance().getAccountInfo(
						WelcomeActivity.this, WelcomeActivity.this);
			} else {
				mhandler.sendEmptyMessage(0);
				doToast(obj.getMsg());
			}

		} else if (obj instanceof MineMessageAllEntity) {
			if (obj.getErrorCode() == 0) {
				MineMessageAllEntity messageAllEntity = (MineMessageAllEntity) obj;
				UserManager.getInstance().setUserAllMsg(messageAllEntity);

				mhandler.sendEmptyMessage(0);
			} else {
				mhandler.sendEmptyMessage(0);
				doToast(obj.getMsg());
			}
		}
	}

	/**
	 * 广告
	 *
	 * @param obj
	 */
	private void loadAdImage(LoadAdPageEntity obj) {
		if (obj != null) {
			List<LoadAdPageItem> Pages = obj.getResults();
			if (Pages != null && Pages.size() > 0) {
				LoadAdPageItem e = Pages.get(0);
				DisplayImageOptions options_ad = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.displayer(new FadeInBitmapDisplayer(0)).build();
				// Hidden until the image finishes loading, so the fade-in below starts from an
				// invisible view.
				ad.setVisibility(View.GONE);
				// Stores the ad link globally; onClick treats the ad as tappable only when it is
				// non-empty.
				PublicClass.welcomeAdUrl = obj.getUrl();

				ImageLoader.getInstance().displayImage(e.getPageUrl(), ad,
						options_ad, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								// Failure and cancellation skip the ad display and go straight to
								// login.
								AutoLogin();
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										AlphaAnimation alphaAnimation = new AlphaAnimation(
												0.0f, 1.0f);
										alphaAnimation.setDuration(500);
										ad.startAnimation(alphaAnimation);
										ad.setVisibility(View.VISIBLE);
									}
								});
								// The wait runs on its own thread so the ad stays visible for TIME
								// without blocking the UI.
								new Thread() {
									@Override
									public void run() {
										try {
											Thread.sleep(TIME);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// A tap during the wait has already called AutoLogin from
										// onClick, so it is not started twice here.
										if (!isClickAdFlag) {
											AutoLogin();
										}
									}
								}.start();
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								AutoLogin();
							}
						});
			} else {
				AutoLogin();
			}
		} else {
			AutoLogin();
		}
	}

	@Override
	public void onFailure(int errorCode, String message) {
		if (!Tools.isEmpty(message)) {
			// Only the exact text "Service Unavailable" produces the network toast. Other messages
			// show nothing.
			if (message.equals("Service Unavailable")) {
				doToast("网络异常,请稍后再试~");
			}
		}
		// A failed request starts the offline timer and reports for the login path at once.
		mhandler.sendEmptyMessage(0);
		offLine();
	}

	@Override
	protected void onPause() {
		// JPush's pause and resume hooks are called next to the matching lifecycle calls.
		JPushInterface.onPause(WelcomeActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(WelcomeActivity.this);
		super.onResume();
	}

	/**
	 * 获取广告图片数据
	 *
	 */
	private void getAdPhotoData() {
		// The response is parsed as LoadAdPageEntity and handed to onSucess, which starts the ad
		// display.
		new HttpRequest().request(this, Params.getStartAdData(),
				LoadAdPageEntity.class, this);
	}

	@Override
	public void finish() {
		super.finish();
		// Cleared after super.finish(), so leaving the splash through finish() keeps the download
		// service running.
		cencleService = false;
	}

	@Override
	protected void onDestroy() {
		if (cencleService) {
			stopService(new Intent(this, UpdateDownloadService.class));
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad:
			// Taps count only once an ad link was stored. The shared welcomeAdFlag is set and
			// login starts at once instead of after the timed wait.
			if (!Tools.isEmpty(PublicClass.welcomeAdUrl)) {
				isClickAdFlag = true;
				PublicClass.welcomeAdFlag = true;
				AutoLogin();
			}
			break;

		default:
			break;
		}
	}

}
