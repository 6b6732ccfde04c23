/*
 * Sets the gateway in the Robolectric WifiManager's DhcpInfo, where the app looks for the camera.
 * joinDashcam resets the shared Dashcam and then sets the loopback gateway, so each test meets the
 * camera in the same state on the same address.
 */
package dvr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import dashcam.Dashcam;

import start.Screen;

/**
 * Puts the phone on the dashcam's Wi-Fi: the dashcam stand-in runs on this machine and the Wi-Fi
 * gateway is 127.0.0.1 (the port comes from the system property dashcam.port).
 */
final class Wifi {

    /** 127.0.0.1 as DhcpInfo holds it, lowest byte first. */
    static final int LOOPBACK = 0x0100007f;

    private Wifi() {
    }

    static Dashcam joinDashcam() {
        Dashcam camera = Dashcam.shared();
        camera.reset();
        gateway(LOOPBACK);
        return camera;
    }

    static void gateway(int address) {
        // A new DhcpInfo replaces any earlier one, so only the gateway is set. A value of 0 leaves
        // the phone with no gateway, which the screens treat as having no camera Wi-Fi.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = address;
        WifiManager wifi = (WifiManager) Screen.app().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
    }
}
