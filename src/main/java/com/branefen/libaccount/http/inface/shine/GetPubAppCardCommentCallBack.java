/*
 * Reports the pub app card comment outcome, returning a ShineDataEntity on success, or a code and
 * text on failure.
 */
package com.branefen.libaccount.http.inface.shine;

import com.branefen.libaccount.http.entity.shine.ShineDataEntity;

/**
 * Callbacks of the get pub app card comment request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetPubAppCardCommentCallBack {
    void onGetPubAppCardCommentSuccess(ShineDataEntity response);
    void onGetPubAppCardCommentFailure(int errorCode, String message);
}
