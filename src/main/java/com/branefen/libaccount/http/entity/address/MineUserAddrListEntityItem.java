/*
 * One address of the address list, with a fixed serialVersionUID so it can be written through Java
 * serialization. Every field except id is a string.
 */
package com.branefen.libaccount.http.entity.address;

import java.io.Serializable;

/**
 * One delivery address. isDefault is "1" for the default address.
 */
public class MineUserAddrListEntityItem implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * An int id that reads 0 when the reply leaves it out.
     */
    public int id;
    public String receiveName;
    public String phoneNumber;
    public String province;
    public String city;
    public String area;
    public String address;
    /**
     * Kept as text, so leading zeros survive.
     */
    public String postCode;
    /**
     * A string, so it must be compared with "1".equals(isDefault) rather than ==, which compares
     * references; a null value then simply counts as not default.
     */
    public String isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
