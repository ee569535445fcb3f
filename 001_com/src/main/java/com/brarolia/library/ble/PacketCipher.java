package com.brarolia.library.ble;

import java.util.Arrays;

/**
 * Reads the 20-byte replies of a lock. An identity reply is status byte, 16-byte session key,
 * three zero bytes. A command reply is one AES block of 16 data bytes under the session key, three
 * more plain data bytes, and a checksum byte: the low 8 bits of the sum of the 16 decrypted bytes.
 */
public class PacketCipher {

    public int checkIdentity(byte[] reply) {
        if (reply == null || reply.length < 17) {
            return -115;
        }
        return reply[0];
    }

    public byte[] extractSessionKey(byte[] reply) {
        return Arrays.copyOfRange(reply, 1, 17);
    }

    public byte[] decrypt(byte[] reply, byte[] sessionKey) {
        try {
            return BleCrypto.decrypt(reply, sessionKey);
        } catch (Exception e) {
            return new byte[16];
        }
    }

    public boolean verify(byte[] reply, byte[] decrypted) {
        if (reply == null || reply.length != 20 || decrypted.length != 16) {
            return false;
        }
        int sum = 0;
        for (byte b : decrypted) {
            sum += b & 0xFF;
        }
        return (byte) sum == reply[19];
    }

    /**
     * A 16-byte key or token: bytes 3 to 15 of the block and the 3 plain bytes after it.
     */
    public byte[] extractToken(byte[] reply, byte[] decrypted) {
        return combine(Arrays.copyOfRange(decrypted, 3, 16), Arrays.copyOfRange(reply, 16, 19));
    }

    public byte[] extractKeyData(byte[] reply, byte[] decrypted) {
        return extractToken(reply, decrypted);
    }

    public byte[] combine(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }
}
