package com.brarolia.library.utils;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Turns a 16-byte payload into the UUID that carries it in an advertisement.
 */
public class UuidUtils {
    public static UUID bytesToUuid(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
