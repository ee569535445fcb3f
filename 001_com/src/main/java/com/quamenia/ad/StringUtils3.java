package com.quamenia.ad;

/**
 * String checks of the mine tab.
 */
public final class StringUtils3 {

    private StringUtils3() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * True when s is one or more decimal digits.
     */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }
}
