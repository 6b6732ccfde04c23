/*
 * Remote look back query callback; both outcomes pass a result description, and failure also an
 * int code.
 */
package com.branefen.libaccount.http.inface;

/**
 * 功能：远程回放 查询视频
 */

public interface RemoteLookBackListCallBack {
    void onRemoteLookBackListSuccess(String resultDesc);
    void onRemoteLookBackListFailure(int resultCode, String resultDesc);
}
