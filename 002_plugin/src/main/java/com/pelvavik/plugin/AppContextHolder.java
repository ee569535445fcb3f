/*
 * Holds string constants produced by StringDecoder.decode when the interface is initialized, plus
 * one boolean produced by computeFlag. None of the fields is a compile-time constant, so the first
 * access to any of them initializes the interface, which runs every initializer in declaration
 * order, from stringA down to flag. Several fields get their value from a static helper that calls
 * decode more than once, and the field takes the result of the last call. Fields declared in an
 * interface are implicitly public, static and final, so these values are fixed once initialization
 * finishes.
 */
package com.pelvavik.plugin;

public interface AppContextHolder {
    String stringA = StringDecoder.decode("");
    String stringB = StringDecoder.decode("");
    String stringC = initStringC();

    /**
     * Makes 24 decode calls in order, and stringC takes the result of the last one.
     */
    static String initStringC() {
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

    String stringD = StringDecoder.decode("");
    String stringE = initStringE();

    /**
     * Makes two decode calls, and stringE takes the second result.
     */
    static String initStringE() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String stringF = initStringF();

    /**
     * Makes five decode calls, and stringF takes the fifth result.
     */
    static String initStringF() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String stringG = StringDecoder.decode("");
    String stringH = initStringH();

    /**
     * Makes two decode calls, and stringH takes the second result.
     */
    static String initStringH() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String stringI = StringDecoder.decode("");
    String stringJ = StringDecoder.decode("");
    String stringK = StringDecoder.decode("");
    String stringL = initStringL();

    /**
     * Makes two decode calls, and stringL takes the second result.
     */
    static String initStringL() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String stringM = StringDecoder.decode("");
    String stringN = StringDecoder.decode("");
    String stringO = StringDecoder.decode("");
    String stringP = initStringP();

    /**
     * Makes seven decode calls, and stringP takes the seventh result.
     */
    static String initStringP() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String stringQ = initStringQ();

    /**
     * Makes seventeen decode calls, and stringQ takes the last result.
     */
    static String initStringQ() {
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

    String stringR = StringDecoder.decode("");
    String stringS = StringDecoder.decode("");
    String stringT = StringDecoder.decode("");
    String stringU = StringDecoder.decode("");
    String stringV = StringDecoder.decode("");
    String stringW = StringDecoder.decode("");
    String stringX = StringDecoder.decode("");
    String stringY = StringDecoder.decode("");
    String stringZ = StringDecoder.decode("");
    String stringUpperA = StringDecoder.decode("");
    boolean flag = computeFlag();

    /**
     * Runs seventeen decode calls for their effects and then returns true whatever they produced,
     * so flag is true whenever initialization completes.
     */
    static boolean computeFlag() {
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
        return true;
    }
}
