package com.quamenia.ad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date text conversions.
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
}
