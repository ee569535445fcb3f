package com.brarolia.library.gatt;

import java.util.UUID;

/**
 * The descriptor a client writes to turn notifications on.
 */
public class GattConstants {
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
