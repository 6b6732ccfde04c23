/*
 * Reports the result of submitting damage photos, returning an id on success.
 */
package com.branefen.libaccount.http.inface.accident;

/**
 * Callbacks of the submit damage photo request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface SubmitDamagePhotoCallBack {
    /**
     * The boxed Long type allows a null id, so check it before unboxing.
     */
    void onSubmitDamagePhotoSuccess(Long id);
    void onSubmitDamagePhotoFailure(int errorCode, String errorMsg);
}
