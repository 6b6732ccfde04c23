/*
 * Wraps a single FaultDetail in the field faultDetail on top of CommonEntity; it stays null until
 * set.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

public class FaultDetailEntity extends CommonEntity {
    public FaultDetail faultDetail;

    public FaultDetail getFaultDetail() {
        return faultDetail;
    }

    public void setFaultDetail(FaultDetail faultDetail) {
        this.faultDetail = faultDetail;
    }
}
