/*
 * Base of the reply models: subclasses such as QuestAccessSivEntry add their own fields and share
 * this code and text.
 */
package com.branefen.pushsdk.model;

/**
 * A reply's return code and error text.
 */
public class Entry {
    public int code;
    public String errMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }
}
