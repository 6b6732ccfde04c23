/*
 * Mutable entry whose three fields all have setters. status and latency are ints that read 0 until
 * set, and the unit of latency is not fixed by this class.
 */
package com.branefen.didicarbaby.entity;

/**
 * One remote control entry: the phone it calls, its switch status and its delay.
 */
public class ControlCenterItemEntity {
    private String mobile;
    private int status;
    private int latency;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }
}
