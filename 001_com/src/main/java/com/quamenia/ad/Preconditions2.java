package com.quamenia.ad;

import android.text.TextUtils;

public class Preconditions2 {

    /**
     * Check if String is not empty
     *
     * @throws IllegalArgumentException if String is null or zero-length.
     */
    public static String checkNotEmpty(String reference, Object errorMessage) {
        // TextUtils.isEmpty treats null and "" as empty; a string of only spaces passes.
        if (TextUtils.isEmpty(reference)) {
            // String.valueOf turns a null message into "null" instead of throwing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference   an object reference
     * @param errorMessage the exception message use if the check fails
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Ensures the truth of an expression involving the state of the calling instance, but not
     * involving any parameters to the calling method.
     *
     * @param expression a boolean expression
     * @param errorMessage exception message
     * @throws IllegalStateException if {@code expression} is false
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression, String format, Object... args) {
        // The message is formatted only when the check fails, so passing does not pay for
        // String.format.
        if (!expression) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
