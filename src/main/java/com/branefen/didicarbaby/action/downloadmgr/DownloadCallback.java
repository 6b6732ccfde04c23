/*
 * Listener for one download's start, its byte progress, success with the written file's path, and
 * failure with a message.
 */
package com.branefen.didicarbaby.action.downloadmgr;

/**
 * Progress and outcome of a file download.
 */
public interface DownloadCallback {

    void downloadStart();

    /**
     * @param tagPath the file being written
     * @param current bytes written so far, resumed part included
     * @param total   size of the whole file
     */
    void downloadProgress(String tagPath, long current, long total);

    void downloadSucess(String tagPath);

    void downloadFailure(String msg);
}
