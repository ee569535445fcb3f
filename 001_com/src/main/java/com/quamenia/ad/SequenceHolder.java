package com.quamenia.ad;

public class SequenceHolder {
    public SequenceHolder(final long n) {
        this.sequenceNumber = n;
    }

    public volatile long sequenceNumber;
}
