package com.brarolia.library.ble;

import com.brarolia.library.common.ByteConstants;

/**
 * More fixed command frames, and the default key that selects auth mode 3.
 */
public class CommandBytes {
    /** Bind the phone as admin. */
    public static final byte[] PAIR = CommandConstants.frame(0x02, 0x01);
    /** Read the key count. */
    public static final byte[] LOCK_STATE = CommandConstants.frame(0xF5, 0x0B);
    public static final byte[] LOCK_DATA = CommandConstants.frame(0x01, 0x02);
    public static final byte[] HEARTBEAT = CommandConstants.frame(0x01, 0x03);
    public static final byte[] VERSION = CommandConstants.frame(0x07, 0x0D);
    public static final byte[] KEY_MODE_3 = ByteConstants.DEFAULT_BYTES;
}
