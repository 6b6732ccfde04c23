/*
 * Holds one type and value pair; both are primitive ints, so an absent field reads as 0, which is
 * not the on value 1.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

/**
 * One electronic dog tip switch; value 1 means on.
 */
public class EdogTipsStatusEntityItem {
    public int type;
    public int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
