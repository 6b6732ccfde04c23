/*
 * Holds a device key and an integer result code as public fields, with plain getters and setters.
 */
package com.branefen.pushsdk.model;

public class ForceOffLineData {

    public String       chGlsxKey;// 设备唯一标识
    public int          chRstCode;

    public String getChGlsxKey() {

        return chGlsxKey;
    }


    public void setChGlsxKey(String chGlsxKey) {

        this.chGlsxKey = chGlsxKey;
    }


    public int getChRstCode() {

        return chRstCode;
    }


    public void setChRstCode(int chRstCode) {

        this.chRstCode = chRstCode;
    }


}
