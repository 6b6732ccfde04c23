/*
 * Holds an update-check result on top of Entry's fields: a type number, a version string, a force
 * flag, an address and a description. The setters store values unchanged, so nothing here checks
 * that nForce is 1 or 2 or that chVerNo follows the dotted form.
 */
package com.branefen.pushsdk.model;

public class SdkVersionResult extends Entry {
    
    // 	编号
    public int    nType;
    // 	升级标准为 0A.0B.0C.0D … ，0A 为主版本， 0B 为次版本， 0C 为修改版本，0D为编译版本
    public String chVerNo;
    // 	是否强制下载更新1：不强制 ，2：强制
    public int    nForce;
    // 	地址
    public String chAddr;
    // 	描述- 如：修复bug
    public String chDescr;
    
    
    public int getnType() {
    
        return nType;
    }
    
    
    public void setnType(int nType) {
    
        this.nType = nType;
    }
    
    
    public String getChVerNo() {
    
        return chVerNo;
    }
    
    
    public void setChVerNo(String chVerNo) {
    
        this.chVerNo = chVerNo;
    }
    
    
    public int getnForce() {
    
        return nForce;
    }
    
    
    public void setnForce(int nForce) {
    
        this.nForce = nForce;
    }
    
    
    public String getChAddr() {
    
        return chAddr;
    }
    
    
    public void setChAddr(String chAddr) {
    
        this.chAddr = chAddr;
    }
    
    
    public String getChDescr() {
    
        return chDescr;
    }
    
    
    public void setChDescr(String chDescr) {
    
        this.chDescr = chDescr;
    }
    
}
