package com.quamenia.ad;

/**
 * Posted when the account's phone number has changed.
 */
public class AccountChangedEvent {
}
