/*
 * Reports the update message push config outcome; unlike GetMessagePushConfigCallBack, success
 * carries no data back.
 */
package com.branefen.libaccount.http.inface.message;

/**
 * Callbacks of the update message push config request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface UpdateMessagePushConfigCallBack {
    void onUpdateMessagePushConfigSuccess();
    void onUpdateMessagePushConfigFailure(int errorCode, String errorMsg);
}
