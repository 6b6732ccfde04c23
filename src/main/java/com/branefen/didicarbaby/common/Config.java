/*
 * Stores app settings and cached server data in Android SharedPreferences, mostly as Gson JSON
 * under a key equal to the file's constant, and writes them synchronously with commit(). Files for
 * account-scoped data are named with UserManager's current account id in front. A save and a later
 * read therefore only meet while that id is unchanged. Many lookups re-read the cached device-bind
 * list on every call and scan it by text type id and by a bind status of 1. Small helpers for
 * version strings, day differences and reminder days sit alongside.
 */
package com.branefen.didicarbaby.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.entity.AccountInfoEntity;
import com.branefen.didicarbaby.entity.CarCheckObj;
import com.branefen.didicarbaby.entity.CarDeviceBindInfoEntity;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.didicarbaby.entity.BrilerixODBEntity;
import com.branefen.didicarbaby.entity.BrilerixScoreEntity;
import com.branefen.didicarbaby.entity.CheckCarEntity;
import com.branefen.didicarbaby.entity.ConfigMsgEntity;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.entity.MineMessageAllEntity;
import com.branefen.didicarbaby.entity.MineMyCarListEntity;
import com.branefen.libaccount.http.entity.msg.PushMessageEntity;
import com.branefen.libaccount.http.entity.msg.PushMessageItem;
import com.branefen.didicarbaby.weather.location_mgr.LocationEntity;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Config {

    /**
     * Type ids are matched as text: each lookup calls String.valueOf on the constant and then
     * equals on the item's typeId. So DEVICE_TYPE_ID_OBD matches "1" but not "01". Every lookup
     * here treats a bind status whose intValue is 1 as bound.
     */
    public static final int DEVICE_TYPE_ID_OBD = 1;// OBD
    public static final int DEVICE_TYPE_ID_CLOUD_NAVIGATION = 2;// 云狗导航
    public static final int DEVICE_TYPE_ID_TACHOGRAPH = 6;// 行车记录仪
    public static final int DEVICE_TYPE_ID_GPS = 8;// GPS
    public static final int DEVICE_TYPE_VEHICLE_WIFI = 9;// 车载WIFI
    public static final int DEVICE_TYPE_ID_MIRROE = 12134;
    public static final String DEVICE_TYPE_ID_MIRROE_CLOUD_DOG = "CLOUD_DOG";
    public static final String DEVICE_TYPE_ID_MIRROE_XIAO_JING = "XIAO_JING";

    /**
     * Each XML_ constant serves as the SharedPreferences file name, sometimes prefixed with the
     * account id, and also as the key inside that file. Changing a value moves where saved data is
     * looked for, so earlier data would read as absent.
     */
    private static final String XML_CONFIGURATION = "XML_CONFIGURATION";//配置信息
    private static final String XML_UPDATE_TIP = "XML_UPDATE_TIP";//有更新提醒
    private static final String XML_GUIDE_SHOW = "XML_GUIDE_SHOW";//首次引导页
    private static final String XML_MESSAGE_BOX = "XML_MESSAGE_BOX";//推送消息中心
    private static final String XML_ACCOUNT_INFO = "XML_ACCOUNT_INFO";//账户信息
    private static final String XML_ODB_BIND_MESSAGE = "XML_ODB_BIND_MESSAGE";//绑定ODB信息
    private static final String XML_DATA = "USER_DATA";// 用户注册、登陆
    private static final String XML_LOGIN_DATA = "XML_LOGIN_DATA";
    private static final String XML_ODB_DRIVE_SCORE = "XML_ODB_DRIVE_SCORE";//ODB驾驶行为分析h后台返回的分数
    private static final String XML_ODB_CHECK_SCORE = "XML_ODB_CHECK_SCORE";//ODB时事检测数据h后台返回的分数
    private static final String XML_ODB_BRAND = "XML_ODB_BRAND";//ODB  品牌
    private static final String XML_USER_DEVICE_BIND_INFO = "XML_USER_DEVICE_BIND_INFO";//用户设备绑定信息
    /**
     * Its string value differs from the constant's name. The file actually used is the account id
     * followed by this value.
     */
    public static final String XML_USER_CARS_INFO = "XML_USER_BIND_INFO_CAR";//用户车辆信息
    private static final String XML_USER_ALL_MESSAGE = "XML_USER_ALL_MESSAGE";//用户所有信息
    private static final String XML_CAR_CHECK = "XML_CAR_CHECK";//车辆信息检测
    private static final String XML_CAR_CHECK_OBJ = "XML_CAR_CHECK_OBJ";//车辆信息检测体检结果
    private static final String XML_SHANGBAO_BZ = "XML_SHANGBAO_BZ";//HomeFragment上报标志

    private static final String XML_CHECK_DATE = "XML_CHECK_DATE";//上一次签到日期
    private static final String XML_USER_LOGIN_IS_FIRST = "XML_USER_LOGIN_IS_FIRST";//每个用户是第一次登录
    private static final String XML_LOCATION_DATA = "XML_LOCATION_DATA";//定位信息

    public static int jumpToActivity_flag;

    /**
     * Marks a user as seen by storing the id as both key and value; only the key's presence is
     * checked later. Call it after getUserLoginFirst, otherwise that check already reports false
     * for the current login.
     */
    public static void saveUserLoginFirst(Context context, String userId) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_USER_LOGIN_IS_FIRST, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.putString(userId, userId);
        Edit.commit();
    }

    /**
     * Returns true while no entry exists for this id. For example, a new id gives true until
     * saveUserLoginFirst(ctx, id) runs, and false from then on. The file is shared by all accounts
     * rather than account-prefixed.
     */
    public static boolean getUserLoginFirst(Context context, String userId) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_USER_LOGIN_IS_FIRST, context.MODE_PRIVATE);
        String savedValue = mSharedPreferences.getString(userId, null);
        if (savedValue == null) {
            return true;
        }
        return false;
    }

    /**
     * A null bean writes an empty string instead of removing the key. getAccountInfo sends the
     * stored string through Tools.isEmpty and returns null for it.
     */
    public static void saveAccountInfo(Context context, AccountInfoEntity bean) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_ACCOUNT_INFO, context.MODE_PRIVATE);
        String param = "";
        if (bean != null) {
            param = new Gson().toJson(bean);
        }
        Editor Edit = mSharedPreferences.edit();
        Edit.putString(XML_ACCOUNT_INFO, param);
        Edit.commit();
    }

    /**
     * Gson builds a new object on each call, so changes to the returned bean are not stored until
     * saveAccountInfo runs again.
     */
    public static AccountInfoEntity getAccountInfo(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_ACCOUNT_INFO, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_ACCOUNT_INFO, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        AccountInfoEntity acoutInfoBean = new Gson().fromJson(param, AccountInfoEntity.class);
        return acoutInfoBean;
    }

    /**
     * Reads the in-memory account held by UserManager, not the file written by saveAccountInfo.
     * Returns "" when the all-message object or its account info is missing, so callers get an
     * empty id rather than null.
     */
    public static String getAccountId() {
        if (UserManager.getInstance().getUserAllMsg() != null && UserManager.getInstance().getUserAllMsg().getUserAccountInfo() != null) {
            return UserManager.getInstance().getUserAllMsg().getUserAccountInfo().getId();
        }
        return "";
    }

    /**
     * Uses the same chain as getAccountId, with an extra check on the mobile field. An account
     * that has no number therefore also yields "".
     */
    public static String getPhone() {
        if (UserManager.getInstance().getUserAllMsg() != null && UserManager.getInstance().getUserAllMsg().getUserAccountInfo() != null
                && UserManager.getInstance().getUserAllMsg().getUserAccountInfo().getMobile() != null) {
            return UserManager.getInstance().getUserAllMsg().getUserAccountInfo().getMobile();
        }
        return "";
    }

    /**
     * Reaches the application instance itself, so no Context argument is needed. Returns "" when
     * UserManager has no user data; getUserData is called twice, once to test and once to read.
     */
    public static String getSessionId() {
        if (UserManager.getInstance().getUserData(DdhApp.getInstance()) != null) {
            String sessionId = UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId();
            return sessionId;
        }
        return "";
    }

    /**
     * The "tip" flag defaults to true, so nothing stored means true. After setIsUpdateTip(ctx,
     * false, 5), asking with versionCode 6 gives true because 5 < 6, and asking with 5 gives
     * false.
     */
    public static boolean getIsUpdateTip(Context context, int versionCode) {
        SharedPreferences preference = context.getSharedPreferences(XML_UPDATE_TIP, context.MODE_PRIVATE);
        boolean isFirst = preference.getBoolean("tip", true);
        if (isFirst) {
            return true;
        } else {
            int code = preference.getInt("versionCode", 0);
            if (code < versionCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag and the version are written in one commit, so getIsUpdateTip never sees one updated
     * without the other.
     */
    public static void setIsUpdateTip(Context context, boolean flag, int versionCode) {
        Editor preference = context.getSharedPreferences(XML_UPDATE_TIP, context.MODE_PRIVATE).edit();
        preference.putBoolean("tip", flag);
        preference.putInt("versionCode", versionCode);
        preference.commit();
    }

    /**
     * Defaults to true until setIsFirstTime stores a value. The file is shared by all accounts.
     */
    public static boolean isFirstTime(Context context) {
        SharedPreferences preference = context.getSharedPreferences(XML_GUIDE_SHOW, context.MODE_PRIVATE);
        boolean isFirst = preference.getBoolean("first", true);
        return isFirst;
    }

    public static void setIsFirstTime(Context context, boolean isFirst) {
        Editor preference = context.getSharedPreferences(XML_GUIDE_SHOW, context.MODE_PRIVATE).edit();
        preference.putBoolean("first", isFirst);
        preference.commit();
    }

    /**
     * Not account-scoped and has no null check. Each call replaces the whole stored configuration.
     */
    public static void saveConfigFile(Context context, ConfigMsgEntity bean) {
        String param = new Gson().toJson(bean);
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_CONFIGURATION, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.putString(XML_CONFIGURATION, param);
        Edit.commit();
    }

    /**
     * Reads with a null default, unlike most getters here, which default to an empty string. Both
     * cases pass through Tools.isEmpty before Gson parses the value.
     */
    public static ConfigMsgEntity getConfigFile(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_CONFIGURATION, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_CONFIGURATION, null);
        if (Tools.isEmpty(param)) {
            return null;
        }
        ConfigMsgEntity configBean = new Gson().fromJson(param, ConfigMsgEntity.class);
        return configBean;
    }

    /**
     * Wraps the list in a PushMessageEntity so Gson writes a single JSON object. A null or empty
     * list stores an empty string, which getMessageList turns into null. The file name carries the
     * account id, so messages are kept per account.
     */
    public static void saveMessageList(Context context, List<PushMessageItem> list) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_MESSAGE_BOX, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        if (list == null || list.size() == 0) {
            Edit.putString(XML_MESSAGE_BOX, "");
            Edit.commit();
        } else {
            PushMessageEntity pushMessageEntity = new PushMessageEntity();
            pushMessageEntity.setChildList(list);
            Edit.putString(XML_MESSAGE_BOX, new Gson().toJson(pushMessageEntity));
            Edit.commit();
        }
    }

    /**
     * Returns null without touching storage when UserManager has no account id. Returns null when
     * nothing was saved; otherwise it returns the wrapper's child list.
     */
    public static List<PushMessageItem> getMessageList(Context context) {
        String accountId = UserManager.getInstance().getAccountId();
        if (Tools.isEmpty(accountId)) {
            return null;
        }
        SharedPreferences mSharedPreferences = context.getSharedPreferences(accountId + XML_MESSAGE_BOX, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_MESSAGE_BOX, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        PushMessageEntity pushMessageEntity = new Gson().fromJson(param, PushMessageEntity.class);
        return pushMessageEntity.getChildList();
    }

    /**
     * A null entity returns early and keeps the earlier stored value; removeOBDMessage is the way
     * to drop it.
     */
    public static void saveODBBindMessage(Context context, BrilerixODBEntity odbBindBean) {
        if (odbBindBean == null) return;
        String json = new Gson().toJson(odbBindBean);
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_BIND_MESSAGE, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.putString(XML_ODB_BIND_MESSAGE, json);
        Edit.commit();
    }

    /**
     * Reads a per-account file. If the account id has changed since saving, a different file is
     * read and null comes back.
     */
    public static BrilerixODBEntity getODBBindMessage(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_BIND_MESSAGE, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_ODB_BIND_MESSAGE, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        BrilerixODBEntity odbBindMessage = new Gson().fromJson(param, BrilerixODBEntity.class);
        return odbBindMessage;
    }

    /**
     * Stored in one file shared by all accounts, not account-prefixed, and every device lookup
     * below reads this single JSON value. A null entity keeps the previous list.
     */
    public static void saveUserDeciceBindInfo(Context context, CarDeviceBindInfoEntity bindInfoBean) {
        if (bindInfoBean == null) return;
        String json = new Gson().toJson(bindInfoBean);
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_USER_DEVICE_BIND_INFO, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.putString(XML_USER_DEVICE_BIND_INFO, json);
        Edit.commit();
    }

    /**
     * Re-reads and re-parses the JSON on every call, so each caller gets its own fresh object.
     * Lookups that call this several times in one condition parse it several times.
     */
    public static CarDeviceBindInfoEntity getUserDeviceBindInfo(Context context) {
        if (context == null) return null;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_USER_DEVICE_BIND_INFO, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_USER_DEVICE_BIND_INFO, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        return new Gson().fromJson(param, CarDeviceBindInfoEntity.class);
    }


    // 获取猜点宝ssn
    public static String getDDBoxOperSN(Context applicationContext) {
        // Returns the sn of the first item whose typeId is "7", whatever its bind status. Because
        // the literal is the receiver, an item with a null typeId simply does not match.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(applicationContext);
        if (userDeviceBindInfo == null) {
            return null;
        }
        List<CarDeviceBindInfoItem> list = userDeviceBindInfo.getList();
        if (list != null) {
            for (CarDeviceBindInfoItem carDeviceBindInfoItem : list) {
                if ("7".equals(carDeviceBindInfoItem.getTypeId())) {
                    return carDeviceBindInfoItem.getSn();
                }
            }
        }
        return null;
    }

    // 获取obd设备号
    public static String getOBDDeviceSN() {
        // Unlike most lookups here, returns an empty string rather than null when no OBD item is
        // bound, so callers should test for empty. The break keeps the first bound match.
        String sn = "";
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        CarDeviceBindInfoItem carDeviceBindInfoItem = null;
        if (userDeviceBindInfo != null && userDeviceBindInfo.getList() != null) {
            List<CarDeviceBindInfoItem> list = userDeviceBindInfo.getList();
            for (CarDeviceBindInfoItem bindItem : list) {
                if (bindItem.getTypeId().equals(String.valueOf(DEVICE_TYPE_ID_OBD)) && bindItem.getBindStatus().intValue() == 1/* 已绑定 */) {
                    carDeviceBindInfoItem = bindItem;
                    break;
                }
            }
        }

        if (carDeviceBindInfoItem == null) {
            return sn;
        }
        sn = carDeviceBindInfoItem.getSn();
        return sn;
    }

    // 获取obd信息
    public static CarDeviceBindInfoItem getOBDDevice() {
        // Returns the first OBD-typed item whatever its bind status, so an unbound entry is still
        // returned. Check getBindStatus before treating the result as bound.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        if (userDeviceBindInfo != null && userDeviceBindInfo.getList() != null && userDeviceBindInfo.getList().size() > 0) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                if (deviceInfoItem.getTypeId().equals(String.valueOf(DEVICE_TYPE_ID_OBD))) {
                    return deviceInfoItem;
                }
            }
        }
        return null;
    }

    //返回行车记录仪设备号
    public static String CarDeviceCorderDD() {
        // Returns the bound tachograph item's user id as text, not its sn; getCarcorderDeviceSN
        // below is the one that returns the sn. Returns null when there is no bound tachograph
        // item.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        if (userDeviceBindInfo != null && userDeviceBindInfo.getList() != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                if (deviceInfoItem.getTypeId().equals(String.valueOf(DEVICE_TYPE_ID_TACHOGRAPH)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                    return String.valueOf(deviceInfoItem.getUserId());
                }
            }
        }
        return null;
    }

    ///= = = = = = = = 判断是否绑定设备= = =
    public static boolean isBind() {
        // True as soon as any item of any type has bind status 1. Gives the same result as
        // getDeviceStatus, without the logging.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        if (userDeviceBindInfo != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            if (deviceInfoItemList != null && deviceInfoItemList.size() > 0) {
                for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                    if (deviceInfoItem.getBindStatus().intValue() == 1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    //返回行车记录仪设备号
    public static String getCarcorderDeviceSN() {
        // Returns the sn of the first bound tachograph item, or null when there is none or nothing
        // is stored.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        if (userDeviceBindInfo != null && userDeviceBindInfo.getList() != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                if (deviceInfoItem.getTypeId().equals(String.valueOf(DEVICE_TYPE_ID_TACHOGRAPH)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                    return deviceInfoItem.getSn();
                }
            }
        }
        return null;
    }


    //返回后视镜设备号
    public static CarDeviceBindInfoItem getWingMirrorDeviceSN() {
        // Matches the mirror id as "12134" and ignores bind status. Returns the whole record, not
        // just its sn.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        if (userDeviceBindInfo != null && userDeviceBindInfo.getList() != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                if (deviceInfoItem.getTypeId().equals(String.valueOf(DEVICE_TYPE_ID_MIRROE))) {
                    return deviceInfoItem;
                }
            }
        }
        return null;
    }

    //返回导航设备（云狗导航）
    public static CarDeviceBindInfoItem getCarNavDeviceSN() {
        // Returns the first navigation-typed item (type "2"), whether bound or not.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        if (userDeviceBindInfo != null && userDeviceBindInfo.getList() != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                if (deviceInfoItem.getTypeId().equals(String.valueOf(DEVICE_TYPE_ID_CLOUD_NAVIGATION))) {
                    return deviceInfoItem;
                }
            }
        }
        return null;
    }

    //返回猜点宝设备
    public static CarDeviceBindInfoItem getCarKeyDeviceSN() {
        // Returns the first item with typeId "7", whether bound or not. Here equals is called on
        // the item's typeId, the reverse of getDDBoxOperSN.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        if (userDeviceBindInfo != null && userDeviceBindInfo.getList() != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                if (deviceInfoItem.getTypeId().equals("7")) {
                    return deviceInfoItem;
                }
            }
        }
        return null;
    }
    //返回CarDeviceBindInfoItem信息

    public static CarDeviceBindInfoItem getDeviceSN() {
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        CarDeviceBindInfoItem carDeviceBindInfoItem = null;
        CarDeviceBindInfoItem carcorderSN = null;

        CarDeviceBindInfoItem obdSN = null;
        if (userDeviceBindInfo != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            if (deviceInfoItemList != null) {
                for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                    if (deviceInfoItem.getTypeId().equals(String.valueOf(Config.DEVICE_TYPE_ID_CLOUD_NAVIGATION)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                        carDeviceBindInfoItem = deviceInfoItem;
                    }
                    if (deviceInfoItem.getTypeId().equals(String.valueOf(Config.DEVICE_TYPE_ID_TACHOGRAPH)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                        carcorderSN = deviceInfoItem;
                    }
                    if (deviceInfoItem.getTypeId().equals(String.valueOf(Config.DEVICE_TYPE_ID_OBD)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                        obdSN = deviceInfoItem;
                    }
                }
            }
        }
        if (carDeviceBindInfoItem != null) {
            return carDeviceBindInfoItem;
        } else if (carcorderSN != null) {
            return carcorderSN;
        } else {
            if (obdSN != null) {
                return obdSN;
            }
        }
        return null;
    }


    //返回是否有已绑定的设备
    public static boolean getDeviceStatus() {
        // Logs once for each unbound item seen before a bound one, and once more when returning
        // false. The returned value matches isBind.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        if (userDeviceBindInfo != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            if (deviceInfoItemList != null && deviceInfoItemList.size() > 0) {
                for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                    if (deviceInfoItem.getBindStatus().intValue() == 1) {
                        return true;
                    }
                    Logger.e("tag", "---------------");

                }
            }
        }
        Logger.e("tag", "--------1-------");
        return false;
    }


    //返回CarDeviceBindInfoItem信息
    public static CarDeviceBindInfoItem getDeviceSNs() {
        // Same scan as getDeviceSN but with the reverse priority: OBD, then tachograph, then
        // navigation. For [bound OBD, bound tachograph] this returns the OBD item, while
        // getDeviceSN returns the tachograph item.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        CarDeviceBindInfoItem carDeviceBindInfoItem = null;
        CarDeviceBindInfoItem carcorderSN = null;

        CarDeviceBindInfoItem obdSN = null;
        if (userDeviceBindInfo != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            if (deviceInfoItemList != null && deviceInfoItemList.size() > 0) {
                for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                    if (deviceInfoItem.getTypeId().equals(String.valueOf(Config.DEVICE_TYPE_ID_CLOUD_NAVIGATION)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                        carDeviceBindInfoItem = deviceInfoItem;
                    }
                    if (deviceInfoItem.getTypeId().equals(String.valueOf(Config.DEVICE_TYPE_ID_TACHOGRAPH)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                        carcorderSN = deviceInfoItem;
                    }
                    if (deviceInfoItem.getTypeId().equals(String.valueOf(Config.DEVICE_TYPE_ID_OBD)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                        obdSN = deviceInfoItem;
                    }
                }
            }
        }

        if (obdSN != null) {
            return obdSN;
        } else if (carcorderSN != null) {
            return carcorderSN;
        } else {
            if (carDeviceBindInfoItem != null) {
                return carDeviceBindInfoItem;
            }
        }
        return null;
    }


    //返回已绑定设备的类型编码：04 云狗导航，03 行车记录仪，02 OBD
    public static String getDeviceID() {
        // Uses the same conditions and priority as getDeviceSN, so for the same stored list both
        // pick the same device type. A bound navigation device gives "04" even when an OBD is also
        // bound.
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        String carDeviceBindInfoItem = null;
        String carcorderSN = null;

        String obdSN = null;
        if (userDeviceBindInfo != null) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = userDeviceBindInfo.getList();
            if (deviceInfoItemList != null && deviceInfoItemList.size() > 0) {
                for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                    if (deviceInfoItem.getTypeId().equals(String.valueOf(Config.DEVICE_TYPE_ID_CLOUD_NAVIGATION)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                        carDeviceBindInfoItem = "04";
                    }
                    if (deviceInfoItem.getTypeId().equals(String.valueOf(Config.DEVICE_TYPE_ID_TACHOGRAPH)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                        carcorderSN = "03";
                    }
                    if (deviceInfoItem.getTypeId().equals(String.valueOf(Config.DEVICE_TYPE_ID_OBD)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                        obdSN = "02";
                    }
                }
            }
        }

        if (carDeviceBindInfoItem != null) {
            return carDeviceBindInfoItem;
        } else if (carcorderSN != null) {
            return carcorderSN;
        } else {
            if (obdSN != null) {
                return obdSN;
            }
        }
        return null;
    }


    /**
     * Returns the user id of the first bound OBD item as text. Returns null when no OBD item is
     * bound or nothing is stored.
     */
    public static String getUserId() {
        CarDeviceBindInfoEntity userDeviceBindInfo = getUserDeviceBindInfo(DdhApp.getInstance());
        if (userDeviceBindInfo != null) {
            List<CarDeviceBindInfoItem> list = userDeviceBindInfo.getList();
            if (list != null) {
                for (CarDeviceBindInfoItem carDeviceBindInfoItem : list) {
                    if (carDeviceBindInfoItem.getTypeId().equals(String.valueOf(DEVICE_TYPE_ID_OBD)) && carDeviceBindInfoItem.getBindStatus().intValue() == 1/* 已绑定 */) {
                        return String.valueOf(carDeviceBindInfoItem.getUserId());
                    }
                }
            }
        }
        return null;
    }

    // 移除绑定的OBD信息
    public static void removeOBDMessage(Context context) {
        // Clears every key in this account's OBD bind file, not only the one that
        // saveODBBindMessage writes.
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_BIND_MESSAGE, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.clear();
        Edit.commit();
    }

    // 清除评分
    public static void clearOBDCheckScore(Context context) {
        // Clears the whole per-account check-score file.
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_CHECK_SCORE, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.clear();
        Edit.commit();
    }

    /**
     * Stored apart from getsaveCarCheckObj even though both hold a CheckCarEntity, since they use
     * different file names and keys.
     */
    public static CheckCarEntity getODBCheckScore(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_CHECK_SCORE, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_ODB_CHECK_SCORE, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        CheckCarEntity data = new Gson().fromJson(param, CheckCarEntity.class);
        return data;
    }

    public static void saveODBCheckScore(Context context, CheckCarEntity dataBean) {
        // A null entity is ignored and the earlier score kept; clearOBDCheckScore is what removes
        // it.
        if (dataBean == null) return;
        String json = new Gson().toJson(dataBean);
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_CHECK_SCORE, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.putString(XML_ODB_CHECK_SCORE, json);
        Edit.commit();
    }

    /**
     * Parses the per-account JSON that saveODBDriveScore writes, and returns null when nothing has
     * been saved.
     */
    public static BrilerixScoreEntity getODBDriveScore(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_DRIVE_SCORE, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_ODB_DRIVE_SCORE, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        BrilerixScoreEntity data = new Gson().fromJson(param, BrilerixScoreEntity.class);
        return data;
    }

    public static void saveODBDriveScore(Context context, BrilerixScoreEntity dataBean) {
        if (dataBean == null) return;
        String json = new Gson().toJson(dataBean);
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_DRIVE_SCORE, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.putString(XML_ODB_DRIVE_SCORE, json);
        Edit.commit();
    }

    /**
     * Keys are chosen by the caller and live in a per-account file. An empty or null key returns
     * null without reading, and so does a key that was never saved.
     */
    public static String getODBBrand(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_BRAND, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(key, null);
        return param;
    }

    /**
     * The param goes straight to putString, and Android's editor treats a null value as removing
     * the key. An empty key is ignored.
     */
    public static void saveODBBrand(Context context, String key, String param) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_BRAND, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.putString(key, param);
        Edit.commit();
    }

    /**
     * Removes one brand key. An empty or null key is ignored.
     */
    public static void removeODBBrandKey(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_ODB_BRAND, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.remove(key);
        Edit.commit();
    }

    /**
     * Login data lives in a file shared by all accounts, not prefixed with the account id.
     */
    public static LoginData getUserLoginData(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_LOGIN_DATA, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_LOGIN_DATA, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        LoginData data = new Gson().fromJson(param, LoginData.class);
        return data;
    }

    public static void saveUserLoginData(Context context, LoginData dataBean) {
        // A null entity is ignored, leaving the previous login data stored.
        if (dataBean == null) return;
        String json = new Gson().toJson(dataBean);
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_LOGIN_DATA, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        Edit.putString(XML_LOGIN_DATA, json);
        Edit.commit();
    }

    /***
     * 用户车辆信息
     ***/
    public static void saveUserBindMessage(Context context, MineMyCarListEntity data) {
        // A null context does nothing. A null list stores an empty string, so getUserBindMessage
        // returns null afterwards.
        if (context == null) return;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_USER_CARS_INFO, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        if (data != null) {
            Edit.putString(XML_USER_CARS_INFO, new Gson().toJson(data));
        } else {
            Edit.putString(XML_USER_CARS_INFO, "");
        }
        Edit.commit();
    }

    public static MineMyCarListEntity getUserBindMessage(Context context) {
        if (context == null) return null;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_USER_CARS_INFO, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_USER_CARS_INFO, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        MineMyCarListEntity entity = new Gson().fromJson(param, MineMyCarListEntity.class);
        return entity;
    }


    /**
     * 用户所有信息
     **/
    public static void saveUserAllMessage(Context context, MineMessageAllEntity data) {
        // Not account-prefixed. A null entity blanks the stored value rather than keeping the old
        // one.
        if (context == null) return;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_USER_ALL_MESSAGE, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        if (data != null) {
            Edit.putString(XML_USER_ALL_MESSAGE, new Gson().toJson(data));
        } else {
            Edit.putString(XML_USER_ALL_MESSAGE, "");
        }
        Edit.commit();
    }

    public static MineMessageAllEntity getUserAllMessage(Context context) {
        if (context == null) return null;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_USER_ALL_MESSAGE, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_USER_ALL_MESSAGE, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        MineMessageAllEntity entity = new Gson().fromJson(param, MineMessageAllEntity.class);
        return entity;
    }

    /**
     * 车辆检测
     **/
    public static void saveCarCheck(Context context, CarCheckObj.MapsObj data) {
        // Shared by all accounts. Null data blanks the stored value.
        if (context == null) return;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_CAR_CHECK, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        if (data != null) {
            Edit.putString(XML_CAR_CHECK, new Gson().toJson(data));
        } else {
            Edit.putString(XML_CAR_CHECK, "");
        }
        Edit.commit();
    }

    public static CarCheckObj.MapsObj getCarCheck(Context context) {
        if (context == null) return null;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_CAR_CHECK, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_CAR_CHECK, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        CarCheckObj.MapsObj entity = new Gson().fromJson(param, CarCheckObj.MapsObj.class);
        return entity;
    }


    /**
     * The account id prefixes both the file name and the key inside it, and is fetched from
     * UserManager anew on each use. getsaveCarCheckObj must build the same string, so an id change
     * between save and read finds nothing.
     */
    public static void saveCarCheckObj(Context context, CheckCarEntity data) {
        if (context == null) return;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        if (data != null) {
            String json = new Gson().toJson(data);
            Edit.putString(UserManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ, json);
        } else {

            Edit.putString(UserManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ, "");
        }
        Edit.commit();
    }


    /**
     * Reads the value saveCarCheckObj stored under the account-prefixed key. Returns null when it
     * is absent or empty.
     */
    public static CheckCarEntity getsaveCarCheckObj(Context context) {
        if (context == null) return null;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(UserManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        CheckCarEntity data = new Gson().fromJson(param, CheckCarEntity.class);
        return data;
    }


    //HomeFragment上报标志
    public static void saveShangbao(Context context, Boolean data) {
        // A null Boolean is stored as false, so after saveShangbao(ctx, null) getShangbao returns
        // false, exactly as if nothing had been saved.
        if (context == null) return;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, context.MODE_PRIVATE);
        Editor Edit = mSharedPreferences.edit();
        if (data != null) {
            Edit.putBoolean(UserManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, data);
        } else {

            Edit.putBoolean(UserManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, false);
        }
        Edit.commit();
    }

    /**
     * Returns a boxed false when no flag exists; only a null context yields null.
     */
    public static Boolean getShangbao(Context context) {
        if (context == null) return null;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, context.MODE_PRIVATE);
        Boolean entity = mSharedPreferences.getBoolean(UserManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, false);
        return entity;
    }

    /**
     * A null date stores an empty string. getCheckDate then returns that empty string, because its
     * default applies only when the key is absent.
     */
    public static void saveCheckDate(Context context, String date) {
        if (context == null) return;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_CHECK_DATE, context.MODE_PRIVATE);
        Editor edit = mSharedPreferences.edit();
        if (date != null) {
            edit.putString(UserManager.getInstance().getAccountId() + XML_CHECK_DATE, date);
        } else {
            edit.putString(UserManager.getInstance().getAccountId() + XML_CHECK_DATE, "");
        }
        edit.commit();
    }

    /**
     * Returns a fixed default date string when this account has saved nothing, and "" after a null
     * was saved.
     */
    public static String getCheckDate(Context context) {
        if (context == null) return null;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + XML_CHECK_DATE, context.MODE_PRIVATE);
        String date = mSharedPreferences.getString(UserManager.getInstance().getAccountId() + XML_CHECK_DATE, "2015-3-13");
        return date;
    }


    /**
     * Saves the current epoch milliseconds as decimal text in a per-account file; getThemeTime
     * reads it back with Long.valueOf.
     */
    public static void saveShineThemeTime(Context context) {
        if (context == null) return;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + "ThemeTime", context.MODE_PRIVATE);
        Editor edit = mSharedPreferences.edit();
        edit.putString("time", String.valueOf(System.currentTimeMillis()));
        edit.commit();
    }

    /**
     * True when no time has been saved, or when at least 86,400,000 ms (24×60×60×1000) have passed
     * since saveShineThemeTime. For example, a save at t checked at t + 86,399,999 gives false,
     * and one ms later gives true. The product fits in an int before the long comparison. A clock
     * set backwards makes the difference negative, which gives false.
     */
    public static boolean getThemeTime(Context context) {
        if (context == null) return false;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(UserManager.getInstance().getAccountId() + "ThemeTime", context.MODE_PRIVATE);
        String oldTime = mSharedPreferences.getString("time", "");
        if (Tools.isEmpty(oldTime)) {
            return true;
        }
        long old = Long.valueOf(oldTime);
        long current = System.currentTimeMillis();
        //一天显示一次
        if ((current - old) >= 24 * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the package's versionName, not its numeric version code. Any exception is printed
     * and "" returned, and a null context also gives "".
     */
    public static String getVersonCode(Context context) {
        String version = "";
        if (context == null) return version;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the same value as getVersonCode, but catches only NameNotFoundException, so other
     * exceptions reach the caller.
     */
    public static String getVersionName(Context context) {
        try {
            if (context == null) return "";
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * A null location returns early and leaves the last saved location in place.
     */
    public static void setLocaionData(Context context, LocationEntity location) {
        if (location != null) {
            String json = new Gson().toJson(location);
            SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_LOCATION_DATA, context.MODE_PRIVATE);
            Editor Edit = mSharedPreferences.edit();
            Edit.putString(XML_LOCATION_DATA, json);
            Edit.commit();
        }
    }


    /**
     * Shared by all accounts. Returns null when nothing has been stored.
     */
    public static LocationEntity getLocationData(Context context) {
        if (context == null) return null;
        SharedPreferences mSharedPreferences = context.getSharedPreferences(XML_LOCATION_DATA, context.MODE_PRIVATE);
        String param = mSharedPreferences.getString(XML_LOCATION_DATA, "");
        if (Tools.isEmpty(param)) {
            return null;
        }
        return new Gson().fromJson(param, LocationEntity.class);
    }

    /**
     * Counts calendar days between two yyyy-MM-dd strings, in either order. It subtracts the
     * day-of-year values, then adds the full length of each year crossed, starting from the
     * earlier year. For example, day 365 of a 365-day year to day 2 of the next year gives 2 − 365
     * = −363, plus 365, equals 2. A parse failure throws ParseException, and both Calendars use
     * the default time zone.
     */
    public static int getBetweenDays(String sDate, String eDate) throws ParseException {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date dateBefore = format.parse(sDate);
        Date dateAfter = format.parse(eDate);
        Calendar before = Calendar.getInstance();
        Calendar after = Calendar.getInstance();
        before.setTime(dateBefore);
        after.setTime(dateAfter);
        // Swapping ensures the earlier date is in before, so the loop below counts forward and the
        // result is never negative.
        if (before.after(after)) {
            Calendar temp = after;
            after = before;
            before = temp;
        }
        int days = after.get(Calendar.DAY_OF_YEAR) - before.get(Calendar.DAY_OF_YEAR);

        int beforeYear = before.get(Calendar.YEAR);
        int afterYear = after.get(Calendar.YEAR);
        // before's year is moved up each pass, so getActualMaximum gives the length (365 or 366)
        // of every year crossed, not just the first.
        for (int i = 0; i < (afterYear - beforeYear); i++) {
            days += before.getActualMaximum(Calendar.DAY_OF_YEAR);
            before.set(Calendar.YEAR, before.get(Calendar.YEAR) + 1);
        }
        return days;
    }

    /**
     * Returns the user id, as text, of the first bound device of any type whose user id is
     * non-null. Returns "" when there is none, and null only for a null context. The bind JSON is
     * parsed again for each getUserDeviceBindInfo call in the condition and the body.
     */
    public static String getUserId(Context context) {
        if (context == null) return null;
        String userId = "";
        if (Config.getUserDeviceBindInfo(context) != null && Config.getUserDeviceBindInfo(context).getList() != null && Config.getUserDeviceBindInfo(context).getList().size() > 0) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = Config.getUserDeviceBindInfo(context).getList();
            for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                if (deviceInfoItem.getBindStatus().intValue() == 1 && deviceInfoItem.getUserId() != null) {
                    userId = String.valueOf(deviceInfoItem.getUserId());
                    break;
                }
            }
        }

        return userId;
    }

    /**
     * Like getUserId(Context) but filtered by type id and without the null user id check. A bound
     * item with a null user id therefore gives the text "null" through String.valueOf.
     */
    public static String getDeviceUserId(Context context, int type) {
        if (context == null) return null;
        String userId = "";
        if (Config.getUserDeviceBindInfo(context) != null && Config.getUserDeviceBindInfo(context).getList() != null && Config.getUserDeviceBindInfo(context).getList().size() > 0) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = Config.getUserDeviceBindInfo(context).getList();
            for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                if (deviceInfoItem.getTypeId().equals(String.valueOf(type)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                    userId = String.valueOf(deviceInfoItem.getUserId());
                    break;
                }
            }
        }

        return userId;
    }

    /**
     * Returns the sn of the first bound item of the given type, or "" when there is none.
     * String.valueOf turns a null sn into the text "null".
     */
    public static String getDeviceSn(Context context, int type) {
        if (context == null) return null;
        String sn = "";
        if (Config.getUserDeviceBindInfo(context) != null && Config.getUserDeviceBindInfo(context).getList() != null && Config.getUserDeviceBindInfo(context).getList().size() > 0) {
            List<CarDeviceBindInfoItem> deviceInfoItemList = Config.getUserDeviceBindInfo(context).getList();
            for (CarDeviceBindInfoItem deviceInfoItem : deviceInfoItemList) {
                if (deviceInfoItem.getTypeId().equals(String.valueOf(type)) && deviceInfoItem.getBindStatus().intValue() == 1) {
                    sn = String.valueOf(deviceInfoItem.getSn());
                    break;
                }
            }
        }

        return sn;
    }


    /**
     * A version with more than three dot-separated parts keeps only the first three, so
     * "1.2.3.4.5" becomes "1.2.3". "2.1" and "1.8.0" come back unchanged, as do null and "". split
     * takes a regex, which is why the dot is escaped.
     */
    public static String getAppVersion(String version) {
        if (!TextUtils.isEmpty(version)) {// 如 1.8.0.0 截取为 1.8.0
            String[] versons = version.split("\\.");
            if (versons.length > 3) {
                StringBuffer sb = new StringBuffer();
                sb.append(versons[0]).append(".");
                sb.append(versons[1]).append(".");
                sb.append(versons[2]);
                version = sb.toString();
            }
        }
        return version;
    }


    //年费到期提醒
    public static boolean getExpiredInfoOld(int time) {

        // True only for 0, 1, 7 or 30; every other value, negatives included, gives false.
        if (0 == time || 1 == time || 7 == time || 30 == time) return true;
        return false;
    }
}
