/*
 * Mutable holder of one account's sign-in details, filled field by field through its setters.
 */
package com.branefen.didicarbaby.entity;

/**
 * Sign-in details kept on the device: account id, password and the auto sign-in flag.
 */
public class AccountInfoEntity {
    private String accountId;
    private String password;
    /**
     * Stays false until setAutoLogin is called.
     */
    private boolean autoLogin;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
