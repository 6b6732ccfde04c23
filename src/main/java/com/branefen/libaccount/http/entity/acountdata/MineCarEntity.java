/*
 * Serializable snapshot of one user's car: ids for the record, user, merchant, brand, series, car
 * type and displacement, plus plate, engine, VIN, chassis and certificate strings, purchase time,
 * color, usage and nature, load, oil type, remark and display names. Every value is a String in a
 * public field with a pass-through getter and setter. Unlike the response entities it does not
 * extend CommonEntity; MineMessageAllEntity nests it as the car part of a user summary.
 */
package com.branefen.libaccount.http.entity.acountdata;

import java.io.Serializable;

/**
 * 用户车辆信息
 */
public class MineCarEntity implements Serializable {

    /**
     * Changing this number makes previously serialized instances fail to read back with
     * InvalidClassException, so keep it stable unless old data should be rejected.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Record id; like every field here it is null until set, and nothing checks for presence.
     */
    public String id;

    public String usingNature;
    public String carCertificate;
    /**
     * The purchase time is kept as unparsed text, so any date handling must parse it and cope with
     * null.
     */
    public String buyTime;
    public String plateNumber;
    public String engineNumber;
    public String carColor;
    public String carVin;
    public String carNature;
    public String remark;
    public String cartypeId;
    public String seriesId;
    public String brandName;
    public String brandLogo;
    public String seriesName;
    public String cartypeName;

    /**
     * Reads merchantId, which is declared further down; Java lets methods refer to fields declared
     * later, so the scattered field order has no effect on behavior.
     */
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * brandId is declared below with the other id fields; the accessors pass the reference through
     * without copying or checking it.
     */
    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getCarNature() {
        return carNature;
    }

    public void setCarNature(String carNature) {
        this.carNature = carNature;
    }

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getDisplaceId() {
        return displaceId;
    }

    public void setDisplaceId(String displaceId) {
        this.displaceId = displaceId;
    }

    public String getUsingNature() {
        return usingNature;
    }

    public void setUsingNature(String usingNature) {
        this.usingNature = usingNature;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    /**
     * chassiscode and carVin are separate fields with no link kept between them; setting one
     * leaves the other unchanged.
     */
    public String getChassiscode() {
        return chassiscode;
    }

    public void setChassiscode(String chassiscode) {
        this.chassiscode = chassiscode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCtypeCode() {
        return ctypeCode;
    }

    public void setCtypeCode(String ctypeCode) {
        this.ctypeCode = ctypeCode;
    }

    /**
     * The load value is a String, so numeric comparisons need parsing and a null check first.
     */
    public String getLoadNum() {
        return loadNum;
    }

    public void setLoadNum(String loadNum) {
        this.loadNum = loadNum;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    /**
     * The display name pairs with displaceId, but nothing here keeps the two consistent when one
     * is changed.
     */
    public String getDisplaceName() {
        return displaceName;
    }

    public void setDisplaceName(String displaceName) {
        this.displaceName = displaceName;
    }

    public String getCartypeName() {
        return cartypeName;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     *商家Id
     */
    public String merchantId;

    public String getCarCertificate() {
        return carCertificate;
    }

    public void setCarCertificate(String carCertificate) {
        this.carCertificate = carCertificate;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    /**
     *品牌ID
     */
    public String brandId;

    /**
     *排量ID
     */
    public String displaceId;

    public String displaceName;

    /**
     *车架号
     */
    public String chassiscode;

    /**
     *规格型号
     */
    public String ctypeCode;
    /**
     *载重量
     */
    public String loadNum;

    /**
     *油料类型
     */
    public String oilType;

    /**
     *用户ID
     */
    public String userId;

    /**
     * oilType and userId are the last fields declared, and their accessors are placed after all
     * the fields.
     */
    public String getOilType() {
        return oilType;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
