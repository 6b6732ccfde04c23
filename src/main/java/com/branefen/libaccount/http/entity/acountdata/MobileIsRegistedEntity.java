/*
 * Adds the checked mobile number, as a string, to the common code and message.
 */
package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of the check whether a mobile number is registered.
 */
public class MobileIsRegistedEntity extends CommonEntity {
    public String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
