/*
 * Talks to the chunked upload service through three form POST requests. One fetches an upload
 * token for a FileInfo, one sends a single slice of file bytes with that token, its slice number,
 * size, file id and checksum, and one asks for fragment details of a file given an id and an MD5.
 * Each call builds its fields in RxHttpManager, names the API method in the URL query, parses the
 * reply into an entity and binds the subscription to the caller's LifecycleOwner via
 * RxLife.asOnMain. Results go to callback interfaces; the manager keeps no upload state between
 * calls, so slicing, order and retries rest with the caller.
 */
package com.branefen.libaccount;

import androidx.lifecycle.LifecycleOwner;

import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.HttpSessionErrorHandler;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.branefen.libaccount.http.entity.fileupload.FileBurstDetailCheckEntity;
import com.branefen.libaccount.http.entity.fileupload.FileBurstDetailEntity;
import com.branefen.libaccount.http.entity.fileupload.FileBurstUploadEntity;
import com.branefen.libaccount.http.entity.fileupload.FileBurstUploadResultEntity;
import com.branefen.libaccount.http.entity.fileupload.FileBurstUploadTokenEntity;
import com.branefen.libaccount.http.entity.fileupload.FileInfo;
import com.branefen.libaccount.http.inface.fileupload.CheckFileBurstDetailCallback;
import com.branefen.libaccount.http.inface.fileupload.FileBurstUploadCallback;
import com.branefen.libaccount.http.inface.fileupload.FileUploadTokenCallback;
import com.rxjava.rxlife.RxLife;

import com.branefen.didicarbaby.common.Logger;

import rxhttp.wrapper.param.RxHttp;

// 文件上传管理者
public class FileUploadManager {

    /**
     * The constructor is public, so instances can exist besides the one getInstance shares.
     */
    public FileUploadManager() {
    }

    public static FileUploadManager mInstance;

    /**
     * Synchronized, so concurrent first calls through this method create a single shared instance.
     */
    public synchronized static FileUploadManager getInstance() {
        if (mInstance == null) {
            mInstance = new FileUploadManager();
        }
        return mInstance;
    }

    /**
     * Tag for every log here; replies go to Logger.debug and thrown errors to Logger.error.
     */
    public final String HTTP_TAG = "RxHttp_FileUpload";

    /**
     * 获取上传文件的token
     */
    public void getFileUploadToken(FileInfo mFileInfo, FileUploadTokenCallback mCallBack, LifecycleOwner owner) {
        // The token string delivered by the success callback is the kind of value fileBurstUpload
        // takes as mToken.
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=" + "glsx.accounts.biz.common.getUploadFileToken")
                .addAll(RxHttpManager.getFileUploadTokenParams(mFileInfo))
                .asObject(FileBurstUploadTokenEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(mFileBurstUploadTokenEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(mFileBurstUploadTokenEntity.getCode())) {
                        // Only the token string is passed on, read from the reply's data object.
                        mCallBack.onGetUploadFileTokenSuccess(mFileBurstUploadTokenEntity.getData().getToken());
                    } else {
                        mCallBack.onGetUploadFileTokenFailed(mFileBurstUploadTokenEntity.getCode(), mFileBurstUploadTokenEntity.getMessage());
                    }

                    Logger.debug(HTTP_TAG, "getFileUploadToken -- Success(): " + mFileBurstUploadTokenEntity.toString());
                }, throwable -> {
                    mCallBack.onGetUploadFileTokenFailed(-1001, "服务器异常");
                    Logger.error(HTTP_TAG, "getFileUploadToken requestFailed  --  服务器异常  code = -1001");
                });

    }

    /**
     * 分片上传
     */
    public void fileBurstUpload(FileInfo mFileInfo, String mToken, int mSliceNum, byte[] mSliceData, double mSize, String fileId, String mChecksum, FileBurstUploadCallback mCallBack, LifecycleOwner owner) {
        // Sends one slice per call: mSliceNum numbers the slice and mSliceData holds its bytes.
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=" + "glsx.accounts.biz.common.uploadFileWithFileInfo")
                .addAll(RxHttpManager.getFileBurstUploadParams(mFileInfo, mToken, mSliceNum, mSliceData, mSize, fileId, mChecksum))
                .asObject(FileBurstUploadEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(mFileBurstUploadEntity -> {
                    // Success needs both an accepted code and a non-null data object.
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(mFileBurstUploadEntity.getCode())) {
                        // 分片上传数据
                        FileBurstUploadResultEntity mFileBurstUploadResultEntity = mFileBurstUploadEntity.getData();
                        if (mFileBurstUploadResultEntity != null) {
                            mCallBack.onFileBurstUploadSuccess(mFileBurstUploadResultEntity);
                        }else {
                            // A reply with an accepted code but no data still goes to the failure
                            // callback carrying that code and the server message, so a failure
                            // callback can receive a code that isHttpRequestSuccess accepts.
                            mCallBack.onFileBurstUploadFailed(mFileBurstUploadEntity.getCode(), mFileBurstUploadEntity.getMessage());
                        }
                    } else {
                        mCallBack.onFileBurstUploadFailed(mFileBurstUploadEntity.getCode(), mFileBurstUploadEntity.getMessage());
                    }

                    Logger.debug(HTTP_TAG, "fileBurstUpload -- " + mFileBurstUploadEntity.toString());
                }, throwable -> {
                    // Any error in the chain, including network and parse errors, is reported as
                    // -1001 with "服务器异常".
                    mCallBack.onFileBurstUploadFailed(-1001, "服务器异常");
                    Logger.error(HTTP_TAG, "fileBurstUpload requestFailed  --  服务器异常  code = -1001");
                });

    }

    /**
     * 查看文件分片详情
     */
    public void checkFileBurstDetail(String id, String md5, CheckFileBurstDetailCallback mCallBack, LifecycleOwner owner) {
        // The id and md5 are the only inputs, both handed to the parameter builder.
        RxHttp.postForm(HttpConst.SERVER_HTTP_ADDRESS + "?method=" + "glsx.accounts.biz.common.checkAndListFragmentDetail")
                .addAll(RxHttpManager.getCheckFileBurstDetailParams(id, md5))
                .asObject(FileBurstDetailCheckEntity.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(mFileBurstDetailCheckEntity -> {
                    if (HttpSessionErrorHandler.isHttpRequestSuccess(mFileBurstDetailCheckEntity.getCode())) {
                        // 获取到分片文件片段详情
                        FileBurstDetailEntity checkEntityData = mFileBurstDetailCheckEntity.getData();
                        if(checkEntityData != null){
                            mCallBack.onCheckFileBurstDetailSuccess(checkEntityData);
                        }else {
                            // Same rule as in fileBurstUpload: an accepted code without a data
                            // object is reported as a failure with that code.
                            mCallBack.onCheckFileBurstDetailFailed(mFileBurstDetailCheckEntity.getCode(), mFileBurstDetailCheckEntity.getMessage());
                        }
                    } else {
                        mCallBack.onCheckFileBurstDetailFailed(mFileBurstDetailCheckEntity.getCode(), mFileBurstDetailCheckEntity.getMessage());
                    }

                    // Logged for every parsed reply after the callback returns, whether it
                    // succeeded or not.
                    Logger.debug(HTTP_TAG, "checkFileBurstDetail -- Success(): " + mFileBurstDetailCheckEntity.toString());
                }, throwable -> {
                    mCallBack.onCheckFileBurstDetailFailed(-1001, "服务器异常");
                    Logger.error(HTTP_TAG, "checkFileBurstDetail requestFailed  --  服务器异常  code = -1001");
                });

    }

}
