/*
 * Holds a List of LoanCarBrandData from the account library's loan package in result on
 * EntityObject, with a plain getter and setter.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarBrandData;
import java.util.List;

public class LoanCarBrandDataList extends EntityObject{
    private List<LoanCarBrandData> result;

    public List<LoanCarBrandData> getResult() {
        return result;
    }

    public void setResult(List<LoanCarBrandData> result) {
        this.result = result;
    }
}
