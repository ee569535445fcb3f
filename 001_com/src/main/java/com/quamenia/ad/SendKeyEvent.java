package com.quamenia.ad;

import com.syvevan.entity.SendKey;

/**
 * A key to send by phone, handed from the entry step to the confirm step.
 */
public class SendKeyEvent {
    private final SendKey sendKey;

    public SendKeyEvent(SendKey sendKey) {
        this.sendKey = sendKey;
    }

    public SendKey getSendKey() {
        return sendKey;
    }
}
