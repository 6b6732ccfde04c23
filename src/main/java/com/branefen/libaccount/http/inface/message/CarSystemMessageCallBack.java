/*
 * Returns car system messages wrapped in a CarErrorSystemMessageEntity on success, or a code and
 * text when the request fails.
 */
package com.branefen.libaccount.http.inface.message;

import com.branefen.libaccount.http.entity.message.CarErrorSystemMessageEntity;

/**
 * Callbacks of the car system message request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface CarSystemMessageCallBack {
    void onGetCarSystemMessageSuccess(CarErrorSystemMessageEntity carErrorSystemMessageEntity);
    void onGetCarSystemMessageFailure(int errorCode, String errorMsg);
}
