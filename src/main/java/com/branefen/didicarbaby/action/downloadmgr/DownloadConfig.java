/*
 * Mutable settings for one download, filled in through setters. downloadIng is a running flag kept
 * alongside them and changed through setDownloadIng.
 */
package com.branefen.didicarbaby.action.downloadmgr;

/**
 * One download: where from, the file it goes to, whether it may resume, and who hears of it.
 */
public class DownloadConfig {

    private String downloadUrl;
    private String tagPath;
    private boolean autoResume;
    private boolean downloadIng;
    /**
     * Receives the download's events; it stays null until setCallback is called.
     */
    private DownloadCallback callback;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getTagPath() {
        return tagPath;
    }

    public void setTagPath(String tagPath) {
        this.tagPath = tagPath;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isDownloadIng() {
        return downloadIng;
    }

    public void setDownloadIng(boolean downloadIng) {
        this.downloadIng = downloadIng;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
