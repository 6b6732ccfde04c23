/*
 * Extends CommonEntity with one boolean flag; as a primitive it defaults to false, so a reply
 * without it reads as not pulled out.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Device status of the car; pullOut is true when the device is pulled out.
 */
public class CarStatusEntity extends CommonEntity {
    public boolean pullOut;

    public boolean isPullOut() {
        return pullOut;
    }

    public void setPullOut(boolean pullOut) {
        this.pullOut = pullOut;
    }
}
