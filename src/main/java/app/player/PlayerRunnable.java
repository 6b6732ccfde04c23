package app.player;

import tw.com.pelnovan.IPCamViewer.FileBrowser.VideoPlayerActivity;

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
