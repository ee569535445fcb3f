/*
 * Holds string constants that each come from StringDecryptor.decrypt. As interface fields they are
 * implicitly public static final and not compile-time constants, so every initializer runs once,
 * in declaration order, when the interface is first initialized. An exception from any decrypt
 * call would fail initialization of the whole interface.
 */
package com.pelvavik.plugin;

/**
 * 加密字符串常量
 */
public interface ConfigConstants {

    String keyA = StringDecryptor.decrypt("");
    String keyB = StringDecryptor.decrypt("");
    String keyC = StringDecryptor.decrypt("");
    /**
     * An interface field initializer must be a single expression, so a field that needs two calls
     * goes through a static helper method.
     */
    String keyD = decodeKeyD();

    // 先解码一次且不使用结果，再返回第二次解码结果
    static String decodeKeyD() {
        StringDecryptor.decrypt("");
        return StringDecryptor.decrypt("");
    }

    String keyE = decodeKeyE();

    static String decodeKeyE() {
        StringDecryptor.decrypt("");
        return StringDecryptor.decrypt("");
    }

    String keyF = StringDecryptor.decrypt("");
    String keyG = StringDecryptor.decrypt("");
    String keyH = StringDecryptor.decrypt("");
    String keyI = StringDecryptor.decrypt("");
    String keyJ = StringDecryptor.decrypt("");
    String keyK = StringDecryptor.decrypt("");
    String keyL = StringDecryptor.decrypt("");
    String keyM = StringDecryptor.decrypt("");
    String keyN = StringDecryptor.decrypt("");
    String keyO = decodeKeyO();

    static String decodeKeyO() {
        StringDecryptor.decrypt("");
        return StringDecryptor.decrypt("");
    }

}
