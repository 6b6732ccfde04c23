/*
 * Mutable holder of a single package name string, set with setPkgName and read with getPkgName.
 */
package com.branefen.didicarbaby.entity;

/**
 * Package name read from a downloaded APK file.
 */
public class ApkInfo {
    private String pkgName;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
