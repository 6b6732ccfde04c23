/*
 * Read-only profile answer: four display Strings (portrait, nickname, car brand, brand logo) plus
 * beAttetion, attentionsNum, fansNum and accountId as ints, with no setters.
 */
package com.branefen.didicarbaby.entity;

/**
 * Another user's profile: name, portrait, car and counts.
 */
public class PersonInfoDetailEntity extends EntityObject {
    private String userImg;
    private String nickName;
    private String carBrand;
    private String brandLogo;
    private int beAttetion;
    private int attentionsNum;
    private int fansNum;
    /**
     * These int fields default to 0 when never set, so a real 0 cannot be told apart from a
     * missing value in this class.
     */
    private int accountId;

    public String getUserImg() {
        return userImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public int getBeAttetion() {
        return beAttetion;
    }

    public int getAttentionsNum() {
        return attentionsNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getAccountId() {
        return accountId;
    }
}
