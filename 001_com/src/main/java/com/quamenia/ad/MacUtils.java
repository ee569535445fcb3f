package com.quamenia.ad;

import java.util.Locale;

/**
 * Text formats shown by the app's screens.
 */
public final class MacUtils {

    private MacUtils() {
    }

    /**
     * A price in yuan with two decimals, e.g. "¥12.50".
     */
    public static String formatPrice(float price) {
        return formatPrice(price, "¥");
    }

    /**
     * A price with two decimals after its unit sign, e.g. formatPrice(12.5f, "$") gives "$12.50".
     */
    public static String formatPrice(float price, String unit) {
        return unit + String.format(Locale.US, "%.2f", price);
    }
}
