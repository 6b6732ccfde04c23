/*
 * Returns the mine shine post items as a List of ShineItemEntity; its method names are distinct,
 * so it can sit beside GetShineListCallback on one class.
 */
package com.branefen.libaccount.http.inface.shine;

import com.branefen.libaccount.http.entity.shine.ShineItemEntity;

import java.util.List;

/**
 * Callbacks of the mine shine post request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface MineShinePostCallBack {
    void onGetMineShinePostSuccess(List<ShineItemEntity> shinItems);
    void onGetMineShinePostFailure(int errorCode, String msg);
}
