/*
 * Returns the cost oil price result as a CostOilPrice object on success, or as a code and message
 * on failure.
 */
package com.branefen.libaccount.http.inface.costoil;

import com.branefen.libaccount.http.entity.brilerix.cost.CostOilPrice;

/**
 * Callbacks of the cost oil price request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCostOilPriceCallBack {
    void onRequestCostOilPriceSuccess(CostOilPrice costOilPrice);
    void onRequestCostOilPriceFailure(int errorCode, String message);
}
