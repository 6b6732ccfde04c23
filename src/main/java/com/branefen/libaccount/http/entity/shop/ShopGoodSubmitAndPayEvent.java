/*
 * Plain event object, not a CommonEntity, carrying a success flag, an int pay code and an order
 * id.
 */
package com.branefen.libaccount.http.entity.shop;

public class ShopGoodSubmitAndPayEvent {
    /**
     * Boxed Boolean that starts as null, so unboxing it in a condition before setResultOK runs
     * throws NullPointerException.
     */
    public Boolean resultOK;
    public int pay;

    public String orderid;

    public Boolean getResultOK() {
        return resultOK;
    }


    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }



    public void setResultOK(Boolean resultOK) {
        this.resultOK = resultOK;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
