/*
 * Wraps the travel-note HTTP calls (file upload, publishing, deleting, sharing, liking, list and
 * detail queries, and comments) behind one callback-based method each. Every method follows the
 * same path: an RxHttpManager helper builds the parameters, RxHttp sends the request and parses
 * the body into an entity class, and RxLife delivers the result on the main thread, bound to the
 * caller's LifecycleOwner. The entity's code then picks the success or the failure callback.
 * Transport and parsing errors never reach the caller as exceptions; they become a failure
 * callback with code -1001 and a fixed message. The class keeps no per-request state, so it
 * imposes no order on calls.
 */
package com.branefen.libaccount;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.travelnote.FileUploadEntity;
import com.branefen.libaccount.http.entity.travelnote.TravelNoteListEntity;
import com.branefen.libaccount.http.entity.travelnote.TravelPublishEntity;
import com.branefen.libaccount.http.entity.travelnote.TravelsAddCommentEntity;
import com.branefen.libaccount.http.entity.travelnote.TravelsCommentListEntity;
import com.branefen.libaccount.http.entity.travelnote.TravelsThumbEntity;
import com.branefen.libaccount.http.inface.FileUploadCallback;
import com.branefen.libaccount.http.inface.TravelNoteCommentListCallBack;
import com.branefen.libaccount.http.inface.TravelsAddCommentCallBack;
import com.branefen.libaccount.http.inface.TravelsDetailRequestCallBack;
import com.branefen.libaccount.http.inface.TravelsNoteListCallBack;
import com.branefen.libaccount.http.inface.TravelsPublishCallBack;
import com.branefen.libaccount.http.inface.TravelsThumbAddOrCancelCallBack;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * 行程管理器
 */
public class TravelsManager {
    /**
     * Log tag used by every method, so all request outcomes from this class can be filtered
     * together; it is never reassigned.
     */
    public final String HTTP_TAG =  "RxHttp_Travels";
    /**
     * Holds the instance that getInstance creates on its first call and returns on every later
     * call.
     */
    public static TravelsManager mInstance;
    /**
     * Takes no arguments and sets no state, so an instance built here behaves exactly like the one
     * returned by getInstance.
     */
    public TravelsManager(){

    }

    /**
     * Because the method is synchronized, the null check and the creation run as one step, so
     * concurrent first calls through this method still share a single instance.
     */
    public static synchronized TravelsManager getInstance(){
        if (mInstance == null) {
            mInstance = new TravelsManager();
        }
        return mInstance;
    }

    /**
     * 上传文件
     */
    public void uploadFile(byte[] fileBuffer, String fileName, int fileType, String methodMark, FileUploadCallback callback, LifecycleOwner owner) {
        // Only this request is a form POST with a method query string on the address; the bytes,
        // file name, type and mark become form fields through getFileUploadParams.
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=glsx.accounts.biz.upload.file")
                .addAll(RxHttpManager.getFileUploadParams(fileBuffer, fileName, fileType, methodMark))
                .asObject(FileUploadEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<FileUploadEntity>() {
                    @Override
                    public void accept(FileUploadEntity fileUploadEntity) throws Throwable {
                        // Success is judged by the code inside the parsed body, not by the HTTP
                        // status, so a reply that parses cleanly still goes to the failure
                        // callback when the code is rejected.
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(fileUploadEntity.getCode())) {
                            // Only the file URL from the data object reaches the caller. RxJava
                            // passes any exception thrown inside this consumer, including one from
                            // the callback, to the error consumer below, so the caller would then
                            // also get the -1001 failure.
                            callback.onFileUploadSuccess(fileUploadEntity.getData().getFileUrl());

                        } else {
                            // Forwards the server's own code and message unchanged, so callers can
                            // tell server-side rejections from the fixed -1001 code used for
                            // transport errors.
                            callback.onFileUploadFailed(fileUploadEntity.getCode(), fileUploadEntity.getMessage());
                        }
                        // Logging runs after the callback, so the whole entity is logged for both
                        // outcomes, but it is skipped if the callback throws.
                        Logger.log(HTTP_TAG, "uploadFile 请求成功返回：" + fileUploadEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reached on any network, parsing or stream error. The throwable is
                        // dropped, and the caller only gets code -1001 with a fixed message; every
                        // other method uses the same pair.
                        callback.onFileUploadFailed(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "uploadFile 请求失败throwable -1001");
                    }
                });
    }

    /**
     * 行程发布
     */
    public void travelPublish(String title, String locationName, String coverImage, String tags, String content, TravelsPublishCallBack callback, LifecycleOwner owner) {
        // Publishing is a GET on the bare server address. Every field, including the content text,
        // goes into the query parameters built by getTravelPublishParams.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTravelPublishParams(title, locationName, coverImage, tags, content))
                .asObject(TravelPublishEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<TravelPublishEntity>() {
                    @Override
                    public void accept(TravelPublishEntity travelPublishEntity) throws Throwable {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(travelPublishEntity.getCode())) {
                            // Publish success carries no payload. The entity's data is read only
                            // by getTravelDetail, which parses the same entity type.
                            callback.onTravelsPublishSuccess();
                        } else {
                            callback.onTravelsPublishFailure(travelPublishEntity.getCode(), travelPublishEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, "travelPublish 请求成功返回：" + travelPublishEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same transport-failure mapping as uploadFile: code -1001, fixed message,
                        // throwable not logged.
                        callback.onTravelsPublishFailure(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "travelPublish 请求失败throwable -1001");
                    }
                });
    }

    /**
     * 行程删除
     */
    public void travelDelete(String travelId, TravelsThumbAddOrCancelCallBack callback, LifecycleOwner owner) {
        // Deletion parses the thumb entity and reports through the thumb callback type, so its
        // results arrive through onTravelsThumbAddOrCancelSuccess, the same method that liking and
        // sharing use.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTravelDeleteParams(travelId))
                .asObject(TravelsThumbEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<TravelsThumbEntity>() {
                    @Override
                    public void accept(TravelsThumbEntity travelsThumbEntity) throws Throwable {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(travelsThumbEntity.getCode())) {
                            // getResults() is forwarded without inspection, so callers sharing one
                            // callback across delete, share and thumb must track which request
                            // they started.
                            callback.onTravelsThumbAddOrCancelSuccess(travelsThumbEntity.getResults());
                        } else {
                            callback.onTravelsThumbAddOrCancelFailure(travelsThumbEntity.getCode(), travelsThumbEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, "travelDelete 请求成功返回：" + travelsThumbEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onTravelsThumbAddOrCancelFailure(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "travelDelete 请求失败throwable -1001");
                    }
                });
    }

    /**
     * 行程分享
     */
    public void travelShare(String travelId, TravelsThumbAddOrCancelCallBack callback, LifecycleOwner owner) {
        // Same shape as travelDelete. Only the parameter helper differs; the entity, callback and
        // log format are the same.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTravelShareParams(travelId))
                .asObject(TravelsThumbEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<TravelsThumbEntity>() {
                    @Override
                    public void accept(TravelsThumbEntity travelsThumbEntity) throws Throwable {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(travelsThumbEntity.getCode())) {
                            // As in travelDelete, the results object is handed over unchanged
                            // through the shared thumb success method.
                            callback.onTravelsThumbAddOrCancelSuccess(travelsThumbEntity.getResults());
                        } else {
                            callback.onTravelsThumbAddOrCancelFailure(travelsThumbEntity.getCode(), travelsThumbEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, "travelShare请求成功返回：" + travelsThumbEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onTravelsThumbAddOrCancelFailure(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "travelShare请求失败throwable -1001");
                    }
                });
    }

    /**
     * 行程点赞或取消点赞
     * addLoveFlag 点赞或取消点赞标志
     */
    public void travelsThumbAddOrCancel(boolean addLoveFlag, String travelId, TravelsThumbAddOrCancelCallBack callback, LifecycleOwner owner) {
        // addLoveFlag goes straight to getThumbParams, which chooses between adding and
        // cancelling. This method handles both directions with the same success and failure paths.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getThumbParams(addLoveFlag, travelId))
                .asObject(TravelsThumbEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<TravelsThumbEntity>() {
                    @Override
                    public void accept(TravelsThumbEntity travelsThumbEntity) throws Throwable {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(travelsThumbEntity.getCode())) {
                            // The callback cannot tell from this call whether the like was added
                            // or removed; it must remember the addLoveFlag it passed.
                            callback.onTravelsThumbAddOrCancelSuccess(travelsThumbEntity.getResults());
                        } else {
                            callback.onTravelsThumbAddOrCancelFailure(travelsThumbEntity.getCode(), travelsThumbEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, "travelsThumbAddOrCancel请求成功返回：" + travelsThumbEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onTravelsThumbAddOrCancelFailure(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "travelsThumbAddOrCancel请求失败throwable -1001");
                    }
                });
    }

    /**
     * 行程列表查询
     */
    public void getTravelNoteList(int currentPage, int size, String userId, boolean selectMyTravel, TravelsNoteListCallBack callback, LifecycleOwner owner) {
        // currentPage and size are passed unchanged for paging, and userId with selectMyTravel
        // selects whose notes the helper requests. No range or null check happens here, so invalid
        // values reach the server as given.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTravelNoteListParams(currentPage, size, userId, selectMyTravel))
                .asObject(TravelNoteListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<TravelNoteListEntity>() {
                    @Override
                    public void accept(TravelNoteListEntity travelNoteListEntity) throws Throwable {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(travelNoteListEntity.getCode())) {
                            // The results list is forwarded as is. Whether it is empty is not
                            // checked here, so the caller must handle an empty page.
                            callback.onRequestTravelNoteListSuccess(travelNoteListEntity.getResults());
                        } else {
                            callback.onRequestTravelNoteListFailure(travelNoteListEntity.getCode(), travelNoteListEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, "getTravelNoteList请求成功返回：" + travelNoteListEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onRequestTravelNoteListFailure(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "getTravelNoteList请求失败throwable -1001");
                    }
                });
    }

    /**
     * 根据用户点赞查询行程列表
     */
    public void getThumbTravelNoteList(String userId, TravelsNoteListCallBack callback, LifecycleOwner owner) {
        // Unlike getTravelNoteList, there are no paging arguments. The list entity and callback
        // type are the same, so one callback implementation can serve both queries.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getThumbTravelNoteListParams(userId))
                .asObject(TravelNoteListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<TravelNoteListEntity>() {
                    @Override
                    public void accept(TravelNoteListEntity travelNoteListEntity) throws Throwable {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(travelNoteListEntity.getCode())) {
                            // Passes getResults() the same way as the paged list, so the caller
                            // sees no difference between the two result sources.
                            callback.onRequestTravelNoteListSuccess(travelNoteListEntity.getResults());
                        } else {
                            callback.onRequestTravelNoteListFailure(travelNoteListEntity.getCode(), travelNoteListEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, "getThumbTravelNoteList请求成功返回：" + travelNoteListEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onRequestTravelNoteListFailure(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "getThumbTravelNoteList请求失败throwable -1001");
                    }
                });
    }

    /**
     * 游记详情查询
     */
    public void getTravelDetail(String userId, TravelsDetailRequestCallBack callback, LifecycleOwner owner) {
        // The single string argument is handed unchanged to getTravelDetailParams. The reply is
        // parsed with the publish entity type rather than a dedicated detail type.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTravelDetailParams(userId))
                .asObject(TravelPublishEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<TravelPublishEntity>() {
                    @Override
                    public void accept(TravelPublishEntity travelPublishEntity) throws Throwable {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(travelPublishEntity.getCode())) {
                            // Detail success passes getData(), while the list, comment and thumb
                            // methods pass getResults().
                            callback.onRequestTravelDetailSuccess(travelPublishEntity.getData());
                        } else {
                            callback.onRequestTravelDetailFailure(travelPublishEntity.getCode(), travelPublishEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, "getTravelDetail：" + travelPublishEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onRequestTravelDetailFailure(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "getTravelDetail  throwable -1001");
                    }
                });
    }

    /**
     * 添加游记评论
     */
    public void addTravelComment(String rootId, String content, TravelsAddCommentCallBack callback, LifecycleOwner owner) {
        // rootId and content become query parameters of a GET through getAddTravelCommentParams.
        // On success, the add-comment entity's results reach the caller.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAddTravelCommentParams(rootId, content))
                .asObject(TravelsAddCommentEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<TravelsAddCommentEntity>() {
                    @Override
                    public void accept(TravelsAddCommentEntity travelsAddCommentEntity) throws Throwable {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(travelsAddCommentEntity.getCode())) {
                            // Forwards the results unchanged. Any refresh of a comment list has to
                            // be started by the caller, for example by calling
                            // getTravelNoteCommentList again.
                            callback.onAddTravelCommentSuccess(travelsAddCommentEntity.getResults());
                        } else {
                            callback.onAddTravelCommentFailure(travelsAddCommentEntity.getCode(), travelsAddCommentEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, "addTravelComment请求成功返回：" + travelsAddCommentEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onAddTravelCommentFailure(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "addTravelComment请求失败throwable -1001");
                    }
                });
    }

    /**
     * 查询游记评论列表
     */
    public void getTravelNoteCommentList(int currentPage, int size, String userId, TravelNoteCommentListCallBack callback, LifecycleOwner owner) {
        // Comment paging mirrors getTravelNoteList without the selectMyTravel flag. currentPage,
        // size and userId go to the helper with no validation.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getTravelNoteCommentListParams(currentPage, size, userId))
                .asObject(TravelsCommentListEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(new Consumer<TravelsCommentListEntity>() {
                    @Override
                    public void accept(TravelsCommentListEntity travelsCommentListEntity) throws Throwable {
                        if (HttpSessionErrorHandler.isHttpRequestSuccess(travelsCommentListEntity.getCode())) {
                            // The comment results are passed as is, so an empty page counts as
                            // success whenever the code is accepted.
                            callback.onRequestTravelNoteCommentListSuccess(travelsCommentListEntity.getResults());
                        } else {
                            callback.onRequestTravelNoteCommentListFailure(travelsCommentListEntity.getCode(), travelsCommentListEntity.getMessage());
                        }
                        Logger.log(HTTP_TAG, "getTravelNoteCommentList请求成功返回：" + travelsCommentListEntity.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same failure path as the other methods: code -1001 and a fixed message,
                        // with the throwable itself not logged.
                        callback.onRequestTravelNoteCommentListFailure(-1001, "服务器异常");
                        Logger.log(HTTP_TAG, "getTravelNoteCommentList请求失败throwable -1001");
                    }
                });
    }
}
