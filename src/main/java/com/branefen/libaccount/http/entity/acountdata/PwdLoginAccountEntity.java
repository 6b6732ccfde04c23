/*
 * Result of a password login: account id, mobile, key, session id, freshToken and expiry, all
 * strings, on top of CommonEntity. It is Serializable with a fixed serialVersionUID; changing that
 * number makes earlier serialized instances fail to read back.
 */
package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;

public class PwdLoginAccountEntity extends CommonEntity implements Serializable {

    public static final long serialVersionUID = 6659830625228173314L;

    public String accountId;
    public String mobile;
    public String key;
    public String sessionId;
    /**
     * expiresIn is text, so any time arithmetic must parse it and handle null first.
     */
    public String expiresIn;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    /**
     * freshToken is declared at the end of the class; a getter may read a field declared later, so
     * this order is harmless.
     */
    public String getFreshToken() {
        return freshToken;
    }

    public void setFreshToken(String freshToken) {
        this.freshToken = freshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String freshToken;

}
