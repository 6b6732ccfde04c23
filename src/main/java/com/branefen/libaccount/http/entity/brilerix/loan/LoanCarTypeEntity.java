/*
 * Wrapper extending CommonEntity whose result lists LoanCarTypeList groups, each pairing one year
 * with its LoanCarType entries.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class LoanCarTypeEntity extends CommonEntity
{

    public List<LoanCarTypeList> result;

    public List<LoanCarTypeList> getResult()
    {
        return result;
    }

    public void setResult(List<LoanCarTypeList> result)
    {
        this.result = result;
    }

}
