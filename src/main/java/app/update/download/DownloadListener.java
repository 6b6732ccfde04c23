/*
 * Callbacks for one download: onStart, then repeated onProgress, then onComplete or onError, all
 * run on the download thread.
 */
package app.update.download;

public interface DownloadListener {
    public abstract void onStart();
    public abstract void onProgress(String path, long downloaded, long total);
    public abstract void onComplete(String path);
    public abstract void onError(String msg);
}
