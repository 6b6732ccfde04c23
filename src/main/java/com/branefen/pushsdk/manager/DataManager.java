/*
 * A lazily created singleton with a single slot: the offline id reply stored here stays until the
 * next set call replaces it.
 */
package com.branefen.pushsdk.manager;

import com.branefen.pushsdk.model.GetOfflLineDataResult;

/**
 * Holds the ids of the offline messages between the id list and the request for their content.
 */
public class DataManager {

    /**
     * Created by getInstance, which takes the lock only while the field is still null and checks
     * it again inside.
     */
    public static DataManager dataManager;

    /**
     * Null until set; each set replaces the previous value, so only the latest id reply is kept.
     */
    public GetOfflLineDataResult mGetOfflLineDataResult;

    public static DataManager getInstance() {
        if (dataManager == null) {
            synchronized (DataManager.class) {
                if (dataManager == null) {
                    dataManager = new DataManager();
                }
            }
        }
        return dataManager;
    }

    public GetOfflLineDataResult getmGetOfflLineDataResult() {
        return mGetOfflLineDataResult;
    }

    public void setmGetOfflLineDataResult(GetOfflLineDataResult mGetOfflLineDataResult) {
        this.mGetOfflLineDataResult = mGetOfflLineDataResult;
    }
}
