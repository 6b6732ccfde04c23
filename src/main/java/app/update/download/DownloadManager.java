/*
 * Keeps the list of running download threads in a single shared instance, which DownloadThread
 * creates on first use. Null and duplicate entries are ignored on add, and absent ones on remove.
 */
package app.update.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    public static DownloadManager instance;
    public List<DownloadThread> tasks = new ArrayList<>();

    public void addTask(DownloadThread task) {
        if (task != null && !tasks.contains(task)) {
            tasks.add(task);
        }
    }

    public void removeTask(DownloadThread task) {
        if (task != null && tasks.contains(task)) {
            tasks.remove(task);
        }
    }
}
