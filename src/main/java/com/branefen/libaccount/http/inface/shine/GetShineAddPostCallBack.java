/*
 * Reports the shine add post outcome; success passes a plain String named info, not a parsed
 * entity.
 */
package com.branefen.libaccount.http.inface.shine;

/**
 * Callbacks of the get shine add post request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface GetShineAddPostCallBack {
    void onGetShineAddPostSuccess(String info);
    void onGetShineAddPostFailure(int errorCode, String errorMsg);
}
