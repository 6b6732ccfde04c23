/*
 * Response type on CommonEntity that carries a list of AccountDeviceBindInfoItem bind records in
 * its public field results.
 */
package com.branefen.libaccount.http.entity.devices;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class AccountDevicesBindInfoEntity extends CommonEntity {
    public List<AccountDeviceBindInfoItem> results;

    /**
     * getList and setList read and write results, so the property name differs from the field
     * name.
     */
    public List<AccountDeviceBindInfoItem> getList() {
        return results;
    }

    public void setList(List<AccountDeviceBindInfoItem> list) {
        this.results = list;
    }

}
