/*
 * Callback with three outcomes for a route choice, sendToMirror, sendToDdbox or cancel, none of
 * which take arguments.
 */
package com.branefen.didicarbaby.iface;

/**
 * 路况通知设备
 */

public interface SendPathToDeviceCallback {
    void sendToMirror();
    void sendToDdbox();
    void cancel();
}
