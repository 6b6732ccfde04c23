/*
 * Holds static settings that other screens read and write, plus two stateless helpers: one builds
 * the camera's host string from an int address, the other swaps fragments in place.
 */
package tw.com.pelnovan.IPCamViewer;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * Shared helpers of the camera viewer: the camera's address, the live view's connect delay, the
 * browsed path and the switch from one settings page to the next.
 */
public class MainActivity {

    /** Milliseconds the live view waits, showing its progress dialog, before it first connects. */
    public static int connectDelay = 1000;

    /** Directory shown on the file browser's path line. */
    public static String currentPath = "";

    /**
     * Turns an address as DhcpInfo holds it (lowest byte first) into dotted form, e.g. 0x0101A8C0
     * gives "192.168.1.1". The camera answers on port 80; the system property dashcam.port, when
     * set, names another port, which is then appended as ":port".
     */
    public static String intToIp(int ip) {
        String address = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        String port = System.getProperty("dashcam.port");
        // An empty property counts as unset, so the address then has no ":port" suffix.
        if (port != null && !"".equals(port)) {
            address = address + ":" + port;
        }
        return address;
    }

    /**
     * Puts next in the place of current and keeps current on the back stack, so back returns to it.
     */
    public static void showFragment(Fragment current, Fragment next) {
        FragmentManager fragmentManager = current.getFragmentManager();
        // current.getId() is the id of the container current was added to, so current must sit in
        // a container. The back stack entry is named after next's class.
        fragmentManager.beginTransaction()
                .replace(current.getId(), next)
                .addToBackStack(next.getClass().getName())
                .commit();
    }
}
