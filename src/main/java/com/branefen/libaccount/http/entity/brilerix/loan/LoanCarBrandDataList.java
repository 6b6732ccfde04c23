/*
 * Wrapper extending CommonEntity whose result is a list of letter groups, each a LoanCarBrandData
 * holding its own brand list.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class LoanCarBrandDataList extends CommonEntity
{

    public List<LoanCarBrandData> result;

    public List<LoanCarBrandData> getResult()
    {
        return result;
    }

    public void setResult(List<LoanCarBrandData> result)
    {
        this.result = result;
    }

}
