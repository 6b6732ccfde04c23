/*
 * Album list callback: success delivers a RemoteMediaListAPIEntity together with an int
 * pageNumber.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.remote.RemoteMediaListAPIEntity;

/**
 * 功能：请求相册列表回调
 */

public interface RemoteMediaListCallBack {
    void onRemoteMediaListSuccess(RemoteMediaListAPIEntity entity, int pageNumber);
    void onRemoteMediaListFailure(int resultCode, String desc);
}
