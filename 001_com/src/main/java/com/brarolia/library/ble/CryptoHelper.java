package com.brarolia.library.ble;

import java.security.SecureRandom;

/**
 * Builds the frames written to a lock. A command is its 15 plain bytes plus a checksum byte,
 * encrypted as one AES block with the session key. An auth frame is 20 bytes: marker 0xA5, the
 * auth mode, an AES block made with the caller's key (marker "IS", 12 random bytes, checksum), and
 * two zero bytes; the lock answers it with a new session key.
 */
public class CryptoHelper {
    public static final byte AUTH_MARKER = (byte) 0xA5;
    private final SecureRandom random = new SecureRandom();

    /**
     * The checksum byte: the low 8 bits of the sum of the first 15 bytes.
     */
    public static byte checksum(byte[] block) {
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            sum += block[i] & 0xFF;
        }
        return (byte) sum;
    }

    public byte[] encrypt(byte[] frame, byte[] key) {
        byte[] block = new byte[16];
        System.arraycopy(frame, 0, block, 0, Math.min(15, frame.length));
        block[15] = checksum(block);
        try {
            return BleCrypto.encrypt(block, key);
        } catch (Exception e) {
            throw new IllegalStateException("frame encryption failed", e);
        }
    }

    public byte[] buildAuthCommand(byte[] key, byte mode) {
        byte[] block = new byte[16];
        block[0] = 'I';
        block[1] = 'S';
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        System.arraycopy(nonce, 0, block, 2, 12);
        block[15] = checksum(block);
        byte[] frame = new byte[20];
        frame[0] = AUTH_MARKER;
        frame[1] = mode;
        try {
            System.arraycopy(BleCrypto.encrypt(block, key), 0, frame, 2, 16);
        } catch (Exception e) {
            throw new IllegalStateException("auth frame encryption failed", e);
        }
        return frame;
    }

    public byte[] buildFrame(byte[] key, byte mode) {
        return buildAuthCommand(key, mode);
    }

    public byte[] buildCommand(byte[] key, byte mode) {
        return buildAuthCommand(key, mode);
    }

    public byte[] pack(byte[] key, byte mode) {
        return buildAuthCommand(key, mode);
    }
}
