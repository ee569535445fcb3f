/*
 * Logging facade whose verbose, debug, info and error methods all do nothing.
 */
package com.quamenia.ad;

public class Logger2 {
    public static void logVerbose(String tag, String msg) {}

    public static void logDebug(String tag, String msg) {}

    public static void logInfo(String tag, String msg) {}

    public static void logError(String tag, String msg) {}
}
