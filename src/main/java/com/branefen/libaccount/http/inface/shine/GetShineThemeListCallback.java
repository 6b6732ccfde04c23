/*
 * Returns shine themes as a List of ShineThemeEntityItem.
 */
package com.branefen.libaccount.http.inface.shine;

import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;

import java.util.List;

/**
 * Callbacks of the get shine theme list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetShineThemeListCallback {
    /**
     * This erases to onSuccess(List), like GetShineListCallback's method, so one class cannot
     * implement both interfaces.
     */
    void onSuccess(List<ShineThemeEntityItem> result);
    void onFailed(int errorCode, String msg);
}
