/*
 * Describes one car record: account, merchant, brand, series and type ids, registration fields,
 * display names and logo, purchase time and mileage, plus a select flag. It implements
 * Serializable so instances can go through Java serialization. Each member is a plain getter or
 * setter, with no conversion or checks between fields.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;

public class MineMyCarListDataEntityItem implements Serializable {
    /**
     * Fixed at 1L; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The numeric ids use Integer, so an absent value is null rather than 0. Callers that unbox
     * id, accountId, displaceId, carNature, usingNature or loadNum must check for null first.
     */
    private Integer id;
    /**
     * The other ids, such as typeId, brandId and cartypeId, are kept as text and are not parsed or
     * compared as numbers here.
     */
    private String typeId;
    private Integer accountId;
    private String merchantId;
    private String brandId;
    private String seriesId;
    private String cartypeId;
    private Integer displaceId;
    private String carColor;
    private Integer carNature;
    /**
     * plateNumber, chassiscode, engineNumber and carCertificate are held exactly as given, with no
     * format checks.
     */
    private String plateNumber;
    private String chassiscode;
    private String engineNumber;
    private String carCertificate;
    private String ctypeCode;
    private Integer usingNature;
    private Integer loadNum;
    /**
     * buyTime and buyTimeString are stored separately, and no code in this class derives one from
     * the other, so each must be set on its own.
     */
    private String buyTime;
    private String remark;
    private String brandName;
    private String seriesName;
    private String brandLogo;
    private String cartypeName;
    private String displaceName;
    private String oilType;
    /**
     * Mileage is a String, so any arithmetic needs parsing by the caller, which must handle null
     * or non-numeric text.
     */
    private String mileage;
    private String buyTimeString;

    /**
     * Selection state held on the item itself, starting false and written through setSelect. It is
     * not transient, so Java serialization keeps it with the rest of the record.
     */
    private boolean select = false;

    public String getBuyTimeString() {
        return buyTimeString;
    }

    public void setBuyTimeString(String buyTimeString) {
        this.buyTimeString = buyTimeString;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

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

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public Integer getDisplaceId() {
        return displaceId;
    }

    public void setDisplaceId(Integer displaceId) {
        this.displaceId = displaceId;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public Integer getCarNature() {
        return carNature;
    }

    public void setCarNature(Integer carNature) {
        this.carNature = carNature;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getChassiscode() {
        return chassiscode;
    }

    public void setChassiscode(String chassiscode) {
        this.chassiscode = chassiscode;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getCarCertificate() {
        return carCertificate;
    }

    public void setCarCertificate(String carCertificate) {
        this.carCertificate = carCertificate;
    }

    public String getCtypeCode() {
        return ctypeCode;
    }

    public void setCtypeCode(String ctypeCode) {
        this.ctypeCode = ctypeCode;
    }

    public Integer getUsingNature() {
        return usingNature;
    }

    public void setUsingNature(Integer usingNature) {
        this.usingNature = usingNature;
    }

    public Integer getLoadNum() {
        return loadNum;
    }

    public void setLoadNum(Integer loadNum) {
        this.loadNum = loadNum;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    /**
     * setBrandLog and setBrandLogo both write brandLogo, so either name updates the value that
     * getBrandLogo returns.
     */
    public void setBrandLog(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getCartypeName() {
        return cartypeName;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    public String getDisplaceName() {
        return displaceName;
    }

    public void setDisplaceName(String displaceName) {
        this.displaceName = displaceName;
    }

    public String getOilType() {
        return oilType;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }
}
