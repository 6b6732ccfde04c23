/*
 * A worker thread that downloads one URL into the config's tag path and resumes from however many
 * bytes that file already holds. run registers the thread with DownloadTaskManager, does the
 * transfer, then unregisters it. The callback hears start and progress, then success or failure.
 * Stopping works through the shared DownloadConfig flag: stopIt clears the flag, and the read loop
 * checks a volatile copy of it between chunks.
 */
package com.branefen.didicarbaby.action.downloadmgr;

import android.annotation.SuppressLint;

import com.branefen.didicarbaby.common.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class DownloadHelper extends Thread {

    private final String tag = "DownloadHelper";
    private final DownloadConfig mConfig;
    private final DownloadTaskManager taskManager;
    private final DownloadCallback mCallback;

    public DownloadHelper(DownloadConfig config) {
        mConfig = config;
        mCallback = mConfig.getCallback();
        // Copies the config's flag; a config not marked as downloading makes the read loop exit
        // before its first read and report failure.
        mRuning = mConfig.isDownloadIng();
        taskManager = DownloadTaskManager.getInstance();
    }

    @Override
    public void run() {
        super.run();
        onPreExecute();
        doInBackground();
        onPostExecute();
    }

    /**
     * Volatile because stopIt is called from a different thread than the one running the read
     * loop.
     */
    private volatile boolean mRuning = true;

    /**
     * Takes effect only between reads: the chunk in progress is still written, then the loop ends
     * and failure is reported.
     */
    public void stopIt() {
        mConfig.setDownloadIng(false);
        mRuning = mConfig.isDownloadIng();
    }

    protected Boolean doInBackground() {
        downloadContinue();
        return true;
    }

    protected void onPreExecute() {
        taskManager.addTask(this);
    }

    private final int LENGTH = 1024 * 100;// 读取长度100k

    private boolean downloadContinue() {


        // seekTo gives the bytes already on disk, 0 for a file it just created, or -1 when the
        // path is not a plain file or cannot be created.
        long seekLongth = seekTo(mConfig.getTagPath());
        if (seekLongth == -1) {
            Logger.i(tag, "文件检查失败" + seekLongth);
            downloadFailure();
            return false;
        } else {
            Logger.e(tag, "断点续传路过字节:" + seekLongth);
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessFile fos = null;
        try {

            URL url = new URL(mConfig.getDownloadUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Accept-Encoding", "musixmatch");
            conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", url.toString());
            conn.setRequestProperty("Charset", "UTF-8");

            // Asks only for the bytes after the existing part; a 4000-byte partial file sends
            // "bytes=4000-".
            conn.setRequestProperty("Range", "bytes=" + seekLongth + "-");//断点续传
            // User-Agent
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");

            // 说明支持HTTP 持久连接
            conn.setRequestProperty("Connection", "Keep-Alive");
            // A 200 instead of a partial response means the server ignored Range and is sending
            // the whole file. Dropping the offset to 0 stops a full copy being appended after the
            // partial data. getResponseCode already sends the request here.
            if (seekLongth > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                seekLongth = 0;
            }

            // 下载文件的总大小
            int fileLength = conn.getContentLength();
            // Under Range the content length is only the remaining part; adding the offset gives
            // the full size, e.g. 4000 on disk plus 6000 returned gives 10000.
            long sumInt = seekLongth + fileLength;  //总大小

            conn.connect();

            is = conn.getInputStream();
            byte[] buf = new byte[LENGTH];
            int readCount = -1;
            int donCount = 0; // 已下载的大小

            fos = new RandomAccessFile(mConfig.getTagPath(), "rwd");  //读写模式,内容同步写入存储
            // Truncates anything past the resume point, so after a 200 the old partial data is
            // cleared before rewriting.
            fos.setLength(seekLongth);
            fos.seek(seekLongth);
            startDownload();
            while (mRuning && (readCount = is.read(buf, 0, LENGTH)) != -1) {
                fos.write(buf, 0, readCount);
                donCount += readCount;
                // Reports absolute bytes: with 4000 resumed and 1024 read so far, this sends 5024
                // of 10000.
                onProgressUpdate((donCount + seekLongth), sumInt);
            }
            fos.close();
            is.close();
            conn.disconnect();
            // Success requires that the stream ended by itself and delivered at least one byte; a
            // stopped loop or an empty body reports failure.
            if (mRuning) {
                if (donCount == 0) {//下载数据为0，下载失败
                    downloadFailure();
                    return false;
                }
                downloadSucess();// 下载完成
            } else {//下载中断
                downloadFailure();
                return false;
            }
            return true;

        } catch (Exception e) {
            // Closes whatever was opened before the exception; a close that throws reports failure
            // here as well.
            try {
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
                if (conn != null)
                    conn.disconnect();
            } catch (IOException e1) {
                e1.printStackTrace();
                downloadFailure();
            }
            Logger.i(tag, mConfig.getDownloadUrl() + e.toString());
            String msg = e.toString();
            // For these two mid-stream connection drops, retries by calling downloadContinue again
            // on this thread. That re-measures the file and resumes after the bytes already
            // written. Any other error reports failure.
            if (msg.contains("unexpected end of stream") || msg.contains("recvfrom failed: ECONNRESET (Connection reset by peer)")) {  //断点续传
                downloadContinue();
            } else {
                downloadFailure();
            }
            return false;
        }
    }

    /**
     * progress[0] is the bytes done and progress[1] the total.
     */
    protected void onProgressUpdate(Long... progress) {
        if (mCallback != null) {
            mCallback.downloadProgress(mConfig.getTagPath(), progress[0], progress[1]);
        }
    }


    private void startDownload() {
        if (mCallback != null) {
            mCallback.downloadStart();
        }
    }


    private void downloadFailure() {
        mCallback.downloadFailure("download Error");
    }


    private void downloadSucess() {
        // Passes the tag path; through FileDonwload that path ends in ".temp".
        mCallback.downloadSucess(mConfig.getTagPath());
    }


    protected void onPostExecute() {
        taskManager.removeTask(this);
    }


    /**
     * tagPath must contain a "/", because the directory to create is taken from the part before
     * the last one.
     */
    private long seekTo(String tagPath) {
        long seek = 0;
        File seekDir = new File(tagPath.substring(0, tagPath.lastIndexOf("/")));
        if (!seekDir.exists()) {
            seekDir.mkdirs();
        }
        File seekFile = new File(tagPath);
        try {
            if (seekFile.exists() && seekFile.isFile()) {//判断文件是否存在
                seek = seekFile.length();
            } else if (!seekFile.exists()) {
                seekFile.createNewFile();
            } else {
                // A path that exists but is not a file, such as a directory, gives -1.
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return seek;
    }
}
