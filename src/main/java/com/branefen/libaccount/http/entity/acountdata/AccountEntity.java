/*
 * Adds accountId, key, mobile and token to the common fields and can be written with Java
 * serialization. CommonEntity is not Serializable, so code and message are not written and read
 * back as 0 and null.
 */
package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;

/**
 * Logged-in account as LoginManager keeps it: every login path copies its reply into one of these,
 * which is serialized to the user info file.
 */
public class AccountEntity extends CommonEntity implements Serializable {
    /**
     * Fixed so that a saved file still reads after compatible changes to the class; a new value
     * makes old files fail with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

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
