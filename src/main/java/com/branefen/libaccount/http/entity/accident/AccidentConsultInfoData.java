/*
 * Plain holder for a consultation response: the counselor's name and image URL, plus a merchant's
 * name, address, city, phone and coordinates. Every value is a String in a public field with a
 * matching getter and setter that add no logic, so a JSON mapper or a caller can fill it either
 * way.
 */
package com.branefen.libaccount.http.entity.accident;

public class AccidentConsultInfoData {

    //咨询人名称
    public String counselorName;

    //咨询人头像
    public String counserlorImageUrl;

    //商家地址
    public String merchantAddress;

    //商家城市
    public String merchantCity;

    //纬度
    public String merchantLat;

    //经度
    public String merchantLng;

    //商家名称
    public String merchantName;

    //商家电话
    public String collisionPhone;

    public String getCollisionPhone() {
        return collisionPhone;
    }

    public String getCounselorName() {
        return counselorName;
    }

    public String getCounserlorImageUrl() {
        return counserlorImageUrl;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    /**
     * Latitude and longitude stay as strings, so any distance or map use must first parse them and
     * handle null or non-numeric text.
     */
    public String getMerchantLat() {
        return merchantLat;
    }

    public String getMerchantLng() {
        return merchantLng;
    }

    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Stores whatever value it is given, including null; the phone format is not checked.
     */
    public void setCollisionPhone(String collisionPhone) {
        this.collisionPhone = collisionPhone;
    }

    public void setCounselorName(String counselorName) {
        this.counselorName = counselorName;
    }

    public void setCounserlorImageUrl(String counserlorImageUrl) {
        this.counserlorImageUrl = counserlorImageUrl;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public void setMerchantLat(String merchantLat) {
        this.merchantLat = merchantLat;
    }

    public void setMerchantLng(String merchantLng) {
        this.merchantLng = merchantLng;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
