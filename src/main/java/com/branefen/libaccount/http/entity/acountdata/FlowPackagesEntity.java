/*
 * Response describing a data package: product and card type codes, the package name, start and end
 * strings, and a list of FlowDataItem records in result. Besides what CommonEntity provides, it
 * declares its own errorCode and msg strings with their own accessors. No field is checked or
 * converted; values pass through as set.
 */
package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class FlowPackagesEntity extends CommonEntity {

    /**
     * The type codes are boxed Integers, so an absent value stays null rather than 0.
     */
    public Integer proType;
    public String packageName;
    public Integer cardType;
    public String packageStart;
    public String packageEnd;
    public String errorCode;
    public String msg;

    /**
     * The getter returns this same list, so callers share it and can modify it; it is null when
     * absent.
     */
    public List<FlowDataItem> result;

    public Integer getProType() {
        return proType;
    }

    public void setProType(Integer proType) {
        this.proType = proType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getPackageStart() {
        return packageStart;
    }

    public void setPackageStart(String packageStart) {
        this.packageStart = packageStart;
    }

    public String getPackageEnd() {
        return packageEnd;
    }

    public void setPackageEnd(String packageEnd) {
        this.packageEnd = packageEnd;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FlowDataItem> getResult() {
        return result;
    }

    public void setResult(List<FlowDataItem> result) {
        this.result = result;
    }
}
