/*
 * Wrapper extending CommonEntity that carries a single LoanLimitObject as result, which is null
 * until set.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import com.branefen.libaccount.http.entity.CommonEntity;

public class LoanLimitEntity extends CommonEntity
{

    public LoanLimitObject result;

    public LoanLimitObject getResult()
    {
        return result;
    }

    public void setResult(LoanLimitObject result)
    {
        this.result = result;
    }

}
