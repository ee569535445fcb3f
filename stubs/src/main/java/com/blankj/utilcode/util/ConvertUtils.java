// Stand-in for utilcode's ConvertUtils: unit, size, hex and time-span conversions.
package com.blankj.utilcode.util;

import java.util.Locale;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static long timeSpan2Millis(long timeSpan, int unit) {
        return timeSpan * unit;
    }

    public static String byte2FitMemorySize(long byteSize, int precision) {
        if (byteSize < 0) {
            return "shouldn't be less than zero!";
        }
        String format = "%." + precision + "f";
        if (byteSize < 1024) {
            return String.format(Locale.getDefault(), format + "B", (double) byteSize);
        } else if (byteSize < 1024L * 1024) {
            return String.format(Locale.getDefault(), format + "KB", byteSize / 1024.0);
        } else if (byteSize < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), format + "MB", byteSize / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), format + "GB", byteSize / (1024.0 * 1024 * 1024));
    }

    public static byte[] hexString2Bytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return new byte[0];
        }
        if (hexString.length() % 2 != 0) {
            hexString = "0" + hexString;
        }
        byte[] out = new byte[hexString.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
