/*
 * Builds the parameter maps that the app sends to its remote API methods, signs them, and sets up
 * the OkHttp client that RxHttp uses. Nearly every builder puts a method name and its own fields
 * into a fresh HashMap and passes it to getParams. getParams has getMap add the shared app_key,
 * timestamp, v, channel, format and softVersion entries, adds the logged-in user's token as
 * session when the caller set none, and appends a sign computed by GopUtils over everything
 * present at that moment. File uploads go through the getFileUploadParams overload, which also
 * gives the signer a list naming the file key; the photo and portrait builders attach their image
 * only after signing. Device-scoped builders read the bound IMEI and device user id from
 * BindDevicesManager at call time, and init must run before any request so RxHttp has the
 * configured client.
 */
package com.branefen.libaccount.http.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.LibAccountApp;
import com.branefen.libaccount.encryption.Base64;
import com.branefen.libaccount.encryption.GopUtils;
import com.branefen.libaccount.encryption.MD5;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.fileupload.FileInfo;
import com.branefen.libaccount.login.LoginManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

/**
 * Has no instance state: every member is static, and the only inputs shared across calls are the
 * constants below plus the login, account and bound-device singletons read at call time.
 */
public class RxHttpManager {

    /**
     * Passed to GopUtils.sign as the secret for each signed map, so changing it changes every sign
     * value produced by getParams and the upload signer.
     */
    public static final String SECTET = "YOUR_SIGN_SECRET";
    /**
     * Sent as app_key by getMap, which both getParams and the upload signer call, so it reaches
     * every signed request.
     */
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Sent as the v entry by getMap on each signed request.
     */
    public static final String VERSION = "1.0.0";
    /**
     * Sent as the channel entry by getMap.
     */
    public static final String CHANNEL = "android";
    /**
     * Sent as format by getMap; some builders also put format themselves, and getMap then writes
     * this same value over theirs.
     */
    public static final String FORMAT = "json";
    /**
     * Sent as source only by the SMS code builder; the upload builders put their own literal
     * source values instead.
     */
    public static final String SOURCE = "app_didihu";
    /**
     * Sent as loginfrom on the code login, password-free login, logout, code check and WeChat
     * login and binding requests.
     */
    public static final String LOGINFROM = "19190001";
    /**
     * Sent as lock, and in each case together with akey, on the SMS, code-login, reset, code-check
     * and WeChat requests.
     */
    public static final String LOCK = "YOUR_LOCK";
    public static final String AKEY = "YOUR_AKEY";


    /**
     * Returns the installed package's versionName string, not its numeric versionCode, for use as
     * softVersion. Any exception while looking it up is printed and the method returns an empty
     * string, so request building goes on with softVersion set to "".
     */
    public static String getVersionCode() {
        try {
            return LibAccountApp.getInstance().getPackageManager().getPackageInfo(
                    LibAccountApp.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats the current moment as yyyy-MM-dd HH:mm:ss in the device's default time zone. A new
     * SimpleDateFormat is made on each call because that class keeps mutable state and is not safe
     * to share between threads.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Writes the six common entries into the caller's own map and returns that same instance, so
     * the input map is changed in place. A caller entry with one of these keys, such as format or
     * softVersion, is replaced by the common value, because these puts run after the builder's
     * own.
     */
    public static Map<String, String> getMap(Map<String, String> map) {
        Map<String, String> params = map;
        // Both values are read once per call, so each map carries the time it was built at, not
        // the time it is sent.
        String timeStamp = getTimestamp();
        String softVersion = getVersionCode();

        params.put("app_key", APP_KEY);                // 平台分配的 app_key
        params.put("timestamp", timeStamp);            // 发送请求的时间，格式"yyyy-MM-dd HH:mm:ss"
        params.put("v", VERSION);                      // API版本号
        params.put("channel", CHANNEL);                // 渠道
        params.put("format", FORMAT);                  // 返回格式
        params.put("softVersion", softVersion);        // 客户端版本号
        return params;
    }

    /**
     * 初始化 RxHttp 使用的 OkHttpClient（Cookie 缓存在外部缓存目录）
     */
    public static void init(Application application) {
        // Cookies persist in a file named RxHttpCookie under the app's external cache directory,
        // so they outlive the process until that cache is cleared.
        File file = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new CookieStore(file));
        // Connecting gives up after 15 seconds; reads and writes each allow 30 seconds without
        // progress before failing.
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        // Registers the built client globally with RxHttp, so this should run once at startup
        // before any request; HttpConst.isPrintLog decides whether RxHttp logs the traffic.
        RxHttp.init(builder.build(), HttpConst.isPrintLog);
    }

    /**
     * 签到
     */
    public static Map<String, String> getSignParam() {
        // Only the method name is set here; session, when a user is logged in, is added by
        // getParams together with the common entries and sign.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.signin");
        return getParams(params);
    }

    /**
     * 获取用户总积分
     */
    public static Map<String, String> getJIFenParams() {
        // Same shape as the sign-in request: a method name alone, with session and common entries
        // filled in by getParams.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.gettotaljifen");
        return getParams(params);
    }


    /**
     * 发送短信验证码
     */
    public static Map<String, String> requestLoginCodeParmas(int type, String content, String phone) {
        // type is sent as its decimal text, so 2 becomes "2"; phone and content go in unchanged,
        // and a null stays a null map value that then reaches the signer.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.message.sendmessage");
        params.put("phone", phone);
        params.put("type", String.valueOf(type));
        // 发送内容
        params.put("content", content);
        // source, akey and lock are fixed constants, so only phone, type and content vary between
        // calls.
        params.put("source", SOURCE);

        params.put("akey", AKEY);

        params.put("lock", LOCK);
        return getParams(params);
    }

    /**
     * 登录提交验证码
     *
     * @param checkCode  验证码
     * @param loginPhone 登录手机号
     */
    public static Map<String, String> commitLoginByCodeParams(String checkCode, String loginPhone) {
        Map<String, String> params = new HashMap<>();
        // The same method name is used by getRelationPhonenumAndWeixinParams, which differs by
        // also sending wechat and uId.
        params.put("method", "glsx.common.login.checkcode");
        params.put("mobile", loginPhone);
        params.put("checkCode", checkCode);

        // loginfrom, akey and lock ride along with the code so the server receives the same fixed
        // client fields as on the SMS request.
        params.put("loginfrom", LOGINFROM);

        params.put("akey", AKEY);

        params.put("lock", LOCK);
        return getParams(params);
    }

    /**
     * 登录提交密码
     *
     * @param password   登录密码
     * @param loginPhone 登录手机号
     */
    public static Map<String, String> commitLoginByPwdParams(String password, String loginPhone) {
        Map<String, String> params = new HashMap<>();
        // The password goes into the map exactly as passed in, and unlike the code login no
        // loginfrom, akey or lock is added.
        params.put("method", "glsx.common.account.login");
        params.put("account", loginPhone);
        params.put("password", password);
        return getParams(params);
    }

    /**
     * 无密码登录
     */
    public static Map<String, String> autoLoginParams(String session, String mobile) {
        Map<String, String> params = new HashMap<>();
        // The stored session is sent under the key named key, not session, so getParams still
        // finds no session entry and also attaches the current login token when a user is logged
        // in.
        params.put("method", "glsx.common.login.key");
        params.put("loginfrom", LOGINFROM);
        params.put("mobile", mobile);
        params.put("key", session);
        return getParams(params);
    }

    /**
     * 登出
     */
    public static Map<String, String> getOFFAccountParams(String session) {
        Map<String, String> params = new HashMap<>();
        // session is set explicitly here, so getParams keeps this value instead of replacing it
        // with the logged-in token.
        params.put("method", "glsx.common.account.off");
        params.put("session", session);
        params.put("loginfrom", LOGINFROM);
        return getParams(params);
    }

    /**
     * 修改用户性别
     */
    public static Map<String, String> getUpdateSexParam(String session, int sex) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.common.accountdetail.update");
        // The int sex is sent as its decimal text, for example 1 as "1"; session is the caller's,
        // so getParams leaves it alone.
        params.put("sex", String.valueOf(sex));
        params.put("session", session);
        return getParams(params);
    }

    /**
     * 修改昵称和头像
     */
    public static Map<String, String> getCommitNickNameAndPicParams(String nickName, String protrait, String session) {
        Map<String, String> params = new HashMap<>();
        // The format put here is overwritten by getMap with the same FORMAT value; the parameter
        // protrait is sent under the key portrait.
        params.put("method", "glsx.common.nickportrait.update");
        params.put("format", FORMAT);
        params.put("session", session);
        params.put("nickName", nickName);
        params.put("portrait", protrait);
        return getParams(params);
    }

    /**
     * 提交意见反馈
     */
    public static Map<String, String> getSubmitRecommendationParams(int typeId, String content) {
        Map<String, String> params = new HashMap<>();
        // typeId is converted to text and sent as type_id; content is passed through unchanged.
        params.put("method", "glsx.show.mobile.feedback");
        params.put("type_id", String.valueOf(typeId));
        params.put("content", content);
        return getParams(params);
    }

    /**
     * 修改昵称
     */
    public static Map<String, String> getUpdateAccountNickNameParams(String nickName, String session) {
        Map<String, String> params = new HashMap<>();
        // Caller-supplied session takes precedence over the logged-in token because getParams only
        // fills session when the key is absent.
        params.put("method", "glsx.common.nickname.update");
        params.put("nickName", nickName);
        params.put("session", session);
        return getParams(params);
    }

    /**
     * 忘记密码检验验证码
     */
    public static Map<String, String> getCheckFixPwdCodeParams(String code, String phoneNum) {
        Map<String, String> params = new HashMap<>();
        // The code is sent under code and the number under phone, with the same fixed loginfrom,
        // akey and lock as the other verification calls.
        params.put("method", "glsx.message.ckeckmessagecode");
        params.put("phone", phoneNum);
        params.put("code", code);
        params.put("loginfrom", LOGINFROM);

        params.put("akey", AKEY);

        params.put("lock", LOCK);
        return getParams(params);
    }

    /**
     * 忘记密码提交新密码
     */
    public static Map<String, String> getCommitNewpwdParams(String phoneNum, String password, String session) {
        Map<String, String> params = new HashMap<>();
        // The session is the one passed by the caller, since getParams only adds the login token
        // when the key is missing; the new password is sent as newPassword.
        params.put("method", "glsx.common.password.reset_v2");
        params.put("mobile", phoneNum);
        params.put("session", session);
        params.put("newPassword", password);

        params.put("akey", AKEY);

        params.put("lock", LOCK);
        return getParams(params);
    }

    /**
     * 检查当前手机号是否被注册
     */
    public static Map<String, String> getPhonenumIsregisteredMap(String phoneNum) {
        Map<String, String> params = new HashMap<>();
        // Only the mobile number is sent; a logged-in user's token is still attached by getParams
        // if present.
        params.put("method", "glsx.common.mobile.validate");
        params.put("mobile", phoneNum);
        return getParams(params);
    }

    /**
     * 修改密码
     */
    public static Map<String, String> getModifyPasswordParams(String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        // Relies on getParams to attach the logged-in token as session, since no session is passed
        // in and the server must know whose password changes.
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("method", "glsx.common.password.update");
        return getParams(params);
    }


    /**
     * 确认密码
     */
    public static Map<String, String> getConfirmPwdParams(String phoneNum, String password) {
        Map<String, String> params = new HashMap<>();
        // Sends the mobile number and password as given, with session and common entries added by
        // getParams.
        params.put("password", password);
        params.put("mobile", phoneNum);
        params.put("method", "glsx.common.check.password");
        return getParams(params);
    }

    /**
     * 验证当前手机号是否已绑定微信
     */
    public static Map<String, String> getCheckPhonenumRelationWeixinParams(String phoneNum, String wechat, String
            uId) {
        Map<String, String> params = new HashMap<>();
        // The format put here is replaced by getMap with the same value; wechat, uId and mobile
        // are passed through as given.
        params.put("method", "glsx.common.check.bindWechat");
        params.put("format", FORMAT);
        params.put("wechat", wechat);
        params.put("uId", uId);
        params.put("mobile", phoneNum);

        params.put("loginfrom", LOGINFROM);

        params.put("akey", AKEY);

        params.put("lock", LOCK);
        return getParams(params);
    }


    /**
     * 关联手机号和微信 提交验证码
     */
    public static Map<String, String> getRelationPhonenumAndWeixinParams(String phoneNum,
                                                                         String code, String uId, String wechat) {
        Map<String, String> params = new HashMap<>();
        // Uses the same method as commitLoginByCodeParams, so what sets this apart is only the
        // extra wechat and uId entries.
        params.put("method", "glsx.common.login.checkcode");
        params.put("format", FORMAT);
        params.put("wechat", wechat);
        params.put("uId", uId);
        params.put("mobile", phoneNum);
        params.put("checkCode", code);

        params.put("loginfrom", LOGINFROM);

        params.put("akey", AKEY);

        params.put("lock", LOCK);
        return getParams(params);
    }


    /**
     * 微信登录
     */
    public static Map<String, String> commitLoginByWeixinParams(String uId, String unionid) {
        Map<String, String> params = new HashMap<>();
        // The unionid argument is sent under the key wechat, matching the key used by the WeChat
        // binding builders.
        params.put("method", "glsx.common.login.wechat");
        params.put("uId", uId);
        params.put("wechat", unionid);

        params.put("loginfrom", LOGINFROM);

        params.put("akey", AKEY);

        params.put("lock", LOCK);

        return getParams(params);
    }

    /**
     * app检查版本号
     */
    public static Map<String, String> getCheckUpdateParams(String appCode) {
        Map<String, String> params = new HashMap<>();
        // systemCode is fixed to amobile for this client and appCode is passed through unchanged.
        params.put("method", "glsx.common.app.upgrade");
        params.put("systemCode", "amobile");
        params.put("appCode", appCode);
        return getParams(params);
    }

    /**
     * 获取OBD历史轨迹点
     */
    public static Map<String, String> getTravelLocusOBDParam(String sn, String startDate, String endDate) {
        Map<String, String> params = new HashMap<>();
        // mapType and deviceType are fixed strings; deviceType keeps its leading zero because it
        // is written as the text "02", not as a number.
        params.put("method", "glsx.obd.poi.list");
        params.put("sn", sn);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("mapType", "2");
        params.put("deviceType", "02");
        return getParams(params);
    }

    /**
     * 获取OBD 指定日期的轨迹点卡片
     */
    public static Map<String, String> getCarTrackListObdSpecifiedDateParams(String sn, int pageSize, int
            curPage, String time) {
        Map<String, String> params = new HashMap<>();
        // The int paging values are converted to text; time is passed through in whatever format
        // the caller built it.
        params.put("method", "glsx.obd.journeyPOI.pageListByDay");
        params.put("sn", sn);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("curPage", String.valueOf(curPage));
        params.put("time", time);
        return getParams(params);
    }


    /**
     * 获取非obd的 指定日期的车辆每日里程轨迹接口
     */
    public static Map<String, String> getCarTrackListOtherSpecifiedDateParams(int type, int size, int page,
                                                                              String date) {
        Map<String, String> params = new HashMap<>();
        // This variant uses type, size, page and date keys, unlike the OBD day list which uses sn,
        // pageSize, curPage and time.
        params.put("method", "glsx.ddcb.mobile.allJourneyListByDate");
        params.put("type", String.valueOf(type));
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        params.put("date", date);
        return getParams(params);
    }

    /**
     * 从服务器获取车辆每月轨迹的日历接口
     */
    public static Map<String, String> getCarTracksDataObdParam(String mYear, String mMonth,String sn){
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.journeyCalendar");
        // Year and month are joined with a hyphen exactly as given, with no padding added, so a
        // month of "7" stays "7" and is not turned into "07".
        params.put("time", mYear + "-" + mMonth);
        params.put("sn", sn);
        return getParams(params);
    }

    /**
     * 从服务器获取车辆每月轨迹的日历接口
     */
    public static Map<String, String> getCarTracksDataOtherParam(String mYear, String mMonth, String userId,
                                                                 int type){
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.allJourneyCalendar");
        params.put("time", mYear + "-" + mMonth);
        // String.valueOf on a String returns it unchanged, or the four-letter text "null" when
        // userId is null.
        params.put("userId", String.valueOf(userId));
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 获取OBD版车辆每日里程轨迹接口
     */
    public static Map<String, String> getCarTrackListParams(String sn, int pageSize, int curPage) {
        Map<String, String> params = new HashMap<>();
        // Paging here uses pageSize and curPage, so both must be converted from int to text before
        // signing.
        params.put("method", "glsx.obd.journeyPOI.pageList");
        params.put("sn", sn);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("curPage", String.valueOf(curPage));
        return getParams(params);
    }

    /**
     * 非obd版车辆每日里程轨迹接口
     */
    public static Map<String, String> getCarTrackListByTypeParams(int type, int size, int page) {
        Map<String, String> params = new HashMap<>();
        // Same paging keys as the non-OBD day list but without a date, so the server receives
        // type, size and page only.
        params.put("method", "glsx.ddcb.mobile.allJourneyList");
        params.put("type", String.valueOf(type));
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        return getParams(params);
    }

    /**
     * 非obd版历史轨迹点详情接口
     */
    public static Map<String, String> getTravelLocusOtherParam(int id) {
        Map<String, String> params = new HashMap<>();
        // The int id is sent as decimal text, with session and common entries added by getParams.
        params.put("method", "glsx.ddcb.mobile.journeyDetail");
        params.put("id", String.valueOf(id));
        return getParams(params);
    }

    /**
     * 删除隐私位置点
     */
    public static Map<String, String> getDeleteJourneyPoiParam(int id, int deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.deleteJourneyPoi");
        params.put("id", String.valueOf(id));
        // type is sent only when deviceType is 1; any other value leaves the key out entirely
        // instead of sending it with another number.
        if (1 == deviceType){
            params.put("type", String.valueOf(deviceType));
        }
        return getParams(params);
    }

    /**
     * 获取积分明细
     */
    public static Map<String, String> getJIFenDetailParam(int page, int size) {
        Map<String, String> params = new HashMap<>();
        // page and size are converted to text; no other filter is sent.
        params.put("method", "glsx.ddcb.mobile.getjifendetail");
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return getParams(params);
    }

    /**
     * 商城广告列表接口
     */
    public static Map<String, String> getShopAdListParam(int page, int size) {
        Map<String, String> params = new HashMap<>();
        // Same page and size pair as the points detail list, under a different method name.
        params.put("method", "glsx.ddcb.mobile.malladvertiselist");
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return getParams(params);
    }

    /**
     * 商城精品更多商品接口
     */
    public static Map<String, String> getShopGoodsListParam(int page, int size, String softVersion) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.mallproductlist");
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("softVersion", softVersion);
        return getParams(params);
    }

    /**
     * 商城精品商品详情接口
     */
    public static Map<String, String> getGoodsDetailParam(int id) {
        Map<String, String> params = new HashMap<>();
        // The product id is sent as decimal text.
        params.put("method", "glsx.ddcb.mobile.mallproductdetail");
        params.put("id", String.valueOf(id));
        return getParams(params);
    }

    /**
     * 查看商品是否上架的接口
     */
    public static Map<String, String> getOrderStatusParams(int id) {
        Map<String, String> params = new HashMap<>();
        // Like getGoodsDetailParam, only the product id is sent, under another method name.
        params.put("method", "glsx.ddcb.mobile.mallproductonlinestatus");
        params.put("id", String.valueOf(id));

        return getParams(params);
    }


    /**
     * 获取默认地址接口
     */
    public static Map<String, String> getDefaultAddr() {
        Map<String, String> params = new HashMap<>();
        // Only the method name is set; the logged-in token identifies whose default address is
        // returned.
        params.put("method", "glsx.ddcb.mobile.getDefaultAddress");
        return getParams(params);
    }

    /**
     * 提交兑换订单
     */
    public static Map<String, String> getSubmitGoodsParam(int prodId, String proCode, String addrId, String
            payMethod, String remark2) {
        Map<String, String> params = new HashMap<>();
        // prodId is converted from int to text; proCode, addrId, payMethod and remark2 are passed
        // through as given, nulls included.
        params.put("method", "glsx.ddcb.mobile.mallordersubmit");
        params.put("prodId", String.valueOf(prodId));
        params.put("proCode", proCode);
        params.put("addrId", addrId);
        params.put("payMethod", payMethod);
        params.put("remark2", remark2);
        return getParams(params);
    }

    /**
     * 兑换历史列表接口
     */
    public static Map<String, String> getHistoryListParam(int page, int size) {
        Map<String, String> params = new HashMap<>();
        // Paging via page and size, both converted from int to text.
        params.put("method", "glsx.ddcb.mobile.mallorderlist");
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return getParams(params);
    }

    /**
     * 兑换历史详情接口
     */
    public static Map<String, String> getOrderDetailParams(int orderId) {
        Map<String, String> params = new HashMap<>();
        // The int orderId is sent as decimal text, whereas the cancel and repay builders take the
        // order id as a String.
        params.put("method", "glsx.ddcb.mobile.mallorderdetail");
        params.put("orderId", String.valueOf(orderId));
        return getParams(params);
    }

    /**
     * 兑换历史取消订单接口
     */
    public static Map<String, String> getMallorderCanceParam(String orderId) {
        Map<String, String> params = new HashMap<>();
        // orderId is sent as given, with no conversion or trimming.
        params.put("method", "glsx.ddcb.mobile.mallordercancel");
        params.put("orderId", orderId);
        return getParams(params);
    }

    /**
     * 兑换历史重新兑换订单接口
     */
    public static Map<String, String> getMallorderRepay(String orderId, String payMethod) {
        Map<String, String> params = new HashMap<>();
        // orderId and payMethod are passed through unchanged.
        params.put("method", "glsx.ddcb.mobile.mallorderrepay");
        params.put("orderId", orderId);
        params.put("payMethod", payMethod);
        return getParams(params);
    }


    /**
     * 补全公共参数和 session，并附上签名
     */
    public static Map<String, String> getParams(Map<String, String> map) {
        // getMap writes the common entries into the caller's map itself, so params and map are the
        // same object from here on.
        Map<String, String> params = getMap(map);
        // The token is added only when the caller set no session and a user is logged in; a caller
        // value wins even if it is empty, and without a login no session entry is added.
        if (!params.containsKey("session") && LoginManager.getInstance().getLoginUserInfo() != null) {
            params.put("session", LoginManager.getInstance().getLoginUserInfo().getToken());
        }
        // A second map receives a copy of every entry so that sign can be added to the returned
        // map while the map handed to the signer holds exactly the same entries without it.
        Map<String, String> jsonParams = new HashMap<>();
        Set<String> arr = params.keySet();
        for (String key : arr) {
            jsonParams.put(key, params.get(key));
        }
        // sign covers all entries present now, common entries and session included, keyed by
        // SECTET; anything a caller puts into the returned map afterwards is sent but is outside
        // the signature.
        jsonParams.put("sign", GopUtils.sign(params, SECTET));
        return jsonParams;
    }

    /**
     * 获取文件上传请求Params（签名时不计入 file）
     * @param map
     * @return
     */
    public static Map<String, String> getFileUploadParams(Map<String, String> map) {
        // Follows the same steps as getParams up to the signing call, including the in-place
        // common entries and the session fallback.
        Map<String, String> params = getMap(map);
        if (!params.containsKey("session") && LoginManager.getInstance().getLoginUserInfo() != null) {
            params.put("session", LoginManager.getInstance().getLoginUserInfo().getToken());
        }
        Map<String, String> jsonParams = new HashMap<>();
        Set<String> arr = params.keySet();
        for (String key : arr) {
            jsonParams.put(key, params.get(key));
        }
        // The list naming file is handed to GopUtils.sign together with the map, while the file
        // entry itself stays in both maps and is still sent.
        List<String> list = new ArrayList<>();
        list.add("file");
        jsonParams.put("sign", GopUtils.sign(params, list, SECTET));
        return jsonParams;
    }

    /**
     * 获取文件上传Params
     */
    public static Map<String, String> getFileUploadParams(byte[] bytes, String fileName, int fileSize, String fileType) {
        // The file value is built as the file type, an @ and the Base64 text of the whole byte
        // array, for example png@ followed by the encoded bytes.
        StringBuilder builder = new StringBuilder();
        Map<String, String> params = new HashMap<>();
        // source is the fixed text AiCar for this upload, and operatorName is the current account
        // id read from AccountManager at call time.
        params.put("method", "glsx.accounts.biz.upload.file");
        params.put("source", "AiCar");
        params.put("operatorName", AccountManager.getInstance().getAccountId());
        params.put("fileName", fileName);
        params.put("fileSize", String.valueOf(fileSize));
        // md5Encry is computed by GopUtils over the raw bytes, not over the Base64 text placed in
        // file.
        params.put("md5Encry", GopUtils.getUploadFileMd5Code(bytes));
        builder.append(fileType);
        builder.append("@");
        builder.append(Base64.encode(bytes));
        params.put("file", builder.toString());
        // Goes through the file-aware overload above, so the signer receives the file key in its
        // separate list.
        return getFileUploadParams(params);
    }

    /**
     * 获取文件上传Token参数
     * @param fileInfo
     * @return
     */
    public static Map<String, String> getFileUploadTokenParams(FileInfo fileInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.accounts.biz.common.getUploadFileToken");
        // lastOperatorId and lastOperatorName are sent only when the file name is non-empty;
        // fileName itself is put below in each case, even when null or empty.
        if (!TextUtils.isEmpty(fileInfo.getFileName())) {
            params.put("lastOperatorId", String.valueOf(fileInfo.getLastOperatorId()));
            params.put("lastOperatorName", fileInfo.getLastOperatorName());
        }
        // The numeric file fields are converted with String.valueOf, so their text form depends on
        // the types FileInfo returns.
        params.put("fileSize", String.valueOf(fileInfo.getFileSize()));
        params.put("fileUpSum", String.valueOf(fileInfo.getFileUpSum()));
        params.put("fileName", fileInfo.getFileName());
        params.put("fileType", fileInfo.getFileType());
        // Uses getParams rather than the upload signer because this request carries no file
        // content.
        return getParams(params);
    }

    /**
     * 获取文件分段上传Params
     * @param bytes
     * @param fileMD5
     * @param fragmentMD5
     * @return
     */
    public static Map<String, String> getFileBurstUploadParams(FileInfo fileInfo, String token, int number, byte[] bytes, double fileFragmentSize, String fileMD5, String fragmentMD5) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.accounts.biz.common.uploadFileWithFileInfo");
        // token and number are passed straight through; number is converted from int to text, for
        // example fragment 3 becomes "3".
        params.put("token", token);
        params.put("number", String.valueOf(number));
        StringBuilder builder = new StringBuilder();
        builder.append(fileInfo.getFileType());
        builder.append("@");
        // Each fragment is encoded the same way as a single-shot upload: file type, @, then the
        // Base64 of only this fragment's bytes.
        builder.append(Base64.encode(bytes));
        params.put("file", builder.toString());
        params.put("fileType", fileInfo.getFileType());
        params.put("fileName", fileInfo.getFileName());
        params.put("fileSize", String.valueOf(fileInfo.getFileSize()));
        params.put("fileUpSum", String.valueOf(fileInfo.getFileUpSum()));
        // fileFragmentSize is a double, so String.valueOf writes it with a decimal part, for
        // example 1024 is sent as "1024.0".
        params.put("fileFragmentSize", String.valueOf(fileFragmentSize));
        params.put("fileMD5", fileMD5);
        params.put("fragmentMD5", fragmentMD5);
        // Signed through the upload overload so the large file value is paired with the file key
        // list given to the signer.
        return getFileUploadParams(params);
    }

    /**
     * 获取检查文件上传分段详情Params
     * @param fileMD5
     * @param token
     * @return
     */
    public static Map<String, String> getCheckFileBurstDetailParams(String fileMD5, String token) {
        Map<String, String> params = new HashMap<>();
        // Only the whole-file MD5 and the token are sent, so the check needs no fragment data.
        params.put("method", "glsx.accounts.biz.common.checkAndListFragmentDetail");
        params.put("fileMD5", fileMD5);
        params.put("token", token);
        return getParams(params);
    }

    /**
     * 获取设备绑定待激活或待绑定车辆的类别
     */
    public static Map<String, String> getUserDeviceBindInfoParams(String session) {
        Map<String, String> params = new HashMap<>();
        // session is the caller's value, which getParams keeps rather than replacing with the
        // logged-in token.
        params.put("method", "glsx.common.active.accountdevices");
        params.put("session", session);

        return getParams(params);
    }

    /**
     * 获取绑定信息
     */
    public static Map<String, String> getBindMsgParam() {
        Map<String, String> params = new HashMap<>();
        // Method name only; the bound devices are identified through the session that getParams
        // adds.
        params.put("method", "glsx.common.bind.info");
        return getParams(params);
    }

    /**
     * 绑定 激活车辆
     */
    public static Map<String, String> getBindActiveDeviceParams(String sn, String checkCode, String brandId, String
            seriesId) {
        Map<String, String> params = new HashMap<>();
        // sn, checkCode, brandId and seriesId are passed through as given, nulls included.
        params.put("method", "glsx.common.active.device");
        params.put("sn", sn);
        params.put("checkCode", checkCode);
        params.put("brandId", brandId);
        params.put("seriesId", seriesId);
        return getParams(params);
    }

    /**
     * 绑定车辆
     */
    public static Map<String, String> getCarBindDeviceParams(String sn, String checkCode, String carId) {
        Map<String, String> params = new HashMap<>();
        // carId is passed as a String, unlike several other builders that convert an int id.
        params.put("method", "glsx.common.car.bind");
        params.put("sn", sn);
        params.put("checkCode", checkCode);
        params.put("carId", carId);
        return getParams(params);
    }

    /**
     * 更换车辆绑定
     */
    public static Map<String, String> changeCarBindingParams(String userId, String carId) {
        Map<String, String> params = new HashMap<>();
        // userId and carId go in unchanged; the logged-in token is added by getParams.
        params.put("method", "glsx.common.car.changeCarBinding");
        params.put("userId", userId);
        params.put("carId", carId);
        return getParams(params);
    }

    /**
     * APP解绑接口，通过userId进行解绑
     */
    public static Map<String, String> getUnBindDeviceParams(String userId) {
        Map<String, String> params = new HashMap<>();
        // The unbind is keyed only by userId plus the session added by getParams.
        params.put("method", "glsx.common.userAccount.unbind");
        params.put("userId", userId);
        return getParams(params);
    }


    /**
     * 效验设备
     */
    public static Map<String, String> getCheckDeviceParam(String sn, String checkCode) {
        Map<String, String> params = new HashMap<>();
        // sn and checkCode are sent as given under the check.device method.
        params.put("method", "glsx.common.check.device");
        params.put("sn", sn);
        params.put("checkCode", checkCode);
        return getParams(params);
    }

    /**
     * 待激活的车信息输入校验
     */
    public static Map<String, String> getBindCheckDeviceParams(String sn, String checkCode) {
        Map<String, String> params = new HashMap<>();
        // Builds the same map as getCheckDeviceParam, with the same method name and keys.
        params.put("method", "glsx.common.check.device");
        params.put("sn", sn);
        params.put("checkCode", checkCode);
        return getParams(params);
    }

    /**
     * 汽车品牌列表
     */
    public static Map<String, String> getCarBrandParam() {
        Map<String, String> params = new HashMap<>();
        // Method name only; the brand list needs no filter.
        params.put("method", "glsx.common.carbrand.list");
        return getParams(params);
    }

    /**
     * 汽车系列
     */
    public static Map<String, String> getCarSeriesParam(String carBrandId) {
        Map<String, String> params = new HashMap<>();
        // The brand id is sent under brandId, so each series list depends on the brand chosen
        // first.
        params.put("method", "glsx.common.carseries.list");
        params.put("brandId", carBrandId);
        return getParams(params);
    }

    /**
     * 汽车类别
     */
    public static Map<String, String> getCarTypeParam(String seriesId) {
        Map<String, String> params = new HashMap<>();
        // The series id narrows the car type list, the third step after brand and series.
        params.put("method", "glsx.common.cartype.list");
        params.put("seriesId", seriesId);
        return getParams(params);
    }

    /**
     * 新建车辆信息，空值不提交
     */
    public static Map<String, String> createCarInfoParams(String brandId, String seriesId, String cartypeId,
            String mileage, String plateNumber, String chassiscode, String oilType, String buyTime,
            String engineNumber, String accountId) {
        Map<String, String> params = new HashMap<>();
        // Each optional field is added only when TextUtils.isEmpty is false, so both null and ""
        // are left out rather than sent empty.
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(seriesId)) {
            params.put("seriesId", seriesId);
        }
        if (!TextUtils.isEmpty(cartypeId)) {
            params.put("cartypeId", cartypeId);
        }
        if (!TextUtils.isEmpty(mileage)) {
            params.put("mileage", mileage);
        }
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        if (!TextUtils.isEmpty(chassiscode)) {
            params.put("chassiscode", chassiscode);
        }
        if (!TextUtils.isEmpty(oilType)) {
            params.put("oilType", oilType);
        }
        if (!TextUtils.isEmpty(buyTime)) {
            params.put("buyTime", buyTime);
        }
        if (!TextUtils.isEmpty(engineNumber)) {
            params.put("engineNumber", engineNumber);
        }
        // accountId is put unconditionally, even when null or empty, and the method name is added
        // last; map order does not matter to a HashMap.
        params.put("accountId", accountId);
        params.put("method", "glsx.common.car.create");
        return getParams(params);
    }

    /**
     * 修改车辆信息，空值不提交
     */
    public static Map<String, String> updateCarInfoParams(Integer id, String brandId, String seriesId,
            String cartypeId, String mileage, String plateNumber, String chassiscode, String oilType,
            String buyTime, String engineNumber) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf on a null Integer yields the text "null", so a missing id is sent as that
        // word rather than omitted.
        params.put("id", String.valueOf(id));
        if (!TextUtils.isEmpty(brandId)) {
            params.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(seriesId)) {
            params.put("seriesId", seriesId);
        }
        if (!TextUtils.isEmpty(cartypeId)) {
            params.put("cartypeId", cartypeId);
        }
        if (!TextUtils.isEmpty(mileage)) {
            params.put("mileage", mileage);
        }
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }
        if (!TextUtils.isEmpty(chassiscode)) {
            params.put("chassiscode", chassiscode);
        }
        if (!TextUtils.isEmpty(oilType)) {
            params.put("oilType", oilType);
        }
        if (!TextUtils.isEmpty(buyTime)) {
            params.put("buyTime", buyTime);
        }
        if (!TextUtils.isEmpty(engineNumber)) {
            params.put("engineNumber", engineNumber);
        }
        // Unlike createCarInfoParams, no accountId is sent; the car is identified by id alone.
        params.put("method", "glsx.common.car.update");
        return getParams(params);
    }

    /**
     * 删除车辆信息
     */
    public static Map<String, String> deleteCarInfoParams(String id) {
        Map<String, String> params = new HashMap<>();
        // The car id is sent as given, as a String.
        params.put("method", "glsx.common.car.delete");
        params.put("id", id);
        return getParams(params);
    }

    /**
     * OBD卡片
     *
     * @return sn OBD卡片传sn   ,设备卡片不传
     */
    public static Map<String, String> getDiDiCarStatus(String sn) {
        Map<String, String> params = new HashMap<>();
        // sn is put even when null; the map then carries a null value for sn.
        params.put("method", "glsx.obd.remind.pullOut");
        params.put("sn", sn);
        return getParams(params);
    }


    /**
     * 设置电子狗预警开关
     */
    public static Map<String, String> getEdogSwitchChange(String deviceId, int optType, int
            value) {
        Map<String, String> params = new HashMap<>();
        // optType is sent under the key type, and both ints are converted to decimal text.
        params.put("method", "glsx.ddcb.mobile.setEDogWarningStatus");
        params.put("deviceId", deviceId);
        params.put("type", String.valueOf(optType));
        params.put("value", String.valueOf(value));
        return getParams(params);
    }

    /**
     * 获取电子狗预警开关状态
     */
    public static Map<String, String> getEdogSwitchData(String deviceId) {
        // Only the device id is sent to read the switch states.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getEDogWarningStatus");
        params.put("deviceId", deviceId);
        return getParams(params);
    }

    /**
     * 获取电子狗更新条数接口
     */
    public static Map<String, String> getEdogCountData() {
        Map<String, String> params = new HashMap<>();
        // Method name only; the count comes back for the logged-in user.
        params.put("method", "glsx.ddcb.mobile.getEDogUpdateItems");
        return getParams(params);
    }

    /**
     * 获取车辆防盗摄像头抓拍照片列表
     */
    public static Map<String, String> getHistoryPhotoesParams(String deviceId, int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getPhotographList");
        params.put("deviceId", deviceId);
        // reqType is "1" here and "0" in getNewPhotoParams; that and the paging entries are the
        // only differences between the two maps.
        params.put("reqType", "1");
        // size + "" and page + "" give the same decimal text as String.valueOf, for example 20
        // becomes "20".
        params.put("size", size + "");
        params.put("page", page + "");
        params.put("mapType", "2");
        return getParams(params);
    }

    /**
     * 获取车辆防盗摄像头获取最新抓拍照片
     */
    public static Map<String, String> getNewPhotoParams(String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getPhotographList");
        params.put("deviceId", deviceId);
        // No page or size is sent with reqType "0", so only the device id and fixed mapType
        // accompany it.
        params.put("reqType", "0");
        params.put("mapType", "2");
        return getParams(params);
    }

    /**
     * 获取行车记录仪照片列表
     */
    public static Map<String, String> getCarPhotoListParam(int size, int page) {
        Map<String, String> params = new HashMap<>();
        // mapType is fixed at "2"; size and page are converted from int to text.
        params.put("method", "glsx.xcjly.mobile.getPhotoList");
        params.put("mapType", "2");
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        return getParams(params);
    }

    /**
     * 行车记录仪操作指令
     */
    public static Map<String, String> controlCarorderPhotoParam(String command) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.xcjly.mobile.operation");
        // The command text is passed through unchanged.
        params.put("command", command);
        return getParams(params);
    }

    /**
     * 删除行车记录仪照片
     */
    public static Map<String, String> deleteCarorderPhotoParam(int imgId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.xcjly.mobile.delPhoto");
        // imgId is converted from int to decimal text.
        params.put("imgId", String.valueOf(imgId));
        return getParams(params);
    }

    /**
     * 获取行车日记日历
     */
    public static Map<String, String> getDriveDiaryTtra(String year, String month) {
        Map<String, String> params = new HashMap<>();
        // year and month are sent as separate keys, unlike the journey calendars that join them
        // into one time value.
        params.put("method", "glsx.ddcb.mobile.xcjlyCarUseCalendar");
        params.put("year", year);
        params.put("month", month);
        return getParams(params);
    }

    /**
     * 获取设备记录信息
     */
    public static Map<String, String> getDeviceRecordInfoParam(int type) {
        Map<String, String> params = new HashMap<>();
        // The int type is sent as decimal text.
        params.put("method", "glsx.ddcb.mobile.getDeviceRecordInfo");
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 获取抓拍图附近轨迹点
     *
     * mapType          地图类型
     */
    public static Map<String, String> getNewPoiParams(int mapType, int type) {
        Map<String, String> params = new HashMap<>();
        // mapType is set from the argument here rather than fixed, and type is converted from int
        // to text.
        params.put("mapType", String.valueOf(mapType));
        params.put("method", "glsx.ddcb.mobile.newpoirecent");
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 通过用户id获取镜面设备位置
     */
    public static Map<String, String> getNewPoiParamsByid(int userId) {
        Map<String, String> params = new HashMap<>();
        // userId is converted from int to text.
        params.put("userId", String.valueOf(userId));
        params.put("method", "glsx.ddcb.mobile.getXiaoJingMirrorPosition");
        return getParams(params);
    }

    /**
     * 向服务器请求抓拍照片
     */
    public static Map<String, String> getPhotoGraphParams(String deviceId) {
        Map<String, String> params = new HashMap<>();
        // Only the device id is sent; the photo itself arrives through other requests.
        params.put("method", "glsx.ddcb.mobile.askPhotograph");
        params.put("deviceId", deviceId);
        return getParams(params);
    }

    /**
     * 设置OBD提醒开关
     */
    public static Map<String, String> getSwitchSetParam(String sn, int ignition, int fault, int
            lowVoltage, int waterTemp, int overSpeed, int collision, int trailer, int poiPrivacy) {
        Map<String, String> params = new HashMap<>();
        // Each of the eight switch ints is converted to decimal text, so all switches are sent
        // together on each call.
        params.put("method", "glsx.obd.remind.config");
        params.put("sn", sn);
        params.put("ignition", String.valueOf(ignition));
        params.put("fault", String.valueOf(fault));
        params.put("lowVoltage", String.valueOf(lowVoltage));
        params.put("waterTemp", String.valueOf(waterTemp));
        params.put("overSpeed", String.valueOf(overSpeed));
        params.put("collision", String.valueOf(collision));
        params.put("trailer", String.valueOf(trailer));
        params.put("poiPrivacy", String.valueOf(poiPrivacy));
        return getParams(params);
    }

    /**
     * Reads the OBD reminder switches for one device; the counterpart of getSwitchSetParam.
     */
    public static Map<String, String> getSwitchDataParam(String sn) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.obd.remind.get");
        params.put("sn", sn);
        return getParams(params);
    }

    /**
     * 添加用户地址信息
     */
    public static Map<String, String> getMineAddUserAddr(String receiveName, String phoneNumber, String
            province, String city, String area, String address, String postCode, String isDefault) {
        Map<String, String> params = new HashMap<>();
        // All eight address fields, including isDefault, are passed as Strings exactly as given.
        params.put("method", "glsx.ddcb.mobile.addAddress");
        params.put("receiveName", receiveName);
        params.put("phoneNumber", phoneNumber);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("postCode", postCode);
        params.put("isDefault", isDefault);
        return getParams(params);
    }

    /**
     * 通知设备拍照或录像
     */
    public static Map<String, String> requesttakephotoorvideotape(int userId, int mediaType) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.takePhotoAndVideo");
        // session comes from LoginManager.getSessionId rather than the login user's token, and
        // because it is set here getParams does not replace it.
        params.put("session", LoginManager.getInstance().getSessionId());
        params.put("userId", String.valueOf(userId));
        params.put("mediaType", String.valueOf(mediaType));
        return getParams(params);
    }

    /**
     * 获取驾驶评分总览
     */
    public static Map<String, String> getOBDDriverScoreAllParams(String sn) {
        Map<String, String> params = new HashMap<>();
        // Only sn is sent for the score overview.
        params.put("method", "glsx.obd.drive.total");
        params.put("sn", sn);
        return getParams(params);
    }

    /**
     * 获取驾驶评分行程列表
     */
    public static Map<String, String> getOBDDriverScoreDetailParams(String sn, String pageSize, String curPage) {
        Map<String, String> params = new HashMap<>();
        // pageSize and curPage arrive as Strings and are sent unchanged.
        params.put("method", "glsx.obd.journey.pageList");
        params.put("sn", sn);
        params.put("pageSize", pageSize);
        params.put("curPage", curPage);
        return getParams(params);
    }

    /**
     * 获取OBD故障详情
     */
    public static Map<String, String> getOBDFaultDetailParams(String faultCode, String faultName) {
        Map<String, String> params = new HashMap<>();
        // Both the fault code and name are sent as given.
        params.put("method", "glsx.obd.fault.detail");
        params.put("faultName", faultName);
        params.put("faultCode", faultCode);
        return getParams(params);
    }

    /**
     * 获取当前OBD 车辆油价
     *
     * @param sn
     */
    public static Map<String, String> getOilPriceParam(String sn) {
        Map<String, String> params = new HashMap<>();
        // Only sn is needed to read the current price.
        params.put("method", "glsx.obd.consume.getOilPrice");
        params.put("sn", sn);
        return getParams(params);
    }

    /**
     * 设置OBD 车辆油价接口
     *
     * @param sn
     */
    public static Map<String, String> setOilPriceParam(String sn, String oilPriceType, String
            userOilPrice) {
        Map<String, String> params = new HashMap<>();
        // oilPriceType and userOilPrice are sent under the shorter keys oilType and oilPrice.
        params.put("method", "glsx.obd.consume.setOilPrice");
        params.put("sn", sn);
        params.put("oilType", oilPriceType);
        params.put("oilPrice", userOilPrice);
        return getParams(params);
    }

    /**
     * 获取OBD 整车的油耗接口
     *
     * @param sn
     */
    public static Map<String, String> getTotalCostParam(String sn) {
        Map<String, String> params = new HashMap<>();
        // Only sn is sent for the whole-vehicle consumption.
        params.put("method", "glsx.obd.consume.all");
        params.put("sn", sn);
        return getParams(params);
    }

    /**
     * 获取OBD 当日油耗接口
     *
     * @param sn
     */
    public static Map<String, String> getOilAnalyzeDataParam(String sn) {
        Map<String, String> params = new HashMap<>();
        // Only sn is sent; the day is decided on the server.
        params.put("method", "glsx.obd.consume.todayAnalysis");
        params.put("sn", sn);
        return getParams(params);
    }


    /**
     * Requests weekly consumption for one device between startDate and endDate, both passed
     * through in whatever format the caller built.
     */
    public static Map<String, String> getWeekCostParam(String sn, String startDate, String endDate) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.obd.consume.week");
        params.put("sn", sn);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        return getParams(params);
    }

    /**
     * 获取OBD 车辆当月油耗费用清单接口
     *
     * @param sn
     */
    public static Map<String, String> getMonthCostListParam(String sn, String month) {
        // month is passed through as given alongside sn.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.obd.consume.monthStatistics");
        params.put("sn", sn);
        params.put("month", month);
        return getParams(params);
    }

    /**
     * 获取OBD 车辆油耗类型
     */
    public static Map<String, String> getOBDOilTypeParam() {
        // Method name only; the oil type list needs no filter.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.common.oiltype.list");
        return getParams(params);
    }

    /**
     * 违章查询
     */
    public static Map<String, String> getTraffiParam(String carNumber, String city, String engineno, String clazzno
            , String registno) {
        Map<String, String> params = new HashMap<>();
        // All five vehicle fields go in unchanged, nulls included.
        params.put("method", "glsx.ddcb.mobile.getWzcxIllegalRecordList");
        params.put("carNumber", carNumber);
        params.put("city", city);
        params.put("engineno", engineno);
        params.put("clazzno", clazzno);
        params.put("registno", registno);
        return getParams(params);
    }

    /**
     * 城市选择接口
     */
    public static Map<String, String> getTrafficParamCity() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getWzcxCityList");
        return getParams(params);
    }

    /**
     * 查询最近一次违章查询输入的车辆信息
     */
    public static Map<String, String> getTrafficParamFirstQuery() {
        Map<String, String> params = new HashMap<>();
        // Method name only; the last query is looked up through the session.
        params.put("method", "glsx.ddcb.mobile.getWzcxUserQueryInfo");
        return getParams(params);
    }

    /**
     * 获取当前 位置明细接口
     */
    public static Map<String, String> getDevPositionDataParams() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.accounts.biz.location.latest.sn");
        // The bound IMEI is read twice from BindDevicesManager; an empty or null IMEI is sent as
        // "" rather than null. mapType is "1" here, unlike the "2" used by other location calls.
        params.put("sn" , TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ? "" : BindDevicesManager.getInstance().getDeviceImei());
        params.put("mapType", "1");
        return getParams(params);
    }

    /**
     * 发送导航地址
     */
    public static Map<String, String> getNavigationOrderParam(String lng, String lat, String addrDesc, String
            userId) {
        Map<String, String> params = new HashMap<>();
        // dataSource is the fixed text "1"; coordinates and description are passed as Strings
        // unchanged.
        params.put("method", "glsx.ddcb.mobile.sendNaviAdress");
        params.put("userId", userId);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("addrDesc", addrDesc);
        params.put("dataSource", "1");
        return getParams(params);
    }

    /**
     * 获取导航栏icon图标相关数据接口
     */
    public static Map<String, String> getNavigationBarIconParams() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getNewNavigationBarList");
        return getParams(params);
    }


    /**
     * 获取卡片评论列表
     */
    public static Map<String, String> getAppCardComments(int size, int page, int cardId, int type) {
        Map<String, String> params = new HashMap<>();
        // All four ints become decimal text through concatenation with "".
        params.put("method", "glsx.show.mobile.getappcardcomments");
        params.put("size", size + "");
        params.put("page", page + "");
        params.put("cardId", cardId + "");
        params.put("type", type + "");
        return getParams(params);
    }

    /**
     * 获取卡片信息
     */
    public static Map<String, String> getCardInfoParams(int cardId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.show.mobile.cardInfo");
        // "" + cardId gives the same text as String.valueOf.
        params.put("cardId", "" + cardId);
        return getParams(params);
    }


    /**
     * 删除镜面用户  抓拍照片
     */
    public static Map<String, String> deletecrashphoto(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.deleteMirrorPhotoById");
        // trim() strips surrounding whitespace from the id; a null id throws NullPointerException
        // here, before any map is signed.
        params.put("id", id.trim());
        return getParams(params);
    }


    /**
     * 获取车辆最新抓拍照片及位置
     */
    public static Map<String, String> getCarMirrorPhotoInformation(int userid) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getLastPictureAndPosition");
        // session is taken from LoginManager.getSessionId and set explicitly, so getParams keeps
        // it.
        params.put("session", LoginManager.getInstance().getSessionId());
        params.put("userId", String.valueOf(userid));
        return getParams(params);
    }


    /**
     * 删除该事件下指定的车辆抓拍照片接口
     */
    public static Map<String, String> deletecphotobyBehaviorIdParams(int behaviorId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.deleteMirrorPhotoByBehaviorId");
        // behaviorId is sent under the key id.
        params.put("id", behaviorId + "");
        return getParams(params);
    }


    /**
     * 获取指定车辆镜像抓拍照片详细信息接口
     */
    public static Map<String, String> getCarMirrorPhotoInformationByIdParams(String id) {
        Map<String, String> params = new HashMap<>();
        // The id is sent as given, with no trimming, unlike deletecrashphoto.
        params.put("method", "glsx.ddcb.mobile.getMirrorPhotoById");
        params.put("id", id);
        return getParams(params);
    }

    /**
     * 首页模块列表
     */
    public static Map<String, String> getCarServiceExtraModeParam() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getHomeModuleList");
        return getParams(params);
    }

    /**
     * 新图标标记列表
     */
    public static Map<String, String> getCarServiceNewTipsDataParam() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getNewIconSignList");
        return getParams(params);
    }

    /**
     * 首页数据
     */
    public static Map<String, String> getCarServiceUserDataParam() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getHomeData");
        return getParams(params);
    }

    /**
     * 系统消息列表
     */
    public static Map<String, String> getCarSystemMessageParam(int page, int size) {
        Map<String, String> params = new HashMap<>();
        // page and size become text through concatenation with "".
        params.put("method", "glsx.ddcb.mobile.getMessageList");
        params.put("page", "" + page);
        params.put("size", "" + size);
        return getParams(params);
    }

    /**
     * 个人中心整页数据接口
     */
    public static Map<String, String> getAccountInfoParams() {
        Map<String, String> params = new HashMap<>();
        // Method name only; the page is for the logged-in user.
        params.put("method", "glsx.ddcb.mobile.getAccountPageDetail");
        return getParams(params);
    }

    /**
     * 获取账号下的所有设备接口
     */
    public static Map<String, String> getAccountdevicesParams() {
        Map<String, String> params = new HashMap<>();
        // Same map as getAccountDevices below.
        params.put("method", "glsx.ddcb.mobile.accountdevices");
        return getParams(params);
    }

    /**
     * 获取账号下的所有设备接口
     */
    public static Map<String, String> getAccountDevices() {
        Map<String, String> params = new HashMap<>();
        // Builds the same map as getAccountdevicesParams above.
        params.put("method", "glsx.ddcb.mobile.accountdevices");
        return getParams(params);
    }

    /**
     * 获取常用设备列表
     */
    public static Map<String, String> getFunctionList(String session) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getCommonDeviceList");
        // A null session is replaced by "", and because the key is then present getParams does not
        // add the login token.
        params.put("session", session == null ? "" : session);
        return getParams(params);
    }

    /**
     * 关注用户接口
     */
    public static Map<String, String> toAttentionParams(String accountId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.toAttention");
        // Concatenating with "" turns a null accountId into the text "null" rather than leaving it
        // null.
        params.put("accountId", accountId + "");
        return getParams(params);
    }

    /**
     * 取消关注用户接口
     */
    public static Map<String, String> cancelAttentionParams(String accountId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.cancelAttention");
        // Same accountId handling as toAttentionParams, under the cancel method.
        params.put("accountId", accountId + "");
        return getParams(params);
    }

    /**
     * 获取未读私信接口
     */
    public static Map<String, String> getAllNotReadMessage() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getAllNotReadMessage");
        return getParams(params);
    }


    /**
     * 获取关注列表
     */
    public static Map<String, String> getAttentionsParams(String accountid, int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getAttentions");
        // accountid + "" sends "null" for a null id; page and size are converted the same way.
        params.put("accountId", accountid + "");
        params.put("page", page + "");
        params.put("size", size + "");
        return getParams(params);
    }

    /**
     * 获取粉丝列表
     */
    public static Map<String, String> getFansParams(String accountid, int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getFans");
        // Same key set as getAttentionsParams, under the fans method.
        params.put("accountId", accountid + "");
        params.put("page", page + "");
        params.put("size", size + "");
        return getParams(params);
    }

    /**
     * 获取点赞列表
     */
    public static Map<String, String> getPraises(String accountid, String sendtime) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getPraises");
        // sendTime is passed through as given, so the caller controls its format.
        params.put("accountId", accountid + "");
        params.put("sendTime", sendtime);
        return getParams(params);
    }

    /**
     * 获取指定账户的个人信息
     */
    public static Map<String, String> getPageDetailParams(String accountid) {
        Map<String, String> params = new HashMap<>();
        // A null accountid becomes the text "null" through concatenation.
        params.put("method", "glsx.ddcb.mobile.getPageDetail");
        params.put("accountId", accountid + "");
        return getParams(params);
    }

    /**
     * 获取好车主信息
     */
    public static Map<String, String> getGoodCarOwnerInformation() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getGoodDriversInfo");
        return getParams(params);
    }


    /**
     * 新增一条评论
     */
    public static Map<String, String> getCommandParam(String cardId, int content, String
            session) {
        Map<String, String> params = new HashMap<>();
        // The int argument content is sent under comment as decimal text, and cardId under
        // card_id.
        params.put("method", "glsx.show.mobile.commentcard");
        params.put("card_id", cardId);
        params.put("comment", String.valueOf(content));
        params.put("session", session);
        return getParams(params);
    }

    /**
     * 获取镜像 照片数据集
     */
    public static Map<String, String> getMirrorPhotolistParams(int reportReason, int userId, int page, int size) {
        Map<String, String> params = new HashMap<>();
        // All four ints become decimal text; no mapType is sent here.
        params.put("method", "glsx.ddcb.mobile.getMirrorPhotoListByEvent");
        params.put("reportReason", reportReason + "");
        params.put("userId", userId + "");
        params.put("page", page + "");
        params.put("size", size + "");

        return getParams(params);
    }


    /**
     * 按发布时间排序加载卡片（type=1）
     */
    public static Map<String, String> get_Shine_Post(String size, String minId, String
            session) {
        Map<String, String> params = new HashMap<>();
        // Time-ordered feed: page is fixed at "0" and minId carries the position, with type "1"
        // and subjectId "0".
        params.put("size", size);
        params.put("minId", minId);
        params.put("session", session);
        params.put("page", "0");
        params.put("type", "1");
        params.put("subjectId", "0");
        params.put("method", "glsx.show.mobile.loadlistcardsort");
        return getParams(params);
    }

    /**
     * 按热度排序加载卡片（type=2）
     */
    public static Map<String, String> get_Shine_hot(String size, String page, String
            session) {
        Map<String, String> params = new HashMap<>();
        // Hot feed: minId is fixed at "0" and paging uses page instead, with type "2" and
        // subjectId "0".
        params.put("size", size);
        params.put("minId", "0");
        params.put("page", page);
        params.put("session", session);
        params.put("type", "2");
        params.put("subjectId", "0");
        params.put("method", "glsx.show.mobile.loadlistcardsort");
        return getParams(params);
    }


    /**
     * 按时间排序的主题卡片接口
     */
    public static Map<String, String> get_Shine_theme(String size, String minId, String
            subjectId, String session) {
        Map<String, String> params = new HashMap<>();
        // Same as get_Shine_Post except that subjectId comes from the caller instead of "0".
        params.put("size", size);
        params.put("minId", minId);
        params.put("session", session);
        params.put("page", "0");
        params.put("type", "1");
        params.put("subjectId", subjectId);
        params.put("method", "glsx.show.mobile.loadlistcardsort");
        return getParams(params);
    }


    /**
     * 举报卡片
     */
    public static Map<String, String> getCommandInformParam(String app_card_id, int report_id, String
            session) {
        Map<String, String> params = new HashMap<>();
        // report_id is converted from int to text; app_card_id and session go in unchanged.
        params.put("method", "glsx.show.mobile.inform.against");
        params.put("app_card_id", app_card_id);
        params.put("report_id", String.valueOf(report_id));
        params.put("session", session);
        return getParams(params);
    }


    /**
     * 获取主题分类信息接口
     */
    public static Map<String, String> getSubjectList(
            int size, int page) {
        Map<String, String> params = new HashMap<>();
        // size and page are converted from int to text.
        params.put("method", "glsx.show.mobile.getsubjectlist");
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        return getParams(params);
    }

    /**
     * 主题页面接口
     */
    public static Map<String, String> getFindShineTheme(
            String subjectId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.show.mobile.getfocussubjectinfo");
        // The subject id is sent under the lowercase key subjectid, unlike the subjectId key used
        // by the feed builders.
        params.put("subjectid", subjectId);
        return getParams(params);
    }

    /**
     * 发布图片卡片（photo 不参与签名）
     */
    public static Map<String, String> getShineAddPostParams(byte[] array, String
            content, String subjectId) {
        Map<String, String> params = new HashMap<>();
        // A brand-new map never contains session, so this adds the login token whenever a user is
        // logged in; getParams would otherwise add the same token itself.
        if (!params.containsKey("session") && LoginManager.getInstance().getLoginUserInfo() != null) {
            params.put("session", LoginManager.getInstance().getLoginUserInfo().getToken());
        }
        params.put("method", "glsx.show.mobile.publishimgcard");
        // content.toString() throws NullPointerException when content is null.
        params.put("content", content.toString());
        params.put("subjectId", subjectId);

        // Signing happens here, before the image is added, so photo is sent but not covered by
        // sign.
        Map<String, String> jsonParams = getParams(params);
        StringBuilder builder = new StringBuilder();
        // The photo value is labelled png, then @, then the Base64 of the given bytes, whatever
        // format the bytes actually hold.
        builder.append("png");
        builder.append("@");
        builder.append(Base64.encode(array));
        jsonParams.put("photo", builder.toString());
        return jsonParams;
    }

    /**
     * 上传头像（portrait 不参与签名）
     */
    public static Map<String, String> getUploadAccountHeadIconParams(byte[] array) {
        Map<String, String> params = new HashMap<>();
        // As in getShineAddPostParams, the containsKey test is always false on a new map, so the
        // token goes in whenever a user is logged in.
        if (!params.containsKey("session") && LoginManager.getInstance().getLoginUserInfo() != null) {
            params.put("session", LoginManager.getInstance().getLoginUserInfo().getToken());
        }
        params.put("method", "glsx.common.portrait.update");
        // The map is signed before portrait is added, so the image is sent outside the signature.
        Map<String, String> jsonParams = getParams(params);
        StringBuilder builder = new StringBuilder();
        builder.append("png");
        builder.append("@");
        builder.append(Base64.encode(array));
        jsonParams.put("portrait", builder.toString());
        return jsonParams;
    }

    /**
     * 获取引导页广告接口
     */
    public static Map<String, String> getStartADPageParams(
    ) {
        // Method name only.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.service.mobile.loadpage");
        return getParams(params);
    }

    /**
     * 修改推送信息接口
     */
    public static Map<String, String> getUpdateService(
            int type, String app_id) {
        Map<String, String> params = new HashMap<>();

        // type becomes text through concatenation; app_id is passed through unchanged.
        params.put("type", type + "");
        params.put("app_id", app_id);
        params.put("method", "glsx.service.mobile.updateservice");
        return getParams(params);
    }


    /**
     * 上报或清除故障
     */
    public static Map<String, String> getCarCheckShangBaoParams(String sn, boolean isReportFault) {
        Map<String, String> params = new HashMap<>();
        // The flag picks the method: reportfault when true, clearfault when false. classify_id is
        // sent as an empty string in both cases.
        params.put("sn", sn);
        if (isReportFault) {
            params.put("method", "glsx.show.mobile.reportfault");
        } else {
            params.put("method", "glsx.show.mobile.clearfault");
        }
        params.put("classify_id", "");
        return getParams(params);
    }

    /**
     * 获取故障检测排查项接口
     */
    public static Map<String, String> getCarCheckProObjParams() {
        // Method name only.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.obd.fault.list");
        return getParams(params);
    }

    /**
     * 故障检测评分接口
     */
    public static Map<String, String> getCarCheckResultParams(String sn) {
        // Only sn is sent for the score.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.obd.fault.newscore");
        params.put("sn", sn);
        return getParams(params);
    }

    /**
     * 获取车辆详情接口
     */
    public static Map<String, String> getUserCarInfoParam(String accountId) {
        // accountId is sent as given.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.common.car.getUserCarInfo");
        params.put("accountId", accountId);
        return getParams(params);
    }

    /**
     * 订单重新支付
     *
     * @param orderId  订单ID
     * @param payType 支付方式
     */
    public static Map<String, String> getServiceorderRepayParams(String orderId, String payType) {
        Map<String, String> params = new HashMap<>();
        // payType is sent under the key payMethod alongside orderId.
        params.put("orderId", orderId);
        params.put("payMethod", payType);

        return getParams(params);
    }

    /**
     * 位置分享
     */
    public static Map<String, String> getShareSpaces(String session, String userId, String expiration) {
        // expiration is minutes as text; parseInt throws NumberFormatException for null, empty or
        // non-numeric input, and "10" becomes 600. Above 35791394 minutes the int product
        // overflows and wraps to a negative number.
        Map<String, String> params = new HashMap<>();
        // 转换为秒
        int expirationS = Integer.parseInt(expiration) * 60;
        params.put("method", "glsx.ddcb.mobile.positionshare");
        params.put("session", session);
        params.put("user_id", userId);
        params.put("expiration", String.valueOf(expirationS));
        return getParams(params);
    }

    /**
     * 分享链接参数（不签名）
     */
    public static Map<String, String> getShareMapParams(String source, String unused, String urlLong) {
        // Returns a bare map holding only source and url_long: no method, common entries, session
        // or sign, since getParams and getMap are never called.
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("url_long", urlLong);
        for (String key : params.keySet()) {
            params.put(key, params.get(key));
        }
        return params;
    }


    /**
     * 发表卡片评论
     */
    public static Map<String, String> getPubAppCardCommentParams(int cardId, String content, int type) {
        Map<String, String> params = new HashMap<>();
        // content + "" turns a null content into the text "null"; cardId and type are converted
        // from int.
        params.put("method", "glsx.show.mobile.pubappcardcomment");
        params.put("cardId", cardId + "");
        params.put("content", content + "");
        params.put("type", type + "");
        return getParams(params);
    }

    /**
     * 获取服务广告轮播图接口
     */
    public static Map<String, String> getAdsList(int page, int size, int type) {
        Map<String, String> params = new HashMap<>();
        // page, size and type all become decimal text.
        params.put("method", "glsx.ddcb.mobile.getadvertiselist");
        params.put("page", page + "");
        params.put("size", size + "");
        params.put("type", type + "");
        return getParams(params);
    }

    /**
     * Builds the same map as getRoadSubscribeListParams: method roadsubscribe with page and size.
     */
    public static Map<String, String> getTrafficSubscribeAllParams(int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.roadsubscribe");
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return getParams(params);
    }


    /**
     * 路况订阅添加
     */
    public static Map<String, String> roadsubscribeadd(String startName, String endName, String startCity, String
            endCity, double startLon, double startLat, double endLon, double endLat, String cycle, int hour, int
                                                               minuter, String remark, int autoRemind) {
        // Coordinates are doubles written by String.valueOf, for example 22.5 becomes "22.5"; hour
        // and minuter go into alarmTimeHour and alarmTimeMinute.
        Map<String, String> param = new HashMap<>();
        param.put("method", "glsx.ddcb.mobile.roadsubscribeadd");
        param.put("startName", startName);
        param.put("endName", endName);
        param.put("startCity", startCity);
        param.put("endCity", endCity);
        param.put("startGpsLon", String.valueOf(startLon));
        param.put("startGpsLat", String.valueOf(startLat));
        param.put("endGpsLon", String.valueOf(endLon));
        param.put("endGpsLat", String.valueOf(endLat));
        param.put("alarmTimeHour", String.valueOf(hour));
        param.put("alarmTimeMinute", String.valueOf(minuter));
        param.put("alarmCycle", cycle);
        param.put("remark", remark);
        param.put("autoRemind", String.valueOf(autoRemind));
        return getParams(param);
    }

    /**
     * 路况订阅添加
     */
    public static Map<String, String> getRoadSubscribeAddParams(String startName, String endName, String startCity,
            String endCity, double startLon, double startLat, double endLon, double endLat, String cycle, int hour,
            int minuter, String remark, int autoRemind) {
        // Builds exactly the same map as roadsubscribeadd above, with the same keys and
        // conversions.
        Map<String, String> param = new HashMap<>();
        param.put("method", "glsx.ddcb.mobile.roadsubscribeadd");
        param.put("startName", startName);
        param.put("endName", endName);
        param.put("startCity", startCity);
        param.put("endCity", endCity);
        param.put("startGpsLon", String.valueOf(startLon));
        param.put("startGpsLat", String.valueOf(startLat));
        param.put("endGpsLon", String.valueOf(endLon));
        param.put("endGpsLat", String.valueOf(endLat));
        param.put("alarmTimeHour", String.valueOf(hour));
        param.put("alarmTimeMinute", String.valueOf(minuter));
        param.put("alarmCycle", cycle);
        param.put("remark", remark);
        param.put("autoRemind", String.valueOf(autoRemind));
        return getParams(param);
    }

    /**
     * 路况订阅更新
     */
    public static Map<String, String> roadSubscribeUpdate(int id, String startName, String endName, String
            startCity, String endCity, double startLon, double startLat, double endLon, double endLat, String cycle,
                                                          int hour, int minuter, String remark, int autoRemind) {
        Map<String, String> param = new HashMap<>();
        // Same fields as roadsubscribeadd plus the int id, sent as text, under the update method.
        param.put("method", "glsx.ddcb.mobile.roadsubscribeupdate");
        param.put("id", String.valueOf(id));
        param.put("startName", startName);
        param.put("endName", endName);
        param.put("startCity", startCity);
        param.put("endCity", endCity);
        param.put("startGpsLon", String.valueOf(startLon));
        param.put("startGpsLat", String.valueOf(startLat));
        param.put("endGpsLon", String.valueOf(endLon));
        param.put("endGpsLat", String.valueOf(endLat));
        param.put("alarmTimeHour", String.valueOf(hour));
        param.put("alarmTimeMinute", String.valueOf(minuter));
        param.put("alarmCycle", cycle);
        param.put("remark", remark);
        param.put("autoRemind", String.valueOf(autoRemind));
        return getParams(param);
    }

    /**
     * 路况订阅更新
     */
    public static Map<String, String> getRoadSubscribeUpdateParams(int id, String startName, String endName,
            String startCity, String endCity, double startLon, double startLat, double endLon, double endLat,
            String cycle, int hour, int minuter, String remark, int autoRemind) {
        // Builds exactly the same map as roadSubscribeUpdate above.
        Map<String, String> param = new HashMap<>();
        param.put("method", "glsx.ddcb.mobile.roadsubscribeupdate");
        param.put("id", String.valueOf(id));
        param.put("startName", startName);
        param.put("endName", endName);
        param.put("startCity", startCity);
        param.put("endCity", endCity);
        param.put("startGpsLon", String.valueOf(startLon));
        param.put("startGpsLat", String.valueOf(startLat));
        param.put("endGpsLon", String.valueOf(endLon));
        param.put("endGpsLat", String.valueOf(endLat));
        param.put("alarmTimeHour", String.valueOf(hour));
        param.put("alarmTimeMinute", String.valueOf(minuter));
        param.put("alarmCycle", cycle);
        param.put("remark", remark);
        param.put("autoRemind", String.valueOf(autoRemind));
        return getParams(param);
    }

    /**
     * 路况订阅详情获取
     */
    public static Map<String, String> getTrafficSubscribeDetailParams(int id) {
        Map<String, String> params = new HashMap<>();
        // The subscription id is sent as decimal text.
        params.put("method", "glsx.ddcb.mobile.roadsubscribedetail");
        params.put("id", String.valueOf(id));
        return getParams(params);
    }

    /**
     * 查询首页订阅展示
     */
    public static Map<String, String> getTrafficSubscribeHomeShowParams() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.subscribeHomeShow");
        return getParams(params);
    }

    /**
     * 路况订阅删除
     */
    public static Map<String, String> getRoadSubscribeDeleteParams(int id) {
        Map<String, String> params = new HashMap<>();
        // The int id is converted to text before signing.
        params.put("method", "glsx.ddcb.mobile.roadsubscribedelete");
        params.put("id", String.valueOf(id));
        return getParams(params);
    }

    /**
     * 路况订阅列表
     */
    public static Map<String, String> getRoadSubscribeListParams(int page, int size) {
        Map<String, String> params = new HashMap<>();
        // Same map as getTrafficSubscribeAllParams.
        params.put("method", "glsx.ddcb.mobile.roadsubscribe");
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return getParams(params);
    }

    /**
     * 添加订阅地点
     */
    public static Map<String, String> addPointSubcriber(String pointName, String city, double lat, double lon) {
        Map<String, String> params = new HashMap<>();
        // The parameters come as lat then lon, but each is written to its own key, pointGpsLat and
        // pointGpsLon, so the argument order does not swap them.
        params.put("method", "glsx.ddcb.mobile.pointsubscribeadd");
        params.put("pointName", pointName);
        params.put("city", city);
        params.put("pointGpsLon", String.valueOf(lon));
        params.put("pointGpsLat", String.valueOf(lat));
        return getParams(params);
    }

    /**
     * 添加订阅地点
     */
    public static Map<String, String> getAddPointSubscriberParams(String pointName, String city, double lat,
            double lon) {
        // Builds exactly the same map as addPointSubcriber above.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.pointsubscribeadd");
        params.put("pointName", pointName);
        params.put("city", city);
        params.put("pointGpsLon", String.valueOf(lon));
        params.put("pointGpsLat", String.valueOf(lat));
        return getParams(params);
    }

    /**
     * 添加常用地址
     */
    public static Map<String, String> commonAddressAdd(String name, String city, String gpsLon, String gpsLat,
            int type) {
        Map<String, String> params = new HashMap<>();
        // Coordinates arrive as Strings here and are sent unchanged; type is converted from int.
        params.put("method", "glsx.ddcb.mobile.commonaddressadd");
        params.put("name", name);
        params.put("city", city);
        params.put("gpsLon", gpsLon);
        params.put("gpsLat", gpsLat);
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 添加常用地址
     */
    public static Map<String, String> getCommonAddressAddParams(String name, String city, String gpsLon,
            String gpsLat, int type) {
        Map<String, String> params = new HashMap<>();
        // Builds exactly the same map as commonAddressAdd above.
        params.put("method", "glsx.ddcb.mobile.commonaddressadd");
        params.put("name", name);
        params.put("city", city);
        params.put("gpsLon", gpsLon);
        params.put("gpsLat", gpsLat);
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 修改常用地址
     */
    public static Map<String, String> fixCommonAddress(String name, String city, String gpsLon, String gpsLat,
            int type) {
        Map<String, String> params = new HashMap<>();
        // Same fields as the add request; the address to change is picked by type, as no id is
        // sent.
        params.put("method", "glsx.ddcb.mobile.commonaddressupdate");
        params.put("name", name);
        params.put("city", city);
        params.put("gpsLon", gpsLon);
        params.put("gpsLat", gpsLat);
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 修改常用地址
     */
    public static Map<String, String> getCommonAddressFixParams(String name, String city, String gpsLon,
            String gpsLat, int type) {
        // Builds exactly the same map as fixCommonAddress above.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.commonaddressupdate");
        params.put("name", name);
        params.put("city", city);
        params.put("gpsLon", gpsLon);
        params.put("gpsLat", gpsLat);
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 获取常用地址详情
     */
    public static Map<String, String> getCommonAddress(int type) {
        // The address is picked by type alone.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.commonaddressdetail");
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 获取常用地址详情
     */
    public static Map<String, String> getCommonAddressDetailParams(int type) {
        // Builds exactly the same map as getCommonAddress above.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.commonaddressdetail");
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 删除常用地址
     */
    public static Map<String, String> deleteCommonAddress(int type) {
        // Deletion is keyed by type, the same key used to read and update the address.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.commonaddressdelete");
        params.put("type", String.valueOf(type));
        return getParams(params);
    }

    /**
     * 上传定损照片
     */
    public static Map<String, String> uploadDamagePhotoParams(String operatorName, String fileName, String
            fileSize, String md5Encry, byte[] file) {
        Map<String, String> params = new HashMap<>();
        // source is an empty string here, unlike the fixed AiCar value of the account upload.
        params.put("method", "glsx.accounts.biz.upload.file");
        params.put("source", "");
        params.put("operatorName", operatorName);
        params.put("fileName", fileName);
        params.put("fileSize", fileSize);
        params.put("md5Encry", md5Encry);
        // Unlike the Base64 uploads, the bytes pass through MD5.byteArrayToHex, and the map is
        // signed by getParams, so the file value is part of the signed set.
        params.put("file", "png" + "@" + MD5.byteArrayToHex(file));
        return getParams(params);
    }

    /**
     * 提交事故定损照片
     */
    public static Map<String, String> submitAccidentDamagePhotoParams(String loginPhone, String lng, String lat,
            String mediaList) {
        Map<String, String> params = new HashMap<>();
        // sn comes from the bound device, with "" when no IMEI is set; mediaList is passed through
        // as built by the caller.
        params.put("method", "glsx.ddh.rescueevent.customer.submit");
        params.put("loginPhone", loginPhone);
        params.put("sn", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ? "" :
                BindDevicesManager.getInstance().getDeviceImei());
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("mediaList", mediaList);
        return getParams(params);
    }

    /**
     * 获取碰撞事故咨询配置
     */
    public static Map<String, String> getAccidentConsultInfoParams() {
        Map<String, String> params = new HashMap<>();
        // sn comes from the bound device and source is an empty string.
        params.put("method", "glsx.ddh.rescueevent.get.collision.config");
        params.put("sn", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ? "" :
                BindDevicesManager.getInstance().getDeviceImei());
        params.put("source", "");
        return getParams(params);
    }

    /**
     * 获取事故记录详情
     */
    public static Map<String, String> getAccidentRecordDetailParams(String rescueEventId) {
        Map<String, String> params = new HashMap<>();
        // Only the event id is sent.
        params.put("method", "glsx.ddh.rescueevent.by.id");
        params.put("rescueEventId", rescueEventId);
        return getParams(params);
    }

    /**
     * 获取事故记录列表
     */
    public static Map<String, String> getAccidentRecordListParams(String pageSize, String pageNumber) {
        Map<String, String> params = new HashMap<>();
        // pageSize and pageNumber arrive as Strings and are sent unchanged, next to the bound
        // device's sn.
        params.put("method", "glsx.ddh.rescueevent.customer.list");
        params.put("sn", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ? "" :
                BindDevicesManager.getInstance().getDeviceImei());
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        return getParams(params);
    }

    /**
     * 上报行车记录仪数据
     */
    public static Map<String, String> driverDataReportParams(String opType, String resRate, String quality,
                                                             String videoTimes, String waterMark, String totalMemory,
                                                             String usedMemory,String surplusMemory) {
        Map<String, String> params = new HashMap<>();
        // sn comes from the bound device; all eight recorder fields arrive as Strings and are
        // passed through unchanged.
        params.put("method", "glsx.accounts.driver.data.report");
        params.put("sn", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ? "" :
                BindDevicesManager.getInstance().getDeviceImei());
        params.put("opType", opType);
        params.put("resRate", resRate);
        params.put("quality", quality);
        params.put("videoTimes", videoTimes);
        params.put("waterMark", waterMark);
        params.put("totalMemory", totalMemory);
        params.put("usedMemory", usedMemory);
        params.put("surplusMemory",surplusMemory);
        return getParams(params);
    }

    /**
     * 获取行车记录仪视频信息
     */
    public static Map<String, String> getDriverVideoInfoParams() {
        Map<String, String> params = new HashMap<>();
        // Only the bound device's sn is sent, "" when none is set.
        params.put("method", "glsx.accounts.driver.video.info");
        params.put("sn", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ? "" :
                BindDevicesManager.getInstance().getDeviceImei());
        return getParams(params);
    }
    /**
     * 获取行车记录仪存储信息
     */
    public static Map<String, String> getDriverMemoryInfoParams() {
        Map<String, String> params = new HashMap<>();
        // Same shape as the video info request, under the memory method.
        params.put("method", "glsx.accounts.driver.memory.info");
        params.put("sn", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ? "" :
                BindDevicesManager.getInstance().getDeviceImei());
        return getParams(params);
    }

    /**
     * 行车记录仪 获取设置参数
     * sn =设备唯一标识
     * reqTime= 当前时间
     * reqSource= 8
     */
    @SuppressLint("SimpleDateFormat")
    public static Map<String, String> getDvrSettingParams(String sn ) {
        // reqTime is taken here, before getMap adds its own timestamp, so the two can differ by a
        // second when a second boundary falls between them.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.accounts.setparams.info");
        params.put("sn", sn);
        params.put("reqTime", getTimestamp());
        params.put("reqSource", "8");
        return getParams(params);
    }
    /**
     * Same fields as getDvrSettingParams, with the commond.setparams method in place of
     * setparams.info.
     */
    @SuppressLint("SimpleDateFormat")
    public static Map<String, String> getRequestDvrSettingParams(String sn ) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.accounts.commond.setparams");
        params.put("sn", sn);
        params.put("reqTime", getTimestamp());
        params.put("reqSource", "8");
        return getParams(params);
    }
    /**
     * 获取行为事件的媒体文件
     * method = glsx.accounts.media.files.with.behavior
     */
    public static Map<String, String> getTendMediaFilesParams(int id ) {
        Map<String, String> params = new HashMap<>();
        // The id is sent under behaviorId.
        params.put("method", "glsx.accounts.media.files.with.behavior");
        params.put("behaviorId", String. valueOf(id));
        return getParams(params);
    }
    /**
     * 获取消息盒子列表
     * method = glsx.aielf.message.box.look
     */
    public static Map<String, String> getTendMsgBoxListParams(int page, int size ) {
        Map<String, String> params = new HashMap<>();
        // Paging uses pageNum and pageSize keys here, unlike the page and size keys of the older
        // builders.
        params.put("method", "glsx.aielf.message.box.look");
        params.put("pageNum", String. valueOf(page));
        params.put("pageSize",String. valueOf(size));
        return getParams(params);
    }
    /**
     * 删除防盗策略
     * method = glsx.aielf.cloud.security.del
     * userId =设备的用户id
     */
    public static Map<String, String> getCloudSecurityDeleteParams(String groupId) {
        Map<String, String> params = new HashMap<>();
        // userId is the bound device's user id, with "" when none is set; a null or empty groupId
        // is likewise sent as "".
        params.put("method", "glsx.aielf.cloud.security.del");
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                 "":BindDevicesManager.getInstance().getDeviceUserId());
        //防盗的组id
        params.put("groupId", TextUtils.isEmpty(groupId) ? "" :
              groupId);
        return getParams(params);
    }
    /**
     * 获取防盗列表
     * method = glsx.aielf.cloud.security.list
     * userId =设备的用户id
     */
    public static Map<String, String> getCloudSecurityListParams() {
        Map<String, String> params = new HashMap<>();
        // Only the bound device's user id is sent, "" when none is set.
        params.put("method", "glsx.aielf.cloud.security.list");
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                "":BindDevicesManager.getInstance().getDeviceUserId());
        return getParams(params);
    }
    /**
     * 保存防盗策略
     * method = glsx.aielf.cloud.security.save
     startTime 开始时间
     endTime 结束时间
     dayOfWeek 工作日
     userId =设备的用户id
     */
    public static Map<String, String> getCloudSecuritySaveParams
    (String startTime, String endTime, String dayOfWeek,String groupId) {
        Map<String, String> params = new HashMap<>();
        // phone is read from AccountManager at call time and, unlike userId and groupId, is not
        // replaced by "" when missing; the three time fields pass through unchanged.
        params.put("method", "glsx.aielf.cloud.security.save");
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                "":BindDevicesManager.getInstance().getDeviceUserId());
        //防盗的组id
        params.put("groupId", TextUtils.isEmpty(groupId) ? "" : groupId);
        params.put("phone", AccountManager.getInstance().getAccountMobile());
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("dayOfWeek", dayOfWeek);
        return getParams(params);
    }
    /**
     * 防盗开关
     */
    public static Map<String, String> getCloudSecuritySwitchParams
    (boolean enable,String groupId) {
        Map<String, String> params = new HashMap<>();
        // enable is sent as Y or N rather than true or false.
        params.put("method", "glsx.aielf.cloud.security.update.switch");
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                 "":BindDevicesManager.getInstance().getDeviceUserId());
        //防盗的组id
        params.put("groupId", TextUtils.isEmpty(groupId) ? "" : groupId);
        params.put("enable", enable ?"Y":"N");
        return getParams(params);
    }
    /**
     * 远程视频实时视频开始和关闭
     * method = glsx.accounts.media.remote.video.live
     * userId 设备的用户id
     * sn 设备imei
     */
    public static Map<String, String> getRemoteLiveVideoParams
    (String option, String camera) {
        Map<String, String> params = new HashMap<>();
        // userId and sn come from the bound device; option and camera are passed through, and
        // reqSource is the fixed text "8".
        params.put("method", "glsx.accounts.media.remote.video.live");
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                "":BindDevicesManager.getInstance().getDeviceUserId());
        params.put("sn", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ?
                "":BindDevicesManager.getInstance().getDeviceImei());
        params.put("option", option);
        params.put("camera", camera);
        params.put("reqTime", getTimestamp() );
        params.put("reqSource", "8");
        return getParams(params);
    }
    /**
     * 获取远程回看事件列表（最近两小时）
     * method = glsx.accounts.driver.look.back.list
     */
    public static Map<String, String> getRemoteLookBackListParams( String pageNum, String pageSize) {
        Map<String, String> params = new HashMap<>();
        // The window covers the two hours ending now: beginTime from get2HourBeforNowTime and
        // endTime from getTimestamp, both formatted yyyy-MM-dd HH:mm:ss.
        params.put("method", "glsx.accounts.driver.look.back.list");
        params.put("sn", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ?
                "":BindDevicesManager.getInstance().getDeviceImei());
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                "":BindDevicesManager.getInstance().getDeviceUserId());
        params.put("beginTime", get2HourBeforNowTime());
        params.put("endTime",getTimestamp());

        params.put("reqTime", getTimestamp() );
        params.put("reqSource", "8");
        return getParams(params);
    }
    /**
     * Subtracts two from HOUR_OF_DAY and relies on Calendar's default lenient mode to roll back
     * across midnight, so at 01:30 the hour becomes -1 and the result is 23:30 on the previous
     * day; minutes and seconds are kept.
     */
    public static String get2HourBeforNowTime() {
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,calendar.get(Calendar.HOUR_OF_DAY) - 2);
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(calendar.getTime());
    }



    /**
     * 视频列表
     * method = glsx.accounts.media.file.list
     */
    public static Map<String, String> getRemoteLookBackVideoListParams( String mediaId ) {
        Map<String, String> params = new HashMap<>();
        // Only the media id is sent.
        params.put("method", "glsx.accounts.media.file.list");
        params.put("mediaId", mediaId);
        return getParams(params);
    }

    /**
     * 远程回看视频地址获取
     * method = glsx.accounts.driver.get.video.url
     */
    public static Map<String, String> getRemoteLookBackVideoUrlParams( String option ,String beginTime, String endTime) {
        Map<String, String> params = new HashMap<>();
        // beginTime and endTime come from the caller here, unlike the fixed two-hour window of
        // getRemoteLookBackListParams.
        params.put("method", "glsx.accounts.driver.get.video.url");
        params.put("sn", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ?
                "":BindDevicesManager.getInstance().getDeviceImei());
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                "":BindDevicesManager.getInstance().getDeviceUserId());
        params.put("option", option);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);

        params.put("reqTime", getTimestamp() );
        params.put("reqSource", "8");
        return getParams(params);
    }


    /**
     * 远程事件媒体文件列表
     * method = glsx.accounts.media.remote.list
     */
    public static Map<String, String> getRemoteMediaListParams(String mediaType, String reportReason, String pageNum, String pageSize) {
        Map<String, String> params = new HashMap<>();
        // userId comes from the bound device; the four paging and filter values are passed as
        // Strings unchanged.
        params.put("method", "glsx.accounts.media.remote.list");
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                "":BindDevicesManager.getInstance().getDeviceUserId());
        params.put("mediaType", mediaType);
        params.put("reportReason", reportReason );
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        return getParams(params);
    }

    /**
     * 获取媒体GPS记录
     */
    public static Map<String, String> getMediaGpsRecoidParams(String searchDate, String pageNum, String pageSize) {
        Map<String, String> params = new HashMap<>();
        // searchDate is passed through in the caller's format, with pageNum and pageSize as given.
        params.put("method", "glsx.accounts.media.gps.record");
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                "":BindDevicesManager.getInstance().getDeviceUserId());
        params.put("searchDate", searchDate);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return getParams(params);
    }

    /**
     * 获取媒体GPS统计
     */
    public static Map<String, String> getMediaGpsStaticsParams(String mediaType) {
        Map<String, String> params = new HashMap<>();
        // Only the bound device's user id and the media type are sent.
        params.put("method", "glsx.accounts.media.gps.statics");
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                "":BindDevicesManager.getInstance().getDeviceUserId());
        params.put("mediaType", mediaType);
        return getParams(params);
    }

    /**
     * 控制视频
     * method = glsx.accounts.media.remote.operate
     * userId 设备的用户id
     * reqTime 时间
     operateType 操作类型
     operateValue  传1
     videoTime	视频时间
     imei 设备imei
     reportReason 原因
     */
    public static Map<String, String> remoteVideoOperateParams(String operateType, String videoTime, String reportReason) {
        Map<String, String> params = new HashMap<>();
        // operateValue is fixed at "1", and the device IMEI goes under imei here rather than sn.
        params.put("method", "glsx.accounts.media.remote.operate");
        params.put("userId", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceUserId()) ?
                "":BindDevicesManager.getInstance().getDeviceUserId());
        params.put("reqTime", getTimestamp());

        params.put("operateType", operateType);
        params.put("operateValue", "1");

        params.put("videoTime", videoTime );

        params.put("imei", TextUtils.isEmpty(BindDevicesManager.getInstance().getDeviceImei()) ?
                "":BindDevicesManager.getInstance().getDeviceImei());
        params.put("reqSource", "8");

        params.put("reportReason", reportReason);
        return getParams(params);
    }

    /**
     * 新增游记评论
     */
    public static Map<String, String> getAddTravelCommentParams(String travelNoteId, String content) {
        Map<String, String> params = new HashMap<>();
        // travelNoteId and content are sent unchanged.
        params.put("method", "glsx.aielf.travel.note.add.comment");
        params.put("travelNoteId", travelNoteId);
        params.put("content", content);
        return getParams(params);
    }

    /**
     * 发布游记，地址为空时不提交
     */
    public static Map<String, String> getTravelPublishParams(String videoUrl, String content, String lng, String lat,
                                                             String address) {
        Map<String, String> params = new HashMap<>();
        // videoUrl, content, lng and lat are put in each case, nulls included; address is added
        // only when non-empty.
        params.put("method", "glsx.aielf.travel.note.add");
        params.put("videoUrl", videoUrl);
        params.put("content", content);
        params.put("lng", lng);
        params.put("lat", lat);
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        return getParams(params);
    }

    /**
     * 游记点赞或取消点赞
     */
    public static Map<String, String> getThumbParams(boolean isThumb, String travelNoteId) {
        Map<String, String> params = new HashMap<>();
        // One builder serves both actions: isThumb picks add.thumb or cancel.thumb for the same
        // travelNoteId.
        params.put("method", isThumb ? "glsx.aielf.travel.note.add.thumb" : "glsx.aielf.travel.note.cancel.thumb");
        params.put("travelNoteId", travelNoteId);
        return getParams(params);
    }

    /**
     * 点赞游记列表
     */
    public static Map<String, String> getThumbTravelNoteListParams(String accountId) {
        Map<String, String> params = new HashMap<>();
        // accountId is sent as given.
        params.put("method", "glsx.aielf.travel.note.thumb.list");
        params.put("accountId", accountId);
        return getParams(params);
    }

    /**
     * 删除游记
     */
    public static Map<String, String> getTravelDeleteParams(String travelNoteId) {
        Map<String, String> params = new HashMap<>();
        // Only the note id is sent.
        params.put("method", "glsx.aielf.travel.note.delete");
        params.put("travelNoteId", travelNoteId);
        return getParams(params);
    }

    /**
     * 游记详情
     */
    public static Map<String, String> getTravelDetailParams(String travelNoteId) {
        Map<String, String> params = new HashMap<>();
        // Only the note id is sent.
        params.put("method", "glsx.aielf.travel.note.detail");
        params.put("travelNoteId", travelNoteId);
        return getParams(params);
    }

    /**
     * 分享游记
     */
    public static Map<String, String> getTravelShareParams(String travelNoteId) {
        Map<String, String> params = new HashMap<>();
        // Only the note id is sent.
        params.put("method", "glsx.aielf.travel.note.add.share");
        params.put("travelNoteId", travelNoteId);
        return getParams(params);
    }

    /**
     * 游记评论列表
     */
    public static Map<String, String> getTravelNoteCommentListParams(int pageNum, int pageSize, String travelNoteId) {
        Map<String, String> params = new HashMap<>();
        // The int paging values are converted to text; travelNoteId is sent as given.
        params.put("method", "glsx.aielf.travel.note.comment.list");
        params.put("travelNoteId", travelNoteId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        return getParams(params);
    }

    /**
     * 游记列表，isAll 为 true 时不按账号过滤
     */
    public static Map<String, String> getTravelNoteListParams(int pageNum, int pageSize, String accountId,
            boolean isAll) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.aielf.travel.note.list");
        // accountId is left out entirely when isAll is true, whatever value was passed.
        if (!isAll) {
            params.put("accountId", accountId);
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        return getParams(params);
    }


    /**
     * 根据用户ID获取流量
     */
    public static Map<String, String> getFlowByUserIdParams(Integer userId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getFlowByUserId");
        // String.valueOf on a null Integer sends the text "null".
        params.put("userId", String.valueOf(userId));
        return getParams(params);
    }

    /**
     * 获取消息推送配置列表
     */
    public static Map<String, String> getMessagePushConfigListParams() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getMessagePushConfigList");
        return getParams(params);
    }

    /**
     * 修改消息推送配置
     */
    public static Map<String, String> updateMessagePushConfigParams(Integer type, Integer isPush) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.updateMessagePushConfig");
        // Both Integers go through String.valueOf, so a null becomes the text "null".
        params.put("type", String.valueOf(type));
        params.put("isPush", String.valueOf(isPush));
        return getParams(params);
    }

    /**
     * Asks for the newest message for one device sn.
     */
    public static Map<String, String> getMyNewMessageParams(String sn) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getNewestmessage");
        params.put("sn", sn);
        return getParams(params);
    }

    /**
     * sendTime is passed through as given and type is sent as decimal text.
     */
    public static Map<String, String> getRequestMyMessageTypeDataParams(String sn, int type, String sendTime) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getMyMessageList");
        params.put("sn", sn);
        params.put("sendTime", sendTime);
        params.put("type", type + "");
        return getParams(params);
    }


    /**
     * Lists the user's saved addresses; only the method is set, and session comes from getParams.
     */
    public static Map<String, String> getMineUserAddr() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getAddressList");

        return getParams(params);
    }

    /**
     * 修改用户地址信息
     */
    public static Map<String, String> updateUserAddr(String id, String receiveName, String phoneNumber, String
            province, String city, String area, String address, String postCode, String isDefault) {
        // Same fields as getMineAddUserAddr plus the address id, under the update method.
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.updateAddress");
        params.put("id", id);
        params.put("receiveName", receiveName);
        params.put("phoneNumber", phoneNumber);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("postCode", postCode);
        params.put("isDefault", isDefault);
        return getParams(params);
    }

    /**
     * Deletes one saved address by its id.
     */
    public static Map<String, String> delUserAddr(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.deleteAddress");
        params.put("id", id);
        return getParams(params);
    }

    /**
     * 获取全部省份
     */
    public static Map<String, String> getProviceListParams() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getAllProvinceList");
        return getParams(params);
    }

    /**
     * 根据省份ID获取城市列表
     */
    public static Map<String, String> getCityListParams(String provinceId) {
        Map<String, String> params = new HashMap<>();
        // The province id is sent under the key id.
        params.put("method", "glsx.ddcb.mobile.getCityListByProvinceId");
        params.put("id", provinceId);
        return getParams(params);
    }

    /**
     * 修改账户所在城市
     */
    public static Map<String, String> updateAccountCityDetail(int provinceId, String provinceName, int cityId,
            String cityName) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.common.accountcitydetail.update");
        // "" + value turns a null provinceName or cityName into the text "null"; the int ids
        // become decimal text.
        params.put("provinceId", "" + provinceId);
        params.put("provinceName", "" + provinceName);
        params.put("cityId", "" + cityId);
        params.put("cityName", "" + cityName);
        return getParams(params);
    }

    /**
     * 车辆估值城市列表
     */
    public static Map<String, String> getCityListParam() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.listCarValuationCity");
        return getParams(params);
    }

    /**
     * 车辆估值轮播图
     */
    public static Map<String, String> getFastLoanBannerParam() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.carValuationBanner");
        return getParams(params);
    }

    /**
     * 车辆估值次数
     */
    public static Map<String, String> getFastLoanCountParam() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.getCarValuationCount");
        return getParams(params);
    }

    /**
     * 车辆估值品牌列表
     */
    public static Map<String, String> getLoanCarBrandParam() {
        Map<String, String> params = new HashMap<>();
        // Method name only.
        params.put("method", "glsx.ddcb.mobile.listCarValuationCarBrand");
        return getParams(params);
    }

    /**
     * 车辆估值车系列表
     */
    public static Map<String, String> getLoanCarSeriesParam(String brandId) {
        Map<String, String> params = new HashMap<>();
        // brandId selects the series list for one valuation brand.
        params.put("method", "glsx.ddcb.mobile.listCarValuationCarSeries");
        params.put("brandId", brandId);
        return getParams(params);
    }

    /**
     * 车辆估值车型列表
     */
    public static Map<String, String> getLoanCarTypeParam(String seriesId) {
        Map<String, String> params = new HashMap<>();
        // seriesId selects the car type list for one valuation series.
        params.put("method", "glsx.ddcb.mobile.listCarValuationCarType");
        params.put("seriesId", seriesId);
        return getParams(params);
    }

    /**
     * 车辆估值价格
     */
    public static Map<String, String> getLoanLimitParam(String cityId, String carTypeId, String carTypeName,
            double mileage, String registDate) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.ddcb.mobile.getCarValuationPrice");
        params.put("cityId", cityId);
        params.put("carTypeId", carTypeId);
        params.put("carTypeName", carTypeName);
        // mileage is a double, so String.valueOf writes a decimal part, for example 12000 becomes
        // "12000.0".
        params.put("mileage", String.valueOf(mileage));
        params.put("registDate", registDate);
        return getParams(params);
    }

    /**
     * Lists one account's posted cards, with accountId, size and page passed as Strings unchanged.
     */
    public static Map<String, String> getMineShinePostParams(String accountId, String size,
                                                             String page) {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("size", size);
        params.put("page", page);
        params.put("method", "glsx.show.mobile.getmycards");
        return getParams(params);
    }

    /**
     * 绑定wifi接口
     */
    public static Map<String, String> getBindVehicleWifiParam(String imei, String iccid, String carId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "glsx.common.bind.peripheral");
        params.put("imei", imei);
        params.put("iccid", iccid);
        // accountId is read from AccountManager at call time, and String.valueOf on the String
        // carId returns it unchanged or "null" when it is null.
        params.put("accountId", AccountManager.getInstance().getAccountId());
        params.put("carId", String.valueOf(carId));
        return getParams(params);
    }
}
