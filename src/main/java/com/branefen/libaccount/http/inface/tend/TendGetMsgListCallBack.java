/*
 * Returns the tend msg list as a TendMsgEventListEntity on success, or a code and text when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.tend;

import com.branefen.libaccount.http.entity.tend.TendMsgEventListEntity;

/**
 * Callbacks of the tend get msg list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TendGetMsgListCallBack {
    void onTendGetMsgListSuccess(TendMsgEventListEntity tendMsgEventListEntity);
    void onTendGetMsgListFailure(int errorCode, String errorMsg);
}
