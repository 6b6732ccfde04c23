/*
 * Static helpers that find the camera at the Wi-Fi gateway, build command URLs that point at it
 * and fetch their text answers. The address lookup needs ContextHolder to be set. buildCommandUrl
 * repeats the lookup for every URL, so each command follows the current network. sendRequest turns
 * every failure into null, which callers treat as no answer.
 */
package app.filebrowser;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.core.context.ContextHolder;
import app.model.BitmapLoader;

import tw.com.pelnovan.IPCamViewer.MainActivity;

/**
 * Builds and sends the camera's CGI commands, e.g.
 * http://&lt;camera&gt;/cgi-bin/Config.cgi?action=get&amp;property=Net.WIFI_AP.SSID. The camera is
 * the Wi-Fi network's DHCP gateway. Its answer is text: for each property a status line, "OK" and
 * "key=value"; a refused command answers "709\n?".
 */
public class CameraCommand {

    public static final String TAG = CameraCommand.class.getSimpleName();

    /**
     * The camera's address as host[:port], or null when the phone has no Wi-Fi gateway. Each lookup
     * also records it in BitmapLoader.cameraAddress for the screens that load camera files.
     */
    public static String cameraAddress() {
        Context context = ContextHolder.context;
        if (context == null) {
            return null;
        }
        // WifiManager is fetched through the application context, so the system service holds no
        // activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager == null ? null : wifiManager.getDhcpInfo();
        // A gateway of 0 means no DHCP gateway is known, for example when Wi-Fi is off.
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        BitmapLoader.cameraAddress = MainActivity.intToIp(dhcpInfo.gateway);
        return BitmapLoader.cameraAddress;
    }

    /**
     * path?action=... followed by params (each starting with "&amp;"), or null without a camera.
     */
    public static URL buildCommandUrl(String path, String action, String params) {
        String address = cameraAddress();
        if (address == null) {
            return null;
        }
        try {
            // params are appended unencoded, so callers must encode their values. For example,
            // path /cgi-bin/Config.cgi, action del and params &property=X give the query
            // action=del&property=X on the camera.
            return new URL("http://" + address + path + "?action=" + action + params);
        } catch (Exception e) {
            Log.e(TAG, "bad command url: " + e);
            return null;
        }
    }

    /**
     * Puts & before every entry so the result can follow ?action=... directly; an empty array
     * gives an empty text.
     */
    public static String joinProperties(String[] params) {
        StringBuilder builder = new StringBuilder();
        for (String param : params) {
            builder.append('&').append(param);
        }
        return builder.toString();
    }

    public static String propertyParam(String name) {
        return "property=" + name;
    }

    /**
     * The command that deletes the camera file at this path, e.g. "/SD/Normal/FILE0001.MOV".
     */
    public static URL deleteFileUrl(String name) {
        try {
            // Encoding also turns the slashes, so a name /SD/A.MOV is sent as
            // property=%2FSD%2FA.MOV. The UTF-8 charset is always present, so the catch exists
            // only for the checked exception.
            return buildCommandUrl("/cgi-bin/Config.cgi", "del",
                    joinProperties(new String[] { propertyParam(URLEncoder.encode(name, "UTF-8")) }));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The camera's answer, or null when it could not be reached or did not answer 200.
     */
    public static String sendRequest(URL url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // A three-second connect limit makes an absent camera fail quickly; with caches off, a
            // repeated query always reaches the camera instead of getting an old answer.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(false);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "command failed: " + url + " " + e);
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
