/*
 * Deletes the image and download cache directories off the UI thread and reports the outcome
 * through the setting activity's message handler, so any UI response runs on that handler's
 * thread.
 */
package app.ui.mine.listener;

import com.branefen.didicarbaby.ui.activity.mine.MineSettingActivity;

import app.util.AppPaths;
import app.storage.FileHelper;

import java.io.File;

/**
 * Background thread that deletes the image and download directories.
 * Sends message 0 to the activity's handler if anything was deleted, else 1.
 */
public class CacheClearThread extends Thread {

    public final MineSettingActivity activity;

    public CacheClearThread(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean flag = false;
        File imageDir = new File(AppPaths.imageDir);
        if (imageDir.exists()) {
            FileHelper.deleteRecursive(imageDir);
            flag = true;
        }
        File downloadDir = new File(AppPaths.downloadDir);
        if (downloadDir.exists()) {
            FileHelper.deleteRecursive(downloadDir);
            flag = true;
        }
        // Message 0 means at least one directory existed, so with only the download directory
        // present 0 is still sent; 1 means neither was there.
        if (flag) {
            activity.messageHandler.sendEmptyMessage(0);
        } else {
            activity.messageHandler.sendEmptyMessage(1);
        }
    }
}
