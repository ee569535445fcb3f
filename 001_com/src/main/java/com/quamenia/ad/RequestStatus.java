package com.quamenia.ad;

/**
 * Pushed: whether the gateway of this request is online.
 */
public class RequestStatus {
    public final long requestId;
    public final boolean online;

    public RequestStatus(long requestId, boolean online) {
        this.requestId = requestId;
        this.online = online;
    }
}
