/*
 * Returns the OBD travel locus list to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.track.OBDTravelLocusData;

import java.util.List;

/**
 * Callbacks of the travel locus list OBD request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestTravelLocusListOBDCallback {
    /**
     * Declared with the List interface, so any List implementation of OBDTravelLocusData may be
     * passed in.
     */
    void onRequestTravelLocusListOBDSuccess(List<OBDTravelLocusData> travelLocusDataList);
    void onRequestTravelLocusListOBDFailure(int errorCode, String errMsg);
}
