/*
 * Live video callback: success passes a description and an extra string, failure a code and
 * description.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：远程视频直播回调
 */

public interface RemoteVideoLiveCallBack {
    void onRemoteVideoLiveSuccess(String desc, String extra);
    void onRemoteVideoLiveFailure(int resultCode, String desc);
}
