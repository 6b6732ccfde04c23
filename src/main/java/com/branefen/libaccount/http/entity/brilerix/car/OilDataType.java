/*
 * Serves both as a single entry of five strings and, through its result field, as a holder for a
 * list of entries of the same type, on top of CommonEntity's fields.
 */
package com.branefen.libaccount.http.entity.brilerix.car;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

/**
 * Oil type entity class
 */
public class OilDataType extends CommonEntity {
    public String confCode;// Type code
    public String confId;// Parameter ID
    public String confType;// Type category
    public String confValue;// Type name
    public String memo;
    /**
     * Each entry in this list is also an OilDataType with its own result field, which stays null
     * unless set.
     */
    public List<OilDataType> result;

    /**
     * Parameters come as confId, confType, confCode, confValue, which differs from the field
     * declaration order, so passing values in field order stores them under the wrong fields.
     */
    public OilDataType(String confId, String confType, String confCode, String confValue, String memo) {
        this.confId = confId;
        this.confType = confType;
        this.confCode = confCode;
        this.confValue = confValue;
        this.memo = memo;
    }

    public String getConfCode() {
        return confCode;
    }

    public String getConfId() {
        return confId;
    }

    public String getConfType() {
        return confType;
    }

    public String getConfValue() {
        return confValue;
    }

    public String getMemo() {
        return memo;
    }

    public void setConfCode(String confCode) {
        this.confCode = confCode;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfType(String confType) {
        this.confType = confType;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<OilDataType> getResult() {
        return result;
    }

    public void setResult(List<OilDataType> result) {
        this.result = result;
    }

    /**
     * Leaves every field null, so a wrapper or an entry built this way is filled through setters
     * afterwards.
     */
    public OilDataType() {
    }
}
