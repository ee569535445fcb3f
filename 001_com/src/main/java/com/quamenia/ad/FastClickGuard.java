/*
 * Flags calls that come under 2000 ms after the previous call. Each call resets the static
 * timestamp, so taps every 1500 ms all stay flagged.
 */
package com.quamenia.ad;

public class FastClickGuard {
    private static final int FAST_CLICK_INTERVAL_MS = 2000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean isUnderInterval = now - lastClickTime < FAST_CLICK_INTERVAL_MS;
        lastClickTime = now;
        return isUnderInterval;
    }
}
