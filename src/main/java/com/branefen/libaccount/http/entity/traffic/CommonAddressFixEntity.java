/*
 * Extends CommonEntity with one CommonAddressResultEntity held in results, whose accessors are
 * named getEntity and setEntity rather than getResults.
 */
package com.branefen.libaccount.http.entity.traffic;

import com.branefen.libaccount.http.entity.CommonEntity;

public class CommonAddressFixEntity extends CommonEntity {

    public CommonAddressResultEntity results;

    public CommonAddressResultEntity getEntity() {
        return results;
    }

    public void setEntity(CommonAddressResultEntity results) {
        this.results = results;
    }


}
