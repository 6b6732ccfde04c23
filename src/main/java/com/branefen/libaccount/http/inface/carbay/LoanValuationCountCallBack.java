/*
 * Returns the loan valuation count data to the caller, or returns an error code and message on
 * failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanValuationCount;

/**
 * Callbacks of the loan valuation count request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface LoanValuationCountCallBack {
    /**
     * Receives the count wrapped in one LoanValuationCount object.
     */
    void onLoanValuationCountSuccess(LoanValuationCount data);
    void onLoanValuationCountFailure(int errCode, String errMessage);
}
