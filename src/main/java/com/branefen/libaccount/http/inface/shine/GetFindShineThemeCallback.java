/*
 * Returns one shine theme as a ShineThemeEntityItem, the element type of the list that
 * GetShineThemeListCallback delivers.
 */
package com.branefen.libaccount.http.inface.shine;

import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;

/**
 * Callbacks of the get find shine theme request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetFindShineThemeCallback {
    void onSuccess(ShineThemeEntityItem themeEntity);
    void onFailed(int errorCode, String errorMsg);
}
