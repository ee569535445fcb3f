package com.quamenia.ad;

import java.util.Calendar;

/**
 * Tells whether a "yyyy-MM-dd HH:mm:ss" time falls on today's date.
 */
public final class DateChecker {

    private DateChecker() {
    }

    public static boolean IsToday(String time) {
        Calendar day = DateUtils.strToCalendar(time, "yyyy-MM-dd HH:mm:ss");
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
