/*
 * Static addresses and switches read by the rest of the app. Each address is fixed when the class
 * is first loaded, so didi.server must be set before then to take effect. The fields are public
 * and not final, so any code can change them at run time.
 */
package com.branefen.didicarbaby.common;

import com.branefen.libaccount.http.HttpConst;

import app.util.AppPaths;

/**
 * 服务器地址及常量. The system property didi.server (e.g. http://127.0.0.1:8080) points every
 * server address below at that server, each keeping its path.
 */
public class Common {

	// http请求地址
	public static String SERVER_ADDRESS = System.getProperty("didi.server", "https://api.example") + "/router";
	// https请求地址
	public static String SERVER_HTTPS_ADDRESS = System.getProperty("didi.server", "https://api.example") + "/router";

	// 以下为网页及业务地址
	public static String SERVER_URL = System.getProperty("didi.server", "https://api.example");
	/**
	 * With didi.server set, this address and the business addresses below it all become that same
	 * server, because none of them adds a path.
	 */
	public static String WCARTLAUNCH = System.getProperty("didi.server", "http://wx.example");
	public static String COUPON_URL = System.getProperty("didi.server", "http://wx.example");
	public static String HAOCHEZHU_URL = System.getProperty("didi.server", "http://partner.example");
	public static String YUNFANGDAO = System.getProperty("didi.server", "http://wx.example");
	public static String ANTIANBAO_SERVER_URL = System.getProperty("didi.server", "http://antianbao.example");
	//导航获取车型接口
	public static String CAR_TYPE_ADAPTATION_URL = System.getProperty("didi.server", "http://wx.example")
			+ "/obd-wechat-report/main/report/models.do";

	// 是否是发布版本
	public static boolean isRelease_V = true;
	// 登录是否走https
	public static boolean loginFlag = true;
	// 是否上传统计事件
	public static boolean EVENT_ENABLE = HttpConst.EVENT_ENABLE;

	// 本地缓存目录
	public static final String SDCARD_CACHE_IMG_PATH = AppPaths.imageDir;
	/**
	 * The cache paths are copied from AppPaths once, when the class is loaded; later changes there
	 * do not reach these constants.
	 */
	public static final String SDCARD_HEADICON_PATH = AppPaths.headIconPath;
	public static final String SDCARD_CACHE_DOWNLOAD_PATH = AppPaths.downloadDir;
}
