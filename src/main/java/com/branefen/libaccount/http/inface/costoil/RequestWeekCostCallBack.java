/*
 * Returns week cost data as a WeekCostEntity, in the same shape as the month and total cost
 * callbacks in this package.
 */
package com.branefen.libaccount.http.inface.costoil;

import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostEntity;

/**
 * Callbacks of the week cost request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestWeekCostCallBack {
    void onRequestWeekCostSuccess(WeekCostEntity weekCostEntity);
    void onRequestWeekCostFailure(int errorCode, String errorMsg);
}
