/*
 * Declares string constants that each come from AesDecryptor.decrypt, computed once and in
 * declaration order when the interface is first initialized. Five of them (keyUpperA, keyUpperB,
 * keyUpperC, keyUpperH and keyUpperI) are produced by static helpers that call decrypt twice and
 * return the second result. Because all initializers run together, the first access to any field
 * here runs every decrypt call. A throw from any one of them fails initialization of the whole
 * interface.
 */
package com.pelvavik.plugin;

public interface ExtraConstants {
    String keyA = AesDecryptor.decrypt("");
    String keyB = AesDecryptor.decrypt("");
    String keyC = AesDecryptor.decrypt("");
    String keyD = AesDecryptor.decrypt("");
    String keyE = AesDecryptor.decrypt("");
    String keyF = AesDecryptor.decrypt("");
    String keyG = AesDecryptor.decrypt("");
    String keyH = AesDecryptor.decrypt("");
    String keyI = AesDecryptor.decrypt("");
    String keyJ = AesDecryptor.decrypt("");
    String keyK = AesDecryptor.decrypt("");
    String keyL = AesDecryptor.decrypt("");
    String keyM = AesDecryptor.decrypt("");
    String keyN = AesDecryptor.decrypt("");
    String keyO = AesDecryptor.decrypt("");
    String keyP = AesDecryptor.decrypt("");
    String keyQ = AesDecryptor.decrypt("");
    String keyR = AesDecryptor.decrypt("");
    String keyS = AesDecryptor.decrypt("");
    String keyT = AesDecryptor.decrypt("");
    String keyU = AesDecryptor.decrypt("");
    String keyV = AesDecryptor.decrypt("");
    String keyW = AesDecryptor.decrypt("");
    String keyX = AesDecryptor.decrypt("");
    String keyY = AesDecryptor.decrypt("");
    String keyZ = AesDecryptor.decrypt("");
    /**
     * The helper is declared below this field, which is legal because methods, unlike fields, have
     * no forward-reference restriction. A method is needed because an interface field initializer
     * must be a single expression.
     */
    String keyUpperA = decodeKeyUpperA();

    // 先解码一次且不使用结果，再返回第二次解码结果
    static String decodeKeyUpperA() {
        AesDecryptor.decrypt("");
        return AesDecryptor.decrypt("");
    }

    String keyUpperB = decodeKeyUpperB();

    static String decodeKeyUpperB() {
        AesDecryptor.decrypt("");
        return AesDecryptor.decrypt("");
    }

    String keyUpperC = decodeKeyUpperC();

    static String decodeKeyUpperC() {
        AesDecryptor.decrypt("");
        return AesDecryptor.decrypt("");
    }

    /**
     * From keyUpperD through keyUpperG the fields go back to a single direct decrypt call.
     */
    String keyUpperD = AesDecryptor.decrypt("");
    String keyUpperE = AesDecryptor.decrypt("");
    String keyUpperF = AesDecryptor.decrypt("");
    String keyUpperG = AesDecryptor.decrypt("");
    String keyUpperH = decodeKeyUpperH();

    static String decodeKeyUpperH() {
        AesDecryptor.decrypt("");
        return AesDecryptor.decrypt("");
    }

    String keyUpperI = decodeKeyUpperI();

    static String decodeKeyUpperI() {
        AesDecryptor.decrypt("");
        return AesDecryptor.decrypt("");
    }

}
