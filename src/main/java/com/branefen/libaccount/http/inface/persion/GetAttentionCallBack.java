/*
 * Returns attention data as a PersonInfoDetailAttentionEntity; ToOrCancelAttentionCallBack handles
 * changing it and passes no data on success.
 */
package com.branefen.libaccount.http.inface.persion;

import com.branefen.libaccount.http.entity.persion.PersonInfoDetailAttentionEntity;

/**
 * Callbacks of the get attention request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetAttentionCallBack {
    void onGetAttentionCallSuccess(PersonInfoDetailAttentionEntity entity);
    void onGetAttentionCallFailure(int code, String message);
}
