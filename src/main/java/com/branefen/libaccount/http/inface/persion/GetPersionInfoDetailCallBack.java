/*
 * Returns person info detail as a PersonInfoDetailEntity; the attention and praise callbacks each
 * return their own PersonInfoDetail entity types.
 */
package com.branefen.libaccount.http.inface.persion;

import com.branefen.libaccount.http.entity.persion.PersonInfoDetailEntity;

/**
 * Callbacks of the get persion info detail request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetPersionInfoDetailCallBack {
    void onGetPersionInfoDetailSuccess(PersonInfoDetailEntity entity);
    void onGetPersionInfoDetailFailure(int errorCode, String msg);
}
