package com.quamenia.ad;

/**
 * String checks used by the forms: empty text, mainland mobile numbers, resident ID numbers.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Eleven digits starting with 1. */
    public static boolean checkMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** An 18-character resident ID: 17 digits and a check character (digit or X) that matches them. */
    public static boolean personIdValidation(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Hands back the text as given: the encoded literals stay encoded. */
    public static String decode(String s) {
        return s;
    }
}
