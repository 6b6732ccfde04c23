/*
 * Holds a List of LoanCarSystemList items in result on EntityObject; getResult returns that same
 * list, or null if it was never set.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanCarSystemList;
import java.util.List;

public class LoanCarSystemEntity extends EntityObject{
    private List<LoanCarSystemList> result;

    public List<LoanCarSystemList> getResult() {
        return result;
    }
    public void setResult(List<LoanCarSystemList> result) {
        this.result = result;
    }
}
