package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's cloud server: the web pages the app opens in a WebView and the pictures
 * its answers point at. /img/&lt;name&gt;.png is a small PNG of one colour chosen by the name. Any
 * other path is a small HTML page that names what it stands for: /page/&lt;name&gt; or any path
 * whose last part is &lt;name&gt; or &lt;name&gt;.html, titled by Router.page(name, title).
 */
public class Pages implements HttpHandler {

    final Map<String, String> titles;

    Pages(Map<String, String> titles) {
        this.titles = titles;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/")) {
            StandInServer.send(ex, 200, "image/png", png(last, 160, 90));
            return;
        }
        String name = last.contains(".") ? last.substring(0, last.indexOf('.')) : last;
        String title = titles.get(name);
        if (title == null) {
            title = name.isEmpty() ? "首页" : name;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1><p>" + esc(path) + "</p>"
                + "<p>此页由本机的服务器替身提供。</p></body></html>";
        StandInServer.send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A width x height RGB PNG of one colour taken from the name, with a darker band across it. */
    static byte[] png(String name, int width, int height) throws IOException {
        int h = name.hashCode();
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                boolean band = y >= height * 2 / 5 && y < height * 3 / 5;
                for (int x = 0; x < width; x++) {
                    z.write(band ? r / 2 : r);
                    z.write(band ? g / 2 : g);
                    z.write(band ? b / 2 : b);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(width);
        i.writeInt(height);
        i.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
