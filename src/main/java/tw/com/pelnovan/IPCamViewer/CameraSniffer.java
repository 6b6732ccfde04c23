/*
 * A daemon thread that binds a UDP socket on the notify port and passes each datagram, decoded as
 * UTF-8 text, to listener.fail; parseMode then pulls the mode value out of such text. The
 * isInterrupted check runs only between packets, so the loop usually ends when receive throws. The
 * socket is closed on every exit.
 */
package tw.com.pelnovan.IPCamViewer;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import app.base.ErrorStub;

/**
 * Listens for the status notices the camera sends over UDP when its mode or recording state
 * changes, and hands each notice's text to listener. The notices are "key=value" lines such as
 * "Camera.Preview.MJPEG.status.mode=VIDEO" and "Recording=YES".
 */
public class CameraSniffer extends Thread {

    public static final String TAG = "CameraSniffer";

    /** Port the camera sends its notices to; the system property dashcam.notify.port names another. */
    public static final int NOTIFY_PORT = 49142;

    /** Receives every notice; null drops them. */
    public ErrorStub listener;

    public CameraSniffer() {
        // A daemon thread that is still blocked in receive does not keep the process from exiting.
        setDaemon(true);
    }

    @Override
    public void run() {
        DatagramSocket socket = null;
        try {
            // The socket is created unbound because setReuseAddress only takes effect if it is set
            // before bind.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(Integer.getInteger("dashcam.notify.port", NOTIFY_PORT)));
            // Anything beyond 1024 bytes in a datagram is cut off. The buffer is shared by every
            // packet, which works because each packet becomes a String before the next receive.
            byte[] buffer = new byte[1024];
            while (!isInterrupted()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String notice = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
                // listener is read once into a local, so another thread setting it to null between
                // the check and the call cannot cause a NullPointerException.
                ErrorStub target = listener;
                if (target != null) {
                    target.fail(notice);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "sniffer stopped: " + e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * The mode named in a notice (the value after "mode="), or null when it names none.
     */
    public static String parseMode(String notice) {
        if (notice == null) {
            return null;
        }
        int start = notice.indexOf("mode=");
        if (start < 0) {
            return null;
        }
        // For "Camera.Preview.MJPEG.status.mode=VIDEO\nRecording=YES" this takes the text after
        // the first "mode=", keeps it up to the first newline, trims it and gives "VIDEO"; a blank
        // value gives null.
        String mode = notice.substring(start + "mode=".length()).split("\n")[0].trim();
        return "".equals(mode) ? null : mode;
    }
}
