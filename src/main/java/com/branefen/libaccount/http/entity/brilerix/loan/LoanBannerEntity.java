/*
 * Wrapper extending CommonEntity that adds one LoanBannerDetail as result, which stays null until
 * set.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * 车贷页面Banner说明数据
 *
 */
public class LoanBannerEntity extends CommonEntity
{

    public LoanBannerDetail result;

    public LoanBannerDetail getResult()
    {
        return result;
    }

    public void setResult(LoanBannerDetail result)
    {
        this.result = result;
    }
}
