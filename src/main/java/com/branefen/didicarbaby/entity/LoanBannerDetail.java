/*
 * Groups the loan banners: a single desc banner, a single flow banner, a list of product banners
 * and a list of home banners of a separate type. Each is held by reference with a plain getter and
 * setter.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerhomeBaner;
import com.branefen.libaccount.http.entity.brilerix.loan.LoanBannerdescBanner;
import java.util.List;

public class LoanBannerDetail {
    private LoanBannerdescBanner descBanner;

    /**
     * Product entries reuse the LoanBannerdescBanner type of the single desc and flow banners.
     */
    private List<LoanBannerdescBanner> productBannerList;
    private LoanBannerdescBanner flowBanner;
    /**
     * Only this list uses LoanBannerhomeBaner. Unset lists are null, not empty.
     */
    private List<LoanBannerhomeBaner> homeBanerList;

    public List<LoanBannerhomeBaner> getHomeBanerList() {
        return homeBanerList;
    }

    public void setHomeBanerList(List<LoanBannerhomeBaner> homeBanerList) {
        this.homeBanerList = homeBanerList;
    }

    public LoanBannerdescBanner getDescBanner() {
        return descBanner;
    }
    public void setDescBanner(LoanBannerdescBanner descBanner) {
        this.descBanner = descBanner;
    }
    public LoanBannerdescBanner getFlowBanner() {
        return flowBanner;
    }
    public void setFlowBanner(LoanBannerdescBanner flowBanner) {
        this.flowBanner = flowBanner;
    }
    public List<LoanBannerdescBanner> getProductBannerList() {
        return productBannerList;
    }
    public void setProductBannerList(List<LoanBannerdescBanner> productBannerList) {
        this.productBannerList = productBannerList;
    }
}
