/*
 * Callback for playback GPS tracks: success delivers a MediaGpsRecordAPIEntity, failure a code and
 * description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.remote.MediaGpsRecordAPIEntity;

/**
 * 功能：回放视频轨迹回调
 */

public interface MediaGpsRecordCallBack {
    void onMediaGpsRecordSuccess(MediaGpsRecordAPIEntity entity);
    void onMediaGpsRecordFailure(int code, String desc);
}
