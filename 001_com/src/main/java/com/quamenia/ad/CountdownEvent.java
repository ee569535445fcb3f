package com.quamenia.ad;

/**
 * A lock is about to be connected: screens start the unlock countdown.
 */
public class CountdownEvent {
}
