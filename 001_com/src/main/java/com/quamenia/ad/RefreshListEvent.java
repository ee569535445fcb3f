package com.quamenia.ad;

/**
 * A gateway was added: the gateway list reloads.
 */
public class RefreshListEvent {
}
