/*
 * Delivers a code, a message, and long start and end times.
 */
package com.brarolia.library.ble2;

public interface TimeRangeCallback {
    void onTimeRange(int code, String message, long startTime, long endTime);
}
