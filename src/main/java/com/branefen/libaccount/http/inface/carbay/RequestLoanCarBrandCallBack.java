/*
 * Delivers the loan car brand list to the caller, or delivers the code and message of a failed
 * request.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrandData;

import java.util.List;

/**
 * Callbacks of the loan car brand request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestLoanCarBrandCallBack {
    /**
     * Declared with the List interface, so any List implementation of LoanCarBrandData may arrive.
     */
    void onRequestLoanCarBrandSuccess(List<LoanCarBrandData> carBrandList);
    void onRequestLoanCarBrandFailure(int errorCode, String errorMsg);
}
