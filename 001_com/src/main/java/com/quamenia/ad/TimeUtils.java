package com.quamenia.ad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Time stamps and countdowns of the mini-program pay page, and the time of a push's statistics.
 */
public class TimeUtils {

    /** The time in seconds since the epoch, as text; "0" when the time does not read in the pattern. */
    public static String getTimestamp(String time, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /** The time now as "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeTwo() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date());
    }

    /** Seconds split into "day", "hour", "minutes" and "sencond". */
    public static Map<String, String> timeConversion(long seconds) {
        Map<String, String> map = new HashMap<>();
        long s = Math.max(0, seconds);
        map.put("day", String.valueOf(s / 86400));
        map.put("hour", String.valueOf(s % 86400 / 3600));
        map.put("minutes", String.valueOf(s % 3600 / 60));
        map.put("sencond", String.valueOf(s % 60));
        return map;
    }
}
