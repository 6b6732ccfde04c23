package com.branefen.libaccount.http.entity.remote;

public class NewDevPositionData {

    public String bsRecord;
    /**
     * Only this part of the report is structured. bsRecord and recordTime stay raw strings that
     * nothing here parses, and gpsRecord is null until set.
     */
    public NewDevPositionPOI gpsRecord;
    public String recordTime;

    public String getBsRecord() {
        return bsRecord;
    }

    public NewDevPositionPOI getGpsRecord() {
        return gpsRecord;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setBsRecord(String bsRecord) {
        this.bsRecord = bsRecord;
    }

    public void setGpsRecord(NewDevPositionPOI gpsRecord) {
        this.gpsRecord = gpsRecord;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
