/*
 * Wraps one DeviceRecordInfoItem from the account library in the results field, adding only its
 * getter and setter to EntityObject.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoItem;

public class DeviceRecordInfoEntity extends EntityObject{
    private DeviceRecordInfoItem results;

    public DeviceRecordInfoItem getResults() {
        return results;
    }

    public void setResults(DeviceRecordInfoItem results) {
        this.results = results;
    }
}
