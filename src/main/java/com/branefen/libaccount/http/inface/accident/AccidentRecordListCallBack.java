/*
 * Delivers the list of accident records to the caller, or delivers the error code and message when
 * the request fails.
 */
package com.branefen.libaccount.http.inface.accident;

import com.branefen.libaccount.http.entity.accident.AccidentRecordData;

import java.util.ArrayList;

/**
 * Callbacks of the accident record list request.
 * A failure carries the server's code and message, or -1001 when no usable reply arrived.
 */
public interface AccidentRecordListCallBack {
    /**
     * Declared as an ArrayList, so the code that invokes it must supply that concrete type.
     */
    void onAccidentRecordListSuccess(ArrayList<AccidentRecordData> records);
    void onAccidentRecordListFailure(int errorCode, String errorMsg);
}
