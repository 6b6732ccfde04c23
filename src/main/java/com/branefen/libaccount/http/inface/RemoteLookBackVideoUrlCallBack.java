/*
 * Callback for a remote look back video URL, passed on success as a message string.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：远程回放视频URL回调
 */

public interface RemoteLookBackVideoUrlCallBack {
    void onRemoteLookBackVideoUrlSuccess(String msg);
    void onRemoteLookBackVideoUrlFailure(int resultCode, String desc);
}
