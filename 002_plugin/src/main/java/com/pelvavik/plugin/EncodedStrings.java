/*
 * Declares package-wide string values computed by StringDecoder.decode when the interface is first
 * initialized. Each value comes from a method call, so none is a compile-time constant, and
 * reading any one of them initializes all the fields in declaration order. If a decode call throws
 * during that step, the error surfaces as ExceptionInInitializerError, and later accesses fail
 * with NoClassDefFoundError.
 */
package com.pelvavik.plugin;

/**
 * Values decoded at class initialization; where several parts are decoded,
 * only the last one is kept.
 */
public interface EncodedStrings {

    /**
     * Fields are assigned strictly top to bottom, so this one is computed before any helper below
     * runs.
     */
    String firstValue = StringDecoder.decode("");

    /**
     * Helpers like this run while the fields are still being initialized. A helper that read a
     * field declared further down would see null, so each must depend only on its own decode
     * calls.
     */
    String secondValue = decodeSecondValue();

    static String decodeSecondValue() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String thirdValue = StringDecoder.decode("");

    String fourthValue = decodeFourthValue();

    static String decodeFourthValue() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String fifthValue = decodeFifthValue();

    static String decodeFifthValue() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String sixthValue = decodeSixthValue();

    static String decodeSixthValue() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String seventhValue = StringDecoder.decode("");

    String eighthValue = decodeEighthValue();

    static String decodeEighthValue() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    /**
     * Reading this flag forces the whole interface, and so every value above it, to be initialized
     * first.
     */
    boolean initialized = initialize();

    /**
     * Returns true unconditionally once its decode calls finish, so the flag can't be false after
     * initialization. A throwing decode aborts initialization instead.
     */
    static boolean initialize() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return true;
    }

}
