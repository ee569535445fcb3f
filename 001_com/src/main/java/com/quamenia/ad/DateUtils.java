package com.quamenia.ad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the notice lists show them.
 */
public class DateUtils {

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
