/*
 * Receives the callbacks of an update download, records progress and passes each event on to its
 * own listener. When the download completes it checks the temp file, reads the archive's package
 * name, renames the file to "<packageName>.apk" in AppPaths.downloadDir and starts the system
 * installer. Both listener and context must be set before any callback arrives. Both failure paths
 * go through onError, which clears the downloading flag.
 */
package app.update.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.net.util.NetworkUtils;
import app.util.AppPaths;
import com.branefen.didicarbaby.common.Logger;

import java.io.File;
import java.util.ArrayList;

public class UpdateDownloader implements DownloadListener {
    public Context context;
    public static UpdateDownloader instance;
    /**
     * True from onStart until onComplete or onError.
     */
    public boolean downloading = false;
    public long totalSize;
    public long downloadedSize;
    public DownloadListener listener;

    public UpdateDownloader(Context context) {
        new ArrayList<>();
        this.context = context;
    }

    @Override
    public void onStart() {
        downloading = true;
        Logger.info("DownloadNewVersion", "更新包下载开始");
        listener.onStart();
    }

    @Override
    public void onProgress(String path, long downloaded, long total) {
        downloading = true;
        totalSize = total;
        downloadedSize = downloaded;
        // Integer percentage. For example, 250 of 1000 bytes logs 25%.
        Logger.info("DownloadNewVersion", "更新包下载进度" + (100 * downloaded / total) + "%");
        listener.onProgress(path, downloaded, total);
    }

    @Override
    public void onComplete(String path) {
        downloading = false;
        // Installation goes ahead only when the last progress matched the total, both are
        // non-zero, and the path ends in ".temp".
        if (totalSize != 0 && downloadedSize != 0 && totalSize == downloadedSize && path.endsWith(".temp")) {
            PackageManager pm = context.getPackageManager();
            // This returns null when the file cannot be parsed as an archive, which leads to the
            // parse-failure error below.
            PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            ApkInfo apkInfo = null;
            if (info != null) {
                apkInfo = new ApkInfo();
                ApplicationInfo appInfo = info.applicationInfo;
                // Pointing the source paths at the file lets the label and icon load from the
                // uninstalled archive.
                appInfo.sourceDir = path;
                appInfo.publicSourceDir = path;
                String name = pm.getApplicationLabel(appInfo).toString();
                apkInfo.packageName = appInfo.packageName;
                String version = info.versionName;
                NetworkUtils.formatVersion(version);
                int versionCode = info.versionCode;
                Drawable icon = appInfo.loadIcon(pm);
            }
            if (apkInfo != null) {
                Logger.info("DownloadNewVersion", "更新包下载完成");
                File temp = new File(path);
                // The final name comes from the archive's package name, not from the download URL.
                File apk = new File(AppPaths.downloadDir + apkInfo.packageName + ".apk");
                temp.renameTo(apk);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From API 24, a FileProvider content URI with read permission is used, under the
                // authority "<app package>.provider". Older versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= 24){
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String url = context.getApplicationContext().getPackageName() + ".provider";
                    Uri contentUri = FileProvider.getUriForFile(context, url, apk);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                }
                else{
                    Uri uri = Uri.fromFile(apk);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                }
                // The flag is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                listener.onComplete(path);
            } else {
                // Routed through this class's onError so that the flag is cleared and the failure
                // is logged.
                onError("更新包解析失败");
            }
        } else {
            onError("更新包下载失败");
        }
    }

    @Override
    public void onError(String msg) {
        downloading = false;
        Logger.info("DownloadNewVersion", "更新包下载失败");
        listener.onError(msg);
    }
}
