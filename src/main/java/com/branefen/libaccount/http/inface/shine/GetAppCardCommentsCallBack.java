/*
 * Returns app card comments as a FindShineDetailSayListEntity; GetCardInfoCallBack returns the
 * card itself as a FindShineDetailEntity.
 */
package com.branefen.libaccount.http.inface.shine;

import com.branefen.libaccount.http.entity.shine.FindShineDetailSayListEntity;

/**
 * Callbacks of the get app card comments request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetAppCardCommentsCallBack {
    void onGetAppCardCommentsSuccess(FindShineDetailSayListEntity response);
    void onGetAppCardCommentsFailure(int errorCode, String message);
}
