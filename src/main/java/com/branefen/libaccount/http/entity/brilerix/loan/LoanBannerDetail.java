/*
 * Groups the banner records of one result: a single description banner, a single flow banner, a
 * home list and a product list. It is reached through LoanBannerEntity.result and holds
 * LoanBannerdescBanner and LoanBannerhomeBaner objects, both of which carry the same four string
 * fields.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import java.util.List;

public class LoanBannerDetail
{
    public LoanBannerdescBanner descBanner;

    /**
     * Shares the LoanBannerdescBanner type with descBanner; the two differ only by field name.
     */
    public LoanBannerdescBanner flowBanner;

    /**
     * Uses the separate LoanBannerhomeBaner type, which does not implement Serializable, unlike
     * the other banner fields.
     */
    public List<LoanBannerhomeBaner> homeBanerList;

    public List<LoanBannerdescBanner> productBannerList;

    public LoanBannerdescBanner getDescBanner()
    {
        return descBanner;
    }

    public LoanBannerdescBanner getFlowBanner()
    {
        return flowBanner;
    }

    public List<LoanBannerhomeBaner> getHomeBanerList()
    {
        return homeBanerList;
    }

    public List<LoanBannerdescBanner> getProductBannerList()
    {
        return productBannerList;
    }

    public void setDescBanner(LoanBannerdescBanner descBanner)
    {
        this.descBanner = descBanner;
    }

    public void setFlowBanner(LoanBannerdescBanner flowBanner)
    {
        this.flowBanner = flowBanner;
    }

    public void setHomeBanerList(List<LoanBannerhomeBaner> homeBanerList)
    {
        this.homeBanerList = homeBanerList;
    }

    public void setProductBannerList(List<LoanBannerdescBanner> productBannerList)
    {
        this.productBannerList = productBannerList;
    }
}
