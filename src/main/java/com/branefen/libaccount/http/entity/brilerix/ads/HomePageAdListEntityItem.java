/*
 * Plain data holder for one navigation bar entry, with public fields mirrored by getters and
 * setters and no logic of its own.
 */
package com.branefen.libaccount.http.entity.brilerix.ads;

/**
 * One navigation bar icon: img and selImg are the normal and selected images.
 */
public class HomePageAdListEntityItem {
    /**
     * functionCode and showType are primitive ints, so a value never set reads as 0 rather than
     * null, and 0 cannot be told apart from a missing value.
     */
    public int functionCode;
    public String title;
    public String img;
    public String selImg;
    public int showType;

    public int getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(int functionCode) {
        this.functionCode = functionCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSelImg() {
        return selImg;
    }

    public void setSelImg(String selImg) {
        this.selImg = selImg;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
