/*
 * Opens an HTTP MJPEG stream and splits it into single JPEG frames. The static connection is
 * shared by every instance, so open and disconnect close any earlier stream and at most one stays
 * open. readFrame marks the stream, finds the JPEG start marker, and reads the part header that
 * comes before it. It takes the frame length from Content-Length or, failing that, from the
 * distance to the end marker, then rewinds and reads header plus frame.
 */
package app.stream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class MjpegInputStream extends DataInputStream {

    public static HttpURLConnection connection = null;
    /**
     * These are the standard JPEG start-of-image (FF D8) and end-of-image (FF D9) markers.
     */
    public final byte[] jpegStart = {(byte) 0xff, (byte) 0xd8};
    public final byte[] jpegEnd = {(byte) 0xff, (byte) 0xd9};
    /**
     * This holds the byte length of the last frame read, or -1 before any read.
     */
    public int contentLength = -1;

    public MjpegInputStream(InputStream in) {
        // The 1 MiB buffer keeps the marked region available so that readFrame can call reset
        // after scanning ahead.
        super(new BufferedInputStream(in, 1048576));
    }

    public static MjpegInputStream open(String url) {

        try {

            if (connection != null) {
                connection.disconnect();
                connection = null;
            }

            connection = (HttpURLConnection) new URL(url).openConnection();

            if (connection == null) {
                return null;
            }

            connection.setUseCaches(false);
            // The connect timeout is 500 ms and the read timeout is 5 s; a timeout is an
            // IOException and makes open return null.
            connection.setConnectTimeout(500);
            connection.setReadTimeout(5000);
            connection.connect();

            return new MjpegInputStream(connection.getInputStream());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On any failure the shared connection is dropped, so a later disconnect call does
        // nothing.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }

        return null;
    }

    public static void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * Returns how many bytes were read up to and including the end of the marker, or -1 after
     * 41060 bytes with no match; running out of input throws EOFException.
     */
    public final int findMarker(DataInputStream in, byte[] marker) throws IOException {

        int cursor = 0;

        for (int i = 0; i < 41060; i++) {
            if ((byte) in.readUnsignedByte() == marker[cursor]) {
                cursor++;
                if (cursor == marker.length) {
                    return i + 1;
                }
            } else {
                cursor = 0;
            }
        }

        return -1;
    }

    public final int parseContentLength(byte[] header)
            throws IOException {

        String headerStr = new String(header);
        String[] headerLines = headerStr.split("\n");
        String[] pair;

        for (String line : headerLines) {
            // Splitting on "\n" leaves any "\r" on the line, and trim removes it; a header line
            // with more than one colon is skipped here.
            if (line.startsWith("Content-Length")) {
                pair = line.split(":");
                if (pair.length == 2) {
                    return Integer.parseInt(pair[1].trim());
                }
            }
        }

        ByteArrayInputStream bais
                = new ByteArrayInputStream(header);
        Properties props = new Properties();

        // As a fallback, Properties also treats ':' as a key separator; if the key is still
        // missing, parseInt(null) throws NumberFormatException, which readFrame catches.
        props.load(bais);

        return Integer.parseInt(props.getProperty("Content-Length"));
    }

    public byte[] readFrame() throws IOException {

        byte[] frameData;
        byte[] headerData;
        int headerLength;

        mark(41060);

        // Locate JPEG header marker
        headerLength = findMarker(this, jpegStart);

        // Example: 60 header bytes followed by FF D8 make findMarker return 62, so headerLength
        // becomes 60.
        if (headerLength < 0) {
            return null;
        } else {
            headerLength -= jpegStart.length;
        }

        // The stream is rewound to the mark so that the header bytes can be read again into
        // headerData.
        reset();

        headerData = new byte[headerLength];
        readFully(headerData);

        // Read content length from header, else locate JPEG end marker
        try {
            contentLength = parseContentLength(headerData);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            // The scan starts at the start marker, so its count runs from FF D8 through FF D9 and
            // covers the whole JPEG.
            contentLength = findMarker(this, jpegEnd);
        }

        // Both paths read past the mark, so the stream is rewound again and the header is skipped
        // before the frame is read.
        reset();

        if (contentLength < 0) {
            return null;
        }

        frameData = new byte[contentLength];

        // Read and discard content-length-information from stream
        skipBytes(headerLength);

        // Read frame data
        readFully(frameData);

        return frameData;
    }


}
