/*
 * Decodes a fixed Base64 constant with Android's Base64 and returns it as a String in the platform
 * default charset.
 */
package com.quamenia.ad;

import android.util.Base64;

public class Base64Strings2 {
    public static String decodeString() {
        return new String(Base64.decode("OGl1YUtjdC5QTU4zOCEhMQ", Base64.DEFAULT));
    }
}
