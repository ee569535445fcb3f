package com.brarolia.library.utils;

import java.nio.charset.StandardCharsets;

/**
 * Hex, bit and byte conversions for the frames sent to a lock.
 */
public class ByteUtils2 {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String s = hex.replace(" ", "").replace(":", "").replace(".", "");
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static String bytesToHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /**
     * Eight big-endian bytes.
     */
    public static byte[] longToBytes(long value) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) (value & 0xFF);
            value >>= 8;
        }
        return out;
    }

    /**
     * Eight bits per byte, most significant first.
     */
    public static String bytesToBinaryString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String bits = Integer.toBinaryString(b & 0xFF);
            for (int i = bits.length(); i < 8; i++) {
                sb.append('0');
            }
            sb.append(bits);
        }
        return sb.toString();
    }

    /**
     * The flags in the order given, one character each.
     */
    public static String toBitString(int... bits) {
        StringBuilder sb = new StringBuilder();
        for (int bit : bits) {
            sb.append(bit);
        }
        return sb.toString();
    }

    public static byte binaryToByte(String bits) {
        return (byte) Integer.parseInt(bits, 2);
    }

    public static byte parseBits(String bits) {
        return binaryToByte(bits);
    }

    /**
     * Each time value as two big-endian bytes.
     */
    public static byte[] timesToBytes(int[] times) {
        byte[] out = new byte[Math.max(8, times.length * 2)];
        for (int i = 0; i < times.length; i++) {
            out[i * 2] = (byte) ((times[i] >> 8) & 0xFF);
            out[i * 2 + 1] = (byte) (times[i] & 0xFF);
        }
        return out;
    }

    /**
     * The name in UTF-8, cut to the 13 bytes a frame has room for.
     */
    public static byte[] nameToBytes(String name) {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 13) {
            byte[] cut = new byte[13];
            System.arraycopy(bytes, 0, cut, 0, 13);
            return cut;
        }
        return bytes;
    }
}
