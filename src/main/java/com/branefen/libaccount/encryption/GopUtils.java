/*
 * Both sign overloads meet in the three-argument form. The private md5 helper serves both signing
 * and file hashing, and MD5.byteArrayToHex turns its result into hex text.
 */
package com.branefen.libaccount.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Signing of the router requests. The sign is the MD5 of
 * secret + name1 + value1 + name2 + value2 + ... + secret, written as upper-case hex. The names are
 * taken in ascending order; an entry with an empty name or an empty or null value is left out, and
 * so is every name in the ignore list (the file upload leaves out "file"). The text is read as
 * UTF-8.
 */
public class GopUtils {

    public static String sign(Map<String, String> params, String secret) {
        return sign(params, null, secret);
    }

    public static String sign(Map<String, String> params, List<String> ignoreParamNames, String secret) {
        // A copy of the key set, so the removeAll below leaves the caller's map untouched.
        List<String> paramNames = new ArrayList<>(params.keySet());
        if (ignoreParamNames != null) {
            paramNames.removeAll(ignoreParamNames);
        }
        // Natural String order compares UTF-16 code units, so "Z" sorts before "a".
        Collections.sort(paramNames);

        StringBuilder builder = new StringBuilder();
        builder.append(secret);
        // For {b=2, a=1, c=""} with secret s, the text is "sa1b2s"; c is left out because its
        // value is empty.
        for (String paramName : paramNames) {
            String value = params.get(paramName);
            if (paramName != null && paramName.length() > 0 && value != null && value.length() > 0) {
                builder.append(paramName).append(value);
            }
        }
        builder.append(secret);
        // The hex comes out lower-case and is upper-cased only here, while getUploadFileMd5Code
        // keeps lower case.
        return MD5.byteArrayToHex(md5(builder.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase();
    }

    /**
     * MD5 of the raw file bytes as lower-case hex, sent as md5Encry.
     */
    public static String getUploadFileMd5Code(byte[] bytes) {
        return MD5.byteArrayToHex(md5(bytes));
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
