/*
 * Remote operation callback: success passes a result string, failure an int code and description.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：远程操作回调
 */

public interface RemoteVideoOperateCallBack {
    void onRemoteVideoOperateSuccess(String result);
    void onRemoteVideoOperateFailure(int resultCode, String desc);
}
