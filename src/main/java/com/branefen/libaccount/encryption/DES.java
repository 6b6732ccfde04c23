/*
 * Both methods first turn the text into UTF-8 bytes, so null text throws NullPointerException.
 * Every checked security failure is wrapped in IllegalStateException, so callers handle no checked
 * exception. encrypt returns its result through this package's Base64, and getHashDigest returns
 * hex through MD5.byteArrayToHex.
 */
package com.branefen.libaccount.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * akey and lock of the flow package requests: lock is the timestamp encrypted with DES, akey a
 * digest of the same timestamp.
 */
public class DES {

    /**
     * DES key of the flow package service; only its first 8 bytes are used.
     */
    public static final String KEY = "YOUR_DES_KEY";

    /**
     * DES/ECB/PKCS5Padding of the UTF-8 text with KEY, as Base64 without line breaks.
     */
    public static String encrypt(String data) {
        try {
            // The key is built again on each call; DESKeySpec throws if KEY has fewer than 8
            // bytes, and that lands in the catch below.
            SecretKey key = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8)));
            // ECB uses no IV, so the same timestamp always gives the same lock.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Digest of the UTF-8 text as lower-case hex. A null algorithm means MD5.
     */
    public static String getHashDigest(String algorithm, String data) {
        try {
            // An unknown algorithm name throws NoSuchAlgorithmException, which ends in the catch.
            // MD5 gives 32 hex characters and SHA-1 gives 40.
            MessageDigest digest = MessageDigest.getInstance(algorithm == null ? "MD5" : algorithm);
            return MD5.byteArrayToHex(digest.digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
