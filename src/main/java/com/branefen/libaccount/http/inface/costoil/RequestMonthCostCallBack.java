/*
 * Returns month cost data as a MonthCostEntity; the week and total cost callbacks in this package
 * follow the same two-method shape.
 */
package com.branefen.libaccount.http.inface.costoil;

import com.branefen.libaccount.http.entity.brilerix.cost.MonthCostEntity;

/**
 * Callbacks of the month cost request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestMonthCostCallBack {
    void onRequestMonthCostSuccess(MonthCostEntity mc);
    void onRequestMonthCostFailure(int errorCode, String errorMsg);
}
