package com.quamenia.ad;

/**
 * Drops a second open-door tap within a second of the first; its window is its own, apart from
 * FastClickGuard's.
 */
public class FastClickUtils {
    private static final int FAST_CLICK_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean isUnderInterval = now - lastClickTime < FAST_CLICK_INTERVAL_MS;
        lastClickTime = now;
        return isUnderInterval;
    }
}
