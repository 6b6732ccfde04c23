/*
 * Builds a download config marked as active and starts a DownloadHelper thread for it, returning
 * the thread so it can be stopped later.
 */
package com.branefen.didicarbaby.action.downloadmgr;

/**
 * 文件下载
 */

public class FileDonwload {

    private DownloadHelper helper;

    public DownloadHelper download(String url, String rootPath, boolean autoResume, DownloadCallback callback) {
        if (url == null)
            url = "";
        // rootPath is joined directly, so it must end with a separator. A URL ending in
        // "/a/app.apk" with root "/sd/dl/" gives "/sd/dl/app.apk.temp". A null url becomes "",
        // giving just ".temp".
        String tagPath = rootPath + url.substring(url.lastIndexOf("/") + 1) + ".temp";
        helper = new DownloadHelper(makeConfig(url, tagPath, autoResume, callback));
        helper.start();
        return helper;
    }

    private void stopAll() {
        DownloadTaskManager.getInstance().stopAll();
    }


    private DownloadConfig makeConfig(String url, String tagPath, boolean autoResume, DownloadCallback callback) {
        DownloadConfig config = new DownloadConfig();
        config.setDownloadUrl(url);
        config.setAutoResume(autoResume);
        config.setTagPath(tagPath);
        config.setCallback(callback);
        // The flag must be true here, because DownloadHelper copies it in its constructor and its
        // read loop runs only while the flag is set.
        config.setDownloadIng(true);
        return config;
    }

}
