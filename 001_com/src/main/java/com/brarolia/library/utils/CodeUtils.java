package com.brarolia.library.utils;

import com.brarolia.library.ble.BleCrypto;

import java.util.Arrays;

/**
 * Payload encoders of the 1910 lock frames. Passwords, random values and challenges travel as one
 * AES block under the protocol key; times go as BCD digits or big-endian codes.
 */
public class CodeUtils {
    private static final byte[] PROTOCOL_KEY = "1910-lock-frames".getBytes();

    private static byte[] block(byte[] data) {
        try {
            return BleCrypto.encrypt(Arrays.copyOf(data, 16), PROTOCOL_KEY);
        } catch (Exception e) {
            throw new IllegalStateException("1910 payload encryption failed", e);
        }
    }

    /**
     * yyMMddHHmmss as six BCD bytes.
     */
    public static byte[] settingDeviceTime(String time) {
        byte[] out = new byte[time.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (((time.charAt(i * 2) - '0') << 4) | (time.charAt(i * 2 + 1) - '0'));
        }
        return out;
    }

    public static byte[] createUserTime(int startTimeCode, int endTimeCode) {
        byte[] out = new byte[8];
        for (int i = 0; i < 4; i++) {
            out[i] = (byte) (startTimeCode >> (24 - 8 * i));
            out[4 + i] = (byte) (endTimeCode >> (24 - 8 * i));
        }
        return out;
    }

    public static byte[] checkCCPsd(byte[] password) {
        return block(password);
    }

    public static byte[] createAdminiRsaPwd(byte[] random) {
        return block(random);
    }

    public static byte[] createUserOpenLockKey(byte[] challenge) {
        return block(challenge);
    }

    public static byte[] createAdminiOpenLockKey(byte[] challenge) {
        return block(challenge);
    }
}
