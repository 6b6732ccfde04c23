/*
 * Sends remote device and media requests and turns each reply into a callback. Every method makes
 * an HTTP GET to the one address in HttpConst, adds query parameters from a matching RxHttpManager
 * helper, parses the body into a response entity and reports the result on a caller-supplied
 * callback. Each method splits the result in the same three ways: a code accepted by
 * HttpSessionErrorHandler goes to the success callback; any other code goes to the failure
 * callback with the server's own code and message; any thrown error goes to the failure callback
 * as -1001 with a fixed server-error message. Methods that take a LifecycleOwner bind the request
 * through RxLife, while the other variants keep no handle to their subscription. The class holds
 * no state between calls besides its log tag, so no call here depends on an earlier one.
 */
package com.branefen.libaccount;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.remote.DriverDataReportAPIEntity;
import com.branefen.libaccount.http.entity.remote.DriverMemoryInfoAPIEntity;
import com.branefen.libaccount.http.entity.remote.DriverVideoInfoAPIEntity;
import com.branefen.libaccount.http.entity.remote.MediaGpsRecordAPIEntity;
import com.branefen.libaccount.http.entity.remote.MediaGpsStaticsAPIEntity;
import com.branefen.libaccount.http.entity.remote.NewDevPositionAPIEntity;
import com.branefen.libaccount.http.entity.remote.RemoteDeviceSettingEntity;
import com.branefen.libaccount.http.entity.remote.RemoteLookBackListAPIEntity;
import com.branefen.libaccount.http.entity.remote.RemoteMediaListAPIEntity;
import com.branefen.libaccount.http.entity.remote.RemoteVideoLiveAPIEntity;
import com.branefen.libaccount.http.entity.remote.RequestDeviceSettingsResultEntity;
import com.branefen.libaccount.http.inface.DeviceSettingsCallBack;
import com.branefen.libaccount.http.inface.DriverDataReportCallBack;
import com.branefen.libaccount.http.inface.DriverMemoryInfoCallBack;
import com.branefen.libaccount.http.inface.DriverVideoInfoCallBack;
import com.branefen.libaccount.http.inface.MediaGpsRecordCallBack;
import com.branefen.libaccount.http.inface.MediaGpsStaticsCallBack;
import com.branefen.libaccount.http.inface.NewDevPositionCallBack;
import com.branefen.libaccount.http.inface.RemoteLookBackListCallBack;
import com.branefen.libaccount.http.inface.RemoteLookBackVideoListCallBack;
import com.branefen.libaccount.http.inface.RemoteLookBackVideoUrlCallBack;
import com.branefen.libaccount.http.inface.RemoteMediaListCallBack;
import com.branefen.libaccount.http.inface.RemoteVideoLiveCallBack;
import com.branefen.libaccount.http.inface.RemoteVideoOperateCallBack;
import com.branefen.libaccount.http.inface.RequestDeviceSettingsResultCallBack;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import rxhttp.wrapper.param.RxHttp;

/**
 * Shared entry point for the remote API calls, normally reached through getInstance. Each public
 * method fires one request and returns at once, and the result arrives later through the callback
 * it was given.
 */
public class RemoteApiManager {

    /**
     * Log tag written by every success and error branch below. It is an instance field, so each
     * instance has its own copy, and all of them hold the same text.
     */
    public final String HTTP_TAG = "RxHttp_RemoteApi";

    /**
     * Returns the instance held by Holder. The JVM creates it the first time Holder is loaded,
     * which makes creation lazy and done only once without explicit locking.
     */
    public static RemoteApiManager getInstance() {
        return RemoteApiManager.Holder.INSTANCE;
    }

    /**
     * The constructor is public and does nothing, so code can also create separate instances with
     * new. Those instances behave the same as the shared one, because the class has no other
     * state.
     */
    public RemoteApiManager() {

    }

    /**
     * get：请求设备最新位置
     */
    public void getDevPositionInfo(NewDevPositionCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Lifecycle-bound variant. RxLife.asOnMain delivers both the success and error lambdas on
        // the main thread and disposes the request when the owner is destroyed, so a late reply
        // after that point reaches neither callback.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDevPositionDataParams())
                .asObject(NewDevPositionAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    // The HTTP call itself succeeded here, so success is decided only by the
                    // business code in the body. A reply with any code the handler rejects is
                    // passed on unchanged, for example a server code and message go straight to
                    // onNewDevPositionFailure.
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onNewDevPositionSuccess(response.getData());
                    } else {
                        // Failure from the server is reported with the server's own code, which
                        // lets callers tell it apart from the local -1001 used for thrown errors.
                        callBack.onNewDevPositionFailure(response.getCode(), response.getMessage());
                    }
                    // The log runs after the callback in both branches, so it is skipped if the
                    // callback throws. It records the whole entity through toString, including
                    // replies whose code was rejected.
                    Logger.debug(HTTP_TAG, "glsx.accounts.biz.location.latest.sn请求成功返回：" + response.toString());
                }, throwable -> {
                    // Every kind of Throwable becomes -1001: transport errors, parse errors, and
                    // also an exception thrown inside the success lambda. RxJava routes an
                    // exception thrown in onNext to onError, so a throwing success callback is
                    // followed by this failure call too.
                    callBack.onNewDevPositionFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.biz.location.latest.sn请求失败throwable -1001");
                });
    }

    /**
     * get：请求设备最新位置
     */
    @SuppressLint("CheckResult")
    public void getDevPositionInfo(NewDevPositionCallBack callBack) {
        // Variant with no lifecycle. The Disposable returned by subscribe is dropped, which the
        // CheckResult suppression silences, so the request cannot be cancelled and its callback
        // still runs after any screen that started it is gone. No main-thread switch is applied,
        // so callbacks run on whatever thread RxHttp delivers on.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDevPositionDataParams())
                .asObject(NewDevPositionAPIEntity.class)
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onNewDevPositionSuccess(response.getData());
                    } else {
                        callBack.onNewDevPositionFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.biz.location.latest.sn请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onNewDevPositionFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.biz.location.latest.sn请求失败throwable -1001");
                });
    }

    /**
     * get：远程直播操作
     */
    public void remoteVideoLiveOpt(String terminalSn, String controlType, String mediaId, RemoteVideoOperateCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Sends a control action for a media session. The terminal serial, control type and media
        // id are passed unchanged to the parameter helper, and on success only the media id from
        // the reply reaches the callback.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.remoteVideoOperateParams(terminalSn, controlType, mediaId))
                .asObject(RemoteVideoLiveAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        // The reply is parsed as RemoteVideoLiveAPIEntity, the same type used for
                        // starting a live stream, and only its media id is forwarded.
                        callBack.onRemoteVideoOperateSuccess(response.getMediaId());
                    } else {
                        callBack.onRemoteVideoOperateFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.operate请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteVideoOperateFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.operate请求失败throwable -1001");
                });
    }

    /**
     * get：远程直播操作
     */
    @SuppressLint("CheckResult")
    public void remoteVideoLiveOpt(String terminalSn, String controlType, String mediaId, RemoteVideoOperateCallBack callBack) {
        // Same request as the lifecycle-bound remoteVideoLiveOpt above, but with no disposal and
        // no main-thread delivery. The caller must make sure the callback can run off the main
        // thread and after its screen is closed.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.remoteVideoOperateParams(terminalSn, controlType, mediaId))
                .asObject(RemoteVideoLiveAPIEntity.class)
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onRemoteVideoOperateSuccess(response.getMediaId());
                    } else {
                        callBack.onRemoteVideoOperateFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.operate请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteVideoOperateFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.operate请求失败throwable -1001");
                });
    }

    /**
     * get：远程直播
     */
    @SuppressLint("CheckResult")
    public void requestRemoteVideoLive(String terminalSn, String mediaServerId, RemoteVideoLiveCallBack callBack) {
        // Starts a live stream for a terminal on the given media server, without a lifecycle. The
        // reply's media id is the result.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRemoteLiveVideoParams(terminalSn, mediaServerId))
                .asObject(RemoteVideoLiveAPIEntity.class)
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        // terminalSn is captured from the method argument, not read from the
                        // reply. This lets a caller with several streams in flight match each
                        // media id to the device it asked for.
                        callBack.onRemoteVideoLiveSuccess(response.getMediaId(), terminalSn);
                    } else {
                        callBack.onRemoteVideoLiveFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.video.live请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteVideoLiveFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.video.live请求失败throwable -1001");
                });
    }

    /**
     * get：远程直播
     */
    public void requestRemoteVideoLive(String terminalSn, String mediaServerId, RemoteVideoLiveCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Lifecycle-bound version of requestRemoteVideoLive. The terminal serial is echoed back to
        // the callback in the same way.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRemoteLiveVideoParams(terminalSn, mediaServerId))
                .asObject(RemoteVideoLiveAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onRemoteVideoLiveSuccess(response.getMediaId(), terminalSn);
                    } else {
                        callBack.onRemoteVideoLiveFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.video.live请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteVideoLiveFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.video.live请求失败throwable -1001");
                });
    }

    /**
     * get：远程查询列表
     */
    public void getRemoteMediaList(String terminalSn, String channelId, String fileType, String dateTime, int pager, RemoteMediaListCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Lists remote media files for one terminal, channel, file type and date. pager is not
        // sent to the server, because only the four strings go to the parameter helper. It is only
        // echoed back to the callback, so a caller loading page 2 receives 2 with the reply and
        // can decide whether to append or replace.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRemoteMediaListParams(terminalSn, channelId, fileType, dateTime))
                .asObject(RemoteMediaListAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        // The whole entity is forwarded, not just its data, so the callback can
                        // read any field of the reply.
                        callBack.onRemoteMediaListSuccess(response, pager);
                    } else {
                        callBack.onRemoteMediaListFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.list请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteMediaListFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.list请求失败throwable -1001");
                });
    }

    /**
     * get：远程查询列表
     */
    @SuppressLint("CheckResult")
    public void getRemoteMediaList2(String terminalSn, String channelId, String fileType, String dateTime, int pager, RemoteMediaListCallBack callBack) {
        // Variant with no lifecycle, otherwise the same as getRemoteMediaList. pager is again
        // echoed back to the callback and is not part of the request.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRemoteMediaListParams(terminalSn, channelId, fileType, dateTime))
                .asObject(RemoteMediaListAPIEntity.class)
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onRemoteMediaListSuccess(response, pager);
                    } else {
                        callBack.onRemoteMediaListFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.list请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteMediaListFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.remote.list请求失败throwable -1001");
                });
    }

    /**
     * get：回放
     */
    public void getRemoteLookBackList(String terminalSn, String fileKey, RemoteLookBackListCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Playback request for one file key on a terminal. The reply is parsed as
        // RemoteVideoLiveAPIEntity and its media id is what the callback receives on success.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRemoteLookBackListParams(terminalSn, fileKey))
                .asObject(RemoteVideoLiveAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        // Only the media id field of the reply is passed on, so any other field
                        // the server returns for this request is dropped here.
                        callBack.onRemoteLookBackListSuccess(response.getMediaId());
                    } else {
                        callBack.onRemoteLookBackListFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.driver.look.back.list请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteLookBackListFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.driver.look.back.list请求失败throwable -1001");
                });
    }

    /**
     * get：回放
     */
    public void getRemoteLookBackList2(String terminalSn, String fileKey, RemoteLookBackListCallBack callBack) {
        // Version of getRemoteLookBackList with no lifecycle and no CheckResult suppression. The
        // returned Disposable is still discarded, so the request runs to completion or error with
        // nothing able to cancel it.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRemoteLookBackListParams(terminalSn, fileKey))
                .asObject(RemoteVideoLiveAPIEntity.class)
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onRemoteLookBackListSuccess(response.getMediaId());
                    } else {
                        callBack.onRemoteLookBackListFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.driver.look.back.list请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteLookBackListFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.driver.look.back.list请求失败throwable -1001");
                });
    }

    /**
     * get：回放列表
     */
    public void getRemoteLookBackVideoList(String terminalSn, RemoteLookBackVideoListCallBack callBack) {
        // Fetches the playback file list for a terminal and passes the whole
        // RemoteLookBackListAPIEntity to the callback. No LifecycleOwner variant exists here, so
        // delivery is never bound to a lifecycle or moved to the main thread.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRemoteLookBackVideoListParams(terminalSn))
                .asObject(RemoteLookBackListAPIEntity.class)
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        // The entity is forwarded as-is, so any filtering or paging of the list
                        // happens in the callback.
                        callBack.onRemoteLookBackVideoListSuccess(response);
                    } else {
                        callBack.onRemoteLookBackVideoListFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.file.list请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteLookBackVideoListFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.file.list请求失败throwable -1001");
                });
    }

    /**
     * get：回放地址
     */
    public void getRemoteLookBackVideoUrl(String fileName, String terminalSn, String channel, RemoteLookBackVideoUrlCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Resolves a playback address for one file on a given terminal channel. The argument order
        // (fileName, terminalSn, channel) is kept when passed to the helper. The address arrives
        // through the reply's media id field.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRemoteLookBackVideoUrlParams(fileName, terminalSn, channel))
                .asObject(RemoteVideoLiveAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onRemoteLookBackVideoUrlSuccess(response.getMediaId());
                    } else {
                        callBack.onRemoteLookBackVideoUrlFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.driver.get.video.url请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteLookBackVideoUrlFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.driver.get.video.url请求失败throwable -1001");
                });
    }

    /**
     * get：回放地址
     */
    public void getRemoteLookBackVideoUrl2(String fileName, String terminalSn, String channel, RemoteLookBackVideoUrlCallBack callBack) {
        // Version of getRemoteLookBackVideoUrl with no lifecycle. The callback gets the same media
        // id value, but on RxHttp's delivery thread and even after the caller's lifecycle has
        // ended.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRemoteLookBackVideoUrlParams(fileName, terminalSn, channel))
                .asObject(RemoteVideoLiveAPIEntity.class)
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onRemoteLookBackVideoUrlSuccess(response.getMediaId());
                    } else {
                        callBack.onRemoteLookBackVideoUrlFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.driver.get.video.url请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRemoteLookBackVideoUrlFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.driver.get.video.url请求失败throwable -1001");
                });
    }

    /**
     * get：请求GPS统计
     */
    public void getGpsStatic(String terminalSn, MediaGpsStaticsCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Requests GPS statistics for one terminal, bound to the owner's lifecycle. The whole
        // statistics entity goes to the success callback.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMediaGpsStaticsParams(terminalSn))
                .asObject(MediaGpsStaticsAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onMediaGpsStaticsSuccess(response);
                    } else {
                        callBack.onMediaGpsStaticsFailure(response.getCode(), response.getMessage());
                    }
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.gps.statics请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onMediaGpsStaticsFailure(-1001, "服务器异常");
                    Logger.debug(HTTP_TAG, "glsx.accounts.media.gps.statics请求失败throwable -1001");
                });
    }

    /**
     * get：查询设备参数
     */
    @SuppressLint("CheckResult")
    public void getDvrSetting(String terminalSn, DeviceSettingsCallBack callBack) {
        // Reads a terminal's current device parameters and forwards only the data part of the
        // reply. The result is unbound from any lifecycle, and its logging uses Android's Log.d
        // directly instead of the Logger used by the earlier methods.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDvrSettingParams(terminalSn))
                .asObject(RemoteDeviceSettingEntity.class)
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        // getData is passed without a null check, so a reply whose code passes but
                        // whose data is absent reaches the callback as whatever the entity holds.
                        callBack.onDeviceSettingsSuccess(response.getData());
                    } else {
                        callBack.onDeviceSettingsFailure(response.getCode(), response.getMessage());
                    }
                    // Like the Logger calls above, this runs after the callback and logs the full
                    // reply for both accepted and rejected codes.
                    Log.d(HTTP_TAG, "glsx.accounts.setparams.info请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onDeviceSettingsFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.accounts.setparams.info请求失败throwable -1001");
                });
    }

    /**
     * get：设备参数设置
     */
    @SuppressLint("CheckResult")
    public void requestDvrSetting(String terminalSn, RequestDeviceSettingsResultCallBack callBack) {
        // Sends the device-parameter command for a terminal. Only the serial is passed to the
        // parameter helper, so any settings values must come from the helper itself.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getRequestDvrSettingParams(terminalSn))
                .asObject(RequestDeviceSettingsResultEntity.class)
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        // Success carries no data. An accepted code is the only thing the caller
                        // learns, and the reply body is visible only in the log line below.
                        callBack.onRequestSuccess();
                    } else {
                        callBack.onRequestFailure(response.getCode(), response.getMessage());
                    }
                    Log.d(HTTP_TAG, "glsx.accounts.commond.setparams请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onRequestFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.accounts.commond.setparams请求失败throwable -1001");
                });
    }

    /**
     * get：请求GPS轨迹记录
     */
    public void getMediaGpsRecoid(String terminalSn, String startTime, String endTime, MediaGpsRecordCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Requests the GPS track between startTime and endTime for a terminal. The three strings
        // go to the helper unchanged, so their format must match what that helper and the server
        // expect. No range check is made here.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getMediaGpsRecoidParams(terminalSn, startTime, endTime))
                .asObject(MediaGpsRecordAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onMediaGpsRecordSuccess(response);
                    } else {
                        callBack.onMediaGpsRecordFailure(response.getCode(), response.getMessage());
                    }
                    Log.d(HTTP_TAG, "glsx.accounts.media.gps.record请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onMediaGpsRecordFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.accounts.media.gps.record请求失败throwable -1001");
                });
    }

    /**
     * get：司机数据上报
     */
    public void driverDataReport(String mediaServerId, String percentage, String driveMode, String triplet, String sideSlip, String bigYawing, String harshAcceleration, String starting, DriverDataReportCallBack callback, LifecycleOwner lifecycleOwner) {
        // Reports driving data for a media server. The eight string values are passed to
        // driverDataReportParams in the same order as the arguments, so two swapped arguments of
        // the same type would still compile and silently send wrong fields.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.driverDataReportParams(mediaServerId, percentage, driveMode, triplet, sideSlip, bigYawing, harshAcceleration, starting))
                .asObject(DriverDataReportAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callback.onDriverDataReportSuccess(response);
                    } else {
                        callback.onDriverDataReportFailure(response.getCode(), response.getMessage());
                    }
                    Log.d(HTTP_TAG, "glsx.accounts.driver.data.report请求成功返回：" + response.toString());
                }, throwable -> {
                    callback.onDriverDataReportFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.accounts.driver.data.report请求失败throwable -1001");
                });
    }

    /**
     * get：请求司机内存信息
     */
    public void getDriverMemoryInfoInfo(DriverMemoryInfoCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Fetches memory information with no caller arguments. Every parameter comes from
        // getDriverMemoryInfoParams, and the whole entity is handed to the callback under
        // lifecycle binding.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDriverMemoryInfoParams())
                .asObject(DriverMemoryInfoAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onDriverMemoryInfoSuccess(response);
                    } else {
                        callBack.onDriverMemoryInfoFailure(response.getCode(), response.getMessage());
                    }
                    Log.d(HTTP_TAG, "glsx.accounts.driver.memory.info请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onDriverMemoryInfoFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.accounts.driver.memory.info请求失败throwable -1001");
                });
    }

    /**
     * get：请求司机视频信息
     */
    public void getDriverVideoInfo(DriverVideoInfoCallBack callBack, LifecycleOwner lifecycleOwner) {
        // Fetches video information the same way as getDriverMemoryInfoInfo, with parameters built
        // entirely by the helper and the whole DriverVideoInfoAPIEntity forwarded on success.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getDriverVideoInfoParams())
                .asObject(DriverVideoInfoAPIEntity.class)
                .as(RxLife.asOnMain(lifecycleOwner))
                .subscribe(response -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(response.getCode())) {
                        callBack.onDriverVideoInfoSuccess(response);
                    } else {
                        callBack.onDriverVideoInfoFailure(response.getCode(), response.getMessage());
                    }
                    Log.d(HTTP_TAG, "glsx.accounts.driver.video.info请求成功返回：" + response.toString());
                }, throwable -> {
                    callBack.onDriverVideoInfoFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.accounts.driver.video.info请求失败throwable -1001");
                });
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, not when
     * RemoteApiManager itself loads. The class is public and static, so code outside can also read
     * Holder.INSTANCE directly.
     */
    public static class Holder {
        /**
         * Created once per class loader and never replaced. Since the instance holds no mutable
         * state, sharing it across callers and threads needs no coordination in this class.
         */
        public static final RemoteApiManager INSTANCE = new RemoteApiManager();
    }
}
