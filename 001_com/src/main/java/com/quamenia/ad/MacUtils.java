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

    /** A price with two decimals after the given unit sign, e.g. (29.7, "$") gives "$29.70". */
    public static String formatPrice(double price, String unit) {
        return unit + String.format(Locale.CHINA, "%.2f", price);
    }

    /** The time from now (ms) to deadline (ms) as hours and minutes, e.g. "23小时59分". */
    public static String formatTime2String(long now, long deadline) {
        long minutes = Math.max(0, deadline - now) / 60000;
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }

    /** A MAC as the server writes it ("AABBCCDDEEFF") in the lock library's form ("AA:BB:CC:DD:EE:FF"). */
    public static String formatMacAddress(String mac) {
        if (mac == null || mac.contains(":")) {
            return mac;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length(); i += 2) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(mac, i, Math.min(i + 2, mac.length()));
        }
        return sb.toString().toUpperCase(Locale.ROOT);
    }

    /** A phone-book number as a plain mobile number: digits only, without the +86 / 86 country prefix. */
    public static String filterDstPhone(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }
}
