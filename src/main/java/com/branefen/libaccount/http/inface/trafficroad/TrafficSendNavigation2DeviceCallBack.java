/*
 * Callback pair that reports whether sending navigation to a device succeeded or failed.
 */
package com.branefen.libaccount.http.inface.trafficroad;

public interface TrafficSendNavigation2DeviceCallBack {

    void onTrafficSendNavigation2DeviceSuccess();

     void onTrafficSendNavigation2DeviceFailure(int errorCode, String errorMsg);
}
