/*
 * Read-only reply on top of EntityObject's fields; token and key have no setters and stay null
 * unless supplied.
 */
package com.branefen.didicarbaby.entity;

/**
 * Answer of an automatic sign-in: the new session token and key.
 */
public class AutoLoginEntity extends EntityObject {
    private String token;
    private String key;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }
}
