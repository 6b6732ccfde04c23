/*
 * Hands a list of travel notes back to the caller, or reports a code and message when the request
 * fails.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.travelnote.TravelNoteListItemEntity;

import java.util.ArrayList;

/**
 * Callbacks of the travels note list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface TravelsNoteListCallBack {
    /**
     * Declared with the concrete ArrayList type, so the code that invokes it must pass an
     * ArrayList and not just any List.
     */
    void onRequestTravelNoteListSuccess(ArrayList<TravelNoteListItemEntity> notes);
    void onRequestTravelNoteListFailure(int errorCode, String errorMsg);
}
