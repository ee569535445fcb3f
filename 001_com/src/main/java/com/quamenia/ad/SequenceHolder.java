/*
 * Holds one long sequence number in a public volatile field.
 */
package com.quamenia.ad;

public class SequenceHolder {
    public SequenceHolder(final long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public volatile long sequenceNumber;
}
