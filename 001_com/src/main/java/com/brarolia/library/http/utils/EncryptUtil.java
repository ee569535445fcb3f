package com.brarolia.library.http.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests sent to the lock cloud in place of plain passwords.
 */
public class EncryptUtil {

    /** MD5 of the UTF-8 text as 32 lower-case hex digits; null gives "". */
    public static String makeMD5(String text) {
        if (text == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
