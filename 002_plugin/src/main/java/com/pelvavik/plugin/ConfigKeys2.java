/*
 * Declares String constants, each produced by passing a literal to StringUtils2.decode. Some are
 * built by static helpers that call decode several times, discard the earlier results and return
 * only the last. None of these is a compile-time constant, so all are computed at runtime when the
 * interface is first initialised, in declaration order.
 */
package com.pelvavik.plugin;

/**
 * 配置键常量
 */
public interface ConfigKeys2 {
    /**
     * Interface fields are implicitly public static final, so each key is fixed once computed.
     */
    String keyA = StringUtils2.decode("");
    /**
     * initKeyB is declared below, but it runs during field initialisation. Java allows a static
     * method to be called before its textual declaration.
     */
    String keyB = initKeyB();

    static String initKeyB() {
        // This result is dropped; only the returned decode becomes keyB.
        StringUtils2.decode("");
        return StringUtils2.decode("");
    }

    String keyC = StringUtils2.decode("");
    String keyD = StringUtils2.decode("");
    String keyE = initKeyE();

    static String initKeyE() {
        // Same pattern: three results are discarded and the fourth becomes keyE.
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        return StringUtils2.decode("");
    }

    String keyF = StringUtils2.decode("");
    String keyG = StringUtils2.decode("");
    String keyH = StringUtils2.decode("");
    String keyI = StringUtils2.decode("");
    String keyJ = initKeyJ();

    static String initKeyJ() {
        StringUtils2.decode("");
        return StringUtils2.decode("");
    }

    String keyK = initKeyK();

    static String initKeyK() {
        StringUtils2.decode("");
        StringUtils2.decode("");
        return StringUtils2.decode("");
    }

    String keyL = StringUtils2.decode("");
    String keyM = initKeyM();

    static String initKeyM() {
        StringUtils2.decode("");
        StringUtils2.decode("");
        return StringUtils2.decode("");
    }

    String keyN = initKeyN();

    static String initKeyN() {
        // Ten results are discarded, and keyN is the value of the eleventh call.
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        return StringUtils2.decode("");
    }

    String keyO = initKeyO();

    static String initKeyO() {
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        return StringUtils2.decode("");
    }

    String keyP = initKeyP();

    static String initKeyP() {
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        StringUtils2.decode("");
        return StringUtils2.decode("");
    }

    String keyQ = initKeyQ();

    static String initKeyQ() {
        StringUtils2.decode("");
        return StringUtils2.decode("");
    }

    String keyR = StringUtils2.decode("");
    String keyS = StringUtils2.decode("");
    String keyT = StringUtils2.decode("");
    String keyU = StringUtils2.decode("");
    String keyV = StringUtils2.decode("");
}
