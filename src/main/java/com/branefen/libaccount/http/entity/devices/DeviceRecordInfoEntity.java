/*
 * Response type on CommonEntity that carries one DeviceRecordInfoItem in its field results.
 */
package com.branefen.libaccount.http.entity.devices;

import com.branefen.libaccount.http.entity.CommonEntity;

public class DeviceRecordInfoEntity extends CommonEntity {
    public DeviceRecordInfoItem results;

    public DeviceRecordInfoItem getResults() {
        return results;
    }

    public void setResults(DeviceRecordInfoItem results) {
        this.results = results;
    }
}
