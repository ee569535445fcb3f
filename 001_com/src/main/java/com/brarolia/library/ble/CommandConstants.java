package com.brarolia.library.ble;

import java.util.UUID;

/**
 * Fixed 15-byte command frames (group byte, command byte, zeros) and the notify descriptor.
 */
public class CommandConstants {
    public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Open the lock. */
    public static final byte[] FRAME_F = frame(0x01, 0x01);
    /** Read the lock info. */
    public static final byte[] FRAME_G = frame(0xF5, 0x01);
    /** Read the lock state. */
    public static final byte[] FRAME_J = frame(0xF5, 0x02);
    /** Reset the device. */
    public static final byte[] FRAME_K = frame(0x07, 0x0B);
    /** Clear the card. */
    public static final byte[] FRAME_L = frame(0x08, 0x06);
    /** Ask to enter the card issuing mode. */
    public static final byte[] FRAME_M = frame(0x08, 0x02);
    /** Read the battery. */
    public static final byte[] FRAME_N = frame(0x01, 0x04);
    /** Read the lock log overview. */
    public static final byte[] FRAME_O = frame(0xF7, 0x00);
    /** Read the device log overview. */
    public static final byte[] FRAME_P = frame(0x06, 0x01);
    /** Read one device log record. */
    public static final byte[] FRAME_R = frame(0x06, 0x02);

    static byte[] frame(int group, int command) {
        byte[] frame = new byte[15];
        frame[0] = (byte) group;
        frame[1] = (byte) command;
        return frame;
    }
}
