/*
 * Adds glsxkey and sdkVersion strings to the fields inherited from Entry. GLPushManager keeps one
 * instance of it through setmLoginResult.
 */
package com.branefen.pushsdk.model;

public class LoginResult extends Entry {
    
    
    public String glsxkey;
    
    
    public String sdkVersion;
    
    
    public String getGlsxkey() {
    
        return glsxkey;
    }
    
    
    public void setGlsxkey(String glsxkey) {
    
        this.glsxkey = glsxkey;
    }
    
    
    public String getSdkVersion() {
    
        return sdkVersion;
    }
    
    
    public void setSdkVersion(String sdkVersion) {
    
        this.sdkVersion = sdkVersion;
    }
    
}
