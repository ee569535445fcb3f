// Stand-in for utilcode's TimeUtils: date formatting/parsing and "time ago" strings.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    private static DateFormat defaultFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String date2String(Date date) {
        return date2String(date, defaultFormat());
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static String millis2String(long millis) {
        return defaultFormat().format(new Date(millis));
    }

    public static long string2Millis(String time) {
        try {
            return defaultFormat().parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return String.format(Locale.getDefault(), "%tc", millis);
        }
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 3600000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / 60000);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long wee = cal.getTimeInMillis();
        if (millis >= wee) {
            return String.format("今天%tR", millis);
        } else if (millis >= wee - 86400000L) {
            return String.format("昨天%tR", millis);
        }
        return String.format("%tF", millis);
    }
}
