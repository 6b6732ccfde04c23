/*
 * Holds a points entry's title and desc as plain Strings with matching accessors; neither is
 * checked, so both may be null.
 */
package com.branefen.libaccount.http.entity.persion;

/**
 * One entry of the points detail list.
 */
public class MineIntegralListEntityItem {
    public String title;
    public String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
