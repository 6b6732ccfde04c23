/*
 * Wraps the accident-related server calls. Each method builds a request to
 * HttpConst.SERVER_HTTP_ADDRESS with parameters from RxHttpManager and parses the reply into an
 * entity. RxLife.asOnMain ties the request to the owner's lifecycle and delivers results on the
 * main thread. HttpSessionErrorHandler.isHttpRequestSuccess checks the server code and routes the
 * entity to the matching success or failure callback. Transport and parsing errors always reach
 * the failure callback as code -1001, and one shared instance is served through the holder.
 */
package com.branefen.libaccount;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.accident.AccidentConsultInfoAPIEntity;
import com.branefen.libaccount.http.entity.accident.AccidentRecordDetailAPIEntity;
import com.branefen.libaccount.http.entity.accident.AccidentRecordListAPIEntity;
import com.branefen.libaccount.http.entity.accident.SubmitDamagePhotoAPIEntity;
import com.branefen.libaccount.http.entity.accident.UploadDamagePhotoAPIEntity;
import com.branefen.libaccount.http.inface.accident.AccidentConsultInfoCallBack;
import com.branefen.libaccount.http.inface.accident.AccidentRecordDetailCallBack;
import com.branefen.libaccount.http.inface.accident.AccidentRecordListCallBack;
import com.branefen.libaccount.http.inface.accident.SubmitDamagePhotoCallBack;
import com.branefen.libaccount.http.inface.accident.UploadDamagePhotoCallBack;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class AccidentApiManager {

    /**
     * Log tag for every request made by this class.
     */
    public final String HTTP_TAG = "RxHttp_AccidentApi";

    /**
     * 获取事故咨询请求参数
     * 事故咨询(请求)
     */
    public void getAccidentConsultInfo(AccidentConsultInfoCallBack mCallBack, LifecycleOwner owner) {
        // All query parameters come from RxHttpManager; this method adds nothing to the URL
        // itself.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAccidentConsultInfoParams())
                .asObject(AccidentConsultInfoAPIEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(entity -> {
                    // On success the callback gets only the entity's data; otherwise it gets the
                    // server's own code and message.
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())) {
                        mCallBack.onAccidentConsultInfoSuccess(entity.getData());
                    } else {
                        mCallBack.onAccidentConsultInfoFailure(entity.getCode(), entity.getMessage());
                    }
                    // Logged after the callback runs, for failure codes as well as successes.
                    Log.d(HTTP_TAG, "glsx.ddh.rescueevent.get.collision.config请求成功返回：" + entity.toString());

                }, throwable -> {
                    // -1001 marks a local or transport failure, distinct from server codes, and
                    // the throwable's detail never reaches the callback.
                    mCallBack.onAccidentConsultInfoFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.ddh.rescueevent.get.collision.config请求失败throwable -1001");
                });
    }

    /**
     * 事故详情(请求)
     *
     * @param rescueEventID
     * @param mCallBack
     */
    public void getAccidentRecordDetail(String rescueEventID, AccidentRecordDetailCallBack mCallBack, LifecycleOwner owner) {
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAccidentRecordDetailParams(rescueEventID))
                .asObject(AccidentRecordDetailAPIEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(entity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())) {
                        // The detail request reports through callback methods named
                        // onAccidentConsultInfo*, passing the rescue event DTO rather than data.
                        mCallBack.onAccidentConsultInfoSuccess(entity.getRescueEventDTO());
                    } else {
                        mCallBack.onAccidentConsultInfoFailure(entity.getCode(), entity.getMessage());
                    }
                    Log.d(HTTP_TAG, "glsx.ddh.rescueevent.by.id请求成功返回：" + entity.toString());

                }, throwable -> {
                    mCallBack.onAccidentConsultInfoFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.ddh.rescueevent.by.id请求失败throwable -1001");
                });
    }

    /**
     * 事故记录(请求)
     *
     * @param mCallBack
     */
    public void getAccidentRecordList(String pageNumber, String pageSize, AccidentRecordListCallBack mCallBack, LifecycleOwner owner) {
        // Page number and size are passed as strings, unchanged, to the parameter builder.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.getAccidentRecordListParams(pageNumber, pageSize))
                .asObject(AccidentRecordListAPIEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(entity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())) {
                        mCallBack.onAccidentRecordListSuccess(entity.getList());
                    } else {
                        mCallBack.onAccidentRecordListFailure(entity.getCode(), entity.getMessage());
                    }
                    Log.d(HTTP_TAG, "glsx.ddh.rescueevent.customer.list请求成功返回：" + entity.toString());

                }, throwable -> {
                    mCallBack.onAccidentRecordListFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.ddh.rescueevent.customer.list请求失败throwable -1001");
                });
    }

    /**
     * 提交损失图片(请求)
     *
     * @param rescueEventId
     * @param imgSha
     * @param imgName
     * @param mCallBack
     * @param owner
     */
    public void submitAccidentDamagePhoto(String rescueEventId, String imgSha, String imgName, String imgPath, SubmitDamagePhotoCallBack mCallBack, LifecycleOwner owner) {
        // Also a GET; the event ID, imgSha, image name and imgPath all travel as parameters built
        // by RxHttpManager.
        RxHttp.get(HttpConst.SERVER_HTTP_ADDRESS)
                .addAll(RxHttpManager.submitAccidentDamagePhotoParams(rescueEventId, imgSha, imgName, imgPath))
                .asObject(SubmitDamagePhotoAPIEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(entity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())) {
                        mCallBack.onSubmitDamagePhotoSuccess(entity.getData());
                    } else {
                        mCallBack.onSubmitDamagePhotoFailure(entity.getCode(), entity.getMessage());
                    }
                    Log.d(HTTP_TAG, "glsx.ddh.rescueevent.customer.submit请求成功返回：" + entity.toString());

                }, throwable -> {
                    mCallBack.onSubmitDamagePhotoFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.ddh.rescueevent.customer.submit请求失败throwable -1001");
                });
    }

    /**
     * 上传文件(请求)
     *
     * @param toke
     * @param userId
     * @param systemCode
     * @param filetoke
     * @param mCallBack
     * @param owner
     */
    public void uploadDamagePhoto(String toke, String userId, String systemCode, String filetoke, byte[] data, LifecycleOwner owner, UploadDamagePhotoCallBack mCallBack) {
        // The only POST form request here. Its method name goes into the URL query, while the
        // token, user and file fields and the bytes go into the form body.
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS
                + "?method="
                + "glsx.accounts.biz.upload.file") //url地址添加请求方法
                .addAll(RxHttpManager.uploadDamagePhotoParams(toke, userId, systemCode, filetoke, data))
                .asObject(UploadDamagePhotoAPIEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(entity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(entity.getCode())) {
                        // Unlike the other methods, success hands over the whole entity rather
                        // than one field of it.
                        mCallBack.onUploadDamagePhotoSuccess(entity);
                    } else {
                        mCallBack.onUploadDamagePhotoFailure(entity.getCode(), entity.getMessage());
                    }
                    Log.d(HTTP_TAG, "glsx.accounts.biz.upload.file请求成功返回：" + entity.toString());

                }, throwable -> {
                    mCallBack.onUploadDamagePhotoFailure(-1001, "服务器异常");
                    Log.d(HTTP_TAG, "glsx.accounts.biz.upload.file请求失败throwable -1001");
                });
    }


    /**
     * The constructor is public, so callers can create instances besides the shared one.
     */
    public AccidentApiManager() {
    }

    /**
     * The JVM initializes the holder class only on the first getInstance call, which makes
     * creating the single instance lazy and thread-safe.
     */
    public static class Holder {
        public static final AccidentApiManager INSTANCE = new AccidentApiManager();
    }

    public static AccidentApiManager getInstance() {
        return AccidentApiManager.Holder.INSTANCE;
    }
}
