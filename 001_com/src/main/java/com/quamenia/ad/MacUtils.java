package com.quamenia.ad;

import java.util.Locale;

/**
 * Formats for display: prices and the time left until a deadline.
 */
public class MacUtils {

    /** A price in yuan with two decimals, e.g. 29.7 gives "¥29.70". */
    public static String formatPrice(double price) {
        return String.format(Locale.CHINA, "¥%.2f", price);
    }

    /** The time from now (ms) to deadline (ms) as hours and minutes, e.g. "23小时59分". */
    public static String formatTime2String(long now, long deadline) {
        long minutes = Math.max(0, deadline - now) / 60000;
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }
}
