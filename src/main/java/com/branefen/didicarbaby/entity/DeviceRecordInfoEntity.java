package com.branefen.didicarbaby.entity;

public class DeviceRecordInfoEntity extends EntityObject{
    /**
     * Holds the single results object; it stays null until set.
     */
    private DeviceRecordInfoItem results;

    public DeviceRecordInfoItem getResults() {
        return results;
    }

    public void setResults(DeviceRecordInfoItem results) {
        this.results = results;
    }
}
