/*
 * The getter name differs from the field: getList returns result, the list of
 * UserDeviceStatusTypeItem groups, by reference and with no setter here.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusTypeItem;

import java.util.List;

/**
 * Answer holding the account's devices by type in result.
 */
public class UserDeviceStatusEntity extends EntityObject {
    private List<UserDeviceStatusTypeItem> result;

    public List<UserDeviceStatusTypeItem> getList() {
        return result;
    }
}
