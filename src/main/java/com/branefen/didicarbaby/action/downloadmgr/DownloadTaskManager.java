/*
 * Keeps a list of running DownloadHelper threads so that all of them can be stopped at once. Each
 * helper adds itself when its run starts and removes itself when it ends.
 */
package com.branefen.didicarbaby.action.downloadmgr;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private List<DownloadHelper> taskList = new ArrayList<DownloadHelper>();

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    /**
     * Null and duplicate helpers are ignored.
     */
    public void addTask(DownloadHelper helper) {
        if (null != helper) {
            if (!taskList.contains(helper)) {
                taskList.add(helper);
            }
        }
    }

    public void removeTask(DownloadHelper helper) {
        if (null != helper) {
            if (taskList.contains(helper)) {
                taskList.remove(helper);
            }
        }
    }

    /**
     * stopIt only clears each helper's flag; the threads finish their current chunk, and their
     * later removeTask on the cleared list does nothing.
     */
    public void stopAll() {
        for (DownloadHelper helper : taskList) {
            helper.stopIt();
        }
        taskList.clear();
    }

}
