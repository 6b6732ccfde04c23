/*
 * Fetches the user's flow packages from the server, keeps them in memory by flow type, and caches
 * a display summary for other code to read. A request builds signed parameters from one timestamp
 * and sends a GET. A response with error code "0" runs getPackageFlowInfo and then notifies every
 * registered IUpdatePackageFlowObserver. getPackageFlowInfo first fills the mFlow slots, then
 * saves the package name and type, then computes remaining and total figures from those slots. The
 * single shared instance holds that state, so observers should read the slots or the cached values
 * only after they are notified.
 */
package com.branefen.libaccount.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import common.util.DensityUtils;

import com.branefen.libaccount.BindDevicesManager;
import com.branefen.libaccount.LibAccountApp;
import com.branefen.libaccount.encryption.DES;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.entity.acountdata.FlowDataItem;
import com.branefen.libaccount.http.entity.acountdata.FlowPackagesEntity;
import com.branefen.libaccount.http.inface.AccountFlowPackagesCallBack;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 流量信息管理类
 */

public class PackageFlowsManager {

    public String TAG = "PackageFlowsManager";

    /**
     * 按流量类型保存的流量包
     */
    public FlowDataItem mFlow1;
    /**
     * One slot per flow type from 1 to 7, filled by getDetailFlowinfo. Only mFlow1 and mFlow2 feed
     * the totals below. A slot keeps its last item until a later response brings an item of the
     * same type; it is never reset to null.
     */
    public FlowDataItem mFlow2;
    public FlowDataItem mFlow3;
    public FlowDataItem mFlow4;
    public FlowDataItem mFlow5;
    public FlowDataItem mFlow6;
    public FlowDataItem mFlow7;

    /**
     * 套餐中流量包更新观察者
     */
    public ArrayList<IUpdatePackageFlowObserver> updatePackageFlowObserverList = new ArrayList<>();

    /**
     * The JVM creates INSTANCE on the first getInstance call, because that call is the first use
     * of Holder, and class initialization runs only once.
     */
    public static class Holder {
        public static final PackageFlowsManager INSTANCE = new PackageFlowsManager();

    }

    public static PackageFlowsManager getInstance() {
        return PackageFlowsManager.Holder.INSTANCE;
    }

    private PackageFlowsManager() {
    }

    /**
     * Refreshes the flow data and tells no caller the result. A non-"0" error code or a thrown
     * error is only logged. The result callback runs on whichever thread RxHttp delivers on,
     * because no scheduler or lifecycle is attached here.
     */
    public void requestFlowPackages(String userId) {

        RxHttp.get(HttpConst.FLOWPACKAGE_HTTP_ADDRESS + "/dd-box-user/user/" + "getFlowPackages.action").addAll(getFlowPackagesParams(userId))
                .asObject(FlowPackagesEntity.class)
                .subscribe(response -> {
                    // Writing the literal first means a null error code counts as a failure and
                    // does not throw.
                    if ("0".equals(response.getErrorCode())) {
                        // The slots and the cached values must be written before the observers are
                        // notified, so that observers read the new figures.
                        getPackageFlowInfo(response);

                        //通知关注该观察者的类进行流量包信息的更新
                        updatePackageFlowInfo();
                    }
                    Logger.log("getFlowPackages请求成功返回：", new StringBuilder("").append(response.toString()).toString());
                }, throwable -> {
                    //出现异常
                    Logger.log("getFlowPackages请求失败throwable -1001", "");
                });
    }

    /**
     * Does the same work as the one-argument version but also reports the result to callBack.
     * RxLife.asOnMain delivers the result on the main thread and drops it once owner's lifecycle
     * ends.
     */
    public void requestFlowPackages(String userId, AccountFlowPackagesCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(HttpConst.FLOWPACKAGE_HTTP_ADDRESS + "/dd-box-user/user/" + "getFlowPackages.action")
                .addAll(getFlowPackagesParams(userId))
                .asObject(FlowPackagesEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(response -> {
                    if ("0".equals(response.getErrorCode())) {
                        getPackageFlowInfo(response);

                        //通知关注该观察者的类进行流量包信息的更新
                        updatePackageFlowInfo();
                        // callBack may be null; the in-memory state is still updated.
                        if (callBack != null) {
                            callBack.onAccountFlowPackagesSuccess(response);
                        }
                    } else {
                        if (callBack != null) {
                            // Passes the server's own code and message through; a null code from
                            // the server reaches the callback unchanged.
                            callBack.onAccountFlowPackagesFailure(response.getErrorCode(), response.getMsg());
                        }
                    }
                    Logger.log("getFlowPackages请求成功返回：", new StringBuilder("").append(response.toString()).toString());
                }, throwable -> {
                    //出现异常
                    if (callBack != null) {
                        // A network or parse error is reported as code "-1001", not as a server
                        // code.
                        callBack.onAccountFlowPackagesFailure("-1001", "服务器异常");
                    }

                    Logger.log("getFlowPackages请求失败throwable -1001", "");
                });
    }


    /**
     * 注册套餐更新的观察者
     */
    public void registerListener(IUpdatePackageFlowObserver observer) {
        // Duplicates are not checked, so an observer registered twice is notified twice. remove
        // takes out one occurrence per call.
        if (updatePackageFlowObserverList != null) {
            updatePackageFlowObserverList.add(observer);
        }
    }

    /**
     * 注销套餐更新的观察者
     */
    public void unregisterListener(IUpdatePackageFlowObserver observer) {
        if (updatePackageFlowObserverList != null) {
            updatePackageFlowObserverList.remove(observer);
        }
    }

    public void updatePackageFlowInfo() {
        // Calls each observer in turn on the calling thread, which is the response thread of the
        // request that finished.
        for (int i = 0; i < updatePackageFlowObserverList.size(); i++) {
            updatePackageFlowObserverList.get(i).onUpdatePackageFlowInfo();
        }
    }

    /**
     * 套餐更新观察者
     */
    public interface IUpdatePackageFlowObserver {
        void onUpdatePackageFlowInfo();
    }

    /**
     * Builds the query for both request methods. The same time string is used for akey and lock,
     * so the two values always come from one moment.
     */
    public Map<String, String> getFlowPackagesParams(String userId) {
        String time = getTime();
        Map<String, String> map = new HashMap<>();
        // An empty or null userId falls back to the user id of the bound device.
        map.put("userId", TextUtils.isEmpty(userId) ? BindDevicesManager.getInstance().getDeviceUserId() : userId);
        map.put("session", LoginManager.getInstance().getLoginUserInfo().getToken());
        // Both helpers receive the time string that getTime produced for this request.
        map.put("akey", getAppKey(time));
        map.put("lock", getAppLock(time));
        map.put("channel", "5002");
        map.put("ver", "1.0.0");
        map.put("reservedVal", "");
        return map;
    }

    /**
     * 获取时间戳的摘要
     */
    public String getAppKey(String time) {
        // Passes null as the first argument and the time string as the second.
        return DES.getHashDigest(null, time);
    }

    /**
     * 获取加密的时间戳
     */
    public String getAppLock(String time) {
        // Returns DES.encrypt of the time string.
        return DES.encrypt(time);
    }

    /**
     * 系统时间
     */
    public String getTime() {
        Date dateNow = new Date();
        // A new formatter is created on each call, so no formatter instance is shared between
        // threads. Locale.CHINA fixes the locale used for formatting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssss", Locale.CHINA);
        String date = simpleDateFormat.format(dateNow);
        return date;
    }

    /**
     * 获取流量包详细信息
     */
    private void getDetailFlowinfo(List<FlowDataItem> flowList) {
        // Sorts each item into the slot matching its flow type. A later item of the same type
        // overwrites an earlier one. Types outside 1 to 7 are ignored. A null list throws
        // NullPointerException.
        for (FlowDataItem item : flowList) {
            if (item.getFlowType() == 1)
                mFlow1 = item;
            if (item.getFlowType() == 2)
                mFlow2 = item;
            if (item.getFlowType() == 3)
                mFlow3 = item;
            if (item.getFlowType() == 4)
                mFlow4 = item;
            if (item.getFlowType() == 5)
                mFlow5 = item;
            if (item.getFlowType() == 6)
                mFlow6 = item;
            if (item.getFlowType() == 7)
                mFlow7 = item;
        }
    }


    /**
     * 获取流量包信息并保存
     */
    private void getPackageFlowInfo(FlowPackagesEntity entity) {
        //若服务器请求成功
        getDetailFlowinfo(entity.getResult());
        // An empty name leaves the previously saved name in place.
        if (!TextUtils.isEmpty(entity.getPackageName())) {
            //保存套餐名称字段
            DensityUtils.putString(LibAccountApp.getConext(), "pref_package_name", entity.getPackageName());
        }

        //保存服务器返回的套餐类型
        int proType = entity.getProType();
        double remain;
        double total;
        // proType is saved in the default preferences, separately from the DensityUtils values.
        // apply updates memory at once and writes to disk later.
        SharedPreferences account = PreferenceManager.getDefaultSharedPreferences(LibAccountApp.getConext());
        if (account != null) {
            SharedPreferences.Editor editor = account.edit();
            editor.putInt("pref_pro_card_type", proType);
            editor.apply();
        }

        // Chooses which slots the summary uses. Each value is divided by 1024 twice, so 3145728
        // becomes "3.0". The result is stored as a Double string under pref_flow_remain and
        // pref_flow_total.
        switch (proType) {
            case 1:
                //基础流量包
                //剩余流量
                remain = getBaseFlowRemain() / 1024.0 / 1024;
                //总流量
                total = getBaseFlowTotal() / 1024.0 / 1024;
                // Type 1 uses only the mFlow1 figures.
                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_remain", Double.toString(remain));
                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_total", Double.toString(total));
                break;
            case 2:
            // Types 2, 5 and 6 use only the mFlow2 figures.
            case 5:
            case 6:
                //剩余流量
                remain = getMediaFlowRemain() / 1024.0 / 1024;
                //总流量
                total = getMediaFlowTotal() / 1024.0 / 1024;

                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_remain", Double.toString(remain));
                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_total", Double.toString(total));
                break;
            // Type 3 also uses only the mFlow2 figures.
            case 3:
                //剩余流量
                remain = getMediaFlowRemain() / 1024.0 / 1024;
                //总流量
                total = getMediaFlowTotal() / 1024.0 / 1024;

                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_remain", Double.toString(remain));
                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_total", Double.toString(total));
                break;
            // Adds both packages after converting each one. For example, a base of 1048576 and a
            // media package of 2097152 give 1.0 + 2.0, which is stored as "3.0".
            case 4:
                //基础流量包与媒体流量包之和
                //剩余流量
                remain = getBaseFlowRemain() / 1024.0 / 1024 + getMediaFlowRemain() / 1024.0 / 1024;
                //总流量
                total = getBaseFlowTotal() / 1024.0 / 1024 + getMediaFlowTotal() / 1024.0 / 1024;
                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_remain", Double.toString(remain));
                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_total", Double.toString(total));
                break;
            // Any other type, including 0, is treated like type 1.
            default:
                //基础流量包
                //剩余流量
                remain = getBaseFlowRemain() / 1024.0 / 1024;
                //总流量
                total = getBaseFlowTotal() / 1024.0 / 1024;
                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_remain", Double.toString(remain));
                DensityUtils.putString(LibAccountApp.getConext(), "pref_flow_total", Double.toString(total));
                break;
        }
    }

    /**
     * 获取媒体流量包总量
     */
    public long getMediaFlowTotal() {
        long total = 0;
        // Reads only mFlow2. A missing slot or a total that is zero or negative contributes 0, so
        // the result is never negative.
        if (mFlow2 != null && mFlow2.getTotal() > 0) {
            total += mFlow2.getTotal();
        }

        return total;
    }

    /**
     * 获取媒体流量包剩余量
     */
    public long getMediaFlowRemain() {
        long remain = 0;
        // Same rule as the total: a missing slot or a non-positive remaining value contributes 0.
        if (mFlow2 != null && mFlow2.getRemain() > 0) {
            remain += mFlow2.getRemain();
        }

        return remain;
    }

    /**
     * 获取基础流量包总量
     */
    public long getBaseFlowTotal() {
        long total = 0;
        // Reads only mFlow1, with the same zero floor as the media getters.
        if (mFlow1 != null && mFlow1.getTotal() > 0) {
            total += mFlow1.getTotal();
        }

        return total;
    }

    /**
     * 获取基础流量包剩余量
     */
    public long getBaseFlowRemain() {
        long remain = 0;
        // A missing mFlow1 or a non-positive remaining value gives 0.
        if (mFlow1 != null && mFlow1.getRemain() > 0) {
            remain += mFlow1.getRemain();
        }

        return remain;
    }
}
