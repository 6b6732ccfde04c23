/*
 * Returns the overall OBD driver score to the caller, or returns an error code and message when
 * the request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.BrilerixScoreEntity;

/**
 * Callbacks of the OBD driver score all request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestOBDDriverScoreAllCallback {
    /**
     * Receives one BrilerixScoreEntity that holds the overall score data.
     */
    void onRequestOBDDriverScoreAllSuccess(BrilerixScoreEntity brilerixScoreEntity);
    void onRequestOBDDriverScoreAllFailure(int errorCode, String errorMsg);
}
