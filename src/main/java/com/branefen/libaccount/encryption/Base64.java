/*
 * Thin wrappers over android.util.Base64: both encode overloads end in the byte-array form, and
 * decode reverses it.
 */
package com.branefen.libaccount.encryption;

/**
 * Base64 text of file contents for the upload parameters ("png@" followed by the text).
 */
public class Base64 {

    /**
     * Standard alphabet with padding and without line breaks, so the text can go into one form field.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * The text's UTF-8 bytes, encoded as above (the usage statistics batch).
     */
    public static String encode(String text) {
        return encode(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static byte[] decode(String data) {
        // Reads the standard alphabet; input that is not Base64 makes android.util.Base64 throw
        // IllegalArgumentException.
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
