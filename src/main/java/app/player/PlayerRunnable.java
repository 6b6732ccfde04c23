/*
 * Wraps a VideoPlayerActivity so its static runPlayerTask can be handed over as a Runnable and run
 * later for the activity given at construction.
 */
package app.player;

import com.branefen.didicarbaby.ui.activity.record.VideoPlayerActivity;

public class PlayerRunnable implements Runnable {

    public final VideoPlayerActivity activity;

    public PlayerRunnable(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoPlayerActivity.runPlayerTask(activity);
    }
}
