/*
 * Callback fired on a renew click, passing the sn and iccid values of that device.
 */
package com.branefen.didicarbaby.iface;

/**
 * 我的设备
 * 
 */
public interface MineDeviceBack {
    public void onRenewClick(String sn, String iccid);
}
