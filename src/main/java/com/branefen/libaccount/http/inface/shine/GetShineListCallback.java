/*
 * Returns a List of ShineItemEntity, as MineShinePostCallBack does.
 */
package com.branefen.libaccount.http.inface.shine;

import com.branefen.libaccount.http.entity.shine.ShineItemEntity;

import java.util.List;

/**
 * Callbacks of the get shine list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetShineListCallback {
    void onSuccess(List<ShineItemEntity> result);
    /**
     * This has the same signature as onFailed in the other shine callbacks, so a class
     * implementing several of them shares one body.
     */
    void onFailed(int errorCode, String msg);
}
