/*
 * Downloads an app update while showing its progress in notification id 20. onCreate reads the URL
 * from ShareHelper statics, builds the notification and its custom RemoteViews, and starts a
 * resumable DownloadThread through the shared UpdateDownloader. The download is started only if
 * that downloader is not already busy. The task reports to the UpdateDownloader, whose listener
 * field is set to this service's downloadListener. That listener redraws the notification on
 * progress and removes it and stops the service on completion or error.
 */
package com.branefen.didicarbaby.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.branefen.didicarbaby.R;

import app.util.AppPaths;
import app.util.ShareHelper;
import app.update.download.DownloadListener;
import app.update.download.DownloadTask;
import app.update.download.DownloadThread;
import app.update.download.UpdateDownloader;
import com.branefen.didicarbaby.common.Logger;

import java.io.File;

/**
 * 下载服务
 */

public class UpdateDownloadService extends Service {

    /**
     * Shared with downloadListener, which redraws or cancels notification id 20 through these two
     * fields.
     */
    public NotificationManager notificationManager;
    public Notification notification;
    public String downloadUrl;
    public int sourceId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The URL and source id come from static ShareHelper fields, so the caller must fill them
        // before starting the service.
        downloadUrl = ShareHelper.shareText;
        sourceId = ShareHelper.shareCount;
        long when = System.currentTimeMillis();
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification must belong to a channel, so channel "001" is created before
        // the builder uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this);
            String id = "001";
            String name = "gl_channel";
            String description = "开始下载";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(id);
            builder.setSmallIcon(R.mipmap.app_icon);
            builder.setBadgeIconType(R.mipmap.app_icon);
            builder.setTicker(description);
            builder.setWhen(when);
            builder.setOnlyAlertOnce(true);
            notification = builder.build();
        } else {
            // Before API 26 the older constructor is used, and FLAG_ONGOING_EVENT keeps the
            // notification from being swiped away.
            notification = new Notification(R.mipmap.app_icon, "开始下载", when);
            notification.flags = Notification.FLAG_ONGOING_EVENT;
        }

        String packageName = getPackageName();
        RemoteViews view = new RemoteViews(packageName,R.layout.layout_notification_download);
        view.setTextViewText(R.id.notificationTitle,"嘀嘀虎 正在下载...");
        notification.contentView = view;
        // Id 20 is reused by every later notify and cancel call in this class, so all of them act
        // on this one notification.
        notificationManager.notify(20,notification);
        Context appContext = getApplicationContext();
        // Lazily creates the process-wide downloader, so its downloading flag survives across
        // service starts.
        if (UpdateDownloader.instance == null) {
            UpdateDownloader.instance = new UpdateDownloader(appContext);
        }
        UpdateDownloader downloader = UpdateDownloader.instance;
        String url = downloadUrl;
        // If a download is already running, this start only shows the notification and leaves the
        // running task and its listener untouched.
        if (!downloader.downloading) {
            downloader.listener = downloadListener;
            // 删除旧的安装包
            File apkFile = new File(AppPaths.downloadDir + downloader.context.getPackageName() + ".apk");
            if (apkFile.exists()) {
                apkFile.delete();
            }
            Logger.log("DownloadNewVersion", "开始下载:" + url);
            downloader.downloading = true;
            // A null URL becomes "" so substring cannot throw; the temp file is then just ".temp".
            if (url == null) {
                url = "";
            }
            String tempPath = AppPaths.downloadDir + url.substring(url.lastIndexOf("/") + 1) + ".temp";
            DownloadTask task = new DownloadTask();
            task.url = url;
            task.filePath = tempPath;
            task.listener = downloader;
            task.resumable = true;
            new DownloadThread(task).start();
        }
    }

    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart() {
        }
        @Override
        public void onProgress(String url, long currSize, long fullSize) {
            // currSize is long, so currSize * 100 cannot overflow int; 3,000,000 of 6,000,000
            // bytes gives 50.
            int progress = (int)(currSize * 100 / fullSize);
            // Redraws only on multiples of 5: 50 redraws, 51 to 54 are skipped. This limits how
            // many notify calls the download makes.
            if (progress % 5 == 0) {
                RemoteViews view = notification.contentView;
                view.setTextViewText(R.id.notificationPercent,progress + "%");
                view.setProgressBar(R.id.notificationProgress,100,progress,false);
                notificationManager.notify(20,notification);
            }
        }
        @Override
        public void onComplete(String url) {
            // Completion and error both remove the notification and end the service, which also
            // reaches onDestroy.
            notificationManager.cancel(20);
            stopSelf();
        }

        @Override
        public void onError(String url) {
            notificationManager.cancel(20);
            stopSelf();
        }
    };
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels id 20 again, so the notification also goes away when the system or a caller
        // stops the service.
        notificationManager.cancel(20);
    }
}
