/*
 * Holds only the plate number of the bound car, as a String that may be null.
 */
package com.branefen.libaccount.http.entity.devices;

/**
 * The car a device is bound to.
 */
public class DeviceBindingCar {
    public String plateNumber;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
