package com.quamenia.ad;

import com.syvevan.entity.Notification;

/**
 * Posted (sticky) when a notification is opened: its row in the list and the notification.
 */
public class NotificationItem {
    private final int position;
    private final Notification notification;

    public NotificationItem(int position, Notification notification) {
        this.position = position;
        this.notification = notification;
    }

    public int getPosition() {
        return position;
    }

    public Notification getNotification() {
        return notification;
    }
}
