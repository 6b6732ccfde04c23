/*
 * Collects a user's summary from one response: a sign-in flag, the dcoin string, a point total,
 * and nested account info, detail info, car (MineCarEntity) and mileage (MineMileageEntity)
 * objects. Gson fills it using the @SerializedName keys, so the JSON keys info, detail, car and
 * mileage land in fields with longer names.
 */
package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;
import com.google.gson.annotations.SerializedName;

public class MineMessageAllEntity extends CommonEntity {

    /**
     *最后一次签到
     */
    public boolean attend;

    /**
     * dcoin and totalJiFen carry annotations equal to their field names, so renaming these fields
     * does not change the JSON keys.
     */
    @SerializedName("dcoin")
    public String dcoin;
    /**
     * 用户信息
     */
    @SerializedName("info")
    public MineInfoEntity userAccountInfo;

    @SerializedName("totalJiFen")
    public Integer totalJiFen;
    /**
     * 用户详细信息
     */
    @SerializedName("detail")
    public MineDetailEntity userDetailInfo;
    /**
     * 车辆信息
     */
    @SerializedName("car")
    public MineCarEntity userCarInfo;


    /**
     * 里程
     */
    @SerializedName("mileage")
    public MineMileageEntity userMileage;

    /**
     * attend has no annotation, so Gson matches it by field name; being primitive, it stays false
     * when the key is absent.
     */
    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }

    public String getDcoin() {
        return dcoin;
    }

    public void setDcoin(String dcoin) {
        this.dcoin = dcoin;
    }

    public Integer getTotalJiFen() {
        return totalJiFen;
    }

    public void setTotalJiFen(Integer totalJiFen) {
        this.totalJiFen = totalJiFen;
    }

    public MineInfoEntity getUserAccountInfo() {
        return userAccountInfo;
    }

    public void setUserAccountInfo(MineInfoEntity userAccountInfo) {
        this.userAccountInfo = userAccountInfo;
    }

    public MineDetailEntity getUserDetailInfo() {
        return userDetailInfo;
    }

    public void setUserDetailInfo(MineDetailEntity userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
    }

    public MineCarEntity getUserCarInfo() {
        return userCarInfo;
    }

    public void setUserCarInfo(MineCarEntity userCarInfo) {
        this.userCarInfo = userCarInfo;
    }

    public MineMileageEntity getUserMileage() {
        return userMileage;
    }

    public void setUserMileage(MineMileageEntity userMileage) {
        this.userMileage = userMileage;
    }


}
