/*
 * Returns the other travel locus data to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.track.OtherTravelLocusData;

/**
 * Callbacks of the travel locus list other request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestTravelLocusListOtherCallback {
    /**
     * Receives a single OtherTravelLocusData object, unlike the OBD form, which receives a list.
     */
    void onRequestTravelLocusListOtherSuccess(OtherTravelLocusData travelLocusData);
    void onRequestTravelLocusListOtherFailure(int errorCode, String errMsg);
}
