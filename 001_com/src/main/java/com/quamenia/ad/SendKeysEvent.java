package com.quamenia.ad;

import com.syvevan.entity.SendKey;

import java.util.List;

/**
 * The keys to send to the picked contacts, one per contact.
 */
public class SendKeysEvent {
    private final List<SendKey> sendKeys;

    public SendKeysEvent(List<SendKey> sendKeys) {
        this.sendKeys = sendKeys;
    }

    public List<SendKey> getSendKeys() {
        return sendKeys;
    }
}
