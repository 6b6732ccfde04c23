package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusTypeItem;

import java.util.List;

/**
 * Answer holding the account's devices by type in list.
 */
public class UserDeviceStatusEntity extends EntityObject {
    private List<UserDeviceStatusTypeItem> list;

    public List<UserDeviceStatusTypeItem> getList() {
        return list;
    }
}
