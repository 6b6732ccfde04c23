/*
 * Returns the other form of the car track list, built from CarTracksEntityItem_2 rather than
 * CarTracksEntityItem, or returns an error.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntityItem_2;

import java.util.ArrayList;

/**
 * Callbacks of the car track list other request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCarTrackListOtherCallBack {
    /**
     * Takes the concrete ArrayList type, so a different List implementation cannot be passed.
     */
    void onRequestCarTrackListOtherSuccess(ArrayList<CarTracksEntityItem_2> items);
    void onRequestCarTrackListOtherFailure(int code, String msg);
}
