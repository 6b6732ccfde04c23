/*
 * Returns a list of car track items to the caller, or returns an error code and message when the
 * request fails.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntityItem;

import java.util.ArrayList;

/**
 * Callbacks of the car track list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestCarTrackListCallBack {
    /**
     * Declared as ArrayList, so the code that invokes it must pass that concrete type.
     */
    void onRequestCarTrackListSuccess(ArrayList<CarTracksEntityItem> items);
    void onRequestCarTrackListFailure(int code, String msg);
}
