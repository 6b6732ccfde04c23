/*
 * Downloads an update APK through FileDonwload and acts as that download's callback, passing each
 * event on to the caller's callback. It stores the last progress values so that on success it can
 * check that the whole file arrived. It then reads the APK's package name, renames the temp file
 * to that name with ".apk" in the download cache, and opens the system installer. isDowloading
 * makes a second update call a no-op while one is running.
 */
package com.branefen.didicarbaby.action.downloadmgr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.ApkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载新版本的类
 */

public class DownloadNewVersion implements DownloadCallback {

    private Context mContext;
    private DownloadCallback callback;

    private long current;
    private long total;
    private static DownloadNewVersion instance;
    private boolean isDowloading = false;

    /**
     * addDownloadCallback and removeDonwloadCallback ignore null, and add skips callbacks already
     * listed.
     */
    private List<DownloadCallback> callBackList = new ArrayList<>();

    public void addDownloadCallback(DownloadCallback callBack) {
        if (null != callBack) {
            if (!callBackList.contains(callBack)) {
                callBackList.add(callBack);
            }
        }
    }

    public void removeDonwloadCallback(DownloadCallback callBack) {
        if (null != callBack) {
            if (callBackList.contains(callBack)) {
                callBackList.remove(callBack);
            }
        }
    }

    /**
     * The first context passed is kept; contexts given on later calls are ignored.
     */
    public static DownloadNewVersion getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNewVersion(context);
        }
        return instance;
    }

    public DownloadNewVersion(Context context) {
        this.mContext = context;

    }

    /**
     * While a download is active the call does nothing, so that call's url and callback are
     * dropped. Before starting, it deletes any old APK named after this app's package.
     */
    public void update(String url, int length, DownloadCallback callback) {
        if (!isDowloading) {
            this.callback = callback;
            File file = new File(Common.SDCARD_CACHE_DOWNLOAD_PATH + mContext.getPackageName() + ".apk");
            if (null != file && file.exists()) {
                file.delete();
            }
            Logger.i("DownloadNewVersion", "开始下载:" + url);
            isDowloading = true;
            // FileDonwload names the temp file after the URL's last segment plus ".temp" under the
            // cache path.
            new FileDonwload().download(url, Common.SDCARD_CACHE_DOWNLOAD_PATH, true, this);
        }

    }


    @Override
    public void downloadFailure(String msg) {
        isDowloading = false;
        Logger.i("DownloadNewVersion", "更新包下载失败");
        callback.downloadFailure(msg);

    }

    @Override
    public void downloadSucess(String tagPath) {
        isDowloading = false;
        //临时文件
        if (total != 0 && current != 0 && total == current && tagPath.endsWith(".temp")) {
            ApkInfo info = Tools.getApkInfo(tagPath, mContext);
            if (null != info) {
                Logger.i("DownloadNewVersion", "更新包下载完成");
                File f = new File(tagPath);
                f.renameTo(new File(Common.SDCARD_CACHE_DOWNLOAD_PATH + info.getPkgName() + ".apk"));
                startUpdateTip(new File(Common.SDCARD_CACHE_DOWNLOAD_PATH + info.getPkgName() + ".apk"));
                // The caller receives the original ".temp" path, not the renamed APK path.
                callback.downloadSucess(tagPath);
                return;
            }
        }
        Logger.i("DownloadNewVersion", "更新包下载失败");
        callback.downloadFailure("更新包下载失败");
    }

    private void startUpdateTip(File file) {
        // ACTION_VIEW with the package-archive MIME type opens the system installer. NEW_TASK is
        // needed because the stored context may not be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(Uri.fromFile(file), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void downloadStart() {
        isDowloading = true;
        Logger.i("DownloadNewVersion", "更新包下载开始");
        callback.downloadStart();
    }

    @Override
    public void downloadProgress(String msg, long current, long total) {
        isDowloading = true;
        this.total = total;
        this.current = current;
        // Integer percentage: 5024 * 100 / 10000 logs 50.
        Logger.i("DownloadNewVersion", "更新包下载进度" + current * 100 / total + "%");
        callback.downloadProgress(msg, current, total);
    }
}
