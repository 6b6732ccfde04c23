/*
 * Holds the order fields for an Alipay payment request as Strings, with snake case names and
 * accessors such as getSeller_id that keep those names.
 */
package com.branefen.libaccount.http.entity.shop;

/**
 * Order parameters for an Alipay payment, named as the payment request names them.
 */
public class ShopAlipayEntityItem {
    public String partner;
    /**
     * The field names keep the underscore form of the request keys, so renaming one breaks the
     * match between this class and the request.
     */
    public String seller_id;
    public String out_trade_no;
    public String subject;
    public String body;
    /**
     * total_fee is text, so the amount keeps whatever decimal form it was given, with no rounding
     * or conversion here.
     */
    public String total_fee;
    public String notify_url;
    public String service;
    public String payment_type;
    /**
     * sign is held as given; this class neither computes nor verifies it.
     */
    public String sign;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
