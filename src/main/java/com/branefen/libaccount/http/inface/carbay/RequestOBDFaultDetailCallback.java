/*
 * Delivers the OBD fault detail to the caller, or delivers an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.FaultDetail;

/**
 * Callbacks of the OBD fault detail request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestOBDFaultDetailCallback {
    /**
     * Receives one FaultDetail object that was parsed from the reply.
     */
    void onRequestOBDFaultDetailSuccess(FaultDetail faultDetail);
    void onRequestOBDFaultDetailFailure(int code, String errorMsg);
}
