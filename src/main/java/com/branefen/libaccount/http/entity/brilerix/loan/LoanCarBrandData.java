/*
 * Groups car brands under one initial letter: letter is the group key, and list holds the
 * LoanCarBrand entries that LoanCarBrandDataList collects into its result.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import java.util.List;

public class LoanCarBrandData
{

    public String letter;// ： "string", //每个品牌首字母

    public List<LoanCarBrand> list;

    public String getLetter()
    {
        return letter;
    }

    public List<LoanCarBrand> getList()
    {
        return list;
    }

    public void setLetter(String letter)
    {
        this.letter = letter;
    }

    public void setList(List<LoanCarBrand> list)
    {
        this.list = list;
    }

}
