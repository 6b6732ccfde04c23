/*
 * Builds the parameter sets for the app's server calls. A static builder puts a method name and
 * its arguments into a fresh HashMap and hands it to getParams. getParams runs the map through
 * getMap, which writes the shared fields into that same map, and adds the stored session when the
 * map has none. It then copies every entry into an xUtils RequestParams and appends a sign that
 * GopUtils computes over the finished map with SECTET. Builders also read shared app state: the
 * session from UserManager, the bound device from Config and the current position from
 * AppLocationManager. Values attached after getParams returns are outside the signed map, and none
 * of the instance methods sign anything.
 */
package com.branefen.didicarbaby.common;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.libaccount.encryption.Base64;
import com.branefen.libaccount.encryption.GopUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Params {

	/**
	 * Sent as app_key by getMap and by getCommonMap, so it appears in the request and in the
	 * signed map.
	 */
	private final static String APP_KEY = "YOUR_APP_KEY";

	/**
	 * Used only as the key argument to GopUtils.sign in getParams; unlike APP_KEY it is never put
	 * into a parameter map itself.
	 */
	private final static String SECTET = "YOUR_APP_SECRET";
	/**
	 * CHANNEL, FORMAT and V are written by getMap under channel, format and v on every call,
	 * replacing any value a builder set for those keys first.
	 */
	private final static String CHANNEL = "android";
	private final static String FORMAT = "json";
	private final static String V = "1.0.0";
	/**
	 * Sent as loginfrom by the login and code-check builders: commitLoginCode,
	 * commitCheckFixPwdCodeParams, weixinloginparams, checkPhonenumRelationWeixinparams,
	 * relationPhonenumAndWeixinparams and autoLoginparams.
	 */
	private final static String LOGINFROM = "19190001";
	private final static String VERSION = "1.0.0";
	/**
	 * AKEY and LOCK travel together as akey and lock in the SMS-code and login builders. As plain
	 * map entries they are part of the map handed to GopUtils.sign.
	 */
	private final static String AKEY = "YOUR_AKEY";
	private final static String LOCK = "YOUR_LOCK";



	/**
	 * Returns an empty RequestParams with no shared fields, session or sign; a caller using it
	 * must add everything itself.
	 */
	public RequestParams getCommonParams() {
		return new RequestParams();
	}

	/**
	 * Login builder with only account, password and method of its own; getParams adds a session
	 * only if UserManager already holds user data.
	 */
	public static RequestParams get_Account_Loging_Params(String account,
			String password) {
		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("account", account);
		commonMap.put("password", password);
		// Both credentials are ordinary entries of the signed map; the senders post them in a form
		// body, not in the URL.
		commonMap.put("method", "glsx.common.account.login");
		return getParams(commonMap);
	}

	/**
	 * The two arguments are put under faultName and faultCode in the opposite order to the
	 * parameter list, which is harmless for a map but worth checking when adding keys.
	 */
	public static RequestParams get_OBD_Fault_Detail(String faultCode,
			String faultName) {
		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("method", "glsx.obd.fault.detail");
		commonMap.put("faultName", faultName);
		commonMap.put("faultCode", faultCode);
		return getParams(commonMap);
	}

	public static RequestParams getStartAdData() {
		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("method", "glsx.service.mobile.loadpage");
		return getParams(commonMap);
	}

	/**
	 * Uses the same method name as getUserInfoParam; this one leaves the session to getParams,
	 * which fills it only when user data is stored.
	 */
	public static RequestParams get_Account_Info_Param() {

		Map<String, String> commonMap = new HashMap<>();
		commonMap.put("method", "glsx.ddcb.mobile.getAccountPageDetail");

		return getParams(commonMap);
	}

	public static RequestParams get_OBD_Bind_Car_Info_Params() {

		Map<String, String> commonMap = new HashMap<String, String>();

		commonMap.put("method", "glsx.common.bind.info");

		// Reads the session directly instead of leaving it to getParams, so this builder needs
		// stored user data: a null from getUserData throws NullPointerException here, where
		// getParams would simply skip the session.
		commonMap.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());

		return getParams(commonMap);
	}

	public static RequestParams get_OBD_Driver_Score_All_Params() {

		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("method", "glsx.obd.drive.total");
		// Config.getOBDDevice() must return a bound device here; a null device throws before the
		// request is built.
		commonMap.put("sn", Config.getOBDDevice().getSn());

		return getParams(commonMap);
	}

	public static RequestParams get_Service_Types(String session) {
		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("method", "glsx.service.mobile.getservicetype");
		commonMap.put("session", session);
		// Must run before getParams so the longitude and latitude entries are inside the signed
		// map.
		addLocationParam(commonMap);
		return getParams(commonMap);
	}

	// 添加当前位置，无定位时使用默认坐标
	private static void addLocationParam(Map<String, String> commonMap) {
		// Both keys are written on every call, so the server cannot tell a real fix from the
		// fallback by the presence of the keys.
		double latitude,longitude;
		AMapLocation mLocation = AppLocationManager.getInstance()
				.getLocation();
		// A null location means AppLocationManager has no fix yet; the fixed pair below is then
		// sent instead.
		if (mLocation != null) {
			latitude = mLocation.getLatitude();
			longitude = mLocation.getLongitude();
		}else {
			latitude = 22.61667;
			longitude = 114.06667;
		}




		// Concatenating a double with an empty string uses Double.toString, so 114.06667 goes out
		// as "114.06667"; values below 0.001 in magnitude would use exponent form such as
		// "5.0E-4".
		commonMap.put("longitude",longitude+"");
		commonMap.put("latitude", latitude +"");
	}

	public static RequestParams get_Service_List(String classify, String session) {
		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("method", "glsx.service.mobile.getallservices");
		commonMap.put("session", session);
		commonMap.put("classify", classify);

		addLocationParam(commonMap);
		return getParams(commonMap);
	}

	public static RequestParams get_User_Service_List(String session) {
		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("method", "glsx.service.mobile.getuserservices");
		commonMap.put("session", session);
		// The type is fixed at "0" for this list; callers cannot choose it.
		commonMap.put("type", "0");

		addLocationParam(commonMap);
		return getParams(commonMap);
	}

	/**
	 * No session is put here; getParams adds one from UserManager when user data is stored. The
	 * int type becomes text, so 1 is sent as "1".
	 */
	public static RequestParams get_Update_Service(int type, String app_id) {

		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("type", type + "");
		paramsMap.put("app_id", app_id);
		paramsMap.put("method", "glsx.service.mobile.updateservice");
		return getParams(paramsMap);
	}

	/**
	 * Same keys as get_Update_Service; only the method name differs.
	 */
	public static RequestParams get_Update_Service_customize(int type,
			String app_id) {

		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("type", type + "");
		paramsMap.put("app_id", app_id);
		paramsMap.put("method", "glsx.service.mobile.updateservicecustomize");
		return getParams(paramsMap);
	}

	// 获取微闪广告
	public static RequestParams get_Adver(String session) {
		// The session argument is put as given; because the key is then present, getParams will
		// not replace a null argument with the stored session.
		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("session", session);
		paramsMap.put("method", "glsx.service.mobile.getadvertises");
		return getParams(paramsMap);
	}

	// 微闪帖子最新
	public static RequestParams get_Shine_Post(String size, String minId,
			String session) {

		// The newest feed pages by minId with page fixed at "0", while get_Shine_hot pages by page
		// with minId fixed at "0"; the type ("1" here, "2" there) distinguishes them within the
		// same server method.
		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("size", size);
		paramsMap.put("minId", minId);
		paramsMap.put("session", session);
		paramsMap.put("page", "0");
		paramsMap.put("type", "1");
		paramsMap.put("subjectId", "0");
		paramsMap.put("method", "glsx.show.mobile.loadlistcardsort");
		return getParams(paramsMap);
	}

	// 微闪帖子最热
	public static RequestParams get_Shine_hot(String size, String page,
			String session) {

		// Hot feed: type "2" and minId "0", so paging is driven only by the page argument.
		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("size", size);
		paramsMap.put("minId", "0");
		paramsMap.put("page", page);
		paramsMap.put("session", session);
		paramsMap.put("type", "2");
		paramsMap.put("subjectId", "0");
		paramsMap.put("method", "glsx.show.mobile.loadlistcardsort");
		return getParams(paramsMap);
	}

	// 逛某个主题贴(非关注)

	public static RequestParams get_Shine_theme(String size, String minId,
			String subjectId, String session) {

		// Same request as get_Shine_Post except that subjectId comes from the caller instead of
		// being fixed at "0".
		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("size", size);
		paramsMap.put("minId", minId);
		paramsMap.put("session", session);
		paramsMap.put("page", "0");
		paramsMap.put("type", "1");
		paramsMap.put("subjectId", subjectId);
		paramsMap.put("method", "glsx.show.mobile.loadlistcardsort");
		return getParams(paramsMap);
	}

	public static RequestParams getMineShinePost(String accountId,
			String size, String page, String session) {
		// The session argument is not put into the map; getParams fills the session from
		// UserManager when user data exists.
		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("accountId", accountId);
		paramsMap.put("size", size);
		paramsMap.put("page", page);
		paramsMap.put("method", "glsx.show.mobile.getmycards");
		return getParams(paramsMap);
	}

	public static RequestParams getShinePostCountNumber(String maxId,
			String session) {
		// maxId is sent as given so the server can count entries newer than it.
		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("maxId", maxId);
		paramsMap.put("session", session);
		paramsMap.put("method", "glsx.show.mobile.latestcards");
		return getParams(paramsMap);
	}

	public static RequestParams getShineAddPost(byte[] photo, String content,
			String subjectId) {
		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("method", "glsx.show.mobile.publishimgcard");
		// content.toString() throws NullPointerException on a null content before any request is
		// built.
		paramsMap.put("content", content.toString());
		paramsMap.put("subjectId", subjectId);
		// The map is signed and converted here, before the photo is added.
		RequestParams params = getParams(paramsMap);
		// The photo is attached after signing, so it is outside the map GopUtils.sign saw; its
		// value is the Base64 text prefixed with "png@".
		params.addQueryStringParameter("photo", "png@" + Base64.encode(photo));
		return params;

	}

	/**
	 * The parameter cardId is sent under the snake-case key card_id.
	 */
	public static RequestParams deletePost(String cardId) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("card_id", cardId);
		paramsMap.put("method", "glsx.show.mobile.delete.card");

		return getParams(paramsMap);
	}

	/**
	 * 补充公共参数和 session，并附加签名
	 * 
	 * @param map
	 * @return
	 */

	public static RequestParams getParams(Map<String, String> map) {
		// getMap writes the shared fields into the caller's own map and returns it, so the
		// builder's map is changed in place and reused below.
		Map<String, String> commonMap = getMap(map);
		
		// The session is added only when the builder did not put one and UserManager holds user
		// data. A builder that put session with a null value still counts as having the key, so
		// the null stays.
		if (!commonMap.containsKey("session")&&UserManager.getInstance()
				.getUserData(DdhApp.getInstance()) != null) {
			commonMap.put("session", UserManager.getInstance()
					.getUserData(DdhApp.getInstance()).getSessionId());
		}
		// Every entry, including the shared fields and session, is copied in HashMap iteration
		// order, which has no fixed relation to insertion order.
		RequestParams params = new RequestParams();
		Iterator<String> it = commonMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			params.addQueryStringParameter(key, commonMap.get(key));
		}
		// The signature covers exactly the entries in commonMap at this point: builder fields,
		// shared fields and session, but not the sign entry itself nor anything a caller adds to
		// the returned params afterwards.
		String sign = GopUtils.sign(commonMap, SECTET);
		// Appended last so it is not part of its own input; the returned params carry one more
		// entry than commonMap.
		params.addQueryStringParameter("sign", sign);
		return params;

	}

	/**
	 * Writes the six shared fields into the given map and returns that same map. Because put
	 * replaces, a value a builder set earlier for timestamp, format, v, channel, app_key or
	 * softVersion is overwritten.
	 */
	public static Map<String, String> getMap(Map<String, String> map) {

		// softVersion comes from the app's version as reported by Config, read on every call.
		String versonCode = Config.getVersonCode(DdhApp.getInstance());

		// A fresh timestamp per call, so two requests built from equal arguments still get
		// different signatures.
		map.put("timestamp", Tools.getTimestamp());
		map.put("format", FORMAT);
		map.put("v", V);
		map.put("channel", CHANNEL);
		map.put("app_key", APP_KEY);
		map.put("softVersion", versonCode);

		return map;
	}

	/**
	 * The int comment is sent as its decimal text, so 5 becomes "5".
	 */
	public static RequestParams getCommandParam(String card_id, int commment,
			String session) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.show.mobile.commentcard");
		map.put("card_id", card_id);
		map.put("comment", String.valueOf(commment));
		map.put("session", session);

		return getParams(map);
	}

	/**
	 * report_id is sent as decimal text; the session argument is put as given and so takes
	 * precedence over the stored one.
	 */
	public static RequestParams getCommandInformParam(String app_card_id,
			int report_id, String session) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.show.mobile.inform.against");
		map.put("app_card_id", app_card_id);
		map.put("report_id", String.valueOf(report_id));
		map.put("session", session);

		return getParams(map);
	}

	// glsx.common.nickname.update
	public static RequestParams getCommitNickNameParam(String session,
			String nickName) {

		// Nickname update with an explicit session; getParams keeps it even if it is null.
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.common.nickname.update");
		map.put("nickName", nickName);
		map.put("session", session);

		return getParams(map);
	}

	public static RequestParams getUserInfoParam(String session) {

		Map<String, String> map = new HashMap<String, String>();

		// The explicit session here overrides the stored one; get_Account_Info_Param calls the
		// same method and relies on the stored session instead.
		map.put("session", session);
		map.put("method", "glsx.ddcb.mobile.getAccountPageDetail");

		return getParams(map);
	}

	public static RequestParams getUpdateSexParam(String session, int sex) {

		Map<String, String> map = new HashMap<String, String>();
		/**
		 * 男0，女1
		 */

		map.put("session", session);
		// The int sex is sent as its decimal text, for example 1 as "1"; no range check is made.
		map.put("sex", String.valueOf(sex));
		map.put("method", "glsx.common.accountdetail.update");

		return getParams(map);
	}

	public static RequestParams getRecordDataParam(int typr_id, String content) {

		Map<String, String> map = new HashMap<String, String>();
		// The parameter typr_id is sent under type_id as decimal text.
		map.put("type_id", String.valueOf(typr_id));
		map.put("content", content);
		map.put("method", "glsx.show.mobile.feedback");

		return getParams(map);
	}

	public static RequestParams getDeleteServerParam(String session,
			String app_id, int type) {

		// Uses the same method name as get_Update_Service, but puts the session explicitly instead
		// of leaving it to getParams.
		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", app_id);
		map.put("type", String.valueOf(type));
		map.put("session", session);
		map.put("method", "glsx.service.mobile.updateservice");

		return getParams(map);
	}

	// glsx.obd.poi.recent 获取设备信息

	public static RequestParams getPoiParams(int mapType) {

		Map<String, String> map = new HashMap<String, String>();

		// mapType is sent as decimal text, for example 2 as "2".
		map.put("mapType", String.valueOf(mapType));

		// A device whose type id equals "2" is identified by its user id, any other by its serial
		// number, both under the same sn key. A null type id throws NullPointerException on
		// equals.
		if (Config.getDeviceSN().getTypeId().equals("2")) {
			map.put("sn", String.valueOf(Config.getDeviceSN().getUserId()));
		} else {
			map.put("sn", Config.getDeviceSN().getSn());
		}

		// deviceType is taken from Config.getDeviceID() rather than from the device used for sn.
		map.put("deviceType", Config.getDeviceID());
		map.put("method", "glsx.obd.poi.recent");
		return getParams(map);
	}

	/**
	 * 
	 * @param mapType
	 * @return
	 */
	public static RequestParams getNewPoiParams(int mapType) {

		Map<String, String> map = new HashMap<String, String>();

		// Only the map type and method are needed here; the session comes from getParams.
		map.put("mapType", String.valueOf(mapType));

		map.put("method", "glsx.ddcb.moblile.poirecent");

		map.put("softVersion", "2.3.0");

		return getParams(map);
	}

	/**
	 * 
	 * @param mapType
	 *            火星、百度
	 * @param type
	 *            设备类型 OBD或小镜
	 * @return
	 */
	public static RequestParams getNewPoiParams(int mapType, int type) {

		// Overload that also sends the device type as decimal text under type and calls a
		// different method than the single-argument version.
		Map<String, String> map = new HashMap<String, String>();

		map.put("mapType", String.valueOf(mapType));

		map.put("method", "glsx.ddcb.mobile.newpoirecent");

		map.put("type", String.valueOf(type));

		return getParams(map);
	}

	public static RequestParams getNewPoiParamsByid(int mapType) {
		Map<String, String> map = new HashMap<String, String>();

		// The int argument is sent under userId as decimal text.
		map.put("userId", String.valueOf(mapType));

		map.put("method", "glsx.ddcb.mobile.getXiaoJingMirrorPosition");

		return getParams(map);

	}

	/**
	 * 获取车镜最新照片信息
	 * 
	 * @param userId
	 * @return
	 */
	public static RequestParams getCarMirrorPhotoInformation(int userId) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.getLastPictureAndPosition");

		// Reads the stored session directly, so it throws NullPointerException when UserManager
		// holds no user data.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());

		map.put("userId", String.valueOf(userId));

		return getParams(map);
	}
	
	
	/**
	 * 按ID获取车镜照片信息
	 * 
	 * @param id
	 * @return
	 */
	public static RequestParams getCarMirrorPhotoInformationById(String id) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.getMirrorPhotoById");

		// Requires stored user data for the same reason as getCarMirrorPhotoInformation.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());

		map.put("id", id);

		return getParams(map);
	}

	/**
	 * 拍照预览视频拍摄
	 * 
	 * @param userId
	 * @param mediaType
	 * @return
	 */
	public static RequestParams requesttakephotoorvideotape(int userId,
			int mediaType) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.takePhotoAndVideo");

		// Needs stored user data; the session is read directly rather than through getParams.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());

		map.put("userId", String.valueOf(userId));

		// mediaType is sent as decimal text; no range check is applied.
		map.put("mediaType", String.valueOf(mediaType));

		return getParams(map);
	}

	/**
	 * Copies the map's entries into new params with no shared fields, no session and no sign; the
	 * map itself is left unchanged.
	 */
	public RequestParams getParamsByMap(Map<String, String> map) {
		RequestParams params = new RequestParams();
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			params.addQueryStringParameter(key, map.get(key));
		}
		return params;
	}

	public static RequestParams getUploadHeadIconParam(String session,
			byte[] image) {

		Map<String, String> map = new HashMap<String, String>();

		// The explicit null check mirrors the one in getParams, so a missing user leaves the
		// session out instead of throwing.
		if (UserManager.getInstance().getUserData(DdhApp.getInstance()) != null) {
			map.put("session",
					UserManager.getInstance()
							.getUserData(DdhApp.getInstance())
							.getSessionId());
		}

		map.put("method", "glsx.common.portrait.update");

		// Signing happens here, before the image is attached.
		RequestParams params = getParams(map);
		// The portrait is added after signing, so it is outside the signed map; its value is
		// "png@" followed by the Base64 text of the image.
		params.addQueryStringParameter("portrait", "png@" + Base64.encode(image));
		return params;


	}

	/**
	 * Builds a fresh map with five of getMap's shared fields; softVersion, session and sign are
	 * not included.
	 */
	public Map<String, String> getCommonMap() {
		Map<String, String> commonMap = new HashMap<String, String>();
		commonMap.put("timestamp", Tools.getTimestamp());
		commonMap.put("format", FORMAT);
		commonMap.put("v", V);
		commonMap.put("channel", CHANNEL);
		commonMap.put("app_key", APP_KEY);

		return commonMap;
	}

	public static RequestParams getSendMobileCodeParam(String mobile, int type) {
		// Captcha request: the int type is sent as decimal text, with no session of its own.
		Map<String, String> map = new HashMap<String, String>();

		map.put("mobile", mobile);
		map.put("method", "glsx.common.mobile.captcha");
		map.put("type", String.valueOf(type));

		return getParams(map);
	}

	public static RequestParams getCheckMobileParam(String mobile) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("mobile", mobile);
		map.put("method", "glsx.common.mobile.validate");

		return getParams(map);
	}

	/**
	 * The type is fixed at "1" for this validation call.
	 */
	public static RequestParams getCodeCheckParam(String mobile, String captcha) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("mobile", mobile);
		map.put("captcha", captcha);
		map.put("method", "glsx.common.captcha.validate");
		map.put("type", String.valueOf(1));

		return getParams(map);
	}

	/**
	 * Password reset by captcha; mobile, captcha and newPassword are sent as given.
	 */
	public static RequestParams getMobileCheckParam(String mobile,
			String captcha, String newPassword) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("mobile", mobile);
		map.put("captcha", captcha);
		map.put("newPassword", newPassword);
		map.put("method", "glsx.common.password.reset");

		return getParams(map);
	}

	/**
	 * Registration sends mobile and password; no session is put, and getParams adds one only if a
	 * user is stored.
	 */
	public static RequestParams getRegistParam(String mobile, String password) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("mobile", mobile);
		map.put("password", password);
		map.put("method", "glsx.common.mobile.register");

		return getParams(map);
	}

	// glsx.common.app.upgrade

	public static RequestParams getCheckUpdateParam(String systemCode,
			String appCode) {

		// The two codes identify what to check for an upgrade; both are passed through unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("systemCode", systemCode);
		map.put("appCode", appCode);
		map.put("method", "glsx.common.app.upgrade");

		return getParams(map);
	}

	// glsx.common.password.update
	public static RequestParams getModifyPwdParam(String oldPassword,
			String newPassword) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("oldPassword", oldPassword);
		map.put("newPassword", newPassword);
		// Both passwords are signed entries, posted in a form body like every password.
		map.put("method", "glsx.common.password.update");

		return getParams(map);
	}

	// glsx.common.check.password

	public static RequestParams confirmPwdParam(String mobile, String password) {

		// Password confirmation keyed by mobile; both values are signed with the rest of the map.
		Map<String, String> map = new HashMap<String, String>();
		map.put("password", password);
		map.put("mobile", mobile);
		map.put("method", "glsx.common.check.password");

		return getParams(map);
	}

	// glsx.common.bind.info
	public static RequestParams getBindMsgParam() {

		// Same method as get_OBD_Bind_Car_Info_Params, but this one leaves the session to
		// getParams, so it does not throw when no user data is stored.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.bind.info");

		return getParams(map);
	}

	// glsx.show.mobile.maintainmileage
	public static RequestParams getMileageMsgParam(String userId,
			String merchant_id) {

		// The parameter userId is sent under the snake-case key user_id.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.show.mobile.maintainmileage");
		map.put("merchant_id", merchant_id);
		map.put("user_id", userId);

		return getParams(map);
	}

	// glsx.obd.remind.get
	public static RequestParams getSwitchDataParam() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.obd.remind.get");
		// Requires a bound device from Config; a null device throws here.
		map.put("sn", Config.getOBDDevice().getSn());

		return getParams(map);
	}

	// glsx.obd.remind.config
	public static RequestParams getSwitchSetParam(int ignition, int fault,
			int lowVoltage, int waterTemp, int overSpeed, int colision,
			int trailer, int poiPrivacy) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.obd.remind.config");
		map.put("sn", Config.getOBDDevice().getSn());

		// Each int switch is sent as decimal text; the builder does not limit values, so any int
		// reaches the server.
		map.put("ignition", String.valueOf(ignition));
		map.put("fault", String.valueOf(fault));
		map.put("lowVoltage", String.valueOf(lowVoltage));
		map.put("waterTemp", String.valueOf(waterTemp));
		map.put("overSpeed", String.valueOf(overSpeed));
		// The parameter colision is sent under the key collision.
		map.put("collision", String.valueOf(colision));
		map.put("trailer", String.valueOf(trailer));
		map.put("poiPrivacy", String.valueOf(poiPrivacy));

		return getParams(map);
	}

	// glsx.common.device.bind
	public static RequestParams getBindODBParam(String sn, String checkCode) {

		// Binds a device by serial number and check code; both are passed through unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.device.bind");
		map.put("sn", sn);
		map.put("checkCode", checkCode);

		return getParams(map);
	}

	// glsx.common.usercar.update

	public static RequestParams getUpdateBindODBCarParam(String brandId,
			String seriesId, String typeId, String stdMileage,
			String plateNumber, String chassiscode, String oilType) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.usercar.update");
		// The user id comes from UserManager.getAccountId() rather than from an argument.
		map.put("userId", UserManager.getInstance().getAccountId());
		map.put("brandId", brandId);
		map.put("seriesId", seriesId);
		map.put("typeId", typeId);
		map.put("stdMileage", stdMileage);
		map.put("plateNumber", plateNumber);

		// Only chassiscode is optional here: TextUtils.isEmpty treats null and "" as empty, so
		// such a value leaves the key out, while the other fields are put even when null.
		if (!TextUtils.isEmpty(chassiscode)) {
			map.put("chassiscode", chassiscode);
		}

		map.put("oilType", oilType);

		return getParams(map);
	}

	// glsx.common.userAccount.unbind
	public static RequestParams getOBDUnBindOBDParam(String userId) {

		// Unbinding takes the user id as an argument instead of reading it from UserManager.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.userAccount.unbind");
		map.put("userId", userId);

		return getParams(map);
	}

	// glsx.common.oiltype.list

	public static RequestParams getOBDOilTypeParam() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.oiltype.list");

		return getParams(map);
	}

	// glsx.common.bind.info

	public static RequestParams getOBDBingCarInfoParam() {

		// Same method as getBindMsgParam, with the session left to getParams.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.bind.info");

		return getParams(map);
	}

	// glsx.common.carseries.list

	public static RequestParams getCarSeriesParam(String brandId) {

		// Lists series for one brand; brandId passes through unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.carseries.list");
		map.put("brandId", brandId);

		return getParams(map);
	}

	// glsx.common.cartype.list

	public static RequestParams getCarTypeParam(String seriesId) {

		// Lists types for one series; seriesId passes through unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.cartype.list");
		map.put("seriesId", seriesId);

		return getParams(map);
	}

	// glsx.common.accountcar.update

	public static RequestParams getUpdateCarInfoParam(String brandId,
			String seriesId, String typeId) {

		// Uses a different method name from the usercar update builders, with only brand, series
		// and type.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.accountcar.update");
		map.put("brandId", brandId);
		map.put("seriesId", seriesId);
		map.put("typeId", typeId);

		return getParams(map);
	}

	// glsx.common.carbrand.list

	public static RequestParams getCarBrandParam() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.carbrand.list");

		return getParams(map);
	}

	/**
	 * 一键贷车品牌
	 * 
	 * @return
	 */
	public static RequestParams getLoanCarBrandParam() {

		// Brand list for the loan feature; it needs no arguments beyond the shared fields.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.listCarValuationCarBrand");

		return getParams(map);
	}

	/**
	 * 一键贷车品牌下的车系
	 * 
	 * @return
	 */
	public static RequestParams getLoanCarSystemParam(String brandId) {

		// Series list for the loan feature, keyed by brandId as given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.listCarValuationCarSeries");
		map.put("brandId", brandId);

		return getParams(map);
	}

	/**
	 * 一键贷车系下的车型
	 * 
	 * @return
	 */
	public static RequestParams getLoanCartypeParam(String seriesId) {

		// Type list for the loan feature, keyed by seriesId as given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.listCarValuationCarType");
		map.put("seriesId", seriesId);

		return getParams(map);
	}

	// glsx.common.usercar.update

	public static RequestParams getSaveMileageParam(String userId,
			String stdMileage) {

		// Same method as the usercar update builders, sending only userId and stdMileage.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.usercar.update");
		map.put("userId", userId);
		map.put("stdMileage", stdMileage);

		return getParams(map);
	}

	// glsx.obd.consume.today

	public static RequestParams getTodayCostParam(String sn) {

		// Takes the serial number as an argument; getTodayCostParams below reads it from Config
		// instead.
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.obd.consume.today");
		map.put("sn", sn);

		return getParams(map);
	}

	// glsx.obd.consume.today
	public static RequestParams getTodayCostParams() {

		// Read before the map is built, so a missing bound device throws before any other work.
		String sn = Config.getOBDDevice().getSn();

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.consume.today");
		map.put("sn", sn);

		return getParams(map);
	}

	// glsx.obd.consume.week
	public static RequestParams getWeekCostParam(String startDate,
			String endDate) {

		// Weekly cost for the bound device; startDate and endDate are sent as given, in whatever
		// format the caller uses.
		String sn = Config.getOBDDevice().getSn();

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.consume.week");
		map.put("sn", sn);
		map.put("startDate", startDate);
		map.put("endDate", endDate);

		return getParams(map);
	}

	// glsx.obd.consume.all
	public static RequestParams getTotalCostParam() {

		// Total cost for the bound device from Config.
		String sn = Config.getOBDDevice().getSn();

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.consume.all");
		map.put("sn", sn);

		return getParams(map);
	}

	public static RequestParams setNavigationOrderParam(String lng,
			String lat, String addrDesc, String useId) {

		// userId (int,非必填): 用户ID

		// lng (string,必填): 经度

		// lat (string,必填): 纬度

		// addrDesc (string,必填): 地址描述

		// dataSource (int,必填): 数据来源(1:OBD)

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.sendNaviAdress");
		map.put("userId", useId);
		map.put("lng", lng);
		map.put("lat", lat);
		map.put("addrDesc", addrDesc);
		map.put("dataSource", "1");

		return getParams(map);
	}

	// glsx.obd.common.configuration
	public static RequestParams getTotalCostConfigParam() {

		// Same method as getConfigFileParam; the two build identical requests.
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.common.configuration");
		return getParams(map);
	}

	// glsx.obd.consume.monthStatistics
	public static RequestParams getMonthCostListParam(String month) {

		// Monthly statistics for the bound device; month is sent as given.
		String sn = Config.getOBDDevice().getSn();

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.consume.monthStatistics");
		map.put("sn", sn);
		map.put("month", month);

		return getParams(map);
	}

	public static RequestParams getOilPriceParam() {

		// Reads the oil price for the bound device from Config.
		String sn = Config.getOBDDevice().getSn();

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.consume.getOilPrice");
		map.put("sn", sn);

		return getParams(map);
	}

	// glsx.obd.consume.setOilPrice

	public static RequestParams setOilPriceParam(String oilType, String oilprice) {

		// The parameter oilprice is sent under oilPrice.
		String sn = Config.getOBDDevice().getSn();

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.consume.setOilPrice");
		map.put("sn", sn);
		map.put("oilType", oilType);
		map.put("oilPrice", oilprice);

		return getParams(map);
	}

	// glsx.obd.consume.todayAnalysis

	public static RequestParams getOilAnalyzeDataParam() {

		// Today's analysis for the bound device; requires a non-null device from Config.
		String sn = Config.getOBDDevice().getSn();

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.consume.todayAnalysis");
		map.put("sn", sn);

		return getParams(map);
	}

	// glsx.ddcb.mobile.getNewestmessage

	public static RequestParams getMyMessageNewParam() {

		// Defaults to "0" when no device is bound or it has no serial, so this builder does not
		// throw without a device.
		String sn = "0";

		if (Config.getOBDDevice() != null
				&& Config.getOBDDevice().getSn() != null) {
			sn = Config.getOBDDevice().getSn();
		}

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.getNewestmessage");
		map.put("sn", sn);

		return getParams(map);
	}

	/**
	 * glsx.ddcb.mobile.listInteractionMessage
	 * 
	 * @return
	 */

	public static RequestParams getInteractionMessageNewParam(int page) {

		// page is sent as decimal text; no session is put, so getParams supplies it.
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.listInteractionMessage");
		map.put("page", String.valueOf(page));
		return getParams(map);
	}
	/**
	*删除互动消息
	* @param id
	* @return
	*/
	public static RequestParams delInteractionMessageParam(int id) {

	// Deletes one interaction message by id, sent as decimal text.
	Map<String, String> map = new HashMap<>();
	map.put("method", "glsx.ddcb.mobile.delInteractionMessage");
	map.put("id", String.valueOf(id));
	return getParams(map);
	}

	// glsx.ddcb.mobile.getMyMessageList

	/**
	 * type (int,必填): 类别(1:系统消息, 2:小镜消息)
	 */

	public static RequestParams getMyMessageTypeParam(int type, String sendTime) {

		// Same "0" fallback as getMyMessageNewParam when no device or serial is available.
		String sn = "0";

		if (Config.getOBDDevice() != null
				&& Config.getOBDDevice().getSn() != null) {
			sn = Config.getOBDDevice().getSn();
		}

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.getMyMessageList");
		map.put("sn", sn);
		map.put("sendTime", sendTime);
		// type is sent as text, for example 2 as "2".
		map.put("type", type + "");
		return getParams(map);

	}

	// glsx.ddcb.mobile.getMirrorPhotoList

	public static RequestParams getMyMessageZhendong(int useId,
			int page, int pageSize) {

		// useId, page and pageSize go out as text; mediaType and reportReason are fixed at "1" and
		// "3".
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.getMirrorPhotoList");
		map.put("userId", useId + "");
		map.put("mediaType", "1");
		map.put("reportReason", "3");
		map.put("page", page + "");
		map.put("size", pageSize + "");
		return getParams(map);

	}

	
	/**
	 * glsx.ddcb.mobile.deleteMirrorPhotoById  删除情况照片 对像ID
	 * @param id
	 * @return
	 */
	public static RequestParams deletecrashphoto(String id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.deleteMirrorPhotoById");
		// The id is trimmed of surrounding whitespace; a null id throws NullPointerException here.
		map.put("id", id.trim());
		return getParams(map);
	}
	
	
	//删除车镜列表
	/**
	 * @param useId
	 * @return
	 */
	public static RequestParams deletecphotobyBehaviorId(int useId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.deleteMirrorPhotoByBehaviorId");
		// The int parameter useId is sent under the key id.
		map.put("id", useId + "");
		return getParams(map);
	}
	
	
	
	// glsx.ddcb.mobile.getMessageList

	public static RequestParams getSystemMessageParam(int page, int size) {

		// page and size are sent as decimal text.
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.getMessageList");
		map.put("page", page + "");
		map.put("size", size + "");
		return getParams(map);

	}

	// glsx.common.check.device

	public static RequestParams getCheckDeviceParam(String sn, String checkCode) {

		// Checks a device by serial and check code without binding it.
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.common.check.device");
		map.put("sn", sn);
		map.put("checkCode", checkCode);

		return getParams(map);
	}

	// glsx.common.active.device

	public static RequestParams getActiveDeviceParam(String sn,
			String checkCode, String brandId, String seriesId, String typeId,
			String stdMileage, String plateNumber, String chassiscode,
			String oilType, String buyTime, String engineNumber) {

		// Every field is put as given, even when empty or null, unlike the ten-argument
		// getUpdateBindODBCarParam that skips empty values.
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.common.active.device");
		map.put("sn", sn);
		map.put("checkCode", checkCode);

		map.put("brandId", brandId);
		map.put("seriesId", seriesId);
		map.put("typeId", typeId);
		map.put("stdMileage", stdMileage);
		map.put("plateNumber", plateNumber);
		map.put("chassiscode", chassiscode);
		map.put("oilType", oilType);
		map.put("buyTime", buyTime);
		map.put("engineNumber", engineNumber);

		return getParams(map);
	}

	/**
	 * Overload of the seven-argument version that takes userId as an argument and adds buyTime and
	 * engineNumber.
	 */
	public static RequestParams getUpdateBindODBCarParam(String brandId,
			String seriesId, String typeId, String stdMileage,
			String plateNumber, String chassiscode, String oilType,
			String userId, String buyTime, String engineNumber) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.common.usercar.update");

		// userId is the only field put unconditionally besides the method.
		map.put("userId", userId);

		// Each optional field below is left out entirely when Tools.isEmpty reports it empty, so
		// the server only receives values the caller actually provided.
		if (!Tools.isEmpty(brandId)) {
			map.put("brandId", brandId);
		}

		if (!Tools.isEmpty(seriesId)) {
			map.put("seriesId", seriesId);
		}

		if (!Tools.isEmpty(typeId)) {
			map.put("typeId", typeId);
		}

		if (!Tools.isEmpty(stdMileage)) {
			map.put("stdMileage", stdMileage);
		}

		if (!Tools.isEmpty(plateNumber)) {
			map.put("plateNumber", plateNumber);
		}
		if (!Tools.isEmpty(chassiscode)) {
			map.put("chassiscode", chassiscode);
		}

		if (!Tools.isEmpty(oilType)) {
			map.put("oilType", oilType);
		}

		if (!Tools.isEmpty(buyTime)) {
			map.put("buyTime", buyTime);
		}

		if (!Tools.isEmpty(engineNumber)) {
			map.put("engineNumber", engineNumber);
		}

		return getParams(map);
	}

	public static RequestParams getConfigFileParam() {

		Map<String, String> map = new HashMap<String, String>();
		// Identical in content to getTotalCostConfigParam.
		map.put("method", "glsx.obd.common.configuration");
		return getParams(map);

	}

	// glsx.obd.journey.pageList

	public static RequestParams getOBDDriverScoreDetail(String pageSize,
			String curPage) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.journey.pageList");

		// The serial comes from Config, so a bound device is required.
		map.put("sn", Config.getOBDDevice().getSn());

		// pageSize and curPage are strings already and pass through unchanged.
		map.put("pageSize", pageSize);

		map.put("curPage", curPage);

		return getParams(map);

	}

	// glsx.obd.poi.list
	public static RequestParams getOBDTravelLocus(String sn, String startDate,
			String endDate) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.poi.list");

		map.put("sn", sn);

		map.put("startDate", startDate);

		map.put("endDate", endDate);

		// mapType and deviceType are fixed at "2" and "02"; callers cannot choose them.
		map.put("mapType", "2");

		map.put("deviceType", "02");

		return getParams(map);
	}

	// glsx.ddcb.mobile.journeyDetail

	public static RequestParams getOtherEquipmentTravelLocus(int id) {

		Map<String, String> map = new HashMap<String, String>();

		// The id is sent as decimal text.
		map.put("method", "glsx.ddcb.mobile.journeyDetail");
		map.put("id", String.valueOf(id));
		return getParams(map);
	}

	// glsx.obd.drive.advice

	public static RequestParams getOBDScoreDetail(String grade) {

		/**
		 * grade=3 method=glsx.obd.drive.advice
		 */
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.drive.advice");

		// grade is passed through as a string.
		map.put("grade", grade);

		return getParams(map);
	}

	// glsx.service.mobile.ishasjifen
	public static RequestParams getIsHasJifen(String sn, String userId) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.service.mobile.ishasjifen");

		map.put("sn", sn);

		// The parameter userId is sent under the snake-case key user_id.
		map.put("user_id", userId);

		return getParams(map);
	}

	// glsx.service.mobile.jifen

	public static RequestParams getPoints() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.service.mobile.jifen");

		// Requires a bound device from Config.
		map.put("sn", Config.getOBDDevice().getSn());

		return getParams(map);

	}

	// glsx.obd.fault.newscore

	public static RequestParams getCarCheckResultParam() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.fault.newscore");

		// Requires a bound device from Config.
		map.put("sn", Config.getOBDDevice().getSn());

		return getParams(map);

	}

	public static RequestParams getUserDeviceStatus(String session) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.active.accountfunctions");
		// The session argument is not used; the stored session is read directly, so missing user
		// data throws here.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());
		return getParams(map);
	}
	
	
	public static RequestParams getUserDeviceBindInfo(String session) {Map<String, String> map = new HashMap<String, String>();
	map.put("method", "glsx.common.active.accountdevices");
	// Unlike getUserDeviceStatus this one uses the session argument, which then takes precedence
	// over the stored session.
	map.put("session", session);
	return getParams(map);
	}
	
	/**
	 * 获取好司机信息
	 * 
	 * @return
	 */
	public static RequestParams getGoodOwnerInformation() {
		Map<String, String> map = new HashMap<String, String>();
		// No arguments; only the method and shared fields are sent.
		map.put("method", "glsx.ddcb.mobile.getGoodDriversInfo");
		return getParams(map);
	}

	
	/**
	 * 手机号是否已经注册
	 * @param moblie
	 * @return
	 */
	public static RequestParams getPhonenumisregistered(String moblie) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.mobile.validate");
		// getMap later overwrites format with FORMAT; both are "json", so the value sent is
		// unchanged.
		map.put("format", "json");
		map.put("mobile", moblie);
		return getParams(map);
	}
	
	
	/**
	 * 获取验证码
	 * */
	public static RequestParams requestLoginCode(int type,String content,String phone) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.message.sendmessage");
		map.put("format", "json");
		map.put("phone", phone);
		// source is fixed, and akey and lock are attached, for the SMS code request.
		map.put("source", "app_didihu");
		// The int type is sent as decimal text.
		map.put("type", String.valueOf(type));
		map.put("content", content);
		map.put("akey", AKEY);
		map.put("lock", LOCK);

		return getParams(map);
	}
	
	/**
	 * 提交验证码
	 * 
	 * @param checkCode
	 *            验证码
	 * @param mobile
	 *            手机号码
	 * @return
	 */
	public static RequestParams commitLoginCode(String checkCode, String mobile) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.common.login.checkcode");
		map.put("format", "json");
		map.put("mobile", mobile);
		map.put("checkCode", checkCode);
		// loginfrom, akey and lock form the same trio as in the other login builders.
		map.put("loginfrom", LOGINFROM );
		map.put("akey", AKEY);
		map.put("lock", LOCK);

		return getParams(map);
	}
	
	/**
	 * 提交忘记密码验证码
	 * 
	 * @param code
	 *            验证码
	 * @param phone
	 *            手机号码
	 * @return
	 */
	public static RequestParams commitCheckFixPwdCodeParams(String code, String phone) {
		Map<String, String> map = new HashMap<String, String>();

		// Checks a code sent for a forgotten password, keyed by phone and code.
		map.put("method", "glsx.message.ckeckmessagecode");
		map.put("format", "json");
		map.put("phone", phone);
		map.put("code", code);
		map.put("loginfrom", LOGINFROM );
		map.put("akey", AKEY);
		map.put("lock", LOCK);

		return getParams(map);
		
	}
	
	/**
	 * 输入新密码
	 * @param newPassword
	 * @return
	 */
	public static RequestParams commitNewpwd(String mobile,String newPassword,String session) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.common.password.reset_v2");
		map.put("format", "json");
		map.put("mobile", mobile);
		// The explicit session takes precedence over the stored one in getParams.
		map.put("session", session);
		map.put("newPassword", newPassword);
		map.put("akey", AKEY);
		map.put("lock", LOCK);

		return getParams(map);
	}
	
	
	/**
	 * 微信登录
	 * @param uId
	 * 	用户ID
	 * @param wechat
	 * 	微信返回code
	 * @return
	 */

	public static RequestParams weixinloginparams(String uId,String wechat ) {
		
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.common.login.wechat");
		map.put("format", "json");
		// Logs in with a user id and the code returned by WeChat, plus the shared login trio.
		map.put("uId", uId);
		map.put("wechat", wechat);
		map.put("loginfrom", LOGINFROM );
		map.put("akey", AKEY);
		map.put("lock", LOCK);

		return getParams(map);
		
		
	}
	
	/**
	 * 判断手机号是否关联微信
	 * @param moblie
	 * 手机号
	 * @param wechat
	 * wechat请求返回码
	 * @param uId
	 * @return
	 */
	public static RequestParams checkPhonenumRelationWeixinparams(String moblie,String wechat,String uId) {
		
		Map<String, String> map = new HashMap<String, String>();

		// Asks whether a mobile number is linked to WeChat; sends the same trio as the login
		// builders.
		map.put("method", "glsx.common.check.bindWechat");
		map.put("format", "json");
		map.put("wechat", wechat);
		map.put("uId", uId);
		map.put("mobile", moblie);
		map.put("loginfrom", LOGINFROM );
		map.put("akey", AKEY);
		map.put("lock", LOCK);

		return getParams(map);
	}
	
	
	
	/**
	 * 关联手机号和微信
	 * @param mobile
	 * 手机号
	 * @param checkCode
	 * 验证码
	 * @param uId
	 * @param wechat
	 * @return
	 */
	public static RequestParams relationPhonenumAndWeixinparams(String mobile,String checkCode,String uId,String wechat) {
		Map<String, String> map = new HashMap<String, String>();

		// Same method as commitLoginCode, extended with wechat and uId so the code check also
		// links the accounts.
		map.put("method", "glsx.common.login.checkcode");
		map.put("format", "json");
		map.put("wechat", wechat);
		map.put("uId", uId);
		map.put("mobile", mobile);
		map.put("checkCode", checkCode);
		map.put("loginfrom", LOGINFROM );
		map.put("akey", AKEY);
		map.put("lock", LOCK);
		return getParams(map);
		
	}
	
	
	/**
	 * 提交昵称和头像
	 * @param nickName
	 * @param portrait
	 * @param session
	 * @return
	 */
	public static RequestParams commitNickNameandPicparams(String nickName,String portrait,String session) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.nickportrait.update");
		map.put("format", "json");
		// The portrait is a signed map entry here, unlike getUploadHeadIconParam which attaches it
		// after signing.
		map.put("session", session);
		map.put("nickName", nickName);
		map.put("portrait", portrait);
		return getParams(map);
		
	}
	
	
	
	/**
	 * 自动登陆
	 * @param key
	 * @param mobile
	 * @return
	 */
	public static RequestParams autoLoginparams(String key,String mobile) {
		Map<String, String> map = new HashMap<String, String>();
		// Key-based automatic login; no format entry, since getMap adds it anyway.
		map.put("method", "glsx.common.login.key");
		map.put("loginfrom", LOGINFROM);
		map.put("mobile", mobile);
		map.put("key", key);
		return getParams(map);
	}
	
	public static RequestParams getUserServiceCustomize() {
		// Repeats the location fallback of addLocationParam inline instead of calling it.
		double latitude,longitude;
		AMapLocation mLocation = AppLocationManager.getInstance()
				.getLocation();
		if (mLocation != null) {
			latitude = mLocation.getLatitude();
			longitude = mLocation.getLongitude();
		}else {
			latitude = 22.61667;
			longitude = 114.06667;
		}
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.service.mobile.getuserservicescustomize");
		// type is fixed at "0", written as 0 + "".
		map.put("type", 0 + "");
		// Reads the stored session directly, so this builder throws without stored user data.
		map.put("seesion", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());
		map.put("longitude",longitude+"");
		map.put("latitude", latitude+"");
		return getParams(map);
	}
	
	/**
	 * 获取汽车头条前五条数据
	 */
	public static RequestParams getCarHotNewFiveList(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.usecarhottest");
		// Needs stored user data; type is fixed at "2".
		map.put("session", UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
		map.put("type", "2" );
		return getParams(map);
	}
	
	/**
	 * 输入页数，获取汽车头条数据
	 * 
	 * @param page
	 * @return
	 */
	
	public static RequestParams getCarHotNewsMoreList(int page){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.usecarlist");
		map.put("page", page+"");
		// Page size is fixed at "5"; only the page number varies.
		map.put("size", "5");
		map.put("session", UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
		map.put("type", "2");
		return getParams(map);
	}
	
	/**
	 * 车生活数据详情
	 * @param id
	 * @return
	 */
	public static RequestParams getCarHotNewsDetail(int id){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.usecardetail");
		map.put("id", String.valueOf(id));
		// Needs stored user data; the id is sent as decimal text.
		map.put("session", UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
		return getParams(map);
		
	}
	
	
	/**
	 * 车生活数据评论
	 * 
	 * @param id
	 * @param comment
	 * @return
	 */
	public static RequestParams getCarKnowledgeComment(int id,int comment){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.usecarcomment");
		map.put("id",String.valueOf(id));
		map.put("comment", String.valueOf(comment));
		// Needs stored user data; both ints are sent as decimal text.
		map.put("session",UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
				
		return getParams(map);
		
	}
	/**
	 * 获取地图位置分享
	 * @param minute
	 * @param userid
	 * @param shareTime
	 * @return
	 */
	public static RequestParams getShareSpace(String minute,String userid,String shareTime){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.positionshare");
		map.put("seriesid", minute);
		map.put("user_id",userid);
		map.put("time", shareTime);
		return getParams(map);
	}
	
	
	public static RequestParams getShareSpaces(String session,String userid,String shareTime){
		
		Map<String, String> map = new HashMap<String, String>();
		// The share time is parsed as whole minutes and converted to seconds, so "30" becomes
		// 1800; a null or non-numeric value throws NumberFormatException before the map is used.
		int expiration= Integer.parseInt(shareTime)*60;
		map.put("method", "glsx.ddcb.mobile.positionshare");
		map.put("session",session);
		map.put("user_id",userid);
		map.put("expiration", String.valueOf(expiration));
		return getParams(map);
	}

	/**
	 * 获取车镜最新记录
	 * @param deviceId
	 * @return
	 */
	public static RequestParams getNewPhoto(String deviceId){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.getPhotographList");
		map.put("deviceId", deviceId);
		// reqType "0" asks for the latest record; getHistoryPhotoes uses "1" with paging.
		map.put("reqType", "0");
		map.put("mapType", "2");
		return getParams(map);
	}
	

	/**
	 * 获取车镜历史记录
	 * @param deviceId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static RequestParams getHistoryPhotoes(String deviceId,int page,int pageSize){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.getPhotographList");
		map.put("deviceId", deviceId);
		map.put("size", pageSize+"");
		map.put("page", page+"");
		// reqType "1" with page and size fetches history; mapType is fixed at "2".
		map.put("reqType", "1");
		map.put("mapType", "2");
		return getParams(map);
	}
	
	
	/**
	 * 请求拍照
	 * @param deviceId
	 * @return
	 */
	public static RequestParams RequestPhotoGraph(String deviceId){
		
		Map<String, String> map = new HashMap<String, String>();
		// Asks the device to take a photo; only the device id is sent.
		map.put("method", "glsx.ddcb.mobile.askPhotograph");
		map.put("deviceId", deviceId);
		return getParams(map);		
	}
	
	/**
	 * 获取电子狗开关数据
	 * 
	 * @return
	 */
	public static RequestParams getEdogSwitchData() {

		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.getEDogWarningStatus");
		// The device id comes from Config.CarDeviceCorderDD() on each call.
		map.put("deviceId", Config.CarDeviceCorderDD());
		return getParams(map);
	}
	
	/**
	 * 更改电子狗的开关状态
	 * @param type
	 * @param value
	 * @return
	 */

	public static RequestParams getEdogSwitchChange(int type,int value) {

		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.setEDogWarningStatus");
		map.put("deviceId", Config.CarDeviceCorderDD());
		// type and value are sent as decimal text with no range check.
		map.put("type", String.valueOf(type));
		map.put("value", String.valueOf(value));
		return getParams(map);
	}
	
	
	/**
	 * 电子狗更新数据
	 * @return
	 */
	
	public static RequestParams getEdogCountData(){
		Map<String, String> map = new HashMap<>();
		// No arguments; only the method and shared fields are sent.
		map.put("method", "glsx.ddcb.mobile.getEDogUpdateItems");
		return getParams(map);
	}
	
	
	/**
	 * 获取用户个人信息里车的信息
	 * @return
	 */
	public static RequestParams getUserInfoMsgParam() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.common.car.info");
		// Needs stored user data, since the session is read directly.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());

		return getParams(map);
	}
	
	/**
	 * 获取车检查项目
	 * 
	 * @return
	 */

	public static RequestParams getCarCheckProObj() {

		Map<String, String> map = new HashMap<>();
		// No arguments beyond the method.
		map.put("method", "glsx.obd.fault.list");
		return getParams(map);
	}
	
	/**
	 * 获取总积分
	 * @return
	 */
	
	public static RequestParams getIntegralParam(){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.gettotaljifen");
		// Needs stored user data, since the session is read directly.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());

		return getParams(map);
	}
	
	/**
	 * 获取积分详情
	 * @param page
	 * @param size
	 * @return
	 */
	public static RequestParams getIntegralDetailParam(int page,int size){
		
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.getjifendetail");
		// Needs stored user data; page and size are sent as decimal text.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		return getParams(map);
	}
	
	/**
	 * 获取更多消息
	 * @param sendTime
	 * @return
	 */
	public static RequestParams getPushMsgParam(String sendTime){
		
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.obd.jpush.msg");
		// Requires a bound device from Config.
		map.put("sn", String.valueOf(Config.getOBDDevice().getSn()));
		map.put("sendTime",sendTime);
		return getParams(map);
	}
	
	/**
	 * 获取签到信息
	 * @return
	 */
	public static RequestParams getSignParam(){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.signin");
		// Needs stored user data, since the session is read directly.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());
		return getParams(map);
	}
	/**
	 * 获取商城首页广告位列表
	 */
	public static RequestParams getShopAdListParam(int page,int size){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.malladvertiselist");
		// page and size are sent as decimal text.
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		return getParams(map);
	}
	
	/**
	 * 获取商城首页商品列表
	 * @param page
	 * @param size
	 * @return
	 */
	public static RequestParams getShopGoodsListParam(int page,int size,String version){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.mallproductlist");
		// page and size are sent as decimal text.
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		map.put("softVersion", version);
		return getParams(map);
	}
	
	/**
	 * 获取商品详情
	 * @param id
	 * @return
	 */
	public static RequestParams getGoodsDetailParam(int id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.mallproductdetail");
		// The product id is sent as decimal text.
		map.put("id",String.valueOf(id));
		return getParams(map);
	}
	
	/**
	 * 提交商城订单
	 * @param prodId
	 * @param proCode
	 * @param addrId
	 * @param payMethod
	 * @param remark2
	 * @return
	 */
	public static RequestParams getSubmitGoodsParam(int prodId,String proCode,String addrId,String payMethod,String remark2){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.mallordersubmit");
		// prodId becomes decimal text; the other order fields are passed through as strings.
		map.put("prodId", String.valueOf(prodId));
		map.put("proCode", proCode);
		map.put("addrId", addrId);
		map.put("payMethod", payMethod);
		map.put("remark2", remark2);
		return getParams(map);
		
	}
	
	/**
	 *获取历史订单列表
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static RequestParams getHistoryListParam(int page,int pageSize){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.mallorderlist");
		// The parameter pageSize is sent under size.
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(pageSize));
		return getParams(map);
	}
	
	/**
	 * 获取违章信息的接口
	 * @param carNumber
	 * 车牌号
	 * @param city
	 * 城市号
	 * @param engineno
	 * 引擎号
	 * @param clazzno
	 * 车架号
	 * @param registno
	 * 注册号 = 0为新车用户
	 * @return
	 */
	
	public static RequestParams getTraffiParam(String carNumber, String city,String engineno, String clazzno,String registno) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.getWzcxIllegalRecordList");
		// All five vehicle fields are put as given, with no emptiness check.
		map.put("carNumber", carNumber);
		map.put("city", city);
		map.put("engineno", engineno);
		map.put("clazzno", clazzno);
		map.put("registno", registno);
		
		return getParams(map);
	}
	
	/**
	 * 获取所有城市列表
	 * @return
	 */
	public static RequestParams getTrafficParamCity(){
		Map<String, String> map = new HashMap<String, String>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getWzcxCityList");
		return getParams(map);
	}
	
	/**
	 * 获取上次回显信息
	 * @return
	 */
	
	public static RequestParams getTrafficParamFirstQuery(){
		Map<String, String> map = new HashMap<String, String>();
		// No arguments; the server answers for the user named by the session.
		map.put("method", "glsx.ddcb.mobile.getWzcxUserQueryInfo");
		return getParams(map);
	}
	
	/**
	 * 获取微闪总版块
	 * @return
	 */
	
	
	public static RequestParams getShineTheme(){
		Map<String, String> map = new HashMap<String, String>();
		// No arguments beyond the method.
		map.put("method", "glsx.show.mobile.getfocussubject");
		return getParams(map);
	}
	
	
	/**
	 * 获取单个版块信息
	 * @param subjectId
	 */
	public static RequestParams getFindShineTheme(String subjectId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.show.mobile.getfocussubjectinfo");
		// The key is the lowercase subjectid, unlike the subjectId used by the feed builders.
		map.put("subjectid", subjectId);
		return getParams(map);
	}
	
	/**
	 * 获取用户的收货地址
	 * @return
	 */
	public static RequestParams getMineUserAddr() {

		Map<String, String> map = new HashMap<String, String>();
		// No arguments; the list belongs to the session's user.
		map.put("method", "glsx.ddcb.mobile.getAddressList");

		return getParams(map);
	}
	
	/**
	 * 获取常用地址
	 * @param type 0:公司  1:家
	 * @return
	 */
	public static RequestParams getCommonAddress(int type){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.commonaddressdetail");
		// The int type is sent as decimal text.
		map.put("type", String.valueOf(type));
		
		return getParams(map);
		
	}
	
	
	/**
	 * 修改常用地址
	 * @param name 名称
	 * @param city 城市
	 * @param gpsLon 经度
	 * @param gpsLat 纬度
	 * @param type 类型
	 * @return
	 */
	public static RequestParams fixCommonAddress(String name,String city,String gpsLon,String gpsLat,int type){
		
		Map<String, String> map = new HashMap<String, String>();
		// Coordinates are strings here and pass through unchanged.
		map.put("method", "glsx.ddcb.mobile.commonaddressupdate");
		map.put("name", name);
		map.put("city", city);
		map.put("gpsLon", gpsLon);
		map.put("gpsLat", gpsLat);
		map.put("type", String.valueOf(type));
		
		return getParams(map);
		
	}
	
	/**
	 * 添加常用地址
	 * @param name
	 * @param city
	 * @param gpsLon
	 * @param gpsLat
	 * @param type
	 * @return
	 */
	public static RequestParams commonAddressAdd(String name,String city,String gpsLon,String gpsLat,int type){
		
		Map<String, String> map = new HashMap<String, String>();
		// Same fields as fixCommonAddress; only the method name differs.
		map.put("method", "glsx.ddcb.mobile.commonaddressadd");
		map.put("name", name);
		map.put("city", city);
		map.put("gpsLon", gpsLon);
		map.put("gpsLat", gpsLat);
		map.put("type", String.valueOf(type));
		
		return getParams(map);
		
	}
	
	public static RequestParams getMineAddUserAddr(String receiveName, String phoneNumber,
			String province, String city, String area, String address,
			String postCode, String isDefault) {

		Map<String, String> map = new HashMap<String, String>();

		// All address fields are put as given, with no emptiness check.
		map.put("method", "glsx.ddcb.mobile.addAddress");
		map.put("receiveName", receiveName);
		map.put("phoneNumber", phoneNumber);
		map.put("province", province);
		map.put("city", city);
		map.put("area", area);
		map.put("address", address);
		map.put("postCode", postCode);
		map.put("isDefault", isDefault);

		return getParams(map);
	}
	
	public static RequestParams updateUserAddr(String id,String receiveName, String phoneNumber,
			String province, String city, String area, String address,
			String postCode, String isDefault) {

		Map<String, String> map = new HashMap<String, String>();

		// Same fields as getMineAddUserAddr plus the id of the address to update.
		map.put("method", "glsx.ddcb.mobile.updateAddress");
		map.put("id", id);
		map.put("receiveName", receiveName);
		map.put("phoneNumber", phoneNumber);
		map.put("province", province);
		map.put("city", city);
		map.put("area", area);
		map.put("address", address);
		map.put("postCode", postCode);
		map.put("isDefault", isDefault);
		
		return getParams(map);
	}
	
	
	public static RequestParams delUserAddr(String id) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.deleteAddress");
		// Deletes one address by id.
		map.put("id", id);

		return getParams(map);
	}
	
	
	public static RequestParams getProviceList() {

		Map<String, String> map = new HashMap<String, String>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getAllProvinceList");

		return getParams(map);
	}
	
	/**
	 * 获取某个省份下的城市列表
	 * @param provinceId
	 * @return
	 */
	public static RequestParams getCityList(String provinceId) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.getCityListByProvinceId");
		// The parameter provinceId is sent under the key id.
		map.put("id", provinceId);

		return getParams(map);
	}
	
	/**
	 * 获取默认的地址
	 * @return
	 */
	public static RequestParams getDefaultAddr(){
		
		Map<String, String> map = new HashMap<String, String>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getDefaultAddress");
		
		return getParams(map);
		
	}
	
	
	public static RequestParams getMallorderCance(String orderId){
		
		Map<String, String> map = new HashMap<String, String>();
		// Cancels one order by id.
		map.put("method", "glsx.ddcb.mobile.mallordercancel");
		map.put("orderId", orderId);
		
		return getParams(map);
		
	}
	
	/**
	 * 商城重新支付
	 * 
	 * @param orderId
	 * @return
	 */
	public static RequestParams getMallorderRepay(String orderId,String payMethod){
		Map<String, String> map = new HashMap<String, String>();
		// Re-pays an order with the chosen pay method.
		map.put("method", "glsx.ddcb.mobile.mallorderrepay");
		map.put("orderId", orderId);
		map.put("payMethod", payMethod);
		return getParams(map);
		
	}
	/**
	 * 中控盒OFF操作（10），ON操作（11）
	 * @param sn
	 * @param security
	 * @param command
	 * @return
	 */
	
	public static RequestParams getDDBoxOper(String sn,String security,String command) {
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.bbox.mobile.operation");
		map.put("sn", sn);
		map.put("security", security);
		// command is passed through as given; no check on its value is made here.
		map.put("command", command);
		
		return getParams(map);
		
	}
	
	/**
	 * 救援数据获取接口
	 * 
	 * @return
	 */
	
	public static RequestParams getSOSInfo(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.bbox.mobile.confInfoGet");
		// type is fixed at "0".
		map.put("type", "0");
		
		return getParams(map);
		
	}
	
	/**
	 * 救援开关
	 * 
	 * @param status
	 * @return
	 */
	
	public static RequestParams getSOSSwtich(int status){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.bbox.mobile.sosRescueStatusSet");
		// status is sent as decimal text.
		map.put("status", String.valueOf(status));
		
		return getParams(map);
		
	}
	
	/**
	 * 设置救援的时间
	 * 
	 * @param latency
	 * @return
	 */
	
	public static RequestParams getSOSTime(int latency){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.bbox.mobile.startTimeSet");
		// latency is sent as decimal text with no range check.
		map.put("latency", String.valueOf(latency));
		
		return getParams(map);
		
	}
	
	/**
	 * 设置救援电话
	 * 
	 * @param mobile
	 * @return
	 */
	
	public static RequestParams getSOSPhone(String mobile){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.bbox.mobile.sosPhoneSet");
		// The mobile number is passed through unchanged.
		map.put("mobile", mobile);
		
		return getParams(map);
		
	}
	
	/**
	 * 获取车主手机号
	 * @param sn
	 * @return
	 */
	public static RequestParams getCarMobileParam(String sn){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.bbox.mobile.devicePhoneGet");
		map.put("sn", sn);
		// Needs stored user data, since the session is read directly.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());
		return getParams(map);
	}
	
	/**
	 * 检查中控盒开关状态
	 * @param sn
	 * @return
	 */
	
	public static RequestParams getCheckStatuParam(String sn){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.bbox.mobile.carStatusGet");
		map.put("sn", sn);
		// Needs stored user data, since the session is read directly.
		map.put("session", UserManager.getInstance()
				.getUserData(DdhApp.getInstance()).getSessionId());
		return getParams(map);
		
	}
	
	/**
	 * 获取商城订单详情
	 * 
	 * @param orderId
	 * @return
	 */
	
	public static RequestParams getOrderDetailParams(int orderId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.mallorderdetail");
		// The order id is sent as decimal text.
		map.put("orderId", String.valueOf(orderId));
		
		return getParams(map);
		
	}
	
	/**
	 * 获取商品的状态接口
	 * 
	 * @param id
	 * @return
	 */
	
	public static RequestParams getOrderStatusParams(int id){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.mallproductonlinestatus");
		// The product id is sent as decimal text.
		map.put("id", String.valueOf(id));
		
		return getParams(map);
		
	}
	
	/**
	 * 小鸡来表示车子状态接口
	 * 
	 * @param sn
	 * @return
	 */
	public static RequestParams getDiDiCarStatus(String sn){
		
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.obd.remind.pullOut");
		// sn comes from the argument, not from Config.
		map.put("sn",sn);
		
		return getParams(map);
		
	}
	/**
	 * 获取小鸡来的车子状态  DiDiCar ---->不用GPS,总是连接
	 * @return
	 */
	public static RequestParams getDidiCarStatus(){
		
		Map<String, String> map = new HashMap<>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.xcjlyStatus");
		return getParams(map);
		
	}
	
	
	/**
	 *获取微闪全部专题页面
	 * @return
	 */
	
	public static RequestParams  getSubjectList(int size,int page){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.show.mobile.getsubjectlist");
		// size and page are sent as decimal text.
		map.put("size", String.valueOf(size));
		map.put("page", String.valueOf(page));
		return getParams(map);
		
	}
	
	/**
	 * 获取titlebar的帖子
	 * @return
	 */
	
	public static RequestParams getSubjectCards(int size,int page,int subjectId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.show.mobile.getsubjectcards");
		// The key is the lowercase subjectid.
		map.put("subjectid", subjectId+"");
		map.put("size", size+"");
		map.put("page", page+"");
		return getParams(map);
		
	}
	
	/**
	 * 获取帖子内容
	 * @return
	 */
	
	public static RequestParams  getCardInfo(int  cardId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.show.mobile.cardInfo");
		// The int cardId is sent as decimal text.
		map.put("cardId", cardId+"");
		return getParams(map);
		
	}
	/**
	 * @param cardId
	 * @param sendTime
	 * @return
	 */
	public static RequestParams getUserImgList(int cardId,String  sendTime) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.show.mobile.getUserImgList");

		map.put("cardId", cardId+"");

		// Concatenation turns a null sendTime into the text "null".
		map.put("sendTime", sendTime+"");

		return getParams(map);

	}
	
	
	/**
	 * 微闪评论，发表评论
	 * 
	 * @param cardId
	 * @param content
	 * @param replyId
	 * @return
	 */
	
	public static RequestParams pubAppcardComment(int cardId,String content,int replyId){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.show.mobile.pubappcardcomment");
		map.put("cardId", cardId + "");
		map.put("content", content + "");
		// The parameter replyId is sent under the key type.
		map.put("type", replyId + "");
		return getParams(map);
	
	}
	
	/**
	 * 获取微闪评论
	 * 
	 * @param size
	 * @param page
	 * @param cardId
	 * @param replyId
	 * @return
	 */
	
	public static RequestParams getAppCardComments(int size,int page,int cardId,int replyId){
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.show.mobile.getappcardcomments");
		map.put("size", size + "");
		map.put("page", page + "");
		map.put("cardId", cardId + "");
		// As in pubAppcardComment, replyId is sent under type.
		map.put("type", replyId + "");
		return getParams(map);
	
	}
	
	/**
	 * 获取第一次活动列表
	 * @param sendTime
	 * @param type
	 * @return
	 */
	public static RequestParams getDiscoverDateList(String sendTime,int type){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.getDiscoverDateList");
		// A null sendTime becomes the text "null" through concatenation.
		map.put("sendTime",  sendTime + "");
		map.put("type", type + "");
		return getParams(map);
	}
	
	/**
	 * 获取活动信息详情
	 * @param activityId
	 * @return
	 */
	public static RequestParams getDiscoverDateInfo(String activityId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.getDiscoverDateInfo");
		// A null activityId becomes the text "null".
		map.put("activityId",  activityId + "");
		return getParams(map);
	}
	/**
	 * 获取活动列表，下拉刷新和上拉加载的时候调用
	 * @param sendTime
	 * @param type // 1 下 2 上     
	 * @param activityId
	 * @return
	 */
	public static RequestParams getOperateDateList(String sendTime,int type,String activityId){
		
			Map<String, String> map = new HashMap<String, String>();
			map.put("method", "glsx.ddcb.mobile.getOperateDateList");
			map.put("activityId",  activityId + "");	
			map.put("sendTime",  sendTime + "");
			// type selects the direction of loading; it is sent as decimal text.
			map.put("type", type + "");
			return getParams(map);
		
		
	}
	/**
	 *报名参加活动
	 * @param activityId 活动ID
	 * @param trueName 真实姓名
	 * @param sex 性别
	 * @param phone 手机号
	 * @param joinNum 加入人数
	 * @param payType 支付方式(1:支付宝, 2:微信)
	 * @param activityCost 需要支付的金额
	 * @return
	 */
	public static RequestParams joinActivity(String activityId,String trueName,int sex,String phone,int joinNum,int payType,String activityCost){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.joinActivity");
		map.put("activityId", activityId+"");
		map.put("trueName", trueName);
		// sex, joinNum and payType are sent as decimal text; activityCost is passed as a string.
		map.put("sex", sex + "");
		map.put("phone", phone + "");
		map.put("joinNum", joinNum + "");
		map.put("payType", payType + "");
		map.put("activityCost", activityCost + "");
		return getParams(map);
		
	}
	/**
	 * 获取我参加的，取消的，已取消的，
	 * @param accountId
	 * @param page
	 * @param size
	 * @return
	 */
	public static RequestParams getMyActivityList(String accountId,int page,int size){

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.getMyActivityList");
		// A null accountId becomes the text "null".
		map.put("accountId", accountId+"");
		map.put("page", page + "");
		map.put("size", size + "");
		return getParams(map);
				
		
	}
	
	public static RequestParams cancelActivity(int activityId){

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.cancelActivity");
		// The activity id is sent as decimal text.
		map.put("activityId", activityId+"");
		return getParams(map);
				
		
	}
	/**
	 * @param orderId
	 * @param payMethod
	 * @return
	 */
	public static RequestParams getServiceorderRepay(String orderId,String payMethod){
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		map.put("payMethod", payMethod);
		return getParams(map);

	}
	/**
	 *获取我的约玩的具体信息 
	 * @param activityId
	 * @return
	 */
	public static RequestParams getMyDateInfo(int activityId){

		Map<String, String> map = new HashMap<String, String>();
		// The activity id is sent as decimal text.
		map.put("method", "glsx.ddcb.mobile.getMyDateInfo");
		map.put("activityId", activityId+"");
		return getParams(map);
				
		
	}
	/**
	 * 获取约玩幻灯片，type//广告类型1：约玩，2：车管广告 3：电池积分广告
	 * @param page
	 * @param size
	 * @param type
	 * @return
	 */
	public static RequestParams getadvertiselist(int page,int size,int type){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.getadvertiselist");
		map.put("page", page+"");
		map.put("size", size + "");
		// type is sent as decimal text.
		map.put("type", type + "");
		return getParams(map);
		
	}
	/**
	 * @param reportReason 上报原因
1：打开
2：关闭
3：碰撞
4：形态变化
5：危险预警
6：车辆违规行驶
	 * 需要先获取用户ID
	 * @param page
	 * @param size
	 * @return
	 */
	public static RequestParams getMirrorPhotolist(int reportReason,int userId, int page,int size ){
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "glsx.ddcb.mobile.getMirrorPhotoListByEvent");  
		// All four ints are sent as decimal text.
		map.put("reportReason", reportReason+"");
		map.put("userId", userId + "");
		map.put("page", page + "");
		map.put("size", size + "");
		return getParams(map);
		
	}
	
	/**
	 * 获取首页模块
	 * 
	 * @return
	 */
	public static RequestParams getHomePageMode() {
		Map<String, String> map = new HashMap<String, String>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getHomeModuleList");
		return getParams(map);
		
	}
	
	
	/**
	 * 获取首页模块下得内容接口
	 * @return
	 */
	public static RequestParams getHomePageUserData() {
		Map<String, String> map = new HashMap<String, String>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getHomeData");
		return getParams(map);
		
	}
	
	/**
	 * 获取首页的提示信息
	 * 
	 * @return
	 */
	public static RequestParams getHomePageNewTipsData() {
		Map<String, String> map = new HashMap<String, String>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getNewIconSignList");
		return getParams(map);
		
	}
	
	/**
	 * 
	 * 获取底部导航栏列表
	 * 
	 * @return
	 */
	public static RequestParams getNavigationbarIcon() {
		Map<String, String> map = new HashMap<String, String>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getNavigationBarList");
		return getParams(map);
	}
	/**
	 * 
	 * 底部导航
	 * @return
	 */
	
	public static RequestParams getNavigationbarIcon_NEW() {
		Map<String, String> map = new HashMap<String, String>();
		// Uses a different method name from getNavigationbarIcon, with no other difference.
		map.put("method", "glsx.ddcb.mobile.getNewNavigationBarList");
		return getParams(map);
	}
	
	/**
	 * 行车记录仪拍照列表，随时拍照
	 * @param size
	 * @param page
	 * @return
	 */
	public static RequestParams getCarPhotoList(int size,int page) {
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.xcjly.mobile.getPhotoList");
		// mapType is fixed at "2".
		map.put("mapType", "2");
		map.put("size", String.valueOf(size));
		map.put("page", String.valueOf(page));
		return getParams(map);
	}
	/**
	 * 删除某张图片
	 * @param imgId
	 * @return
	 */
	public static RequestParams deleteCarorderPhoto(int imgId) {
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.xcjly.mobile.delPhoto");
		// The image id is sent as decimal text.
		map.put("imgId", String.valueOf(imgId));
		return getParams(map);
	}
	
	/**
	 * 行车记录仪拍照问题
	 * @param command
	 * @return
	 */
	public static RequestParams controlCarorderPhoto(String command) {
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.xcjly.mobile.operation");
		// command is passed through unchanged.
		map.put("command", command);
		return getParams(map);
	}
	
	/**
	 * 行车日记获取数据
	 * @param time
	 * @return
	 */
	public static RequestParams getDriveDiary(String time){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.carUseCalendar");
		// time is passed through unchanged.
		map.put("time", time);
		
		return getParams(map);
		
	}
	
	
	/**
	 * 行车日记获取数据
	 * @param year
	 * @param month
	 * @return
	 */
	public static RequestParams getDriveDiaryTtra(String year,String month){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.xcjlyCarUseCalendar");
		// year and month go under separate keys, unlike the journey calendars that join them.
		map.put("year", year);
		map.put("month", month);
		return getParams(map);
		
	}
	
	
	/**
	 * 行车轨迹的获取数据(他人的车镜、OBD和行车记录仪)
	 * @param year
	 * @param month
	 * @param userId
	 * @param type
	 * @return
	 */
	public static RequestParams getCarTracksDataOther(String year,String month,String userId,int type){
		Map<String, String> map = new HashMap<>();
		
		map.put("method", "glsx.ddcb.mobile.allJourneyCalendar");
		// Joined with a hyphen and no padding, so a month of "7" stays "7" in the result.
		map.put("time", year+"-"+month);   
		// String.valueOf on a String turns null into the text "null".
		map.put("userId", String.valueOf(userId));
		map.put("type", String.valueOf(type));
		return getParams(map);
		
	}
	
	/**
	 * 行车轨迹的获取数据（obd）
	 * @param year
	 * @param month
	 * @param sn
	 * @return
	 */
	public static RequestParams getCarTracksDataObd(String year,String month,String sn){
		Map<String, String> map = new HashMap<>();
		
		map.put("method", "glsx.ddcb.mobile.journeyCalendar");
		// Same hyphen join as getCarTracksDataOther, keyed by sn.
		map.put("time", year+"-"+month);   
		map.put("sn", sn);
		return getParams(map);
		
	}
	
	/**
	 * 行车记录仪或OBD行车轨迹删除接口（json数据）
	 * @param id
	 * @param type
	 * @return
	 */
	public static RequestParams qustDeleteStroke(int id,int type){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.deleteJourneyPoi");
		map.put("id", String.valueOf(id));
		
		// type is sent only when it equals 1; any other value leaves the key out.
		if(1==type){
			map.put("type", String.valueOf(type)); //行车记录仪
		}
		
		
		return getParams(map);
		
		
	}
	
	/**
	 * 获取个人主页用户信息，访问用户不传accoundId默认为当前登入用户
	 * @param accountId
	 * @return
	 */
	public static RequestParams getPageDetail(String accountId){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.getPageDetail");
		// A null accountId is sent as the text "null", not omitted.
		map.put("accountId", accountId+"");
		return getParams(map);
		
	}
	
	/**
	 * 个人主页帖子列表 //sendTime说明: 首次请求传当前时间戳, 翻页传最后一条的sendTime
	 * @param accountId
	 * @param sendTime
	 * @return
	 */
	public static RequestParams getCards(String accountId,String sendTime){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.getCards");
		map.put("accountId", accountId+"");
		// A null accountId or sendTime becomes the text "null".
		map.put("sendTime", sendTime+"");
		return getParams(map);
		
	}
	
	/**
	 * 获取个人主页关注列表
	 * @param accountId
	 * @return
	 */
	public static RequestParams getAttentions(String accountId,int page,int size){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.getAttentions");
		// page and size are sent as decimal text.
		map.put("accountId", accountId+"");
		map.put("page", page+"");
		map.put("size", size + "");
		return getParams(map);
		
	}
	
	
	public static RequestParams getFans(String accountId,int page,int size){
		// Same keys as getAttentions with a different method.
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.getFans");
		map.put("accountId", accountId+"");
		map.put("page", page+"");
		map.put("size", size + "");
		return getParams(map);
		
	}
	
	/**
	 * 关注某人
	 * @param accountId
	 * @return
	 */
	
	public static RequestParams toAttention(String accountId){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.toAttention");
		// A null accountId becomes the text "null".
		map.put("accountId", accountId+"");
		return getParams(map);
		
	}

	/**
	 * 取消关注
	 * @param accountId
	 * @return
	 */
	
	public static RequestParams cancelAttention(String accountId){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.cancelAttention");
		// A null accountId becomes the text "null".
		map.put("accountId", accountId+"");
		return getParams(map);
		
	}
	
	/**
	 * 获取个人主页点赞列表
	 * @param accountId
	 * @param sendTime
	 * @return
	 */
	public static RequestParams getPraises(String accountId,String sendTime){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.getPraises");
		map.put("accountId", accountId+"");
		// sendTime is put as given, without concatenation, so a null stays null.
		map.put("sendTime", sendTime);
		return getParams(map);
		
	}
	
	
	/**
	 * 支付订单
	 * @param orderId
	 * @param payMethod
	 * @return
	 */
	
	public static RequestParams payOrder(int orderId,String payMethod){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.payOrder");
		// The order id is sent as decimal text.
		map.put("orderId", orderId+"");
		map.put("payMethod", payMethod + "");
		return getParams(map);
		
	}
	
	/**更新账户的省市信息
	 * @param provinceId
	 * @param provinceName
	 * @param cityId
	 * @param cityName
	 * @return
	 */
	public static RequestParams updateAccountCityDetail(int provinceId,String provinceName,int cityId,String cityName){
		Map<String, String> map = new HashMap<>();
		map.put("method", "glsx.common.accountcitydetail.update");
		// Ids are sent as decimal text; a null name becomes "null".
		map.put("provinceId", provinceId+"");
		map.put("provinceName", provinceName + "");
		map.put("cityId", cityId+"");
		map.put("cityName", cityName + "");
		return getParams(map);
	}
	
	/**
	 * @param sn
	 * @return
	 */
	public static RequestParams CarTrackParams(String sn,int pageSize,int curPage) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.journeyPOI.pageList");

		map.put("sn", sn);

		// pageSize and curPage are sent as decimal text.
		map.put("pageSize", pageSize+ "");

		map.put("curPage",  curPage + "" );

		return getParams(map);
	}
	
	
	
	/**
	 * type //mirror：车镜    xjRecorder：行车记录仪   carBox=obd
	 * @return
	 */
	public static RequestParams CarTrackParams_2(int type,int size,int page) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.allJourneyList");

		// The int type is sent as decimal text.
		map.put("type", String.valueOf(type));

		map.put("size", String.valueOf(size));

		map.put("page", String.valueOf(page));

		return getParams(map);
	}
	
	
	/**
	 * OBD指定日期的行车轨迹列表
	 * 
	 * @param sn
	 * @param pageSize
	 * @param curPage
	 * @param time
	 * @return
	 */
	public static RequestParams obd_specified_date_CarTrackParams(String sn,int pageSize,int curPage,String time) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.obd.journeyPOI.pageListByDay");

		map.put("sn", sn);

		// Same paging as CarTrackParams, plus a time for a single day.
		map.put("pageSize", pageSize+ "");

		map.put("curPage",  curPage + "" );
		
		map.put("time",  time );

		return getParams(map);
	}
	
	/**
	 * 车镜、行车记录仪轨迹列表，指定日期
	 * 
	 * @param type
	 * @param size
	 * @param page
	 * @param date
	 * @return
	 */
	public static RequestParams other_specified_date_CarTrackParams(int type,int size,int page,String date) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("method", "glsx.ddcb.mobile.allJourneyListByDate");

		// Same as CarTrackParams_2, plus date.
		map.put("type", String.valueOf(type));

		map.put("size", String.valueOf(size));

		map.put("page", String.valueOf(page));
		
		map.put("date", date);

		return getParams(map);
	}
	
	
	//glsx.ddcb.mobile.getCommonDeviceList
	public static RequestParams getFunctionlist(String sessid) {
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.getCommonDeviceList");

		// A null session is replaced by "", so the key is present and getParams does not add the
		// stored session.
		map.put("session", sessid==null?"":sessid);
		
		return getParams(map);
	}
	
	/**
	 * 获取路况订阅列表
	 * @param lat
	 * @param lon
	 * @param city
	 * @param page
	 * @param size
	 * @return
	 */
	public static RequestParams getRoadSubscribeList (double lat,double lon,String city,int page,int size) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.roadsubscribe");

		// Longitude is written before latitude, though the parameters come in lat, lon order.
		map.put("gpsLon", String.valueOf(lon));
		
		map.put("gpsLat", String.valueOf(lat));
		
		map.put("city", city);
		
		map.put("page", String.valueOf(page));
		
		map.put("size", String.valueOf(size));
				
		return getParams(map);
	}
	
	/**
	 * 路况订阅详情接口
	 * @param id
	 * @return
	 */
	public static RequestParams getRoadSubscribeDetail (int id) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.roadsubscribedetail");
		
		// The id is sent as decimal text.
		map.put("id", String.valueOf(id));
		
		return getParams(map);
	}
	
	/**
	 * 增加路况订阅
	 * @param mStartBuilding
	 * @param mEndBuilding
	 * @param mStartBuildingCity
	 * @param mEndBuildingCity
	 * @param mStartLon
	 * @param mStartLat
	 * @param mEndLon
	 * @param mEndLat
	 * @param mCircle
	 * @param mHour
	 * @param mMinute
	 * @param mRemark
	 * @param mSwitch
	 * @return
	 */
	public static RequestParams roadsubscribeadd(String mStartBuilding,String mEndBuilding,String mStartBuildingCity,String mEndBuildingCity,
			double mStartLon,double mStartLat,double mEndLon,double mEndLat,String mCircle,int mHour,int mMinute,String mRemark,int mSwitch) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.roadsubscribeadd");
		
		// Parameter names map to different keys, for example mStartBuilding to startName and
		// mCircle to alarmCycle.
		map.put("startName", mStartBuilding);
		map.put("endName", mEndBuilding);
		map.put("startCity", mStartBuildingCity);
		map.put("endCity", mEndBuildingCity);
		map.put("startGpsLon", String.valueOf(mStartLon));
		map.put("startGpsLat", String.valueOf(mStartLat));
		map.put("endGpsLon", String.valueOf(mEndLon));
		map.put("endGpsLat", String.valueOf(mEndLat));
		// Hour and minute are sent as decimal text with no range check.
		map.put("alarmTimeHour", String.valueOf(mHour));
		map.put("alarmTimeMinute", String.valueOf(mMinute));
		map.put("alarmCycle", mCircle);
		map.put("remark", mRemark);
		map.put("autoRemind", String.valueOf(mSwitch));
		
		return getParams(map);
	}
	
	/**
	 * 更新路况订阅接口
	 * @param mEditId
	 * @param mStartBuilding
	 * @param mEndBuilding
	 * @param mStartBuildingCity
	 * @param mEndBuildingCity
	 * @param mStartLon
	 * @param mStartLat
	 * @param mEndLon
	 * @param mEndLat
	 * @param mCircle
	 * @param mHour
	 * @param mMinute
	 * @param mRemark
	 * @param mSwitch
	 * @return
	 */
	public static RequestParams roadSubscribeUpdate(int mEditId,String mStartBuilding,String mEndBuilding,String mStartBuildingCity,String mEndBuildingCity,
			double mStartLon,double mStartLat,double mEndLon,double mEndLat,String mCircle,int mHour,int mMinute,String mRemark,int mSwitch) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.roadsubscribeupdate");
		
		// Same keys as roadsubscribeadd, plus the id of the entry to update.
		map.put("id", String.valueOf(mEditId));
		
		map.put("startName", mStartBuilding);
		map.put("endName", mEndBuilding);
		map.put("startCity", mStartBuildingCity);
		map.put("endCity", mEndBuildingCity);
		map.put("startGpsLon", String.valueOf(mStartLon));
		map.put("startGpsLat", String.valueOf(mStartLat));
		map.put("endGpsLon", String.valueOf(mEndLon));
		map.put("endGpsLat", String.valueOf(mEndLat));
		map.put("alarmTimeHour", String.valueOf(mHour));
		map.put("alarmTimeMinute", String.valueOf(mMinute));
		map.put("alarmCycle", mCircle);
		map.put("remark", mRemark);
		map.put("autoRemind", String.valueOf(mSwitch));
		
		return getParams(map);
	}
	
	/**
	 * 路况订阅的删除
	 * @param id
	 * @return
	 */
	public static RequestParams roadSubscribeDelete (int id) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.roadsubscribedelete");
		
		// The id is sent as decimal text.
		map.put("id", String.valueOf(id));
		
		return getParams(map);
	}
	
	/**
	 * 获取首页默认显示的，如果没有设置默认，那么显示距离近的，默认不收藏情况也算
	 * @param lat
	 * @param lon
	 * @param city
	 * @return
	 */
	public static RequestParams subscribeHomeShow(double lat,double lon,String city) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.subscribeHomeShow");
		
		// As in getRoadSubscribeList, longitude is written first.
		map.put("gpsLon", String.valueOf(lon));
		
		map.put("gpsLat", String.valueOf(lat));
		
		map.put("city", city);
				
		return getParams(map);
	}
	
	/**
	 * 首页默认显示设置
	 * @param id
	 * @return
	 */
	public static RequestParams subscribeHomeShowSet(int id) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.subscribeHomeShowSet");
		
		// The id is sent as decimal text.
		map.put("id", String.valueOf(id));
				
		return getParams(map);
	}
	
	/**
	 * 路况点的订阅页面
	 * @param page
	 * @param size
	 * @return
	 */
	public static RequestParams setPointSubscribe(int page,int size) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.pointsubscribe");
		
		// page and size are sent as decimal text.
		map.put("page", String.valueOf(page));
		
		map.put("size", String.valueOf(size));
				
		return getParams(map);
	}
	
	/**
	 * 路况点的详情页面
	 * @param id
	 * @return
	 */
	public static RequestParams pointSubscriberDetail(int id) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.pointsubscribedetail");
		
		// The id is sent as decimal text.
		map.put("id", String.valueOf(id));
				
		return getParams(map);
	}
	
	/**
	 * 增加路况点的地址
	 * @param mBuilding
	 * @param mBuildingCity
	 * @param mLat
	 * @param mLon
	 * @return
	 */
	public static RequestParams addPointSubcriber(String mBuilding,String mBuildingCity,double mLat,double mLon) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.pointsubscribeadd");
		
		map.put("pointName", mBuilding);
		
		map.put("city", mBuildingCity);
		
		// mLon goes to pointGpsLon and mLat to pointGpsLat, via String.valueOf on the doubles.
		map.put("pointGpsLon", String.valueOf(mLon));
		
		map.put("pointGpsLat", String.valueOf(mLat));
		
				
		return getParams(map);
	}
	
	/**
	 * 更新路况点的地址
	 * @param mEditId
	 * @param mBuilding
	 * @param mBuildingCity
	 * @param mLat
	 * @param mLon
	 * @return
	 */
	public static RequestParams updatePointSubcriber(int mEditId,String mBuilding,String mBuildingCity,double mLat,double mLon) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.pointsubscribeupdate");
		
		// Same keys as addPointSubcriber plus the id.
		map.put("id", String.valueOf(mEditId));
		
		map.put("pointName", mBuilding);
		
		map.put("city", mBuildingCity);
		
		map.put("pointGpsLon", String.valueOf(mLon));
		
		map.put("pointGpsLat", String.valueOf(mLat));
		
				
		return getParams(map);
	}
	
	/**
	 * 删除路况点
	 * @param id
	 * @return
	 */
	public static RequestParams pointSubscriberDelete(int id) {
		
		Map<String, String> map = new HashMap<>();

		map.put("method", "glsx.ddcb.mobile.pointsubscribedelete");
		
		// The id is sent as decimal text.
		map.put("id", String.valueOf(id));
				
		return getParams(map);
	}
	
	/**
	 * 更新用户手机号
	 * @return
	 */
	public static RequestParams updateMobile(String mobile) {
		Map<String, String> map = new HashMap<String, String>();
		// The mobile number is passed through unchanged.
		map.put("mobile", mobile);
		map.put("method", "glsx.common.mobile.update");
		
		return getParams(map);
	}
	
	/**
	 * 个人信息里面获取车的信息
	 * @return
	 */
	public static RequestParams getUserCarInfo(String accountId){
		Map<String,String> map = new HashMap<String,String>();
		map.put("method", "glsx.common.car.getUserCarInfo");
		// accountId is put as given.
		map.put("accountId", accountId);
		return getParams(map);
	}

	/**
	 * 删除车管理信息
	 * @param id 
	 * @return
	 */
	public static RequestParams deleteCarInfo(String id){
		Map<String,String> map = new HashMap<String,String>();
		map.put("method", "glsx.common.car.delete");
		// Deletes one car record by id.
		map.put("id", id);
		return getParams(map);
	}
	
	/**
	 * 添加车管理信息
	 * @return
	 */
	public static RequestParams createCarInfo(String brandId, String seriesId,String cartypeId,
			String mileage, String plateNumber, String chassiscode,String oilType,String buyTime,String engineNumber,
			String accountId){
		Map<String,String> map = new HashMap<String,String>();
		// Optional fields are left out when Tools.isEmpty reports them empty; the keys are
		// cartypeId and mileage, not the typeId and stdMileage used by the usercar builders.
		if (!Tools.isEmpty(brandId)) {
			map.put("brandId", brandId);
		}
		if (!Tools.isEmpty(seriesId)) {
			map.put("seriesId", seriesId);
		}
		if (!Tools.isEmpty(cartypeId)) {
			map.put("cartypeId", cartypeId);
		}
		if (!Tools.isEmpty(mileage)) {
			map.put("mileage", mileage);
		}

		if (!Tools.isEmpty(plateNumber)) {
			map.put("plateNumber", plateNumber);
		}
		if (!Tools.isEmpty(chassiscode)) {
			map.put("chassiscode", chassiscode);
		}

		if (!Tools.isEmpty(oilType)) {
			map.put("oilType", oilType);
		}

		if (!Tools.isEmpty(buyTime)) {
			map.put("buyTime", buyTime);
		}

		if (!Tools.isEmpty(engineNumber)) {
			map.put("engineNumber", engineNumber);
		}
		// accountId and method are put unconditionally.
		map.put("accountId", accountId);
		map.put("method", "glsx.common.car.create");

		return getParams(map);		
	}
	
	/**
	 * 绑定车辆关系的接口
	 * @param userId
	 * @param carId
	 * @return
	 */
	public static RequestParams changeCarBinding(String userId,String carId){
		Map<String,String> map=new HashMap<String,String>();
		map.put("method", "glsx.common.car.changeCarBinding");
		// Links a user to a car by the two ids.
		map.put("userId", userId);
		map.put("carId", carId);	
		return getParams(map);
	}
	
	/**
	 * 更新车辆信息
	 * @return
	 */
	public static RequestParams updateCarInfo(Integer id,String brandId,
			String seriesId,String cartypeId, String mileage, String plateNumber, 
			String chassiscode,String oilType,String buyTime,String engineNumber){
		Map<String,String> map = new HashMap<String,String>();
		// String.valueOf on a null Integer gives the text "null", so the id key is present even
		// then.
		map.put("id", String.valueOf(id));
		// Optional fields use the same Tools.isEmpty rule and keys as createCarInfo.
		if (!Tools.isEmpty(brandId)) {
			map.put("brandId", brandId);
		}
		if (!Tools.isEmpty(seriesId)) {
			map.put("seriesId", seriesId);
		}
		if (!Tools.isEmpty(cartypeId)) {
			map.put("cartypeId", cartypeId);
		}
		if (!Tools.isEmpty(mileage)) {
			map.put("mileage", mileage);
		}

		if (!Tools.isEmpty(plateNumber)) {
			map.put("plateNumber", plateNumber);
		}
		if (!Tools.isEmpty(chassiscode)) {
			map.put("chassiscode", chassiscode);
		}

		if (!Tools.isEmpty(oilType)) {
			map.put("oilType", oilType);
		}

		if (!Tools.isEmpty(buyTime)) {
			map.put("buyTime", buyTime);
		}

		if (!Tools.isEmpty(engineNumber)) {
			map.put("engineNumber", engineNumber);
		}
		map.put("method", "glsx.common.car.update");
		
		return getParams(map);
	}
	
	public static RequestParams getMessagePushConfigList () {
		Map<String,String> map=new HashMap<String,String>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getMessagePushConfigList");
		return getParams(map);

	}
	
	public static RequestParams updateMessagePushConfig (Integer type,Integer isPush){
		Map<String,String> map=new HashMap<String,String>();
		// Both Integers go through String.valueOf, so a null becomes the text "null".
		map.put("type", String.valueOf(type));
		map.put("isPush", String.valueOf(isPush));
		map.put("method", "glsx.ddcb.mobile.updateMessagePushConfig");
		return getParams(map);
	}
	
	/**
	 *中控盒绑定查询
	 * @return
	 */
	public static RequestParams accountdevices () {
		Map<String,String> map=new HashMap<String,String>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.accountdevices");
		return getParams(map);
	}
	
	/**
	 * 获取用户可用流量
	 * @return
	 */
	public static RequestParams getFlowByUserId(Integer userId) {
		Map<String,String> map=new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.getFlowByUserId");
		// A null userId becomes the text "null".
		map.put("userId", String.valueOf(userId));
		return getParams(map);
	}
	
	/**
	 * 中控盒绑定接口
	 * @param sn
	 * @param checkCode
	 * @param carId
	 * @return
	 */
	public static RequestParams CarBindDevice(String sn,String checkCode,String carId) {
		Map<String,String> map=new HashMap<>();
		map.put("method", "glsx.common.car.bind");
		map.put("sn", sn);
		map.put("checkCode", checkCode);
		// carId is already a String; String.valueOf only turns a null into "null".
		map.put("carId", String.valueOf(carId));
		return getParams(map);
	}
	
	/**
	 * 车镜WIFI绑定接口
	 * @param imei
	 * @param iccid
	 * @param accountId
	 * @param carId
	 * @return
	 */
	public static RequestParams bindvehicle_wifi(String imei,String iccid, String accountId,String carId) {
		Map<String,String> map=new HashMap<>();
		map.put("method", "glsx.common.bind.peripheral");
		// imei and iccid are passed through; carId goes through String.valueOf.
		map.put("imei", imei);
		map.put("iccid", iccid);
		map.put("accountId", accountId);
		map.put("carId", String.valueOf(carId));
		return getParams(map);
	}
	
	/**
	 * 首页是否有未已读消息接口
	 * @return
	 */
	public static RequestParams getAllNotReadMessage() {
		Map<String,String> map=new HashMap<>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getAllNotReadMessage");
		return getParams(map);
	}
	
	/**
	 * 删除常用地址
	 * @param type
	 * @return
	 */
	public static RequestParams deleteCommonAddress(int type) {
		Map<String,String> map=new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.commonaddressdelete");
		// The int type is sent as decimal text.
		map.put("type", String.valueOf(type));
		return getParams(map);
	}
	
	/**
	 *  车辆离线提醒
	 * @param userId
	 * @param type
	 * @return
	 */
	public static RequestParams getDeviceOffLineRemind(String userId, int type) {
		Map<String,String> map=new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.deviceOffLineRemind");
		map.put("userId", userId);
		// type is sent as decimal text.
		map.put("type", String.valueOf(type));
		return getParams(map);
	}
	
	/**
	 * 获取离线提醒信息
	 * @param type
	 * @return
	 */
	public static RequestParams getDeviceRecordInfo(int type) {
		Map<String,String> map=new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.getDeviceRecordInfo");
		// type is sent as decimal text.
		map.put("type", String.valueOf(type));
		return getParams(map);
	}
	
	/**
	 * 获取首页默认配置信息
	 * @return
	 */
	public static RequestParams getDefaultPageConfig () {
		Map<String,String> map=new HashMap<>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getDefaultPageConfig");
		return getParams(map);
	
	
	}
	
	/**
	 * 汽车头条上面的banner
	 * @return
	 */
	public static RequestParams getCarHeadLineBanner () {
		Map<String,String> map=new HashMap<>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.carNewsBanner");
		return getParams(map);
	
	
	}
	
	/**
	 * 获取汽车头条列表
	 * @param page
	 * @param lastId
	 * @return
	 */
	public static RequestParams getCarHeadLineList(int page,int lastId) {
		Map<String,String> map=new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.listCarNews");
		// page and lastId are sent as decimal text.
		map.put("page", String.valueOf(page));
		map.put("lastId", String.valueOf(lastId));
		return getParams(map);

	}
	
	/**
	 * 获取汽车头条的具体新闻消息
	 * @param id
	 * @return
	 */
	public static RequestParams getCarHeadNewsDetails (int id) {
		Map<String,String> map=new HashMap<>();
		map.put("method","glsx.ddcb.mobile.getCarNewsById");
		// The news id is sent as decimal text.
		map.put("id", String.valueOf(id));
		return getParams(map);
	}
	
	/**
	 * 获取汽车头条评论里面的列表
	 * @param newsId
	 * @param page
	 * @param size
	 * @return
	 */
	public static RequestParams getCarHeadNewsCommentList (int newsId,int page,int size) {
		Map<String,String> map = new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.listCarCommentWithCount");
		// All three ints are sent as decimal text.
		map.put("newsId", String.valueOf(newsId));
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		return getParams(map);

	}
	
	/**
	 * 新添加一条评论
	 * @param newsId
	 * @param replyId
	 * @param content
	 * @return
	 */
	public static RequestParams addComment(int newsId,int replyId,String content) {
		Map<String,String> map=new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.addCarComment");
		map.put("newsId", String.valueOf(newsId));
		// A replyId of 0 is sent as a single space instead of "0"; any other value is sent as
		// decimal text.
		if (replyId == 0) {
			map.put("replyId", " ");
		} else {
			map.put("replyId", String.valueOf(replyId));
		}
		map.put("content", content);
		return getParams(map);
	}
	
	/**
	 * 删除一条评论
	 * @param id
	 * @return
	 */
	
	public static RequestParams delComment(int id) {
		Map<String,String> map=new HashMap<>();
		map.put("method", "glsx.ddcb.mobile.delCarComment");
		// The comment id is sent as decimal text.
		map.put("id", String.valueOf(id));
		return getParams(map);
	}
	
	/**
	 * 获取可贷款城市列表
	 * @return
	 */
	public static RequestParams requestcitylistparam (){
		Map<String,String> map=new HashMap<>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.listCarValuationCity");
		return getParams(map);
	}
	
	/**
	 * 提交本次贷款结果，
	 * @param cityId
	 * @param carTypeId
	 * @param carTypeName
	 * @param mileage
	 * @param registDate
	 * @return
	 */
	public static RequestParams requestloanlimit (String cityId,String carTypeId,String carTypeName,double mileage,String registDate) {
		Map<String,String> map=new HashMap<>();
		
		map.put("method", "glsx.ddcb.mobile.getCarValuationPrice");
		map.put("cityId", cityId);
		map.put("carTypeId", carTypeId);
		map.put("carTypeName", carTypeName);
		// The double mileage uses Double.toString, so 12000 is sent as "12000.0".
		map.put("mileage", String.valueOf(mileage));
		map.put("registDate", registDate);
		return getParams(map);
	}
	
	/***
	 * 获取一键贷banner数据
	 * @return
	 */
	public static RequestParams requestcarfastloanbanner () {
		Map<String,String> map=new HashMap<>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.carValuationBanner");
		return getParams(map);

	
	}
	//获取数字
	public static RequestParams requestloan_per_num () {
		Map<String,String> map=new HashMap<>();
		// No arguments beyond the method.
		map.put("method", "glsx.ddcb.mobile.getCarValuationCount");
		return getParams(map);

	
		}
}
