/*
 * Holds two parallel sets of the same eight properties in one object: each unsuffixed field has a
 * twin ending in 2 of the same type. Each field of a pair is read and written on its own, and no
 * method copies, swaps or checks one against the other.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

public class HomePageModeDataFunctionItemReplica {

    /**
     * The int fields of each pair, such as functionCode and functionCode2, default to 0 when
     * unset, so an empty second set reads as zeros rather than as absent.
     */
    public int functionCode;
    public int functionCode2;
    /**
     * The String fields, such as img and img2, default to null; setters store whatever is passed,
     * including null or empty text.
     */
    public String img;
    public String img2;
    public String selImg;
    public String selImg2;
    public int showType;
    public int showType2;
    public String title;
    public String title2;
    public int type;
    public int type2;
    /**
     * url and url2 are plain Strings with no format check; urlType and urlType2 are separate ints
     * that nothing here ties to them.
     */
    public String url;
    public String url2;
    public int urlType;
    public int urlType2;

    public int getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(int functionCode) {
        this.functionCode = functionCode;
    }

    public int getFunctionCode2() {
        return functionCode2;
    }

    public void setFunctionCode2(int functionCode2) {
        this.functionCode2 = functionCode2;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getSelImg() {
        return selImg;
    }

    public void setSelImg(String selImg) {
        this.selImg = selImg;
    }

    public String getSelImg2() {
        return selImg2;
    }

    public void setSelImg2(String selImg2) {
        this.selImg2 = selImg2;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowType2() {
        return showType2;
    }

    public void setShowType2(int showType2) {
        this.showType2 = showType2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getUrlType2() {
        return urlType2;
    }

    public void setUrlType2(int urlType2) {
        this.urlType2 = urlType2;
    }

}
