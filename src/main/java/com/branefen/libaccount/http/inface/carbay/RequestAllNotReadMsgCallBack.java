/*
 * Returns the data about all unread messages to the caller, or returns an error code and message
 * on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.msg.NotReadMessageEntity;

/**
 * Callbacks of the all not read msg request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestAllNotReadMsgCallBack {
    /**
     * Receives one NotReadMessageEntity object that holds the unread message data.
     */
    void onRequestAllNotReadMsgSuccess(NotReadMessageEntity notReadMessageEntity);
    void onRequestAllNotReadMsgFailure(int errorCode, String errorMsg);
}
