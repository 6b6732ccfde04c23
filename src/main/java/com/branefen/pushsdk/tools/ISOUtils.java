/*
 * Converts between Java integers and byte arrays for the frames ProtocolHandler builds and parses.
 * Most pairs are little-endian, while letShort2Bytes1 is big-endian. lenInt2bytes1 and
 * lenBytes2Int swap the two low bytes, so each writer must be read back by its matching reader.
 */
package com.branefen.pushsdk.tools;

public class ISOUtils {
    public static final String TAG = "ISOUtils";

    /**
     * Reads the layout written by lenInt2bytes1, where res[0] holds bits 8 to 15 and res[1] bits 0
     * to 7. For example, bytes 0x01, 0x2C, 0, 0 give 300.
     */
    public static int lenBytes2Int(byte[] res) {
        int targets =
            (res[0] << 8) & 0xff00 | (res[1]) & 0xff | (res[2] << 16) & 0xff0000 | (res[3] << 24) & 0xff000000;
        return targets;
    }

    public static int bytes2Int(byte[] res) {
        int targets =
            res[0] & 0xff | (res[1] << 8) & 0xff00 | (res[2] << 16) & 0xff0000 | (res[3] << 24) & 0xff000000;
        return targets;
    }

    /**
     * Works from the last byte down, so the result is res[1] shifted left 8 OR res[0]. An empty
     * array gives 0, and bytes past index 1 are shifted out of the short.
     */
    public static short bytes2Short(byte[] res) {
        short shortV = 0;
        for (int i = res.length - 1; i >= 0; i--) {
            shortV <<= 8;
            shortV |= res[i] & 0xff;
        }
        return shortV;
    }

    public static byte[] short2Bytes(short res) {
        byte b[] = new byte[2];
        b[0] = (byte)(res & 0xff);
        b[1] = (byte)((res >> 8) & 0xff);
        return b;
    }

    public static byte[] int2bytes(int res) {
        byte b[] = new byte[4];
        b[0] = (byte)(res & 0xff);
        b[1] = (byte)((res & 0xff00) >> 8);
        b[2] = (byte)((res & 0xff0000) >> 16);
        b[3] = (byte)((res & 0xff000000) >> 24);
        return b;
    }

    public static byte[] lenInt2bytes1(int res) {
        byte b[] = new byte[4];
        b[1] = (byte)(res & 0xff);
        b[0] = (byte)((res & 0xff00) >> 8);
        b[2] = (byte)((res & 0xff0000) >> 16);
        b[3] = (byte)((res & 0xff000000) >> 24);
        return b;
    }

    public static byte[] letShort2Bytes1(short res) {
        byte b[] = new byte[2];
        b[0] = (byte)((res >> 8) & 0xff);
        b[1] = (byte)(res & 0xff);
        return b;
    }
}
