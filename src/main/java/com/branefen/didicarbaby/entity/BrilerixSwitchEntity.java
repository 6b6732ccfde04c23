/*
 * Mutable set of box switches held as ints; each reads 0 (off) when the reply omits it. waterTemp
 * and ignition have getters only, so those two can be read but not changed through this class.
 */
package com.branefen.didicarbaby.entity;

/**
 * Alarm switches of the OBD box, 1 on and 0 off.
 */
public class BrilerixSwitchEntity extends EntityObject {
    /**
     * No range check is made here: every setter stores whatever int it is given, including values
     * other than 0 and 1.
     */
    private int overSpeed;
    private int collision;
    private int fault;
    private int waterTemp;
    private int lowVoltage;
    private int ignition;
    private int trailer;
    private int poiPrivacy;

    public int getOverSpeed() {
        return overSpeed;
    }

    public void setOverSpeed(int overSpeed) {
        this.overSpeed = overSpeed;
    }

    public int getCollision() {
        return collision;
    }

    public void setCollision(int collision) {
        this.collision = collision;
    }

    public int getFault() {
        return fault;
    }

    public void setFault(int fault) {
        this.fault = fault;
    }

    public int getWaterTemp() {
        return waterTemp;
    }

    public int getLowVoltage() {
        return lowVoltage;
    }

    public void setLowVoltage(int lowVoltage) {
        this.lowVoltage = lowVoltage;
    }

    public int getIgnition() {
        return ignition;
    }

    public int getTrailer() {
        return trailer;
    }

    public void setTrailer(int trailer) {
        this.trailer = trailer;
    }

    public int getPoiPrivacy() {
        return poiPrivacy;
    }

    public void setPoiPrivacy(int poiPrivacy) {
        this.poiPrivacy = poiPrivacy;
    }
}
