/*
 * Logging entry points with empty bodies, so every call returns at once and writes nothing.
 */
package com.quamenia.ad;

/**
 * Log帮助类
 */
public class LogHelper {

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }
}
