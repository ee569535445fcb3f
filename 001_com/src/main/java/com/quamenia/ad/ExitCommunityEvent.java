package com.quamenia.ad;

/**
 * Posted after the account was logged out or cancelled; carries the server's reason ("" when none).
 */
public class ExitCommunityEvent {
    public final String message;

    public ExitCommunityEvent(String message) {
        this.message = message;
    }
}
