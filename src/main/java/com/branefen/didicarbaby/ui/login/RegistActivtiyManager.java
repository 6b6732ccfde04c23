package com.branefen.didicarbaby.ui.login;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the activities of the registration flow, so the whole flow can be closed in one call.
 */
public class RegistActivtiyManager {
    private static RegistActivtiyManager instance = null;
    private List<Activity> activityList = null;

    public RegistActivtiyManager() {
        activityList = new ArrayList<Activity>();
    }

    // 获取单例类
    public static RegistActivtiyManager getInstance() {
        if (instance == null) {
            instance = new RegistActivtiyManager();
        }

        return instance;
    }

    public void addToList(Activity activity) {
        activityList.add(activity);
    }

    public void removeFromList(Activity activity) {
        if (activityList.contains(activity)) {
            activityList.remove(activity);
        }
    }

    /**
     * Finishes every tracked activity, skipping null entries, then empties the list so no finished
     * activity stays referenced.
     */
    public synchronized void destoryAll() {
        for (Iterator<Activity> iterator = activityList.iterator(); iterator.hasNext();) {
            Activity addedActivity = iterator.next();
            if (addedActivity != null) {
                addedActivity.finish();
            }
        }

        activityList.clear();
    }
}
