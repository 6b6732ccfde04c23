/*
 * Holds one fault description as Strings: id, code, manufacturer, chName, enName, category and
 * category name, reason, type, remarks and advice. It is built through the eleven-argument
 * constructor, then read and replaced field by field through the public fields or plain accessors.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

public class FaultDetail {
    /**
     * Every parameter is a String and they are assigned purely by position, so swapped arguments
     * compile and silently land in the wrong fields; the order is id, code, manufacturer, chName,
     * enName, category, categoryName, reason, type, remarks, advice. Declaring this constructor
     * means the class has no no-argument constructor.
     */
    public FaultDetail(String id, String code, String manufacturer, String chName, String enName, String category, String categoryName, String reason, String type, String remarks, String advice) {
        this.id = id;
        this.code = code;
        this.manufacturer = manufacturer;
        this.chName = chName;
        this.enName = enName;
        this.category = category;
        this.categoryName = categoryName;
        this.reason = reason;
        this.type = type;
        this.remarks = remarks;
        this.advice = advice;
    }

    /**
     * Nulls passed to the constructor are stored as they are; nothing here checks or trims the
     * values.
     */
    public String id;
    public String code;
    public String manufacturer;
    public String chName;
    public String enName;
    public String category;
    public String categoryName;
    public String reason;
    public String type;
    public String remarks;
    public String advice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }
}
