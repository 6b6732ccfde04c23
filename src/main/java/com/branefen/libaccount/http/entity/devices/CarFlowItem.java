/*
 * Serializable data-usage record, held by CarFlowEntity and nested in AccountDeviceBindInfoItem,
 * with a card type and total, remaining and used amounts.
 */
package com.branefen.libaccount.http.entity.devices;

import java.io.Serializable;

public class CarFlowItem implements Serializable {
    /**
     * The stream id is fixed at 1L; changing it breaks reading back instances serialized before.
     */
    public static final long serialVersionUID = 1L;

    /**
     * cardType is an Integer and may be null, so unboxing it unchecked throws
     * NullPointerException.
     */
    public Integer cardType;
    /**
     * The total, remaining and used amounts are strings, so arithmetic needs parsing. Here userId
     * is a String, unlike the Integer userId in AccountDeviceBindInfoItem.
     */
    public String flowTotal;
    public String remain;
    public String used;
    public String userId;

    public Integer getCardType() {
        return cardType;
    }

    public String getFlowTotal() {
        return flowTotal;
    }

    public String getRemain() {
        return remain;
    }

    public String getUsed() {
        return used;
    }

    public String getUserId() {
        return userId;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public void setFlowTotal(String flowTotal) {
        this.flowTotal = flowTotal;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
