// Stand-in for the old libVLC for Android's org.videolan.libvlc.IVideoPlayer.
package org.videolan.libvlc;

public interface IVideoPlayer {

    void setSurfaceSize(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
}
