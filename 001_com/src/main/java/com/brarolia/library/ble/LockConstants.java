package com.brarolia.library.ble;

import com.brarolia.library.common.ByteConstants;

/**
 * The default key, which selects auth mode 3.
 */
public class LockConstants {
    public static final byte[] SPECIAL_PASSWORD = ByteConstants.DEFAULT_BYTES;
}
