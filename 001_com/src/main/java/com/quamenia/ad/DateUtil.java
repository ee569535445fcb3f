package com.quamenia.ad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtil {

    /** True when the date has passed; an empty date never passes (a key without end never expires). */
    public static boolean dateCompareNow(String date) {
        if (date == null || date.isEmpty()) {
            return false;
        }
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
            return end.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
