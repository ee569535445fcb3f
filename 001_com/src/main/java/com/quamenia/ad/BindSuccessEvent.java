package com.quamenia.ad;

/**
 * Pushed: the gateway bind request with this id succeeded.
 */
public class BindSuccessEvent {
    public final long requestId;

    public BindSuccessEvent(long requestId) {
        this.requestId = requestId;
    }
}
