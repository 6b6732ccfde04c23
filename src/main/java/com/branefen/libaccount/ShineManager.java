/*
 * Fetches shine-theme and article data from the server and hands each result to a caller-supplied
 * callback. Every public method follows the same path: a GET request to
 * HttpConst.SERVER_HTTP_ADDRESS with query parameters built by RxHttpManager, parsing into an
 * entity class, and binding to the caller's LifecycleOwner through RxLife.asOnMain, so the
 * handlers run on the main thread and the subscription is dropped when that lifecycle ends. A
 * response whose code HttpSessionErrorHandler accepts goes to onSuccess with its results. Any
 * other code goes to onFailed with the server's code and message, and a thrown error goes to
 * onFailed with -1001. The only shared state is the lazily created singleton.
 */
package com.branefen.libaccount;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.shine.FindShineThemeEntity;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineThemeEntity;
import com.branefen.libaccount.http.inface.shine.GetFindShineThemeCallback;
import com.branefen.libaccount.http.inface.shine.GetShineListCallback;
import com.branefen.libaccount.http.inface.shine.GetShineThemeListCallback;
import com.rxjava.rxlife.RxLife;

import app.net.util.AppUtils;
import com.branefen.didicarbaby.common.Logger;

import rxhttp.wrapper.param.RxHttp;

public class ShineManager {
    /**
     * Log tag used by every request in this class, so all shine traffic can be filtered together
     * in the logs.
     */
    public final String         HTTP_TAG           = "RxHttp_Shine";

    /**
     * Holds the single instance that getInstance creates on its first call; the field is public
     * and not final, so code outside this class can also assign it.
     */
    public static ShineManager mInstance       ;



    /**
     * The method is synchronized, so the null check and the creation happen as one step and two
     * threads calling it together cannot build two instances through this method.
     */
    public static synchronized ShineManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShineManager();
        }
        return mInstance;
    }



    /**
     * 根据poiuid获取闪耀主题信息接口
     *
     * @param poiuid  POI uid
     * @param callback 回调接口
     */
    public void getFindShineTheme(String poiuid, GetFindShineThemeCallback callback, LifecycleOwner lifecycle){

            // The request is only sent when subscribe runs; binding to the lifecycle first means
            // neither handler runs after the owner is destroyed.
            RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                    .addAll(RxHttpManager.getFindShineTheme(poiuid))
                    .asObject(FindShineThemeEntity.class)
                    .as(RxLife.asOnMain(lifecycle))
                    .subscribe(pageEntity -> {
                        // A response can arrive without error yet carry a code that counts as
                        // failure; such a response goes to onFailed with the server's own code and
                        // message, and onSuccess never sees it.
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(pageEntity.getCode())) {
                            callback.onSuccess(pageEntity.getResults());
                        } else {
                            callback.onFailed(pageEntity.getCode(), pageEntity.getMessage());
                        }
                        // Logging comes after the callback, so it records the whole entity through
                        // its toString for both the success and the rejected-code branches.
                        Logger.log(HTTP_TAG, AppUtils.newBuilder("getFindShineTheme ：").append(pageEntity.toString()).toString());
                    }, throwable -> {
                        // Network, timeout and parse errors all end here; the throwable itself is
                        // not passed on, so the caller only gets the fixed code -1001 and a fixed
                        // message, which keeps them apart from codes sent by the server.
                        callback.onFailed(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "getFindShineTheme 请求失败throwable -1001");
                    });
    }



    /**
     * 获取闪光主题列表接口
     *
     * @param pageNo 请求的页码
     * @param pageSize 每页取出的条数
     * @param callback 回调接口
     */
    public void getSubjectList(int pageNo, int pageSize, GetShineThemeListCallback callback, LifecycleOwner lifecycle){

            // pageNo and pageSize pass straight into the query without checks, so any range rules
            // come from the server.
            RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                    .addAll(RxHttpManager.getSubjectList(pageNo,pageSize))
                    .asObject(ShineThemeEntity.class)
                    .as(RxLife.asOnMain(lifecycle))
                    .subscribe(pageEntity -> {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(pageEntity.getCode())) {
                            callback.onSuccess(pageEntity.getResults());
                        } else {
                            callback.onFailed(pageEntity.getCode(), pageEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, AppUtils.newBuilder("getSubjectList ：").append(pageEntity.toString()).toString());
                    }, throwable -> {
                        callback.onFailed(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "getSubjectList 请求失败throwable -1001");
                    });
    }

    /**
     * 获取文章列表接口
     *
     * @param callback 回调接口
     */
    public void get_Shine_Post(String Latitude, String Longitude, String poiuids, GetShineListCallback callback, LifecycleOwner lifecycle){

            // Location and POI ids are sent as strings exactly as given; the result type
            // ShineDataEntity is shared with get_Shine_hot and get_Shine_theme, which all report
            // through GetShineListCallback.
            RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                    .addAll(RxHttpManager.get_Shine_Post(Latitude,Longitude,poiuids))
                    .asObject(ShineDataEntity.class)
                    .as(RxLife.asOnMain(lifecycle))
                    .subscribe(pageEntity -> {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(pageEntity.getCode())) {
                            callback.onSuccess(pageEntity.getResults());
                        } else {
                            callback.onFailed(pageEntity.getCode(), pageEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, AppUtils.newBuilder("get_Shine_Post ：").append(pageEntity.toString()).toString());
                    }, throwable -> {
                        callback.onFailed(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "get_Shine_Post 请求失败throwable -1001");
                    });
    }


    /**
     * 获取热门文章列表接口
     *
     * @param callback 回调接口
     */
    public void get_Shine_hot(String Latitude, String Longitude, String poiuids, GetShineListCallback callback, LifecycleOwner lifecycle){

            // This is the same pipeline as get_Shine_post; only the parameter builder
            // RxHttpManager.get_Shine_hot changes, so the two can only be told apart by their log
            // text.
            RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                    .addAll(RxHttpManager.get_Shine_hot(Latitude,Longitude,poiuids))
                    .asObject(ShineDataEntity.class)
                    .as(RxLife.asOnMain(lifecycle))
                    .subscribe(pageEntity -> {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(pageEntity.getCode())) {
                            callback.onSuccess(pageEntity.getResults());
                        } else {
                            callback.onFailed(pageEntity.getCode(), pageEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, AppUtils.newBuilder("get_Shine_hot ：").append(pageEntity.toString()).toString());
                    }, throwable -> {
                        callback.onFailed(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "get_Shine_hot 请求失败throwable -1001");
                    });
    }



    /**
     * 获取主题文章列表接口
     *
     * @param callback 回调接口
     */
    public void get_Shine_theme(String Latitude, String Longitude, String poiuids, String themename, GetShineListCallback callback, LifecycleOwner lifecycle){

            // This adds themename to the location and POI parameters; otherwise the handling
            // matches the other article-list requests.
            RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                    .addAll(RxHttpManager.get_Shine_theme(Latitude,Longitude,poiuids,themename))
                    .asObject(ShineDataEntity.class)
                    .as(RxLife.asOnMain(lifecycle))
                    .subscribe(pageEntity -> {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(pageEntity.getCode())) {
                            callback.onSuccess(pageEntity.getResults());
                        } else {
                            callback.onFailed(pageEntity.getCode(), pageEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, AppUtils.newBuilder("get_Shine_theme ：").append(pageEntity.toString()).toString());
                    }, throwable -> {
                        callback.onFailed(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "get_Shine_theme 请求失败throwable -1001");
                    });
    }

}
