/*
 * Returns the cost oil analyze data result as a CostOilAnalyzeDataEntity on success, or as a code
 * and text when the request fails.
 */
package com.branefen.libaccount.http.inface.costoil;

import com.branefen.libaccount.http.entity.brilerix.cost.CostOilAnalyzeDataEntity;

/**
 * Callbacks of the cost oil analyze data request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCostOilAnalyzeDataCallBack {
    void onCostOilAnalyzeDataSuccess(CostOilAnalyzeDataEntity mEntity);
    void onCostOilAnalyzeDataFailure(int errcode, String msg);
}
