/*
 * Reports the submit recommendation outcome through the generic names onSubmitSuccess and
 * onFailed; success passes no data.
 */
package com.branefen.libaccount.http.inface.settings;

/**
 * Callbacks of the submit recommendation request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface SubmitRecommendationCallback {
    void onSubmitSuccess();
    void onFailed(int errorCode, String errorMsg);
}
