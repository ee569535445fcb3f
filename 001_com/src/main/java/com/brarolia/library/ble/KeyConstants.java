package com.brarolia.library.ble;

import com.brarolia.library.common.ByteConstants;

/**
 * The default key under its name in the controller; the same array as ByteConstants.DEFAULT_BYTES.
 */
public class KeyConstants {
    public static final byte[] DEFAULT_KEY = ByteConstants.DEFAULT_BYTES;
}
