/*
 * Reports the shine do command outcome; success passes the response as a raw String rather than an
 * entity.
 */
package com.branefen.libaccount.http.inface.shine;

/**
 * Callbacks of the shine do command request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface ShineDoCommandCallBack {
    void onGetShineDoCommandSuccess(String response);
    void onGetShineDoCommandFailure(int code, String desc);
}
