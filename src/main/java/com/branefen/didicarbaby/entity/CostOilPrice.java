/*
 * Reply with oilPrice as a float and oilType as an int code; both read 0 when the reply omits
 * them.
 */
package com.branefen.didicarbaby.entity;

/**
 * Oil price set for the car: the oil type code and the price.
 */
public class CostOilPrice extends EntityObject {
    private float oilPrice;
    private int oilType;

    public float getOilPrice() {
        return oilPrice;
    }

    public int getOilType() {
        return oilType;
    }
}
