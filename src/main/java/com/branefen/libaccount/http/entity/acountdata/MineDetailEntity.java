/*
 * A nested profile object rather than a reply: it does not extend CommonEntity, and its fixed
 * serialVersionUID lets it be written with Java serialization. Province and city each come as an
 * id and a name, both strings.
 */
package com.branefen.libaccount.http.entity.acountdata;

import java.io.Serializable;

/**
 * 用户详细信息 (the "detail" object of the profile reply).
 */
public class MineDetailEntity implements Serializable {
    public static final long serialVersionUID = 1L;

    public String portrait;
    /**
     * sex is an int and reads 0 when the reply leaves it out.
     */
    public int sex;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
