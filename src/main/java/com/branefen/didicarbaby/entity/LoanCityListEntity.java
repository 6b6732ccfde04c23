/*
 * Holds a List of LoanProvinceEntity in result on EntityObject, so the entries getResult returns
 * are province objects.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanProvinceEntity;
import java.util.List;

public class LoanCityListEntity extends EntityObject {

    private List<LoanProvinceEntity> result;

    public List<LoanProvinceEntity> getResult() {
        return result;
    }

    public void setResult(List<LoanProvinceEntity> result) {
        this.result = result;
    }
}
