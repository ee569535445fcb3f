package com.quamenia.ad;

/**
 * The scan animation ran out: the scan screen stops taking devices.
 */
public class StopScanEvent {
}
