package com.quamenia.ad;

/**
 * Posted when the user leaves the account (logout or an expired login); message says why, or is
 * empty.
 */
public class ExitCommunityEvent {
    public final String message;

    public ExitCommunityEvent(String message) {
        this.message = message;
    }
}
