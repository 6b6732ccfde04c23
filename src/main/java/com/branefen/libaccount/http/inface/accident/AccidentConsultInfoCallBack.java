/*
 * Returns the accident consult info data to the caller, or returns an error code and message when
 * the request fails.
 */
package com.branefen.libaccount.http.inface.accident;

import com.branefen.libaccount.http.entity.accident.AccidentConsultInfoData;

/**
 * Callbacks of the accident consult info request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface AccidentConsultInfoCallBack {
    /**
     * Takes an AccidentConsultInfoData object, unlike the record detail callback, whose method has
     * the same name.
     */
    void onAccidentConsultInfoSuccess(AccidentConsultInfoData accidentConsultInfoData);
    void onAccidentConsultInfoFailure(int errorCode, String errorMsg);
}
