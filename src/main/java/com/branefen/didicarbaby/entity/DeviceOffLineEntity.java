/*
 * offLine is false whenever the reply omits it, so a missing field reads as online.
 */
package com.branefen.didicarbaby.entity;

/**
 * Answer telling whether the device is offline, with the text to show.
 */
public class DeviceOffLineEntity extends EntityObject {
    private boolean offLine;
    private String remind;

    public boolean isOffLine() {
        return offLine;
    }

    public String getRemind() {
        return remind;
    }
}
