/*
 * Wrapper extending CommonEntity that carries one LoanValuationCount as result, which is null
 * until set.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import com.branefen.libaccount.http.entity.CommonEntity;

public class LoanValuationCountEntity extends CommonEntity
{

    public LoanValuationCount result;

    public LoanValuationCount getResult()
    {
        return result;
    }

    public void setResult(LoanValuationCount result)
    {
        this.result = result;
    }

}
