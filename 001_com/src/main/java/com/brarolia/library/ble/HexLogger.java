package com.brarolia.library.ble;

import android.util.Log;

import com.brarolia.library.utils.ByteUtils2;

/**
 * Logs a byte array in hex under a label.
 */
public class HexLogger {
    public static void log(String label, byte[] data) {
        Log.i("SunLock", label + ": " + ByteUtils2.bytesToHex(data));
    }

    public static void logHex(String label, byte[] data) {
        log(label, data);
    }
}
