/*
 * Wrapper extending CommonEntity that carries its payload as a list of LoanCarSystemList entries
 * in result, which is null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class LoanCarSystemEntity extends CommonEntity
{

    public List<LoanCarSystemList> result;

    public List<LoanCarSystemList> getResult()
    {
        return result;
    }

    public void setResult(List<LoanCarSystemList> result)
    {
        this.result = result;
    }

}
