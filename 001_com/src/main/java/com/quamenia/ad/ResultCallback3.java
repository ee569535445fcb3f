package com.quamenia.ad;

/**
 * Single-method callback. The content of message is defined by whoever calls onResult.
 */
public interface ResultCallback3 {

    /**
     * Receives a result message.
     */
    void onResult(String message);

}
