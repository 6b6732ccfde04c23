/*
 * Represents one province in LoanCityListEntity.result, holding its code, its name and the
 * LoanCityEntity cities beneath it. The city tree therefore has two levels: a province list, then
 * a city list in each province.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import java.util.List;

public class LoanProvinceEntity
{

    public List<LoanCityEntity> cityList;

    public String provinceCode;// ： "string", //省份

    /**
     * Null when not set, as with the other two fields.
     */
    public String provinceName;

    public List<LoanCityEntity> getCityList()
    {
        return cityList;
    }

    public String getProvinceCode()
    {
        return provinceCode;
    }

    public String getProvinceName()
    {
        return provinceName;
    }

    public void setCityList(List<LoanCityEntity> cityList)
    {
        this.cityList = cityList;
    }

    public void setProvinceCode(String provinceCode)
    {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName)
    {
        this.provinceName = provinceName;
    }

}
