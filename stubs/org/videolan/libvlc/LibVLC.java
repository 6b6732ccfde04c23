// Stand-in for the old libVLC for Android's org.videolan.libvlc.LibVLC.
package org.videolan.libvlc;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

/**
 * No native player is here: playMRL reports the stream as playing and stop as stopped, but nothing
 * is decoded or drawn.
 */
public class LibVLC {

    private static LibVLC instance;

    public static synchronized LibVLC getInstance() throws LibVlcException {
        if (instance == null) {
            instance = new LibVLC();
        }
        return instance;
    }

    /**
     * Settings are read when playback starts; there are none to reload here.
     */
    public static void restart(Context context) {
    }

    public void attachSurface(Surface surface, IVideoPlayer player) {
    }

    public void detachSurface() {
    }

    public void setAout(int aout) {
    }

    /**
     * Playing is reported at once for any mrl, even one that cannot be opened, where the real
     * LibVLC reports an error instead.
     */
    public void playMRL(String mrl) {
        EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, new Bundle());
    }

    public void stop() {
        EventHandler.getInstance().callback(EventHandler.MediaPlayerStopped, new Bundle());
    }

    /**
     * A frame of the video at mrl; without the native decoder there is none.
     */
    public byte[] getThumbnail(String mrl, int width, int height) {
        return null;
    }
}
