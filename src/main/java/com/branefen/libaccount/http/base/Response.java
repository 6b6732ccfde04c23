/*
 * Generic envelope with public fields and matching accessors, so field access and bean access
 * reach the same values. The caller chooses the type of data, which stays null until set.
 */
package com.branefen.libaccount.http.base;

/**
 * Envelope the Response parsers read: code (0 on success), msg and the payload in data.
 */
public class Response<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
