package com.quamenia.ad;

/**
 * Posted after the account's phone number changed.
 */
public class AccountChangedEvent {
}
