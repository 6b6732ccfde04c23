/*
 * Reply wrapping one FaultDetail from the account library; faultDetail stays null when the reply
 * omits it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.intelligent.FaultDetail;

/**
 * Answer holding one fault's details.
 */
public class FaultDetailEntity extends EntityObject {
    private FaultDetail faultDetail;

    public FaultDetail getFaultDetail() {
        return faultDetail;
    }
}
