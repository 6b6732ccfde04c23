/*
 * Callback for the remote look back video list: success delivers a RemoteLookBackListAPIEntity,
 * failure a code and description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.remote.RemoteLookBackListAPIEntity;

/**
 * 功能：查询远程回放视频列表回调
 */

public interface RemoteLookBackVideoListCallBack {
    void onRemoteLookBackVideoListSuccess(RemoteLookBackListAPIEntity entity);
    void onRemoteLookBackVideoListFailure(int resultCode, String desc);
}
