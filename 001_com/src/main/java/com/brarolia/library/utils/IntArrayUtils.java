package com.brarolia.library.utils;

/**
 * Packs small ints, such as floor numbers, one per byte.
 */
public class IntArrayUtils {
    public static byte[] toBytes(int[] values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }
}
