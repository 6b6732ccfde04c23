/*
 * Reports a tak photo or video request, returning a TakephotoorvideotapeEntity on success; photo
 * and video results both go through this one success method.
 */
package com.branefen.libaccount.http.inface.push;

import com.branefen.libaccount.http.entity.brilerix.push.TakephotoorvideotapeEntity;

/**
 * Callbacks of the tak photo or video request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestTakPhotoOrVideoCallBack {
    void onRequestTakPhotoOrVideoSuccess(TakephotoorvideotapeEntity takephotoorvideotapeEntity);
    void onRequestTakPhotoOrVideoFailure(int errorCode, String errorMsg);
}
