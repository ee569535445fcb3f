package com.quamenia.ad;

/**
 * The keys on this phone changed: the unlock service reloads them and scans again.
 */
public class UpdateLockKeysFoundDeviceEvent {
}
