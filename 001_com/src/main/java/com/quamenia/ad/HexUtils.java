package com.quamenia.ad;

import com.brarolia.library.utils.ByteUtils2;

/**
 * Hex text as the server sends key material.
 */
public class HexUtils {

    public static byte[] hex2Bytes(String hex) {
        return ByteUtils2.hexToBytes(hex);
    }
}
