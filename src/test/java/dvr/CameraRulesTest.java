/*
 * Checks the low-level pieces the camera screens depend on, each test on its own:
 * MainActivity.intToIp turning a DhcpInfo gateway int into a host string, CameraCommand returning
 * no URL until a context and a non-zero gateway exist, FileBrowserModel reading a DCIM XML
 * listing, and LimitedOutputStream capping bytes while its listener reports progress. tearDown
 * nulls ContextHolder.context after every test, because the command test installs one and the next
 * test must start without it. The port test puts the dashcam.port system property back as it found
 * it, since other tests build the camera's address from that property.
 */
package dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.context.ContextHolder;
import app.filebrowser.CameraCommand;
import app.io.stream.LimitedOutputStream;
import app.io.stream.NotifyingOutputStream;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileBrowserModel;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import tw.com.pelnovan.IPCamViewer.MainActivity;

import start.Screen;
import start.StandInRunner;

/**
 * The rules the camera jobs rest on: the camera's address, its file listing, and the download
 * stream's limit and progress notices.
 */
@RunWith(StandInRunner.class)
public class CameraRulesTest {

    @After
    public void tearDown() {
        ContextHolder.context = null;
    }

    @Test
    public void theGatewayIsReadLowestByteFirstAndTheDashcamPortIsAdded() {
        // Saved so the finally block can restore it; LiveViewTest and SettingsTest build their
        // expected addresses from this property.
        String port = System.getProperty("dashcam.port");
        try {
            System.clearProperty("dashcam.port");
            // With no port property only the dotted address comes back. The int is read lowest
            // byte first, so C0, A8, 01, FE give 192, 168, 1, 254.
            assertEquals("192.168.1.254", MainActivity.intToIp(0xFE01A8C0));
            System.setProperty("dashcam.port", "8192");
            assertEquals("10.0.0.1:8192", MainActivity.intToIp(0x0100000A));
        } finally {
            // The property is cleared rather than set to null, because System.setProperty throws
            // on a null value.
            if (port == null) {
                System.clearProperty("dashcam.port");
            } else {
                System.setProperty("dashcam.port", port);
            }
        }
    }

    @Test
    public void noCommandIsBuiltWithoutAContextOrAGateway() {
        // tearDown has left no ContextHolder context, so the builder returns null rather than a
        // URL.
        assertNull(CameraCommand.buildCommandUrl("/cgi-bin/Config.cgi", "get", "&property=Net.WIFI_AP.SSID"));
        ContextHolder.init(Screen.app());
        // A zero gateway means the phone is on no Wi-Fi network, which also yields null.
        Wifi.gateway(0);
        assertNull(CameraCommand.buildCommandUrl("/cgi-bin/Config.cgi", "get", "&property=Net.WIFI_AP.SSID"));
        // Once the gateway is loopback a URL is built, and getFile keeps only its path and query.
        // The file name is percent-encoded, so each slash becomes %2F.
        Wifi.gateway(Wifi.LOOPBACK);
        assertEquals("/cgi-bin/Config.cgi?action=del&property=%2FSD%2FPhoto%2FIMG0001.JPG",
                CameraCommand.deleteFileUrl("/SD/Photo/IMG0001.JPG").getFile());
    }

    @Test
    public void theListingKeepsReadableFilesAndCountsThePage() throws Exception {
        // Four entries go in: a MOV and a JPG with every field, a bin file, and one with only a
        // name. Only the first two may be kept.
        FileBrowserModel page = new FileBrowserModel("<DCIM>"
                + file("/SD/Normal/A.MOV", "MOV", "2048") + file("/SD/Photo/B.JPG", "jpeg", "100")
                + file("/SD/Other/C.BIN", "bin", "5") + "<file><name>/SD/D.JPG</name></file>"
                + "<amount>4</amount></DCIM>");
        // amount is taken from the <amount> element, not from the two files that were kept.
        assertEquals(4, page.amount);
        assertEquals(2, page.fileNodes.size());
        FileNode movie = page.fileNodes.get(0);
        assertEquals(FileNode.Format.mov, movie.format);
        assertEquals(2048, movie.size);
        // attributes holds the <time> text, not the <attr> value.
        assertEquals("2024-05-01 08:00:00", movie.attributes);
        assertEquals(FileNode.Format.jpeg, page.fileNodes.get(1).format);

        // With no <amount> element, amount equals the single file that was read.
        assertEquals(1, new FileBrowserModel("<DCIM>" + file("/SD/E.AVI", "avi", "1") + "</DCIM>").amount);
        // null, non-XML text and a non-numeric amount must each throw ModelException rather than
        // give an empty page.
        for (String bad : new String[] {null, "709\n?", "<DCIM><amount>many</amount></DCIM>"}) {
            try {
                new FileBrowserModel(bad);
                fail("read " + bad);
            } catch (FileBrowserModel.ModelException expected) {
                // refused
            }
        }
    }

    @Test
    public void theDownloadStreamStopsAtItsLimitAndReportsProgress() throws Exception {
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        // At most 10 bytes in total may pass to target.
        LimitedOutputStream out = new LimitedOutputStream(target, 10);
        final List<Long> notices = new ArrayList<>();
        NotifyingOutputStream.Listener listener = out.new Listener();
        listener.interval = 3;
        // Each notice records the stream's count when it fires. With interval 3, only the two
        // counts 7 and 8 are expected, so none follows the first three bytes.
        listener.listener = event -> notices.add(out.count);
        out.listeners.add(listener);

        out.write(new byte[] {1, 2, 3}, 0, 3);
        out.write(new byte[] {4, 5, 6, 7}, 0, 4);
        try {
            // 7 bytes are already written, and 7 + 4 = 11 goes past the limit of 10 by one, hence
            // '(1)'. target ends at 8 bytes, so none of these four reached it.
            out.write(new byte[] {8, 9, 10, 11}, 0, 4);
            fail("wrote past the limit");
        } catch (IOException e) {
            assertEquals("limit exceeded (1)", e.getMessage());
        }
        // The stream still takes a single byte after the refused write, bringing the total to 8.
        out.write(8);
        out.close();
        assertEquals(8, target.size());
        assertEquals(java.util.Arrays.asList(7L, 8L), notices);
    }

    /**
     * Every entry gets the same attr and time, so each parsed node has the same attributes text.
     */
    static String file(String name, String format, String size) {
        return "<file><name>" + name + "</name><format>" + format + "</format><size>" + size
                + "</size><attr>RW</attr><time>2024-05-01 08:00:00</time></file>";
    }
}
