/*
 * Holds the bind reply: the shared CommonEntity fields plus a boxed userId, read and written
 * through a plain getter and setter.
 */
package com.branefen.libaccount.http.entity.brilerix;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of binding the car WiFi device. userId stays null when absent.
 */
public class BindVehicleWifiEntity extends CommonEntity {
    public Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
