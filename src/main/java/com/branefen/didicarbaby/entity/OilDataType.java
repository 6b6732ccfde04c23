/*
 * Serves both as one oil entry and as the whole answer: confCode and confValue describe a single
 * type, while result nests further OilDataType objects of the same class.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

/**
 * One oil type (code and name); the answer lists all of them in result.
 */
public class OilDataType extends EntityObject {
    private String confCode;
    private String confValue;
    private List<OilDataType> result;

    public String getConfCode() {
        return confCode;
    }

    public String getConfValue() {
        return confValue;
    }

    public List<OilDataType> getResult() {
        return result;
    }

    /**
     * The only setter, so callers can replace the nested list while confCode and confValue stay as
     * received.
     */
    public void setResult(List<OilDataType> result) {
        this.result = result;
    }
}
