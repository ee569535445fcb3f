package com.quamenia.ad;

/**
 * The community or key data changed; hasData is false when there is nothing to load.
 */
public class KeyListChangeEvent {
    public final boolean hasData;

    public KeyListChangeEvent(boolean hasData) {
        this.hasData = hasData;
    }
}
