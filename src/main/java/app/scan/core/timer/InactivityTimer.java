/*
 * Finishes an activity after five minutes with no call to onActivity. Each call cancels the
 * pending task and schedules a fresh one on a single daemon thread. When the task runs, it posts
 * finish back to the UI thread. The constructor starts the first countdown.
 */
package app.scan.core.timer;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen after five minutes without a scan; each onActivity starts the five
 * minutes again.
 */
public final class InactivityTimer {

    public static final long INACTIVITY_DELAY_SECONDS = 5 * 60;

    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "inactivity-timer");
        // The thread is a daemon, so a timer that is still waiting does not keep the process
        // alive.
        thread.setDaemon(true);
        return thread;
    });
    public final Activity activity;
    public ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        cancel();
        if (!executor.isShutdown()) {
            inactivityFuture = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(activity::finish);
                }
            }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public void cancel() {
        if (inactivityFuture != null) {
            // A task that has not run yet never runs after this. A finish that the task has
            // already posted to the UI thread still happens.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }
}
