package com.quamenia.ad;

/**
 * A screen that scanned for locks itself is done: the unlock service takes the scan back.
 */
public class FoundDeviceEvent {
}
