/*
 * Returns the loan banner detail to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerDetail;

/**
 * Callbacks of the loan banners request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface LoanBannersCallBack {
    /**
     * Receives one LoanBannerDetail object rather than a list of banners.
     */
    void onLoanBannersSuccess(LoanBannerDetail bannerDetail);
    void onLoanBannersFailure(int errCode, String errMessage);
}
