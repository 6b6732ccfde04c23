/*
 * Downloads one URL into a local file on its own thread, resuming from the current file length
 * with an HTTP Range request. run registers the thread with the shared manager, calls download,
 * and then unregisters it. download checks the target file, streams the response into it through a
 * RandomAccessFile, and reports start, progress and then completion or error to the task's
 * listener. Some stream-reset errors make it start again from the bytes already written.
 */
package app.update.download;

import android.annotation.SuppressLint;

import com.branefen.didicarbaby.common.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class DownloadThread extends Thread  {
    public final DownloadTask task;
    public final DownloadListener listener;
    public final DownloadManager manager;
    /**
     * When this is false, a finished transfer is reported as an error rather than as complete.
     */
    public boolean resumable = true;

    public DownloadThread(DownloadTask task) {
        this.task = task;
        this.listener = task.listener;
        this.resumable = task.resumable;
        if (DownloadManager.instance == null) {
            DownloadManager.instance = new DownloadManager();
        }
        this.manager = DownloadManager.instance;
    }

    /**
     * 断点续传
     */
    public final boolean download() {

        // The path must contain "/". Otherwise lastIndexOf returns -1 and substring throws.
        String fileDirPath = task.filePath.substring(0, task.filePath.lastIndexOf("/"));
        File dir = new File(fileDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long localFileLength = 0;
        File localFile = new File(task.filePath);
        try {
            // An existing regular file gives the resume offset. A missing file is created empty
            // with offset 0. An existing path that is not a file, or any exception, gives -1.
            if (localFile.exists() && localFile.isFile()) {
                localFileLength = localFile.length();
            } else if (!localFile.exists()) {
                localFile.createNewFile();
            } else {
                localFileLength = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            localFileLength = -1;
        }
        if (localFileLength == -1) {
            Logger.info("DownloadHelper", "文件检查失败" + localFileLength);
            notifyError();
            return false;
        }
        Logger.debug("DownloadHelper", "断点续传路过字节:" + localFileLength);
        RandomAccessFile outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection httpUrl = null;
        URL url = null;
        try {
            url = new URL(task.url);
            httpUrl = (HttpURLConnection) url.openConnection();
            httpUrl.setConnectTimeout(10000); //设置超时
            httpUrl.setRequestProperty("Accept-Encoding", "musixmatch");
            httpUrl.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            httpUrl.setRequestProperty("Accept-Language", "zh-CN");
            httpUrl.setRequestProperty("Referer", url.toString());
            httpUrl.setRequestProperty("Charset", "UTF-8");
            // Asks for the bytes from the local length onward. For example, a 4000-byte file sends
            // "bytes=4000-".
            httpUrl.setRequestProperty("Range", "bytes=" + localFileLength + "-");
            httpUrl.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            httpUrl.setRequestProperty("Connection", "Keep-Alive");
            // A 200 reply to a resume means the server is sending the whole file, so the offset
            // goes back to 0. getResponseCode connects implicitly, and it is only reached when the
            // offset is above 0.
            if (localFileLength > 0 && httpUrl.getResponseCode() == HttpURLConnection.HTTP_OK) {
                localFileLength = 0;
            }
            // The total is the offset plus the remaining length. For example, 4000 plus 6000 gives
            // 10000. getContentLength returns -1 when the server gives no length.
            final long totalLength = localFileLength + httpUrl.getContentLength();
            httpUrl.connect();
            inputStream = httpUrl.getInputStream();
            byte[] buffer = new byte[1024 * 100];
            int length = 0;
            int total = 0;
            // Mode "rwd" writes content to storage synchronously. setLength truncates anything
            // past the offset, which matters after a reset to 0, and seek puts new bytes right
            // after the kept ones.
            outputStream = new RandomAccessFile(task.filePath, "rwd");
            outputStream.setLength(localFileLength);
            outputStream.seek(localFileLength);
            if (listener != null) {
                listener.onStart();
            }
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, length);
                total += length;
                // Progress counts the bytes already on disk, so a resumed download starts from the
                // offset, such as 4000 of 10000.
                Long[] pros = new Long[]{total + localFileLength, totalLength};
                if (listener != null) {
                    listener.onProgress(task.filePath, pros[0], pros[1]);
                }
            }
            outputStream.close();
            inputStream.close();
            httpUrl.disconnect();
            //下载完成失败判断
            if (resumable && total != 0) {
                listener.onComplete(task.filePath);
                return true;
            } else {
                notifyError();
                return false;
            }
        } catch (Exception e) {
            // Streams and the connection are closed before the error is classified. An IOException
            // while closing also reports an error.
            try {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
                if (httpUrl != null)
                    httpUrl.disconnect();
            } catch (IOException e1) {
                e1.printStackTrace();
                notifyError();
            }
            Logger.info("DownloadHelper", task.url);
            Logger.info("DownloadHelper", "Exception e = " + e.toString());
            // These two messages start download again from scratch. That recomputes the offset
            // from the bytes written so far, and the result of the retry is not returned.
            if (e.toString().contains("unexpected end of stream")
                    || e.toString().contains("recvfrom failed: ECONNRESET (Connection reset by peer)")) {
                download();
            } else {
                notifyError();
            }
        }
        return false;
    }

    public final void notifyError() {
        listener.onError("download Error");
    }

    @Override
    public void run() {
        // The thread is in the manager only while download runs, which ends with either success or
        // failure.
        super.run();
        manager.addTask(this);
        download();
        manager.removeTask(this);
    }
}
