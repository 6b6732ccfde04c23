/*
 * Holds a List of LoanCarTypeList items in result on EntityObject; getResult returns that same
 * list, or null if it was never set.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarTypeList;
import java.util.List;

public class LoanCarTypeEntity extends EntityObject{

    private List<LoanCarTypeList> result;

    public List<LoanCarTypeList> getResult() {
        return result;
    }

    public void setResult(List<LoanCarTypeList> result) {
        this.result = result;
    }
}
