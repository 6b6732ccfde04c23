/*
 * Holds one push setting's type, title and push flag with plain accessors.
 */
package com.branefen.libaccount.http.entity.message;

/**
 * One push message setting; isPush 0 means off.
 */
public class MessageSettingItem {
    /**
     * type is a boxed Integer and may be null, so unboxing it throws NullPointerException; isPush
     * is an int and reads 0, that is off, when unset.
     */
    public Integer type;
    public String title;
    public int isPush;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }
}
