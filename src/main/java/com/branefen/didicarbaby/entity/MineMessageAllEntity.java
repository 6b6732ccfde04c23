/*
 * Holds the combined personal-page response: account info, car, car detail and mileage objects,
 * plus totalJiFen and dcoin, which Gson fills from the JSON keys named in each @SerializedName,
 * and an attend flag. Nothing here validates or links the parts, so each getter returns whatever
 * the parse or a setter stored.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.acountdata.MineInfoEntity;
import com.branefen.libaccount.http.entity.acountdata.MineDetailEntity;
import com.branefen.libaccount.http.entity.acountdata.MineMileageEntity;
import com.branefen.libaccount.http.entity.acountdata.MineCarEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 个人信息所有数据
 */
public class MineMessageAllEntity extends EntityObject{

    /**
     * Gson reads this field from the key info, not from the field name. The fields can be renamed,
     * but the key strings must match the server JSON.
     */
    @SerializedName("info")
    private MineInfoEntity userAccountInfo;

    @SerializedName("car")
    private MineCarEntity userCarInfo;

    @SerializedName("detail")
    private MineDetailEntity userDetailInfo;

    @SerializedName("mileage")
    private MineMileageEntity userMileage;

    /**
     * Declared as Integer rather than int, so a missing totalJiFen key leaves null, and unboxing
     * that into an int throws NullPointerException.
     */
    @SerializedName("totalJiFen")
    private Integer totalJiFen;

    @SerializedName("dcoin")
    private String dcoin;

    private boolean attend = false;


    public Integer getTotalJiFen() {
        return totalJiFen;
    }

    public void setTotalJiFen(Integer totalJiFen) {
        this.totalJiFen = totalJiFen;
    }

    public String getDcoin() {
        return dcoin;
    }

    public void setDcoin(String dcoin) {
        this.dcoin = dcoin;
    }

    /** 用户帐号信息 */
    public MineInfoEntity getUserAccountInfo() {
        return userAccountInfo;
    }

    public void setUserAccountInfo(MineInfoEntity userAccountInfo) {
        this.userAccountInfo = userAccountInfo;
    }

    /** 用户车辆信息 */
    public MineCarEntity getUserCarInfo() {
        return userCarInfo;
    }

    public void setUserCarInfo(MineCarEntity userCarInfo) {
        this.userCarInfo = userCarInfo;
    }

    /** 用户车辆详情信息 */
    public MineDetailEntity getUserDetailInfo() {
        return userDetailInfo;
    }

    public void setUserDetailInfo(MineDetailEntity userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
    }

    /** 用户车辆里程信息 */
    public MineMileageEntity getUserMileage() {
        return userMileage;
    }

    public void setUserMileage(MineMileageEntity userMileage) {
        this.userMileage = userMileage;
    }

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }
}
