package com.brarolia.library.module;

/**
 * The data block of one NFC card, as read from or written to its sectors.
 */
public class ISNfcV2Key {
    private final byte[] data;

    public ISNfcV2Key(byte[] data) {
        this.data = data;
    }

    public byte[] toByteArray() {
        return data;
    }
}
