/*
 * A serializable holder of seven String fields, each with a plain getter and setter, none
 * validated, so every value starts as null and stays whatever the caller sets.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import java.io.Serializable;

public class TrafficQueryEntityItem implements Serializable {

    /**
     * Fixed version tag for Java serialization; changing it makes streams written with the old
     * value fail to deserialize into this class.
     */
    public static final long serialVersionUID = 1L;
    /**
     * The fields are public, so they can be read and written directly as well as through the
     * accessors; neither path checks or trims input.
     */
    public String userId;

    public String province;

    public String city;

    public String carNumber;

    public String registno;

    public String engineno;

    public String clazzno;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getRegistno() {
        return registno;
    }

    public void setRegistno(String registno) {
        this.registno = registno;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public String getClazzno() {
        return clazzno;
    }

    public void setClazzno(String clazzno) {
        this.clazzno = clazzno;
    }
}
