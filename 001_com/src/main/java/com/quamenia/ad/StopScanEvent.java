package com.quamenia.ad;

/**
 * Posted when the scanning animation has run to its end: the device scan stops.
 */
public class StopScanEvent {
}
