/*
 * Returns the bind message data as a MineMessageAllEntity, or returns an error code and message
 * when the request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.acountdata.MineMessageAllEntity;

/**
 * Callbacks of the get bind msg request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetBindMsgCallBack {
    /**
     * Receives the whole message entity that was parsed from the reply.
     */
    void onGetBindMsgSuccess(MineMessageAllEntity mineMessageAllEntity);
    void onGetBindMsgFailure(int errorCode, String errorMsg);
}
