/*
 * Delivers the navigation bar icons, as home page ad list items, to the caller, or delivers an
 * error code and message on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

import com.branefen.libaccount.http.entity.brilerix.ads.HomePageAdListEntityItem;

import java.util.ArrayList;

/**
 * Callbacks of the navigation bar icon request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface RequestNavigationBarIconCallBack {
    /**
     * Takes the concrete ArrayList type, so the code that invokes it must pass an ArrayList of
     * HomePageAdListEntityItem.
     */
    void onRequestNavigationBarIconSuccess(ArrayList<HomePageAdListEntityItem> icons);
    void onRequestNavigationBarIconFailure(int errorCode, String errorMsg);
}
