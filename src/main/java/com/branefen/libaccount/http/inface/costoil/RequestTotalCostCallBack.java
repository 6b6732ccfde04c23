/*
 * Returns total cost data as a TotalCostEntity, or a code and text; neither method has a default,
 * so implementers must provide both.
 */
package com.branefen.libaccount.http.inface.costoil;

import com.branefen.libaccount.http.entity.brilerix.cost.TotalCostEntity;

/**
 * Callbacks of the total cost request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestTotalCostCallBack {
    void onRequestTotalCostSuccess(TotalCostEntity totalEntity);
    void onRequestTotalCostFailure(int errorCode, String errorMsg);
}
