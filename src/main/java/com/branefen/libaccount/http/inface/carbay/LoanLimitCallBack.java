/*
 * Returns the loan limit result to the caller, or returns a status and message when the request
 * fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanLimitObject;

/**
 * Callbacks of the loan limit request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface LoanLimitCallBack {
    void onLoanLimitSuccess(LoanLimitObject result);
    /**
     * The first parameter is named status, but it holds the same kind of error code as the other
     * callbacks' failure methods.
     */
    void onLoanLimitFailure(int status, String errMessage);
}
