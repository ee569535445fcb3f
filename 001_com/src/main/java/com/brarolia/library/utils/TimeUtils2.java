package com.brarolia.library.utils;

/**
 * Lock clocks count seconds from 2000-01-01 00:00 (UTC+8), 946656000 in Unix seconds.
 */
public class TimeUtils2 {
    public static final long LOCK_EPOCH = 946656000L;

    public static int toSeconds(long millis) {
        return (int) (millis / 1000L - LOCK_EPOCH);
    }

    /**
     * Whole minutes since the lock epoch, as the 1910 user time frame carries them.
     */
    public static int toTimeCode(long millis) {
        long seconds = millis / 1000L - LOCK_EPOCH;
        return seconds < 0 ? 0 : (int) (seconds / 60L);
    }
}
