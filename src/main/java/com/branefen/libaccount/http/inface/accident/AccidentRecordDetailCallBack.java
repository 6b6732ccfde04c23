/*
 * Returns one accident record detail to the caller, or reports a failure, using the same method
 * names as AccidentConsultInfoCallBack.
 */
package com.branefen.libaccount.http.inface.accident;

import com.branefen.libaccount.http.entity.accident.AccidentRecordDetail;

/**
 * Callbacks of the accident record detail request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface AccidentRecordDetailCallBack {
    /**
     * Overloads the consult info success name by parameter type, so a class that implements both
     * interfaces gets two separate methods.
     */
    void onAccidentConsultInfoSuccess(AccidentRecordDetail accidentRecordDetail);
    /**
     * Same signature as the consult info failure method, so a class that implements both
     * interfaces shares one failure handler.
     */
    void onAccidentConsultInfoFailure(int errorCode, String errorMsg);
}
