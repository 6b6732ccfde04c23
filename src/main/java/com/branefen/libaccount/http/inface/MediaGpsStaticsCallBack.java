/*
 * Callback for playback mileage statistics: success delivers a MediaGpsStaticsAPIEntity, failure a
 * code and description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.remote.MediaGpsStaticsAPIEntity;

/**
 * 功能：回放视频里程统计数据回调
 */

public interface MediaGpsStaticsCallBack {
    void onMediaGpsStaticsSuccess(MediaGpsStaticsAPIEntity entity);
    void onMediaGpsStaticsFailure(int code, String desc);
}
