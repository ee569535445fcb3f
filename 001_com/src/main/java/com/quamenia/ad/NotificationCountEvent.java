package com.quamenia.ad;

/**
 * Posted with the number of unread notifications.
 */
public class NotificationCountEvent {
    public final int count;

    public NotificationCountEvent(int count) {
        this.count = count;
    }
}
