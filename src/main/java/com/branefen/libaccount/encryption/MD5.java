/*
 * One static helper that turns digest bytes into text; DES and GopUtils use it for every hash they
 * produce.
 */
package com.branefen.libaccount.encryption;

/**
 * Hex text of byte arrays, as the upload and signing code sends it.
 */
public class MD5 {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits per byte, high nibble first, so {0x0f, (byte) 0xa0} gives "0fa0".
     */
    public static String byteArrayToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so the shift alone can go negative: (byte) 0xa0 >> 4 is -6, and
            // the mask turns it into 10, the digit a.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
