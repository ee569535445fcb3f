package com.quamenia.ad;

/**
 * Pushed: the gateway bind request with this id failed.
 */
public class BindFailEvent {
    public final long requestId;

    public BindFailEvent(long requestId) {
        this.requestId = requestId;
    }
}
