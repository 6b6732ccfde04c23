/*
 * Wrapper extending CommonEntity whose result is a list of LoanProvinceEntity, each holding its
 * province's list of LoanCityEntity.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class LoanCityListEntity extends CommonEntity
{

    public List<LoanProvinceEntity> result;

    public List<LoanProvinceEntity> getResult()
    {
        return result;
    }

    public void setResult(List<LoanProvinceEntity> result)
    {
        this.result = result;
    }

}
