/*
 * Holds static fields shared across screens, plus helper methods that each pass straight to other
 * classes or to stored preferences. Most of the state here lives only in memory. The first-time
 * flags, version code, update tip date and gesture settings go through DensityUtils under the keys
 * below, so they persist between starts. Sharing builds a Umeng ShareAction, and the sizing
 * helpers set a view's layout params from the screen width.
 */
package com.branefen.didicarbaby.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.db.bean.PushContentBean;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.glpush.GLPushMsgHandlerManager;
import com.branefen.didicarbaby.ui.activity.mine.MineSettingCarActivity;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberActivity;
import com.branefen.didicarbaby.ui.activity.traffic.TrafficSubscriberDetailActivity;
import com.branefen.didicarbaby.ui.gesdurelock.TestGestureLockAcitivity;
import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindItem;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusTypeItem;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoItem;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.base.BaseFragment;
import app.util.ShareHelper;
import common.util.DensityUtils;

/**
 * 公共变量及方法: state shared by the old screens, their stored first-time flags, sharing and
 * view sizing.
 */
public class PublicClass {

	// 登录失效的错误码
	public static final int ERRORCODE_1 = 1;
	public static final int ERRORCODE_21 = 21;

	// 宽高比 16:5 的广告位
	public static final int SETTING_WIDTH_16 = 16;
	public static final int SETTING_HEIGHT_5 = 5;

	public static String IconUrl = HttpConst.IconUrl;
	public static String SINA_REQUEST_STRING = AccountConst.SINA_REQUEST_STRING;

	// 最近创建的界面
	public static Context context;
	// 是否刚登录进入首页
	public static boolean loginFlag = false;
	// 启动广告
	public static boolean welcomeAdFlag = false;
	/**
	 * Empty strings rather than null, so string calls on them before they are set do not throw.
	 */
	public static String welcomeAdUrl = "";
	// 版本更新的下载地址和版本号
	public static String url = "";
	/**
	 * Stays 0 until some caller sets it.
	 */
	public static int versionCode;
	public static boolean isFindCarFlag = false;
	public static boolean LoadConditionPathListSetSHowFirst = false;
	public static boolean findDiDiApplyCencleFlag = false;
	public static boolean findDiDiApplyCommentFlag = false;
	public static boolean findDiDiApplyPaySuccessFlag = false;
	// 账号下各类设备的绑定状态
	public static List<UserDeviceStatusTypeItem> deviceStatusList;
	// 首页加载完成前收到的推送消息
	public static List<PushContentBean> pushList = GLPushMsgHandlerManager.pushList;

	// 设备续费信息, by device type
	private static Map<String, DeviceRecordInfoItem> deviceRenewItems = new HashMap<String, DeviceRecordInfoItem>();
	/**
	 * Both maps live only in memory and are keyed by device type. A type that has not been saved
	 * gives null, and saving again replaces the old entry.
	 */
	private static Map<String, String> deviceRenewUrls = new HashMap<String, String>();

	/**
	 * Keys under which DensityUtils stores values between starts; changing a key loses the value
	 * already stored under it.
	 */
	private static final String PREF_CAR_FIRST_TIME = "car_first_time";
	private static final String PREF_FIND_CAR_FIRST_TIME = "find_car_first_time";
	private static final String PREF_VOICE_PHOTO_FIRST_TIME = "voice_photo_first_time";
	private static final String PREF_DUIFULI_FIRST_TIME = "duifuli_first_time";
	private static final String PREF_VERSION_CODE = "pref_version_code";
	private static final String PREF_UPDATE_TIP_DATE = "pref_update_tip_date";
	private static final String PREF_GESDURE_FLAG = "pref_gesdure_flag";
	private static final String PREF_GESDURE_PATTERN = "pref_gesdure_pattern";

	public static int dp2px(int dp) {
		// Uses the system display density and rounds to the nearest pixel: 3 dp at density 1.5 is
		// 4.5 + 0.5, giving 5 px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 裁掉图片顶部 topCut 像素
	 */
	public static Bitmap ImageCropHeight(Bitmap bitmap, int topCut) {
		// A null bitmap, a cut of zero or less, or a cut that reaches the full height returns the
		// bitmap unchanged.
		if (bitmap == null || topCut <= 0 || topCut >= bitmap.getHeight()) {
			return bitmap;
		}
		// A bitmap 100 px high with topCut 20 yields rows 20 to 99, a new bitmap 80 px high.
		return Bitmap.createBitmap(bitmap, 0, topCut, bitmap.getWidth(), bitmap.getHeight() - topCut);
	}

	/**
	 * 按屏幕宽度设置控件大小, keeping the content's width to height ratio.
	 */
	public static void setWidgetPara(View view, int contentWidth, int contentHeight, Context context) {
		// A divisor of 1 means the full screen width.
		BaseFragment.adjustViewSize(view, contentWidth, contentHeight, context, 1);
	}

	/**
	 * As setWidgetPara on a 1/divisor share of the screen width.
	 */
	public static void setWidgetParaHomepage(View view, int contentWidth, int contentHeight, Context context, int divisor) {
		BaseFragment.adjustViewSize(view, contentWidth, contentHeight, context, divisor);
	}

	/**
	 * As setWidgetParaHomepage with marginDp taken off the screen width and reduceDp off the
	 * height.
	 */
	public static void setWidgetParaHomepage(View view, int contentWidth, int contentHeight, Context context,
											 int divisor, int marginDp, int reduceDp) {
		if (null == context || null == view) {
			return;
		}
		// context must be an Activity, because it is cast to one to get the window's display size;
		// view must already have layout params.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Example: a screen 1080 px wide at density 3, with marginDp 20 and divisor 2, gives (1080
		// - 60) / 2 = 510 px. A 16:5 content ratio then gives 159 px high, minus reduceDp.
		lp.width = (dm.widthPixels - DensityUtils.dp2px(context, marginDp)) / divisor;
		lp.height = (int) ((double) contentHeight / (double) contentWidth * lp.width) - DensityUtils.dp2px(context, reduceDp);
		view.setLayoutParams(lp);
	}

	/**
	 * 推送消息跳转
	 */
	public static void pushToIntent(Context context, PushContentBean bean) {
		// The true flag is passed unchanged to the push handler.
		GLPushMsgHandlerManager.getInstance().pushToIntent(context, bean, true);
	}

	/**
	 * 是否有已绑定的设备
	 */
	public static boolean isAllDeviceBindStatus() {
		if (deviceStatusList == null) {
			return false;
		}
		for (UserDeviceStatusTypeItem item : deviceStatusList) {
			// A device counts as bound only when getBind() is 1. Null entries are skipped, and a
			// null list gives false.
			if (item != null && item.getBind() == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 在设备列表末尾加上添加设备的入口 (type 1)
	 */
	public static List<CarDeviceBindItem> addCarDeviceBindItem(List<CarDeviceBindItem> list) {
		if (list == null) {
			// A null list becomes a new one; otherwise the given list itself is changed and
			// returned. Either way the add entry ends up last.
			list = new ArrayList<CarDeviceBindItem>();
		}
		CarDeviceBindItem addItem = new CarDeviceBindItem();
		addItem.setType(1);
		list.add(addItem);
		return list;
	}

	public static DeviceRecordInfoItem getDeviceRenewItem(String type) {
		return deviceRenewItems.get(type);
	}

	public static void saveDeviceRenewItem(String type, DeviceRecordInfoItem item) {
		deviceRenewItems.put(type, item);
	}

	public static String getDeviceRenewUrl(String type) {
		return deviceRenewUrls.get(type);
	}

	public static void saveDeviceRenewUrl(String type, String url) {
		deviceRenewUrls.put(type, url);
	}

	/**
	 * 昵称, or the mobile when there is no nickname; "" before the account is loaded.
	 */
	public static String getNameOrMobile() {
		MineMessageAllEntity allMsg = UserManager.getInstance().getUserAllMsg();
		// Returns "" rather than null while the account data or its info part is missing.
		if (allMsg == null || allMsg.getUserAccountInfo() == null) {
			return "";
		}
		String nickName = allMsg.getUserAccountInfo().getNickName();
		if (!TextUtils.isEmpty(nickName)) {
			return nickName;
		}
		String mobile = allMsg.getUserAccountInfo().getMobile();
		// A null mobile also gives "", so callers can use the result without a null check.
		return mobile == null ? "" : mobile;
	}

	/**
	 * 显示的用户名
	 */
	public static String setMobile() {
		// Despite its name, this sets nothing; it returns the same text as getNameOrMobile.
		return getNameOrMobile();
	}

	public static List<String> getProvinceList() {
		// These four pass through to static helpers on the screens that own those formats.
		return MineSettingCarActivity.getProvinceList();
	}

	public static String setCircleWeek(String cycle) {
		return AddPathSubscriberActivity.formatCycle(cycle);
	}

	public static String setHouseAndMinute(Integer hour, Integer minute) {
		return AddPathSubscriberActivity.formatTime(hour, minute);
	}

	public static String setTime(int second) {
		return TrafficSubscriberDetailActivity.formatTime(second);
	}

	public static boolean isGPSOpen(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A missing location service counts as GPS off.
		return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 打开GPS设置页
	 */
	public static void intentGPSActivity(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isCarFirstTime(Context context) {
		// Defaults to true, so each feature counts as first time until its setter stores false.
		return DensityUtils.getBoolean(context, PREF_CAR_FIRST_TIME, true);
	}

	public static void setCarIsFirstTime(Context context, boolean isFirst) {
		DensityUtils.putBoolean(context, PREF_CAR_FIRST_TIME, isFirst);
	}

	public static boolean isFindCarFirstTime(Context context) {
		return DensityUtils.getBoolean(context, PREF_FIND_CAR_FIRST_TIME, true);
	}

	public static void setFindCarIsFirstTime(Context context, boolean isFirst) {
		DensityUtils.putBoolean(context, PREF_FIND_CAR_FIRST_TIME, isFirst);
	}

	public static boolean isVoicePhotoFirstTime(Context context) {
		return DensityUtils.getBoolean(context, PREF_VOICE_PHOTO_FIRST_TIME, true);
	}

	public static void setVoicePhotoFirstTime(Context context, boolean isFirst) {
		DensityUtils.putBoolean(context, PREF_VOICE_PHOTO_FIRST_TIME, isFirst);
	}

	public static boolean isduifuliFirstTime(Context context) {
		return DensityUtils.getBoolean(context, PREF_DUIFULI_FIRST_TIME, true);
	}

	public static void setduifuliFirstTime(Context context, boolean isFirst) {
		DensityUtils.putBoolean(context, PREF_DUIFULI_FIRST_TIME, isFirst);
	}

	/**
	 * 当前安装的版本号
	 */
	public static int getVersionCode(Context context) {
		try {
			// Returns 0 if the package cannot be found.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 上次启动时记下的版本号, 0 on the first start.
	 */
	public static int isVersionCode(Context context) {
		// setVersionCode keeps the number as text, so it is parsed back to an int here.
		return Integer.parseInt(DensityUtils.getString(context, PREF_VERSION_CODE, "0"));
	}

	public static void setVersionCode(Context context, int code) {
		DensityUtils.putString(context, PREF_VERSION_CODE, String.valueOf(code));
	}

	/**
	 * 今天是否还没有提示过更新
	 */
	public static boolean isUpdateFlag(Context context, String today) {
		// today is compared as plain text, so it must be non-null and written the same way as when
		// saveUpdateDownload stored it. With nothing stored yet, the tip is due unless today is
		// empty.
		return !today.equals(DensityUtils.getString(context, PREF_UPDATE_TIP_DATE, ""));
	}

	public static void saveUpdateDownload(Context context, String today) {
		DensityUtils.putString(context, PREF_UPDATE_TIP_DATE, today);
	}

	/**
	 * 是否开启了手势密码
	 */
	public static boolean getGesdureFlag(Context context) {
		// Off by default until saveGesdureFlag stores true.
		return DensityUtils.getBoolean(context, PREF_GESDURE_FLAG, false);
	}

	public static void saveGesdureFlag(Context context, boolean flag) {
		DensityUtils.putBoolean(context, PREF_GESDURE_FLAG, flag);
	}

	/**
	 * 手势密码是否正确: the drawn cells against the stored pattern.
	 */
	public static boolean isOk(List<?> pattern, Context context) {
		String saved = DensityUtils.getString(context, PREF_GESDURE_PATTERN, "");
		// Both sides are the List's toString text, such as [1, 4, 7], so element order and element
		// type must match the saved pattern. With nothing saved, the answer is always false.
		return !TextUtils.isEmpty(saved) && saved.equals(String.valueOf(pattern));
	}

	/**
	 * 保存手势密码, in the form isOk compares against.
	 */
	public static void saveGesdurePattern(Context context, List<?> pattern) {
		DensityUtils.putString(context, PREF_GESDURE_PATTERN, String.valueOf(pattern));
	}

	/**
	 * 开启了手势密码时进入解锁界面
	 */
	public static void initGesdureLock(Context context) {
		if (!getGesdureFlag(context)) {
			return;
		}
		Intent intent = new Intent(context, TestGestureLockAcitivity.class);
		// NEW_TASK again allows a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 新浪短链接请求参数
	 */
	public static RequestParams getAppCardComments(String source, String uid, String longUrl) {
		RequestParams params = new RequestParams();
		// source and longUrl become the query parameters source and url_long.
		params.addQueryStringParameter("source", source);
		params.addQueryStringParameter("url_long", longUrl);
		return params;
	}

	/**
	 * 分享图片
	 */
	public static void shareImageUrl(Activity activity, String imageUrl, String content, UMShareListener listener) {
		ShareHelper.share(activity, imageUrl, content, listener);
	}

	/**
	 * 分享链接: the share board offers WeChat, WeChat moments, QQ and Weibo; the short link, when
	 * there is one, is added to the text.
	 */
	public static void shareUrl(Activity activity, String fromTitle, String url, String imageUrl, String title,
								String content, String shortUrl, UMShareListener listener) {
		UMWeb web = new UMWeb(url);
		// An empty title falls back to fromTitle.
		web.setTitle(TextUtils.isEmpty(title) ? fromTitle : title);
		web.setThumb(new UMImage(activity, imageUrl));
		web.setDescription(content);
		// shortUrl is joined to content with nothing between them.
		String text = TextUtils.isEmpty(shortUrl) ? content : content + shortUrl;
		ShareBoardConfig config = new ShareBoardConfig();
		// BG_SHAPE_NONE draws the board's items without a background shape.
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		new ShareAction(activity)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
				.withText(text)
				.withMedia(web)
				.setCallback(listener)
				.open(config);
	}

	public static void shareUrl(Activity activity, String fromTitle, String url, String imageUrl, String title,
								String content, String shortUrl) {
		// The same share with no result listener; null is passed on to setCallback.
		shareUrl(activity, fromTitle, url, imageUrl, title, content, shortUrl, null);
	}
}
