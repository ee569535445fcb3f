/*
 * Two static accessors each decode a fixed Base64 literal and build a String from the bytes using
 * the platform default charset.
 */
package com.quamenia.ad;

import android.util.Base64;

public class Base64Strings {

    public static String getFirstString() {
        byte[] decode = Base64.decode("OGl1YUtjdC5QTU4zOCEhMQ", Base64.DEFAULT);
        return new String(decode);
    }

    public static String getSecondString() {
        byte[] decode = Base64.decode("c0t0b15rcVUlakRnRWE4dg", Base64.DEFAULT);
        return new String(decode);
    }

}
