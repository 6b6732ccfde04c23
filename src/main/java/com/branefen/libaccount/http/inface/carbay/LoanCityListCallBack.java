/*
 * Delivers the loan city list, grouped by province entity, to the caller, or delivers an error
 * code and message on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanProvinceEntity;

import java.util.List;

/**
 * Callbacks of the loan city list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface LoanCityListCallBack {
    /**
     * Declared with the List interface, so any List implementation of LoanProvinceEntity may
     * arrive.
     */
    void onLoanCityListSuccess(List<LoanProvinceEntity> data);
    void onLoanCityListFailure(int errCode, String errMessage);
}
