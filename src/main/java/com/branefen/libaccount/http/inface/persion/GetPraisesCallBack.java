/*
 * Returns praises as a PersonInfoDetailPraiseEntity on success, or a code and text on failure, the
 * same failure shape as the other persion callbacks.
 */
package com.branefen.libaccount.http.inface.persion;

import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseEntity;

/**
 * Callbacks of the get praises request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetPraisesCallBack {
    void onGetPraisesSuccess(PersonInfoDetailPraiseEntity entity);
    void onGetPraisesFailure(int errorCode, String msg);
}
