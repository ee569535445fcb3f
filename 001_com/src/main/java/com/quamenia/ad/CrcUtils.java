package com.quamenia.ad;

/**
 * Checksums of the QR key payload.
 */
public final class CrcUtils {

    private CrcUtils() {
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021, start value 0xFFFF) of all bytes, 0..65535.
     */
    public static int CRC16_CCITT(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
