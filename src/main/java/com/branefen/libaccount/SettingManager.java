/*
 * Sends three account-settings requests to the shared server address: checking the current login
 * password, updating the password, and submitting feedback text. Callers get one lazily created
 * shared instance from getInstance. Each call builds its parameters through RxHttpManager and
 * parses the reply into an entity. It is tied to the caller's LifecycleOwner and turns the reply
 * code into a success or failure callback. Every request is independent; no request state is kept
 * between calls.
 */
package com.branefen.libaccount;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.setting.ConfirmPasswordEntity;
import com.branefen.libaccount.http.entity.setting.ModifyPasswordEntity;
import com.branefen.libaccount.http.entity.setting.SubmitRecommendationEntity;
import com.branefen.libaccount.http.inface.CommonCallback;
import com.branefen.libaccount.http.inface.settings.SubmitRecommendationCallback;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import rxhttp.wrapper.param.RxHttp;

/**
 * @desc 设置管理
 */
public class SettingManager {
    /**
     * Tag shared by every log line written from the response and error handlers below.
     */
    public final String HTTP_TAG = "RxHttp_Setting";

    public static SettingManager mInstance;

    public SettingManager() {
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; later calls return the
     * same object.
     */
    public static synchronized SettingManager getInstance() {
        if (mInstance == null) {
            mInstance = new SettingManager();
        }
        return mInstance;
    }

    /**
     * 确认原登录密码
     *
     * @param oldPwd
     * @param callback
     * @param lifecycleOwner
     */
    public void confirmPassword(String oldPwd, String uid, CommonCallback callback, LifecycleOwner lifecycleOwner) {
        // Form POST to the shared address with a method query parameter appended. RxLife.asOnMain
        // delivers the result on the main thread and ties the subscription to lifecycleOwner, so
        // callbacks stop once that owner is destroyed.
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=" + "glsx.common.check.password")
                .addAll(RxHttpManager.getConfirmPwdParams(oldPwd, uid))
                .asObject(ConfirmPasswordEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(result -> {
                            // Success is judged only by the code inside the parsed body; an HTTP
                            // reply that parses but carries a failure code goes to onFailed with
                            // the server's own code and message.
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(result.getCode())) {
                                callback.onSuccess();
                            } else {
                                callback.onFailed(result.getCode(), result.getMessage());
                            }
                            // Logs the whole parsed entity after the callback has run, whether the
                            // code meant success or failure.
                            Logger.log(HTTP_TAG, "confirmPassword ：" + result.toString());
                        },
                        throwable -> {
                            // Transport or parse errors never reach the code check; they are
                            // reported with the fixed code -1001, so callers can tell them apart
                            // from server-supplied codes.
                            callback.onFailed(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "confirmPassword 请求失败throwable -1001");
                        }
                );
    }

    /**
     * 修改登录密码
     *
     * @param netPwd
     * @param uid
     * @param callback
     * @param lifecycleOwner
     */
    public void modifyPassword(String netPwd, String uid, CommonCallback callback, LifecycleOwner lifecycleOwner) {
        // Same flow as confirmPassword; only the method parameter, the parameter builder and the
        // entity type differ.
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=" + "glsx.common.password.update")
                .addAll(RxHttpManager.getModifyPasswordParams(netPwd, uid))
                .asObject(ModifyPasswordEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(result -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(result.getCode())) {
                                callback.onSuccess();
                            } else {
                                callback.onFailed(result.getCode(), result.getMessage());
                            }
                            Logger.log(HTTP_TAG, "modifyPassword ：" + result.toString());
                        },
                        throwable -> {
                            callback.onFailed(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "modifyPassword 请求失败throwable -1001");
                        }
                );
    }

    /**
     * 问题与建议
     *
     * @param event
     * @param text
     * @param callback
     * @param lifecycleOwner
     */
    public void submitRecommendation(int event, String text, SubmitRecommendationCallback callback, LifecycleOwner lifecycleOwner) {
        // Unlike the password calls, this is a GET to the bare address, so all query data comes
        // from the parameters RxHttpManager builds from event and text.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getSubmitRecommendationParams(event, text))
                .asObject(SubmitRecommendationEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(result -> {
                            if (HttpSessionErrorHandler.isHttpRequestSuccess(result.getCode())) {
                                // Success here calls onSubmitSuccess rather than onSuccess,
                                // because this method takes a SubmitRecommendationCallback instead
                                // of a CommonCallback.
                                callback.onSubmitSuccess();
                            } else {
                                callback.onFailed(result.getCode(), result.getMessage());
                            }
                            Logger.log(HTTP_TAG, "submitRecommendation ：" + result.toString());
                        },
                        throwable -> {
                            callback.onFailed(-1001, "服务器异常");
                            Logger.log(HTTP_TAG, "submitRecommendation 请求失败throwable -1001");
                        }
                );
    }

}
