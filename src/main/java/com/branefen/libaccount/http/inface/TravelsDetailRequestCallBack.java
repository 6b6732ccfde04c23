/*
 * Returns one travel note, loaded by the detail request, to the caller or reports why it could not
 * be loaded.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.travelnote.TravelNoteListItemEntity;

/**
 * Callbacks of the travels detail request request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TravelsDetailRequestCallBack {
    /**
     * The detail arrives as one TravelNoteListItemEntity, the same type that the note list
     * callback uses for each of its entries.
     */
    void onRequestTravelDetailSuccess(TravelNoteListItemEntity travelNoteListItemEntity);
    void onRequestTravelDetailFailure(int errorCode, String errorMsg);
}
