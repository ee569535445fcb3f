package com.brarolia.library.utils;

/**
 * Packs floor numbers into the 8-byte floor map a lift advertisement carries: floor n sets bit
 * (n - 1) % 8 of byte (n - 1) / 8, so floors 1 to 64 fit.
 */
public class IntArrayUtils {
    public static byte[] toBytes(int[] floors) {
        byte[] map = new byte[8];
        for (int floor : floors) {
            if (floor >= 1 && floor <= 64) {
                map[(floor - 1) / 8] |= (byte) (1 << ((floor - 1) % 8));
            }
        }
        return map;
    }
}
