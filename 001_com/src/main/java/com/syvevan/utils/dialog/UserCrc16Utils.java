/*
 * Loads the native USERCRC library when the class loads and exposes its two static native methods.
 */
package com.syvevan.utils.dialog;

public class UserCrc16Utils {

    static {
        System.loadLibrary("USERCRC");
    }

    private UserCrc16Utils() {
    }

    public static native short CRC16_CCITT(byte[] buff, int len);

    public static native byte[] QREncrypt(int type, char[] chars);
}
