/*
 * A thin front over the LibVLC singleton. init and create both call LibVLC.getInstance, so
 * whichever runs first sets the player up and later calls get the same object; getThumbnail asks
 * that same instance for a frame.
 */
package player.util;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/**
 * Gives the recorder screens the shared LibVLC player and frames of video files.
 */
public class VideoThumbnailProvider {

    private static VideoThumbnailProvider instance;

    /**
     * synchronized so that two threads calling at the same moment still end up sharing one
     * instance.
     */
    public static synchronized VideoThumbnailProvider getInstance() {
        if (instance == null) {
            instance = new VideoThumbnailProvider();
        }
        return instance;
    }

    /** Sets LibVLC up ahead of its first use. */
    public static void init() throws LibVlcException {
        LibVLC.getInstance();
    }

    /** The shared LibVLC player. */
    public static LibVLC create() throws LibVlcException {
        return LibVLC.getInstance();
    }

    /**
     * A width x height ARGB frame of the video at mrl, or null when none can be decoded.
     */
    public byte[] getThumbnail(String mrl, int width, int height) throws LibVlcException {
        return LibVLC.getInstance().getThumbnail(mrl, width, height);
    }
}
