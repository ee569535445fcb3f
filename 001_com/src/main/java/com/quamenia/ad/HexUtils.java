package com.quamenia.ad;

/**
 * Hex text of byte arrays.
 */
public final class HexUtils {

    private HexUtils() {
    }

    /**
     * Upper-case hex of each byte, joined by commas (逗号, the "dot" of the name): {0x0A, 0xFF} gives
     * "0A,FF".
     */
    public static String convertAesKeyBytesToHexDividerByDot(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The bytes of a hex text ("0aff" gives {0x0A, 0xFF}); an odd last digit is dropped.
     */
    public static byte[] hex2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
