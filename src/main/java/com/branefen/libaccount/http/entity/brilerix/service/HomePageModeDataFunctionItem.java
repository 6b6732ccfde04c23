/*
 * Holds one home page function entry: the same code, title, image and show type fields as the
 * navigation bar item, plus type, url and urlType, all with plain accessors.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

/**
 * One function entry of the home page.
 */
public class HomePageModeDataFunctionItem {
    /**
     * The int fields functionCode, showType, type and urlType read as 0 when unset, so 0 cannot be
     * told apart from a missing value.
     */
    public int functionCode;
    public String title;
    public String img;
    public String selImg;
    public int showType;
    public int type;
    /**
     * url is stored as given; urlType sits beside it, but nothing in this class checks or combines
     * the two.
     */
    public String url;
    public int urlType;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }
}
