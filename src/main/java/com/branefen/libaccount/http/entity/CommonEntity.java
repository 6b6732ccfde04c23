/*
 * Base of the router replies. Because code defaults to 0, a reply whose code was never filled in
 * reads the same as a success.
 */
package com.branefen.libaccount.http.entity;

/**
 * Fields every response of the router carries: code is 0 on success, message is the server's text.
 * The response classes extend it and add their own payload fields.
 */
public class CommonEntity {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
