/*
 * Returns the loan car series list to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarSystemList;

import java.util.List;

/**
 * Callbacks of the loan car series request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestLoanCarSeriesCallBack {
    /**
     * Declared with the List interface, so any List implementation of LoanCarSystemList entries
     * may be passed in.
     */
    void onRequestLoanCarSeriesSuccess(List<LoanCarSystemList> systemList);
    void onRequestLoanCarSeriesFailure(int errorCode, String errorMsg);
}
