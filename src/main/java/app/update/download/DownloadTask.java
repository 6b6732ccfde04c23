/*
 * Describes one download. DownloadThread copies its listener and resumable flag when it is
 * constructed, so later changes here do not reach it.
 */
package app.update.download;

public class DownloadTask {
    public String url;
    public String filePath;
    public boolean resumable = true;
    public DownloadListener listener;
}
