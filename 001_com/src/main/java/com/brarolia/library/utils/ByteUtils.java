package com.brarolia.library.utils;

/**
 * Reading numbers and texts out of lock replies, and the message for each result code.
 */
public class ByteUtils {

    /**
     * The message for a result code. 0 is success; the codes below 0 are the library's own.
     */
    public static String errorMessage(int code) {
        switch (code) {
            case 0:
                return "成功";
            case 10:
                return "蓝牙已关闭";
            case 12:
                return "蓝牙已打开";
            case -1:
                return "设备不支持该操作";
            case -87:
                return "连接失败或超时";
            case -88:
                return "网络请求失败";
            case -92:
                return "没有该设备的钥匙";
            case -94:
                return "钥匙已冻结或失效";
            case -100:
                return "设备拒绝了该操作";
            case -115:
                return "数据校验失败";
            default:
                return "操作失败(" + code + ")";
        }
    }

    public static String getMessage(int code) {
        return errorMessage(code);
    }

    public static String getErrorMessage(int code) {
        return errorMessage(code);
    }

    public static String errorText(int code) {
        return errorMessage(code);
    }

    /**
     * Big-endian unsigned value of up to four bytes.
     */
    public static int toInt(byte[] bytes) {
        return (int) toLong(bytes);
    }

    /**
     * Big-endian unsigned value of up to eight bytes.
     */
    public static long toLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static String toHexString(byte[] bytes) {
        return ByteUtils2.bytesToHex(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        return ByteUtils2.bytesToHex(bytes);
    }

    /**
     * Each byte as an unsigned number, e.g. an IP address.
     */
    public static int[] toIntArray(byte[] bytes) {
        int[] values = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            values[i] = bytes[i] & 0xFF;
        }
        return values;
    }

    /**
     * Version bytes joined with dots, e.g. 1.2.0.3.
     */
    public static String toVersionString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(bytes[i] & 0xFF);
        }
        return sb.toString();
    }

    public static String toUserId(byte[] bytes) {
        return String.valueOf(toLong(bytes));
    }

    public static String toSerialString(byte[] bytes) {
        return ByteUtils2.bytesToHex(bytes);
    }

    /**
     * One decimal digit per byte, e.g. a keyboard password.
     */
    public static String toDigitString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(b & 0xFF);
        }
        return sb.toString();
    }
}
