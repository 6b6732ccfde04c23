/*
 * Reports the result of the share get app card comments request, passing back the parsed entity or
 * an error code and message.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareEntity;

/**
 * Callbacks of the share get app card comments request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface ShareGetAppCardCommentsCallBack {
    /**
     * Receives the ServiceSinaShareEntity that was parsed from the reply.
     */
    void onShareGetAppCardCommentsSuccess(ServiceSinaShareEntity entity);
    void onShareGetAppCardCommentsFailure(int errorCode, String errorMsg);
}
