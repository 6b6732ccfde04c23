/*
 * Holds one province row with an int pid and three string fields. Accessors pass values through
 * with no checks.
 */
package com.branefen.libaccount.http.entity.other;

public class ProvinceEntityItem {
    /**
     * Reads 0 when never set, indistinguishable from a real pid of 0.
     */
    public int pid;
    public String proLetter;
    public String province;
    /**
     * A free string; nothing here relates it to province.
     */
    public String vulgo;

    public int getPid() {
        return pid;
    }

    public String getProLetter() {
        return proLetter;
    }

    public String getProvince() {
        return province;
    }

    public String getVulgo() {
        return vulgo;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setProLetter(String proLetter) {
        this.proLetter = proLetter;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setVulgo(String vulgo) {
        this.vulgo = vulgo;
    }
}
