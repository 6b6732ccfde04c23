/*
 * Repeats the four account fields of AccountEntity and WeiXinLoginEntity in a class of its own.
 * The three classes share nothing but CommonEntity, so their fields are kept in step by hand.
 */
package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of binding a mobile number to a WeChat login; it carries the account like a login reply.
 */
public class RelationPhonenumAndWeixinEntity extends CommonEntity {
    public String accountId;
    public String key;
    public String mobile;
    public String token;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
