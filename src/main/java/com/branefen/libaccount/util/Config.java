/*
 * Holds device type ids, preference file names, and static helpers that save and load values in
 * SharedPreferences. Many helpers build the file name from the current account id plus a constant,
 * so each account gets its own file. Objects are stored as Gson JSON strings, and an empty string
 * stands for "nothing saved", which the loaders turn into null. Other helpers read the app's
 * version from PackageManager, shorten a version string, or track first-time flags. Some writes
 * use commit, which writes synchronously, and others use apply, which writes to disk in the
 * background; either way the new value is readable in memory at once.
 */
package com.branefen.libaccount.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.LibAccountApp;
import com.branefen.libaccount.http.entity.acountdata.MineMessageAllEntity;
import com.branefen.libaccount.http.entity.brilerix.car.MineMyCarListEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarCheckObj.MapsObj;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CheckCarEntity;
import com.branefen.libaccount.http.entity.devices.AccountDevicesBindInfoEntity;
import com.branefen.libaccount.http.entity.msg.PushMessageEntity;
import com.branefen.libaccount.http.entity.msg.PushMessageItem;
import com.google.gson.Gson;

import java.util.List;

/**
 * The per-account helpers fetch the account id again on every call, so after an account switch
 * they read and write that account's files without any reset.
 */
public class Config {

    /**
     * 控制跳转
     */
    public static int jumpToActivity_flag = 0;

    /**
     * 设备控制：OBD
     */
    public static final int DEVICE_TYPE_ID_OBD = 1;
    /**
     * 设备控制：云导航
     */
    public static final int DEVICE_TYPE_ID_CLOUD_NAVIGATION = 2;
    /**
     * 设备控制：行车记录仪
     */
    public static final int DEVICE_TYPE_ID_TACHOGRAPH = 6;
    /**
     * 设备控制：钥匙
     */
    public static final int DEVICE_TYPE_ID_KEY = 7;
    /**
     * 设备控制：GPS
     */
    public static final int DEVICE_TYPE_ID_GPS = 8;
    /**
     * 设备控制：车载WiFi
     */
    public static final int DEVICE_TYPE_VEHICLE_WIFI = 9;
    /**
     * 设备控制：后视镜
     */
    public static final int DEVICE_TYPE_ID_MIRROE = 12134;
    /**
     * 设备控制：云狗
     */
    public static final String DEVICE_TYPE_ID_MIRROE_CLOUD_DOG = "CLOUD_DOG";
    /**
     * 设备控制：小镜
     */
    public static final String DEVICE_TYPE_ID_MIRROE_XIAO_JING = "XIAO_JING";

    /***
     * 版本更新提示
     */
    public static final String XML_UPDATE_TIP = "XML_UPDATE_TIP";

    /** 登陆信息 **/
    public static final String XML_LOGIN_DATA = "XML_LOGIN_DATA";
    /***
     * OBD品牌信息
     */
    public static final String XML_ODB_BRAND = "XML_ODB_BRAND";
    /**
     * 车车白屏
     */
    public static final String XML_CAR_CHECK = "XML_CAR_CHECK";
    /**
     * 车车白屏对象
     */
    public static final String XML_CAR_CHECK_OBJ = "XML_CAR_CHECK_OBJ";
    /**
     * 最后一次请求车车白屏时间
     */
    public static final String XML_CHECK_DATE = "XML_CHECK_DATE";
    /**
     * 上报标识
     */
    public static final String XML_SHANGBAO_BZ = "XML_SHANGBAO_BZ";

    public static final String XML_DATA = "USER_DATA";
    public static final String XML_CONFIGURATION = "XML_CONFIGURATION";

    /**
     * 消息盒子
     */
    public static final String XML_MESSAGE_BOX = "XML_MESSAGE_BOX";
    /**
     * 车车引导页
     */
    public static final String XML_GUIDE_SHOW = "XML_GUIDE_SHOW";
    /*
    记录用户登录的是哪个账号
     */
    public static final String XML_USER_LOGIN_IS_FIRST = "XML_USER_LOGIN_IS_FIRST";
    // OBD信息推送
    public static final String XML_ODB_BIND_MESSAGE = "XML_ODB_BIND_MESSAGE";
    //保存用户绑定设备的数据的
    public static final String XML_USER_DEVICE_BIND_INFO = "XML_USER_DEVICE_BIND_INFO";
    //保存用户绑定车的数据的
    public static final String XML_USER_CARS_INFO = "XML_USER_BIND_INFO_CAR";
    //保存用户的信息
    public static final String XML_ACCOUNT_INFO = "XML_ACCOUNT_INFO";
    //保存用户所有信息的
    public static final String XML_USER_ALL_MESSAGE = "XML_USER_ALL_MESSAGE";
    /*定位*/
    public static final String XML_LOCATION_DATA = "XML_LOCATION_DATA";
    //保存驾驶评分的
    public static final String XML_ODB_DRIVE_SCORE = "XML_ODB_DRIVE_SCORE";
    //保存体检评分的
    public static final String XML_ODB_CHECK_SCORE = "XML_ODB_CHECK_SCORE";

    /***
     * 保存OBD品牌信息
     */
    public static void saveODBBrand(Context context, String macHead, String brandName) {
        // An empty or null macHead writes nothing. Otherwise the brand name is stored under the
        // macHead key in the account's own brand file.
        if (!TextUtils.isEmpty(macHead)) {
            String accountId = AccountManager.getInstance().getAccountId();
            SharedPreferences sp = context.getSharedPreferences(accountId + XML_ODB_BRAND,
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editorUser = sp.edit();
            editorUser.putString(macHead, brandName);
            editorUser.commit();
        }
    }

    /***
     * 删除OBD品牌信息
     */
    public static void removeODBBrandKey(Context context, String macHead) {
        // Removes only the one macHead key; an empty key does nothing.
        if (!TextUtils.isEmpty(macHead)) {
            String accountId = AccountManager.getInstance().getAccountId();
            SharedPreferences sp = context.getSharedPreferences(accountId + XML_ODB_BRAND,
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(macHead);
            editor.commit();
        }
    }

    /**
     * 提示控制升级
     *
     * @param isTip       是否提示
     * @param versionCode 提示的版本号
     */
    public static void setIsUpdateTip(Context context, boolean isTip, int versionCode) {
        // Both keys go into a single file that is shared by all accounts; a second call overwrites
        // both values.
        SharedPreferences sp = context.getSharedPreferences(XML_UPDATE_TIP, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("tip", isTip);
        editor.putInt("versionCode", versionCode);
        editor.commit();
    }
    // *****************应用相关***************************

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        // A null context returns "" instead of throwing.
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 asks for the basic package info of this app's own package.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取版本名称
     */
    public static String getVersonCode(Context context) {
        // A null context returns ""; any exception during the lookup is printed and also gives "".
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @param mVersion 3.0.0.0  --》 3.0.0
     */
    public static String getAppVersion(String mVersion) {
        if (!TextUtils.isEmpty(mVersion)) {
            String[] content = mVersion.split("\\.");
            if (content.length > 3) {
                mVersion = content[0] + "." + content[1] + "." + content[2];
            }
        }
        return mVersion;
    }

    /**
     * 是否首次登录该账号
     */
    public static boolean getUserLoginFirst(Context context, String mKey) {
        // Only whether a value exists is checked, not its content. The result is true until
        // saveUserLoginFirst has stored anything under mKey.
        SharedPreferences preferences = context.getSharedPreferences(XML_USER_LOGIN_IS_FIRST, Activity.MODE_PRIVATE);
        String savedValue = preferences.getString(mKey, null);
        if (savedValue == null) {
            return true;
        }
        return false;
    }

    /**
     * Stores the key as its own value; that alone makes getUserLoginFirst return false for this
     * key from then on.
     */
    public static void saveUserLoginFirst(Context context, String mKey) {
        SharedPreferences preferences = context.getSharedPreferences(XML_USER_LOGIN_IS_FIRST, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(mKey, mKey);
        editor.apply();
    }

    /**
     * 清除OBD 信息
     */
    public static void removeOBDMessage(Context context) {
        // Clears every entry in the current account's OBD message file, not just a single key.
        SharedPreferences preferences = context.getSharedPreferences(AccountManager.getInstance().getAccountId() +
                XML_ODB_BIND_MESSAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 跳转车车第一次
     */
    public static void setFindCarIsFirstTime(Context context, boolean isbool) {
        // The flag lives in a file shared by all accounts.
        SharedPreferences sp = context.getSharedPreferences("findcar_first_time",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first", isbool);
        editor.commit();
    }

    /**
     * 跳转车车第一次
     */
    public static boolean isFindCarFirstTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("findcar_first_time",
                Activity.MODE_PRIVATE);
        // Returns true when the flag was never saved.
        return sp.getBoolean("first", true);
    }

    // -------------------------车车白屏---------------------------------
    public static void saveShangbao(Context context, Boolean isBz) {
        // A null context returns silently and nothing is saved.
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(
                AccountManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null Boolean is stored as false. Inside the file, the key repeats the file name, that
        // is the account id plus the constant.
        if (isBz != null) {
            editor.putBoolean(AccountManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, isBz);
        } else {
            editor.putBoolean(AccountManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, false);
        }
        editor.apply();
    }

    /**
     * Returns null only for a null context; otherwise it returns the stored flag, or false if none
     * was saved.
     */
    public static Boolean getShangbao(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(
                AccountManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, Activity.MODE_PRIVATE);
        return sp
                .getBoolean(AccountManager.getInstance().getAccountId() + XML_SHANGBAO_BZ, false);
    }

    public static void saveCheckDate(Context context, String checkDate) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(
                AccountManager.getInstance().getAccountId() + XML_CHECK_DATE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null date is stored as "", and "" is then what getCheckDate returns, because the key
        // now exists.
        if (checkDate != null) {
            editor.putString(AccountManager.getInstance().getAccountId() + XML_CHECK_DATE, checkDate);
        } else {
            editor.putString(AccountManager.getInstance().getAccountId() + XML_CHECK_DATE, "");
        }
        editor.apply();
    }

    public static String getCheckDate(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(
                AccountManager.getInstance().getAccountId() + XML_CHECK_DATE, Activity.MODE_PRIVATE);
        // The fixed fallback string is returned only when the key has never been written for this
        // account.
        return sp.getString(AccountManager.getInstance().getAccountId() + XML_CHECK_DATE, "2015-3-13");
    }

    public static void saveCarCheckObj(Context context, CheckCarEntity object) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(
                AccountManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null object is saved as "", which getSaveCarCheckObj reads back as null.
        if (object != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(object);
            editor.putString(AccountManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ, jsonStr);
        } else {
            editor.putString(AccountManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ, "");
        }
        editor.apply();
    }

    public static CheckCarEntity getSaveCarCheckObj(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(
                AccountManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ, Activity.MODE_PRIVATE);
        String jsonData = sp.getString(AccountManager.getInstance().getAccountId() + XML_CAR_CHECK_OBJ,
                "");
        // An empty or missing string means nothing was saved, and null is returned. Otherwise Gson
        // rebuilds the entity from JSON.
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        } else {
            Gson gson = new Gson();
            CheckCarEntity checkCarEntity = gson.fromJson(jsonData, CheckCarEntity.class);
            return checkCarEntity;
        }
    }

    public static void saveCarCheck(Context context, MapsObj mapsObj) {
        if (context == null) {
            return;
        }
        // Unlike the other car check helpers, this file and its key do not include the account id,
        // so every account shares one value.
        SharedPreferences sp = context.getSharedPreferences(XML_CAR_CHECK, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (mapsObj != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(mapsObj);
            editor.putString(XML_CAR_CHECK, jsonStr);
        } else {
            editor.putString(XML_CAR_CHECK, "");
        }
        editor.commit();

    }

    public static MapsObj getCarCheck(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(XML_CAR_CHECK, Activity.MODE_PRIVATE);
        String jsonData = sp.getString(XML_CAR_CHECK, "");
        // An empty string gives null; otherwise Gson parses it as MapsObj.
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        } else {
            Gson gson = new Gson();
            MapsObj mapsObj = gson.fromJson(jsonData, MapsObj.class);
            return mapsObj;
        }
    }

    /**
     * The file is per account, but the key inside it is the bare constant. A non-empty list is
     * wrapped in a PushMessageEntity before it becomes JSON.
     */
    public static void saveMessageList(Context context, List<PushMessageItem> list) {
        String accountId = AccountManager.getInstance().getAccountId();
        SharedPreferences sp = context.getSharedPreferences(accountId + XML_MESSAGE_BOX,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (list != null && list.size() != 0) {
            PushMessageEntity entity = new PushMessageEntity();
            entity.setChildList(list);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(entity);
            editor.putString(XML_MESSAGE_BOX, jsonStr);
            editor.apply();
        } else {
            // A null or empty list clears the stored box to "", and that write is made with
            // commit.
            editor.putString(XML_MESSAGE_BOX, "");
            editor.commit();
        }
    }

    public static List<PushMessageItem> getMessageList(Context context) {
        String accountId = AccountManager.getInstance().getAccountId();
        // With no account id, null is returned before any file is opened.
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(accountId + XML_MESSAGE_BOX,
                Activity.MODE_PRIVATE);
        String jsonData = sp.getString(XML_MESSAGE_BOX, "");
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        } else {
            Gson gson = new Gson();
            PushMessageEntity messageEntity = gson.fromJson(jsonData, PushMessageEntity.class);
            // Returns the child list exactly as Gson rebuilt it from the saved wrapper.
            List<PushMessageItem> messageList = messageEntity.getChildList();
            return messageList;

        }
    }

    public static void clearOBDCheckScore(Context context) {
        // Clears the whole per-account check score file.
        SharedPreferences preferences = context.getSharedPreferences(AccountManager.getInstance().getAccountId() + XML_ODB_CHECK_SCORE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public static void saveUserBindMessage(Context context,
                                           MineMyCarListEntity object) {
        // A null context returns and nothing is saved.
        if (context == null)
            return;

        // The file is per account, while the key inside is the fixed constant. A null object is
        // saved as "".
        SharedPreferences account = context.getSharedPreferences(
                AccountManager.getInstance().getAccountId() + Config.XML_USER_CARS_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = account.edit();
        if (object != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(object);
            editor.putString(Config.XML_USER_CARS_INFO, jsonStr);
        } else {
            editor.putString(Config.XML_USER_CARS_INFO, "");
        }
        editor.commit();
    }

    //保存用户信息，
    public static void saveUserAllMessage(MineMessageAllEntity mineUserAllInfo) {
        // Uses the application context instead of a parameter, and one file shared by all
        // accounts. A null entity is saved as "".
        SharedPreferences account = LibAccountApp.getConext().getSharedPreferences(Config.XML_USER_ALL_MESSAGE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = account.edit();
        if (mineUserAllInfo != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(mineUserAllInfo);
            editor.putString(Config.XML_USER_ALL_MESSAGE, jsonStr);
        } else {
            editor.putString(Config.XML_USER_ALL_MESSAGE, "");
        }
        editor.apply();
    }

    //获取保存的用户信息
    public static MineMessageAllEntity getUserAllMessage() {
        SharedPreferences account = LibAccountApp.getConext().getSharedPreferences(Config.XML_USER_ALL_MESSAGE, Activity.MODE_PRIVATE);
        String jsonStr = account.getString(Config.XML_USER_ALL_MESSAGE, "");
        // An empty or missing value returns null rather than being parsed.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        return new Gson().fromJson(jsonStr, MineMessageAllEntity.class);

    }


    public static void saveUserDeciceBindInfo(AccountDevicesBindInfoEntity deviceItem) {
        // A null item returns early, so the previously saved bind info stays as it was.
        if (deviceItem == null)
            return;
        Gson gson = new Gson();
        String jsonstr = gson.toJson(deviceItem);
        SharedPreferences sharedPre = LibAccountApp.getConext().getSharedPreferences(Config.XML_USER_DEVICE_BIND_INFO, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString(Config.XML_USER_DEVICE_BIND_INFO, jsonstr);
        editor.apply();
    }
}
