/*
 * Debounces taps: isFastClick returns true when called less than 500 ms after the previous call,
 * and every call resets the stored time.
 */
package com.quamenia.ad;

public class ClickUtils {
    private static long lastClickTime;
    private static final int MIN_CLICK_INTERVAL = 500;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = (currentTime - lastClickTime) < MIN_CLICK_INTERVAL;
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
