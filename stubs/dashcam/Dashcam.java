// Stand-in for the Wi-Fi car recorder (dashcam) the app reaches at the Wi-Fi gateway: its CGI
// commands, its card's files and its MJPEG live picture, served on this machine. Plain JDK only.
package dashcam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The camera answers /cgi-bin/Config.cgi with text: for each property asked "0", "OK" and
 * "key=value" lines; a command it refuses answers "709\n?". action=dir lists the card as XML
 * (file elements with name, format, size, attr, time, then amount); the files themselves are
 * served at their names. /cgi-bin/liveMJPEG pushes a few frames over and over as
 * multipart/x-mixed-replace; /cgi-bin/staticMJPEG answers one frame.
 */
public class Dashcam {

    public static final String REFUSED = "709\n?";

    private static Dashcam shared;

    /**
     * The dashcam of this JVM, started on first use on 127.0.0.1 at the port the system property
     * dashcam.port names, or on a free port that is then put in dashcam.port; the app adds that
     * port to the gateway's address.
     */
    public static synchronized Dashcam shared() {
        if (shared == null) {
            shared = new Dashcam();
            System.setProperty("dashcam.port", String.valueOf(shared.start(Integer.getInteger("dashcam.port", 0))));
        }
        return shared;
    }

    /** A file on the camera's card. */
    public static class CamFile {
        public final String name;
        public final String format;
        public final byte[] data;
        public final String time;

        CamFile(String name, String format, byte[] data, String time) {
            this.name = name;
            this.format = format;
            this.data = data;
            this.time = time;
        }
    }

    private HttpServer server;
    private final List<CamFile> files = new ArrayList<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<String> commands = new ArrayList<>();
    private boolean recording;
    private long clockOffset;
    private int photoCount;
    private volatile boolean streaming = true;

    public Dashcam() {
        reset();
    }

    /** Listens on 127.0.0.1 at port (0 for any free one); returns the port. */
    public synchronized int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dashcam");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        streaming = true;
        return server.getAddress().getPort();
    }

    /** The camera goes away: open streams break off and nothing answers any more. */
    public synchronized void stop() {
        streaming = false;
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Back to the card and settings a fresh camera has. */
    public synchronized void reset() {
        files.clear();
        files.add(new CamFile("/SD/Normal/FILE0001.MOV", "mov", movie(1), "2024-05-01 08:10:00"));
        files.add(new CamFile("/SD/Normal/SOS_0002.MOV", "mov", movie(2), "2024-05-01 08:12:00"));
        files.add(new CamFile("/SD/Photo/IMG0001.JPG", "jpeg", frame(0), "2024-05-01 08:11:00"));
        files.add(new CamFile("/SD/Photo/IMG0002.JPG", "jpeg", frame(1), "2024-05-01 08:13:00"));
        photoCount = 2;
        settings.clear();
        settings.put("Net.WIFI_AP.SSID", "DIDIHU_DVR");
        settings.put("Net.WIFI_AP.CryptoKey", "12345678");
        settings.put("Camera.Menu.LoopingVideo", "2MIN");
        settings.put("Camera.Preview.MJPEG.status.mode", "Videomode");
        commands.clear();
        recording = false;
        clockOffset = 0;
        streaming = true;
    }

    public synchronized boolean recording() {
        return recording;
    }

    public synchronized String setting(String property) {
        return settings.get(property);
    }

    /** The names of the files on the card, in listing order. */
    public synchronized List<String> fileNames() {
        List<String> names = new ArrayList<>();
        for (CamFile f : files) {
            names.add(f.name);
        }
        return names;
    }

    public synchronized byte[] fileData(String name) {
        CamFile f = find(name);
        return f == null ? null : f.data;
    }

    /** Every Config.cgi query received, in order. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/cgi-bin/Config.cgi")) {
                text(ex, config(ex.getRequestURI().getRawQuery()));
            } else if (path.equals("/cgi-bin/liveMJPEG")) {
                live(ex);
            } else if (path.equals("/cgi-bin/staticMJPEG")) {
                // Always the same drawn picture, whereas a real camera's still shows the scene in
                // front of it at that moment.
                send(ex, 200, "image/jpeg", frame(0));
            } else {
                byte[] data = fileData(path);
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else {
                    send(ex, 200, path.endsWith(".JPG") ? "image/jpeg" : "video/quicktime", data);
                }
            }
        } finally {
            ex.close();
        }
    }

    private synchronized String config(String rawQuery) throws IOException {
        commands.add(rawQuery);
        String action = null;
        List<String> properties = new ArrayList<>();
        List<String> values = new ArrayList<>();
        Map<String, String> other = new LinkedHashMap<>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            if (kv[0].equals("action")) {
                action = value;
            } else if (kv[0].equals("property")) {
                properties.add(value);
            } else if (kv[0].equals("value")) {
                values.add(value);
            } else {
                other.put(kv[0], value);
            }
        }
        if ("get".equals(action)) {
            StringBuilder out = new StringBuilder();
            for (String property : properties) {
                Map<String, String> found = get(property);
                if (found.isEmpty()) {
                    return REFUSED;
                }
                out.append("0\nOK\n");
                for (Map.Entry<String, String> e : found.entrySet()) {
                    out.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                }
            }
            return out.toString();
        }
        if ("set".equals(action) && properties.size() == 1 && values.size() == 1) {
            return set(properties.get(0), values.get(0)) ? "0\nOK\n" : REFUSED;
        }
        if ("del".equals(action) && properties.size() == 1) {
            CamFile f = find(properties.get(0));
            if (f == null) {
                return REFUSED;
            }
            files.remove(f);
            return "0\nOK\n";
        }
        if ("dir".equals(action)) {
            return listing(intOf(other.get("from"), 0), intOf(other.get("count"), 16));
        }
        return REFUSED;
    }

    private Map<String, String> get(String property) {
        Map<String, String> all = new LinkedHashMap<>(settings);
        Date now = new Date(System.currentTimeMillis() + clockOffset);
        String[] parts = new SimpleDateFormat("yyyy M d H m s", Locale.US).format(now).split(" ");
        String[] names = {"year", "month", "day", "hour", "minute", "second"};
        for (int i = 0; i < names.length; i++) {
            all.put("Camera.Preview.MJPEG.TimeStamp." + names[i], parts[i]);
        }
        all.put("Camera.Preview.MJPEG.status.record", recording ? "Recording" : "Standby");
        Map<String, String> found = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : all.entrySet()) {
            boolean match = property.endsWith(".*")
                    ? e.getKey().startsWith(property.substring(0, property.length() - 1))
                    : e.getKey().equals(property);
            if (match) {
                found.put(e.getKey(), e.getValue());
            }
        }
        return found;
    }

    private boolean set(String property, String value) {
        switch (property) {
            case "Video":
                if (value.equals("record")) {
                    // Only the flag flips: no movie file appears on the card, as one would on a
                    // camera that really records.
                    recording = !recording;
                    return true;
                }
                if (value.equals("capture")) {
                    photoCount++;
                    files.add(new CamFile(String.format("/SD/Photo/IMG%04d.JPG", photoCount), "jpeg",
                            frame(photoCount), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                            .format(new Date(System.currentTimeMillis() + clockOffset))));
                    return true;
                }
                return false;
            case "Net":
                return value.equals("findme");
            case "Net.WIFI_AP.SSID":
                if (value.isEmpty() || value.length() > 32) {
                    return false;
                }
                settings.put(property, value);
                return true;
            case "Net.WIFI_AP.CryptoKey":
                if (value.length() < 8 || value.length() > 63) {
                    return false;
                }
                settings.put(property, value);
                return true;
            case "Camera.Menu.LoopingVideo":
                if (!value.matches("[123]MIN")) {
                    return false;
                }
                settings.put(property, value);
                return true;
            case "TimeSettings":
                try {
                    Date date = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.US).parse(value);
                    clockOffset = date.getTime() - System.currentTimeMillis();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case "SD0":
                if (!value.equals("format")) {
                    return false;
                }
                files.clear();
                return true;
            default:
                return false;
        }
    }

    private String listing(int from, int count) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DCIM>\n");
        int amount = 0;
        for (int i = from; i < files.size() && amount < count; i++, amount++) {
            CamFile f = files.get(i);
            out.append("<file>\n<name>").append(f.name).append("</name>\n<format>").append(f.format)
                    .append("</format>\n<size>").append(f.data.length).append("</size>\n<attr>RW</attr>\n<time>")
                    .append(f.time).append("</time>\n</file>\n");
        }
        out.append("<amount>").append(amount).append("</amount>\n</DCIM>\n");
        return out.toString();
    }

    private void live(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=frame");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        try {
            for (int i = 0; streaming; i++) {
                // Four drawn frames repeat about five times a second in place of a live lens
                // picture; the loop runs until stop clears streaming or a write fails.
                byte[] jpeg = frame(i % 4);
                out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n").getBytes("UTF-8"));
                out.write(jpeg);
                out.write("\r\n".getBytes("UTF-8"));
                out.flush();
                Thread.sleep(200);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the viewer went away
        }
    }

    private CamFile find(String name) {
        for (CamFile f : files) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static void text(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/plain", body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** A small 160x90 JPEG picture: a road-grey frame with a coloured band that moves with n. */
    static byte[] frame(int n) {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(90, 90, 100));
        g.fillRect(0, 0, 160, 90);
        g.setColor(new Color[] {Color.ORANGE, Color.CYAN, Color.GREEN, Color.MAGENTA}[Math.abs(n) % 4]);
        g.fillRect(10 + (n % 4) * 35, 30, 30, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpeg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A placeholder recording: an MP4 file-type box followed by n kilobytes of filler. */
    static byte[] movie(int n) {
        // The filler stays all zeros, so unlike a real camera's clip no player can show it as
        // video.
        byte[] data = new byte[24 + n * 1024];
        byte[] box = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'q', 't', ' ', ' ', 0, 0, 2, 0, 'q', 't', ' ', ' ', 0, 0, 0, 0};
        System.arraycopy(box, 0, data, 0, box.length);
        return data;
    }
}
