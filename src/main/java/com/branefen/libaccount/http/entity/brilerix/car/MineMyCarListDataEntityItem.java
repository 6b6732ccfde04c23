/*
 * Describes one car belonging to an account: its own id, brand, series and type references with
 * display names, registration and purchase details, and a selection flag. It is a plain mutable
 * bean with public fields and matching getters and setters. There is no constructor beyond the
 * implicit no-argument one, so every field starts null except select, which starts false. It
 * implements Serializable, so instances can pass through Java object serialization.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import java.io.Serializable;

/**
 * 我的爱车_车型车系品牌实体类
 */

public class MineMyCarListDataEntityItem implements Serializable {
    /**
     * Java serialization compares this number on read, so changing it makes previously serialized
     * items fail to load.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Numeric fields are boxed Integer, so they can be null; unboxing a null one into an int, as
     * in int n = item.getLoadNum(), throws NullPointerException.
     */
    public Integer accountId;//用户ID
    public String brandId;//车辆品牌ID
    public String brandName;//车辆品牌名称
    public String brandLogo;//车辆品牌LOGO
    public String seriesId;//车系ID
    public String seriesName;//车系名称
    /**
     * typeId and cartypeId are separate fields with their own accessors, and setting one does not
     * change the other.
     */
    public String typeId;//车型ID
    public String cartypeId;
    public String cartypeName;
    /**
     * Mileage is kept as text, so no unit or range is enforced here.
     */
    public String mileage;//行驶里程
    public String plateNumber;//车牌号
    public String carColor;//车辆颜色
    public String engineNumber;//发动机号
    public String chassiscode;//车架号
    /**
     * buyTime and buyTimeString are independent, since nothing here derives one from the other, so
     * both must be set if both are read.
     */
    public String buyTime;//购车时间
    public String carCertificate;//车辆证件
    public Integer displaceId;
    public String ctypeCode;
    public Integer carNature;//车辆性质
    public String oilType;//油料类型
    public String merchantId;//商户ID
    public String remark;//备注
    public String displaceName;
    /**
     * id is an Integer while brandId, seriesId and typeId are strings, so compare ids with equals,
     * because == between two Integer objects compares references.
     */
    public Integer id;//车辆ID
    public Integer usingNature;//使用性质
    public Integer loadNum;//核定载客
    public String buyTimeString;//购车时间
    /**
     * This is the only field given an initial value, so every new item reports isSelect() as false
     * until setSelect(true) is called.
     */
    public boolean select = false;//是否被选中
    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getChassiscode() {
        return chassiscode;
    }

    public void setChassiscode(String chassiscode) {
        this.chassiscode = chassiscode;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getOilType() {
        return oilType;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public String getDisplaceName() {
        return displaceName;
    }

    public void setDisplaceName(String displaceName) {
        this.displaceName = displaceName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getCartypeName() {
        return cartypeName;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    /**
     * Writes the same brandLogo field as setBrandLogo, so the two setters are interchangeable and
     * the last call wins.
     */
    public void setBrandLog(String logo) {
        this.brandLogo = logo;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * Has the same effect as setBrandLog, and overwrites any logo set through that method.
     */
    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(String cartypeId) {
        this.cartypeId = cartypeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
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

    public String getCtypeCode() {
        return ctypeCode;
    }

    public void setCtypeCode(String ctypeCode) {
        this.ctypeCode = ctypeCode;
    }

    public String getBuyTimeString() {
        return buyTimeString;
    }

    public void setBuyTimeString(String buyTimeString) {
        this.buyTimeString = buyTimeString;
    }

    public Integer getDisplaceId() {
        return displaceId;
    }

    public void setDisplaceId(Integer displaceId) {
        this.displaceId = displaceId;
    }

    public String getCarCertificate() {
        return carCertificate;
    }

    public void setCarCertificate(String carCertificate) {
        this.carCertificate = carCertificate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getCarNature() {
        return carNature;
    }

    public void setCarNature(Integer carNature) {
        this.carNature = carNature;
    }

    /**
     * Uses the is-prefix form for the boolean select field, unlike the get-prefix accessors of the
     * other fields.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
