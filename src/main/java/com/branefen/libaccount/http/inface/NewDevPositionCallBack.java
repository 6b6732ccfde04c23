/*
 * Position query callback: success delivers a NewDevPositionData, failure an int code and
 * description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.remote.NewDevPositionData;

/**
 * 功能：查询位置回调
 */

public interface NewDevPositionCallBack {
    void onNewDevPositionSuccess(NewDevPositionData data);
    void onNewDevPositionFailure(int code, String desc);
}
