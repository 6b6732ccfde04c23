/*
 * Returns the loan car type list to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarTypeList;

import java.util.List;

/**
 * Callbacks of the loan car type request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestLoanCarTypeCallBack {
    /**
     * The parameter is named systemList, but it holds LoanCarTypeList entries, not series.
     */
    void onRequestLoanCarTypeSuccess(List<LoanCarTypeList> systemList);
    void onRequestLoanCarTypeFailure(int errorCode, String errorMsg);
}
