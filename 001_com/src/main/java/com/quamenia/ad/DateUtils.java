package com.quamenia.ad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions, and dates as the notice lists show them.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The calendar of a date text in the given pattern; the current time when the text does not
     * parse.
     */
    public static Calendar strToCalendar(String text, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(text));
        } catch (ParseException e) {
            // keeps the current time
        }
        return calendar;
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time as "今天 HH:mm" when it is today, else as "yyyy-MM-dd"; text
     * that is no such time comes back as it is.
     */
    public static String IsTodayToString(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            if (day.format(date).equals(day.format(new Date()))) {
                return "今天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            return day.format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
