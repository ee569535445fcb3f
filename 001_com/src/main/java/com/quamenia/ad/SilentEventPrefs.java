package com.quamenia.ad;

/**
 * Kept across starts for the chat tab's silent enter/exit reports: the server's report interval
 * (seconds, 0 when not fetched yet) and when the last report was sent (epoch ms, 0 when never).
 */
public class SilentEventPrefs {
    private static final String INTERVAL = "report_in_out_event_interval";
    private static final String LAST_REPORT = "last_report_in_out_event_time";

    public static void setReportInOutEventIntervalTime(long seconds) {
        SpUtils.putLongForDefault(INTERVAL, seconds);
    }

    public static long getReportInOutEventIntervalTime() {
        return SpUtils.getLongForDefault(INTERVAL);
    }

    public static void setLastReportInOutEventTime(long time) {
        SpUtils.putLongForDefault(LAST_REPORT, time);
    }

    public static long getLastReportInOutEventTime() {
        return SpUtils.getLongForDefault(LAST_REPORT);
    }
}
