/*
 * Holds the WeChat payment order fields: app and partner ids, prepay id, nonce string, timestamp,
 * package value and sign, all Strings with plain accessors.
 */
package com.branefen.libaccount.http.entity.shop;

/**
 * Order parameters for a WeChat payment.
 */
public class WeiXinPayItemEntity {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    /**
     * timestamp is text, so it is passed on unchanged and needs parsing before any arithmetic.
     */
    public String timestamp;
    /**
     * packageStr holds the package value; the field cannot be named package, because that is a
     * reserved word in Java.
     */
    public String packageStr;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
