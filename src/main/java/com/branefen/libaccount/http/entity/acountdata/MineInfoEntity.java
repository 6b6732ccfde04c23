/*
 * A nested profile object like MineDetailEntity. It has no common fields, uses Java serialization
 * with a fixed serialVersionUID and keeps every value as a string, ids included.
 */
package com.branefen.libaccount.http.entity.acountdata;

import java.io.Serializable;

/**
 * 用户信息 (the "info" object of the profile reply).
 */
public class MineInfoEntity implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * id and userId are separate values of the reply, both kept as text.
     */
    public String id;
    public String userId;
    public String nickName;
    public String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
