/*
 * Plain record of an account's device record state: account id, day count, expiry flag and time, a
 * type code, and two URLs, each with a getter and setter.
 */
package com.branefen.libaccount.http.entity.devices;

public class DeviceRecordInfoItem {
    public String accountId;
    /**
     * day and type are Integer wrappers and may be null, so unbox them only after a null check.
     */
    public Integer day;
    /**
     * expire is a primitive boolean that defaults to false, and its getter follows the isExpire
     * form.
     */
    public boolean expire;
    /**
     * expireTime is kept as a string, separate from the boolean flag, and nothing here keeps the
     * two in agreement.
     */
    public String expireTime;
    public String explainurl;
    public Integer type;
    public String url;

    public String getAccountId() {
        return accountId;
    }

    public Integer getDay() {
        return day;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getExplainurl() {
        return explainurl;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setExplainurl(String explainurl) {
        this.explainurl = explainurl;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
