/*
 * Wraps the car "晒晒" post endpoints as asynchronous calls that report back through one callback
 * interface per endpoint. Each public method asks RxHttpManager for the request parameters and
 * sends one RxHttp request to HttpConst.SERVER_HTTP_ADDRESS. It parses the body into an entity and
 * binds the subscription to the given LifecycleOwner through RxLife.asOnMain, so results arrive on
 * the main thread and the subscription is disposed when that owner is destroyed. Every method
 * splits results the same way: a code accepted by HttpSessionErrorHandler goes to the success
 * callback, any other code goes to the failure callback, and any thrown error goes to failure with
 * -1001.
 */
package com.branefen.libaccount;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.shine.FindShineDetailEntity;
import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntity;
import com.branefen.libaccount.http.entity.shine.ShineAddPostEntity;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineDoCommandEntity;
import com.branefen.libaccount.http.inface.shine.GetAppCardCommentsCallBack;
import com.branefen.libaccount.http.inface.shine.GetCardInfoCallBack;
import com.branefen.libaccount.http.inface.shine.GetPubAppCardCommentCallBack;
import com.branefen.libaccount.http.inface.shine.GetShineAddPostCallBack;
import com.branefen.libaccount.http.inface.shine.MineShinePostCallBack;
import com.branefen.libaccount.http.inface.shine.ShineDoCommandCallBack;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import rxhttp.wrapper.param.RxHttp;

// 车宝贝晒晒模块
public class BrileRixShineManager {

    public String TAG = "BrileRixShineManager";
    /**
     * Tag used by every request method below for both reply and error logs.
     */
    public final String HTTP_TAG = "RxHttp_BindDevice";

    /**
     * Private, so the only instance is the one created in Holder.
     */
    private BrileRixShineManager() {
    }

    /**
     * Holder is initialized only on the first call here, and JVM class initialization guarantees
     * INSTANCE is built once without explicit locking.
     */
    public static BrileRixShineManager getInstance() {
        return BrileRixShineManager.Holder.INSTANCE;
    }

    public static class Holder {
        public static final BrileRixShineManager INSTANCE = new BrileRixShineManager();
    }

    // 车宝贝晒晒获取个人晒车列表接口
    public void getMineShinePost(String accessToken, String pageSize, String pageNum, MineShinePostCallBack callBack, LifecycleOwner owner) {
        // pageSize and pageNum stay strings here; the parameter builder is the only place that
        // reads them.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMineShinePostParams(accessToken, pageSize, pageNum))
                .asObject(ShineDataEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shineDataEntity -> {
                    // Success is judged by the code field in the body, not the HTTP status, so a
                    // parsed reply with a non-success code still lands in the failure callback
                    // with the server's own code and message.
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(shineDataEntity.getCode())) {
                        // Only the results list is handed on, whereas getCardInfo and
                        // getAppCardComments pass the whole entity.
                        callBack.onGetMineShinePostSuccess(shineDataEntity.getResults());
                    } else {
                        callBack.onGetMineShinePostFailure(shineDataEntity.getCode(), shineDataEntity.getMessage());
                    }
                    // Runs after either callback returns, so it logs both accepted and rejected
                    // replies.
                    Logger.debug(HTTP_TAG, "getMineShinePost请求成功返回：" + shineDataEntity.toString());

                }, throwable -> {
                    // -1001 with "服务器异常" is the local code these methods use for any error raised
                    // in the chain, including network and parse failures, distinct from codes read
                    // out of a reply.
                    callBack.onGetMineShinePostFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "getMineShinePost请求失败throwable -1001");
                });
    }

    // 车宝贝晒晒获取晒车的卡片信息接口
    public void getCardInfo(int cardId, GetCardInfoCallBack callBack, LifecycleOwner owner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCardInfoParams(cardId))
                .asObject(FindShineDetailEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(findShineDetailEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(findShineDetailEntity.getCode())) {
                        callBack.onGetCardInfoSuccess(findShineDetailEntity);
                    } else {
                        callBack.onGetCardInfoFailure(findShineDetailEntity.getCode(), findShineDetailEntity.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "getCardInfo请求成功返回：" + findShineDetailEntity.toString());

                }, throwable -> {
                    callBack.onGetCardInfoFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "getCardInfo请求失败throwable -1001");
                });
    }

    // 车宝贝晒晒获取车辆评论列表接口
    public void getAppCardComments(int cardId, int pageSize, int pageNum, int commentId, GetAppCardCommentsCallBack callBack, LifecycleOwner owner) {
        // commentId goes to the parameter builder together with the paging values and the cardId.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAppCardComments(cardId, pageSize, pageNum, commentId))
                .asObject(FindShineDetailSayListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(findShineDetailSayListEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(findShineDetailSayListEntity.getCode())) {
                        callBack.onGetAppCardCommentsSuccess(findShineDetailSayListEntity);
                    } else {
                        callBack.onGetAppCardCommentsFailure(findShineDetailSayListEntity.getCode(), findShineDetailSayListEntity.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "getAppCardComments请求成功返回：" + findShineDetailSayListEntity.toString());

                }, throwable -> {
                    callBack.onGetAppCardCommentsFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "getAppCardComments请求失败throwable -1001");
                });
    }

    // 车宝贝晒晒发表评论
    public void getPubAppCardComment(int cardId, String content, int pid, GetPubAppCardCommentCallBack callBack, LifecycleOwner owner) {
        // pid goes to the parameter builder with cardId and content, and the reply is parsed as
        // ShineDataEntity, the same type the post list uses.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getPubAppCardCommentParams(cardId, content, pid))
                .asObject(ShineDataEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shineDataEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(shineDataEntity.getCode())) {
                        // The whole entity is passed on, not its results.
                        callBack.onGetPubAppCardCommentSuccess(shineDataEntity);
                    } else {
                        callBack.onGetPubAppCardCommentFailure(shineDataEntity.getCode(), shineDataEntity.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "getPubAppCardComment请求成功返回：" + shineDataEntity.toString());

                }, throwable -> {
                    callBack.onGetPubAppCardCommentFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "getPubAppCardComment请求失败throwable -1001");
                });
    }

    // 车宝贝晒晒晒图接口
    @SuppressLint("CheckResult")
    public void getShineAddPost(byte[] dataImg, String content, String keyPath, GetShineAddPostCallBack callBack, LifecycleOwner owner) {
        // Unlike the other calls here, this posts a form and puts the API method name in the URL
        // query, while the image bytes, content and keyPath are added as form fields by
        // RxHttpManager.
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=" + "glsx.show.mobile.publishimgcard")
                .addAll(RxHttpManager.getShineAddPostParams(dataImg, content, keyPath))
                .asObject(ShineAddPostEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shineAddPostEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(shineAddPostEntity.getCode())) {
                        // On success only the portrait URL string is passed on.
                        callBack.onGetShineAddPostSuccess(shineAddPostEntity.getPortraitUrl());
                    } else {
                        callBack.onGetShineAddPostFailure(shineAddPostEntity.getCode(), shineAddPostEntity.getMessage());
                    }
                    // Logs through android.util.Log directly instead of Logger, under the same
                    // tag.
                    Log.d(HTTP_TAG, "getShineAddPost请求成功返回：" + shineAddPostEntity.toString());
                }, throwable -> {
                    callBack.onGetShineAddPostFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "getShineAddPost请求失败throwable -1001");
                });
    }

    // 车宝贝晒晒执行命令接口
    @SuppressLint("CheckResult")
    public void getShineDoCommand(String accessToken, int cardId, String comm_id, ShineDoCommandCallBack callBack, LifecycleOwner owner) {
        // Shares ShineDoCommandCallBack and the reply handling with getCommand; the two differ
        // only in the parameter builder, getCommandInformParam here and getCommandParam there.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCommandInformParam(accessToken, cardId, comm_id))
                .asObject(ShineDoCommandEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shineDoCommandEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(shineDoCommandEntity.getCode())) {
                        // The success callback gets the server's message text rather than any data
                        // field of the entity.
                        callBack.onGetShineDoCommandSuccess(shineDoCommandEntity.getMessage());
                    } else {
                        callBack.onGetShineDoCommandFailure(shineDoCommandEntity.getCode(), shineDoCommandEntity.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "getShineDoCommandCallBack请求成功返回：" + shineDoCommandEntity.toString());
                }, throwable -> {
                    callBack.onGetShineDoCommandFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "getShineDoCommandCallBack请求失败throwable -1001");
                });
    }

    // 车宝贝晒晒执行命令接口
    @SuppressLint("CheckResult")
    public void getCommand(String accessToken, int cardId, String comm_id, ShineDoCommandCallBack callBack, LifecycleOwner owner) {
        // Reports through the same callback methods as getShineDoCommand, so a callback object
        // shared by both calls cannot tell from the call alone which request answered.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getCommandParam(accessToken, cardId, comm_id))
                .asObject(ShineDoCommandEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(shineDoCommandEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(shineDoCommandEntity.getCode())) {
                        callBack.onGetShineDoCommandSuccess(shineDoCommandEntity.getMessage());
                    } else {
                        callBack.onGetShineDoCommandFailure(shineDoCommandEntity.getCode(), shineDoCommandEntity.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "getCommandCallBack请求成功返回：" + shineDoCommandEntity.toString());

                }, throwable -> {
                    callBack.onGetShineDoCommandFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "getCommandCallBack请求失败throwable -1001");
                });
    }
}
