/*
 * Sign-in reply whose sessionId and key can be read and also replaced through setters. expiresIn
 * is an int set by setExpiresIn, and its unit is not fixed by this class.
 */
package com.branefen.didicarbaby.entity;

/**
 * Answer of a sign-in: session id, key and lifetime.
 */
public class LoginData extends EntityObject {
    private String sessionId;
    private String key;
    private int expiresIn;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
