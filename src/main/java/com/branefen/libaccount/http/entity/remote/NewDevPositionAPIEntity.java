package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

public class NewDevPositionAPIEntity  extends CommonEntity {

    /**
     * Null when the response carries no position; check it before reading gpsRecord.
     */
    public NewDevPositionData data;

    public NewDevPositionData getData() {
        return data;
    }

    public void setData(NewDevPositionData data) {
        this.data = data;
    }
}
