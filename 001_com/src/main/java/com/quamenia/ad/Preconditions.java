/*
 * Static argument and null checks. A false condition throws IllegalArgumentException and a null
 * throws NullPointerException, with or without a caller-supplied message; the null checks delegate
 * to Objects.requireNonNull.
 */
package com.quamenia.ad;

import java.util.Objects;

public final class Preconditions {

    public static <T> T requireNonNull(T requireNonNull) {
        return Objects.requireNonNull(requireNonNull);
    }


    public static void checkArgument(boolean b) {
        //参数校验
        if (!b) {
            throw new IllegalArgumentException();
        }
    }


    public static void checkArgumentWithMessage(boolean b, String errorMessage) {
        //参数校验（带信息）
        if (!b) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Ensures that objects are not null.
     *
     * @param objects the object references to check for nullity
     */
    public static void requireAllNonNull(Object... objects) {
        // Checks the arguments in order and stops at the first null; a call with no arguments
        // passes.
        for (Object o : objects) {
            Objects.requireNonNull(o);
        }
    }


    public static <T> T requireNonNullWithMessage(T requireNonNull, String errorMessage) {
        //非空校验（带信息）
        return Objects.requireNonNull(requireNonNull, errorMessage);
    }
}
