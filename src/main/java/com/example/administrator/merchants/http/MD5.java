/*
 * Turns text into its MD5 digest written as lower-case hex.
 */
package com.example.administrator.merchants.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a password, as lower-case hex, the form the server keeps.
 */
public class MD5 {
    public static String toMD5(String text) {
        try {
            // The text is encoded as UTF-8 first, and the 16-byte digest becomes a 32-character
            // string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff removes the sign, so byte -1 becomes ff and byte 10 becomes 0a,
                // always two digits per byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Checked exceptions are rethrown unchecked, so callers need no try block; null text
            // throws NullPointerException at getBytes.
            throw new IllegalStateException(e);
        }
    }
}
