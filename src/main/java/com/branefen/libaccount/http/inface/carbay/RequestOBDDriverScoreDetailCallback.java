/*
 * Returns the OBD driver score detail to the caller, or returns the code and message of a failed
 * request.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.track.OBDDriverScore;

/**
 * Callbacks of the OBD driver score detail request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestOBDDriverScoreDetailCallback {
    /**
     * Receives the detail as a single OBDDriverScore object.
     */
    void onRequestOBDDriverScoreDetailSuccess(OBDDriverScore data);
    void onRequestOBDDriverScoreDetailFailure(int code, String msg);
}
