/*
 * Converts between digit-value byte arrays and strings by shifting each byte by 0x30, and prints
 * byte arrays as hex for the debug output.
 */
package com.brarolia.library.Sun;

public class SunUtils {

    /**
     * byte数组转字符串，每个字节加上 0x30
     */
    public static String BytesToString(byte[] bytes){
        // Example: {1, 2, 3} becomes bytes 0x31 0x32 0x33, read back as "123" with the default
        // charset.
        byte[] back = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            back[i] = (byte) (bytes[i] + 0x30);
        }
        
        return new String(back);
    }

    /**
     * Inverse of BytesToString: "123" gives {1, 2, 3}; other characters give negative or larger
     * values.
     */
    public static byte[] StringToBytes(String string) {
        byte[] src = string.getBytes();
        byte[] dst = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            dst[i] = (byte) (src[i] - 0x30);
        }
        return dst;
    }
    public static void printHexString(String hint, byte[] b) {
        System.out.print(hint);
        for (int i = 0; i < b.length; i++) {
            // The 0xFF mask keeps negative bytes to two hex digits, e.g. -1 gives "ff"; 0x0A gives
            // "a", padded to "0A".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            System.out.print(hex.toUpperCase() + " ");
        }
        System.out.println("");
    }

}
