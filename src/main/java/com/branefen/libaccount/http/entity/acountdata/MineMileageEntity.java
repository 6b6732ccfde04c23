/*
 * Mileage part of the user summary: the device type, two total mileage strings (totalMileage and
 * totalMileageB) and a user id, all plain strings with pass-through accessors.
 */
package com.branefen.libaccount.http.entity.acountdata;

public class MineMileageEntity {

    public String deviceType;
    /**
     * The mileage values are strings, so sums or comparisons need parsing and a null check first.
     */
    public String totalMileage;
    public String totalMileageB;
    public String userId;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getTotalMileageB() {
        return totalMileageB;
    }

    public void setTotalMileageB(String totalMileageB) {
        this.totalMileageB = totalMileageB;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
