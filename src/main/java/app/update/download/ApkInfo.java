/*
 * Holds the package name read from a downloaded archive, which is later used to name the installed
 * file.
 */
package app.update.download;

public class ApkInfo {
    public String packageName;

    public ApkInfo() {

    }
}
