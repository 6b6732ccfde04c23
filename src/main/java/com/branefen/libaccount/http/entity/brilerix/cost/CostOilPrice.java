/*
 * Pairs a float price with an int type code and an sn string, on top of whatever CommonEntity
 * holds. The type code is stored as given, with no range check.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import com.branefen.libaccount.http.entity.CommonEntity;

public class CostOilPrice extends CommonEntity {

    public float oilPrice;
    public int oilType;

    public String sn;

    public float getOilPrice() {
        return oilPrice;
    }

    public int getOilType() {
        return oilType;
    }

    public String getSn() {
        return sn;
    }

    public void setOilPrice(float oilPrice) {
        this.oilPrice = oilPrice;
    }

    public void setOilType(int oilType) {
        this.oilType = oilType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
