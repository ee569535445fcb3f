package com.quamenia.ad;

/**
 * Posted when a key request was answered: the request's row in the notification list and its new
 * status.
 */
public class StatusEvent {
    private final int position;
    private final int status;

    public StatusEvent(int position, int status) {
        this.position = position;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }
}
