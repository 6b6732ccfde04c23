/*
 * Extends CommonEntity with one user's detail: image, nick name, car brand and series, follow
 * state and counts. The int fields have explicit defaults, so an object built without setting them
 * reports beAttetion 1 and both counts 0. Accessors pass values through with no checks, so nothing
 * ties attentionsNum or fansNum to any list of users.
 */
package com.branefen.libaccount.http.entity.persion;

import com.branefen.libaccount.http.entity.CommonEntity;

public class PersonInfoDetailEntity extends CommonEntity{

    public String userImg;
    public String nickName;
    public String carBrand;
    public String carSeries;
    public String brandLogo;      //车系logo

   /**
    * Starts at 1, not the Java default 0, so a missing value reads as 1.
    */
   public int beAttetion = 1;//是否已关注
    public int attentionsNum = 0; 	//我关注了多少个用户
    public int fansNum = 0; 			//有多少个用户关注了我
    /**
     * An int here, while NotReadMessageEntityItem keeps accountId as a String; passing ids between
     * them needs a conversion.
     */
    public int accountId; 	//用户id

    public int getAccountId() {
        return accountId;
    }

    public int getAttentionsNum() {
        return attentionsNum;
    }

    public int getBeAttetion() {
        return beAttetion;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAttentionsNum(int attentionsNum) {
        this.attentionsNum = attentionsNum;
    }

    public void setBeAttetion(int beAttetion) {
        this.beAttetion = beAttetion;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
