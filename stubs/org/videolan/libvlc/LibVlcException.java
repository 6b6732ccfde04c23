// Stand-in for the old libVLC for Android's org.videolan.libvlc.LibVlcException.
package org.videolan.libvlc;

public class LibVlcException extends Exception {

    public LibVlcException() {
        super();
    }
}
