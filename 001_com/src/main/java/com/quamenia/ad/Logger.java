/*
 * Logging hooks that take a tag, a message and, for errors, a cause; all five bodies are empty, so
 * calls have no effect.
 */
package com.quamenia.ad;

public class Logger {
    public static void logInfo(String key, String str) {
    }

    public static void logWarn(String key, String str) {
    }

    public static void logError(String key, String str) {
    }

    public static void logDebug(String key, String str) {
    }

    public static void logErrorWithCause(String key, String formatted, Throwable post) {
    }
}
