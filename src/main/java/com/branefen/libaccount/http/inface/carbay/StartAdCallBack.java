/*
 * Hands the start ad result back to the caller: a String named imageUrl on success, or a code and
 * text on failure.
 */
package com.branefen.libaccount.http.inface.carbay;

/**
 * Callbacks of the start ad request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface StartAdCallBack {
    void onRequestStartAdSuccess(String imageUrl);
    void onRequestStartAdFailure(int statusCode, String responseString);
}
