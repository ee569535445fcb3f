package com.brarolia.library.gatt;

import android.util.Log;

import com.brarolia.library.utils.ByteUtils2;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hex, random and time helpers for the 1910 lock frames.
 */
public class BleDataUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] hexToBytes(String hex) {
        return ByteUtils2.hexToBytes(hex);
    }

    public static String bytesToHex(byte[] bytes) {
        return ByteUtils2.bytesToHex(bytes);
    }

    public static byte[] randomBytes(int length) {
        byte[] out = new byte[length];
        RANDOM.nextBytes(out);
        return out;
    }

    /**
     * The time as the lock sets it: yyMMddHHmmss.
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(date);
    }

    public static void logBytes(String label, byte[] data) {
        Log.i("AdamLock", label + ": " + ByteUtils2.bytesToHex(data));
    }
}
