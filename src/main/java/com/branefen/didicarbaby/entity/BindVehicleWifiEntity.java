/*
 * Read-only reply adding userId to EntityObject's errorCode and msg; userId stays null when
 * absent.
 */
package com.branefen.didicarbaby.entity;

/**
 * Answer of a WiFi device check; userId is the device's own user id.
 */
public class BindVehicleWifiEntity extends EntityObject {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
