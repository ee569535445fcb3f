package com.brarolia.library.utils;

import java.util.GregorianCalendar;

/**
 * Lock clocks count seconds from 2000-01-01 00:00 on the phone's clock (its time zone), as the lock
 * log page reads them back.
 */
public class LockTimeUtils {

    private static long lockEpoch() {
        return new GregorianCalendar(2000, 0, 1).getTimeInMillis() / 1000L;
    }

    public static int toSeconds(long millis) {
        return (int) (millis / 1000L - lockEpoch());
    }

    /**
     * Whole minutes since the lock epoch, as the 1910 user time frame carries them.
     */
    public static int toTimeCode(long millis) {
        long seconds = millis / 1000L - lockEpoch();
        return seconds < 0 ? 0 : (int) (seconds / 60L);
    }
}
