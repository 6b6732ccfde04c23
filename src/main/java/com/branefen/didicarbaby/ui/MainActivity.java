/*
 * Builds the app's main screen: a drawer layout with a header, a three-tab bottom bar and three
 * content fragments switched in one container. In onCreate it starts config, push registration,
 * location and update checks, then asks for a navigation-bar description from the server. Network
 * replies come back through onSucess, which dispatches them by entity type. A valid navigation
 * list makes the tab clicks, tab icons and title follow the server's function codes (901, 902,
 * 903); otherwise each tab keeps a fixed fragment and local drawables. Broadcasts, EventBus events
 * and a double-press back exit coordinate with the rest of the app through static flags in
 * PublicClass, Config and DdhApp.
 */
package com.branefen.didicarbaby.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.AppLocationManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.pushsdk.receiver.GLNetworkConnectChangedReceiver;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.HomeWatcher;
import com.branefen.didicarbaby.entity.ConfigMsgEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.HomePageAdListEntity;
import com.branefen.libaccount.http.entity.brilerix.ads.HomePageAdListEntityItem;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.entity.NotReadMessageEntity;
import com.branefen.didicarbaby.entity.UpdateEntity;
import com.branefen.libaccount.http.entity.update.UpdateNewVersion;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.PushMessageListener;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.service.UpdateDownloadService;
import com.branefen.didicarbaby.ui.carfastloan.CarFastLoanFragment;
import com.branefen.didicarbaby.ui.carintelligent.CarIntelLigentFragment;
import com.branefen.didicarbaby.ui.carintelligent.VerificationPhoneActivity;
import com.branefen.didicarbaby.ui.find.FindShineActivity;
import com.branefen.didicarbaby.ui.find.HomePageFragment;
import com.branefen.didicarbaby.ui.find.HomePageWedActivity;
import com.branefen.didicarbaby.ui.haochezhu.GoodOwnerFragment;
import com.branefen.didicarbaby.ui.loadcondition.LoadConditionListAcitivity;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.login.RegistActivtiyManager;
import com.branefen.didicarbaby.ui.mine.MineMsgManager;
import com.branefen.didicarbaby.ui.widget.CircleImageView;
import com.branefen.didicarbaby.ui.widget.textview.MarqueeTextView;
import com.branefen.didicarbaby.weather.enity.WeatherEntity;
import com.branefen.didicarbaby.weather.location_mgr.LocaionInterface;
import com.branefen.didicarbaby.weather.location_mgr.LocationMgr;
import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements three roles at once: the click listener for the header and tab views, the callback
 * for every HttpRequest it starts, and the callback for the update dialog's buttons.
 */
@SuppressLint({ "InflateParams" })
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, RequestResultCallBack,UpdateClickCallback {

	// Set when the second back press finishes the activity and cleared again in onResume; static,
	// so it outlives the instance.
	private static boolean BACKFINISH;
	// Set by the HomeWatcher listener when the home key is pressed or long-pressed, and cleared in
	// onResume.
	private static boolean HOMEKEY;
	private ImageView msgWarnPoint;
	private RelativeLayout subjectfield_rel;
	private CircleImageView userHeadIcon;
	private TabChangeBroadCast tabChangeBroadcast;
	private RefreshMainHeadUI updateUiBroad;
	private MarqueeTextView titleName;
	// True during the 1500 ms window after a first back press; a second press inside that window
	// finishes the activity.
	private boolean canExit = false;
	// Set to false by a timer 30 seconds after a back-press exit; when the activity resumes with
	// it false, onResume shows the gesture lock again.
	private boolean hideFlag = true;
	// Static flag that initTabListener resets to false each time the views are set up.
	private static boolean firstRequest;
	// Latest created instance, set in onCreate and returned by getInstance so other classes can
	// reach the activity.
	private static MainActivity instance;
	private ImageButton mIBBind;
	private DrawerLayout mDrawerLayout;


	@Override
	@SuppressLint({ "NewApi", "InlinedApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe_menu);
		// Registered before any request is sent, so NotReadMessageEntity posts and login events
		// reach onEventMainThread; it is unregistered in onDestroy.
		EventBus.getDefault().register(this);
		DdhApp.isLoadingFirstPageFlag = true;
		// Clears the activities tracked by RegistActivtiyManager before this screen starts its own
		// work.
		RegistActivtiyManager.getInstance().destoryAll();
		getConfigFile();
		registJPush();
		requesNavigationbarIcon();
		AppLocationManager.getInstance().initLocation(this);
		instance = this;
		// The watcher is started in onResume and stopped in onPause, so home presses are seen only
		// while the activity is in the foreground.
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				HOMEKEY = true;
			}

			@Override
			public void onHomeLongPressed() {
				HOMEKEY = true;
			}
		});
		// PublicClass.loginFlag makes the gesture lock start once after login; clearing it keeps
		// later creations of this activity from showing the lock again.
		if (PublicClass.loginFlag) {
			PublicClass.initGesdureLock(this);
			PublicClass.context = this;
			PublicClass.loginFlag = false;
		}

		// 注册WIFI连接广播接收者
		IntentFilter intentFilter = new IntentFilter();
		// Listens for Wi-Fi state, Wi-Fi network and connectivity changes with a receiver from the
		// push SDK; the receiver is unregistered in onDestroy.
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mNetworkConnectChangedReceiver = new GLNetworkConnectChangedReceiver();
		registerReceiver(mNetworkConnectChangedReceiver, intentFilter);
		
		//检查用户是否需要重新验证手机号码
		if (null != UserManager.getInstance().getUserAllMsg()
				&& null != UserManager.getInstance().getUserAllMsg()
						.getUserAccountInfo()) {
			// Both the account-info object and its parent are null-checked first, because a user
			// who is not logged in has no stored account data.
			String phontNumber = UserManager.getInstance().getUserAllMsg()
					.getUserAccountInfo().getMobile();
			// A stored mobile number that contains the digit sequence "8118" sends the user to
			// VerificationPhoneActivity on top of this screen.
			if(!Tools.isEmpty(phontNumber)&&phontNumber.indexOf("8118")>=0){
				Intent intent = new Intent();
				intent.setClass(this, VerificationPhoneActivity.class);
				startActivity(intent);
			}
		}

		// Responses of type UpdateEntity arrive in onSucess and are handed to doUpdate.
		checkUpdate(this);
		
		// A pending welcome ad with a URL opens once through intentToActivity with function code
		// 0; code 0 matches no case in its switch, so only the web page opens, and the flag is
		// cleared so it does not open again.
		if(PublicClass.welcomeAdFlag&&!Tools.isEmpty(PublicClass.welcomeAdUrl)){
			intentToActivity(PublicClass.welcomeAdUrl,0,false);
			PublicClass.welcomeAdFlag=false;
		}
		// A runtime permission prompt appears only when checkIfHasPermissions finds a missing
		// permission from the DdhApp list.
		if(!checkIfHasPermissions()){
			requestPermissions();
		}
	}
	// Request code matched in onRequestPermissionsResult to recognise the answer to
	// requestPermissions.
	private static final int PERMISSIONS_REQUEST = 0x000222;

	// On API 23 and above, asks in one call for every permission the package declares in its
	// manifest, read through PackageManager with GET_PERMISSIONS; below API 23 it does nothing
	// because permissions are granted at install time.
	private   void requestPermissions(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				PackageInfo info=this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);

				String[] permissions = info.requestedPermissions;  //获取到所有需要申请的权限
				this.requestPermissions(permissions, PERMISSIONS_REQUEST);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}


	// Returns false only when, on API 23 or later, a declared permission is not granted and also
	// appears in DdhApp.noPermissionsCheckString; ungranted permissions outside that list are
	// ignored.
	public boolean checkIfHasPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
				String[] permissions = info.requestedPermissions;  //获取到所有需要申请的权限

				boolean hasPer = true;
				for (String p : permissions) {
					if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
						// The first missing permission found in the list ends the loop, because
						// one is enough to return false.
						if(DdhApp.noPermissionsCheckString.contains(p)){
							hasPer = false;
							break;
						}
					}
				}

				return hasPer;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Below API 23, or when the package lookup fails, the method reports that all permissions
		// are present.
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The success toast depends only on the first result being granted and on the request code
		// matching PERMISSIONS_REQUEST.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == PERMISSIONS_REQUEST) {
			Toast.makeText(MainActivity.this, "授权成功！", Toast.LENGTH_SHORT).show();
			for (int i = 0; i < permissions.length; i++) {
				//授权失败
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					DdhApp.noPermissionsCheckString.contains(permissions[i]);
				}
			}
		}
	}

	// Asks the server for the bottom-bar description; the HomePageAdListEntity reply goes to
	// onSucess, which stores the list and calls loadnavigationbar.
	private void requesNavigationbarIcon() {
		HttpRequest mHttpRequest = new HttpRequest();
		mHttpRequest.request(this, Params.getNavigationbarIcon_NEW(),
				HomePageAdListEntity.class, this);
	}

	// Can return null before the first onCreate, and it returns whichever instance was created
	// last.
	public static MainActivity getInstance() {
		return instance;
	}

	public void doExit() {
		finish();
	}

	// Registers the device with JPush under the account id, but only when the user record and its
	// account info are both present.
	private void  registJPush() {
		DdhApp DiDiApplication = (DdhApp) getApplicationContext();
		MineMessageAllEntity messageAllEntity = UserManager.getInstance()
				.getUserAllMsg();
		if (null != messageAllEntity && null != messageAllEntity.getUserAccountInfo()) {
			DiDiApplication.registJPush(UserManager.getInstance().getUserAllMsg().getUserAccountInfo().getId());
		}
	}

	// Fetches the configuration only when no cached copy exists; the ConfigMsgEntity reply is
	// saved in onSucess through saveConfig.
	private void getConfigFile() {
		if (null == Config.getConfigFile(this)) {
			new HttpRequest().request(this, Params.getConfigFileParam(),
					ConfigMsgEntity.class, this);
		}
	}

	/**
	 * 初始化方法
	 */

	@Override
	@SuppressLint("ResourceAsColor")
	public void setUpViews() {
		// The unread-message dot starts hidden; setMsgCount shows it when the server reports a
		// count above zero.
		msgWarnPoint = (ImageView) findViewById(R.id.msg_warn_point_img);
		msgWarnPoint.setVisibility(View.GONE);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		titleName = (MarqueeTextView) findViewById(R.id.titleView);
		userHeadIcon = (CircleImageView) findViewById(R.id.iv_head_icon);
		findViewById(R.id.ll_return_view).setVisibility(View.GONE);
		userHeadIcon.setOnClickListener(this);
		mIBBind = (ImageButton) findViewById(R.id.ib_carintelli_equipment_binding);
		mIBBind.setOnClickListener(this);
		subjectfield_rel = (RelativeLayout) findViewById(R.id.subjectfield_rel);
		// The subject area is sized from the screen width in pixels at a 3:1 ratio, so a
		// 1080-pixel-wide screen gives a 1080 x 360 area.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		android.view.ViewGroup.LayoutParams para = subjectfield_rel
				.getLayoutParams();
		para.width = width;
		para.height = width / 3;
		subjectfield_rel.setLayoutParams(para);


		// Fragments are added before the tab views are looked up, and the tab views must exist
		// before the navigation reply calls loadnavigationbar, which clicks rl_one.
		initFragment();
		initTabListener();
		registBroadcast();
		registRefreshHeadUiBroadcast();
		getHeadIcon();
	}

	// The three fragments below share one container, and the inherited setCurrentFramentByTag
	// chooses between them by the tags given in initFragment.
	private CarFastLoanFragment  carFastLoanFragment; // 汽车快贷
	private HomePageFragment homePageFragment; // 首页
	private CarIntelLigentFragment intelligentFragment; // 汽车智能
	private GoodOwnerFragment  goodOwnerFragment;        //    生活说

	private GLNetworkConnectChangedReceiver mNetworkConnectChangedReceiver;

	@SuppressLint({ "NewApi", "CommitTransaction" })
	private void initFragment() {
		carFastLoanFragment = new CarFastLoanFragment();
		addFragment(R.id.container, carFastLoanFragment,
				"TAG_LOAN");

		homePageFragment = new HomePageFragment(); // 车服务
		addFragment(R.id.container, homePageFragment,
				"TAG_SERVICE");

		intelligentFragment = new CarIntelLigentFragment(); // 汽车智能
		addFragment(R.id.container, intelligentFragment,
				"TAG_INTELLIGENT");


		commit();

		// Registers a push-message listener whose receiveNewMessage callback does nothing here.
		MineMsgManager.getInstance(this).registPushMessageListener(
				new PushMessageListener() {

					@Override
					public void receiveNewMessage() {
					}
				});
	}

	// The tab views are named one, three and four, and they map in order to entries 0, 1 and 2 of
	// the navigation list.
	private View rl_one, rl_three, rl_four;
	private ImageView iv_one, iv_three, iv_four;
	private TextView tv_one, tv_three, tv_four;

	private void initTabListener() {
		firstRequest = false;

		rl_one = findViewById(R.id.rl_one);
		rl_one.setOnClickListener(this);
		rl_three = findViewById(R.id.rl_three);
		rl_three.setOnClickListener(this);
		rl_four = findViewById(R.id.rl_four);
		rl_four.setOnClickListener(this);

		iv_one = (ImageView) findViewById(R.id.iv_one);
		iv_three = (ImageView) findViewById(R.id.iv_three);
		iv_four = (ImageView) findViewById(R.id.iv_four);

		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_three = (TextView) findViewById(R.id.tv_three);
		tv_four = (TextView) findViewById(R.id.tv_four);
	}

	// Other screens can switch tabs by broadcasting the TAB_CHANGE action with a TAB_NAME extra;
	// the receiver is unregistered in onDestroy.
	private void registBroadcast() {
		IntentFilter intentFilter = new IntentFilter(
				"com.branefen.didicarbaby.broadcast.TAB_CHANGE");
		tabChangeBroadcast = new TabChangeBroadCast();
		registerReceiver(tabChangeBroadcast, intentFilter);
	}

	// Turns a tab name into a click on whichever tab holds the matching function code, so the
	// normal onClick path updates the fragment, title and icons.
	class TabChangeBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Tab requests are ignored until a valid four-entry navigation list has been received.
			if (!checkNavigationbariconlist()) {
				return;
			}
			if (null != intent && null != intent.getExtras()) {
				String tabStr = intent.getExtras().getString("TAB_NAME");
				if (!TextUtils.isEmpty(tabStr)) {
					// "TAG_INTELLIGENT" looks for code 902 in entries 0, 1 and 2 in that order;
					// for example, if entry 1 has 902, rl_three is clicked. Without server
					// navigation, rl_one holds that fragment by default.
					if (tabStr.equals("TAG_INTELLIGENT")) {
						if (!navigationlist_flag) {
							rl_one.performClick();
						} else {
							if (navigationbariconlist.get(0).getFunctionCode() == 902) {
								rl_one.performClick();
							} else if (navigationbariconlist.get(1)
									.getFunctionCode() == 902) {
								rl_three.performClick();
							} else if (navigationbariconlist.get(2)
									.getFunctionCode() == 902) {
								rl_four.performClick();
							}
						}
					} else if (tabStr.equals("TAG_SERVICE")) {
						if (!navigationlist_flag) {
							rl_three.performClick();
						} else {
							if (navigationbariconlist.get(0).getFunctionCode() == 901) {
								rl_one.performClick();
							} else if (navigationbariconlist.get(1)
									.getFunctionCode() == 901) {
								rl_three.performClick();
							} else if (navigationbariconlist.get(2)
									.getFunctionCode() == 901) {
								rl_four.performClick();
							}
						}
					}
				}
			}
		}
	}

	// Releases the three receivers registered in onCreate and setUpViews, stops the update
	// download service and leaves EventBus; unregistering a receiver that was never registered
	// throws, so registration and this list must stay in step.
	@Override
	protected void onDestroy() {
		unregisterReceiver(tabChangeBroadcast);
		unregisterReceiver(mNetworkConnectChangedReceiver);
		unregisterReceiver(updateUiBroad);
		Intent service = new Intent(this, UpdateDownloadService.class);
		stopService(service);
		EventBus.getDefault().unregister(this);
		userHeadIcon.destory();
		super.onDestroy();
	}

	// JPush is paused and resumed with this activity's lifecycle, and the HomeWatcher follows the
	// same pairing.
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		mHomeWatcher.stopWatch();
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		// Unread messages are requested on each resume, but only for a logged-in account; the
		// reply travels onSucess, then EventBus, then setMsgCount.
		if (!Tools.isEmpty(Config.getAccountId())) {
			requesAllNotReadMessage();
		}
		super.onResume();
		mHomeWatcher.startWatch();
		if (HOMEKEY){
			HOMEKEY = false;
		}
		if (BACKFINISH){
			BACKFINISH = false;
		}
		// If the 30-second timer started by a back-press exit has already fired, the gesture lock
		// is shown again on return and the flag is reset.
		if (!hideFlag) {
			PublicClass.initGesdureLock(this);
			hideFlag = true;
		}
		// Cancelling the exit timer on resume keeps a return within 30 seconds from setting
		// hideFlag later.
		if (null != exitgesdureTimer) {
			exitgesdureTimer.cancel();
		}
	}

	// Logs the "event_me" statistic and slides the drawer menu in from the start edge.
	@SuppressLint("NewApi")
	private void clickMine() {
		uploadEvent("event_me");
		mDrawerLayout.openDrawer(Gravity.START);
	}

	/**
	 * 关闭抽屉菜单
	 * */
	@SuppressLint("NewApi")
	public void closeFragment() {
		// Closes the drawer only if it is open at the start edge.
		if (mDrawerLayout.isDrawerOpen(Gravity.START))
			mDrawerLayout.closeDrawer(Gravity.START);
	}

	// Handles the header icon, the bind button and the three bottom tabs. Each tab first hides the
	// bind button, then chooses a fragment, and finally recolours the bar through
	// setCurrentFragmentTabColor.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head_icon:
			clickMine();
			break;
		case R.id.ib_carintelli_equipment_binding:
			Intent intent=new Intent();
			intent.setClass(this,EquipmentBindingActivity.class);
			startActivity(intent);
			break;
		// Without server navigation, the first tab shows the intelligent fragment; with it, entry
		// 0's function code chooses the fragment: 901 service, 902 intelligent, 903 loan.
		case R.id.rl_one:

			// The bind button is hidden first, and only a branch that opens the intelligent
			// fragment (code 902 or the default first tab) makes it visible again.
			mIBBind.setVisibility(View.GONE);
			if (!navigationlist_flag) {
				setCurrentFramentByTag("TAG_INTELLIGENT");
				mIBBind.setVisibility(View.VISIBLE);
				if(PublicClass.isCarFirstTime(this)){
					startCarMainGuidanceDialog();
				}
				intelligentFragment.sElectevents();
				titleName.setText(R.string.tab_service_txt);
			} else {
				// Any other function code, such as 904, passes the list check but matches no case,
				// so no fragment is selected here.
				switch (navigationbariconlist.get(0).getFunctionCode()) {
				case 901:
					setCurrentFramentByTag("TAG_SERVICE");
					titleName.setText(R.string.car_service);
					homePageFragment.sElectevents();

					break;
				case 902:
					setCurrentFramentByTag("TAG_INTELLIGENT");
					mIBBind.setVisibility(View.VISIBLE);
					//首次进入时弹出引导
					if(PublicClass.isCarFirstTime(this)){
						startCarMainGuidanceDialog();
					}

					intelligentFragment.sElectevents();
					titleName.setText(R.string.tab_service_txt);

					break;
				case 903:
					setCurrentFramentByTag("TAG_LOAN");
					titleName.setText(R.string.car_fast_loan);
					carFastLoanFragment.sElectevents();

					break;
				default:
					break;
				}
			}

			setCurrentFragmentTabColor(1);

			break;
		// Without server navigation, the second tab shows the service fragment; with it, entry 1's
		// function code chooses the fragment using the same 901/902/903 mapping.
		case R.id.rl_three:
			mIBBind.setVisibility(View.GONE);
			if (!navigationlist_flag) {
				setCurrentFramentByTag("TAG_SERVICE");
				titleName.setText(R.string.car_service);
				homePageFragment.sElectevents();

			} else {
				switch (navigationbariconlist.get(1).getFunctionCode()) {
				case 901:
					setCurrentFramentByTag("TAG_SERVICE");
					titleName.setText(R.string.car_service);
					homePageFragment.sElectevents();

					break;
				case 902:
					setCurrentFramentByTag("TAG_INTELLIGENT");
					mIBBind.setVisibility(View.VISIBLE);
					//首次进入时弹出引导
					if(PublicClass.isCarFirstTime(this)){
						startCarMainGuidanceDialog();
					}
					intelligentFragment.sElectevents();
					titleName.setText(R.string.tab_service_txt);

					break;
				case 903:
					setCurrentFramentByTag("TAG_LOAN");
					titleName.setText(R.string.car_fast_loan);
					carFastLoanFragment.sElectevents();

					break;
				default:
					break;
				}
			}
			setCurrentFragmentTabColor(2);

			break;

		// Without server navigation, the third tab shows the loan fragment; with it, entry 2's
		// function code chooses the fragment using the same mapping.
		case R.id.rl_four:
			mIBBind.setVisibility(View.GONE);
			if (!navigationlist_flag) {
				setCurrentFramentByTag("TAG_LOAN");
				titleName.setText(R.string.car_fast_loan);
				carFastLoanFragment.sElectevents();

			} else {
				switch (navigationbariconlist.get(2).getFunctionCode()) {
				case 901:
					setCurrentFramentByTag("TAG_SERVICE");
					titleName.setText(R.string.car_service);
					homePageFragment.sElectevents();

					break;
				case 902:
					setCurrentFramentByTag("TAG_INTELLIGENT");
					mIBBind.setVisibility(View.VISIBLE);
					//首次进入时弹出引导
					if(PublicClass.isCarFirstTime(this)){
						startCarMainGuidanceDialog();
					}
					intelligentFragment.sElectevents();
					titleName.setText(R.string.tab_service_txt);

					break;
				case 903:
					setCurrentFramentByTag("TAG_LOAN");
					titleName.setText(R.string.car_fast_loan);
					carFastLoanFragment.sElectevents();

					break;
				default:
					break;
				}
			}
			setCurrentFragmentTabColor(3);
			break;
		}

	}

	// Takes the tab number (1, 2 or 3): that tab's text gets the click colour and the other two
	// get the normal colour. Icons come from local drawables, or, once the server list is valid,
	// from the getSelImg URL for the chosen entry and getImg for the others. Any other value
	// changes nothing.
	private void setCurrentFragmentTabColor(int currentTab) {
		int textViewNaomalClolor = getResources().getColor(
				R.color.car_main_textview);
		int textViewClickClolor = getResources().getColor(
				R.color.car_main_textview_click);
		switch (currentTab) {
		case 1:
			tv_one.setTextColor(textViewClickClolor);
			tv_three.setTextColor(textViewNaomalClolor);
			tv_four.setTextColor(textViewNaomalClolor);
			if (!navigationlist_flag) {
				iv_one.setImageResource(R.drawable.ic_tab_service_selected);
				iv_three.setImageResource(R.drawable.car_service_icon);
				iv_four.setImageResource(R.drawable.car_loan_icon);

			} else {
				// Remote icons go through mImageLoadingListener, which resizes each view to fit
				// the downloaded bitmap's size.
				ImageLoader.getInstance().displayImage(
						navigationbariconlist.get(0).getSelImg(), iv_one,
						DdhApp.options, mImageLoadingListener);
				ImageLoader.getInstance().displayImage(
						navigationbariconlist.get(1).getImg(), iv_three,
						DdhApp.options, mImageLoadingListener);
				ImageLoader.getInstance().displayImage(
						navigationbariconlist.get(2).getImg(), iv_four,
						DdhApp.options, mImageLoadingListener);

			}
			break;
		case 2:
			tv_one.setTextColor(textViewNaomalClolor);
			tv_three.setTextColor(textViewClickClolor);
			tv_four.setTextColor(textViewNaomalClolor);
			if (!navigationlist_flag) {
				iv_one.setImageResource(R.drawable.ic_tab_service_normal);
				iv_three.setImageResource(R.drawable.car_service_sel_icon);
				iv_four.setImageResource(R.drawable.car_loan_icon);

			} else {
				ImageLoader.getInstance().displayImage(
						navigationbariconlist.get(0).getImg(), iv_one,
						DdhApp.options, mImageLoadingListener);
				ImageLoader.getInstance().displayImage(
						navigationbariconlist.get(1).getSelImg(), iv_three,
						DdhApp.options, mImageLoadingListener);
				ImageLoader.getInstance().displayImage(
						navigationbariconlist.get(2).getImg(), iv_four,
						DdhApp.options, mImageLoadingListener);
			}
			break;
		case 3:
			tv_one.setTextColor(textViewNaomalClolor);
			tv_three.setTextColor(textViewNaomalClolor);
			tv_four.setTextColor(textViewClickClolor);
			if (!navigationlist_flag) {
				iv_one.setImageResource(R.drawable.ic_tab_service_normal);
				iv_three.setImageResource(R.drawable.car_service_icon);
				iv_four.setImageResource(R.drawable.car_loan_sel_icon);

			} else {
				ImageLoader.getInstance().displayImage(
						navigationbariconlist.get(0).getImg(), iv_one,
						DdhApp.options, mImageLoadingListener);
				ImageLoader.getInstance().displayImage(
						navigationbariconlist.get(1).getImg(), iv_three,
						DdhApp.options, mImageLoadingListener);
				ImageLoader.getInstance().displayImage(
						navigationbariconlist.get(2).getSelImg(), iv_four,
						DdhApp.options, mImageLoadingListener);

			}
			break;
		default:
			break;
		}

	}

	// Server description of the bottom bar; it is valid only when checkNavigationbariconlist
	// accepts it.
	private ArrayList<HomePageAdListEntityItem> navigationbariconlist;
	// True only after loadnavigationbar has accepted the list; every tab handler branches on it to
	// choose between server-driven and fixed behaviour.
	private boolean navigationlist_flag = false;

	// Only replies with error code 0 are used, and each is routed by its concrete entity class:
	// navigation list, config file, unread count (reposted on EventBus) or update info.
	@Override
	public void onSucess(EntityObject entityObjet, String message) {
		if (null != entityObjet && entityObjet.getErrorCode() == 0) {
			if (entityObjet instanceof HomePageAdListEntity) {
				navigationbariconlist = ((HomePageAdListEntity) entityObjet)
						.getResult();
				loadnavigationbar();
			} else if (entityObjet instanceof ConfigMsgEntity) {
				ConfigMsgEntity item = (ConfigMsgEntity) entityObjet;
				item.saveConfig(this);
			} else if (entityObjet instanceof NotReadMessageEntity) {
				NotReadMessageEntity item = (NotReadMessageEntity) entityObjet;
				EventBus.getDefault().post(item);
			} else if (entityObjet instanceof UpdateEntity){
				UpdateEntity mUpdateEntity = (UpdateEntity) entityObjet;
				doUpdate(mUpdateEntity);
			}
		}
	}

	// Every failed request, whichever kind it was, shows the same retry toast.
	@Override
	public void onFailure(int errorCode, String message) {
		doToast("数据请求失败，请重试！");
	}

	// Accepts the list only if it has exactly four non-null entries, each with function code 901,
	// 902, 903 or 904. Any other size, a null entry or an unknown code logs a message and rejects
	// the whole list.
	private boolean checkNavigationbariconlist() {
		if (null == navigationbariconlist || navigationbariconlist.size() != 4) {
			Logger.i("zc", "导航栏数据异常");
			return false;
		}
		for (int i = 0; i < navigationbariconlist.size(); i++) {
			if (null == navigationbariconlist.get(i)) {
				Logger.i("zc", "导航栏数据异常");
				return false;
			}
			if (navigationbariconlist.get(i).getFunctionCode() != 901
					&& navigationbariconlist.get(i).getFunctionCode() != 902
					&& navigationbariconlist.get(i).getFunctionCode() != 903
					&& navigationbariconlist.get(i).getFunctionCode() != 904) {
				Logger.i("zc", "导航栏数据功能号异常");
				return false;
			}
		}
		return true;
	}

	// Applies a valid list to the three tabs: each entry's title and showType set the layout, and
	// its image URL sets the icon. It then clicks the first tab so the screen matches entry 0. A
	// rejected list returns early and leaves the fixed tabs in place.
	private void loadnavigationbar() {
		navigationlist_flag = checkNavigationbariconlist();
		if (!navigationlist_flag) {
			return;
		}
		if (null == navigationbariconlist
				|| navigationbariconlist.size() == 0) {
			rl_one.performClick();
			return;
		} else {
			for (int i = 0; i < navigationbariconlist.size(); i++) {
				switch (i) {
				case 0:
					if (!Tools.isEmpty(navigationbariconlist.get(i).getTitle()
					)) {
						int showType = navigationbariconlist.get(i).getShowType();
						// With showType 1 the title is shown and the icon is placed above it; any
						// other showType hides the title and aligns the icon to the bottom of the
						// tab. Entries with an empty title skip this layout step.
						if (1 == showType) {

							tv_one.setText(navigationbariconlist.get(i)
									.getTitle());
							RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
							iconParams.addRule(RelativeLayout.ABOVE,R.id.tv_one);
							iv_one.setLayoutParams(iconParams);
						} else {

							tv_one.setVisibility(View.GONE);

							RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
							iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

							iv_one.setLayoutParams(iconParams);
						}

					}
					// The first tab loads its selected image, because the performClick at the end
					// makes it the selected tab.
					if (!Tools.isEmpty(navigationbariconlist.get(i).getSelImg())) {
						ImageLoader.getInstance().displayImage(
								navigationbariconlist.get(i).getSelImg(),
								iv_one, null, mImageLoadingListener);

					}
					break;
				case 1:
					if (!Tools.isEmpty(navigationbariconlist.get(i).getTitle())) {

						int showType = navigationbariconlist.get(i).getShowType();

						if (1 == showType) {
							tv_three.setText(navigationbariconlist.get(i)
									.getTitle());

							RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
							iconParams.addRule(RelativeLayout.ABOVE,R.id.tv_three);
							iv_three.setLayoutParams(iconParams);
						} else {

							tv_three.setVisibility(View.GONE);
							RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
							iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

							iv_three.setLayoutParams(iconParams);


						}

					}
					// The second and third tabs start with their normal images; only the first
					// starts selected.
					if (!Tools.isEmpty(navigationbariconlist.get(i).getImg())) {
						ImageLoader.getInstance().displayImage(
								navigationbariconlist.get(i).getImg(),
								iv_three, null, mImageLoadingListener);

					}
					break;
				case 2:
					if (!Tools.isEmpty(navigationbariconlist.get(i).getTitle()
							)) {
						int showType = navigationbariconlist.get(i).getShowType();
						if (1 == showType) {

							tv_four.setText(navigationbariconlist.get(i)
									.getTitle());
							RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
							iconParams.addRule(RelativeLayout.ABOVE,R.id.tv_four);
							iv_four.setLayoutParams(iconParams);
						} else {
							tv_four.setVisibility(View.GONE);
							RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
							iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

							iv_four.setLayoutParams(iconParams);
						}

					}
					if (!Tools.isEmpty(navigationbariconlist.get(i).getImg())) {

						ImageLoader.getInstance().displayImage(
								navigationbariconlist.get(i).getImg(),
								iv_four, null, mImageLoadingListener);

					}
					break;
				default:
					break;
				}
			}

		}
		// Clicking the first tab runs onClick and setCurrentFragmentTabColor(1), which show entry
		// 0's fragment and reload all three icons with the selection state.
		rl_one.performClick();
	}

	// Handles only completed loads. It recognises four source sizes (200x200, 250x250, 200x300 and
	// 96x96) and resizes the target view for each; bitmaps of any other size are left as the
	// loader shows them.
	private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String arg0, View arg1) {

		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

		}

		@Override
		public void onLoadingComplete(String arg0, View arg1,
				Bitmap arg2) {
			// Sizes are scaled against a reference width of 1100 screen pixels, using
			// floating-point division because n1 is a double.
			int picHeight = arg2.getHeight();

			int picWidht = arg2.getWidth();

			DisplayMetrics display = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(display);
			// 手机屏幕宽度(像素)
			int dm = display.widthPixels;
			//			200   200
			if (200 == picWidht && 200 == picHeight) {
				// 以1100为基准宽度
				double n1 = 1100;
				// 屏幕上每像素应该分配的空间大小
				double n2 = dm / n1;
				// Example: on a 1080-pixel-wide screen, the factor is 1080/1100 ≈ 0.982, so a
				// 200x200 icon gets a width of (int)196.36 = 196 and a height of 200*196/200 =
				// 196.
				int imageCentent = (int) (picWidht * n2);
				int imageCentent2 = (picHeight * imageCentent) / picWidht;
				ViewGroup.LayoutParams params = arg1.getLayoutParams();

				params.width = imageCentent;
				params.height = imageCentent2;
				arg1.setLayoutParams(params);
//				250   250
			} else if (250 == picWidht && 250 == picHeight) {

				// For 250x250 icons, screens up to 720 px wide trim 15 dp from the top, up to 1080
				// px trim 10 dp, up to 1440 px trim 5 dp, and wider screens keep the default 3 dp.
				int topCut = 3;// 切多少dp
				if (720 >= dm) { //切15dp
					topCut = 15;
				} else if (1080 >= dm && 720 < dm) {//切10
					topCut = 10;
				} else if (1440 >= dm && 1080 < dm) {//切
					topCut = 5;
				}
				// The bitmap is cropped first, then its new size is read back, so the scaled view
				// keeps the cropped aspect ratio; the cropped bitmap is set on the view by hand
				// because the loader would otherwise show the uncropped one.
				arg2 = PublicClass.ImageCropHeight(arg2, PublicClass.dp2px(topCut));
				picHeight = arg2.getHeight();
				picWidht = arg2.getWidth();

				// 以1100为基准宽度
				double n1 = 1100;
				// 屏幕上每像素应该分配的空间大小
				double n2 = dm / n1;
				int imageCentent = (int) (picWidht * n2);
				int imageCentent2 = (picHeight * imageCentent) / picWidht;

				ViewGroup.LayoutParams params = arg1.getLayoutParams();

				params.width = imageCentent;
				params.height = imageCentent2;
				arg1.setLayoutParams(params);

				((ImageView) arg1).setImageBitmap(arg2);
//				200   300
			} else if (200 == picWidht && 300 == picHeight) {

				// For 200x300 icons, screens up to 720 px trim 20 dp and screens up to 1080 px
				// trim 15 dp before the same 1100-based scaling.
				int topCut = 10;// 切多少dp

				if (720 >= dm) { //切20dp
					topCut = 20;
				} else if (1080 >= dm && 720 < dm) {//切15dp
					topCut = 15;
				} else if (1440 < dm || 1080 >= dm) {//切8
					topCut = 8;
				}

				arg2 = PublicClass.ImageCropHeight(arg2, PublicClass.dp2px(topCut));
				picHeight = arg2.getHeight();
				picWidht = arg2.getWidth();


				// 以1100为基准宽度
				double n1 = 1100;
				// 屏幕上每像素应该分配的空间大小
				double n2 = dm / n1;
				int imageCentent = (int) (picWidht * n2);
				int imageCentent2 = (picHeight * imageCentent) / picWidht;

				ViewGroup.LayoutParams params = arg1.getLayoutParams();

				params.width = imageCentent;
				params.height = imageCentent2;
				arg1.setLayoutParams(params);

				((ImageView) arg1).setImageBitmap(arg2);
				//		 96 96
			} else if (96 == picWidht && 96 == picHeight) {

				// For 96x96 icons, the view gets a fixed size instead of a scaled one: 38 dp wide
				// and 38 dp minus the trim high. For example, a 720-pixel screen trims 6 dp,
				// giving a 38 x 32 dp view.
				int topCut = 3;// 切多少dp

				if (720 >= dm) { //切6dp
					topCut = 6;
				} else if (1080 >= dm && 720 < dm) {//切4dp
					topCut = 4;
				} else if (1440 < dm || 1080 >= dm) {//切2
					topCut = 2;
				}



				arg2 = PublicClass.ImageCropHeight(arg2, PublicClass.dp2px(topCut));

				ViewGroup.LayoutParams params = arg1.getLayoutParams();
				params.width = PublicClass.dp2px(38);
				params.height = PublicClass.dp2px(38-topCut);

				arg1.setLayoutParams(params);
				((ImageView) arg1).setImageBitmap(arg2);

			}

		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {

		}
	};

	// The back key always goes to exit(), which decides between showing the hint and finishing;
	// super is skipped so the system does not finish the activity on the first press.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				exit();
				return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	private Timer exitTimer;
	private HomeWatcher mHomeWatcher;
	private Timer exitgesdureTimer;

	// Needs two back presses within 1500 ms. The first shows a hint and starts a timer that clears
	// canExit; the second cancels that timer and finishes. The timer runs on its own thread and
	// only resets the flag.
	private void exit() {
		if (!canExit) {
			canExit = true;
			exitTimer = new Timer();
			exitTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					canExit = false;
				}
			}, 1500);
			doToast(R.string.exit_tip);
		} else {
			// Cancelling the pending timer keeps it from firing after the flags are reset for the
			// exit.
			exitTimer.cancel();
			canExit = false;
			BACKFINISH = true;
			// If the app is not resumed within 30 seconds of leaving, hideFlag becomes false and
			// onResume shows the gesture lock again.
			exitgesdureTimer = new Timer();
			exitgesdureTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					hideFlag = false;
				}
			}, 30000);
			finish();
		}
	}

	// Starts LocationMgr with a callback whose weather success and failure handlers do nothing.
	private void initLocaion() {
		LocationMgr.getInstance().initLocaion(this,new LocaionInterface() {

			@Override
			public void weatherResultSucess(WeatherEntity weatherEntity) {
				//回去网络请求成功后调用

			}

			@Override
			public void weatherResultFailture(String result) {
				//回去网络请求失败后调用

			}
		});
	}

	// Shows the full-screen first-visit guide over the intelligent tab; tapping its image
	// dismisses it, stores that the guide was seen, and opens the second guide from
	// startCarMainDefaultDialog.
	private void startCarMainGuidanceDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = getLayoutInflater().inflate(R.layout.car_main_guidance_dialog,null);
		ImageView bottomImg = (ImageView) view.findViewById(R.id.car_main_guidance);
		bottomImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog!=null){
					dialog.dismiss();
					PublicClass.setCarIsFirstTime(MainActivity.this,false);
                    startCarMainDefaultDialog();
                }
            }
        });
        // The dialog is shown before its window is configured, and the custom view is set on the
        // window last, so it replaces the AlertDialog's default content.
        dialog.show();
        // Clears the window flags that stop the dialog from taking focus or the input method, then
        // asks for the soft keyboard to be visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.car_main_guidance_tran);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		WindowManager manager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth();
		int height = manager.getDefaultDisplay().getHeight();
		// Window size comes from the full display width and height in pixels, so the guide image
		// covers the whole screen.
		layoutParams.width = width;
		layoutParams.height = height;
		dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setContentView(view);
	}
	// Second guide page: same full-screen window setup, but with the help image as the background.
	// Tapping it dismisses the dialog and stores the seen flag again.
	private void startCarMainDefaultDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.car_main_guidance_dialog,null);
        ImageView bottomImg = (ImageView) view.findViewById(R.id.car_main_guidance);
        bottomImg.setBackgroundResource(R.drawable.default_page_config_help);
        bottomImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null){
					dialog.dismiss();
					PublicClass.setCarIsFirstTime(MainActivity.this,false);
				}
			}
		});
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.car_main_guidance_tran);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		WindowManager manager = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth();
		int height = manager.getDefaultDisplay().getHeight();
		layoutParams.width = width;
		layoutParams.height = height;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.getWindow().setContentView(view);
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (null != outState) {
			// Removes the fragment state kept under this key, so a recreated activity does not
			// restore old fragments next to the new ones that initFragment adds.
			outState.remove("android:support:fragments");
		}

	}

	
	// Loads the user's portrait URL when the detail info has one. Otherwise it shows
	// default_head_icon for an empty account id or "0", and default_head_icon2 for any other
	// account id.
	public void getHeadIcon() {
		if (null != UserManager.getInstance().getUserAllMsg()
				&& null != UserManager.getInstance().getUserAllMsg()
						.getUserDetailInfo()
				&& !Tools.isEmpty(UserManager.getInstance().getUserAllMsg()
						.getUserDetailInfo().getPortrait())) {
			String url = UserManager.getInstance().getUserAllMsg()
					.getUserDetailInfo().getPortrait();
			ImageLoader.getInstance().displayImage(url, userHeadIcon,
					DdhApp.options);
		} else {
			if (Tools.isEmpty(Config.getAccountId())
					|| "0".equals(Config.getAccountId())) {
				userHeadIcon.setImageResource(R.drawable.default_head_icon);
			} else {
				userHeadIcon
						.setImageResource(R.drawable.default_head_icon2);
			}
		}
	}

	// EventBus delivers posts here on the main thread: a login notice, whose toString matches
	// LoginActivity.TAG, refreshes the header, and a NotReadMessageEntity updates the message dot.
	public void onEventMainThread(Object event) {
		// After a logout the account id is empty or "0", so only the default icon is set.
		if (LoginActivity.TAG.equals(event.toString())) {
			if (Tools.isEmpty(Config.getAccountId())
					|| "0".equals(Config.getAccountId())) {
				userHeadIcon.setImageResource(R.drawable.default_head_icon);
			} else {
				getHeadIcon();
				// Flag 4 is set in intentToActivity when the road-condition list was requested
				// while logged out; after login it reopens that list and resets the flag to 0.
				final int flag = Config.jumpToActivity_flag;
				switch (flag) {
				case 4:
					// 登录后继续打开路况订阅列表
					intentToActivity("",30,false);
					Config.jumpToActivity_flag = 0;
					break;

				default:
					break;
				}
			}
		} else if (event instanceof NotReadMessageEntity) {
			setMsgCount((NotReadMessageEntity) event);
		}

	}

	// Does two independent things. A non-empty URL opens in HomePageWedActivity with tracking
	// parameters added, and the function code then picks a statistic event and sometimes a further
	// screen. A null code returns before either step.
	public void intentToActivity(String url,Integer functionCode,boolean loadFlag) {

		if (functionCode == null) {
			return;
		}
		Intent intent = new Intent(this, HomePageWedActivity.class);
		StringBuffer pageStringBuffer = new StringBuffer();
		if (!Tools.isEmpty(url)) {
			pageStringBuffer.append(url);
			// A URL with no "?" gets "?source=android", and one that already has a query gets
			// "&source=android"; the phone number and version are always appended with "&".
			if (url.indexOf("?") < 0) {
				pageStringBuffer.append("?");
				pageStringBuffer.append("source=android");
			} else {
				pageStringBuffer.append("&source=android");
			}
			pageStringBuffer.append("&phone="+Config.getPhone()).append("&version="+Config.getVersonCode(this));
			intent.putExtra("functionCode", functionCode);
			intent.putExtra("loadFlag", loadFlag);
			intent.putExtra("url", pageStringBuffer.toString());
			startActivity(intent);
		}
		// The switch runs even when the URL is empty, which is how the call with an empty URL and
		// code 30 opens only the road-condition list.
		switch (functionCode) {
		case 30:
			uploadEvent("event_dd_traffic");
			if (!Tools.isEmpty(Config.getAccountId())) {
				// When logged in, the subscription list URL is built from Common.SERVER_URL with
				// the session id and size=5, then opened in LoadConditionListAcitivity.
				String sessionId = UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
				StringBuffer buffer = new StringBuffer();
				String subscribeListUrl = Common.SERVER_URL
						+ "/didi-cb-admin/roadSubscribe/list.shtml";
				buffer.append(subscribeListUrl).append("?session=")
						.append(sessionId).append("&size=5");
				Intent subscribeListIntent = new Intent(this, LoadConditionListAcitivity.class);
				subscribeListIntent.putExtra("url", buffer.toString());
				startActivity(subscribeListIntent);
			} else {
				// When logged out, the flag is saved and the login screen opens; onEventMainThread
				// resumes the jump after login.
				Config.jumpToActivity_flag = 4;
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case 1004:
			uploadEvent("event_safe_insurance");
			break;

		case 1001:
			uploadEvent("event_Illegal");
			break;
		case 1002:
			uploadEvent("event_maintenance");
			break;
		case 1003:
			uploadEvent("event_car_day_insurance");
			break;
		case 1005:
			uploadEvent("event_against_insurance");
			break;
		case 1006:
			uploadEvent("event_renew");
			break;
		// Code 31 opens FindShineActivity for a logged-in user, or the login screen if no account
		// id is stored.
		case 31:
			uploadEvent("event_share");
			if (Tools.isEmpty(Config.getAccountId())) {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, FindShineActivity.class);
				startActivity(intent);
			}
			
			break;
		}
	}

	// Posts the unread-message request; its reply is routed by onSucess and arrives back through
	// EventBus.
	private void requesAllNotReadMessage() {
		new HttpRequest().request(this, Params.getAllNotReadMessage(),NotReadMessageEntity.class, this);
	}


	// Hides the dot first, so a missing or zero count clears it, and shows it only for a count
	// above zero; a null count is treated as 0.
	private void setMsgCount(NotReadMessageEntity entity) {
		msgWarnPoint.setVisibility(View.GONE);
		if (null != entity && null != entity.getResults()) {
			int count = 0;
			if (null != entity.getResults().getCount()) {
				count += entity.getResults().getCount();
			} 
			if (count > 0) {
				msgWarnPoint.setVisibility(View.VISIBLE);
			}

		}
	}
	class RefreshUI extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
	
	// Reloads the header portrait whenever the UPDATE_UI broadcast arrives; registered in
	// setUpViews and unregistered in onDestroy.
	class RefreshMainHeadUI extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getHeadIcon();
        }
    }
	private void registRefreshHeadUiBroadcast() {
		IntentFilter intentFilter = new IntentFilter("com.branefen.didicarbaby.UPDATE_UI");
		updateUiBroad = new RefreshMainHeadUI();
		registerReceiver(updateUiBroad, intentFilter);
		
	}
	
	// Considers only the first list entry's new version. The dialog appears only when the
	// installed version code is lower, Config allows a tip for that version code, and
	// PublicClass.isUpdateFlag accepts today's date.
	private void doUpdate(final UpdateEntity mUpdateEntity){
		if (mUpdateEntity.getErrorCode() == 0) {
			if (mUpdateEntity.getList() != null &&mUpdateEntity.getList().size() > 0){
				final UpdateNewVersion newVersion = mUpdateEntity.getList().get(0).getNewVersion();
				// The installed version code is derived from the version name through
				// Tools.getAppCode before it is compared with the server's integer code.
				int mAppcode = Tools.getAppCode(Config.getVersionName(MainActivity.this));
				if (mAppcode < newVersion.getVersionCode()&& Config.getIsUpdateTip(this,newVersion.getVersionCode())){
					if (PublicClass.isUpdateFlag(this,Tools.getToDayDate())){
						showUpdateDialog(newVersion.getVersionDesc(),newVersion.getVersionCode(),newVersion.getDownloadUrl(),MainActivity.this,true);
					} 
				}
			    } 
		} 
	}
	@Override
	public void ok() {
	}
	// Choosing cancel stores today's date with saveUpdateDownload, the same date value that
	// doUpdate passes to isUpdateFlag.
	@Override
	public void cancel() {
		PublicClass.saveUpdateDownload(this, Tools.getToDayDate());
	}
}
